/*
 * Backs the friend list screen: paged loading of friends, deleting friends, answering friend
 * requests, accepting or refusing device shares, cancelling shares, and opening a share's
 * permission details. startGetFriendList increments a version counter and starts at page 1.
 * getFriendList appends each page to friendLists and calls itself for the next page until the
 * server's page count is reached, then posts updateFriendListData. A response tagged with an older
 * version is dropped, so overlapping refreshes cannot mix their pages. Successful verify,
 * share-accept and unshare calls reload the whole list, while a delete removes the single friend
 * locally. getShareDeviceInfo feeds getPermissionsName, which fills the permission fields and then
 * posts showSharePmsData.
 */
package cn.sylato.my.friend;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.my.R;
import cn.sylato.my.repository.MyRepository;
import cn.sylato.util.StringUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.type.UbiaApiType_DeviceShareDoV2Request;
import com.sylato.serverapi.type.UbiaApiType_DeviceUnshareRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class MyFriendViewModel extends BaseAbViewModel<MyRepository> {
    /**
     * The instance hash is added in hex so that logs from separate instances stay distinguishable.
     */
    private final String TAG = "MyFriendVM@" + Integer.toHexString(this.hashCode());
    public Handler myHandler;

    public String selUid;
    public MutableLiveData<String> showSharePmsData = new MutableLiveData<>();
    /**
     * pmsId is the share record id that getPermissionsName stores together with selUid before it
     * posts, so observers can read both once the post arrives.
     */
    public int pmsId = 0;
    public FriendJsonBean.ShareDevices selShareDevice = null;
    public FriendJsonBean.Friend selFriend = null;
    public MutableLiveData<Boolean> updateFriendListData = new MutableLiveData<>();
    public MutableLiveData<Boolean> showLoginTimeoutData = new MutableLiveData<>();
    /**
     * friendLists accumulates every page of the current load and is cleared only when page 1 is
     * requested.
     */
    public List<FriendJsonBean.Friend> friendLists = new ArrayList<>();
    public List<ShareJsonBean.SharePermission.Result.Data> sharePermissionList = new ArrayList<>();
    /**
     * listPageNum is the page currently being requested. It is reset to 1 at the start of a load
     * and again after the last page.
     */
    public int listPageNum = 1;
    /**
     * The counter is incremented by each startGetFriendList. Every page request of one load
     * carries the value captured at its start, and callbacks compare that value against the
     * current counter.
     */
    private int mCurrentRequestVersion = 0;
    public MyRepository mRepository;

    public MyFriendViewModel(@NonNull Application application, MyRepository repository) {
        super(application);
        mRepository = repository;
    }

    private void getFriendList(int curPage, final int requestVersion) {
        // The list is cleared when the page-1 request is issued, not when it answers, so it is
        // empty while the first page loads.
        if(friendLists != null && curPage == 1)
            friendLists.clear();
        FriendJsonBean friendJson = new FriendJsonBean();
        friendJson.setToken(getHelper().getConfig("TOKEN"));
        friendJson.setPage(String.valueOf(curPage));
        NewApiHttpClient.getInstance().getFriendList(getApplication(), friendJson, new JsonHttpResponseHandler() {
            @Override public void onFailure(Throwable e, JSONObject response) {
                // A stale failure returns silently and neither shows the error nor dismisses the
                // dialog; the newer load manages the dialog.
                if (requestVersion != mCurrentRequestVersion) {
                    return;
                }
                getHelper().showMessage(getString(R.string.login_neterror));
                dismissDialog();
            }

            @Override public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override public void onSuccess(int statusCode, JSONObject response) {
                // A newer refresh has started; drop responses of older ones
                if (requestVersion != mCurrentRequestVersion) {
                    LogUtils.dTag(TAG,
                            "ignore expired getFriendList response, page=" + curPage
                                    + ", requestVersion=" + requestVersion
                                    + ", currentRefreshGeneration=" + mCurrentRequestVersion);
                    return;
                }
                // The raw code is kept because 10004 is handled separately from the other errors
                // below.
                int code = response.optInt("code");
                LogUtils.dTag(TAG, "getFriendList response:" + response.toString());
                if (code == 0){
                    try {
                        Gson gson = new Gson();
                        FriendJsonBean jsonBean = gson.fromJson(response.toString(),FriendJsonBean.class);
                        // A response without data or count returns without posting any update, and
                        // the pages after it are not requested.
                        if (jsonBean == null || jsonBean.getData() == null || jsonBean.getData().getCount() == null){
                            return;
                        }
                        if(jsonBean.getData().getList() != null && !jsonBean.getData().getList().isEmpty()){
                            friendLists.addAll(jsonBean.getData().getList());
                        }
                        int pageCurr = jsonBean.getData().getCount().getPage();
                        int pageCount = jsonBean.getData().getCount().getPages();
                        // A mismatch between the server page and the local page is only logged.
                        // Paging continues from listPageNum, not from the page the server reports.
                        if (listPageNum != pageCurr) {
                            LogUtils.eTag(TAG,"get FriendList page_curr:"+pageCurr+",listPageNum="+listPageNum);
                        }
                        // Worked example with pages = 3: after page 1, listPageNum becomes 2 and
                        // page 2 is requested; after page 2 it becomes 3; after page 3 the check 3
                        // < 3 fails, so the counter resets to 1 and the update is posted. A pages
                        // value of 0 or 1 ends after the first page.
                        if (listPageNum < pageCount) {
                            listPageNum = listPageNum + 1;
                            // The same requestVersion is passed on, so the whole chain stays tied
                            // to the refresh that started it. Each page's onStart shows the dialog
                            // again.
                            getFriendList(listPageNum, requestVersion);
                        } else {
                            listPageNum = 1;
                            updateFriendListData.postValue(true);
                            dismissDialog();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    dismissDialog();
                    // Code 10004 posts showLoginTimeoutData for the view to handle instead of
                    // showing the server msg.
                    if (code == 10004) {
                        showLoginTimeoutData.postValue(true);
                    } else {
                        getHelper().showMessage(response.optString("msg"));
                    }
                }
            }
        });
    }

    /**
     * The delete is sent as action "4" on the addFriend endpoint. With a null friend the request
     * goes out without an id, and a success then changes nothing locally.
     */
    public void deleteFriend(final FriendJsonBean.Friend friend) {
        FriendJsonBean friendJsonBean = new FriendJsonBean();
        friendJsonBean.setToken(getHelper().getConfig("TOKEN"));
        friendJsonBean.setAction("4");
        if (friend != null) {//删除好友
            friendJsonBean.setId(friend.getId());
        }
        NewApiHttpClient.getInstance().addFriend(getApplication(), friendJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                getHelper().showMessage(getString(R.string.login_neterror));
                dismissDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(TAG, "addFriend response:" + response.toString());
                dismissDialog();
                if (response.optInt("code") == 0) {
                    LogUtils.dTag(TAG, "deleteFriend msg:" + response.optString("msg"));
                    // On success the list is patched locally instead of reloading every page.
                    removeDeletedFriend(friend);
                } else {
                    getHelper().showMessage(response.optString("msg"));
                }
            }
        });
    }

    /**
     * The search runs from the end and removes only the first match by id, so a duplicated id
     * leaves one copy in the list. The update is posted even when no match was found.
     */
    private void removeDeletedFriend(FriendJsonBean.Friend deletedFriend) {
        if (deletedFriend == null) {
            return;
        }
        int deletedId = deletedFriend.getId();
        for (int i = friendLists.size() - 1; i >= 0; i--) {
            FriendJsonBean.Friend friend = friendLists.get(i);
            if (friend != null && friend.getId() == deletedId) {
                friendLists.remove(i);
                break;
            }
        }
        updateFriendListData.postValue(true);
    }
    /**
     * The action and id go to the same addFriend endpoint that deleteFriend uses. Reloading the
     * list needs both code 0 and a parsed msg equal to "success". Any other msg is shown to the
     * user.
     */
    public void verify(final String action, final int id) {
        FriendJsonBean friendJsonBean00 = new FriendJsonBean();
        friendJsonBean00.setToken(getHelper().getConfig("TOKEN"));
        friendJsonBean00.setAction(action);
        friendJsonBean00.setId(id);
        NewApiHttpClient.getInstance().addFriend(getApplication(), friendJsonBean00, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                getHelper().showMessage(getString(R.string.login_neterror));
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
                    try {
                        Gson gson = new Gson();
                        FriendJsonBean.Result result = gson.fromJson(response.toString(),FriendJsonBean.Result.class);
                        String msg = result.getMsg();
                        LogUtils.dTag(TAG, "addFriend msg:" + msg);
                        if (msg.equals("success")) {
                            startGetFriendList();
                        } else {
                            getHelper().showMessage(msg);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    getHelper().showMessage(response.optString("msg"));
                }
            }
        });
    }

    /**
     * actionType is sent unchanged as the request type. On code 0 a live-view refresh event is
     * posted on RxBus and the full friend list reloads. A stream error shows the no-network
     * message instead.
     */
    @SuppressLint("CheckResult")
    public void verifyShareDevice(final String uuid, long actionType) {
        UbiaApiType_DeviceShareDoV2Request shareDo = new UbiaApiType_DeviceShareDoV2Request();
        shareDo.type = actionType;
        shareDo.uuid = uuid;

        showDialog();
        ServerApiClient.getApiService().callDeviceShareDoV2(shareDo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    if (response != null) {
                        try {
                            if (response.getCode() == 0) {
                                // 发送刷新直播界面事件
                                RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_REFRESH_EVENT);
                                // The long is cast to int before the comparison. When actionType
                                // is 2 the success message is skipped, and the event and the
                                // reload still happen.
                                if ((int) actionType != 2)
                                    getHelper().showMessage(getString(R.string.main_share_permission_success), 2);
                                startGetFriendList();
                                return;
                            } else {
                                String msg = response.getMsg();
                                if (!TextUtils.isEmpty(msg)) {
                                    // A non-empty server msg is shown only when the language that
                                    // StringUtils.detectLanguageByCharRange reports for it equals
                                    // the device's default language code. Otherwise control falls
                                    // through to the generic failure message.
                                    String prLanguage =  StringUtils.detectLanguageByCharRange(msg);
                                    String currLanguage = Locale.getDefault().getLanguage();
                                    if (currLanguage.equals(prLanguage)) {//优先展示手机当前语言提示
                                        getHelper().showMessage(msg, 3);
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "verifyShareDevice onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                    // This line is reached for a null response, for a failing code whose msg is
                    // empty or in another language, and after a caught exception.
                    getHelper().showMessage(getString(R.string.comm_fail), 3);
                }, t -> {
                    LogUtils.eTag(TAG, "verifyShareDevice throwable:" + t.getMessage() + t.getCause());
                    dismissDialog();
                    getHelper().showMessage(R.string.comm_no_network, 3);
                });


    }

    /**
     * Unlike pauseShare in the permission screen, no friend_uid is set, so the request carries
     * only the caller account and the device uid.
     */
    @SuppressLint("CheckResult")
    public void unShareFriendDevice(String caller, String uid) {
        UbiaApiType_DeviceUnshareRequest unshareRequest = new UbiaApiType_DeviceUnshareRequest();
        unshareRequest.account = caller;
        unshareRequest.device_uid = uid;
        showDialog();
        ServerApiClient.getApiService().callDeviceUnshare(unshareRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    if (response != null) {
                        try {
                            if (response.getCode() == 0) {
                                // A successful unshare reloads every page so the removed share
                                // disappears from the list.
                                startGetFriendList();
                                getHelper().showMessage(R.string.setting_share_cancel_success, 2);
                                return;
                            } else {
                                // An empty server msg falls through to the generic failure message
                                // below.
                                if (!TextUtils.isEmpty(response.getMsg())) {
                                    getHelper().showMessage(response.getMsg(), 3);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, " onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                    getHelper().showMessage(getString(R.string.comm_fail), 3);
                }, t -> {
                    LogUtils.eTag(TAG, " throwable:" + t.getMessage() + t.getCause());
                    dismissDialog();
                    getHelper().showMessage(R.string.comm_no_network, 3);
                });
    }
    /**
     * No dialog is shown when this request starts. On code 0 the catalogue, with an extra id-7
     * entry, replaces sharePermissionList, and uid and objectId are saved before the post. A
     * failing code always shows the server msg.
     */
    public void getPermissionsName(String currentPms, int objectId, String uid) {
        ShareJsonBean.SharePermission sharePermission = new ShareJsonBean().new SharePermission();
        sharePermission.setToken(getHelper().getConfig("TOKEN"));
        NewApiHttpClient.getInstance().getPermissions(getApplication(), sharePermission, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                getHelper().showMessage(getString(R.string.login_neterror));
                dismissDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(TAG, "getPermissionsName response:" + response.toString());
                dismissDialog();
                if (response.optInt("code") == 0) {
                    Gson gson = new Gson();
                    List<ShareJsonBean.SharePermission.Result.Data> sharePermissionData = gson.fromJson(response.toString(), ShareJsonBean.SharePermission.Result.class).getData();
                    ShareJsonBean.SharePermission.Result.Data data = new ShareJsonBean().new SharePermission().new Result().new Data();
                    data.setId(7);
                    sharePermissionData.add(data);
                    // Clearing before addAll means repeated calls replace the list instead of
                    // growing it.
                    sharePermissionList.clear();
                    sharePermissionList.addAll(sharePermissionData);
                    selUid = uid;
                    pmsId = objectId;
                    // The posted string is the permission set of the share record, not the name
                    // list. The view hands it on to the share's permission screen.
                    showSharePmsData.postValue(currentPms);
                } else {
                    getHelper().showMessage(response.optString("msg"));
                }
            }
        });

    }

    /**
     * The share record is fetched by its id, and then the record's permission string, the same id
     * and the uid are passed to getPermissionsName. The dialog is dismissed before that second
     * request starts.
     */
    public void getShareDeviceInfo(int sharePmsId, String uid){
        ShareJsonBean.ShareDeviceUser user = new ShareJsonBean().new ShareDeviceUser();
        user.setToken(getHelper().getConfig("TOKEN"));
        user.setId(sharePmsId);
        NewApiHttpClient.getInstance().deviceShareInfo(getApplication(), user, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                getHelper().showMessage(getString(R.string.login_neterror));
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
                    ShareJsonBean.ShareDeviceInfo info = gson.fromJson(response.toString(), ShareJsonBean.ShareDeviceInfo.class);
                    getPermissionsName(info.getData().getPermissions(), sharePmsId, uid);
                } else {
                    getHelper().showMessage(response.optString("msg"));
                }
            }
        });
    }
    public void startGetFriendList() {
        // Pre-increment: for example, the counter moves from 4 to 5 and 5 is used, so late
        // callbacks still tagged 4 are ignored.
        int requestVersion = ++mCurrentRequestVersion;
        listPageNum = 1;
        getFriendList(listPageNum, requestVersion);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myHandler = new Handler(Looper.getMainLooper());
        // The permission list is emptied on creation so no catalogue from earlier use is kept.
        sharePermissionList.clear();
    }

    @Override
    public void onDestroy() {
        // All pending callbacks and messages on the main-looper handler are removed. This line
        // needs onCreate to have run, because myHandler is only assigned there.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }
}
