/*
 * Reply with the detail of one push message: code, msg and a Data block holding the category,
 * device info, device and message ids, the trigger time, and both a device-activity and a
 * system-notification detail field.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetPushMessageDetailReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public String category; // 消息分类：device_activity: 设备活动消息
        public UbiaApiType_DeviceInfoV2 device_info;  // 设备基础信息
        public UbiaApiType_PushDeviceActivityDetail device_activity; // 设备活动消息
        public UbiaApiType_PushSystemNotificationDetail system_notification; // 系统通知消息
        public String device_uid; // 设备ID
        public String message_id; // 消息 id
        public Long utc_at; // 触发时间(utc ms)

    }
}
