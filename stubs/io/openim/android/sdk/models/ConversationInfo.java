// Stand-in for the OpenIM Android SDK (io.openim.android.sdk; not served by any registry). The chat
// server is not rebuilt: written from the app's calls, so the support chat code runs without it.
package io.openim.android.sdk.models;

public class ConversationInfo {
    private String conversationID;
    private int conversationType;
    private String faceURL;

    public ConversationInfo(String conversationID, int conversationType) {
        this.conversationID = conversationID;
        this.conversationType = conversationType;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getConversationType() {
        return conversationType;
    }

    public String getFaceURL() {
        return faceURL;
    }
}
