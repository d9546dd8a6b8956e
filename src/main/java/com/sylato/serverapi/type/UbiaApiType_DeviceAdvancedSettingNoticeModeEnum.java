/*
 * Names four notification modes by their wire strings: quiet, text, push and snap. Val and
 * getValue are interchangeable accessors for the same string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceAdvancedSettingNoticeModeEnum {
    DeviceAdvancedSettingNoticeModeQuiet("quiet"),
    DeviceAdvancedSettingNoticeModeText("text"),
    DeviceAdvancedSettingNoticeModePush("push"),
    DeviceAdvancedSettingNoticeModeSnap("snap");
    private String value;
    private UbiaApiType_DeviceAdvancedSettingNoticeModeEnum(String value){
        this.value = value;
    }

    public String Val(){
        return this.value;
    }

    public String getValue(){
        return this.value;
    }
}
