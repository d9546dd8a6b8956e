package com.sylato.serverapi.type;

/**
 * utc_at is in milliseconds.
 */
public class UbiaApiType_LatestMessageSimpleInfo {
    public String message_id; // 消息 id
    public String category; // 消息分类：device_activity: 设备活动消息
    public String device_uid; // 设备ID
    public Long utc_at; // 触发时间(utc ms)

}
