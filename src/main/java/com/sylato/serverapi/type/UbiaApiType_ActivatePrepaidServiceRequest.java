/*
 * Pairs a serial code with the device UID it should activate.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ActivatePrepaidServiceRequest {
    // 序列号
    public String code;
    // 激活的设备UID
    public String device_uid;
}
