/*
 * Filter options for summary events, each bound to a lowercase string that Val() and getValue()
 * return.
 */
package com.sylato.serverapi.type;

//Frontend event filter option
public enum UbiaApiType_CloudSummaryEventFilterEnum {
    /**
     * Unlike the summary event type enum, this one adds an all option on top of human, vehicle,
     * animal and other.
     */
    CloudSummaryEventFilterAll("all"),
    CloudSummaryEventFilterHuman("human"),
    CloudSummaryEventFilterVehicle("vehicle"),
    CloudSummaryEventFilterAnimal("animal"),
    CloudSummaryEventFilterOther("other"),
    ;

    private String value;
    UbiaApiType_CloudSummaryEventFilterEnum(String value) {
        this.value = value;
    }
    public String Val() { return value; }

    public String getValue() {
        return value;
    }
}
