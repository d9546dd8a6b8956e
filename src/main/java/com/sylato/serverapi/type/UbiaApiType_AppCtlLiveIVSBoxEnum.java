/*
 * Switch for IVS boxes in live view, holding uppercase ON or OFF as its wire string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_AppCtlLiveIVSBoxEnum {
    // ON
    AppCtlLiveIVSBoxON("ON"),
    // OFF
    AppCtlLiveIVSBoxOFF("OFF");
    private String value;

    UbiaApiType_AppCtlLiveIVSBoxEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }

}
