/*
 * Arming switch values whose wire strings are uppercase ON and OFF; Val and getValue return them.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_AppCtlArmingSettingEnum {
    // ON
    AppCtlArmingSettingON("ON"),
    // OFF
    AppCtlArmingSettingOFF("OFF");
    private String value;

    UbiaApiType_AppCtlArmingSettingEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }

}
