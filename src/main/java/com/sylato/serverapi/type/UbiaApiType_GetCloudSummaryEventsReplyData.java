/*
 * Reply envelope for a page of grouped summary events, keyed by report, event type, bucket start
 * and device, with next_before_utc and has_more.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetCloudSummaryEventsReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public String report_id;

        public String event_type;

        public Long bucket_start_utc;

        public String device_uid;

        public List<UbiaApiType_CloudSummaryEventGroup> items;

        public Long next_before_utc;

        public Boolean has_more;
    }
}
