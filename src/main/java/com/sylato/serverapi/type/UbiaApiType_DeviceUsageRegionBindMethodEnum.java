/*
 * Lists the two ways a device can be added, bluetooth and QR code. Each constant carries the
 * lowercase string used on the wire, returned by both Val and getValue.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceUsageRegionBindMethodEnum {

    /**
     * These two methods pair with the ble_ and qrcode_ prefixed codes in the usage region error
     * code enum.
     */
    DeviceUsageRegionBindMethodBLE("ble"),    // 添加设备方式-蓝牙
    DeviceUsageRegionBindMethodQRCode("qrcode");    // 添加设备方式-二维码

    // 定义一个私有变量
    private String value;

    // 构造函数，枚举类型只能为私有
    UbiaApiType_DeviceUsageRegionBindMethodEnum(String value) {
        this.value = value;
    }

    public String Val() {
       return value;
    }
    public String getValue() {
        return value;
    }
}
