package com.sylato.serverapi.type;

public class UbiaApiType_UpdateUserInfoRequest {//UpdateUserInfo 更新用户昵称/头像，用于在 profile 页面的更新
    public String email;//如果传递了 email ，那么将进行邮箱账户绑定
    /**
     * When non-empty it must be 1 to 32 characters long; a set email triggers email account
     * binding.
     */
    public String  display_name;//非空时需在 1~32 字符内
}
