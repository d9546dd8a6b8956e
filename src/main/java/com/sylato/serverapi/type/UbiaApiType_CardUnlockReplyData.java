/*
 * Reply envelope: a nullable code, a message that starts as an empty string, and a field-less Data
 * left null.
 */
package com.sylato.serverapi.type;

// card unlock 请求的返回信息
public class UbiaApiType_CardUnlockReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data{
    }
}
