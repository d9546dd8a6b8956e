/*
 * Reply envelope whose Data gives an object URL with two expiry fields, a seconds count and a UTC
 * time.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetGuestImFileUrlReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public String obj_url;
        public Long expired_second;
        public Long expired_at_utc;
    }
}
