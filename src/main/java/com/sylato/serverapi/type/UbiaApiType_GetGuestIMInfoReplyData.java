/*
 * Reply envelope whose Data gives an IM instance, a token with its expiry seconds, OpenIM API and
 * WebSocket URLs, a user id and group info.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetGuestIMInfoReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public String im_instance;
        /**
         * Boxed Long; null when the reply omits it.
         */
        public Long expire_utc_seconds;
        public String token;
        public String openim_api_url;
        public String openim_ws_url;
        public String openim_user_id;
        public UbiaApiType_UbiaGroupInfo ubia_group_info;
    }
}
