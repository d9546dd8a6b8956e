/*
 * Selects a single year for monthly analytics.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AnalyticsMonthlyParams {
    // 年份
    public Integer year;
}
