/*
 * Maps each LED indicator setting to its lowercase wire string. Val and getValue both return that
 * same string, so either may be used.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceAdvancedSettingLedIndicatorEnum {
    DeviceAdvancedSettingLedIndicatorOff("off"),
    DeviceAdvancedSettingLedIndicatorOn("on");
    private String value;
    private UbiaApiType_DeviceAdvancedSettingLedIndicatorEnum(String value){
        this.value = value;
    }

    public String Val(){
        return this.value;
    }

    public String getValue(){
        return this.value;
    }
}
