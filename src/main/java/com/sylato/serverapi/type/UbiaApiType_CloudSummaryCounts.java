/*
 * Event totals for a summary: an overall total plus the per-type breakdown.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CloudSummaryCounts {
    public UbiaApiType_CloudSummaryTypeCounts by_type;
    public Long total;
}
