/*
 * Reply wrapper for marking chosen messages read, where Data carries the resulting unread status.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_MarkMessagesReadReplyData {
    public Integer code;
    public String msg = "" ;
    public Data data = null ;
    public static class Data{
        public UbiaApiType_GetMessageUnreadStatusReplyPlainData unread_status;
    }

}
