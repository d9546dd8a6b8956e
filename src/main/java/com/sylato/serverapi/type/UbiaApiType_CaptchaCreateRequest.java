package com.sylato.serverapi.type;

/**
 * Captcha request; type 2 (sign-up) also requires account to be set.
 */
public class UbiaApiType_CaptchaCreateRequest {
    public String account;    // 账号，如果是 sign_up_code 类型，则需要传递对应的用户账号
    public String app;    // app 预期为当前 app 的名称
    public String code;    // 图形验证码的答案
    public String token;    // 验证码 token
    public Integer type;    // 验证码类型, 1=通用验证码, 2=注册验证码
}
