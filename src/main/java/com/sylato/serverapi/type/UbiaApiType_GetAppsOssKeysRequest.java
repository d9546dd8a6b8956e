/*
 * Request carrying only a dummy string field.
 */
package com.sylato.serverapi.type;

// 用于声明接口请求字段。
public class UbiaApiType_GetAppsOssKeysRequest {
    public String dummy;
}
