/*
 * Classifies an eSIM ICCID as either a provisioning card or an operational card. The wire strings
 * are provision and operational, returned by both Val and getValue.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_ESIMIccidTypeEnum {

    ESIMIccidTypeProvision("provision"),    // 云管卡
    ESIMIccidTypeOperational("operational");    // 普通卡

    // 定义一个私有变量
    private String value;

    // 构造函数，枚举类型只能为私有
    UbiaApiType_ESIMIccidTypeEnum(String value) {
        this.value = value;
    }

    public String Val() {
       return value;
    }
    public String getValue() {
        return value;
    }
}
