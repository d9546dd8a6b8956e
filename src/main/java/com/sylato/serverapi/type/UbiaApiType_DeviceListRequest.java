/*
 * Device list request with a token, a numeric type and a page value sent as a String.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceListRequest {
    public String token = null;
    public Long type = null;
    public String page = null;
}
