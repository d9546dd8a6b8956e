package com.sylato.serverapi.type;

//UpgradeOrder升级订单
public class UbiaApiType_UpgradeOrderRequest {
    public String uid;
    /**
     * The package id the order upgrades to.
     */
    public Long sp_id;//dev套餐id
    public String currency;//支付货币 CNY USD
    /**
     * True asks for an in-app purchase flow.
     */
    public Boolean iap;//是否需要应用内购
    public String  lang;
    public String  service_ident;
}
