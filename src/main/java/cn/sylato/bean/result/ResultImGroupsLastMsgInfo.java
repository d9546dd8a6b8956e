/*
 * Holds per-group unread state as a list of entries, each linking a group id to an unread count
 * and that group's last message. The message is a separate static class with sender, receiver, id,
 * timing, sequence and type fields. Both nested classes are static, so each entry and message is
 * created alone and linked through setLast_msg. Nothing here checks that a message's ids match its
 * entry's group_id.
 */
package cn.sylato.bean.result;

import java.util.List;

public class ResultImGroupsLastMsgInfo {

    /**
     * Stored and returned by reference. It is null until set, so callers must null-check before
     * iterating.
     */
    private List<ResultImGroupsLastMsgUnreadItem> group_unread_counts;

    public List<ResultImGroupsLastMsgUnreadItem> getGroup_unread_counts() {
        return group_unread_counts;
    }

    public void setGroup_unread_counts(List<ResultImGroupsLastMsgUnreadItem> group_unread_counts) {
        this.group_unread_counts = group_unread_counts;
    }

    /**
     * Static, so entries are built without a ResultImGroupsLastMsgInfo instance.
     */
    public  static class ResultImGroupsLastMsgUnreadItem{
        private String group_id;
        /**
         * Null until set, so an entry can carry an unread count with no message. Callers must
         * check it before reading message fields.
         */
        private ResultImGroupsLastMsgItem last_msg;
        /**
         * An int that reads 0 when unset. It is not derived from last_msg or compared with its
         * seq.
         */
        private int unread_count;

        public String getGroup_id() {
            return group_id;
        }

        public ResultImGroupsLastMsgItem getLast_msg() {
            return last_msg;
        }

        public int getUnread_count() {
            return unread_count;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setLast_msg(ResultImGroupsLastMsgItem last_msg) {
            this.last_msg = last_msg;
        }

        public void setUnread_count(int unread_count) {
            this.unread_count = unread_count;
        }
    }
    /**
     * A message record whose fields are independent and unchecked. It does not reference its
     * entry, so moving from a message back to its group needs the enclosing list.
     */
    public static class ResultImGroupsLastMsgItem {

        /**
         * client_msg_id and server_msg_id are two separate id strings, and no code relates one to
         * the other.
         */
        private String client_msg_id;
        /**
         * Stored as given. Nothing here decodes it according to content_type.
         */
        private String content;
        /**
         * content_type, msg_from, session_type, status and sender_platform_id are raw ints with no
         * constants or mapping here. Each reads 0 when unset.
         */
        private int content_type;
        private int msg_from;
        private String recv_id;
        private String send_id;
        /**
         * A plain int stored as given, with no conversion to a date type.
         */
        private int send_time_utc;
        private String sender_face_url;
        private String sender_nick_name;
        private int sender_platform_id;
        /**
         * A plain int. Nothing here orders messages by it or checks that it increases.
         */
        private int seq;
        private String server_msg_id;
        private int session_type;
        private int status;

        public String getClient_msg_id() {
            return client_msg_id;
        }

        public String getContent() {
            return content;
        }

        public int getContent_type() {
            return content_type;
        }

        public int getMsg_from() {
            return msg_from;
        }

        public String getRecv_id() {
            return recv_id;
        }

        public String getSend_id() {
            return send_id;
        }

        public int getSend_time_utc() {
            return send_time_utc;
        }

        public String getSender_face_url() {
            return sender_face_url;
        }

        public String getSender_nick_name() {
            return sender_nick_name;
        }

        public int getSender_platform_id() {
            return sender_platform_id;
        }

        public int getSeq() {
            return seq;
        }

        public String getServer_msg_id() {
            return server_msg_id;
        }

        public int getSession_type() {
            return session_type;
        }

        public int getStatus() {
            return status;
        }

        public void setClient_msg_id(String client_msg_id) {
            this.client_msg_id = client_msg_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public void setMsg_from(int msg_from) {
            this.msg_from = msg_from;
        }

        public void setRecv_id(String recv_id) {
            this.recv_id = recv_id;
        }

        public void setSend_id(String send_id) {
            this.send_id = send_id;
        }

        public void setSend_time_utc(int send_time_utc) {
            this.send_time_utc = send_time_utc;
        }

        public void setSender_face_url(String sender_face_url) {
            this.sender_face_url = sender_face_url;
        }

        public void setSender_nick_name(String sender_nick_name) {
            this.sender_nick_name = sender_nick_name;
        }

        public void setSender_platform_id(int sender_platform_id) {
            this.sender_platform_id = sender_platform_id;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public void setServer_msg_id(String server_msg_id) {
            this.server_msg_id = server_msg_id;
        }

        public void setSession_type(int session_type) {
            this.session_type = session_type;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
