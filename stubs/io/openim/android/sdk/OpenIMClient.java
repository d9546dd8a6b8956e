// Stand-in for the OpenIM Android SDK (io.openim.android.sdk; not served by any registry). Its chat
// server can't be had here: written from the app's calls, the SDK talks to ChatServer, the in-memory
// stand-in of that server, and answers the app's callbacks and listeners on the main thread.
package io.openim.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.manager.ConversationManager;
import io.openim.android.sdk.manager.FriendshipManager;
import io.openim.android.sdk.manager.GroupManager;
import io.openim.android.sdk.manager.MessageManager;
import io.openim.android.sdk.manager.UserInfoManager;
import io.openim.android.sdk.models.InitConfig;

/**
 * Entry point of the SDK. Signing in takes the user id and token that the app's cloud gave
 * (ChatServer.issueToken); the login status is then 3 (logged in) until logout or unInit.
 */
public class OpenIMClient {

    public static final int ERR_NOT_INIT = 10001;
    public static final int ERR_NOT_LOGGED_IN = 10002;
    public static final int ERR_TOKEN = 10003;
    public static final int ERR_NO_RECORD = 10004;

    private static final int STATUS_LOGGED_OUT = 1;
    private static final int STATUS_LOGGED_IN = 3;

    private static final OpenIMClient INSTANCE = new OpenIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final MessageManager messageManager = new MessageManager();
    public final ConversationManager conversationManager = new ConversationManager();
    public final UserInfoManager userInfoManager = new UserInfoManager();
    public final FriendshipManager friendshipManager = new FriendshipManager();
    public final GroupManager groupManager = new GroupManager();

    private InitConfig config;
    private OnConnListener connListener;
    private String userID = "";

    public static OpenIMClient getInstance() {
        return INSTANCE;
    }

    /** Runs a callback on the main thread, after the call that asked for it returns (as a reply would). */
    public static void onMain(Runnable r) {
        MAIN.post(r);
    }

    public boolean initSDK(Context context, InitConfig config, OnConnListener listener) {
        this.config = config;
        this.connListener = listener;
        return true;
    }

    public void unInit() {
        config = null;
        connListener = null;
        userID = "";
    }

    public void login(OnBase<String> callback, String uid, String token) {
        OnConnListener conn = connListener;
        if (config == null) {
            onMain(() -> callback.onError(ERR_NOT_INIT, "sdk not initialised"));
        } else if (!ChatServer.signIn(uid, token)) {
            onMain(() -> callback.onError(ERR_TOKEN, "token invalid"));
        } else {
            userID = uid;
            onMain(() -> {
                conn.onConnecting();
                conn.onConnectSuccess();
                callback.onSuccess("");
            });
        }
    }

    public void logout(OnBase<String> callback) {
        userID = "";
        onMain(() -> callback.onSuccess(""));
    }

    public int getLoginStatus() {
        return userID.isEmpty() ? STATUS_LOGGED_OUT : STATUS_LOGGED_IN;
    }

    public String getLoginUserID() {
        return userID;
    }
}
