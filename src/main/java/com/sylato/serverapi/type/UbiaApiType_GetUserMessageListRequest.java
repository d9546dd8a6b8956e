package com.sylato.serverapi.type;

/**
 * begin and end are UTC seconds, while message utc_at fields are in milliseconds.
 */
public class UbiaApiType_GetUserMessageListRequest {
    public String category; // 消息分类：device_activity: 设备活动消息 system_notification: 系统相关通知
    public Long begin; // 数据开始 utc 秒。默认不查询该区间外的数据，包括数据
    public Long end; // 数据结束 utc 秒。默认不查询该区间外的数据，包括数据
}
