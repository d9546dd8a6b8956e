/*
 * Three share roles mapped to lowercase strings; Val() and getValue() return the same value.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceShareRoleEnum {
    DeviceShareRole_Admin("admin"),
    DeviceShareRole_User("user"),
    DeviceShareRole_Guest("guest");

    private String value;

    UbiaApiType_DeviceShareRoleEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return this.value;
    }

    public String getValue() { return value; }
}
