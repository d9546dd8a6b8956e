/*
 * Holds the data a version-two login returns: session Token and Token_secret, account identity,
 * app and handset details, push registration ids, message read progress and linked users. Every
 * field is a reference type with no initializer, so each one stays null until a reply sets it.
 */
package com.sylato.serverapi.type;

import java.util.List;
import java.util.Map;

public class UbiaApiType_LoginV2ReplyData {
    public String uuid;
    public Map<String, Object> app_config;
    public String union_id;
    public String login_node;
    public String Token;
    public String Token_secret;
    public String account;
    public String kuid;
    public Long app_id;
    public String mobile_brand;
    public String app_version;
    public String lbs_code;
    public String lang;
    public Long notice_type;
    public String device_token;
    public UbiaApiType_MessageReadProgress read_progress;
    public Long email_auth;
    public Long device_type;
    public Map<String, Object> extra;
    public String regid_xm;
    public String regid_jg;
    public String hw_token;
    public Boolean wechat_bind;
    public String regid_vivo;
    public List<UbiaApiType_LinkedUser> linked_users;
}
