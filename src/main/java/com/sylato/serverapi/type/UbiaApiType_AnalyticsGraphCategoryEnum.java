/*
 * Chart styles, line or bar, each mapped to its wire string through the constructor.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_AnalyticsGraphCategoryEnum {
    // 折线图
    AnalyticsGraphCategoryLine("line"),
    // 柱状图
    AnalyticsGraphCategoryBar("bar");
    private String value;

    UbiaApiType_AnalyticsGraphCategoryEnum(String value) {
        this.value = value;
    }

    /**
     * Identical to getValue.
     */
    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }

}
