/*
 * Drives the help screen's route into customer-service chat. A click either signals visitor mode
 * to the view or looks up the device's IM group. getIMGuestInfo fetches guest IM credentials, logs
 * the OpenIM client in and finally opens FeedbackActivity. Credentials, the group ID and the guest
 * group state live in static fields of Constant, which are shared with the IM and feedback code.
 * The guest path runs getIMGuestInfo, then loginIM (through retryLogoutIM when a different
 * instance is logged in), then GuestSession while the group is still "created", and then
 * toFeedback. A busy dialog shown at each request's start is dismissed on every failure or at
 * navigation, and navigation that finds IM unconnected waits for the listener registered in
 * onCreate.
 */
package cn.sylato.my.help;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.sylato.activity.feedback.Constant;
import cn.sylato.activity.feedback.FeedbackActivity;
import cn.sylato.activity.feedback.IMEvent;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImGroupsItem;
import cn.sylato.bean.result.ResultImGuestInfo;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.my.repository.MyRepository;
import cn.sylato.util.QRcodeUtil;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.http.GsonHttpResponseHandler;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupRequest;
import com.sylato.serverapi.type.UbiaApiType_UbiaGroupInfo;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;

public class WebHelpViewModel extends BaseAbViewModel<MyRepository> {

    public MyRepository mRepository;
    public String mUrl = "";
    public String mTitle = "";
    public boolean isShowHelp = true;
    public boolean isShowTitleBar = true;
    /**
     * Receives the found group, or null when the lookup errs, throws, or returns a non-zero code
     * or no data.
     */
    public SingleLiveEvent<ResultImGroupsItem> imGroupLiveData = new SingleLiveEvent<>();
    /**
     * Never assigned in this class, so it must be set from outside before the click command, which
     * passes it both as device identifier and as chat title.
     */
    public String selectUidStr;
    public Handler myHandler;
    /**
     * Visitor flag: on click it routes to showNotVcsEvent instead of the group lookup, and in
     * toFeedback it picks emailPhone over the configured user name.
     */
    public boolean isVisit;
    public String emailPhone;
    public String titleIM;
    /**
     * Set when toFeedback runs before IM is connected; onConnectSuccess consumes it to retry the
     * navigation.
     */
    private boolean isToFeedback = false;
    /**
     * IM instance from getIMGuestInfo, passed to initOpenIM and compared with Constant.imInstance
     * to decide whether an existing login can be kept.
     */
    private String mInstance;
    /**
     * The hash suffix tells apart log lines from separate view-model instances.
     */
    private final String TAG = "WebHelpVM@" + Integer.toHexString(this.hashCode());

    public UIChangeObservable uc = new UIChangeObservable();

    public class UIChangeObservable {
        //浏览模式下清单事件
        public SingleLiveEvent<Void> showNotVcsEvent = new SingleLiveEvent<>();
    }

    public WebHelpViewModel(@NonNull Application application, MyRepository myRepository) {
        super(application);
        mRepository = myRepository;
    }


    /**
     * Visitors get an event for the view to handle; other users get a group lookup of type
     * "AfterSales" for the selected device.
     */
    public BindingCommand vscOnClickCommand = new BindingCommand(() -> {
        Log.i(TAG, "vscOnClickCommand isVisit=" + isVisit+",selectUidStr="+selectUidStr);
        if (isVisit) {
            uc.showNotVcsEvent.postCall();
        } else {
            getIMGroup(selectUidStr, selectUidStr, "AfterSales");
        }
    });


    /**
     * Opens a guest service session for the group and instance stored in Constant, then proceeds
     * to the feedback screen on success.
     */
    private void GuestSession() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("country_code", getHelper().getConfig("COUNTRYCODE"));
        map.put("group_id", Constant.groupID);
        map.put("im_instance", Constant.imInstance);
        map.put("mobile_model", DeviceUtils.getModel());

