/*
 * Names the geofence shapes as wire strings. There is one so far, circle, returned by both Val and
 * getValue.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_FenceTypeEnum {

    FenceTypeCircle("circle");    // 圆

    // 定义一个私有变量
    private String value;

    // 构造函数，枚举类型只能为私有
    UbiaApiType_FenceTypeEnum(String value) {
        this.value = value;
    }

    public String Val() {
       return value;
    }
    public String getValue() {
        return value;
    }
}
