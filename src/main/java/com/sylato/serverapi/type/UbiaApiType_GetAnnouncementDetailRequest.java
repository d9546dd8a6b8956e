/*
 * Request body carrying an announcement id and a language string, both null until set.
 */
package com.sylato.serverapi.type;

// 用于声明接口请求字段。
public class UbiaApiType_GetAnnouncementDetailRequest {
    public String language;
    public String announcement_id;
}
