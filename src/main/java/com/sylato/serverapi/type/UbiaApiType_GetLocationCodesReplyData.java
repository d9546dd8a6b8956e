/*
 * Reply envelope whose Data holds the list of location code items.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetLocationCodesReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public List<UbiaApiType_LocationCodeItem> items;
    }
}
