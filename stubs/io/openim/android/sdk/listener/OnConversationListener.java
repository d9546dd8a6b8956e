// Stand-in for the OpenIM Android SDK (io.openim.android.sdk; not served by any registry). The chat
// server is not rebuilt: written from the app's calls, so the support chat code runs without it.
package io.openim.android.sdk.listener;

import java.util.List;

import io.openim.android.sdk.models.ConversationInfo;

public interface OnConversationListener {
    void onSyncServerStart(boolean reinstalled);

    void onSyncServerFinish(boolean reinstalled);

    void onSyncServerFailed(boolean reinstalled);

    void onNewConversation(List<ConversationInfo> list);

    void onConversationChanged(List<ConversationInfo> list);

    void onTotalUnreadMessageCountChanged(int count);
}
