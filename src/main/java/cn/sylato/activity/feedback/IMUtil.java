/*
 * Opens the support chat or ticket screens and makes sure the OpenIM user is logged in first. It
 * also marks which chat messages should show a timestamp. An entry point wraps the screen launch
 * in a PendingAction. If the login status is not 3, reLoginIm first fetches a fresh token.
 * setToken then stores the token in Constant, starts the SDK again through IMEvent, and logs in.
 * The action runs only when that login succeeds.
 */
package cn.sylato.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImToken;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.http.GsonHttpResponseHandler;
import com.http.NewApiHttpClient;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.Message;

import java.util.HashMap;
import java.util.List;

public class IMUtil {
    private static final String TAG = "IMUtil";
    /**
     * Used as the kufu entry type by the regular chat and push entry points; the temporary-chat
     * entry point passes 4 instead.
     */
    public static final int PLATFORM_ID = 2;

    /**
     * The public overloads fill in defaults and all end in the private nine-argument goToChat,
     * with isPush false everywhere except goToChatFromPush.
     */
    public static void goToChat(Context context, String deviceId, String groupId, String kufuTitle, boolean isShowTicket, boolean isInvitation) {
        goToChat(context, deviceId, groupId, kufuTitle, isShowTicket, isInvitation, false);
    }

    public static void goToTemporaryChat(Context context, String deviceId, String groupId, String kufuTitle, boolean isShowTicket) {
        goToTemporaryChat(context, deviceId, groupId, kufuTitle, isShowTicket, false);
    }

    public static void goToChat(Context context, String deviceId, String groupId, String kufuTitle, boolean isShowTicket, boolean isInvitation, boolean fromDeviceSetting) {
        goToChat(context, deviceId, groupId, kufuTitle, PLATFORM_ID, isShowTicket, false, isInvitation, fromDeviceSetting);
    }

    public static void goToTemporaryChat(Context context, String deviceId, String groupId, String kufuTitle, boolean isShowTicket, boolean fromDeviceSetting) {
        goToChat(context, deviceId, groupId, kufuTitle, 4, false, false, false, fromDeviceSetting);
    }

    //客服入口  2 反馈     4 临时卡单
    private static void goToChat(Context context, String deviceId, String groupId, String kufuTitle, Integer kufuType, boolean isShowTicket, boolean isPush, boolean isInvitation, boolean fromDeviceSetting) {
        // The screen launch is deferred in a lambda so it can run either at once or later, after a
        // login started by reLoginIm succeeds.
        PendingAction action = () -> {
            Intent intent=new Intent();
            LogUtils.iTag(TAG, "goToChat groupid="+groupId+",isTicket="+isShowTicket);
            // A missing group id always leads to the ticket page, whatever isShowTicket says.
            if(TextUtils.isEmpty(groupId) || isShowTicket){
                intent.setClass(context, TicketActivity.class);
            }else{
                intent.setClass(context, FeedbackActivity.class);
            }
            intent.putExtra("device_id", deviceId);
            intent.putExtra("group_id", groupId);
            intent.putExtra("kufu_title", kufuTitle);
            intent.putExtra("ispush", isPush);
            intent.putExtra("kufu",kufuType);
            intent.putExtra("is_invitation",isInvitation);
            //标记返回时是否回到主页
            intent.putExtra("return_main_on_back",fromDeviceSetting);
            LogUtils.iTag(TAG,"打开客服页面，deviceId="+deviceId+"，returnMainOnBack="+fromDeviceSetting);
            context.startActivity(intent);
        };
        // With login status 3 the action runs at once. Any other status goes through a full token
        // fetch and login, and if that fails the screen never opens.
        if (OpenIMClient.getInstance().getLoginStatus() == 3) {
            action.execute();
        } else {
            reLoginIm(action);
        }
    }

    public static void loginIm(PendingAction action) {
        login(action);
    }

    public static void applyToken(ResultImToken imToken, PendingAction runnable) {
        setToken(imToken, runnable);
    }

    /**
     * Walks the list from the last index to the first and sets isShowTime on each message's
     * MsgExpand. It changes the messages in place and returns the same list.
     */
    public static List<Message> calChatTimeInterval(List<Message> list) {
        long lastTextMsgTime = 0;//上次显示消息的时间戳
        for (int i = list.size() - 1; i >= 0; i--) {
            Message mes = list.get(i);
            MsgExpand expand = (MsgExpand) mes.getExt();
            if (expand == null) {
                expand = new MsgExpand();
            }
            expand.isShowTime = false;
            // Messages with content type 1200 or above, 111 or 118 are never time-marked and do
            // not move lastTextMsgTime.
            if (mes.getContentType() >= 1200 || mes.getContentType() == 111 || mes.getContentType() == 118) continue;
            // A message shows its time when it is the first counted one, or when its send time is
            // more than 300000 ms past the last shown one. For example, times of 0:00, 0:03 and
            // 0:06 in walk order mark the first and third.
            if (lastTextMsgTime == 0 || ((mes.getSendTime() - lastTextMsgTime) > 5 * 60 * 1000)) {
                lastTextMsgTime = mes.getSendTime();
                expand.isShowTime = true;
            }
            mes.setExt(expand);
        }
        return list;
    }

