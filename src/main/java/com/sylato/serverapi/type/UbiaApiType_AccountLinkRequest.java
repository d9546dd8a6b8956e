/*
 * Carries the account and password to link, plus a do_link confirmation flag.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AccountLinkRequest {
    // 要关联的账号名
    public String account;
    // true:确定关联
    public Boolean do_link;
    // 要关联的账号密码
    public String password;
}
