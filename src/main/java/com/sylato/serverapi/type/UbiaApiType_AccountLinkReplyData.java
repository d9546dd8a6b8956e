/*
 * Reply envelope for an account-link call: an Integer code, a msg that defaults to an empty
 * string, and data that stays null until assigned. The nested Data carries the linked account's
 * session and profile details; its numeric and flag fields are boxed, so an omitted value stays
 * null rather than zero or false.
 */
package com.sylato.serverapi.type;

import java.util.List;
import java.util.Map;

public class UbiaApiType_AccountLinkReplyData {
        /**
         * Static, so it can be built without an enclosing reply object.
         */
        public static class Data {
        public String Token;
        // 账号名
        public String account;
        // app_id
        public Long app_id;
        // 应用版本号
        public String app_version;
        // 用户头像链接
        public String avatar_url;
        // device token
        public String device_token;
        // 设备类型
        public Long device_type;
        // 1:已激活 0:未激活
        public Long email_auth;
        // wechat登录后续处理结果
        public Map<String, Object> extra;
        // kuid
        public String kuid;
        // 语言
        public String lang;
        // LBS区域代码
        public String lbs_code;
        // 登录节点
        public String login_node;
        // 0:用户拒绝 1:用户同意
        public String marketing_preference;
        // 手机品牌
        public String mobile_brand;
        public Long notice_type;
        /**
         * Has no initializer, so it is null until assigned; check before iterating.
         */
        public List<UbiaApiType_AppNotice> notices;
        public UbiaApiType_OpenAuthBindingData open_auth_binding;
        // 统一用户ID
        public String union_id;
        // uuid
        public String uuid;
        // 1:已绑定 0:未绑定
        public Boolean wechat_bind;
    }

    // 错误码
    public Integer code;
    // 错误信息
    public String msg = "";
    // 返回数据
    public Data data = null;
}
