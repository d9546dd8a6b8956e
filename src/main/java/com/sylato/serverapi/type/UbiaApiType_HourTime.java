package com.sylato.serverapi.type;

/**
 * Calendar breakdown of a time. weekday is a string, not a number.
 */
public class UbiaApiType_HourTime {
    public Integer minute; // 分钟
    public Integer hour; // 小时
    public Integer day; // 日
    public Integer month; // 月
    public Integer year; // 年
    public String weekday; // 周
    public String weekday_desc; // 周（描述）
}