    public static void goToChatFromPush(Context context, String deviceId, String groupId, String kufuTitle, boolean isInvitation) {
        goToChat(context, deviceId, groupId, kufuTitle, IMUtil.PLATFORM_ID, false, true, isInvitation, false);
    }

    /**
     * Logs in with the user ID and token saved in Constant, so setToken must have filled them in
     * first. If already at status 3, it skips the login and runs the action directly.
     */
    private static void login(PendingAction runnable) {
        LogUtils.iTag(TAG,"Login getLoginStatus = " + OpenIMClient.getInstance().getLoginStatus());
        if (OpenIMClient.getInstance().getLoginStatus() != 3) {
            OpenIMClient.getInstance().login(new OnBase<String>() {
                @Override
                public void onError(int code, String error) {
                    String mode = Constant.DEFAULT_IP;
                    LogUtils.dTag(TAG, "login code = " + code +" error "+error);
                }

                @Override
                public void onSuccess(String data) {
                    runnable.execute();
                    LogUtils.dTag(TAG, "login onSuccess data=" + data);
                }
            }, Constant.userID, Constant.tokenIM);
        } else {
            runnable.execute();
        }
    }

    /**
     * Fetches a new IM token with an empty parameter map. A network failure or a null data payload
     * ends the chain without running the operation.
     */
    private static void reLoginIm(PendingAction operation) {
        NewApiHttpClient.getInstance().getIMToken(UbiaApplication.context, new HashMap<>(), new GsonHttpResponseHandler<ResultImToken>(ResultImToken.class) {

            @Override
            public void onFailure(String content, Throwable e) {
                LogUtils.iTag(TAG, "onFailure " + e.getMessage() + e.getCause());
            }

            @Override
            public void onSuccess(int statusCode, ResultBase<ResultImToken> resultBase) {
                LogUtils.dTag(TAG, "getIMToken onSuccess");
                if (resultBase.getData() != null) {
                    // The token is cached under Constant.tokenKey with a 4320 time limit before it
                    // is applied.
                    CacheDoubleUtils.getInstance().put(Constant.tokenKey, resultBase.getData(), 4320);
                    applyToken(resultBase.getData(), operation);
                }
            }
        });
    }

    /**
     * Logs out and, only on success, starts the SDK again with a null URL and then logs in and
     * runs the action. initOpenIM therefore uses the saved Constant URLs or the default host.
     */
    private static void retryLogoutIM(PendingAction runnable) {
        OpenIMClient.getInstance().logout(new OnBase<String>() {
            @Override
            public void onError(int i, String s) {
                Log.i(TAG, "logoutIM logout");
            }

            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "logoutIM onSuccess");
                IMEvent.getInstance().initOpenIM(null, Constant.imInstance);
                loginIm(runnable);
            }
        });
    }

    /**
     * The token's user ID, token and URLs go into Constant before any initOpenIM call, so
     * initOpenIM with a null URL picks up these fresh URLs whenever both are non-empty.
     */
    private static void setToken(ResultImToken imToken, PendingAction runnable) {
        LogUtils.iTag(TAG, "ResultImToken userId=" + imToken.getOpenim_user_id());
        Constant.userID = imToken.getOpenim_user_id();
        Constant.tokenIM = imToken.getToken();
        Constant.openim_api_url = imToken.getOpenim_api_url();
        Constant.openim_ws_url = imToken.getOpenim_ws_url();
        String  imInstance= imToken.getIm_instance();
        String host = imToken.getHost();

        if (TextUtils.isEmpty(Constant.imInstance)) {               //第一次登陆
            // initOpenIM saves imInstance into Constant.imInstance, so later calls skip this
            // branch unless that value was null or empty.
            IMEvent.getInstance().initOpenIM(null, imInstance);
            Constant.loginStatus = 1;
            login(runnable);
        } else if (OpenIMClient.getInstance().getLoginStatus() != 3) {       //重新初始化
            Constant.loginStatus = 2;
            Constant.imInstance = imInstance;
            IMEvent.getInstance().initOpenIM(null, imInstance);
            login(runnable);
        } else {
            // Already at status 3, so the current session is logged out before starting again with
            // the new token.
            Constant.loginStatus = 3;
            Constant.imInstance = imInstance;
            retryLogoutIM(runnable);
        }
    }

    /**
     * A task with no arguments that runs once the IM login is in place.
     */
    public interface PendingAction {
        void execute();
    }
}
