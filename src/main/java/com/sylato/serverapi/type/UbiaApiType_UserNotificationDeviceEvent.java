package com.sylato.serverapi.type;

//UserNotificationDeviceEvent 设备状态事件
public class UbiaApiType_UserNotificationDeviceEvent {
    //ubell device uid
    public String device_id;
    //ubell device nickname //if nickname is empty，use device_id in simple message
    public String device_name;
    //device_offline device_online device_low_battery_reminder device_offline_reminder
    public String event_type;
    /**
     * Epoch seconds.
     */
    public Long event_utc_sec;//1970-1-1 00:00:00 UTC as 0 point

}
