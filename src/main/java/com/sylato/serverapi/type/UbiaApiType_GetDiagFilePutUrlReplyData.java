/*
 * Reply envelope whose Data describes a storage location (provider, bucket, object key, file URL)
 * and its expiry.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetDiagFilePutUrlReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public String cloud_provider;
        public String bucket;
        public String obj_key;
        public String file_url;
        /**
         * Boxed Long, so it may be null; unboxing a missing value throws NullPointerException.
         */
        public Long expired_at_utc;
    }
}
