/*
 * Request with the same token and device uid fields as the V2 request.
 */
package com.sylato.serverapi.type;

// 用于声明接口请求字段。
public class UbiaApiType_GetCardFlowPackagesV3Request {
    public String token;
    public String device_uid;
}
