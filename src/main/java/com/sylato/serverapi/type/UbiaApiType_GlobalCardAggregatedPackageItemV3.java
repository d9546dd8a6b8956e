/*
 * Pairs an aggregated card package with a price detail meant to replace its price.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GlobalCardAggregatedPackageItemV3 {
    public UbiaApiType_CardAggregatedPackageItemV3 card_aggregated_package; // 聚合套餐卡信息
    public UbiaApiType_MatchedPackagePriceDetailItemV3 price_replacement_info; // 最新追加的价格详情（用于替换）
}
