/*
 * Weather reply: Data holds a timestamp, the current weather and activity, an activity summary,
 * and three forecast lists. Whether those lists are present depends on the forecast options set in
 * the weather request.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetWeatherInfoReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public Long at; // 当前 utc 时间，毫秒
        public UbiaApiType_WeatherInfo cur_weather; // 当前天气情况（如果"为空：说明未找到对应大区域的气象数据）
        public List<UbiaApiType_ForecastWeatherInfo> hourly_weather_items;// 按小时预报的天气数据列表（如果开启预报，该字段才会有值）
        public List<UbiaApiType_ForecastWeatherInfo> daily_weather_items;// 按天预报的天气数据列表（如果开启预报，且预报天数>0，该字段才会有值）
        public List<UbiaApiType_ForecastDailyActivityInfo> daily_activity_items;// 按天预报的活动指数数据列表（如果开启预报，且预报天数>0以及开启活动指数预报，该字段才会有值）
        public UbiaApiType_ActivityInfo activity;// 当前活动指数（如果"为空：说明当前无活动指数报告）
        public String activity_summary;// 活动指数报告概要
    }
}
