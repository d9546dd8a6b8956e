/*
 * Summary report: counts hold the overall totals, and each time bucket holds totals for its own
 * begin-to-end span at the report's bucket unit.
 */
package com.sylato.serverapi.type;

import java.util.List;

//Cloud summary report
public class UbiaApiType_CloudSummaryReport {
    public String report_id; //（报告spec的更新属于报告id更新）
    public String bucket_unit; //时间桶范围：时桶，天桶
    public Long expire_at; //报告过期时间戳
    public Long group_count; //（概览统计分组数量，按照message_count大的取3个类型分别取2个）
    public UbiaApiType_CloudSummaryCounts counts;
    public List<UbiaApiType_CloudSummaryTimeBucket> time_buckets;
}
