/*
 * Keeps one shared instance that starts the OpenIM SDK and passes its callbacks on to listeners
 * that the app registers. initOpenIM works out the API and websocket URLs and hands them to
 * initOpenIMUrl, which starts the SDK with connListener and then calls init. init installs one SDK
 * listener per area: user, message, friendship, conversation and group. Each installed listener
 * loops over its matching list and passes the call on to every registered object in add order.
 * Callbacks with empty bodies are not passed on to anyone. setContext must run before initOpenIM,
 * because initOpenIMUrl reads the stored Application.
 */
package cn.sylato.activity.feedback;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.listener.OnFriendshipListener;
import io.openim.android.sdk.listener.OnGroupListener;
import io.openim.android.sdk.listener.OnUserListener;
import io.openim.android.sdk.models.BlacklistInfo;
import io.openim.android.sdk.models.FriendApplicationInfo;
import io.openim.android.sdk.models.FriendInfo;
import io.openim.android.sdk.models.GroupApplicationInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;
import io.openim.android.sdk.models.GroupMessageReceipt;
import io.openim.android.sdk.models.InitConfig;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.RevokedInfo;
import io.openim.android.sdk.models.UserInfo;
import io.openim.android.sdk.models.UsersOnlineStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IMEvent {
    private static final String TAG="IMEvent";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static IMEvent listener;
    /**
     * Used by initOpenIMUrl both for the SDK's files directory and as the initSDK context, so it
     * must be set before any initOpenIM call.
     */
    private Application context;
    /**
     * Set to true by init and never reset in this class, even when initAgainOpenIM tears the SDK
     * down.
     */
    public boolean isInit = false;
    /**
     * Starts at 0 and is rewritten by the connListener callbacks before they pass the call on;
     * onUserTokenExpired leaves it unchanged.
     */
    public int connectState = 0;

    //0 连接中 1 成功 -1 失败 3 被踢下线
    public OnConnListener connListener=new OnConnListener() {

        // The SDK receives this object through initSDK. Each callback records the new state first,
        // so a listener that reads connectState during the loop already sees the new value.
        @Override
        public void onConnectFailed(int errorCode, String errorMsg) {
            connectState=-1;
            // Loops over the list directly, so a listener that adds or removes a connection
            // listener inside this callback changes the list while it is being walked.
            for (OnConnListener c:connListeners) {
                c.onConnectFailed(errorCode, errorMsg);
            }
        }

        @Override
        public void onConnectSuccess() {
            connectState=1;
            for (OnConnListener c:connListeners) {
                c.onConnectSuccess();
            }
        }

        @Override
        public void onConnecting() {
            connectState=0;
            for (OnConnListener c:connListeners) {
                c.onConnecting();
            }
        }

        @Override
        public void onKickedOffline() {
            // Being kicked offline also clears the cached token. Putting null under
            // Constant.tokenKey means later cache reads find no saved token.
            connectState=3;
            LogUtils.dTag(TAG,"当前用户被踢下线");
            CacheDoubleUtils.getInstance().put(Constant.tokenKey, (Serializable) null);
            for (OnConnListener c:connListeners) {
                c.onKickedOffline();
            }
        }

        // Only logs and passes the call on; the cached token and connectState are left as they
        // are.
        @Override
        public void onUserTokenExpired() {

            LogUtils.dTag(TAG,"登录票据已经过期");
            for (OnConnListener c:connListeners) {
                c.onUserTokenExpired();
            }
        }
    };


    /**
     * One list per area, filled by the add methods below, which skip entries already present. The
     * loop order is the order in which the listeners were added.
     */
    private List<OnConnListener> connListeners = new ArrayList<>();
    private List<OnAdvanceMsgListener> advanceMsgListeners = new ArrayList<>();
    private List<OnConversationListener> conversationListeners = new ArrayList<>();
    private List<OnGroupListener> groupListeners = new ArrayList<>();
    private List<OnFriendshipListener> friendshipListeners = new ArrayList<>();

    /**
     * Installs a user listener whose callbacks are empty, so self-info and online-status updates
     * reach no app code.
     */
    private void userListener() {
        OpenIMClient.getInstance().userInfoManager.setOnUserListener(new OnUserListener() {
            @Override
            public void onSelfInfoUpdated(UserInfo userInfo) {

            }

            @Override
            public void onUserStatusChanged(UsersOnlineStatus onlineStatus) {

            }
        });
    }

    /**
     * Of the friendship events, only onFriendApplicationAdded is passed on to friendshipListeners;
     * the other eight callbacks are dropped.
     */
    private void friendshipListener() {
        OpenIMClient.getInstance().friendshipManager.setOnFriendshipListener(new OnFriendshipListener() {
            @Override
            public void onFriendApplicationAdded(FriendApplicationInfo friendApplication) {
                for (OnFriendshipListener c : friendshipListeners) {
                    c.onFriendApplicationAdded(friendApplication);
                }
            }

            @Override
            public void onFriendApplicationDeleted(FriendApplicationInfo friendApplication) {

            }

            @Override
            public void onFriendApplicationAccepted(FriendApplicationInfo friendApplication) {

            }

            @Override
            public void onFriendApplicationRejected(FriendApplicationInfo friendApplication) {

            }

            @Override
            public void onFriendAdded(FriendInfo friendInfo) {

            }

            @Override
            public void onFriendDeleted(FriendInfo friendInfo) {

            }

            @Override
            public void onBlacklistAdded(BlacklistInfo u) {

            }

            @Override
            public void onBlacklistDeleted(BlacklistInfo u) {

            }

            @Override
            public void onFriendInfoChanged(FriendInfo friendInfo) {

            }
        });
    }

    /**
     * Passes eight group events on to groupListeners; member deleted, member info changed and
     * group dismissed are dropped.
     */
    private void groupListeners() {

        OpenIMClient.getInstance().groupManager.setOnGroupListener(new OnGroupListener() {
            @Override
            public void onJoinedGroupAdded(GroupInfo groupInfo) {
                for (OnGroupListener c : groupListeners) {
                    c.onJoinedGroupAdded(groupInfo);
                }
            }

            @Override
            public void onJoinedGroupDeleted(GroupInfo groupInfo) {
                for (OnGroupListener c : groupListeners) {
                    c.onJoinedGroupDeleted(groupInfo);
                }
            }

            @Override
            public void onGroupMemberAdded(GroupMembersInfo groupMemberInfo) {
                for (OnGroupListener c : groupListeners) {
                    c.onGroupMemberAdded(groupMemberInfo);
                }
            }

            @Override
            public void onGroupMemberDeleted(GroupMembersInfo groupMemberInfo) {

            }

            @Override
            public void onGroupApplicationAdded(GroupApplicationInfo groupApplication) {
                for (OnGroupListener c : groupListeners) {
                    c.onGroupApplicationAdded(groupApplication);
                }
            }

            @Override
            public void onGroupApplicationDeleted(GroupApplicationInfo groupApplication) {
                for (OnGroupListener c : groupListeners) {
                    c.onGroupApplicationDeleted(groupApplication);
                }
            }

            @Override
            public void onGroupInfoChanged(GroupInfo groupInfo) {
                for (OnGroupListener c : groupListeners) {
                    c.onGroupInfoChanged(groupInfo);
                }
            }

            @Override
            public void onGroupMemberInfoChanged(GroupMembersInfo groupMemberInfo) {

            }

            @Override
            public void onGroupApplicationAccepted(GroupApplicationInfo groupApplication) {
                for (OnGroupListener c : groupListeners) {
                    c.onGroupApplicationAccepted(groupApplication);
                }
            }

            @Override
            public void onGroupApplicationRejected(GroupApplicationInfo groupApplication) {
                for (OnGroupListener c : groupListeners) {
                    c.onGroupApplicationRejected(groupApplication);
                }
            }

            @Override
            public void onGroupDismissed(GroupInfo groupInfo) {

            }
        });

    }

    /**
     * Passes seven message events on to advanceMsgListeners; offline new messages and onMsgDeleted
     * are dropped.
     */
    private void advanceMsgListener() {
        OpenIMClient.getInstance().messageManager.setAdvancedMsgListener(new OnAdvanceMsgListener() {
            @Override
            public void onRecvNewMessage(Message message) {
                LogUtils.dTag(TAG,"收到新消息，界面添加新消息 ");
                for (OnAdvanceMsgListener c : advanceMsgListeners) {
                    c.onRecvNewMessage(message);
                }
            }

            @Override
            public void onRecvC2CReadReceipt(List list) {
                for (OnAdvanceMsgListener c : advanceMsgListeners) {
                    c.onRecvC2CReadReceipt(list);
                }

            }

            @Override
            public void onRecvGroupMessageReadReceipt(GroupMessageReceipt groupMessageReceipt) {
                for (OnAdvanceMsgListener c : advanceMsgListeners) {
                    c.onRecvGroupMessageReadReceipt(groupMessageReceipt);
                }
            }

            @Override
            public void onRecvOfflineNewMessage(List list) {

            }

            @Override
            public void onRecvMessageRevokedV2(RevokedInfo revokedInfo) {
                for (OnAdvanceMsgListener c : advanceMsgListeners) {
                    c.onRecvMessageRevokedV2(revokedInfo);
                }
            }

            @Override
            public void onMsgDeleted(Message message) {

            }

            @Override
            public void onRecvMessageExtensionsChanged(String msgID, List reactionExtensionList) {
                for (OnAdvanceMsgListener c : advanceMsgListeners) {
                    c.onRecvMessageExtensionsChanged(msgID, reactionExtensionList);
                }
            }

            @Override
            public void onRecvMessageExtensionsDeleted(String msgID, List reactionExtensionKeyList) {
                for (OnAdvanceMsgListener c : advanceMsgListeners) {
                    c.onRecvMessageExtensionsDeleted(msgID, reactionExtensionKeyList);
                }


            }

            @Override
            public void onRecvMessageExtensionsAdded(String msgID, List reactionExtensionList) {
                for (OnAdvanceMsgListener c : advanceMsgListeners) {
                    c.onRecvMessageExtensionsAdded(msgID, reactionExtensionList);
                }
            }


        });
    }

    /**
     * Passes only new and changed conversations on to conversationListeners; the sync start,
     * finish and failure callbacks and the unread count change are ignored.
     */
    private void conversationListener() {
        LogUtils.dTag(TAG,"conversationListener22222222222");
        //会话监听
        OpenIMClient.getInstance().conversationManager.setOnConversationListener(new OnConversationListener() {
            @Override
            public void onSyncServerStart(boolean b) {


            }

            @Override
            public void onSyncServerFinish(boolean b) {

            }

            @Override
            public void onSyncServerFailed(boolean b) {

            }

            @Override
            public void onNewConversation(List list) {
                for (OnConversationListener c : conversationListeners) {
                    c.onNewConversation(list);
                }
            }

            @Override
            public void onConversationChanged(List list) {
                LogUtils.dTag(TAG, "onConversationChanged");
                for (OnConversationListener c : conversationListeners) {
                    c.onConversationChanged(list);
                }
            }

            @Override
            public void onTotalUnreadMessageCountChanged(int i) {

            }
        });
    }

    /**
     * Synchronized so that two threads calling this at the same time cannot each create their own
     * instance.
     */
    public static synchronized IMEvent getInstance() {
        if (listener == null)
            listener = new IMEvent();
        return listener;
    }

    /**
     * Called by initOpenIMUrl right after initSDK, so every initialization, including
     * initAgainOpenIM, installs these five SDK listeners again.
     */
    public void init() {
        isInit = true;
        userListener();
        advanceMsgListener();
        friendshipListener();
        conversationListener();
        groupListeners();
    }

    /**
     * Duplicates are found with contains, meaning equals, so the same object registered twice
     * still gets only one call per event.
     */
    public void addConnListener(OnConnListener listener) {
        if (connListeners.contains(listener)) {
            return;
        }
        connListeners.add(listener);
    }

    public void addAdvanceMsgListener(OnAdvanceMsgListener listener) {
        if (advanceMsgListeners.contains(listener)) {
            return;
        }
        advanceMsgListeners.add(listener);
    }

    public void addFriendListener(OnFriendshipListener listener) {
        if (friendshipListeners.contains(listener)) {
            return;
        }
        friendshipListeners.add(listener);
    }

    public void addConversationListener(OnConversationListener listener) {
        if (conversationListeners.contains(listener)) {
            return;
        }
        conversationListeners.add(listener);
    }

    public void addGroupListener(OnGroupListener listener) {
        if (groupListeners.contains(listener)) {
            return;
        }
        groupListeners.add(listener);
    }

    /**
     * Removes the first equal entry; a listener that was never added is ignored.
     */
    public void removeFriendListener(OnFriendshipListener listener) {
        friendshipListeners.remove(listener);
    }

    public void removeGroupListener(OnGroupListener listener) {
        groupListeners.remove(listener);
    }

    public void removeConversationListener(OnConversationListener listener) {
        conversationListeners.remove(listener);
    }

    public void removeConnListener(OnConnListener listener) {
        connListeners.remove(listener);
    }

    public void removeAdvanceMsgListener(OnAdvanceMsgListener listener) {
        advanceMsgListeners.remove(listener);
    }

    public void setContext(Application app) {
        context = app;
    }

    /**
     * Chooses the URLs in this order: an explicit API URL, then the URL pair saved in Constant,
     * then a default host picked from imInstance. It always stores imInstance in Constant first,
     * even when that value is null.
     */
    public void initOpenIM(String openim_api_url,String imInstance){
        Log.d("dev..","initOpenIM");
        Constant.imInstance = imInstance;
        if (!TextUtils.isEmpty(openim_api_url)){
            String openim_ws_url = openim_api_url.replaceFirst("^http", "ws") + "-ws";
            initOpenIMUrl(openim_api_url, openim_ws_url);
        }else {
            // Both saved URLs must be non-empty to be used; if only one is set, the code falls
            // through to the default host.
            if (!TextUtils.isEmpty(Constant.openim_api_url)&&!TextUtils.isEmpty(Constant.openim_ws_url)){
                openim_api_url = Constant.openim_api_url;
                String openim_ws_url = Constant.openim_ws_url;
                initOpenIMUrl(openim_api_url, openim_ws_url);
                return;
            }
            String type = "";
            if (!TextUtils.isEmpty(imInstance)){
                type = imInstance.toLowerCase();
            }
            String host = "";
            // An empty imInstance or "cn" in any letter case selects the cn host; any other value,
            // such as "US" (lower-cased to "us"), selects the other host.
            if (!TextUtils.isEmpty(type)&&!"cn".equals(type)){
                host = "api.us.vendor.example";
            }else {
                host = "api.cn.vendor.example";
            }
            Log.d("dev..",host);
            openim_api_url = "https://"+host+"/openim";
            String openim_ws_url = "wss://"+host+"/openim-ws";
            initOpenIMUrl(openim_api_url, openim_ws_url);
        }
    }

    /**
     * Shuts the SDK down with unInit before starting it again with the same URL rules as
     * initOpenIM.
     */
    public void initAgainOpenIM(String openim_api_url,String imInstance) {
        OpenIMClient.getInstance().unInit();
        initOpenIM(openim_api_url, imInstance);
    }
    /**
     * Uses the app's files directory as the SDK's storage path, with log level 6 and
     * standard-output logging. It passes connListener so that connection state goes through the
     * forwarding above, then calls init to install the other SDK listeners.
     */
    private void initOpenIMUrl(String openim_api_url,String openim_ws_url){
        InitConfig initConfig =
                new InitConfig(openim_api_url, openim_ws_url, context.getFilesDir().getAbsolutePath());
        initConfig.logLevel = 6;
        initConfig.isLogStandardOutput = true;
        OpenIMClient.getInstance().initSDK(context, initConfig, connListener);
        IMEvent.getInstance().init();
    }


}
