package com.sylato.serverapi.type;

/**
 * Location creation request; addr_1 and addr_2 may be null.
 */
public class UbiaApiType_AddLocationRequest {
    // 城市
    public String city;
    // 国家编码
    public String country_code;
    // LBS区域代码
    public Integer lbs_code;
    // 位置名称
    public String name;
    // 省份
    public String province;
    // 邮编
    public String zip_code;
    // 地理信息
    public UbiaApiType_GeoInfo geo_info;
    // 地址1(null)
    public String addr_1;
    // 地址2(null)
    public String addr_2;

}
