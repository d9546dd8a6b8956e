/*
 * Carries one subscription order: channel and product identifiers, the served devices, per-device
 * details, a change history, the state code and a set of UTC timestamps in milliseconds for its
 * lifecycle.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_OrderSubscription {
    public String channel_product_id;               //苹果内购时的AppleProductID
    public String channel_subscribe_id;             //苹果内购时的originTransactionId
    public Long created_time_utc_ms;                //订阅创建时间，单位毫秒
    public List<UbiaApiType_OrderSubscriptionDetail> details;
    public List<String> device_ids;                 //订单上的被服务的设备id列表
    public List<UbiaApiType_OrderSubscriptionChangeHistory> history;
    public Boolean is_cancelable;                   //是否为可取消订单
    public String order_id;                         //订阅订单号
    public String pay_id;                           //订阅首次支付的支付号码
    public String product_category;                 //产品的服务类型
    /**
     * Holds the raw code string, such as "3_activated", so compare it with
     * UbiaApiType_OrderSubscriptionStateEnum.Val() rather than with a constant name.
     */
    public String state;                            //订单状态值, 详细见UbiaApiType_OrderSubscriptionStateEnum.java
    public String subscribe_channel;                //苹果内购为apple_iap

    /**
     * The Long fields below are boxed, so any of them can be null and must be checked before
     * unboxing into arithmetic or comparisons.
     */
    public Long cancel_time_utc_ms;                 //取消时间
    /**
     * To test whether the subscription is still in service, compare this value with the current
     * time in milliseconds, such as System.currentTimeMillis().
     */
    public Long last_paid_service_end_utc_ms;       //订阅的过期时间，一般由此字段判断订阅是否过期或不在服务期间
    public Long next_pay_time_utc_ms;               //订阅的下一个支付时间
    public Long pay_count;                          //支付次数
    public Long start_time_utc_ms;                  //订阅服务起始时间
    public Long subscribe_cycle_month;              //订阅的周期长度，按月为单位
    public Long suspend_time_utc_ms;                //停用时间
    public Long updated_time_utc_ms;                //更新时间
}
