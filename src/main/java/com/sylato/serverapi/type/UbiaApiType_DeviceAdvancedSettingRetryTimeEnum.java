/*
 * Lists retry intervals as hour strings from 1h to 16h, each double the one before. The value is
 * text only, so any numeric use requires parsing the digits.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceAdvancedSettingRetryTimeEnum {
    DeviceAdvancedSettingRetryTime1h("1h"),
    DeviceAdvancedSettingRetryTime2h("2h"),
    DeviceAdvancedSettingRetryTime4h("4h"),
    DeviceAdvancedSettingRetryTime8h("8h"),
    DeviceAdvancedSettingRetryTime16h("16h");
    private String value;
    private UbiaApiType_DeviceAdvancedSettingRetryTimeEnum(String value){
        this.value = value;
    }

    public String Val(){
        return this.value;
    }

    public String getValue(){
        return this.value;
    }
}
