package com.sylato.serverapi.type;

/*
title = 简单应用商品名称 + device_event.device_name
simple_message =
"device_offline":         # body == body_md_template
	"%s has offline" % device_event.device_id
"device_online":
	"%s has back online" % device_event.device_id
"device_low_battery_reminder":
	"%s battery level is at %d%%" % (device_event.device_id, device_event.extra_data.battery)
"device_offline_reminder":
	"%s hasn’t been connected for %d hours" % (device_event.device_id, device_event.extra_data.reminder_hours)
*/
public class UbiaApiType_UserNotification {
    /**
     * The class comment gives the body templates for each message type.
     */
    public String message_id;
    //device_offline device_online device_low_battery_reminder device_offline_reminder
    public String message_type;
    public String message_title;
    public String message_body;//简单应用商品名称 + device_event.device_name
    /**
     * Epoch seconds.
     */
    public Long message_utc_sec;//1970-1-1 00:00:00 UTC as 0 point
    /**
     * Supplies the device id, name and extra data that fill the body text.
     */
    public UbiaApiType_UserNotificationDeviceEvent device_event;
}
