/*
 * Reply envelope of code and message whose Data has no fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AppUpdateDeviceReplyData {
    public Integer code=null;
    public String msg="";
    public Data data=null;
    public static class Data {
    }
}
