/*
 * Drives a device-sharing screen against two server clients: callback-based NewApiHttpClient
 * requests and RxJava ServerApiClient calls whose results are observed on the main thread. Each
 * operation reports back to the view only through the public MutableLiveData fields, posted with
 * postValue, and brackets its request with showDialog/dismissDialog. Several methods communicate
 * through the public fields rather than parameters: userCandidates fills account, which
 * shareToUser reads; savePermission stores a comma-joined permission string under checkRoleType,
 * which shareToUser later reads back under roleType; and uid must be set before shareToUser looks
 * up the device. getFriendList keeps its paging position in page and accumulates results in
 * friendLists across several chained requests.
 */
package cn.sylato.home.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.RoleType;
import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.home.R;
import cn.sylato.home.repository.HomeRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mvvm.utils.RegexUtils;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.type.UbiaApiType_DeviceUnshareRequest;
import com.sylato.serverapi.type.UbiaApiType_IsRegisteredAccountReplyData;
import com.sylato.serverapi.type.UbiaApiType_IsRegisteredAccountRequest;
import com.sylato.serverapi.type.UbiaApiType_RegisterStatus;
import com.sylato.serverapi.type.UbiaApiType_UpdateFriendRemarkRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each network method opens its own request and handler; the only state carried between calls
 * lives in the public fields below.
 */
public class ShareConfigViewModel extends BaseAbViewModel<HomeRepository> {
    /**
     * The instance hash in the tag keeps log lines from different view model instances apart.
     */
    private final String TAG = "ShareConfigVM@" + Integer.toHexString(hashCode());
    /**
     * Receives the server permission list with one extra entry of id 7 appended at the end, from
     * either getPermissions or getPermissionsName.
     */
    public MutableLiveData<List<ShareJsonBean.SharePermission.Result.Data>> showSharePermissionData = new MutableLiveData<>();
    /**
     * Posted true when friendLists has been rebuilt, either after the last friend page arrives or
     * after userCandidates replaces it with candidate accounts.
     */
    public MutableLiveData<Boolean> resetListData = new MutableLiveData<>();
    /**
     * Carries the account string that userCandidates settled on when no choice between several
     * users is needed.
     */
    public MutableLiveData<String> showPermissionMsgData = new MutableLiveData<>();
    /**
     * Posted true only after the server returns code 0 for a share request.
     */
    public MutableLiveData<Boolean> gotoOkShareData = new MutableLiveData<>();
    public MutableLiveData<Boolean> cancelShareFriendData = new MutableLiveData<>();
    public MutableLiveData<Boolean> saveFriendPermissionData = new MutableLiveData<>();
    /**
     * True only when the registration entry for uboproAppId reports is_registered; every other
     * outcome, including a network error, posts false.
     */
    public MutableLiveData<Boolean> isAccoutRegisterData = new MutableLiveData<>();
    /**
     * True after the server accepts a new remark, false on a rejected reply or an error, so the
     * view learns the outcome either way.
     */
    public MutableLiveData<Boolean> dissmissNickDialogData = new MutableLiveData<>();

    /**
     * Set by userCandidates and read by shareToUser, which uses its shape to decide whether it is
     * sent as an account or as a user id.
     */
    public String account = "";
    public String nickName = "";
    /**
     * Device uid used by shareToUser both to find the local device and as the shared device id.
     */
    public String uid = "";
    public String shareUuid = "";//当前共享账号的uuid
    public boolean isFriend = false;//是否是分享过的用户
    public String currSelState = "";//当前选是 user guest custom
    public int currSelId = 0;

    /**
     * roleType selects which stored permission string shareToUser sends; checkRoleType selects
     * which one savePermission overwrites. Both are used in an enum switch, so they must be
     * non-null when those methods run.
     */
    public RoleType roleType, checkRoleType;
    public boolean isModyfy; // 权限是否修改过 默认false
    /**
     * One-based page cursor for getFriendList; it advances while more pages remain and returns to
     * 1 when paging ends or fails.
     */
    public int page = 1;//要获取的页码
    /**
     * Accumulates friends across pages; page 1 clears it first. userCandidates also replaces its
     * contents with candidate accounts.
     */
    public List<FriendJsonBean.Friend> friendLists = new ArrayList<>();
    public List<FriendJsonBean.Friend> amzMemberLists = new ArrayList<>();
    /**
     * Created in onCreate, so it is null until the lifecycle has reached that point.
     */
    public Handler myHandler;
    public HomeRepository mRepository;
    public final int uboproAppId = 21;// 可分享/绑定设备的应用 id

