/*
 * Pairs the two mains frequency options with their strings, which keep a capital H, as in 60Hz and
 * 50Hz. Both accessors return that string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceAdvancedSettingPowerFrequencyEnum {
    DeviceAdvancedSettingPowerFrequency60Hz("60Hz"),
    DeviceAdvancedSettingPowerFrequency50Hz("50Hz");
    private String value;
    private UbiaApiType_DeviceAdvancedSettingPowerFrequencyEnum(String value){
        this.value = value;
    }

    public String Val(){
        return this.value;
    }

    public String getValue(){
        return this.value;
    }
}
