package com.sylato.serverapi.type;

//TogglePushingRequest 设置是否打开 Facebook 推送
public class UbiaApiType_TogglePushingRequest {
    /**
     * Only the facebook channel field exists in this status type.
     */
    public UbiaApiType_TogglePushingChannelStatus  channel_status;
}
