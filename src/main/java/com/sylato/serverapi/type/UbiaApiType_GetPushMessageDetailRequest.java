/*
 * Request that identifies one push message by category, device uid and message id.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetPushMessageDetailRequest {
    public String category; // 消息分类：device_activity: 设备活动消息
    public String device_uid; // 设备ID
    public String message_id; // 消息ID
}
