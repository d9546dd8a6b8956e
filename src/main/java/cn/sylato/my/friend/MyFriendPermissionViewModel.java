/*
 * Holds the state and server calls for a screen that edits what a friend may do on a shared
 * device. getPermissionsName fetches the permission catalogue using the stored TOKEN config,
 * appends one extra entry with id 7, and posts the list through showSharePermissionData.
 * updatePermission joins the chosen permission strings with commas, sends them for a share record
 * id, and posts true on saveFriendPermissionData when the server returns code 0. pauseShare calls
 * the device unshare API on an io thread and posts true on cancelShareFriendData. The public
 * fields such as account, uid, shareUuid and the role types are holders for the view; none of
 * these methods read them.
 */
package cn.sylato.my.friend;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.RoleType;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.my.R;
import cn.sylato.my.repository.MyRepository;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.type.UbiaApiType_DeviceUnshareRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

public class MyFriendPermissionViewModel extends BaseAbViewModel<MyRepository> {
    /**
     * The instance hash is added in hex so that log lines from two live instances can be told
     * apart.
     */
    private final String TAG =  "MyfriendPermVM@" + Integer.toHexString(this.hashCode());
    public Handler myHandler;
    public RoleType checkRoleType;
    public RoleType roleType;
    /**
     * The posted list is the server catalogue plus the appended id-7 entry.
     */
    public MutableLiveData<List<ShareJsonBean.SharePermission.Result.Data>> showSharePermissionData = new MutableLiveData<>();
    public MutableLiveData<Boolean> cancelShareFriendData = new MutableLiveData<>();
    public MutableLiveData<Boolean> saveFriendPermissionData = new MutableLiveData<>();
    public String account = "";
    public String uid = "";
    public String shareUuid = "";
    public boolean isFriend = false;

    public String currSelState = "";
    public int currSelId = 0;

    public MyRepository mRepository;

    public MyFriendPermissionViewModel(@NonNull Application application, MyRepository repository) {
        super(application);
        this.mRepository = repository;
    }


    /**
     * A progress dialog is shown in onStart and dismissed on both failure and success. On code 0
     * the whole response is parsed as Result and its data list is posted. Any other code shows the
     * server msg only when it is non-empty, so an empty msg fails silently.
     */
    public void getPermissionsName(String currentPms, int objectId) {
        ShareJsonBean.SharePermission sharePermission = new ShareJsonBean().new SharePermission();
        sharePermission.setToken(getHelper().getConfig("TOKEN"));

        NewApiHttpClient.getInstance().getPermissions(getApplication(), sharePermission, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                dismissDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                dismissDialog();
                if (response.optInt("code") == 0) {
                    Gson gson = new Gson();
                    List<ShareJsonBean.SharePermission.Result.Data> sharePermissionData = gson.fromJson(response.toString(), ShareJsonBean.SharePermission.Result.class).getData();
                    // Data is nested as inner classes, so each enclosing level has to be
                    // instantiated to create one. Only the id is set, so the added entry carries
                    // id 7 and default values for everything else. For example, five server
                    // entries become a posted list of six.
                    ShareJsonBean.SharePermission.Result.Data data = new ShareJsonBean().new SharePermission().new Result().new Data();
                    data.setId(7);
                    sharePermissionData.add(data);
                    showSharePermissionData.postValue(sharePermissionData);
                } else {
                    String msg = response.optString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        getHelper().showMessage(msg);
                    }
                }
            }
        });
    }


    /**
     * The returned Disposable is not kept, which is why the CheckResult lint warning is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    public void pauseShare(String caller, String target, String uid) {
        showDialog();
        UbiaApiType_DeviceUnshareRequest unshareRequest = new UbiaApiType_DeviceUnshareRequest();
        unshareRequest.account = caller;
        // friend_uid is set only for a non-empty target. A null or empty target leaves that field
        // at its default, so the request names only the account and the device.
        if (!TextUtils.isEmpty(target)) {
            unshareRequest.friend_uid = target;
        }
        unshareRequest.device_uid = uid;
        ServerApiClient.getApiService().callDeviceUnshare(unshareRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    if (response != null) {
                        try {
                            if (response.getCode() == 0) {
                                getHelper().showMessage(R.string.setting_share_cancel_success, 2);
                                cancelShareFriendData.postValue(true);
                            } else {
                                if (!TextUtils.isEmpty(response.getMsg())) {
                                    getHelper().showMessage(response.getMsg(), 3);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "pauseShare onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                }, t -> {
                    LogUtils.eTag(TAG, "pauseShare throwable:" + t.getMessage() + t.getCause());
                    dismissDialog();
                });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The handler is bound to the main looper and is only assigned here, so myHandler stays
        // null until onCreate has run.
        myHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null list returns before any request is made. An empty list sends an empty permission
     * string.
     */
    public void updatePermission(List<String> permissions, int objectId) {
        if (permissions == null)
            return;
        StringBuilder permissionBuilder = new StringBuilder();
        // The loop joins the entries with commas and no trailing separator. For example,
        // ["1","3","5"] becomes "1,3,5".
        for (int i = 0; i < permissions.size(); i++){
            if (i == 0){
                permissionBuilder.append(permissions.get(i));
            }else {
                permissionBuilder.append(",");
                permissionBuilder.append(permissions.get(i));
            }
        }
        LogUtils.dTag(TAG, "updatePermission:" + permissionBuilder.toString());
        ShareJsonBean.ShareDeviceUser user = new ShareJsonBean().new ShareDeviceUser();
        user.setToken(getHelper().getConfig("TOKEN"));
        // objectId is the share record id that the new permission string is stored against.
        user.setId(objectId);
        user.setPermissions(permissionBuilder.toString());
        NewApiHttpClient.getInstance().updateSharePermission(getApplication(), user, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                dismissDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(TAG, "updatePermission response:" + response.toString());
                // Only code 0 posts true. Any other code shows the server msg when it is
                // non-empty.
                if (response.optInt("code") == 0) {
                    saveFriendPermissionData.postValue(true);
                } else {
                    String msg = response.optString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        getHelper().showMessage(msg);
                    }
                }
            }
        });
    }
}
