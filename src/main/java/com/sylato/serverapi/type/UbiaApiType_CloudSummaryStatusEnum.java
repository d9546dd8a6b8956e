/*
 * Generation status of a summary as a lowercase string, exposed through the twin accessors Val()
 * and getValue().
 */
package com.sylato.serverapi.type;

// Cloud summary status in report/snapshot data
public enum UbiaApiType_CloudSummaryStatusEnum {
    CloudSummaryStatusReady("ready"),
    CloudSummaryStatusGenerating("generating"),
    /**
     * Empty is its own status, distinct from error.
     */
    CloudSummaryStatusEmpty("empty"),
    CloudSummaryStatusError("error"),
    ;

    private String value;
    UbiaApiType_CloudSummaryStatusEnum(String value) {
        this.value = value;
    }
    public String Val() { return value; }

    public String getValue() {
        return value;
    }
}
