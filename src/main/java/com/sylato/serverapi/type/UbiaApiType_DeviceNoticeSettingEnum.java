/*
 * On and off notice settings mapped to the strings on and off, each readable through Val() or
 * getValue().
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceNoticeSettingEnum {
    DeviceNoticeSettingOn("on"),
    DeviceNoticeSettingOff("off");

    private String value;

    UbiaApiType_DeviceNoticeSettingEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return this.value;
    }

    public String getValue() { return value; }
}
