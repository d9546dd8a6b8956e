/*
 * Frequent-PIR levels, each holding its lowercase wire string from the constructor.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_AbnormalFreqPirLevelEnum {
    // 异常频繁PIR info
    AbnormalFreqPirLevelInfo("info"),
    // 异常频繁PIR warn
    AbnormalFreqPirLevelWarn("warn");
    private String value;

    UbiaApiType_AbnormalFreqPirLevelEnum(String value) {
        this.value = value;
    }

    /**
     * Returns the same string as getValue.
     */
    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }

}
