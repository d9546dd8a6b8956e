/*
 * Selects a month of a given year for hourly analytics.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AnalyticsHourlyParams {
    // 月份
    public Integer month;
    // 年份
    public Integer year;
}
