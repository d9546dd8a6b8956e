/*
 * Reply for in-app receipt validation; its Data has no fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_IapValidReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {

    }
}
