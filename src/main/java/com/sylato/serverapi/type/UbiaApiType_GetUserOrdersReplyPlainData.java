/*
 * Unwrapped order-list payload, with the same infos list as the wrapped reply.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetUserOrdersReplyPlainData {
    public List<UbiaApiType_OrderInfo> infos; // 订单列表
}
