/*
 * One price option in the V3 product list, with original and discounted amounts, Android
 * subscription pay channels, device limits for each subscription kind, cloud storage alignment and
 * the matching in-app product id.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ProductDetailV3 {
    public String amount;                      //价格
    public String amount_after_save;           //省钱后的价格，一般需要除以100使用(单位，美分)
    public String amount_can_save_per_dev;     //每个设备可节省的金额
    public List<String> android_subscription_pay_channels;  //安卓支持的订阅支付渠道
    public Integer animal_subscription_dev_count;  //动物订阅支持的设备数量
    public Integer bird_subscription_dev_count;    //鸟类订阅支持的设备数量
    public UbiaApiType_CloudStorageAlign cloud_storage_align;        //云存储对齐
    public String currency;                      //币种
    public String iap_pid;                       //内购产品id
    public String id;                            //套餐id
    public Boolean is_standard_bird;             //是否为标准鸟类套餐
    public Boolean is_subscription;              //是否为订阅
    public Integer number_of_subscription_devices; //订阅支持的设备数量
    /**
     * Like amount_after_save, this is a string of cents, so "999" parsed and divided by 100 gives
     * 9.99.
     */
    public String original_amount;               //原价，需要除以100使用(单位，美分)
    public Integer subscription_level;           //订阅等级
    public Integer subscription_month;           //订阅月数
}
