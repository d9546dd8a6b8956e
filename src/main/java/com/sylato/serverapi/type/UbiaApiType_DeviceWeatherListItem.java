/*
 * Weather entry for one device. It combines the current weather, activity info, geographic
 * position, timezone and daylight saving flag, stamped with an update time in seconds.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceWeatherListItem {
    /**
     * geo coordinates are WGS-84 strings, as given in the geo info type, while timezone is a whole
     * integer offset.
     */
    public UbiaApiType_ActivityInfo   activity;
        //活动信息

    public Long                       at;
        //更新时间戳（秒）

    public UbiaApiType_WeatherInfo    cur_weather;
        //当前天气信息

    public Boolean                    enable_dst;
        //是否开启夏时令

    public UbiaApiType_GeoInfo        geo;
        //地理位置

    public Integer                    timezone;
        //设备时区

    public String                     uid;
        //设备uid

}
