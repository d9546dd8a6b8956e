/*
 * Reply listing order records under Data; UbiaApiType_GetUserOrdersReplyPlainData carries the same
 * list without the wrapper.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetUserOrdersReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public List<UbiaApiType_OrderInfo> infos; // 订单列表

    }
}
