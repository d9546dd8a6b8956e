/*
 * Field for field identical to the non-V3 version check request; only the Java type differs, so
 * one cannot stand in for the other.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CheckVersionV3Request {
    public String device_uid;
    public String host_version;
    public Boolean is_lite;
    public Integer product_id;
    public String version_4g;
    public String wifi_version;
    public String zone_id;
}
