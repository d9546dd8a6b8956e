/*
 * Reply envelope whose Data holds a list of version items; code and data start null.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_AppVersionReplyData {
    public Integer code=null;
    public String msg="";
    public Data data=null;
    public static class Data {
        public List<UbiaApiType_AppVersionItem> items;    // Items
    }
}
