/*
 * Three ordering groups for the device list, each mapped to the lowercase string used by the group
 * fields of the ordering request and reply types.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceListOrderingGroupEnum {
    DeviceListOrderingGroupDefault("default"),
    DeviceListOrderingGroupTop("top"),
    DeviceListOrderingGroupBottom("bottom");

    /**
     * Set once by the constructor and never changed afterwards.
     */
    private String value;

    UbiaApiType_DeviceListOrderingGroupEnum(String value) {
        this.value = value;
    }

    /**
     * Val() and getValue() return the same stored string; getValue() follows getter naming.
     */
    public String Val() {
        return this.value;
    }

    public String getValue() { return value; }
}
