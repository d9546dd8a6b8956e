/*
 * One region a device's eSIM can use. It holds an ISO 3166 country or region code, the current
 * card ICCID, a shipping flag, a numeric lbs_code and a user-facing name.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_EsimRegion {
    public String            country_region_code;
        //地区代码，例如汇率
        //参考ISO 3166国家地区代码

    public String            iccid;
        //设备当前使用的卡的Iccid

    public Boolean           is_shipping_region;
        //某个region是否可以作为设备的配送地

    public Long              lbs_code;
        //某个region的lbs_code

    public String            name;
        //名称（面向用户）

}
