/*
 * Describes a device's SIM or eSIM card: three ICCID fields, the eSIM EID, package expiry and
 * traffic status strings, an expiry time, remaining traffic in MB and days, and several flags for
 * locking, disabling and policy hints.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceCardInfo {
    public String icc_id;

    public String icc_id_1;

    public String icc_id_2;

    public Boolean using_card_is_esim;

    public String esim_eid;

    public String card_pkg_expire_status;

    public String card_pkg_flow_status;

    public Long expire_utc;

    public Double traffic_remain_mb;

    public Integer traffic_remain_day;

    public Boolean is_flag_import;

    public Boolean is_lifetime_plan;

    public Boolean is_ubia_card;

    public Boolean is_ubia_esim;

    public Boolean is_lock;

    public String card_disable_reason;

    public String card_disable_note;

    public Boolean is_pkg_bound_on_user;

    public Boolean policy_suggest_sync_traffic;

    public Boolean policy_hint_use_ubia;
}
