/*
 * Maps the two speed units to their strings, km/h and mi/h, slash included. Both accessors return
 * that text.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceAdvancedSettingSpeedUnitEnum {
    DeviceAdvancedSettingSpeedUnitKMH("km/h"),
    DeviceAdvancedSettingSpeedUnitMIH("mi/h");
    private String value;
    private UbiaApiType_DeviceAdvancedSettingSpeedUnitEnum(String value){
        this.value = value;
    }

    public String Val(){
        return this.value;
    }

    public String getValue(){
        return this.value;
    }
}
