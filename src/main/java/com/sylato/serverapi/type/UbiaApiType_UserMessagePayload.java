package com.sylato.serverapi.type;

//MessagePayload 消息负载对象，涉及标签(Tag) 消息时，点击可以跳转
public class UbiaApiType_UserMessagePayload {
    //UserMessageTypeShare 消息所关联的业务数据
    public UbiaApiType_UserMessagePayloadShare share;
    //UserMessageTypeUnshare 消息所关联的业务数据
    public UbiaApiType_UserMessagePayloadUnshare unshare;

}
