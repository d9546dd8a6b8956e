package com.sylato.serverapi.type;

//UserPushToken 用户的推送方式(其它字段)
//fcm xiaomi oppo.
public class UbiaApiType_UserPushToken {
    /**
     * The push provider name, for example fcm, xiaomi or oppo; token is valid only for that
     * channel.
     */
    public String channel;
    public String token;



}
