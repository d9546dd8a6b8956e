/*
 * Envelope for the second form of the purchasable reply: code and msg report the outcome, and Data
 * lists purchasable_products, each grouping UbiaApiType_ProductDetail price options, next to
 * device properties, level prices and discount offers.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ProductPurchasableV2ReplyData {
    public Integer code;                                                        //错误码,非0为错误
    public String msg = "";                                                     //错误描述
    /**
     * Initialised to null; check it before reading any nested list.
     */
    public Data data = null;
    public static class Data {
        public List<UbiaApiType_DeviceProp> device_prop_list;                   //设备属性列表
        public List<UbiaApiType_DeviceServiceLevelPrice> device_service_level_prices;  //设备服务等级价格
        public String free_service_tip;                                         //免费服务提示
        public Boolean has_free_service;                                        //设备是否有免费服务
        public List<UbiaApiType_PurchasableProduct> purchasable_products;                        //可购买的产品列表
        public String subscription_lowest_price;                                //订阅最低价格
        public List<UbiaApiType_SubscriptionDiscount> subscription_with_1stcycle_discount;     //首周期有优惠的订阅
    }
}
