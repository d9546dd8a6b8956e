package com.sylato.serverapi.type;

/**
 * An empty esim_eid means the device is not eSIM or the value is invalid.
 */
public class UbiaApiType_IccidInfoItem {
    public String iccid; // 卡号
    public String device_id; // 设备ID
    public Boolean is_new_purchase; // 是否首次购买（由服务器缓存）
    public String esim_eid; // eSIM 标识: 空表示非 eSIM 设备或无效值
}
