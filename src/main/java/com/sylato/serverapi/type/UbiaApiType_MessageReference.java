/*
 * Points at one message by id, category string and device uid.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_MessageReference {
    public String message_id;
    public String category;
    public String device_uid;
}
