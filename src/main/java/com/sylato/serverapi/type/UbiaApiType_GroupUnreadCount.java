/*
 * Unread state of one group: the read position, the latest sequence, the unread count and the last
 * message.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GroupUnreadCount {
    public String group_id; // 群id
    public Integer user_read_seq; // 已读到该序号
    public Integer max_seq; // 当前最大的消息序号
    public Integer unread_count; // 未读消息数量
    public UbiaApiType_HistoryMessage last_msg; // 最后一条消息（用于确定变更时间点）
}
