/*
 * Reply envelope carrying only code and message; its Data has no fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CancelSubscriptionReplyData {
    public Integer code=null;
    public String msg="";
    public Data data=null;
    public static class Data {
    }
}
