// Stand-in for the OpenIM Android SDK (io.openim.android.sdk; not served by any registry). Its chat
// server can't be had here: written from the app's calls, it answers from ChatServer, the in-memory
// stand-in of that server.
package io.openim.android.sdk.manager;

import java.util.Collections;

import io.openim.android.sdk.ChatServer;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.models.ConversationInfo;

/** The signed-in user's conversations: one per support group they are a member of. */
public class ConversationManager {

    private static final int GROUP = 3;

    private OnConversationListener listener;

    public void setOnConversationListener(OnConversationListener listener) {
        this.listener = listener;
    }

    public void getOneConversation(OnBase<ConversationInfo> callback, String sourceID, int sessionType) {
        String user = OpenIMClient.getInstance().getLoginUserID();
        ChatServer.Conversation c = sessionType == GROUP ? ChatServer.groupOf(user, sourceID) : null;
        OpenIMClient.onMain(() -> {
            if (user.isEmpty()) callback.onError(OpenIMClient.ERR_NOT_LOGGED_IN, "not logged in");
            else if (c == null) callback.onError(OpenIMClient.ERR_NO_RECORD, "no such conversation");
            else callback.onSuccess(new ConversationInfo(c.id, GROUP));
        });
    }

    public void deleteConversationAndDeleteAllMsg(OnBase<String> callback, String conversationID) {
        String user = OpenIMClient.getInstance().getLoginUserID();
        ChatServer.Conversation c = ChatServer.conversation(user, conversationID);
        if (c != null) {
            ChatServer.clear(c);
            changed(c, user);
        }
        if (callback != null) {
            OpenIMClient.onMain(() -> {
                if (c == null) callback.onError(OpenIMClient.ERR_NO_RECORD, "no such conversation");
                else callback.onSuccess("");
            });
        }
    }

    /** Tells the app's listener that the conversation changed (a message, a read mark) and the user's unread total. */
    void changed(ChatServer.Conversation c, String user) {
        OnConversationListener l = listener;
        if (l == null) return;
        int unread = ChatServer.totalUnread(user);
        OpenIMClient.onMain(() -> {
            l.onConversationChanged(Collections.singletonList(new ConversationInfo(c.id, GROUP)));
            l.onTotalUnreadMessageCountChanged(unread);
        });
    }
}
