// Stand-in for the OpenIM Android SDK (io.openim.android.sdk; not served by any registry). The chat
// server is not rebuilt: written from the app's calls, so the support chat code runs without it.
package io.openim.android.sdk;

import android.content.Context;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.manager.ConversationManager;
import io.openim.android.sdk.manager.FriendshipManager;
import io.openim.android.sdk.manager.GroupManager;
import io.openim.android.sdk.manager.MessageManager;
import io.openim.android.sdk.manager.UserInfoManager;
import io.openim.android.sdk.models.InitConfig;

/**
 * Entry point of the SDK. No chat server is reachable here: init succeeds locally, login answers
 * an error, so the login status never becomes 3 (logged in) and server calls answer errors too.
 */
public class OpenIMClient {

    /** Error code the stand-in answers for every call that would need the server. */
    public static final int ERR_NOT_CONNECTED = 10002;
    public static final String NOT_CONNECTED = "chat server not connected";

    private static final int STATUS_LOGGED_OUT = 1;

    private static final OpenIMClient INSTANCE = new OpenIMClient();

    public final MessageManager messageManager = new MessageManager();
    public final ConversationManager conversationManager = new ConversationManager();
    public final UserInfoManager userInfoManager = new UserInfoManager();
    public final FriendshipManager friendshipManager = new FriendshipManager();
    public final GroupManager groupManager = new GroupManager();

    private InitConfig config;
    private OnConnListener connListener;

    public static OpenIMClient getInstance() {
        return INSTANCE;
    }

    public boolean initSDK(Context context, InitConfig config, OnConnListener listener) {
        this.config = config;
        this.connListener = listener;
        return true;
    }

    public void unInit() {
        config = null;
        connListener = null;
    }

    public void login(OnBase<String> callback, String uid, String token) {
        callback.onError(ERR_NOT_CONNECTED, NOT_CONNECTED);
    }

    public void logout(OnBase<String> callback) {
        callback.onSuccess("");
    }

    public int getLoginStatus() {
        return STATUS_LOGGED_OUT;
    }

    public String getLoginUserID() {
        return "";
    }
}
