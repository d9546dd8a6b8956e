/*
 * Reply envelope for the current account. It carries identity strings, binding flags,
 * subscription-save flags, the device token and type, language, node, notices and app details. The
 * Boolean and Long fields are wrapper types, so each one stays null when it is not set.
 */
package com.sylato.serverapi.type;

import java.util.List;
import java.util.Map;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetCurrentUserReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public String uuid;

        public String account;

        public String kuid;

        public String avatar_url;

        public Long email_auth;

        public Boolean wechat_bind;

        public String union_id;

        public Boolean want_apple_iap_receipt;

        public Boolean is_apple_non_iap;

        public Boolean is_android_level_price;

        public String marketing_preference;

        public Boolean ios_animal_subscription_save;

        public Boolean ios_bird_subscription_save;

        public Boolean ios_cloud_subscription_save;

        public Boolean ios_cloud_v2_monthly_subscription_save;

        public Boolean ios_cloud_v2_yearly_subscription_save;

        public String device_token;

        public Long device_type;

        public String lang;

        public String login_node;

        public String lbs_code;

        public UbiaApiType_OpenAuthBindingData open_auth_binding;

        /**
         * List of notice objects; notice_type sits beside it as a separate Long.
         */
        public List<UbiaApiType_AppNotice> notices;

        public Long notice_type;

        public String app_version;

        public Long app_id;

        public String mobile_brand;

        /**
         * Open-ended map of extra values; callers must cast each Object value themselves, because
         * no value type is fixed.
         */
        public Map<String, Object> extra;
    }
}
