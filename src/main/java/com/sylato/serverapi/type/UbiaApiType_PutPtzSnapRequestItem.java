/*
 * Identifies one snapshot by device uid, camera index, PTZ index and name.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_PutPtzSnapRequestItem {
    public Integer camera_index;        //相机索引
    public String device_uid;           //设备uid
    public String name;
    public Integer ptz_index;           //PTZ索引
}
