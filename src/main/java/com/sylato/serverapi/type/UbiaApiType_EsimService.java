/*
 * Data service state of a device's eSIM card. It combines activation and expiry with the eid, the
 * ICCID in use, the refill permission and any products that qualify for automatic subscription.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_EsimService {
    /**
     * Holds channel products that meet the auto-subscribe conditions and are ACTIVE but share the
     * same expiry time. expired_utc and iccid_suing below are only meaningful when is_ubia is
     * true.
     */
    public List<UbiaApiType_CardSubscriptionChannelProduct> auto_subscribe;
        //符合自动订阅条件，并且是ACTIVE状态，但过期时间一样的订单

    public Boolean           can_refill;
        //是否能充值（根据后台“不能充值允许充值依字据”权限）

    public String            esim_eid;
        //设备的eid号，app侧用于创建apple eid关联信息

    public Long              expired_utc;
        //过期时间（UTC时间戳，秒）
        //当is_ubia=true时，有效

    public String            iccid_suing;
        //设备正在使用的流量包
        //当is_ubia=true时，有效

    public String            inactive_status;
        //流量卡未激活状态（详见ESIMInactiveEnum）

    public Boolean           is_active;
        //流量卡是否已激活

    public Boolean           is_ubia;
        //是否是ubia的流量卡

    public Boolean           only_has_trial;
        //4G设备是否只有15天赠送流量包

}
