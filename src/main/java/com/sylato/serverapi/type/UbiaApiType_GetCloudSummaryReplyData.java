/*
 * Reply envelope for one device summary report. Its data holds the type, date, status and
 * timezone, the UTC period begin and end, the summary text, the important events and the report
 * object. Every field inside data is a nullable reference.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetCloudSummaryReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public String device_uid;

        public String report_type;

        public String report_date;

        public String status;

        public Integer timezone;

        public Long period_begin_utc;

        public Long period_end_utc;

        public UbiaApiType_CloudSummaryText summary;

        public List<UbiaApiType_CloudSummaryImportantEvent> important_events;

        public UbiaApiType_CloudSummaryReport report;
    }
}
