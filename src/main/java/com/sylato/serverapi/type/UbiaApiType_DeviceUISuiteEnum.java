/*
 * Maps each device UI suite constant to the lowercase string sent on the wire. Val and getValue
 * both return that same string, and there is one constant so far.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceUISuiteEnum {

    DeviceUISuite_VendorCustomA("vendor_custom_A");    // 定制化A型

    // 定义一个私有变量
    private String value;

    // 构造函数，枚举类型只能为私有
    UbiaApiType_DeviceUISuiteEnum(String value) {
        this.value = value;
    }

    public String Val() {
       return value;
    }
    public String getValue() {
        return value;
    }
}
