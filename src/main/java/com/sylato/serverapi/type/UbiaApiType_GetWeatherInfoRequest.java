/*
 * Weather request: a geo point plus time-zone, DST and unit settings, and counts that turn on
 * hourly, daily and activity forecasts. Unset fields fall back to the defaults noted beside them.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetWeatherInfoRequest {
    public Boolean enable_dst; // 是否带有夏时令（未填默认值：false)
    public Integer timezone; // 时区（UTC）（未填默认值：0）
    public Boolean forecast_activity; // 预报活动指数（仅在预报天气个数大于0的时候才有效）（未填默认值：false）
    public Integer forecast_daily_cnt; // 预报的天数（仅显示数据返回的天数，不一定等于根据传入的utc时间范围生成的天数）（未填默认值：0）
    public Integer forecast_hourly_cnt; // 预报的小时数（仅显示数据返回的小时数，不一定等于根据传入的utc时间范围生成的小时数）（未填默认值：0）
    public String units; // 温度单位："" 或 metric（公制：摄氏度），imperial（英制：华氏度）。默认为公制（摄氏度）
    public UbiaApiType_GeoPointInfo geo_point; // 坐标位置信息
}
