/*
 * Backs the device-sharing screen: it loads the users a device is shared with, pages through the
 * friend list, fetches the permission catalogue, revokes a share and updates a share's
 * permissions. Most requests go through NewApiHttpClient callbacks and one goes through the RxJava
 * service from ServerApiClient. Each request shows the dialog when it starts and dismisses it when
 * it ends. Results reach the view through the MutableLiveData fields. The page counter,
 * friendLists and userList are shared between the methods, and uid must be set before getShareUser
 * runs.
 */
package cn.sylato.home.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.RoleType;
import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.home.R;
import cn.sylato.home.repository.HomeRepository;
import cn.sylato.mv.app.BaseAbViewModel;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.type.UbiaApiType_DeviceUnshareRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareMainViewModel extends BaseAbViewModel<HomeRepository> {
    /**
     * The tag ends with this instance's hash code in hex, so log lines from two instances alive at
     * the same time can be told apart.
     */
    private final String TAG = "ShareListVM@" + Integer.toHexString(hashCode());

    public MutableLiveData<Boolean> reInitListData = new MutableLiveData<>(); //是否刷新list
    public MutableLiveData<String> setAdapterMsgData = new MutableLiveData<>(); // 设置adapter消息

    public HomeRepository mRepository;

    public ShareMainViewModel(@NonNull Application application, HomeRepository repository) {
        super(application);
        mRepository = repository;
    }

    public Handler myHandler;
    /**
     * Receives the permission catalogue from getPermissionsName, with one extra entry of id 7
     * added after the server's entries.
     */
    public MutableLiveData<List<ShareJsonBean.SharePermission.Result.Data>> showSharePermissionData = new MutableLiveData<>();
    /**
     * Posted true when the share-user request returns a nonzero code, instead of showing the
     * server's message.
     */
    public MutableLiveData<Boolean> showLoginTimeoutData = new MutableLiveData<>();


    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the main looper, so work posted through it runs on the UI thread; the field is
        // null until onCreate has run.
        myHandler = new Handler(Looper.getMainLooper());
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
     * Filled only by getFriendList, page by page, and searched by getUuidFromFriendList; it is
     * cleared only when a fetch starts at page 1.
     */
    public List<FriendJsonBean.Friend> friendLists = new ArrayList<>();
    public String currSelState = "";
    public int currSelId = 0;
    /**
     * Replaced as a whole by getShareUser, and cleared by unShareFriendDevice before the reload.
     */
    public List<ShareJsonBean.ShareDeviceUser.Result.Data> userList = new ArrayList<>();
    public Device currDevice;
    public RoleType roleType;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the share list on every resume, so uid, the device id sent in that request, must
        // be assigned before the first resume.
        getShareUser();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public String uid;
    public MutableLiveData<Boolean> updateFriendListData = new MutableLiveData<>();

    /**
     * Fetches every page of friends by calling itself again from the success callback until the
     * reply's page reaches its page count. With 3 pages: the call at page 1 clears friendLists,
     * page then goes to 2 and to 3, and on the third reply page resets to 1 and
     * updateFriendListData posts true. Each recursive call runs onStart again.
     */
    public void getFriendList() {
        if (friendLists != null && page == 1) {
            friendLists.clear();
        }
        FriendJsonBean friendJsonBean = new FriendJsonBean();
        friendJsonBean.setToken(getHelper().getConfig("TOKEN"));
        friendJsonBean.setPage(String.valueOf(page));
        NewApiHttpClient.getInstance().getFriendList(getApplication(), friendJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                int code = response.optInt("code");
                LogUtils.dTag(TAG, "getFriendList response:" + response.toString());
                if (code == 0) {
                    try {
                        Gson gson = new Gson();
                        FriendJsonBean bean = gson.fromJson(response.toString(), FriendJsonBean.class);
                        // If the body has no data or count, nothing is posted, the dialog is
                        // dismissed and the counter goes back to 1.
                        if (bean != null && bean.getData() != null && bean.getData().getCount() != null) {
                            if (bean.getData().getList() != null && !bean.getData().getList().isEmpty()) {
                                friendLists.addAll(bean.getData().getList());
                            }
                            // Paging continues while the reply's page is below pages; the list
                            // only grows across these calls, because the clear above runs only at
                            // page 1.
                            if (bean.getData().getCount().getPage() < bean.getData().getCount().getPages()) {
                                page++;
                                getFriendList();
                            } else {
                                // Resetting here makes the next call a fresh load that starts by
                                // clearing the list.
                                page = 1;
                                updateFriendListData.postValue(true);
                                dismissDialog();
                            }
                        } else {
                            page = 1;
                            dismissDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    page = 1;
                    getHelper().showMessage(response.optString("msg"));
                    dismissDialog();
                }
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                // With page back at 1, the next call clears the partial list gathered from earlier
                // pages before fetching again.
                page = 1;
                getHelper().showMessage(getString(R.string.login_neterror));
                dismissDialog();
            }
        });
    }

    public int page = 1;

    /**
     * Returns the uuid of the first friend whose account equals the argument exactly, or null when
     * the account is null or no friend matches. It can only find friends that getFriendList has
     * already loaded.
     */
    public String getUuidFromFriendList(String account) {
        if (account != null && friendLists != null) {
            for (FriendJsonBean.Friend item : friendLists
            ) {
                if (item.getFriend_account() != null && item.getFriend_account().equals(account)) {
                    return item.getUuid();
                }
            }
        }
        return null;
    }

    /**
     * Loads the share permission catalogue for the saved token and posts it to
     * showSharePermissionData when the reply code is 0; any other code shows the server's msg.
     */
    public void getPermissionsName(String pemNums, int id) {
        ShareJsonBean shareJsonBean = new ShareJsonBean();
        ShareJsonBean.SharePermission sharePermission = shareJsonBean.new SharePermission();
        sharePermission.setToken(getHelper().getConfig("TOKEN"));

        NewApiHttpClient.getInstance().getPermissions(getApplication(), sharePermission, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(TAG, "getPermissionsName response:" + response.toString());
                dismissDialog();
                int code = response.optInt("code");
                if (code == 0) {
                    Gson gson = new Gson();
                    ShareJsonBean.SharePermission.Result bean = gson.fromJson(response.toString(), ShareJsonBean.SharePermission.Result.class);
                    List<ShareJsonBean.SharePermission.Result.Data> list = bean.getData();
                    // The extra Data has only its id set, to 7, and goes after the server's
                    // entries, so the posted list is never empty once it parses.
                    ShareJsonBean.SharePermission.Result.Data emptyData = shareJsonBean.new SharePermission().new Result().new Data();
                    emptyData.setId(7);
                    list.add(emptyData);
                    showSharePermissionData.postValue(list);
                } else {
                    getHelper().showMessage(response.optString("msg"));
                }
            }

            public void onFailure(Throwable e, JSONObject errorResponse) {
                dismissDialog();
            }
        });
    }

    /**
     * Requests the users that the device uid is shared with. A reply with code 0 and msg exactly
     * "success" replaces userList and posts reInitListData. Code 0 with any other msg shows that
     * msg. A nonzero code posts showLoginTimeoutData.
     */
    public void getShareUser() {
        ShareJsonBean shareJsonBean = new ShareJsonBean();
        ShareJsonBean.ShareDeviceUser shareDevice = shareJsonBean.new ShareDeviceUser();
        shareDevice.setDevice_uid(uid);
        shareDevice.setToken(getHelper().getConfig("TOKEN"));

        NewApiHttpClient.getInstance().getShareDeviceUser(getApplication(), shareDevice, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(TAG, "getShareUser response:" + response.toString());
                try {
                    int code = response.optInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        ShareJsonBean.ShareDeviceUser.Result bean = gson.fromJson(response.toString(), ShareJsonBean.ShareDeviceUser.Result.class);
                        // A null msg throws here and lands in the catch path below, as does any
                        // other parse failure.
                        if (bean.getMsg().equals("success")) {
                            userList = bean.getData();
                            reInitListData.postValue(true);
                        } else {
                            getHelper().showMessage(bean.getMsg());
                        }
                    } else {
                        showLoginTimeoutData.postValue(true);
                    }
                } catch (Exception e) {
                    // On a parse failure the server's msg is shown if present, and finish() runs
                    // in the inner finally whether or not the msg could be read.
                    try {
                        String msg = response.getString("msg");
                        getHelper().showMessage(msg);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    } finally {
                        finish();
                    }
                } finally {
                    // The outer finally dismisses the dialog on every path through onSuccess.
                    dismissDialog();
                }
            }

            public void onFailure(Throwable e, JSONObject errorResponse) {
                dismissDialog();
            }
        });
    }


    @SuppressLint("all")
    public void unShareFriendDevice(String account, String device_uid) {
        UbiaApiType_DeviceUnshareRequest request = new UbiaApiType_DeviceUnshareRequest();
        request.account = account;
        request.device_uid = device_uid;
        showDialog();
        ServerApiClient.getApiService().callDeviceUnshare(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(baseResponse -> {
                    dismissDialog();
                    if (baseResponse != null) {
                        try {
                            if (baseResponse.getCode() == 0) {
                                // Clearing first empties the list at once; getShareUser then
                                // refills it and posts reInitListData.
                                userList.clear();
                                getShareUser();
                                getHelper().showMessage(R.string.setting_share_cancel_success, 2);
                                return;
                            } else {
                                // A nonzero code with an empty message, a null response or a
                                // thrown exception all fall through to the generic failure message
                                // below.
                                if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                                    getHelper().showMessage(baseResponse.getMsg(), 3);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, " onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }

                    getHelper().showMessage(getString(R.string.comm_fail), 3);
                }, throwable -> {
                    // Errors from the call itself reach this handler and are reported with the
                    // no-network message.
                    LogUtils.eTag(TAG, " throwable:" + throwable.getMessage() + throwable.getCause());
                    dismissDialog();
                    getHelper().showMessage(R.string.comm_no_network, 3);
                });
    }


    /**
     * Joins pems with commas, so ["1","3","5"] becomes "1,3,5", and sends that as the new
     * permissions of share record id. A null list sends nothing; an empty list sends an empty
     * string.
     */
    public void updatePermission(List<String> pems, int id) {
        if (pems == null) {
            return;
        }
        StringBuilder pemNums = new StringBuilder();
        for (int i = 0; i < pems.size(); i++) {
            if (i == 0) {
                pemNums.append(pems.get(i));
            } else {
                pemNums.append(",");
                pemNums.append(pems.get(i));
            }
        }

        ShareJsonBean shareJsonBean = new ShareJsonBean();
        ShareJsonBean.ShareDeviceUser shareDevice = shareJsonBean.new ShareDeviceUser();
        shareDevice.setToken(getHelper().getConfig("TOKEN"));
        shareDevice.setId(id);
        shareDevice.setPermissions(pemNums.toString());

        NewApiHttpClient.getInstance().updateSharePermission(getApplication(), shareDevice, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(TAG, "updatePermission response:" + response.toString());
                dismissDialog();
                int code = response.optInt("code");
                if (code == 0) {
                    // Reloading the share users lets the view show the changed permissions through
                    // reInitListData.
                    getShareUser();
                } else {
                    getHelper().showMessage(response.optString("msg"));
                }
            }

            public void onFailure(Throwable e, JSONObject errorResponse) {
                dismissDialog();
            }
        });
    }


}
