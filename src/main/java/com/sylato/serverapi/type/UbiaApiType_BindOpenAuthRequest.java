package com.sylato.serverapi.type;

/**
 * Open-auth bind request; source currently accepts only facebook.
 */
public class UbiaApiType_BindOpenAuthRequest {
    public String access_token;    // 认证后的 token string
    public String source;    // 认证来源: 枚举值: facebook
}
