/*
 * One location entry tied to a device and a family. It holds an ownership flag, the postal address
 * parts, zone and lbs codes, and three geographic blocks: a reverse-geocode result and two GeoInfo
 * values.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceFamilyLocationItem {
    public Long id = null;
    public String uid = null;
    public String family_id = null;
    public String name = null;
    public Boolean is_owner = null;
    public String country_code = null;
    public Integer zone_id = null;
    public String province = null;
    public String city = null;
    public String addr_1 = null;
    public String addr_2 = null;
    public String zip_code = null;
    public Integer lbs_code = null;
    public UbiaApiType_ReverseGeocodeInfo device_rev_geocode_info = null;
    /**
     * device_geo_info and geo_info share the GeoInfo type but are separate fields, so each can be
     * filled or left null on its own.
     */
    public UbiaApiType_GeoInfo device_geo_info = null;
    public UbiaApiType_GeoInfo geo_info = null;
}
