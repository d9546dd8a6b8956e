/*
 * Summary time bucket unit, either hour or day, stored as a lowercase string that Val() and
 * getValue() both return.
 */
package com.sylato.serverapi.type;

//Cloud summary bucket unit.
public enum UbiaApiType_CloudSummaryBucketUnitEnum {
    CloudSummaryBucketUnitHour("hour"),
    CloudSummaryBucketUnitDay("day"),
    ;

    private String value;
    UbiaApiType_CloudSummaryBucketUnitEnum(String value) {
        this.value = value;
    }
    public String Val() { return value; }

    public String getValue() {
        return value;
    }
}
