/*
 * Holds a numeric activity index alongside its text description.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ActivityInfo {
    // 活跃状态指数
    public Double activity_index;
    // 活跃状态描述
    public String activity_index_desc;
}
