/*
 * The two device network types with their lowercase strings; Val() and getValue() return the same
 * value.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceNetTypeEnum {
    DeviceNetType4G("4g"),
    DeviceNetTypeWifi("wifi");

    private String value;

    UbiaApiType_DeviceNetTypeEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return this.value;
    }

    public String getValue() { return value; }
}
