/*
 * Request bundling a family locations request and a weather list request as nested objects.
 */
package com.sylato.serverapi.type;

// 用于声明接口请求字段。
public class UbiaApiType_GetDeviceMapObservationRequest {
    public UbiaApiType_GetDeviceFamilyLocationsRequest req_device_family_locations;
    public UbiaApiType_GetDeviceWeatherListRequest req_device_weather_list;
}
