/*
 * Reply envelope whose Data holds the list of user notifications.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetNotificationsReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public List<UbiaApiType_UserNotification> notifications;
    }
}
