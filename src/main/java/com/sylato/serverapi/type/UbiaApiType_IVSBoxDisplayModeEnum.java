/*
 * Enum of display modes for the IVS box, each mapped to its wire string: always on, always off, or
 * following the device; both accessors return that string.
 */
package com.sylato.serverapi.type;

// 电子栅栏显示模式
public enum UbiaApiType_IVSBoxDisplayModeEnum {
    /**
     * 总是显示
     */
    IVSBoxDisplayModeOn("ON"),
    /**
     * 总不显示
     */
    IVSBoxDisplayModeOff("OFF"),
    /**
     * 跟随设备
     */
    IVSBoxDisplayModeFollowDevice("Follow-Device"),
    ;

    private String value;

    UbiaApiType_IVSBoxDisplayModeEnum(String v) {
        value = v;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
