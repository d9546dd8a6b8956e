/*
 * Lists the eSIM profile operations as wire strings: pull, enable and delete. Val and getValue
 * both return the string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_ESIMEventNameEnum {

    /**
     * These strings fill the event field of the eSIM event type, whose event_id is built from eid
     * plus this name.
     */
    ESIMEventNamePullProfile("esim_pull_profile"),    // 拉取profiles
    ESIMEventNameEnableProfile("esim_enable_profile"),    // 开启profiles
    ESIMEventNameDeleteProfile("esim_delete_profile");    // 删除profiles

    // 定义一个私有变量
    private String value;

    // 构造函数，枚举类型只能为私有
    UbiaApiType_ESIMEventNameEnum(String value) {
        this.value = value;
    }

    public String Val() {
       return value;
    }
    public String getValue() {
        return value;
    }
}
