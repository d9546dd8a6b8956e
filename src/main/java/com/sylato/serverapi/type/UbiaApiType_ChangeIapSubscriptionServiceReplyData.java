/*
 * Same envelope shape: a nullable code, a message starting empty, and an empty Data body
 * defaulting to null.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ChangeIapSubscriptionServiceReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data{
    }
}
