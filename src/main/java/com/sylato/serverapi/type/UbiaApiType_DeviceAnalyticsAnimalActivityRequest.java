/*
 * Names the target device and gives separate settings for the monthly, hourly and climate
 * analytics.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceAnalyticsAnimalActivityRequest{
    public UbiaApiType_AnalyticsMonthlyParams monthly_config;

    public UbiaApiType_AnalyticsHourlyParams hourly_config;

    public UbiaApiType_AnalyticsClimateParams climate_config;

    public String device_uid;
}