    /**
     * The repository is also kept in mRepository so the methods here can reach it directly.
     */
    public ShareConfigViewModel(@NonNull Application application, HomeRepository homeRepository) {
        super(application);
        mRepository = homeRepository;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the main looper, so anything posted through it runs on the UI thread regardless
        // of which thread posts.
        myHandler = new Handler(Looper.getMainLooper());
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
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads every friend page by chaining requests: each successful reply appends its list and, if
     * more pages exist, calls this method again with page incremented. Example with pages = 3: the
     * first call clears the list and adds page 1, then page 2 is fetched, then page 3, where page
     * equals pages, so page returns to 1 and resetListData is posted.
     */
    public void getFriendList() {
        // Clearing happens only at page 1, so the recursive calls for later pages append instead
        // of wiping earlier results.
        if (friendLists != null) {
            if (page == 1) {
                friendLists.clear();
            }
        }
        final FriendJsonBean friendJsonBean = new FriendJsonBean();
        friendJsonBean.setToken(getHelper().getConfig("TOKEN"));
        friendJsonBean.setPage(String.valueOf(page));
        NewApiHttpClient.getInstance().getFriendList(getApplication(), friendJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }


            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                int code = jsonObject.optInt("code");
                LogUtils.dTag(TAG, "getFriendList response:" + jsonObject.toString());
                if (code == 0) {
                    FriendJsonBean resultBean = new Gson().fromJson(jsonObject.toString(), FriendJsonBean.class);
                    // The list is refreshed only when a count block is present. If count is
                    // missing, or code is non-zero, the dialog opened in onStart is dismissed and
                    // page goes back to 1.
                    if (resultBean != null && resultBean.getData() != null && resultBean.getData().getCount() != null) {
                        if (resultBean.getData().getList() != null && !resultBean.getData().getList().isEmpty()) {
                            friendLists.addAll(resultBean.getData().getList());
                        }

                        // The server's current page is compared with its total page count; the
                        // next request starts only from inside this callback, so pages are fetched
                        // strictly one after another.
                        if (resultBean.getData().getCount().getPage() < resultBean.getData().getCount().getPages()) {
                            page++;
                            getFriendList();
                        } else {
                            page = 1;
                            resetListData.postValue(true); // 刷新列表
                            dismissDialog();
                        }
                    } else {
                        page = 1;
                        dismissDialog();
                    }
                } else {
                    // A non-zero code ends paging and shows the server's message; friends already
                    // appended from earlier pages stay in the list.
                    page = 1;
                    dismissDialog();
                    getHelper().showMessage(jsonObject.optString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable arg0, JSONObject jsonObject) {
                // On a transport failure no list refresh is posted, and resetting page makes the
                // next call start over and clear the list.
                page = 1;
                dismissDialog();
            }
        });
    }

