/*
 * Serializable carrier for one push alarm's string fields, filled through setters and read through
 * getters. PhoneCallActivity receives it as the "message" intent extra and uses its event, uid,
 * preImg, title, massage, messageId and messageCategory.
 */
package cn.sylato.push;

import java.io.Serializable;

public class PushMessage implements Serializable {

    /**
     * Static, so it is not part of the serialized form.
     */
    static PushMessage message = null;
    /**
     * PhoneCallActivity compares this against "plug", "push" and "pir" to choose the alarm sound.
     */
    String event;
    String time;
    String deviceName;
    String uid;
    /**
     * Loaded into the thumbnail only when not empty.
     */
    String preImg;
    String state;
    String zoneid;
    String value;
    String aiResult;
    String title;
    String massage;
    /**
     * Forwarded with messageCategory to the live preview route as ubia_msg_id and
     * ubia_msg_category.
     */
    String messageId;
    String messageCategory;

    /**
     * Creates the shared instance on the first call without synchronization and returns that same
     * object afterwards, so all callers share and mutate one message.
     */
    public static PushMessage getInstance() {
        if (message == null) message = new PushMessage();
        return message;
    }

    public String getAiResult() {
        return aiResult;
    }

    public void setAiResult(String aiResult) {
        this.aiResult = aiResult;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getMassage() {
        return massage;
    }

    public void setMassage(String massage) {
        this.massage = massage;
    }

    public String getMessageCategory() {
        return messageCategory;
    }

    public void setMessageCategory(String messageCategory) {
        this.messageCategory = messageCategory;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getPreImg() {
        return preImg;
    }

    public void setPreImg(String preImg) {
        this.preImg = preImg;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }
}
