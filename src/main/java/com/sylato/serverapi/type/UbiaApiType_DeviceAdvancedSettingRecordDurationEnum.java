/*
 * Lists recording length choices as strings with an s suffix, from 1s to 60s, plus full_time,
 * which has no numeric part. The enum holds no number, so callers that need seconds must parse the
 * string themselves.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceAdvancedSettingRecordDurationEnum {
    DeviceAdvancedSettingRecordDuration1s("1s"),
    DeviceAdvancedSettingRecordDuration5s("5s"),
    DeviceAdvancedSettingRecordDuration10s("10s"),
    DeviceAdvancedSettingRecordDuration15s("15s"),
    DeviceAdvancedSettingRecordDuration20s("20s"),
    DeviceAdvancedSettingRecordDuration30s("30s"),
    DeviceAdvancedSettingRecordDuration60s("60s"),
    DeviceAdvancedSettingRecordDurationFullTime("full_time");
    private String value;
    private UbiaApiType_DeviceAdvancedSettingRecordDurationEnum(String value){
        this.value = value;
    }

    public String Val(){
        return this.value;
    }

    public String getValue(){
        return this.value;
    }
}
