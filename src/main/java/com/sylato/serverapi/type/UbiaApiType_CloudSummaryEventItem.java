/*
 * Thumbnail event inside a summary group; its fields have the same names and Java types as the
 * matching fields of the V2 cloud list item, so values copy across without conversion.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CloudSummaryEventItem {
    public String itemid; //事件ID，对应/cloud/list-v2接口（^）返回的数据中事件的itemid的值。
    public String bucket; //存储桶，对应/cloud/list-v2接口（^）返回的数据中事件的bucket。
    public String end_point; //存储服务商地址，对应/cloud/list-v2接口（^）返回的数据中事件的end_point的值。
    public String img; //图片key，对应/cloud/list-v2接口（^）返回的数据中事件的img的值。
    public String img_url; //事件缩略图URL，对应/cloud/list-v2接口（^）返回的数据中事件的img_url的值。
    /**
     * A boxed Long, so an absent expiry stays null instead of reading as 0.
     */
    public Long img_expire; //图片过期时间，对应/cloud/list-v2接口（^）返回的数据中事件的img_expire的值。
    public Long et_utc; //事件时间戳，对应/cloud/list-v2接口（^）返回的数据中事件的et_utc的值。
    public Integer cp; //事件付费状态，对应/cloud/list-v2接口（^）返回的数据中事件的cp的值。
    public Integer status; //事件状态，对应/cloud/list-v2接口（^）返回的数据中事件的status的值。
}
