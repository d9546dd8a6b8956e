/*
 * Attaches a list of bird tags to one event, identified by device uid, event id and category.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_PutCloudEventTagRequest {
    public List<UbiaApiType_EventBirdTag> bird_tags;  //鸟类标签数组
    public String category;             //事件类型
    public String device_uid;           //设备ID
    public String event_id;             //事件ID
}
