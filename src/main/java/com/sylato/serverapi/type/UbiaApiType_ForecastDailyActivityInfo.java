/*
 * Forecast for one day: the overall activity, the day's weather, and a list of hourly activity
 * windows.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ForecastDailyActivityInfo {
    public UbiaApiType_ActivityInfo    daily_activity;
        //整体活动信息

    public List<UbiaApiType_ForecastHourlyActivityInfo>    hourly_activity_items;
        //活动信息列表

    public UbiaApiType_ForecastWeatherInfo    weather;
        //天气信息

}
