/*
 * Confidence levels high, medium and low, each holding the lowercase string used on the wire.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_AnimalConfidenceLevelEnum {
    // 高
    AnimalConfidenceLevelHigh("high"),
    // 中
    AnimalConfidenceLevelMedium("medium"),
    // 低
    AnimalConfidenceLevelLow("low");
    private String value;

    UbiaApiType_AnimalConfidenceLevelEnum(String value) {
        this.value = value;
    }

    /**
     * Returns the same string as getValue.
     */
    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }

}
