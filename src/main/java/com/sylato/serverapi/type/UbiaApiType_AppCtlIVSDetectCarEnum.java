/*
 * Switch for IVS car detection, holding uppercase ON or OFF as its wire string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_AppCtlIVSDetectCarEnum {
    // ON
    AppCtlIVSDetectCarON("ON"),
    // OFF
    AppCtlIVSDetectCarOFF("OFF");
    private String value;

    UbiaApiType_AppCtlIVSDetectCarEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }

}
