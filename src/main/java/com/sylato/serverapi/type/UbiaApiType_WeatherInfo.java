package com.sylato.serverapi.type;

public class UbiaApiType_WeatherInfo {
    /**
     * Epoch times for sunrise and sunset.
     */
    public Long sunrise_at;//日出时间
    public Long sunset_at;//日落时间
    /**
     * Names the measurement units used by temperature and wind.
     */
    public String units;
    public Double 	sea_level_pressure;//海平面_气压
    public String description;//描述文字
    public String code;//描述编码
    public UbiaApiType_WeatherTemperatureInfo temperature;//温度
    public UbiaApiType_HourTime time;
    /**
     * An integer timezone offset for the location.
     */
    public Integer timezone;//时区
    public Double 	ground_level_pressure;//地面_气压
    /**
     * Rain so far today, in millimetres.
     */
    public Double 	rain_today_as_of_now;//当前当日累计降水量 单位 mm
    public String rain_today_as_of_now_desc;//降雨描述
    public Double 	humidity;//湿度_%
    public String pressure_desc;//气压描述
    public UbiaApiType_WeatherWindInfo wind;//风向 指南针角度方向 如：225.493° -> 东南_偏西
}
