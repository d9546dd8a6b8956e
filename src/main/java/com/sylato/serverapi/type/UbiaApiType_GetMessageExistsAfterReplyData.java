/*
 * Reply envelope whose Data holds two boxed flags, one per message category.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetMessageExistsAfterReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public Boolean device_activity;
        public Boolean system_notification;
    }
}
