package com.sylato.serverapi.type;

import java.util.List;

/**
 * Login request for third-party and Firebase authentication.
 */
public class UbiaApiType_LoginOpenAuthRequest {
    public String authentication_token; // Firebase 认证令牌
    public String access_token; // third party access token
    /**
     * source takes a value from the listed channel names.
     */
    public String source; // 用户来源枚举[email、facebook、twitter、wechat、LINE、Naver]
    public String aws_access_token; // AWS 访客所用令牌；用于消息推送等； 以区分同一手机不同账号情况
    public UbiaApiType_MobileInfo mobile_info;
    public String app; // APP 标签
    public String app_version; // APP 版本
    /**
     * device_type is 1 for camera, 2 for doorbell and 3 for group account.
     */
    public Long device_type; // 设备类型（1: 摄像机； 2: 门铃； 3: 集团账号）
    public List<UbiaApiType_UserPushToken> push; // 访客厂商推送 token 信息
    /**
     * lbs_code is mainly used to route push messages.
     */
    public String lbs_code;// 用户设备所属地信息；主要用于推送路由
    public String brand; // 域名分组下，需区分的品牌
    public String lang; // 语言分组下，需区分的语言
}
