/*
 * Reply envelope with a nullable code, a msg that starts empty, and a Data payload that declares
 * no fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SuspendSubscriptionReplyData {
    public static class Data {
        
    }
    public Integer code = null;
    public String msg = "";
    public Data data = null;
}
