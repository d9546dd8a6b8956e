/*
 * Lists six PIR sensitivity choices, off plus five levels, each tied to its wire string. Two-word
 * levels use an underscore, so MediumHigh carries medium_high rather than a camel-case form.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceAdvancedSettingPirDetectionEnum {
    DeviceAdvancedSettingPirDetectionOff("off"),
    DeviceAdvancedSettingPirDetectionHigh("high"),
    DeviceAdvancedSettingPirDetectionMediumHigh("medium_high"),
    DeviceAdvancedSettingPirDetectionMedium("medium"),
    DeviceAdvancedSettingPirDetectionMediumLow("medium_low"),
    DeviceAdvancedSettingPirDetectionLow("low");
    private String value;
    private UbiaApiType_DeviceAdvancedSettingPirDetectionEnum(String value){
        this.value = value;
    }

    public String Val(){
        return this.value;
    }

    public String getValue(){
        return this.value;
    }
}
