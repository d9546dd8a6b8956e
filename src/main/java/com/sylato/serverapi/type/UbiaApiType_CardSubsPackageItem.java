/*
 * One subscription package: currency, name, duration in months, note, and a list of price details
 * per ICCID count and subscription level.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardSubsPackageItem {
    public String card_package_currency;    // 卡套餐货币单位
    public String card_package_name;    // 套餐名称
    public Long card_package_subscription_months;    // 订阅套餐持续月份
    public List<UbiaApiType_CardSubsPackageDetailItem> card_subs_package_details;
    public String note;    // 套餐描述
}
