/*
 * Request for summary events; all six fields, including before_utc and limit, are nullable wrapper
 * types.
 */
package com.sylato.serverapi.type;

// 用于声明接口请求字段。
public class UbiaApiType_GetCloudSummaryEventsRequest {
    public String device_uid;
    public String report_id;
    public String event_type;
    public Long bucket_start_utc;
    public Long before_utc;
    public Integer limit;
}
