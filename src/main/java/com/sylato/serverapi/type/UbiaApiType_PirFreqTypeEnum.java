/*
 * Maps the two Pir frequency types to the codes "1_base" and "2_high"; Val and getValue return the
 * same code.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_PirFreqTypeEnum {
    PirFreqType_1("1_base"),
    PirFreqType_2("2_high"),
    ;

    private String value;

    UbiaApiType_PirFreqTypeEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
