/*
 * Plain holder for a PIR event's level, event id and device uid.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AbnormalFreqPirEvent {
    // 异常频繁PIR等级
    public String abnormal_level;
    // 事件id
    public String event_id;
    // 设备id
    public String uid;
}
