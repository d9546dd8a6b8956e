/*
 * Request body carrying a single device uid for a WebRTC token lookup.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetDeviceWebRTCTokenRequest {
    public String uid;
}
