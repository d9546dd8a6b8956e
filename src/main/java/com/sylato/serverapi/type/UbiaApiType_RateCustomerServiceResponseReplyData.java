/*
 * Reply envelope with a nullable code, a msg that starts as an empty string, and a Data payload
 * that declares no fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_RateCustomerServiceResponseReplyData {
    public static class Data {

    }
    public Integer code = null;
    public String msg = "";
    public Data data = null;
}
