/*
 * Envelope for the purchasable-products reply: code and msg give the outcome, and Data lists
 * device properties, prices by service level, services, upgrade options, first-cycle discount
 * offers and a set of iOS subscription flags.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ProductPurchasableReplyData {
    public Integer code;                                                        //错误码,非0为错误
    public String msg = "";                                                     //错误描述
    /**
     * Initialised to null, so check it together with code before reading any nested field.
     */
    public Data data = null;
    public static class Data {
        public List<UbiaApiType_DeviceProp> device_prop_list;                      //设备属性列表
        public List<UbiaApiType_DeviceServiceLevelPrice> device_service_level_prices;  //设备服务等级价格
        public String free_service_tip;                                            //免费服务提示
        public Boolean has_free_service;                                           //是否有免费服务
        /**
         * Each ios_*_save flag below is a boxed Boolean that can be null, so
         * Boolean.TRUE.equals(flag) avoids the NullPointerException that plain unboxing would
         * throw.
         */
        public Boolean ios_animal_subscription_save;
        public Boolean ios_bird_subscription_save;
        public Boolean ios_cloud_subscription_save;
        public Boolean ios_cloud_v2_monthly_subscription_save;
        public Boolean ios_cloud_v2_yearly_subscription_save;
        public Boolean is_apple_non_iap;                                           //是否为苹果非内购
        public List<UbiaApiType_ServiceV3> service_list;                           //服务列表
        public String subscription_lowest_price;                                   //订阅最低价格
        public List<UbiaApiType_SubscriptionDiscount> subscription_with_1stcycle_discount;  //首周期有优惠的订阅
        public List<UbiaApiType_ServiceV3> upgrade_service_list;                   //可升级的服务列表
    }
}
