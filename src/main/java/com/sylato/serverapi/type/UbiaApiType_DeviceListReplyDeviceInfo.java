/*
 * Flat device entry in a device list reply, mixing identity, status, timing, account, service, SIM
 * and battery fields. Most values are Long or Boolean wrappers rather than primitives, so absent
 * keys stay null.
 */
package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

public class UbiaApiType_DeviceListReplyDeviceInfo {
    public Long id = null;
    /**
     * import is a reserved word in Java and cannot be a field name, so Moshi reads and writes this
     * field under the JSON key import; without the annotation the key would be f_import.
     */
    @Json(name = "import")
    public Boolean f_import = null;
    public Boolean battery_flag = null;
    public String icc_id = null;
    public String device_uid = null;
    public String name = null;
    public String ps_name = null;
    public String status = null;
    public Long type = null;
    public String location = null;
    public Long active_utc = null;
    public String permissions = null;
    public String model_num = null;
    /**
     * zone_id and zoneid are both kept as separate Long fields, each bound to its own JSON key.
     */
    public Long zone_id = null;
    public Long zoneid = null;
    /**
     * enable_dst is a Long here, whereas DeviceMessageCalendarItem holds a Boolean under the same
     * name.
     */
    public Long enable_dst = null;
    public Long time_diff = null;
    public Long product_id = null;
    public String role_name = null;
    public String cam_user = null;
    public String cam_pwd = null;
    public String belong = null;
    public Long cloud = null;
    public Long family = null;
    public Long free_service = null;
    /**
     * traffic_remain is the only floating-point field in this class.
     */
    public Double traffic_remain = null;
    public Long owner = null;
    public Long traffic_end = null;
    public Long signal = null;
    public Long ticket_service = null;
    public Long work_mode_new = null;
    public Long notice = null;
    public Long dev_func = null;
    public Long work_mode_cur = null;
    public Long alexa_status = null;
    public Long add_time = null;
    public Long expire_utc = null;
    public Long our_sim = null;
    public String device_token = null;
    public Long battery = null;
    public String sim_disable_reason = null;
}
