/*
 * Version check request describing one device: its uid, host, 4G and Wi-Fi versions, product id,
 * lite flag and zone.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CheckVersionRequest {
    public String device_uid;
    public String host_version;
    public Boolean is_lite;
    public Integer product_id;
    public String version_4g;
    public String wifi_version;
    public String zone_id;
}
