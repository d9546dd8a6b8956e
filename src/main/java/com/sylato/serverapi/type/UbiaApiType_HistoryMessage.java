/*
 * One chat history message: sequence number, sender and receiver ids, content and its type code,
 * server and client ids, send time, sender profile, session type and status.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_HistoryMessage {
    public Long seq;//消息递增序列号
    public String send_id;

    public String recv_id;
    public Integer msg_from;
    public Integer content_type;
    public String content;
    public String server_msg_id;

    public String client_msg_id;
    public Long send_time_utc;

    public String sender_face_url;
    public String sender_nick_name;
    public Integer sender_platform_id; //1 iOS、 2 Android

    public Integer session_type;  //1 单聊、2 超级大群、 3 群聊
    public Integer status;
}
