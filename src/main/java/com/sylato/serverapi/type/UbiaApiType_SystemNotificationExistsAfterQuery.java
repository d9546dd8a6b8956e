/*
 * Query pairing a message id with a utc_at Long time.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SystemNotificationExistsAfterQuery {
    public String message_id;
    public Long utc_at;
}
