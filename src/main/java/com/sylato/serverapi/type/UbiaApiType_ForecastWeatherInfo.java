/*
 * Forecast weather at one hour. units sets how temperature and wind are read: C or F for
 * temperature, and M or S for scale.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ForecastWeatherInfo {
    public String                     code;
        //天气情况代码

    public String                     description;
        //天气描述

    public UbiaApiType_WeatherTemperatureInfo    temperature;
        //温度

    public UbiaApiType_HourTime                  time;
        //时间

    public String                     units;
        //单位
        //温度（甲摄氏C、华氏F）、尺度（美国M、其他S）

    public UbiaApiType_WeatherWindInfo           wind;
        //风信息

}
