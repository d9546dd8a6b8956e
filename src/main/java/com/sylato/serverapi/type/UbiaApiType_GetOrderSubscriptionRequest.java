/*
 * Request for an order-subscription lookup, with three string fields that are each null until set.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetOrderSubscriptionRequest {
    public String order_id; // 订单ID
    public String uid; // 设备ID
    public String state; // 虚拟订阅状态
}
