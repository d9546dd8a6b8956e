/*
 * Request naming a device uid, a report type and a report date, all strings.
 */
package com.sylato.serverapi.type;

// 用于声明接口请求字段。
public class UbiaApiType_GetCloudSummaryRequest {
    public String device_uid;
    public String report_type;
    public String report_date;
}
