/*
 * Reply envelope whose data holds up to three charts, monthly, hourly and climate, all sharing the
 * same item shape. msg defaults to empty and data to null.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceAnalyticsAnimalActivityReplyData {

	public Integer code;

    public String msg = "";

    public UbiaApiType_DeviceAnalyticsAnimalActivityReplyData.Data data = null;

    public static class Data{
    	public UbiaApiType_DeviceAnalyticsAnimalActivityItem monthly_analytics;

    	public UbiaApiType_DeviceAnalyticsAnimalActivityItem hourly_analytics;

    	public UbiaApiType_DeviceAnalyticsAnimalActivityItem climate_analytics;
    }
}
