/*
 * Metric groups for climate analytics, each carrying its lowercase wire string; Val and getValue
 * return the same value.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_AnalyticsClimateMetricCategoryEnum {
    // 气温
    AnalyticsClimateMetricCategoryTemperature("temperature"),
    // 风力
    AnalyticsClimateMetricCategoryWindForce("wind_force"),
    // 降水
    AnalyticsClimateMetricCategoryPrecipitation("precipitation");
    /**
     * Set once in the constructor and never changed.
     */
    private String value;

    UbiaApiType_AnalyticsClimateMetricCategoryEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }

}
