// Stand-in for the OpenIM Android SDK (io.openim.android.sdk; not served by any registry). Its chat
// server can't be had here: written from the app's calls, it sends to and reads from ChatServer, the
// in-memory stand-in of that server.
package io.openim.android.sdk.manager;

import java.util.List;
import java.util.UUID;

import io.openim.android.sdk.ChatServer;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnMsgSendCallback;
import io.openim.android.sdk.models.AdvancedMessage;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.OfflinePushInfo;
import io.openim.android.sdk.models.PictureElem;
import io.openim.android.sdk.models.PictureInfo;
import io.openim.android.sdk.models.TextElem;
import io.openim.android.sdk.models.VideoElem;

/** Builds messages (from the signed-in user); sends them to the group, reads its history, marks it read. */
public class MessageManager {

    private static final int TEXT = 101;
    private static final int PICTURE = 102;
    private static final int VIDEO = 104;

    private OnAdvanceMsgListener advancedMsgListener;

    public void setAdvancedMsgListener(OnAdvanceMsgListener listener) {
        advancedMsgListener = listener;
    }

    private static Message newMessage(int contentType) {
        Message message = new Message();
        message.setClientMsgID(UUID.randomUUID().toString().replace("-", ""));
        message.setSendTime(System.currentTimeMillis());
        message.setContentType(contentType);
        message.setSendID(OpenIMClient.getInstance().getLoginUserID());
        return message;
    }

    public Message createTextMessage(String text) {
        Message message = newMessage(TEXT);
        TextElem elem = new TextElem();
        elem.setContent(text);
        message.setTextElem(elem);
        return message;
    }

    public Message createImageMessageByURL(String sourcePath, PictureInfo sourcePicture, PictureInfo bigPicture, PictureInfo snapshotPicture) {
        Message message = newMessage(PICTURE);
        PictureElem elem = new PictureElem();
        elem.setSourcePath(sourcePath);
        elem.setSourcePicture(sourcePicture);
        message.setPictureElem(elem);
        return message;
    }

    public Message createVideoMessageByURL(VideoElem videoElem) {
        Message message = newMessage(VIDEO);
        message.setVideoElem(videoElem);
        return message;
    }

    /** Sends into the group's conversation: the server stores it and answers its copy (status 2, sent). */
    public void sendMessage(OnMsgSendCallback callback, Message message, String recvID, String groupID, OfflinePushInfo offlinePushInfo) {
        String user = OpenIMClient.getInstance().getLoginUserID();
        ChatServer.Conversation c = user.isEmpty() ? null : ChatServer.groupOf(user, groupID);
        if (c == null) {
            OpenIMClient.onMain(() -> callback.onError(user.isEmpty() ? OpenIMClient.ERR_NOT_LOGGED_IN : OpenIMClient.ERR_NO_RECORD,
                    user.isEmpty() ? "not logged in" : "not a member of this group"));
            return;
        }
        Message sent = ChatServer.store(c, user, message);
        OpenIMClient.onMain(() -> callback.onSuccess(sent));
        OpenIMClient.getInstance().conversationManager.changed(c, user);
    }

    /** The same as sendMessage: the app sends pictures and videos this way, their files already uploaded. */
    public void sendMessageNotOss(OnMsgSendCallback callback, Message message, String recvID, String groupID, OfflinePushInfo offlinePushInfo) {
        sendMessage(callback, message, recvID, groupID, offlinePushInfo);
    }

    public void markMessageAsReadByConID(OnBase<String> callback, String conversationID) {
        String user = OpenIMClient.getInstance().getLoginUserID();
        ChatServer.Conversation c = ChatServer.conversation(user, conversationID);
        if (c != null) {
            ChatServer.markRead(c, user);
            OpenIMClient.getInstance().conversationManager.changed(c, user);
        }
        OpenIMClient.onMain(() -> {
            if (c == null) callback.onError(OpenIMClient.ERR_NO_RECORD, "no such conversation");
            else callback.onSuccess("");
        });
    }

    /** A page of up to count messages sent before startMsg (the newest when null), oldest first. */
    public void getAdvancedHistoryMessageList(OnBase<AdvancedMessage> callback, String conversationID, Message startMsg, int count, int viewType) {
        String user = OpenIMClient.getInstance().getLoginUserID();
        ChatServer.Conversation c = ChatServer.conversation(user, conversationID);
        List<Message> page = c == null ? null : ChatServer.history(c, startMsg, count);
        OpenIMClient.onMain(() -> {
            if (c == null) callback.onError(OpenIMClient.ERR_NO_RECORD, "no such conversation");
            else callback.onSuccess(new AdvancedMessage(page));
        });
    }

    public void deleteMessageFromLocalAndSvr(String conversationID, String clientMsgID, OnBase<String> callback) {
        String user = OpenIMClient.getInstance().getLoginUserID();
        ChatServer.Conversation c = ChatServer.conversation(user, conversationID);
        boolean deleted = c != null && ChatServer.delete(c, clientMsgID);
        OpenIMClient.onMain(() -> {
            if (!deleted) callback.onError(OpenIMClient.ERR_NO_RECORD, "no such message");
            else callback.onSuccess("");
        });
    }
}
