package com.sylato.serverapi.type;

/**
 * One app notice; create_time_utc_sec and detail_url may be absent and the UI must cope with both.
 */
public class UbiaApiType_AppNotice {
    public String content;    // 公告内容
    public Long create_time_utc_sec;    // 时间: 可空，如果没有则表示没有时间信息；
    public String detail_url;    // 详情网页, 可为空, 如果为空则不显示用户详情跳转箭头
    public String id;    // ID
    public String show_type;    // 显示内容类型: text,html, 默认显示使用 text 类型
    public String title;    // 公告标题
}
