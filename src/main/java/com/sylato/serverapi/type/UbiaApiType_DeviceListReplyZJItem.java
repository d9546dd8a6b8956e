/*
 * Device entry for the zj_items list of the V2 device list reply. It carries credentials, access
 * points and child devices by slot, net_type, router identity, card info, permissions, function
 * flags, model and location, and the UI config and dynamic-state objects.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceListReplyZJItem {
    public String device_user = null;
    public String device_pwd = null;
    public List<String> allowed_upload_device_ids = null;
    public List<UbiaApiType_AccessPointInfo> access_points = null;
    /**
     * Each child entry holds a slot, a device uid and a pairing type.
     */
    public List<UbiaApiType_DeviceListApChildDevice> child_devices = null;
    public String address_id = null;
    public Long add_utc = null;
    public Boolean is_owner = null;
    /**
     * Kept as a plain String; the net-type enum supplies the strings 4g and wifi for comparison.
     */
    public String net_type = null;
    public Boolean can_insert_sim_card = null;
    public String router_device_id = null;
    public String router_device_name = null;
    public UbiaApiType_DeviceCardInfo card_info = null;
    public String permissions = null;
    /**
     * Separate from allowed_upload_device_ids, and both lists may be null.
     */
    public List<String> device_ids = null;
    public Long model_dev_type = null;
    public String model_num = null;
    public Long dev_func = null;
    public List<Long> dev_func_ex = null;
    public String location = null;
    public Integer product_id = null;
    public Integer vendor_id = null;
    public Integer zone_id = null;
    public UbiaApiType_ConfigForAppUI cfg_app_ui = null;
    public UbiaApiType_DeviceDynamicInfoV2 dynamic_info = null;
}
