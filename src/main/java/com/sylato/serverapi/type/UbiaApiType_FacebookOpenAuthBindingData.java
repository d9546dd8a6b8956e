/*
 * Link between a user account and a Facebook user. It holds the email, the name, the page-scoped
 * id, and the messaging and notice flags.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_FacebookOpenAuthBindingData {
    public String            email;
        //绑定的email

    public String            facebook_user_id;
        //用户ID

    public Boolean           is_auth_messaging;
        //是否已授权消息

    public Boolean           is_notice_enabled;
        //公众号消息推送开关

    public String            name;
        //绑定的name

    public String            page_scoped_id;
        //页面范围的ID

    public String            ubia_user_id;
        //ubia用户ID

}
