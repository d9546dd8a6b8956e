/*
 * Reply envelope whose Data holds an overall has_unread flag plus a per-category unread status for
 * device activity and system notification.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetMessageUnreadStatusReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public Boolean has_unread;
        public UbiaApiType_MessageCategoryUnreadStatus device_activity;
        public UbiaApiType_MessageCategoryUnreadStatus system_notification;
    }
}
