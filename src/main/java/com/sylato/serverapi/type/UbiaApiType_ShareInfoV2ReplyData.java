/*
 * Reply envelope whose Data describes one share: status, role and permissions, the target and
 * originating user ids, a creation time and the share id. Here status is an Integer, while
 * ShareInfoReplyData uses a Long.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ShareInfoV2ReplyData {
    public static class Data {
        public Integer status;
        public String role_name;
        public String permissions;
        public String to_user_id;
        /**
         * 创建时间 (Unix 毫秒时间戳)
         */
        public Long create_utc;
        /**
         * 分享 ID
         */
        public String share_id;
        /**
         * 发起分享的用户 ID
         */
        public String from_user_id;
    }
    public Integer code = null;
    public String msg = "";
    public Data data = null;
}
