package com.sylato.serverapi.type;

/**
 * Both filters are optional and may be left null.
 */
public class UbiaApiType_CardPackageServicesV3Request {
    public String country_region_code;    // 可选：国家 region code(主要区域码)
    public String device_id;    // 可选：设备UID
}
