/*
 * Describes one purchased product line in an order: its service category, duration, the devices or
 * SIM card it applies to, the subscription, alignment and flow-limit flags, and its prices.
 */
package com.sylato.serverapi.type;

import java.util.List;

/**
 * 订单产品信息
 */
public class UbiaApiType_OrderProductInfo {
    public String apple_product_id;                             //苹果内购产品id
    public String category;                                     //产品的服务类型
    public Integer cloud_cycle_days;                            //云服务的时长（天）
    /**
     * The meaning of this value depends on category: a cloud product reads it as a cycle length
     * and a data package reads it as a duration, so check category before using it.
     */
    public Integer days;                                        //购买的周期值，当购买的云周期时表示云周期，购买流量包时为流量包持续时间
    public List<String> device_uids;                            //一个产品明细下有多个设备uid
    public String icc_id;                                       //购买流量包类型产品的绑定的卡号
    public Boolean is_align;                                    //是否为服务期限对齐类型的套餐
    public Boolean is_flow_limit;                               //是否为限制流量限速类型的流量包
    public Boolean is_subscription;                             //是否为订阅模式
    public Integer package_flow_gbytes;                         //流量包的流量大小 （gbytes）
    /**
     * Each entry pairs an amount with its currency, so one product can list several prices.
     */
    public List<UbiaApiType_ProductPrice> product_prices;                       //单个产品的价格
    public List<UbiaApiType_RouterChildDevices> router_child_devices;           //路由云服务多端支持的关联设备id
    public String subject;                                      //产品的名称
    public String ubia_product_id;                              //服务的套餐id
}
