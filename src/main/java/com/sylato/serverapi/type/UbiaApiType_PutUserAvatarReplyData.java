/*
 * Reply to a user avatar upload request; Data returns the avatar URL, the storage bucket, object
 * key and provider, the user id and an expiry in seconds.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_PutUserAvatarReplyData {
    public Integer code;                           //错误码  0表示成功，非零表示错误
    public String msg = "";                         //错误时描述
    public Data data = null;
    public static class Data {
        public String avatar_url;           //头像url
        public String bucket;               //bucket
        public String cloud_provider;       //CloudProvider
        public Long expired_second;         //过期时间，单位秒
        public String obj_key;              //对象存储的key
        public String user_id;
    }
}
