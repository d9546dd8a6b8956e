package com.sylato.serverapi.type;

//MessageListItem 可执行的用户消息推送列表项
public class UbiaApiType_UserMessageListItem {
    public String msg_lang;//用户消息的语言（按设置时语言）
    /**
     * The msg_id is only for linking replies and may be ignored.
     */
    public Boolean is_read;//true false
    //指定 Message 的唯一标识，仅供关联消息回复时使用可忽略
    public String msg_id;
    //#说明 1：用户画像标签(Tag)，非激活状态则不会推入该类消息，下次激活后可接收(即便已标签已经被清理,默认为基础用户 basic user)
    //#说明 2: 基础用户标签，遗留设备解绑或者换机成功后，可以以“欢迎回来”作为 公关消息推出 (如果确定不移除的标签，标签非空即可)
    //#说明 3: basic_user 同上
    public String msg_category;
    //constant_ubia.h  UserMessageCategoryAdmin UserMessageCategoryPromotion
    //notification message category
    public String state;//constant_ubia.h UserMessageStateEnd UserMessageStateCreated
    //constant_ubia.h UserMessageTypeSharedFrom UserMessageTypeUnsharedFrom
    public String msg_type;
    //文本格式化方式，constant_ubia.h UserMessageFormatText
    public String format;
    public String content;
    public String title;
    /**
     * Epoch time of the message.
     */
    public Long utc_at;
    //constant_ubia.h SystemNotificationActionTypeNone SystemNotificationActionTypeShare
    public String action_type;
    //仅消息为 share_request 时 payload 有效
    public UbiaApiType_UserMessagePayload action_payload;
}
