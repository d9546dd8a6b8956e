/*
 * Maps Android and iOS to the lowercase names "android" and "ios"; Val and getValue return the
 * same string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_PlatformOSNameEnum {
    PlatformOSName_Android("android"),
    PlatformOSName_iOS("ios"),
    ;

    private String value;

    UbiaApiType_PlatformOSNameEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
