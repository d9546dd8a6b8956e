/*
 * Reply envelope whose Data holds one nested Facebook details object, which starts as null.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_BindOpenAuthReplyData {
    public Integer code=null;
    public String msg="";
    public Data data=null;
    public static class Data {
        public UbiaApiType_BindOpenAuthFacebookReplyData facebook_data=null;    // facebook 返回的额外数据（为空则未绑定，非空表示已绑定）
    }
}
