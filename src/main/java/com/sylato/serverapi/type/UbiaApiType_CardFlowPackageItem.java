package com.sylato.serverapi.type;

/**
 * flow is in MB and days is the validity; price is the charged amount, original_price is for
 * display.
 */
public class UbiaApiType_CardFlowPackageItem {
    public String currency;    // 货币
    public Long days;    // 有效期(天)
    public Double flow;    // 流量(MB)
    public String name;    // 套餐名
    public String note;    // 描述
    public String original_price;    // 原价
    public String package_id;    // 套餐ID
    public String plan_id;    // 套餐计划ID
    public Double price;    // 实际价格
}
