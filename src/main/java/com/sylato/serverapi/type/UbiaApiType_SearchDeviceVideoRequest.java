/*
 * Video search request: a device uid, a free-text query, and a time window given in seconds that
 * bounds the search.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SearchDeviceVideoRequest {
    
    public String uid;
    public String query;
    /**
     * 秒级时间戳下限（Unix 时间，UTC+0）
     */
    public Long start_time;
    /**
     * 秒级时间戳上限（Unix 时间，UTC+0）
     */
    public Long end_time;
}
