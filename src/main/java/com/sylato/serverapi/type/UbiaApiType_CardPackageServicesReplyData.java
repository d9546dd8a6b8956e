/*
 * Reply envelope listing card suits in two groups, single purchase and subscription, plus two tip
 * texts and the ICCIDs whose subscription discount starts from the second cycle.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardPackageServicesReplyData {
    public Integer code=null;
    public String msg="";
    public Data data=null;
    public static class Data {
        public List<UbiaApiType_CardSuitItem> card_sgl_purchase_suits;    // 可单次购买的卡套餐(资费)列表
        public List<UbiaApiType_CardSuitItem> card_subscription_suits;    // 可订阅的卡套餐列表
        public String long_tip;    // 后面小字，长句子提醒
        public String short_tip;    // 前面大字，短句子提醒
        /**
         * List field, so it is null rather than empty when the reply leaves it out.
         */
        public List<UbiaApiType_IccidInfoItem> subscription_with_1_st_cycle_discount;    // 从第2个周期(续订周期)开始享受折扣的订阅 iccid 情况
    }
}
