/*
 * Reply to a pet avatar upload request; Data gives the device uid, the URL to upload to, the
 * bucket and object key, and when that URL expires, with cloud_provider held as a Long.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_PutPetAvatarReplyData {
    public Integer code;                           //错误码  0表示成功，非零表示错误
    public String msg = "";                         //错误时描述
    public Data data = null;
    public static class Data {
        public String bucket;               //bucket
        public Long cloud_provider;         //CloudProvider
        public String device_uid;           //uid
        public Long expired_at;             //过期时间戳
        public String obj_key;              //对象存储的key
        public String put_url;              //上传对象的URL
    }
}
