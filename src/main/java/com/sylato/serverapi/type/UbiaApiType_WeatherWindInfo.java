package com.sylato.serverapi.type;

public class UbiaApiType_WeatherWindInfo {
    public Double speed;//最大风速
    public String direction_desc;//风向描述
    public String 	force_desc;//风力描述
    /**
     * A compass bearing in degrees; for example 225.493° reads as southeast leaning west.
     */
    public Double deg;//风向 指南针角度方向 如：225.493° -> 东南_偏西
}
