/*
 * Request holding an Integer action and a code string; what the code must contain depends on the
 * action value.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_RevokeV3Request {
    // action: 0，1 or 2
    // 0: 清除全部bind_status和register_status，code应不包含验证码，
    // 1：清除注册bind_status中状态，code应该是注册验证码
    // 2：清除bind_status中状态，code应该是观摩验证码
    public Integer action;
    public String code;
}
