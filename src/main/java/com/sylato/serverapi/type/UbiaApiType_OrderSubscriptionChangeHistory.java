/*
 * Records one event in a subscription's history, such as a payment or refund, with the raw
 * notification text, the amount as a string and the UTC event times.
 */
package com.sylato.serverapi.type;

/**
 * 订阅变更历史
 */
public class UbiaApiType_OrderSubscriptionChangeHistory {
    public String action_category;     //事件类型
    public String action_text;         //三方售卖平台的通知原文
    public String amount;              //金额，为字符串
    public String channel_pay_id;      //三方支付编号
    public String currency;            //发生支付的币种
    public Long created_at_utc;        //事件产生的时间
    public Long refunded_at_utc;       //退款时间
    public Boolean is_upgrade;         //是否为升级的服务
}
