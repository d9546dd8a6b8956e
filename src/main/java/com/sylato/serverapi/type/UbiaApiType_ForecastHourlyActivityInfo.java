/*
 * One forecast window: the activity expected between from_time and to_time.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ForecastHourlyActivityInfo {
    public UbiaApiType_ActivityInfo    activity;
        //活动信息

    public UbiaApiType_HourTime        from_time;
        //开始时间

    public UbiaApiType_HourTime        to_time;
        //结束时间

}
