/*
 * Lists device capabilities, each string prefixed with a number and an underscore, as in
 * 1_geo_pos. Val and getValue return that full string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceCapabilityEnum {
    DeviceCapability_GetGeoPosition("1_geo_pos"),
    DeviceCapability_PowerOnSocket("2_power_on_socket"),
    DeviceCapability_Bird("3_bird"),
    DeviceCapability_Animal("4_animal");
    private String value;
    private UbiaApiType_DeviceCapabilityEnum(String value){
        this.value = value;
    }

    public String Val() { return this.value; }

    public String getValue(){
        return this.value;
    }
}
