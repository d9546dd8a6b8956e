/*
 * Request with a uid, a units string, Integer daily and hourly forecast counts and a Boolean
 * activity forecast flag.
 */
package com.sylato.serverapi.type;

// 用于声明接口请求字段。
public class UbiaApiType_GetDeviceWeatherInfoRequest {
    public String uid;
    public String units;
    public Integer forecast_daily_cnt;
    public Integer forecast_hourly_cnt;
    public Boolean forecast_activity;
}
