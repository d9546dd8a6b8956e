package com.sylato.serverapi.type;

/**
 * 订单详情
 */
public class UbiaApiType_OrderDetail {
    /**
     * Stored as a Double in US cents, so 1999.0 means 19.99 dollars. Divide by 100 only when
     * showing the value, not before sending it back.
     */
    public Double amount;         //合计金额的单位为美分，需要转换美元时除以100
    /**
     * Unlike amount and amount_usd, no cent unit is stated here, so do not divide this by 100 by
     * analogy.
     */
    public Double amount_cny;      //合计金额（人民币）
    public Double amount_usd;         //合计金额的单位为美分，需要转换美元时除以100
    public String currency;        //订单的币种
    public Integer daynum;         //购买的天数
    public String iap_pid;         //内购产品id
    public Integer oid;            //订单明细编号
    public String order_id;        //服务的订单号
    public String service_ident;   //服务标识
    public Integer sp_id;          //运营商Id
}
