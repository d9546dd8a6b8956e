/*
 * Reply envelope whose Data class declares no fields, so only code and msg carry the result.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_PushChannelUpdateV4ReplyData {
    public Integer code;                             //错误码  0表示成功，非零表示错误
    public String msg = "";                           //错误时描述
    public Data data = null;
    public static class Data {
    }
}
