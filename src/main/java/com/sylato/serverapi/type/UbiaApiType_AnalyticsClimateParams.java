package com.sylato.serverapi.type;

/**
 * Climate analytics parameters; metric_category takes AnalyticsClimateMetricCategoryEnum strings.
 */
public class UbiaApiType_AnalyticsClimateParams {
    // 气象指标组, 温度, 风力, 降水
    public String metric_category;
}
