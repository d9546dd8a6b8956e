/*
 * Reply envelope with code, msg and an empty Data, which is null initially.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ValidCodeReplyData { //获取验证码
    public Integer   code;
    public String   msg = "";
    public Data data = null;

    static public class Data{
    }
}
