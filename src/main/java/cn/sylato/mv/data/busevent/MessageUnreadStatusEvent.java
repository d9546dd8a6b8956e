/*
 * Event keeping the Data part of an unread-message-status reply in a final field, so receivers get
 * the very object the sender passed.
 */
package cn.sylato.mv.data.busevent;

import com.sylato.serverapi.type.UbiaApiType_GetMessageUnreadStatusReplyData;

public class MessageUnreadStatusEvent {
    private final UbiaApiType_GetMessageUnreadStatusReplyData.Data unreadStatus;

    public MessageUnreadStatusEvent(UbiaApiType_GetMessageUnreadStatusReplyData.Data unreadStatus) {
        this.unreadStatus = unreadStatus;
    }

    public UbiaApiType_GetMessageUnreadStatusReplyData.Data getUnreadStatus() {
        return unreadStatus;
    }
}
