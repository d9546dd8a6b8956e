/*
 * Reply envelope that bundles two plain payloads in data, the family locations list and the
 * weather list, each of them a nullable reference.
 */
package com.sylato.serverapi.type;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetDeviceMapObservationReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public UbiaApiType_GetDeviceFamilyLocationsReplyPlainData reply_device_family_locations;

        public UbiaApiType_GetDeviceWeatherListReplyPlainData reply_device_weather_list;
    }
}
