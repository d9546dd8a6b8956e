/*
 * One linked account, given by nickname and login source.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_LinkedUser {
    public String nick_name; // 账号昵称
    public String source; // 登录服务渠道
}
