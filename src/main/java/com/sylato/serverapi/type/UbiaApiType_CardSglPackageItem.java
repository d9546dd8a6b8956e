/*
 * One single purchase package: currency, name, total days, note, and a list of price details per
 * ICCID count.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardSglPackageItem {
    public String card_package_currency;    // 套餐的计费货币
    public Long card_package_days;    // 套餐总计天数
    public String card_package_name;    // 套餐名称
    public List<UbiaApiType_CardSglPackageDetailItem> card_sgl_package_details;
    public String note;    // 套餐描述
}
