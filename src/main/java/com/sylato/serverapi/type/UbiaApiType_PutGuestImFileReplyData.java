/*
 * Reply to a guest IM file request: code and msg give the outcome, and Data returns the file id
 * and URL, the storage bucket, object key and provider, and the UTC time when the URL expires.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_PutGuestImFileReplyData {
    public Integer code;                                       //错误码  0表示成功，非零表示错误
    public String msg = "";                                     //错误时描述
    /**
     * Initialised to null; check it before reading.
     */
    public Data data = null;
    public static class Data {
        public String bucket;                         //由服务器返回
        public String cloud_provider;                 //云Provider
        public Long expired_at_utc;                   //URL过期的utc时间
        public String file_id;                        //由服务器返回
        public String file_url;                       //由服务器返回
        public String obj_key;                        //由服务器返回
    }
}
