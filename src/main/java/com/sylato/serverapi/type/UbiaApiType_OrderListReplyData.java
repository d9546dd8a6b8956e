/*
 * Holds one order as listed for a user: its price in two currencies, status and payment codes,
 * creation time, the detail items and the platform and third-party order numbers, all as nullable
 * boxed fields.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_OrderListReplyData {
    public Long aid;
    public Double amount_cny;              //订单售价（人民币）
    /**
     * The value is a Double in cents, so 1999.0 becomes 19.99 after dividing by 100; callers must
     * do that division themselves.
     */
    public Double amount_usd;              //订单售价，单位美分，一般需要除以100使用
    public Long create_time;                     //订单创建时间
    public String currency;                      //使用的币种
    public List<UbiaApiType_DetailItem> details;  //订单的具体内容
    public Long id;                              //订单id
    public Long is_upgrade;                      //判断是否为升级的套餐订单
    public String order_id;                      //生成的订单号
    public Long pay_type;                        //支付方式
    public Long status;                          //订单状态
    public String subject;                       //订单主题
    public String trade_no;                      //三方订单号
    public String uid;                           //用户id
}
