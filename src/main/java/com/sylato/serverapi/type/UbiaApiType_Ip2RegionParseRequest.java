package com.sylato.serverapi.type;

/**
 * Passes a third-party IP response to the server for parsing.
 */
public class UbiaApiType_Ip2RegionParseRequest {
    public String url; // 第三方接入的 IP 请求 URL 请求地址
    public String content; // 第三方返回的 IP 请求内容
}
