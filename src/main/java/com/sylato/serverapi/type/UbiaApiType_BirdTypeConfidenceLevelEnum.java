/*
 * Enum of the three confidence levels, each holding the lowercase string used in a bird type's
 * confidence_level field; Val and getValue both return it.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_BirdTypeConfidenceLevelEnum {
   BirdTypeConfidenceLevelHigh("high"),   // 高置信度
   BirdTypeConfidenceLevelMedium("medium"),   // 中置信度
   BirdTypeConfidenceLevelLow("low");   // 低置信度

    private String value;
    UbiaApiType_BirdTypeConfidenceLevelEnum(String value) {
        this.value = value;
    }
    public String Val() {
        return value;
    }
    
    public String getValue() {
        return value;
    }
}
