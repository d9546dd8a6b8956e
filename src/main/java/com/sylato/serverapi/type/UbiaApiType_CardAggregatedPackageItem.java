/*
 * One aggregated package: id, name, description, total length in both days and months as Long, and
 * a list of standard package details.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardAggregatedPackageItem {
    public String aggregated_package_id;    // 聚合套餐 ID 值
    public Long card_package_days;    // 套餐总有效资费多少天
    public String card_package_desc;    // 套餐描述
    public List<UbiaApiType_CardPackageDetailItem> card_package_details;    // 套餐的详情列表
    public Long card_package_months;    // 套餐总有效资费多少个月
    public String card_package_name;    // 套餐名称
}
