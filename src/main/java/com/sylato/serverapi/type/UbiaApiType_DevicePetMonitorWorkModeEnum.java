/*
 * Five pet-monitor work modes, each string prefixed by a digit from 0 to 4 followed by the mode
 * name, so the number and the text always travel together.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DevicePetMonitorWorkModeEnum {
    /**
     * The prefix digits follow declaration order, so ordinal() equals each prefix here; reordering
     * the constants would break that match.
     */
    DevicePetMonitorWorkModeStandard("0_standard"),
    DevicePetMonitorWorkModeStandardSitting("1_standard_sitting"),
    DevicePetMonitorWorkModePowerSavingSitting("2_power_saving_sitting"),
    DevicePetMonitorWorkModeStandardWalking("3_standard_walking"),
    DevicePetMonitorWorkModePowerSavingWalking("4_power_saving_walking");

    private String value;

    UbiaApiType_DevicePetMonitorWorkModeEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return this.value;
    }

    public String getValue() { return value; }
}
