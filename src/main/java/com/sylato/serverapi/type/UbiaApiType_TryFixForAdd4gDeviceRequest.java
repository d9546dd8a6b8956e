/*
 * Request naming the device and ICCID the fix is attempted for.
 */
package com.sylato.serverapi.type;

//UbiaApiType_TryFixForAdd4gDeviceRequest 尝试修复4G设备未激活的问题
public class UbiaApiType_TryFixForAdd4gDeviceRequest {
    public String  device_id;
    public String  iccid;
}
