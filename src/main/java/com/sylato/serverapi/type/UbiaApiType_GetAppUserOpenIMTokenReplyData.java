/*
 * Reply envelope whose data carries a host, user id, token and expiry in UTC seconds, plus an
 * instance name and the API and websocket URLs.
 */
package com.sylato.serverapi.type;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetAppUserOpenIMTokenReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public String host;

        public String openim_user_id;

        public String token;

        public Long expire_utc_seconds;

        public String im_instance;

        public String openim_api_url;

        public String openim_ws_url;
    }
}
