/*
 * Backs the account screen. It sends the verification mail, logs out, binds a Wx account and
 * reports the result code, and loads the paged friend list. It also sets the friend badge and
 * decides whether a map is shown. On onCreate the model registers itself with the Wx callback
 * manager, and on onDestroy it unregisters. Each bind code that arrives goes through
 * wxBindResultCallback into bindWx. Friend pages go through FriendListResponseHandler, which
 * drives friendPage and friendLists and calls back into getFriendList and
 * checkFriendStateRadPoint.
 */
package cn.sylato.home.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.bean.json.UserAuthBean;
import cn.sylato.bean.json.WxBindBean;
import cn.sylato.home.R;
import cn.sylato.home.repository.HomeRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.interfaceManager.WxAccountResultCallBackInterface;
import com.cysatec.interfaceManager.WxAccountResultCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.http.NewApiHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：账号管理
 */
public class MyFragmentViewModel extends BaseAbViewModel<HomeRepository> implements WxAccountResultCallBackInterface {
    /**
     * Private, but exposed through getLogTag so FriendListResponseHandler logs under the same tag.
     */
    private final String TAG = "MyFragmentVM@" + Integer.toHexString(this.hashCode());
    public boolean showBird = false;
    public boolean showFourPlan = false;
    public boolean showAnimal = false;
    /**
     * Passed as the checked flag when a bind code arrives through wxBindResultCallback. Callers
     * must set it beforehand.
     */
    public boolean isAlreadyBindWx;
    /**
     * One-based number of the next friend page to request. FriendListResponseHandler raises it
     * while pages remain and resets it to 1 after the last one.
     */
    public int friendPage = 1;

    public MutableLiveData<Boolean> updateFriendListData = new MutableLiveData<>();

    /**
     * Collects friends across pages and is cleared only when a fetch starts at page 1.
     */
    public List<FriendJsonBean.Friend> friendLists = new ArrayList<>();

    /**
     * Posted true when the bind reply code is 20009 or 20010.
     */
    public MutableLiveData<Boolean> showExistBindDialogData = new MutableLiveData<>();

    public ObservableField<Integer> authEmailVisibility = new ObservableField<>(View.GONE);

    public UIChangeObservable uc = new UIChangeObservable();

    public class UIChangeObservable {
        /**
         * A SingleLiveEvent carrying the formatted dialog text, so each prompt is delivered as one
         * event.
         */
        public SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
    }

    public MyFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    public static String getLogTag(MyFragmentViewModel model) {
        return model.TAG;
    }

    /**
     * 用户认证
     */
    public void userAuthMail() {
        // The tip is filled with the stored USER_NAME. setValue must run on the main thread.
        String dialogContent = String.format(getString(R.string.my_account_authmail_tip), getHelper().getConfig("USER_NAME"));
        uc.showDialogEvent.setValue(dialogContent);

        // The dialog is raised before the request is sent, and the request's outcome is not
        // reported back.
        sendAuthEmail();
    }

