package com.sylato.serverapi.type;

/**
 * When paying for shared flow, device_id is the target device.
 */
public class UbiaApiType_CardFlowOrderDevice {
    public String device_id;    // 表示设备 ID, 注：支付分享流量时，这里是目标设备的 ID
    public String standard_package_id;    // 表示设置关联的套餐 ID 值, 可从 card_services 接口中获取
}
