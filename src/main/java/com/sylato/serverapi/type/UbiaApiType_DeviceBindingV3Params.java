/*
 * Collects every field a binding request may carry: device codes, physical and eSIM card
 * identifiers, network and pairing details, login credentials, a nonce and timestamp, access
 * points and cloud bucket preferences. All fields are reference types, so any field left unset
 * stays null.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceBindingV3Params {
    public Long dev_func;

    public Long dev_type;

    public Boolean has_physical_card;

    /**
     * The two numbered ICCID fields sit beside the unnumbered icc_id below, and all three are
     * separate fields.
     */
    public String icc_id_1;

    public String icc_id_2;

    public String icc_id;

    public Boolean is_embedded_esim;

    public String esim_eid;

    public List<UbiaApiType_ESIMIccid> esim_iccids;

    public String imei;

    public Long sim_slot_id;

    public String ap_pairing_type;

    public String bind_method;

    public String uid;

    public String login_id;

    public String login_pwd;

    public String version;

    public String alexa_id;

    public Integer model_num;

    public String temp_token;

    public String json_app_info;

    public Integer type;

    public String only_appid;

    public String zj_token;

    public String zj_type;

    public Integer zj_slot;

    public String zj_router_uid;

    public List<Long> dev_func_ex;

    public List<Long> cloud_func;

    public String nonce;

    public Long timestamp;

    public String net_type;

    public List<UbiaApiType_AccessPointInfo> access_points;

    public Boolean is_ipv6;

    public List<Long> want_cloud_bucket_cp;

    public Integer enable_oss_key;
}