    /**
     * Sends the token and current language. The handlers only call their super methods, so the
     * result is not used.
     */
    private void sendAuthEmail() {
        UserAuthBean bean = new UserAuthBean();
        bean.setToken(getHelper().getConfig("TOKEN"));
        bean.setLang(UbiaUtil.getLanguage());

        NewApiHttpClient.getInstance().userAuthMail(bean, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Sends the stored token. The reply is only logged and no local state is changed here.
     */
    public void quitLogout() {
        String token = getHelper().getConfig("TOKEN");
        NewApiHttpClient.getInstance().logout(getApplication(), token, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                LogUtils.dTag(TAG, "loginOut response:" + response.toString());
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Builds the bind request from the stored token, the given code and the checked flag, and maps
     * the reply code to a message or a dialog.
     */
    public void bindWx(String code, boolean isChecked) {
        String token = getHelper().getConfig("TOKEN");
        WxBindBean bindBean = new WxBindBean();
        bindBean.setApp("uboxpro");
        bindBean.setCode(code);
        bindBean.setToken(token);
        bindBean.setChecked(isChecked);
        NewApiHttpClient.getInstance().bindWxAccount(getApplication(), bindBean, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(TAG, "bindWx response=" + response.toString());
                // The dialog is dismissed before parsing, so it closes even when parsing fails.
                dismissDialog();
                try {
                    // getInt and getString throw if the field is missing. The empty catch then
                    // swallows the error, so nothing is shown.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int code = jsonObject.getInt("code");

                    switch (code) {
                        case 0:
                            getHelper().showMessage(getString(R.string.my_account_wx_success), 2);
                            break;
                        // For this code the server's msg text is shown as it is.
                        case 10009:
                            String msg = jsonObject.getString("msg");
                            getHelper().showMessage(msg);
                            break;
                        // Both codes lead to the same dialog signal instead of a message.
                        case 20009:
                        case 20010:
                            showExistBindDialogData.postValue(true);
                            break;

                        // Any other code shows the generic failure text.
                        default:
                            getHelper().showMessage(getString(R.string.my_account_wx_fail));
                            break;
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.dTag(TAG, "onCreate");
        // Registering here lets the manager deliver bind codes to wxBindResultCallback. onDestroy
        // clears it again.
        WxAccountResultCallbackInterface_Manager.getInstance().setCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback drops the manager's reference to this model once it is destroyed.
        WxAccountResultCallbackInterface_Manager.getInstance().setCallback(null);
    }

    @Override
    public void registerRxBus() {

    }

    @Override
    public void wxBindResultCallback(String code) {
        bindWx(code, isAlreadyBindWx);
    }

    /**
     * 存在等待接受的分享设备时设置好友红点
     */
    public void checkFriendStateRadPoint() {
        if (friendLists != null && !friendLists.isEmpty()) {
            try {
                for (FriendJsonBean.Friend friendData : friendLists) {
                    if (friendData == null || friendData.getShare_devices() == null || friendData.getShare_devices().isEmpty()) {
                        continue;
                    }
                    List<FriendJsonBean.ShareDevices> list = friendData.getShare_devices();
                    for (int cameraIndex = 0; cameraIndex < list.size(); cameraIndex++) {
                        FriendJsonBean.ShareDevices info = list.get(cameraIndex);
                        if (info != null) {
                            int isOrig = info.getIs_orig();
                            int status = info.getStatus();
                            if (isOrig != 1 && status == 0) {
                                LogUtils.iTag(TAG, "好友接受状态更新 存在被分享 等待接受 isShowFriendRed=true");
                                SharedPreferencesMaganger.setBadge(getApplication(), getHelper().getConfig("USER_NAME"), true);
                                // Returning skips the false write below.
                                return;
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after a full scan finds no pending device, or after an exception ends the
            // scan.
            SharedPreferencesMaganger.setBadge(getApplication(), getHelper().getConfig("USER_NAME"), false);
            LogUtils.iTag(TAG, "好友接受状态更新 不存在被分享 等待接受 isShowFriendRed=false");
        }
    }

    /**
     * Clears the list only for page 1, then sends the token and page as a string.
     * FriendListResponseHandler continues the chain.
     */
    public void getFriendList() {
        if (friendLists != null && friendPage == 1) {
            friendLists.clear();
        }

        FriendJsonBean friendJsonBean = new FriendJsonBean();
        friendJsonBean.setToken(getHelper().getConfig("TOKEN"));
        friendJsonBean.setPage(String.valueOf(friendPage));

        NewApiHttpClient.getInstance().getFriendList(getApplication(), friendJsonBean, new FriendListResponseHandler(this));
    }

    /**
     * Returns true if any non-null device with info reports gnss equal to 1. It iterates the
     * static DeviceList field directly.
     */
    public boolean isShowMap() {
        for (Device device : DeviceManagerment.DeviceList) {
            if (device != null && device.deviceInfo != null && device.deviceInfo.gnss == 1) {
                LogUtils.dTag(TAG, "isShowMap true getUid:" + device.getUid() + ",gps gnss=" + device.deviceInfo.gnss);
                return true;
            }
        }

        return false;
    }
}
