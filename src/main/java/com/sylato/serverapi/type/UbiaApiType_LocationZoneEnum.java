/*
 * Enum of location zones, each tied to an integer code from 1 to 4; unlike the string-backed
 * enums, Val() and getValue() return int.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_LocationZoneEnum {
    /**
     * 美国
     */
    ZONE_UnitedStates(1),
    /**
     * 欧洲
     */
    ZONE_Europe(2),
    /**
     * 亚洲
     */
    ZONE_Asia(3),
    /**
     * 中国
     */
    ZONE_China(4),

    ;
    UbiaApiType_LocationZoneEnum(int v) {
        value = v;
    }

    private int value;

    public int Val() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
