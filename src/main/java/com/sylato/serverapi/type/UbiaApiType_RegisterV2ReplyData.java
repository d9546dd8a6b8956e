/*
 * Reply envelope with a nullable code, a msg that starts as an empty string, and a Data class with
 * no fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_RegisterV2ReplyData {
    public static class Data {
    }
    public Integer code = null;
    public String msg = "";
    public Data data = null;

}
