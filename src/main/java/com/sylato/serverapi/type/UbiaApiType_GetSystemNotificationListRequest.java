/*
 * Request for system notifications within a begin–end window, capped by limit and sorted by order.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetSystemNotificationListRequest {
    public Long begin; //开始时间
    public Long end; // 结束时间
    public Integer limit; // 取回条目数
    public String order; // 排序"asc","desc"

}
