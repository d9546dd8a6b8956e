// Stand-in for the OpenIM Android SDK (io.openim.android.sdk; not served by any registry). The chat
// server is not rebuilt: written from the app's calls, so the support chat code runs without it.
package io.openim.android.sdk.manager;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.models.ConversationInfo;

/** Conversations live on the server, so lookups and deletions answer an error. */
public class ConversationManager {

    private OnConversationListener listener;

    public void setOnConversationListener(OnConversationListener listener) {
        this.listener = listener;
    }

    public void getOneConversation(OnBase<ConversationInfo> callback, String sourceID, int sessionType) {
        callback.onError(OpenIMClient.ERR_NOT_CONNECTED, OpenIMClient.NOT_CONNECTED);
    }

    public void deleteConversationAndDeleteAllMsg(OnBase<String> callback, String conversationID) {
        if (callback != null) {
            callback.onError(OpenIMClient.ERR_NOT_CONNECTED, OpenIMClient.NOT_CONNECTED);
        }
    }
}
