/*
 * Same shape as the non-V3 version check reply, returning new version info in data.result.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CheckVersionV3ReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data{
        public UbiaApiType_NewVersionInfo result;
    }
}
