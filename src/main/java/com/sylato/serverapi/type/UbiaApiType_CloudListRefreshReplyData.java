/*
 * Refresh reply pairing an is_changed flag with an etag record and a list of V2 event items.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CloudListRefreshReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public Boolean is_changed;
        public UbiaApiType_CloudListV2ItemsEtag etag;
        public List<UbiaApiType_CloudListV2Item> items;
    }
}
