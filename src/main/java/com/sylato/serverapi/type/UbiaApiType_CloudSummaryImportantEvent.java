/*
 * One notable event in a summary: its id, text, time and how many times it occurred.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CloudSummaryImportantEvent {
    public String id; //重大事件ID
    public String text; //重大事件描述
    public Long utc_at; //重大事件时间戳
    public Integer occurrence_count; //重大事件出现次数
}
