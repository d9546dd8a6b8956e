/*
 * Reply envelope of code and message with an empty Data body.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AuthEmailReplyData {
    public Integer code=null;
    public String msg="";
    public Data data=null;
    public static class Data {
    }
}
