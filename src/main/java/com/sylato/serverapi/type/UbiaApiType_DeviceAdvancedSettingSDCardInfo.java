/*
 * Holds SD card storage state as three strings, including capacity and free space.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceAdvancedSettingSDCardInfo {
    public String storage;

    public String storage_capacity;

    public String storage_free;
}
