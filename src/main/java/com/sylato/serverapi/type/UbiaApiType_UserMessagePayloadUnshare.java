package com.sylato.serverapi.type;

/**
 * Mirrors the share payload but has no share_id, since unsharing needs no share record.
 */
public class UbiaApiType_UserMessagePayloadUnshare {
    //UserMessageTypeSharedFrom UserMessageTypeUnsharedFrom
    public String from_user_id;
    //UserMessageTypeSharedFrom UserMessageTypeUnsharedFrom
    public String from_name;//nickname, optional
    //UserMessageTypeSharedFrom UserMessageTypeUnsharedFrom
    public String device_uid;
    //UserMessageTypeSharedFrom UserMessageTypeUnsharedFrom
    public String device_name;

    //constant_ubia.h UserMessageTypeSharedFrom UserMessageTypeUnsharedFrom
}
