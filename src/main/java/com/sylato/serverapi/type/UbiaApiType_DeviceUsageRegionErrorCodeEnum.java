/*
 * Names the outcomes of a cross-region device add as wire strings. Val and getValue both return
 * the stored string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceUsageRegionErrorCodeEnum {

    /**
     * The first constant reports success. The other four are failures, split by add method (BLE or
     * QR code) and by reason (the region is unsupported, or a SIM card from a supported country is
     * required), so a caller can pick the message from both parts.
     */
    DeviceUsageRegionErrorCodeAddSuccessRecommended("add_success_region_recommended"),    // 跨地区添加成功/推荐5G用户，不进行网络切换
    DeviceUsageRegionErrorCodeBLEUnsupported("ble_region_unsupported"),    // BLE配网方式地区不支持
    DeviceUsageRegionErrorCodeBLENeedCompatibleSIM("ble_need_compatible_sim_card"),    // BLE配网方式需要设备支持的国家的SIM卡
    DeviceUsageRegionErrorCodeQRCodeUnsupported("qrcode_region_unsupported"),    // 二维码添加方式，地区不支持
    DeviceUsageRegionErrorCodeQRCodeNeedCompatibleSIM("qrcode_need_compatible_sim_card");    // 二维码添加方式，需要设备支持的国家的SIM卡

    // 定义一个私有变量
    private String value;

    // 构造函数，枚举类型只能为私有
    UbiaApiType_DeviceUsageRegionErrorCodeEnum(String value) {
        this.value = value;
    }

    public String Val() {
       return value;
    }
    public String getValue() {
        return value;
    }
}
