package com.sylato.serverapi.type;

/**
 * Track point reported for a device; coordinates are kept as strings, in GCJ-02, not WGS-84.
 */
public class UbiaApiType_DeviceTrackPoint {
    public String            lat;
        //必填
        //纬度（GCJ-02）

    public String            lon;
        //必填
        //经度（GCJ-02）

    public String            source;
        //必填
        //位置来源

    public Long              t;
        //必填
        //定位时间（UTC+0:00，s）

}
