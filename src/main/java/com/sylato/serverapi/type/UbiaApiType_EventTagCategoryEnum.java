/*
 * Names the event tag categories used for totals. There is one so far, bird, stored as the wire
 * string returned by both Val and getValue.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_EventTagCategoryEnum {

    EventTagCategoryBird("bird");    // 鸟种总数

    // 定义一个私有变量
    private String value;

    // 构造函数，枚举类型只能为私有
    UbiaApiType_EventTagCategoryEnum(String value) {
        this.value = value;
    }

    public String Val() {
       return value;
    }
    public String getValue() {
        return value;
    }
}
