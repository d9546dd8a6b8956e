/*
 * Staff avatar URL reply: code, msg and Data with the object URL, the last upload time, and the
 * expiry given as both a timestamp and seconds.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetStaffAvatarUrlReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public String obj_url;// str 180天内上传的员工头像对象地址
        public Long last_avatar_put_at_utc; // 最近一次上传的utc时间
        public Long expired_at_utc;// 失效时间戳
        public Long expired_second;// 失效时间秒数

    }
}
