/*
 * Request with uid, guid, bucket, image and endpoint strings, plus the provider given both as a
 * string and as a Long.
 */
package com.sylato.serverapi.type;

// 用于声明接口请求字段。
public class UbiaApiType_GetCloudVideoUrlRequest {
    public String uid;
    public Long cloud_provider_int;
    public String guid;
    public String cloud_provider;
    public String bucket_name;
    public String image;
    public String endpoint;
}
