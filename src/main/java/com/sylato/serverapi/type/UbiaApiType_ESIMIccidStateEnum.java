/*
 * Enables or disables an eSIM ICCID as an int code: 0 means disabled and 1 means enabled. Unlike
 * the string enums nearby, Val and getValue return this int.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_ESIMIccidStateEnum {

    ESIMIccidStateDisabled(0),    // 未启用
    ESIMIccidStateEnabled(1);    // 已启用

    // 定义一个私有变量
    private int value;

    // 构造函数，枚举类型只能为私有
    UbiaApiType_ESIMIccidStateEnum(int value) {
        this.value = value;
    }

    public int Val() {
        return value;
    }
    public int getValue() {
        return value;
    }
}
