/*
 * Carries only the UID of the device an Alexa request targets.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceAlexaRequest {
    public String device_uid;
}
