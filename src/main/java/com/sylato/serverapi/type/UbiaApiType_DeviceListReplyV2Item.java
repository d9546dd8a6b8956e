/*
 * One entry in the V2 device list items. It gives the display name, ownership, zone, notification
 * state with a pause time and a notice info list, geo info, and this device's ordering group and
 * index.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceListReplyV2Item {
    public String address_id = null;
    public String device_name = null;
    public Long add_utc = null;
    public Boolean is_owner = null;
    public String device_uid = null;
    public String ps_name = null;
    public Integer zone_id = null;
    public Integer alexa_status = null;
    public Boolean can_insert_sim_card = null;
    public Boolean notice_on = null;
    // 当前 通知暂停到的时间戳
    public Long notice_pause_until_utc = null;
    public List<UbiaApiType_ExtNoticeInfo> notice_info_list = null;
    public UbiaApiType_GeoInfo geo_info = null;
    /**
     * ordering carries the group name and position index for this device.
     */
    public UbiaApiType_DeviceListReplyV2ItemOrdering ordering = null;
}
