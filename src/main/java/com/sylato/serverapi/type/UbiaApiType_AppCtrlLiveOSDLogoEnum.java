/*
 * Switch for the OSD logo in live view, mapped to uppercase ON and OFF strings.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_AppCtrlLiveOSDLogoEnum {
    // ON
    AppCtrlLiveOSDLogoON("ON"),
    // OFF
    AppCtrlLiveOSDLogoOFF("OFF");
    private String value;

    UbiaApiType_AppCtrlLiveOSDLogoEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }

}
