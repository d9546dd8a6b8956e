/*
 * One summary group of events that share a type, with its descriptive text, start time, event
 * count and thumbnail event items.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CloudSummaryEventGroup {
    public String group_id; //分组ID
    public String event_type; //事件类型，支持human(人)、animal(动物)、vehicle(车辆)、other(其他)。后续可扩展。
    public String text; //分组整句描述
    public Long utc_at; //分组起始时间戳
    public Long message_count; //分组事件数量
    public List<UbiaApiType_CloudSummaryEventItem> events; //分组内事件缩略图
}
