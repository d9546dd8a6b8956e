/*
 * Same unread fields as the envelope's Data, as a standalone class.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetMessageUnreadStatusReplyPlainData {
    public Boolean has_unread;
    public UbiaApiType_MessageCategoryUnreadStatus device_activity;
    public UbiaApiType_MessageCategoryUnreadStatus system_notification;
}
