/*
 * Reply envelope whose Data carries only a boxed staff-online flag.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetGuestSessionReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public Boolean is_staff_online;
    }
}
