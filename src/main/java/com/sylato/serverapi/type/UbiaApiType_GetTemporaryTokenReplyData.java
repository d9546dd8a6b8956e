/*
 * Reply that hands out a temporary token and its secret, with a lifetime in seconds, under code
 * and msg.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetTemporaryTokenReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public String token;//临时令牌
        public String token_secret;//临时令牌密钥
        public Integer expiry_in_sec;//失效秒数

    }
}
