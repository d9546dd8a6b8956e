// Stand-in for the OpenIM Android SDK (io.openim.android.sdk; not served by any registry). The chat
// server is not rebuilt: written from the app's calls, so the support chat code runs without it.
package io.openim.android.sdk.manager;

import java.util.UUID;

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

/** Builds messages locally; sending and history need the server and answer an error. */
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

    public void sendMessage(OnMsgSendCallback callback, Message message, String recvID, String groupID, OfflinePushInfo offlinePushInfo) {
        callback.onError(OpenIMClient.ERR_NOT_CONNECTED, OpenIMClient.NOT_CONNECTED);
    }

    public void sendMessageNotOss(OnMsgSendCallback callback, Message message, String recvID, String groupID, OfflinePushInfo offlinePushInfo) {
        callback.onError(OpenIMClient.ERR_NOT_CONNECTED, OpenIMClient.NOT_CONNECTED);
    }

    public void markMessageAsReadByConID(OnBase<String> callback, String conversationID) {
        callback.onError(OpenIMClient.ERR_NOT_CONNECTED, OpenIMClient.NOT_CONNECTED);
    }

    public void getAdvancedHistoryMessageList(OnBase<AdvancedMessage> callback, String conversationID, Message startMsg, int count, int viewType) {
        callback.onError(OpenIMClient.ERR_NOT_CONNECTED, OpenIMClient.NOT_CONNECTED);
    }

    public void deleteMessageFromLocalAndSvr(String conversationID, String clientMsgID, OnBase<String> callback) {
        callback.onError(OpenIMClient.ERR_NOT_CONNECTED, OpenIMClient.NOT_CONNECTED);
    }
}
