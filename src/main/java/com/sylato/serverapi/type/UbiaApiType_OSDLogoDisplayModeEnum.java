/*
 * Defines the OSD logo display modes: on, off, or following the device.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_OSDLogoDisplayModeEnum {
    OSDLogoDisplayModeOn("ON"),
    OSDLogoDisplayModeOff("OFF"),
    /**
     * The wire string Follow-Device keeps its capitals and hyphen, so compare it exactly.
     */
    OSDLogoDisplayModeFollowDevice("Follow-Device"),
	    ;
private String value;

    private UbiaApiType_OSDLogoDisplayModeEnum(String value) {
        this.value = value;
    }
    public String Val() {
        return this.value;
    }
    public String getValue() {
        return this.value;
    }
}
