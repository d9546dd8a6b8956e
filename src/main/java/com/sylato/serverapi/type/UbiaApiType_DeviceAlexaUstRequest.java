/*
 * Carries only the UID of the device the request targets.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceAlexaUstRequest {
    public String device_uid;
}
