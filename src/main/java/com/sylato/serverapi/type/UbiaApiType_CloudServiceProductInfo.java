/*
 * Describes a cloud service product choice for one device, pairing the current service ident and
 * days with the previous ones, plus upgrade, subscription and month fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CloudServiceProductInfo {
    public String device_uid;
    public String service_ident;
    public String pre_service_ident;
    public Integer days;
    public Integer pre_days;
    public Boolean is_upgrade; //***（升级或降级则该项为true，试用期到期后升级则为false）
    public Boolean is_only_upgrade; //******（仅升级选项）
    public Boolean is_subscription; //***** (isSubscription true 就是按照订阅显示文字，否则按照非订阅显示文字。当前是订阅状态的时候，两个服务都要传true)
    public Integer months; //月数；

}
