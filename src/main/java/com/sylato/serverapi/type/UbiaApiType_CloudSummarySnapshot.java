/*
 * Has the same fields as the summary report type, so one can be copied into the other field by
 * field, but they remain distinct types.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CloudSummarySnapshot {
    public String report_id; //（报告spec的更新属于报告id更新）
    public String bucket_unit; //时间桶范围：时桶，天桶
    public Long expire_at; //快照过期时间戳
    public Long group_count; //（概览统计分组数量，按照message_count大的取3个类型分别取2个）
    public UbiaApiType_CloudSummaryCounts counts;
    public List<UbiaApiType_CloudSummaryTimeBucket> time_buckets;

}
