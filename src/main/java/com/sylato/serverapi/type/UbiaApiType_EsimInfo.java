/*
 * Status of a device's data card: expiry as UTC seconds, an unlimited flag, the ICCID in use,
 * activation state with an inactive reason string, and whether only the trial package is present.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_EsimInfo {
    public Long              expired_at_utc;
        //过期时间（UTC时间戳，秒）

    public Boolean           flow_unlimit;
        //流量卡是否流量不限

    public String            iccid_using;
        //流量卡的iccid

    public String            inactive_status;
        //流量卡未激活状态（详见ESIMInactiveEnum）

    public Boolean           is_active;
        //流量卡是否已激活

    public Boolean           is_ubia;
        //是否是ubia的流量卡

    public Boolean           only_has_trial;
        //4G设备是否只有15天赠送流量包

}
