/*
 * Generic on/off flag mapped to uppercase ON and OFF strings, returned by Val or getValue.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_AppCtlFlagEnum {
    // ON
    AppCtlFlagOn("ON"),
    // OFF
    AppCtlFlagOff("OFF");
    private String value;

    UbiaApiType_AppCtlFlagEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }

}