        NewApiHttpClient.getInstance().getIMGuestSession(getApplication(), map, new GsonHttpResponseHandler() {
            @Override
            public void onFailure(String error, Throwable throwable) {
                Log.d(TAG, "getIMGuestSession onFailure:" + throwable.toString());
                dismissDialog();
            }

            @Override
            public void onSuccess(int statusCode, ResultBase resultBase) {
                Log.d(TAG, "getIMGuestSession response:" + resultBase);
                // With the state no longer "created", a later loginIM success skips this session
                // call and goes straight to toFeedback.
                Constant.Guest_Groups_State = "service_in_progress";
                toFeedback();
            }

        });
    }

    /**
     * Logs in with the credentials getIMGuestInfo stored in Constant, so it must run after that
     * reply has been applied and the client initialised.
     */
    private void loginIM() {
        OpenIMClient.getInstance().login(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                Log.i(TAG, "Login code = " + code + " error " + error);
                dismissDialog();
            }

            @Override
            public void onSuccess(String data) {
                // Marks the session as a guest one rather than a user one for the shared IM code.
                Constant.isUser = false;
                if ("created".equals(Constant.Guest_Groups_State)) {
                    GuestSession();
                } else {
                    toFeedback();
                }

            }
        }, Constant.userID, Constant.tokenIM);
    }

    /**
     * Used when a session is already logged in under an instance other than the one the guest info
     * returned.
     */
    private void retryLogoutIM() {
        OpenIMClient.getInstance().logout(new OnBase() {
            @Override
            public void onError(int i, String s) {
                Log.i("lxw", "logoutIM logout");
                dismissDialog();
            }

            @Override
            public void onSuccess(Object o) {
                Log.i(TAG, "logoutIM onSuccess");
                // The client is only re-initialised after a successful logout; on logout error the
                // flow stops and the dialog is dismissed.
                OpenIMClient.getInstance().unInit();
                IMEvent.getInstance().initOpenIM(null, mInstance);
                loginIM();
            }
        });
    }

    /**
     * Opens the chat only when the IM connection state is 1; any other state defers the navigation
     * to the connection listener.
     */
    private void toFeedback() {
        LogUtils.dTag(TAG, "toFeedback IM connectState=" + IMEvent.getInstance().connectState + ",emailPhone=" + emailPhone + ",isVisit=" + isVisit + ",selectUidStr=" + selectUidStr);
        if (IMEvent.getInstance().connectState == 1) {//如果IM已经登录成功直接跳转
            dismissDialog();
            Bundle bundle = new Bundle();
            bundle.putString("group_id", Constant.groupID);
            if (isVisit) {
                bundle.putString("send_email_phone", emailPhone);
            } else {
                // Logged-in users are identified by the configured user name instead of a typed
                // address.
                bundle.putString("send_email_phone", getHelper().getConfig("USER_NAME"));
            }
            bundle.putInt("kufu", 1);
            startActivity(FeedbackActivity.class, bundle);
        } else {//否的话监听IM服务是否登录成功
            // The dialog stays up here; onConnectSuccess calls toFeedback again once IM connects.
            isToFeedback = true;
        }
    }

    /**
     * Looks up the IM group for a device, taking uid as either serial number or UID; uidStr
     * becomes the chat title in the posted item.
     */
    @SuppressLint("CheckResult")
    public void getIMGroup(String uid, String uidStr, String group_type) {
        titleIM = uidStr;
        UbiaApiType_GetAppUserGroupRequest request = new UbiaApiType_GetAppUserGroupRequest();
        request.group_type = group_type;
        //根据QRcodeUtil.isSN(uid)判断填入device_sn还是device_uid
        if (QRcodeUtil.isSN(uid)) {
            request.device_sn = uid;
        } else {
            request.device_uid = uid;
        }
        // Dismissed in both the result and the error callback, which run on the main thread.
        showDialog();
        ServerApiClient.getApiService().callGetIMGroup(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    dismissDialog();
                    // A null reply posts nothing; observers only see the dialog close.
                    if (baseResponse != null) {//服务器成功返回
                        if (baseResponse.getCode() == 0 && baseResponse.getData() != null) {//业务成功
                            LogUtils.iTag(TAG, "getIMGroup onSuccess");
                            try {
                                // The cast throws if data has another type, and the catch then
                                // posts null like any failed lookup.
                                UbiaApiType_UbiaGroupInfo bean = ((UbiaApiType_GetAppUserGroupReplyData.Data) baseResponse.getData()).ubia_group_info;
                                // A reply without group info posts nothing.
                                if (bean != null) {
                                    ResultImGroupsItem data = new ResultImGroupsItem();
                                    data.setDevice_uid(bean.device_uid);
                                    data.setOpenim_group_id(bean.openim_group_id);
                                    data.setIs_submitted_issue(bean.is_submitted_issue);
                                    data.setImTitle(uidStr);
                                    imGroupLiveData.postValue(data);
                                }
                            } catch (Exception e) {
                                LogUtils.eTag(TAG, "callGetIMGroup onSuccess but Exception:" + e.getMessage() + e.getCause());
                                e.printStackTrace();
                                imGroupLiveData.postValue(null);
                            }
                        } else {
                            imGroupLiveData.postValue(null);
                        }
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "callGetIMGroup onFailure throwable:" + throwable.getMessage() + throwable.getCause());
                    dismissDialog();
                    imGroupLiveData.postValue(null);
                });
    }


    /**
     * Fetches guest IM credentials keyed by this device's ID, stores them in Constant and this
     * object, then brings the IM client to a logged-in state for that instance.
     */
    public void getIMGuestInfo() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("guest_id", UbiaAppUtils.getDeviceIdByApp());
        Log.d(TAG, "guest_id :" + UbiaAppUtils.getDeviceIdByApp());
        NewApiHttpClient.getInstance().getIMGuestInfo(getApplication(), map, new GsonHttpResponseHandler<ResultImGuestInfo>(ResultImGuestInfo.class) {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onFailure(String error, Throwable throwable) {
                Log.d(TAG, "getIMGuestInfo onFailure:" + throwable);
                dismissDialog();
            }

            @Override
            public void onSuccess(int statusCode, ResultBase<ResultImGuestInfo> resultBase) {
                Log.d(TAG, "getIMGuestInfo response:" + resultBase);
                // When the reply carries no data, only the dialog shown in onStart is dismissed.
                if (resultBase.getData() != null) {
                    Constant.tokenIM = resultBase.getData().getToken();
                    Constant.userID = resultBase.getData().getOpenim_user_id();
                    mInstance = resultBase.getData().getIm_instance();
                    Constant.openim_api_url = resultBase.getData().getOpenim_api_url();
                    Constant.openim_ws_url = resultBase.getData().getOpenim_ws_url();
                    // Without group info, Guest_Groups_State and groupID keep their earlier
                    // values, which decide whether loginIM opens a guest session.
                    if (resultBase.getData().getUbia_group_info() != null) {
                        Constant.Guest_Groups_State = resultBase.getData().getUbia_group_info().getState();
                        Constant.groupID = resultBase.getData().getUbia_group_info().getOpenim_group_id();
                    }

                    // Any login status other than 3 forces a fresh unInit, init and login; with
                    // status 3 the current session is reused only when its instance matches.
                    if (OpenIMClient.getInstance().getLoginStatus() != 3) {
                        OpenIMClient.getInstance().unInit();
                        IMEvent.getInstance().initOpenIM(null, mInstance);
                        loginIM();
                    } else {
                        if (mInstance.equals(Constant.imInstance)) {
                            toFeedback();
                        } else {//退出当前登录,再进行登录
                            retryLogoutIM();
                        }
                    }
                } else {
                    dismissDialog();
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here, so onDestroy, which clears its queue, relies on onCreate having run first.
        myHandler = new Handler(Looper.getMainLooper());
        // Paired with the removal in onDestroy so a destroyed view model stops reacting to IM
        // connection changes.
        IMEvent.getInstance().addConnListener(myOnConnListener);
    }

    @Override
    public void onDestroy() {
        myHandler.removeCallbacksAndMessages(null);
        IMEvent.getInstance().removeConnListener(myOnConnListener);
        super.onDestroy();
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the busy dialog from remaining once this screen is paused.
        dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Kept in a field so the same instance can be added in onCreate and removed in onDestroy.
     */
    private ImConnListener myOnConnListener = new ImConnListener();

    public class ImConnListener implements OnConnListener {
        @Override
        public void onConnecting() {
        }

        @Override
        public void onConnectFailed(int code, String error) {
            LogUtils.iTag(TAG, "onConnectFailed " + OpenIMClient.getInstance().getLoginStatus());
        }

        @Override
        public void onConnectSuccess() {
            LogUtils.iTag(TAG, "onConnectSuccess " + OpenIMClient.getInstance().getLoginStatus());
            // Only a navigation deferred by toFeedback is resumed here; a connection without a
            // pending request does nothing.
            if (isToFeedback) {
                toFeedback();
                // Cleared after the call, so the pending request is served by this connection
                // only.
                isToFeedback=false;
            }
        }

        @Override
        public void onKickedOffline() {
        }

        @Override
        public void onUserTokenExpired() {
        }
    }

}
