/*
 * Describes a stored PTZ snapshot: the device, camera and PTZ indexes, the storage bucket and
 * object key with its cloud provider, and an access URL with its expiry.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_PtzSnap {
    public String bucket;                  //存储桶
    public Integer camera_index;           //相机索引
    public String cloud_provider;          //云提供商
    public String device_uid;              //设备id
    public Long expired_second;            //过期时间
    public String name;                    //快照名称
    public String obj_key;                 //对象key
    public Integer ptz_index;              //PTZ索引
    public String snap_url;                //URL
}
