/*
 * One payment channel of a subscription product: channel name, cycle in months, cancel and
 * ownership flags, order, payment, package and subscription ids, and a state string.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CardSubscriptionChannelProduct {
    public String channel;    // 订阅产品A这个渠道的支付渠道
    public Long cycle_month;    // 订阅产品A这个渠道的订阅周期(月)
    public Boolean is_cancelable;    // 订阅产品A这个渠道的取消状态
    public Boolean is_owner;    // 订阅产品A这个渠道的归属用户状态
    public String order_id;    // 订阅产品A这个渠道的订单ID
    public String pay_id;    // 订阅产品A这个渠道的支付ID
    public String standard_package_id;    // 订阅产品A这个渠道的套餐ID值
    public String state;    // 订阅状态
    public String subscription_id;    // 订阅产品A的ID值
}
