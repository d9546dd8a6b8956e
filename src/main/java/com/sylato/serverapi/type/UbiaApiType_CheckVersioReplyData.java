/*
 * Version check reply; when data is present, its result field carries the new version info object.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CheckVersioReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data{
        public UbiaApiType_NewVersionInfo result;
    }
}
