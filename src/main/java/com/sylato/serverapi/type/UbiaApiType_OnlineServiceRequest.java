/*
 * Requests online service for one device by its uid.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_OnlineServiceRequest {
    public String device_uid;
}
