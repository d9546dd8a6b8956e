/*
 * Full device record that appears in the V2 device list reply (infos) and in the temp-token reply
 * (device_info_items). It bundles credentials, type and access-point data, geo and fence settings,
 * ownership and sharing, service and notice flags, and nested card, dynamic-state, pet-avatar and
 * UI-config objects. Every field is a nullable wrapper that starts at null, so readers must
 * null-check before unboxing any Boolean, Integer or Long.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceInfoV2 {
    public String device_pwd = null;
    public Long device_type = null;
    public Boolean is_panoramic_device = null;
    public String ap_device_token = null;
    /**
     * Used together with access_points and is_ap_device to describe access-point setups; both
     * lists may be null.
     */
    public List<String> allowed_upload_device_ids = null;
    public Boolean is_ap_device = null;
    public List<UbiaApiType_AccessPointInfo> access_points = null;
    public String json_app_info = null;
    public List<UbiaApiType_GeoPointInfo> geo_points = null;
    public Integer time_diff = null;
    /**
     * want_work_mode and cur_work_mode are independent Integers, so a requested mode can differ
     * from the current one.
     */
    public Integer want_work_mode = null;
    public Integer cur_work_mode = null;
    /**
     * fence_info nests DeviceInfoFence, which in turn may nest a circle shape, so reading a radius
     * needs two null checks.
     */
    public UbiaApiType_DeviceInfoFence fence_info = null;
    public Integer zone_id = null;
    public Long add_utc = null;
    public Boolean is_owner = null;
    public String alexa_id = null;
    public Integer alexa_status = null;
    public String device_uid = null;
    public String permissions = null;
    public String device_user = null;
    public String address_id = null;
    public String belong_uid = null;
    public UbiaApiType_GeoInfo geo_info = null;
    public List<UbiaApiType_ExtNoticeInfo> ext_notice_info_list = null;
    public Boolean can_insert_sim_card = null;
    public Long model_dev_type = null;
    public UbiaApiType_DeviceInfoPetAvatar pet_avatar = null;
    public String device_ui_suite = null;
    public Boolean is_dst_enabled = null;
    public Boolean is_included_in_4g_relay_flow_service = null;
    public List<String> capabilities = null;
    public UbiaApiType_DeviceCardInfo card_info = null;
    public UbiaApiType_DeviceDynamicInfoV2 dynamic_info = null;
    public Boolean hide_cloud_video_expire = null;
    public UbiaApiType_ZJRouterInfo zj_router_info = null;
    public String ps_name = null;
    public String device_name = null;
    public String location = null;
    public String model_num = null;
    public Integer vendor_id = null;
    public Integer product_id = null;
    /**
     * dev_func is one Long while dev_func_ex is a list of Longs; any extended values live only in
     * the list.
     */
    public List<Long> dev_func_ex = null;
    public Long dev_func = null;
    /**
     * Held as a plain String, not as DevicePetMonitorWorkModeEnum, so any mapping to that enum has
     * to go through its getValue() strings.
     */
    public String pet_monitor_work_mode = null;
    public Boolean is_cloud_storage_opened = null;
    public Boolean is_lifetime_free_today_cloud = null;
    public Boolean has_cloud_storage = null;
    public Boolean has_ticket_service = null;
    public Boolean is_notice_enabled = null;
    public UbiaApiType_ConfigForAppUI cfg_app_ui = null;
    /**
     * Long timestamp for a notice pause, kept beside is_notice_enabled, which is a separate flag.
     */
    public Long notice_pause_until_utc = null;
}
