package com.sylato.serverapi.type;

//UserMessagePayloadShare 消息所关联的业务数据
public class UbiaApiType_UserMessagePayloadShare {
    //UserMessageTypeSharedFrom UserMessageTypeUnsharedFrom
    public String from_user_id;
    //UserMessageTypeSharedFrom UserMessageTypeUnsharedFrom
    public String from_name;//nickname, optional
    //UserMessageTypeSharedFrom UserMessageTypeUnsharedFrom
    public String device_uid;
    //UserMessageTypeSharedFrom UserMessageTypeUnsharedFrom
    public String device_name;
    //UserMessageTypeSharedFrom constant_ubia.h
    public String share_id;
}
