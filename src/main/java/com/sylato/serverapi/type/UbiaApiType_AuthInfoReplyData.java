/*
 * Reply envelope whose Data carries one Integer email verification flag; data may be null.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AuthInfoReplyData {
    public Integer code=null;
    public String msg="";
    public Data data=null;
    public static class Data {
        public Integer email_auth;    // 0 = 未验证, 1 = 已验证
    }
}
