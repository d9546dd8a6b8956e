/*
 * Reply envelope whose Data holds a list of order subscription entries.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetOrderSubscriptionReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public List<UbiaApiType_OrderSubscription> list;
    }
}
