/*
 * Holds the parameters for opening a chat: a title, a device ID, a group ID and two flags, with
 * push on and ticket off by default. Each setter returns the same object so calls can be chained,
 * as in new ImChatBean().setTitle(t).setGroupId(g).
 */
package cn.sylato.home.bean;

public class ImChatBean {

    public String title;
    public String deviceId;
    public String groupId;
    public boolean isTicket = false;
    public boolean isPush = true;

    public String getDeviceId() {
        return deviceId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPush() {
        return isPush;
    }

    public boolean isTicket() {
        return isTicket;
    }

    public ImChatBean setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ImChatBean setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public ImChatBean setPush(boolean push) {
        isPush = push;
        return this;
    }

    public ImChatBean setTicket(boolean ticket) {
        isTicket = ticket;
        return this;
    }

    public ImChatBean setTitle(String title) {
        this.title = title;
        return this;
    }
}
