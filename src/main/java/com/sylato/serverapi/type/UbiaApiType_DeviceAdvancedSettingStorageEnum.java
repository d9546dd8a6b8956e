/*
 * Maps the storage switch to the strings on and off. On is declared first, which matters to any
 * code that relies on ordinal or values().
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceAdvancedSettingStorageEnum {
    DeviceAdvancedSettingStorageOn("on"),
    DeviceAdvancedSettingStorageOff("off");
    private String value;
    private UbiaApiType_DeviceAdvancedSettingStorageEnum(String value){
        this.value = value;
    }

    public String Val(){
        return this.value;
    }

    public String getValue(){
        return this.value;
    }
}
