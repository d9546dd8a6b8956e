/*
 * Request naming a track by uid and track_id, with a latest_track flag and a Long begin.
 */
package com.sylato.serverapi.type;

// 用于声明接口请求字段。
public class UbiaApiType_GetDeviceTrackDetailRequest {
    public String uid;
    public String track_id;
    public Boolean latest_track;
    public Long begin;
}
