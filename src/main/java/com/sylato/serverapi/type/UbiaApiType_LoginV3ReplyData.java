/*
 * Wraps a version-three login reply as a numeric code, a message and a nested Data object. Data
 * holds the session token and its lifetime, account and handset details, push registration ids,
 * service location, user configuration, notices and linked users.
 */
package com.sylato.serverapi.type;

import java.util.List;
import java.util.Map;

public class UbiaApiType_LoginV3ReplyData {
    public Integer code;
    public String msg = "" ;
    /**
     * Starts null and stays null unless a reply fills it, so check it before reading the token.
     */
    public Data data = null ;
    public static class Data{
        public String Token;
        public String Token_secret;
        public String marketing_preference;
        /**
         * Token lifetime counted in whole hours, so 48 covers two days.
         */
        public Integer token_valid_hours;
        public UbiaApiType_GetUserDynConfigReplyPlainData reply_get_user_dyn_config;
        public String lang;
        public UbiaApiType_ServiceLocation svcloc;
        public String avatar_url;
        public String mobile_brand;
        /**
         * Extra details held as one JSON string, unlike the extra map, so this text needs its own
         * parsing.
         */
        public String extra_info_json;
        public String lbs_code;
        public List<UbiaApiType_LinkedUser> linked_users;
        public String uuid;
        public String login_node;
        public String union_id;
        public UbiaApiType_MessageReadProgress read_progress;
        public String app_version;
        public Long app_id;
        public Long device_type;
        public String device_token;
        public UbiaApiType_OpenAuthBindingData open_auth_binding;
        public String regid_vivo;
        public String account;
        public String kuid;
        public String regid_xm;
        public String regid_jg;
        public Map<String, Object> app_config;
        public Long email_auth;
        public Map<String, Object> extra;
        public List<UbiaApiType_AppNotice> notices;
        public Boolean wechat_bind;
        public String hw_token;
        public Long notice_type;
    }

}
