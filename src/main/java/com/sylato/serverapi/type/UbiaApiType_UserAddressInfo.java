/*
 * Holds one user address: street lines, city, province, country and zip codes, the numeric
 * lbs_code and zone_id, and nested geo info.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_UserAddressInfo {
    public Long  id;
    public String  family_id;//UID
    public String  name;
    public String  addr_1;
    public String  addr_2;
    public String  city;
    public String  province;
    public String  country_code;
    public String  zip_code;
    public Integer  lbs_code;
    public Integer zone_id;
    public UbiaApiType_GeoInfo geo_info;
}
