/*
 * Reply envelope whose Data carries a single Integer status; code and data start null.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ServiceTrialReplyData {
    public static class Data {
        public Integer status;
    }
    public Integer code = null;
    public String msg = "";
    public Data data = null;
}
