// Stand-in for the OpenIM Android SDK (io.openim.android.sdk; not served by any registry). The chat
// server is not rebuilt: written from the app's calls, so the support chat code runs without it.
package io.openim.android.sdk.models;

public class AdvancedMessage {
    private java.util.List<Message> messageList;

    public AdvancedMessage(java.util.List<Message> messageList) {
        this.messageList = messageList;
    }

    public java.util.List<Message> getMessageList() {
        return messageList;
    }
}
