/*
 * Holds a message id and its Long UTC time, both null until set.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SystemNotificationReadProgress {
    public String message_id;
    public Long utc_at; //1970-1-1 00:00:00 UTC as 0 point
}
