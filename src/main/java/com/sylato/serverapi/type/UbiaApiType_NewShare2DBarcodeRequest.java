/*
 * Requests a share code for a device, with role, permissions, use_limit and valid_min.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_NewShare2DBarcodeRequest {
    public String device_uid;
    public String permissions;
    public Integer use_limit;
    public Integer valid_min;
    public String role;
}
