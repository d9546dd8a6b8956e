/*
 * Reply envelope whose Data splits packages into single purchase and subscription, each offered
 * both as suit groups and as global activation code packages, and adds two tips and the ICCIDs
 * discounted from the second cycle.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardPackageServicesV3ReplyData {
    public Integer code=null;
    public String msg="";
    public Data data=null;
    public static class Data {
        public List<UbiaApiType_GlobalCardAggregatedPackageItemV3> card_sgl_purchase_global_packages;    // 全球激活码套餐列表
        public List<UbiaApiType_CardSuitItemV3> card_sgl_purchase_suits;    // 可单次购买的套餐组列表
        public List<UbiaApiType_GlobalCardAggregatedPackageItemV3> card_subscription_global_packages;    // 全球激活码套餐列表
        public List<UbiaApiType_CardSuitItemV3> card_subscription_suits;    // 可订阅的套餐组列表
        /**
         * Boolean, so it can be null as well as true or false.
         */
        public Boolean is_direct_purchase;    // 表示查询设备是否可直接支付，无需导流至 Web，不可 则导流至第三方 Web 进行购买
        public String long_tip;    // 后面小字，长句子提醒
        public String short_tip;    // 前面大字，短句子提醒
        public List<UbiaApiType_IccidInfoItem> subscription_with_1_st_cycle_discount;    // 从第2个周期(续订周期)开始享受折扣的订阅 iccid 情况
    }
}
