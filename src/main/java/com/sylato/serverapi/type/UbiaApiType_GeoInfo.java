/*
 * Position with WGS-84 coordinates held as strings, an update time in UTC seconds, and a source
 * string from the geo data source enum.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GeoInfo {
    public Long              at;
        //更新时间戳（秒，UTC+0）

    public String            latitude;
        //纬度（WGS-84）

    public String            longitude;
        //经度（WGS-84）

    public String            source;
        //定位源（参见 GeoDataSource）

}
