/*
 * Same two flags as the envelope's Data, without code or msg.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetMessageExistsAfterReplyPlainData {
    public Boolean device_activity;
    public Boolean system_notification;
}
