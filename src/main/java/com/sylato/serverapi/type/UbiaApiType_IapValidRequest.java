package com.sylato.serverapi.type;

/**
 * Apple receipt validation request. trade_no is optional.
 */
public class UbiaApiType_IapValidRequest {
    public String receipt; // 苹果校验收据；
    public String trade_no; // 交易单号, 选填
    public String app; // App 标签
    public String transaction_id; // 苹果支付事务ID
    /**
     * amount is sent as a string, not a number.
     */
    public String amount; // 支付金额
    public String currency; // 支付货币

}
