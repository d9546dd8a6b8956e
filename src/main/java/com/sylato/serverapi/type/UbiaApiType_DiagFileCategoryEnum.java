/*
 * Lists the categories of diagnostic log files, payment and device add. Each constant carries the
 * lowercase string sent on the wire, returned by both Val and getValue.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DiagFileCategoryEnum {

    DiagFileCategoryPayment("payment"),    // 支付相关日志
    DiagFileCategoryDeviceAdd("device_add");    // 添加设备相关日志

    // 定义一个私有变量
    private String value;

    // 构造函数，枚举类型只能为私有
    UbiaApiType_DiagFileCategoryEnum(String value) {
        this.value = value;
    }

    public String Val() {
       return value;
    }
    public String getValue() {
        return value;
    }
}
