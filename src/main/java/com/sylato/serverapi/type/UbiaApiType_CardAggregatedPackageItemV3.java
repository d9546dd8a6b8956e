package com.sylato.serverapi.type;

/**
 * V3 aggregated package holding a single detail instead of a list.
 */
public class UbiaApiType_CardAggregatedPackageItemV3 {
    public String aggregated_package_id;    // 聚合套餐 ID 值
    public Long card_package_days;    // 套餐有效期(天数)
    public String card_package_desc;    // 套餐描述
    public UbiaApiType_CardPackageDetailItem card_package_detail;    // 套餐详细信息
    public Long card_package_months;    // 套餐有效期(月数)
    public String card_package_name;    // 套餐名称
}
