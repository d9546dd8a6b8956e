/*
 * Describes how one device or SIM card is covered by a subscription: its package ids, service
 * identity, card identifiers and the amount for the next cycle.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_OrderSubscriptionDetail {
    public String aggregated_suit_id;     //聚合套餐id
    public String currency;               //当前订阅的金额币种
    public String device_id;              //设备id
    public String device_name;            //设备名称
    public String esim_eid;               //eSIM的eid
    public String icc_id;                 //卡的iccid
    public Boolean is_pending_removal;    //路由子设备退出多端状态
    /**
     * Kept as a string, like the amount in the change history, so it must be parsed before any
     * arithmetic.
     */
    public String next_cycle_amount;      //订阅下一个周期的金额
    public String service_ident;          //服务标识
    public Integer sp_id;                 //服务提供商
    public String standard_package_id;    //标准订阅套餐Id
    public String ubia_package_id;        //UBiA云服务套餐id
}
