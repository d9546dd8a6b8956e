// Stand-in for the OpenIM Android SDK (io.openim.android.sdk; not served by any registry). The chat
// server is not rebuilt: written from the app's calls, so the support chat code runs without it.
package io.openim.android.sdk.models;

/**
 * Holds one chat message's fields behind plain getters and setters. This class never sets
 * senderNickname, customElem, fileElem or mergeElem, so their getters return null unless something
 * outside it fills them. In the SDK, messages read from the server can carry these fields.
 */
public class Message {
    private String clientMsgID;
    private long sendTime;
    private int sessionType;
    private String sendID;
    private String groupID;
    private String conversationID;
    private int contentType;
    private String senderNickname;
    private String senderFaceUrl;
    private int status;
    /** The app's own data on the message: local only, never sent or stored by the server. */
    private transient Object ext;
    private TextElem textElem;
    private PictureElem pictureElem;
    private VideoElem videoElem;
    private CustomElem customElem;
    private FileElem fileElem;
    private NotificationElem notificationElem;
    private MergeElem mergeElem;

    public String getClientMsgID() {
        return clientMsgID;
    }

    public void setClientMsgID(String clientMsgID) {
        this.clientMsgID = clientMsgID;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getSessionType() {
        return sessionType;
    }

    public String getSendID() {
        return sendID;
    }

    public void setSendID(String sendID) {
        this.sendID = sendID;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public String getSenderFaceUrl() {
        return senderFaceUrl;
    }

    public void setSenderFaceUrl(String senderFaceUrl) {
        this.senderFaceUrl = senderFaceUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getExt() {
        return ext;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public TextElem getTextElem() {
        return textElem;
    }

    public void setTextElem(TextElem textElem) {
        this.textElem = textElem;
    }

    public PictureElem getPictureElem() {
        return pictureElem;
    }

    public void setPictureElem(PictureElem pictureElem) {
        this.pictureElem = pictureElem;
    }

    public VideoElem getVideoElem() {
        return videoElem;
    }

    public void setVideoElem(VideoElem videoElem) {
        this.videoElem = videoElem;
    }

    public CustomElem getCustomElem() {
        return customElem;
    }

    public FileElem getFileElem() {
        return fileElem;
    }

    public NotificationElem getNotificationElem() {
        return notificationElem;
    }

    public void setNotificationElem(NotificationElem notificationElem) {
        this.notificationElem = notificationElem;
    }

    public MergeElem getMergeElem() {
        return mergeElem;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
