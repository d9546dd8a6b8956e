/*
 * Temp-token request carrying only a request_id string.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceTempTokenRequest {
    public String request_id = null;
}
