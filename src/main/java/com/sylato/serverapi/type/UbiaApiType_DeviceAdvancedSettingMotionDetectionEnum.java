/*
 * Lists the motion detection sensitivity levels plus off, each tied to the lowercase string that
 * is sent or received. Val and getValue return the identical stored value.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceAdvancedSettingMotionDetectionEnum {
    DeviceAdvancedSettingMotionDetectionOff("off"),
    DeviceAdvancedSettingMotionDetectionHigh("high"),
    DeviceAdvancedSettingMotionDetectionMedium("medium"),
    DeviceAdvancedSettingMotionDetectionLow("low");
    private String value;
    private UbiaApiType_DeviceAdvancedSettingMotionDetectionEnum(String value){
        this.value = value;
    }

    public String Val(){
        return this.value;
    }

    public String getValue(){
        return this.value;
    }
}
