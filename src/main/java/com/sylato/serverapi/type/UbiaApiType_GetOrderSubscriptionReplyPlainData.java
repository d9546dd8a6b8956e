/*
 * Bare order-subscription reply payload: one list, with no code or msg wrapper.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetOrderSubscriptionReplyPlainData {
    public List<UbiaApiType_OrderSubscription> list; // 列表
}
