/*
 * Envelope for the combined reply: code and msg report the outcome, and data holds one plain reply
 * for each sub-request.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_OrdersAndSubscriptionsRequestReplyData {
    public Integer code;                                                      //错误码,非0为错误
    public String msg = "";                                                    //错误描述
    /**
     * Initialised to null, so it stays null unless something assigns it; check it before
     * dereferencing.
     */
    public Data data = null;
    public static class Data {
        public UbiaApiType_GetOrderSubscriptionReplyPlainData reply_get_order_subscription;     //获取订阅订单的参数回包
        public UbiaApiType_GetUserOrdersReplyPlainData reply_get_user_orders;                   //获取订单信息的参数回包
    }
}
