/*
 * Maps the two scene modes, normal and night, to their lowercase wire strings. Val and getValue
 * return the same stored value.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceAdvancedSettingSceneModeEnum {
    DeviceAdvancedSettingSceneModeNormal("normal"),
    DeviceAdvancedSettingSceneModeNight("night");
    private String value;
    private UbiaApiType_DeviceAdvancedSettingSceneModeEnum(String value){
        this.value = value;
    }

    public String Val(){
        return this.value;
    }

    public String getValue(){
        return this.value;
    }
}
