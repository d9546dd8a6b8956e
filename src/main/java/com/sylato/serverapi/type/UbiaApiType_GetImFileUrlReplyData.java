/*
 * Same shape as the guest file URL reply, returned for the non-guest request.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetImFileUrlReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public String obj_url;
        public Long expired_second;
        public Long expired_at_utc;
    }
}