    /**
     * Fetches the permission options and posts them with a locally built entry of id 7 appended.
     * The reply code is checked twice: once from the raw JSON and again after Gson maps it into
     * Result.
     */
    public void getPermissions() {
        ShareJsonBean shareJsonBean = new ShareJsonBean();
        ShareJsonBean.SharePermission sharePermission = shareJsonBean.new SharePermission();
        sharePermission.setToken(getHelper().getConfig("TOKEN"));
        // 获取权限列表
        NewApiHttpClient.getInstance().getPermissions(getApplication(), sharePermission, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                LogUtils.dTag(TAG, "getPermissions response:" + jsonObject.toString());
                // The dialog is dismissed before any parsing, so it closes whatever the reply
                // contains.
                dismissDialog();
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    Gson gson = new Gson();
                    ShareJsonBean.SharePermission.Result permissions_result = gson.fromJson(
                            jsonObject.toString(), ShareJsonBean.SharePermission.Result.class);
                    if (permissions_result.getCode() == 0) {
                        List<ShareJsonBean.SharePermission.Result.Data> data = permissions_result.getData();
                        // The bean types are inner classes, so each level needs an instance of the
                        // enclosing one before the Data entry can be created.
                        ShareJsonBean permission = new ShareJsonBean();
                        ShareJsonBean.SharePermission shareJsonPermission = permission.new SharePermission();
                        ShareJsonBean.SharePermission.Result sharePermissionResult = shareJsonPermission.new Result();
                        ShareJsonBean.SharePermission.Result.Data data1 = sharePermissionResult.new Data();
                        data1.setId(7);//7代表分享时预览
                        // Appended after the server entries, so the id 7 entry is always the last
                        // item the observer sees.
                        data.add(data1);
                        showSharePermissionData.postValue(data);
                    }
                } else {
                    getHelper().showMessage(jsonObject.optString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable arg0, JSONObject jsonObject) {
                dismissDialog();
            }
        });
    }

    /**
     * Sends the same request and posts to the same LiveData as getPermissions, so an observer
     * cannot tell which method produced a list. Here only the top-level code from the raw JSON is
     * checked before the id 7 entry is appended.
     */
    public void getPermissionsName() {
        ShareJsonBean shareJsonBean = new ShareJsonBean();
        ShareJsonBean.SharePermission sharePermission = shareJsonBean.new SharePermission();
        sharePermission.setToken(getHelper().getConfig("TOKEN"));
        // 获取权限列表
        NewApiHttpClient.getInstance().getPermissions(getApplication(), sharePermission, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                LogUtils.dTag(TAG, "getPermissionsName response:" + jsonObject.toString());
                dismissDialog();
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    Gson gson = new Gson();
                    ShareJsonBean.SharePermission.Result permissionsResult = gson.fromJson(
                            jsonObject.toString(), ShareJsonBean.SharePermission.Result.class);
                    List<ShareJsonBean.SharePermission.Result.Data> data = permissionsResult.getData();
                    ShareJsonBean permission = new ShareJsonBean();
                    ShareJsonBean.SharePermission shareJsonPermission = permission.new SharePermission();
                    ShareJsonBean.SharePermission.Result sharePermissionResult = shareJsonPermission.new Result();
                    ShareJsonBean.SharePermission.Result.Data data1 = sharePermissionResult.new Data();
                    data1.setId(7);//7代表分享时预览
                    data.add(data1);
                    showSharePermissionData.postValue(data);
                } else {
                    getHelper().showMessage(jsonObject.optString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable arg0, JSONObject jsonObject) {
                dismissDialog();

            }
        });
    }

    @SuppressLint("CheckResult")
    public void checkIsRegister(String sharedAccount) {
        ArrayList<Integer> appIds = new ArrayList<>();
        appIds.add(uboproAppId);

        UbiaApiType_IsRegisteredAccountRequest request = new UbiaApiType_IsRegisteredAccountRequest();
        request.account = sharedAccount;
        request.app_ids = appIds;
        // Work runs on the io scheduler and both lambdas run on the main thread. The returned
        // Disposable is not kept, which is why CheckResult is suppressed.
        ServerApiClient.getApiService().callIsRegisteredAccount(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(rs -> {
                    dismissDialog();
                    if (rs != null) {
                        if (rs.getCode() == 0) {
                            UbiaApiType_IsRegisteredAccountReplyData.Data data = rs.getData();
                            UbiaApiType_RegisterStatus status = null;
                            for (UbiaApiType_RegisterStatus bean : data.registrations) {
                                if (uboproAppId == bean.app_id) {
                                    status = bean;
                                    break;
                                }
                            }
                            if (status != null) {
                                if (status.is_registered) {
                                    isAccoutRegisterData.postValue(true);
                                    // Returning here skips the false post at the end; it is the
                                    // only path that posts true.
                                    return;
                                } else {
                                    getHelper().showMessage(R.string.login_register_not_exist);
                                }
                            }
                        }
                    }
                    // Reached for a null reply, a non-zero code, no entry for the app id, or an
                    // unregistered entry.
                    isAccoutRegisterData.postValue(false);

                }, throwable -> {
                    getHelper().showMessage(R.string.comm_no_network);
                    dismissDialog();
                    isAccoutRegisterData.postValue(false);

                });
    }

    /**
     * 根据账号/用户名获取用户信息
     */
    public void userCandidates(final String email) {
        FriendJsonBean friendJsonBean = new FriendJsonBean();
        friendJsonBean.setToken(getHelper().getConfig("TOKEN"));
        friendJsonBean.setEmail(email);
        NewApiHttpClient.getInstance().emailUserCandidates(getApplication(), friendJsonBean, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showDialog();
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                // Decodes the body with the platform default charset.
                String result = new String(arg2);
                LogUtils.dTag(TAG, "userCandidates response=" + result);
                try {
                    dismissDialog();
                    JSONObject obj = new JSONObject(result);
                    // getInt throws when code is absent; the catch below then swallows it and
                    // nothing is posted, so only the dialog dismissal above takes effect.
                    int code = obj.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        FriendJsonBean.Result mesult = gson.fromJson(result, FriendJsonBean.Result.class);
                        List<FriendJsonBean.Result.DataBean.UsersBean> data = mesult.getData().getUsers();
                        if (data.size() > 1) {
                            getHelper().showMessageLong(R.string.comm_choose_share_user);
                            friendLists.clear();

                            for (FriendJsonBean.Result.DataBean.UsersBean usersBean : data) {
                                // Candidate rows carry a uid of "0", and an empty name falls back
                                // to the app name string, so each row shows some label.
                                FriendJsonBean friendJsonBean = new FriendJsonBean();
                                FriendJsonBean.Friend friend = friendJsonBean.new Friend();
                                if (!StringUtils.isEmpty(usersBean.getName())) {
                                    friend.setFriend_user_name(usersBean.getName());
                                } else {
                                    friend.setFriend_user_name(getString(R.string.app_name));
                                }

                                friend.setFriend_account(usersBean.getAccount());
                                friend.setFriend_uid("0");
                                friendLists.add(friend);
                            }
                            resetListData.postValue(true);
                        } else {
                            if (!data.isEmpty()) {
                                if (!StringUtils.isEmpty(data.get(0).getName())) {
                                    account = data.get(0).getAccount();
                                } else {
                                    account = email;
                                }
                            } else {
                                account = email;
                            }
                            showPermissionMsgData.postValue(account);
                        }
                    } else {
                        account = email;
                        showPermissionMsgData.postValue(account);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The superclass callback runs only after the reply has been handled.
                super.onSuccess(arg0, arg1, arg2);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dismissDialog();
                super.onFailure(arg0, arg1, arg2, arg3);
            }
        });
    }


    /**
     * 分享
     */
    public void shareToUser() {
        Device device = DeviceManagerment.getDevice(uid);
        if (device == null) {
            device = DeviceManagerment.getBoxDevice(uid);
        }
        if (device == null) {
            return;
        }
        LogUtils.dTag(TAG, "sharePermission account=" + account + ",uid=" + uid + ",device=" + device.getUid());
        final DeviceInfo deviceInfo = device.deviceInfo;
        if (deviceInfo == null) {
            return;
        }

        ShareJsonBean shareJsonBean = new ShareJsonBean();
        ShareJsonBean.Share share = shareJsonBean.new Share();
        share.setToken(getHelper().getConfig("TOKEN"));
        // An email, an exact mobile number, or a string containing "aws$" or "apple$" is sent as
        // the account; anything else, for example "12345", is sent as a user id.
        if (RegexUtils.isEmail(account) || RegexUtils.isMobileExact(account)) {
            share.setAccount(account);
        } else {
            if (account.contains("aws$")) {
                share.setAccount(account);
            } else if (account.contains("apple$")) {
                share.setAccount(account);
            } else if (account.contains("apple$")) {
                share.setAccount(account);
            } else {
                share.setUser_id(account);
            }
        }


        share.setDevice_uid(uid);
        // The device view login defaults to "admin" when no view account is stored, while the
        // stored view password is sent as is.
        if (TextUtils.isEmpty(deviceInfo.viewAccount)) {
            share.setLogin_id("admin");
        } else {
            share.setLogin_id(deviceInfo.viewAccount);
        }

        share.setLogin_pwd(deviceInfo.viewPassword);
        // Permission strings come from SharedPreferences, where savePermission writes them. For
        // roles other than CUSTER, the switch on a null roleType would throw NullPointerException.
        if (roleType == RoleType.CUSTER) {
            share.setPermissions(SharedPreferencesMaganger.getCustomPermission(getApplication()));
        } else {
            switch (roleType) {
                case ADMIN:
                    share.setPermissions(SharedPreferencesMaganger.getAdminPermission(getApplication()));
                    share.setRole_name("admin");
                    break;
                case USER:
                    share.setPermissions(SharedPreferencesMaganger.getUserPermission(getApplication()));
                    share.setRole_name("user");
                    break;
                case GUEST:
                    share.setPermissions(SharedPreferencesMaganger.getGuestPermission(getApplication()));
                    share.setRole_name("guest");
                    break;
            }
            if (isModyfy) {
                share.setRole_name("");
            }
        }
        share.setRole_name("");
        NewApiHttpClient.getInstance().shareDevice(getApplication(), share, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                LogUtils.dTag(TAG, "shareDevice response:" + jsonObject.toString());
                dismissDialog();
                int code = jsonObject.optInt("code");
                // Reply codes map to messages: 0 shows success and posts gotoOkShareData; 20001
                // and 20002 use the localized text from getErrMsg; 10009 reports a repeated share;
                // 30002 reports a missing device. Any other code shows the server msg, or the fail
                // text plus the code when msg is empty, for example code 50000 becomes the fail
                // text followed by ":50000".
                if (0 == code) {
                    getHelper().showMessage(getString(R.string.setting_share_permission_success),2);
                    gotoOkShareData.postValue(true);
                } else if (code == 20002 || code == 20001) {
                    String axdpErrorCodeStr = NewApiHttpClient.getErrMsg(getApplication(), code);
                    getHelper().showMessage(axdpErrorCodeStr);
                } else if (code == 10009) {
                    getHelper().showMessage(getString(R.string.comm_share_repeat));
                } else if (code == 30002) {
                    getHelper().showMessage(getString(R.string.main_device_does_not_exist));
                } else if (code == 10004) {

                } else {
                    String msg = jsonObject.optString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        getHelper().showMessage(msg);
                    } else {
                        getHelper().showMessage(getString(R.string.comm_fail) + ":" + code);
                    }

                }
            }

            @Override
            public void onFailure(Throwable arg0, JSONObject jsonObject) {
                dismissDialog();
                getHelper().showMessage(getString(R.string.login_neterror));
            }
        });

    }

    /**
     * 更新好友的权限
     */
    public void updatePermission(List<String> selList, int id) {
        if (selList == null) {
            return;
        }
        StringBuilder permissionSb = new StringBuilder();
        for (int i = 0; i < selList.size(); i++) {
            if (i == 0) {
                permissionSb.append(selList.get(i));
            } else {
                permissionSb.append(",").append(selList.get(i));
            }
        }

        ShareJsonBean shareJsonBean = new ShareJsonBean();
        ShareJsonBean.ShareDeviceUser shareDeviceUser = shareJsonBean.new ShareDeviceUser();
        shareDeviceUser.setToken(getHelper().getConfig("TOKEN"));
        shareDeviceUser.setId(id);
        shareDeviceUser.setPermissions(permissionSb.toString());
        NewApiHttpClient.getInstance().updateSharePermission(getApplication(), shareDeviceUser, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                LogUtils.dTag(TAG, "updatePermission response:" + jsonObject.toString());
                int code = jsonObject.optInt("code");
                // Success only posts saveFriendPermissionData; the view must refresh from that
                // signal, because nothing here updates local state.
                if (0 == code) {
                    saveFriendPermissionData.postValue(true);
                } else {
                    getHelper().showMessage(jsonObject.optString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable arg0, JSONObject jsonObject) {
                dismissDialog();
            }
        });
    }


    @SuppressLint("CheckResult")
    public void pauseShare(String auth_account, String auth_friend_uuid, String device_uid) {
        showDialog();

        UbiaApiType_DeviceUnshareRequest request = new UbiaApiType_DeviceUnshareRequest();
        request.account = auth_account;
        if (!TextUtils.isEmpty(auth_friend_uuid)) {
            request.friend_uid = auth_friend_uuid;
        }
        request.device_uid = device_uid;
        ServerApiClient.getApiService().callDeviceUnshare(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(rs -> {
                    dismissDialog();
                    if (rs != null) {
                        try {
                            // Code 0 shows a toast and posts cancelShareFriendData. A non-zero
                            // code shows the server message only if it has text. Exceptions thrown
                            // while handling the reply are logged instead of reaching the error
                            // lambda.
                            if (rs.getCode() == 0) {
                                getHelper().showMessage(R.string.setting_share_cancel_success, 2);
                                cancelShareFriendData.postValue(true);//刷新界面
                            } else {
                                if (!TextUtils.isEmpty(rs.getMsg())) {
                                    getHelper().showMessage(rs.getMsg(), 3);
                                }
                            }
                        } catch (Exception ex) {
                            LogUtils.eTag(TAG, "pauseShare onSuccess but Exception:" + ex.getMessage() + ex.getCause());
                            ex.printStackTrace();
                        }
                    }

                }, throwable -> {
                    LogUtils.eTag(TAG, "pauseShare throwable:" + throwable.getMessage() + throwable.getCause());

                    dismissDialog();
                });
    }

    @SuppressLint("CheckResult")
    public void updateFriendNickname(String friends_uuid_str, String friendRemarkName) {
        UbiaApiType_UpdateFriendRemarkRequest request = new UbiaApiType_UpdateFriendRemarkRequest();
        request.friend_remark_name = friendRemarkName;
        request.friends_uuid = friends_uuid_str;
        showDialog();
        ServerApiClient.getApiService().callUpdateFriendRemark(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    dismissDialog();
                    if (data != null) {
                        if (data.getCode() == 0) {
                            LogUtils.iTag(TAG, "updateRemark onSuccess");
                            getHelper().showMessage(R.string.comm_success, 2);
                            nickName = friendRemarkName;
                            dissmissNickDialogData.postValue(true);
                            return;
                        }
                        String msg = data.getMessage();
                        getHelper().showMessage(msg);
                    }

                    // Reached for a null reply or a non-zero code; the server message is shown
                    // first for the latter.
                    dissmissNickDialogData.postValue(false);

                }, throwable -> {
                    LogUtils.eTag(TAG, "updateRemark onFailure throwable:" + throwable.getMessage() + throwable.getCause());

                    dismissDialog();
                    dissmissNickDialogData.postValue(false);
                });
    }

    /**
     * Joins the selected permissions with commas, the same way as updatePermission, and stores the
     * result in the preference slot chosen by checkRoleType, where shareToUser later reads it
     * under roleType.
     */
    public void savePermission(List<String> selList) {
        if (selList != null) {
            StringBuilder permissionSb = new StringBuilder();
            for (int i = 0; i < selList.size(); i++) {
                if (i == 0) {
                    permissionSb.append(selList.get(i));
                } else {
                    permissionSb.append(",").append(selList.get(i));
                }
            }
            switch (checkRoleType) {
                case ADMIN:
                    SharedPreferencesMaganger.setAdminPermission(getApplication(), permissionSb.toString());
                    break;
                case USER:
                    SharedPreferencesMaganger.setUserPermission(getApplication(), permissionSb.toString());
                    break;
                case GUEST:
                    SharedPreferencesMaganger.setGuestPermission(getApplication(), permissionSb.toString());
                    break;
                case CUSTER:
                    SharedPreferencesMaganger.setCustomPermission(getApplication(), permissionSb.toString());
                    break;
            }
        }

        //共享权限修改触发标记
        isModyfy = true;//权限修改了则为true
    }
}
