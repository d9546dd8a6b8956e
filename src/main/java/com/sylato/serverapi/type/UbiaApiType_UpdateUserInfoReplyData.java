/*
 * Reply envelope whose Data holds two boxed Boolean flags; each is null when unset, so check for
 * null before unboxing.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_UpdateUserInfoReplyData { //UpdateUserInfo 更新用户昵称/头像，用于在 profile 页面的更新
    public Integer   code;
    public String   msg = "";
    public Data data = null;

    static public class Data{
        public Boolean prompt_unlinked_email_account;//在登录到匿名 UID 的情况下判断是否提示绑定邮箱
        public Boolean require_merge_user_data_on_link_account;
    }
}
