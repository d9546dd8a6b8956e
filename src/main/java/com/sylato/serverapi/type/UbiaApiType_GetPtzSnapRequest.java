/*
 * Request naming one device by its uid for a PTZ snapshot query.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetPtzSnapRequest {
    public String device_uid;//设备uid
}
