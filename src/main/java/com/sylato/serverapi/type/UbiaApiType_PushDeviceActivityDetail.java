/*
 * Detail of a pushed device activity event: its id, type and status, the related cloud item,
 * image, high-definition image and video media, and flags telling whether the media has expired or
 * is not permitted.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_PushDeviceActivityDetail {
    public UbiaApiType_CloudListV2Item cloud_item;      //云存储项
    public String event_id;                             //事件ID
    public Long event_type;                             //事件类型
    public UbiaApiType_DeviceActivityMedia hd_image;    //高清图片信息
    public UbiaApiType_DeviceActivityMedia image;       //图片信息
    public Boolean media_expired;                       //媒体是否已过期
    public Boolean media_no_permission;                 //媒体是否没有权限
    public Long status;                                 //事件状态
    public UbiaApiType_DeviceActivityMedia video;       //视频信息
}
