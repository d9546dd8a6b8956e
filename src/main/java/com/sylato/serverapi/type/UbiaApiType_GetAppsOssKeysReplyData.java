/*
 * Reply of a dummy string and a Long that Moshi binds to the JSON key _c.
 */
package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetAppsOssKeysReplyData {

    public String dummy;

    @Json(name = "_c")
    public Long cValue;
}
