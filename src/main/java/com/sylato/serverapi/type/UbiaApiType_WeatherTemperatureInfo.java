/*
 * Holds the maximum, minimum and current temperatures as nullable Double values.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_WeatherTemperatureInfo {
    public Double max;
    public Double min;
    public Double temp;//当前气温 Temperature
}
