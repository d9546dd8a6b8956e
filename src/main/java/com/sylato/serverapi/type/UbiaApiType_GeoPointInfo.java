package com.sylato.serverapi.type;

/**
 * coord_system names the datum, so lat and lon mean nothing without it.
 */
public class UbiaApiType_GeoPointInfo {
    public Integer           accuracy_m;
        //精度（m）

    public Long              at;
        //更新时间戳（UTC+0:00，s）

    public String            coord_system;
        //坐标系名（WGS-84 / GCJ-02 / BD09ll ...）

    public String            lat;
        //纬度

    public String            lon;
        //经度

    public String            source;
        //位置来源

}
