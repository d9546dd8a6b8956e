/*
 * Summary event types as lowercase strings; they match the names of the per-type count fields
 * human, vehicle, animal and other.
 */
package com.sylato.serverapi.type;

//Ai identifies recognition object types
public enum UbiaApiType_CloudSummaryEventTypeEnum {
    /**
     * There is no all constant here; the filter enum adds that one.
     */
    CloudSummaryEventTypeHuman("human"),
    CloudSummaryEventTypeVehicle("vehicle"), //bike,motorcycle,car,bus,truck
    CloudSummaryEventTypeAnimal("animal"), //dog,cat
    CloudSummaryEventTypeOther("other"),
    ;

    private String value;
    UbiaApiType_CloudSummaryEventTypeEnum(String value) {
        this.value = value;
    }
    public String Val() { return value; }

    public String getValue() {
        return value;
    }
}
