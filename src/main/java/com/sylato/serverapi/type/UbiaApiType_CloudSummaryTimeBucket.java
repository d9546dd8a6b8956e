/*
 * One time bucket in a summary: its begin and end times, its event total and its per-type split.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CloudSummaryTimeBucket {
    public Long begin_utc; //时桶的开始时间戳
    public Long end_utc; //时桶的结束时间戳
    public Long total; //时桶内事件总数
    public UbiaApiType_CloudSummaryTypeCounts by_type; //时桶内事件类型分布
}
