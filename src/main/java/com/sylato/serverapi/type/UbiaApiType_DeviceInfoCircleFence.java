/*
 * Circular fence given by a centre latitude and longitude and by radius_m, all held as Strings, so
 * callers must parse them before any arithmetic.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceInfoCircleFence {
    public String latitude = null;
    public String longitude = null;
    public String radius_m = null;
}
