package com.sylato.serverapi.type;

/**
 * Both fields may be empty when the device is not online.
 */
public class UbiaApiType_LifetimePlanItem {
    public String icc_id;// str ICC id，在线状态非在线该字段可为空
    public String device_uid;//str ICC设备id，在线状态非在线该字段可为空
}
