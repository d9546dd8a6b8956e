/*
 * Bundles the subscription-order query and the user-order query into one request body, with one
 * field for each sub-request.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_OrdersAndSubscriptionsRequest {
    public UbiaApiType_GetOrderSubscriptionRequest req_get_order_subscription;     //获取订阅订单的参数，会返回订阅订单详情
    public UbiaApiType_GetUserOrdersRequest req_get_user_orders;                   //获取订单信息的参数，会返回订单详情
}
