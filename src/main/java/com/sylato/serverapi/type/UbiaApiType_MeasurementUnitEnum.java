/*
 * Maps the metric and imperial constants to their lowercase wire strings, which Val and getValue
 * both return.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_MeasurementUnitEnum {
    MeasurementUnitMetric("metric"),
    MeasurementUniImperial("imperial"),
	    ;
private String value;

    private UbiaApiType_MeasurementUnitEnum(String value) {
        this.value = value;
    }
    public String Val() {
        return this.value;
    }
    public String getValue() {
        return this.value;
    }
}
