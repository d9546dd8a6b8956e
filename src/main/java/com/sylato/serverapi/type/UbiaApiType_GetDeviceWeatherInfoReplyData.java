/*
 * Reply envelope for one device's weather: geo info, current weather and activity, daily and
 * hourly forecast lists, and daily activity forecasts. It also carries a Long at value, a DST
 * flag, an Integer timezone, an analytics flag and an activity summary string.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetDeviceWeatherInfoReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public String uid;

        public UbiaApiType_GeoInfo geo;

        public UbiaApiType_WeatherInfo cur_weather;

        public UbiaApiType_ActivityInfo activity;

        public List<UbiaApiType_ForecastWeatherInfo> daily_weather_items;

        public List<UbiaApiType_ForecastWeatherInfo> hourly_weather_items;

        public List<UbiaApiType_ForecastDailyActivityInfo> daily_activity_items;

        public Long at;

        public Boolean enable_dst;

        public Integer timezone;

        public Boolean has_activity_analytics;

        public String activity_summary;
    }
}
