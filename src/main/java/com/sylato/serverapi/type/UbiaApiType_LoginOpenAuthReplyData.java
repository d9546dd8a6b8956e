/*
 * Open-auth login reply. Data carries the session token and its secret, the token lifetime in
 * hours, the service location, notices, account identity fields, linked users, read progress and
 * per-app config. reply_get_user_dyn_config embeds the same two switches the dynamic-config call
 * returns, so a single login reply can supply them.
 */
package com.sylato.serverapi.type;

import java.util.List;
import java.util.Map;

public class UbiaApiType_LoginOpenAuthReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        /**
         * Token_secret and Token are capitalized, unlike the snake_case of every other field here.
         */
        public String Token_secret; // 令牌秘密
        public String Token; // 登录凭证
        public String lbs_code; // lbs码
        public Boolean wechat_bind; // 是否绑定了微信 true、false
        public String extra_info_json; // 额外信息，接受方json解析
        public Boolean is_first_auth; // 是否首次授权
        public Boolean is_normal_email; // 登录用的邮箱是否是正常的邮箱格式
        public String login_node; // 服务端具体登录结点消费方携带，用于上传社区Push相关使用
        public Integer token_valid_hours; // 有效时长
        public UbiaApiType_ServiceLocation svcloc; // 服务位置
        public Long notice_type; // 通知类型
        public String kuid;
        public List<UbiaApiType_AppNotice> notices; // 通知列表
        public String union_id; // wx的union_id，在微信登录接口会返回
        public String uuid;// str UUID；
        public List<UbiaApiType_LinkedUser> linked_users; //关联用户信息
        public String user_name; // str 用户名称； 空时采用UUID(邮箱)登录名
        public String user_email;// str 邮箱地址；辅助用于，空表示无邮箱
        public Boolean require_merge_user_data_on_link_account;// 关联账号时, 是否需要进行的用户离线数据迁移
        public UbiaApiType_MessageReadProgress read_progress; // 消息阅读进度; 用户关联在线客服系统的进度信息
        public Boolean prompt_unlinked_email_account; // 非邮箱账号,是否提醒关联过其它邮箱账号
        /**
         * Untyped map of String to Object, so readers must check and cast each value themselves.
         */
        public Map<String, Object> app_config; // APP配置信息，不同的APP,下面对应的数据结构会不同
        public Map<String, Object> extra; // 额外信息-json对象
        public String marketing_preference; // 邮箱营销偏好
        public UbiaApiType_GetUserDynConfigReplyPlainData reply_get_user_dyn_config; // 用于中途获取后台动态配置

    }
}
