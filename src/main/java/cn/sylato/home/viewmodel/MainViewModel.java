/*
 * Serves as the home screen's view model. On creation it points the server API client at the
 * stored endpoint and login, then starts background checks for push tokens, app updates, the local
 * code list and exit statistics. Each resume refreshes the app config that controls firmware
 * checks. Server replies come back on loopj/OkHttp callbacks or RxJava subscribers observed on the
 * main thread, and reach the UI through LiveData fields: the PIR-off dialog event, the update
 * prompt, share notification details and the chat target. Timing state is kept in the config
 * helper, SPUtils and CacheDoubleUtils, and each check reads its stored timestamp or cached value
 * to decide whether to call the server. The BLE methods wrap BleManager and check the current scan
 * or connection state first.
 */
package cn.sylato.home.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.base.Constants;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.User;
import cn.sylato.bean.json.AppConfigJsonBean;
import cn.sylato.bean.json.LocalCodeInfo;
import cn.sylato.bean.json.OamPushAckBean;
import cn.sylato.bean.json.VersionCheck;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImGuestInfos;
import cn.sylato.device.ble.BleAdvertisingModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.home.R;
import cn.sylato.home.bean.ImChatBean;
import cn.sylato.home.repository.HomeRepository;
import cn.sylato.log.LogManager;
import cn.sylato.manager.MessageUnreadManager;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.ShareNotificationReceiveEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.push.PushManagement;
import cn.sylato.util.DateUtil;
import cn.sylato.util.LoginAuthUtil;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.ReportUtils;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.database.LocalDB;
import com.cysatec.database.PushDB;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.http.GsonHttpResponseHandler;
import com.http.NewApiHttpClient;
import com.http.OamHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.UbiaApiType_AddSharedDeviceRequest;
import com.sylato.serverapi.type.UbiaApiType_DevicePirOffEvent;
import com.sylato.serverapi.type.UbiaApiType_DeviceShareDoV2Request;
import com.sylato.serverapi.type.UbiaApiType_GetEventNotificationReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetEventNotificationRequest;
import com.sylato.serverapi.type.UbiaApiType_GetNotificationDetailReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetNotificationDetailRequest;
import com.sylato.serverapi.type.UbiaApiType_MarkMessagesReadRequest;
import com.sylato.serverapi.type.UbiaApiType_MessageCategoryEnum;
import com.sylato.serverapi.type.UbiaApiType_MessageReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.http.Header;
import org.json.JSONObject;

public class MainViewModel extends BaseAbViewModel<HomeRepository> {
    /**
     * Holds single-delivery UI events, so an observer that resubscribes after a configuration
     * change is not shown the same PIR-off dialog again.
     */
    public UIChangeObservable uc = new UIChangeObservable();

    public class UIChangeObservable {
        /**
         * Each value is a two-element array of dialog title and dialog body. The body may contain
         * <br> and <b> tags when several devices are listed.
         */
        public SingleLiveEvent<String[]> showPirOffDialogEvent = new SingleLiveEvent<>();
    }

    /**
     * The identity hash is appended so that log lines from different instances of this view model
     * can be told apart.
     */
    private final String TAG = "MainViewModel@" + Integer.toHexString(hashCode());
    /**
     * Set only by getIMGroupInfo, and only when the first returned group is in the
     * InvitationComment state.
     */
    public MutableLiveData<ImChatBean> goToChatData = new MutableLiveData<>();
    /**
     * Posted by checkNweVer only when the server offers a newer version that differs from the
     * stored CHECKVERNAME value.
     */
    public MutableLiveData<VersionCheck.Resp.DataBean> showConfirmData = new MutableLiveData<>();
    /**
     * Cleared to null by verifyShareDevice before its request is sent, and filled by
     * notificationDetail when the server answers with code 0 and data.
     */
    public MutableLiveData<UbiaApiType_GetNotificationDetailReplyData.Data> notificationDetailListData = new MutableLiveData<>();

    public  String selectUidStr="";

    /**
     * category, uid and messageId must be set by the caller before markMessageRead, which reads
     * them to build its single message reference.
     */
    public String category;

    public String uid;

    public String messageId;

    public LocalInfo localInfo;

    public boolean isShowBadge;

    public String event;

    /**
     * Reset to true on every onCreate.
     */
    public boolean isCanShowBleDialog = true;

    public PushDB pushDB;

    private HomeRepository mRepository;

    public MainViewModel(@NonNull  Application application, HomeRepository repository) {
        super(application);
        mRepository = repository;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.iTag(TAG, "onCreate===============");

        // Must run first, so that every server API call started below already uses the stored API
        // URL and the current token and user id.
        resetServerApiInfo();

        checkPushToken();
        checkNweVer();
        getLocalCode();
        updateExitLog();
        // Tears down any BLE state left from an earlier screen before this one starts.
        BleManager.onDestroy();
        isCanShowBleDialog = true;
    }

    public void updateMsgCount() {
    }

    /**
     * The event list is sent as URL-encoded JSON in extra_info. The encoding call declares a
     * checked exception, which is caught here, so a failed report never interrupts the dialog
     * logic.
     */
    private void updatePirCloseLog(String json) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("reason_type", "device_pir_off_events");
            map.put("time", DateUtil.formatToNormalStyle(System.currentTimeMillis()));
            map.put("extra_info", URLEncoder.encode(json, "UTF-8"));
            map.put("_e", "popup_window");

            NewApiHttpClient.getInstance().updateLog(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the reply to notificationGet in three independent passes: flag strings in items,
     * PIR-off events, and share event ids. A null data object does nothing. A missing part only
     * skips its own pass.
     */
    public void GetEventNotificationActReply(UbiaApiType_GetEventNotificationReplyData.Data data) {
        if (null != data) {
            final List<String> eventTypes = data.items;
            if (null != eventTypes) {
                final Iterator<String> iterator = eventTypes.iterator();
                while (iterator.hasNext()) {
                    final String eventType = iterator.next();
                    // A single reply can contain both flags, and each one is checked on its own,
                    // so both actions can run for the same reply.
                    if ("pending_share".equals(eventType)) {
                        LogUtils.iTag(TAG, "通知栏qry-notification-get有分享通知 pending_share");
                        RxBus.getDefault().post(new ShareNotificationReceiveEvent(ConstantsEvent.MAIN_BADGE_SHOW_EVENT_4));
                    }
                    if ("need_push_token".equals(eventType)) {
                        PushManagement.refreshTokens(UbiaApplication.context, TAG);
                        ReportUtils.reportNeedPushToken();
                    }
                }
            }

            List<UbiaApiType_DevicePirOffEvent> device_pir_off_events=data.device_pir_off_events;
            // Every PIR-off reply is reported to the log endpoint before any dialog is shown, even
            // when none of the devices is known locally.
            if (device_pir_off_events != null && !device_pir_off_events.isEmpty()) {
                                                /*多个设备pirOff时，将多个消息合并弹出，每个消息最多5个设备，超出或不足5时为一个弹窗*/
                String lastUid = data.device_pir_off_events.get(0).uid;

                // pir warn 的log 上报
                String json = new Gson().toJson( data.device_pir_off_events);
                updatePirCloseLog(json);

                Device device=DeviceManagerment.getDevice(lastUid);
                // With one event the dialog uses the device nickname as its title. Nothing is
                // shown if that uid has no local Device.
                if (data.device_pir_off_events.size()==1) {
                    if(device!=null){
                        uc.showPirOffDialogEvent.postValue(new String[]{device.deviceInfo.nickName,getString(R.string.comm_freq_pir_warn_tip)});
                        LogUtils.iTag(TAG, "通知pir关闭 单个设备");
                    }
                } else {
                    // 拆包
                    List<UbiaApiType_DevicePirOffEvent> events = data.device_pir_off_events;
                    List<List<UbiaApiType_DevicePirOffEvent>> subLists = new ArrayList<>();
                    final int chunkSize = 5;
                    // Splits the events into groups of at most five. For example, 12 events give
                    // sublists of indices 0–4, 5–9 and 10–11, which means three dialogs. Each
                    // sublist is a view onto the original list.
                    for (int i = 0; i < events.size(); i += chunkSize) {
                        subLists.add(events.subList(i, Math.min(i + chunkSize, events.size())));
                    }

                    for (List<UbiaApiType_DevicePirOffEvent> subList : subLists) {
                        final StringBuilder allDeviceName=new StringBuilder();
                        // Each dialog body starts with the warning text and a blank line, then
                        // lists one bold device name per line. Uids with no local Device are
                        // skipped.
                        allDeviceName.append(getString(R.string.comm_freq_pir_warn_tip2));
                        allDeviceName.append("<br>");
                        allDeviceName.append("<br>");

                        for (int i=0;i< subList.size();i++) {
                            UbiaApiType_DevicePirOffEvent event=subList.get(i);
                            device=DeviceManagerment.getDevice(event.uid);

                            if (device!=null){
                                allDeviceName.append("<b>"+device.deviceInfo.nickName+"</b>");
                                // The break is added only between names, so the last listed device
                                // ends the body without a trailing line break.
                                if (i <subList.size()-1) {
                                    allDeviceName.append("<br>");
                                }
                            }
                        }
                        String content = allDeviceName.toString();
                        LogUtils.iTag(TAG, "通知pir关闭 多个设备：" + subList.size());
                        // A leftover group of one, such as the sixth of six events, uses the
                        // single-device form. It relies on device still holding that event's
                        // lookup from the loop above.
                        if (subList.size() == 1) {
                            if (device != null) {
                                showPirOffDialog(new String[]{device.deviceInfo.nickName, getString(R.string.comm_freq_pir_warn_tip)});
                            }
                        } else {
                            showPirOffDialog(new String[]{getString(R.string.player_ptz_ai_track_dialog_title), content});
                        }
                    }
                }
            }

            //通知分享
            if (data.share_event_ids != null) {
                // The ids are copied into a new list, and the detail request is only made when at
                // least one id exists.
                final List<String> shareEventIds = new ArrayList();
                for (String item : data.share_event_ids) {
                    shareEventIds.add(item);
                }
                if (!shareEventIds.isEmpty()) {
                    notificationDetail(shareEventIds);
                }
            }
        }
    }

    /**
     * LiveData.setValue may only be called on the main thread. Calling it directly here also
     * delivers each dialog at once, because several postValue calls made before the main thread
     * runs would collapse into only the last value.
     */
    private void showPirOffDialog(String[] value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            uc.showPirOffDialogEvent.setValue(value);
        } else {
            uc.showPirOffDialogEvent.postValue(value);
        }
    }

    /**
     * The returned Disposable is not kept, which is why the lint check is suppressed. Network
     * errors are ignored, and the next call simply asks again.
     */
    @SuppressLint("CheckResult")
    public void notificationGet() {
        // An empty request asks the server for every pending notification flag for the logged-in
        // user.
        UbiaApiType_GetEventNotificationRequest request = new UbiaApiType_GetEventNotificationRequest();
        ServerApiClient.getApiService().callGetEventNotification(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(redMindDataBaseResponse -> {
            try {
                if (redMindDataBaseResponse != null && redMindDataBaseResponse.getCode() == 0) {
                    GetEventNotificationActReply(redMindDataBaseResponse.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, throwable -> {

        });
    }

    /**
     * 检查是否更新app  每天1次
     */
    public void checkNweVer() {

        // The check runs only when more than 86400 seconds have passed since the last successful
        // check. The timestamp is saved only in onSuccess, so a failed request allows another try
        // on the next call.
        if (System.currentTimeMillis() / 1000 - getHelper().getIntConfig(Constants.CHECKVERTIME) > 60 * 60 * 24) {
            VersionCheck versionCheck = new VersionCheck();
            versionCheck.setApp_version(UbiaUtil.getLocalVersionName(getApplication()));
            versionCheck.setOs("android");
            versionCheck.setOs_version(Build.VERSION.RELEASE);
            // Sends the system language so the server can match release notes to the user's
            // language.
            String locale = Locale.getDefault().getLanguage();//获取系统语言
            versionCheck.setApp_lang(locale);//提交系统语言给服务器比对
            versionCheck.setApp(getString(R.string.app_name));
            NewApiHttpClient.getInstance().checkNewVersion(getApplication(), versionCheck, new JsonHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    //保存请求的时间
                    getHelper().saveConfig(Constants.CHECKVERTIME, (int) (System.currentTimeMillis() / 1000));

                    int code = response.optInt("code");
                    LogUtils.dTag(TAG, "response=" + response.toString());
                    if (code == 0) {
                        String newVersionStr = response.toString();
                        VersionCheck.Resp result = new Gson().fromJson(newVersionStr, VersionCheck.Resp.class);

                        String newVersion = result.getData().getNew_version();
                        String info = result.getData().getRelease_info();
                        // The prompt is posted only when three things hold: the server version is
                        // non-empty, compareAppVer rates it higher than the installed version, and
                        // it differs from the version stored under CHECKVERNAME.
                        if (!StringUtils.isEmpty(newVersion) && compareAppVer(UbiaUtil.getLocalVersionName(getApplication()), newVersion)) {
                            if (getHelper().getConfig(Constants.CHECKVERNAME) == null || !getHelper().getConfig(Constants.CHECKVERNAME).equals(newVersion)) {
                                showConfirmData.postValue(result.getData());
                            }
                        }


                    }

                    super.onSuccess(response);
                }
            });
        }

    }

    /**
     * Delegates to PushManagement to register push tokens that are missing, tagging the request
     * with this instance's TAG.
     */
    public void checkPushToken() {
        PushManagement.repairMissingTokens(getApplication(),TAG);
    }


    // 缓存中没有时从服务器获取，并缓存7天
    public void getLocalCode() {

        // The server is asked only when nothing is cached under LOCAL_CODE. logoutBack clears this
        // cache, so the list is fetched again after a logout.
        LocalCodeInfo localCode=(LocalCodeInfo) CacheDoubleUtils.getInstance().getSerializable(Constants.LOCAL_CODE,null);
        boolean needUpdate=localCode==null;
        if (!needUpdate) {
            return;
        }

        NewApiHttpClient.getInstance().getLocalCode(new GsonHttpResponseHandler<LocalCodeInfo>(LocalCodeInfo.class) {
            @Override
            public void onFailure(String content, Throwable error) {

            }

            @Override
            public void onSuccess(int code, ResultBase<LocalCodeInfo> bean) {
                LocalCodeInfo data = bean.getData();
                if (data != null && data.getItems() != null) 
                {                // 保存到本地
                    // Cached for 60*60*24*7 = 604800 seconds, which is seven days. A reply without
                    // data or items is not cached.
                    CacheDoubleUtils.getInstance().put(Constants.LOCAL_CODE, data,60*60*24*7);
                }
            }
        });

    }

    /**
     * 比较当前版本号与服务器版本号的大小
     */
    public boolean compareAppVer(String curVer, String tagVer) {

        boolean needUpdate = false;

        try {
            int srcVer;
            int dstVer;
            String[] srcArray = curVer.split("\\.");
            String[] dstArray = tagVer.split("\\.");
            {
                srcVer = Integer.parseInt(srcArray[0]) << 24;
                srcVer |= Integer.parseInt(srcArray[1]) << 16;
                srcVer |= Integer.parseInt(srcArray[2]) << 8;

                dstVer = Integer.parseInt(dstArray[0]) << 24;
                dstVer |= Integer.parseInt(dstArray[1]) << 16;
                dstVer |= Integer.parseInt(dstArray[2]) << 8;
            }

            LogUtils.dTag(TAG, "srcVer=" + srcVer + ",tagVer=" + dstVer);

            if (srcVer < dstVer) {
                needUpdate = true;
            }

        } catch (Exception e) {
            needUpdate = false;
        }

        return needUpdate;
    }

    /**
     * Initialises BLE through BleManager using the given context.
     */
    public void initBle(Context context) {
        LogUtils.iTag(TAG, "initBle    ！！！！");
        BleManager.initBle(context);
    }


    /**
     * Runs on every onResume. The stored values from the last successful fetch decide whether the
     * server is asked again.
     */
    public void checkFwVerRange() {

        // 设备版本更新提示 - 更新时间
        int expireSecCount = getHelper().getIntConfig("FW_VERSION_PERIOD");
        int checkSecCount = getHelper().getIntConfig("LAST_CHECK_FW_VERSION_TIME");
        int checkBirdOut = getHelper().getIntConfig("freq_pir_battery_info");
        int curSecCount = (int) (System.currentTimeMillis() / 1000);
        String cnPay = getHelper().getConfig("CN_PAY");

        // The request is skipped only when all three conditions hold: the time since the last
        // check is within the stored period, CN_PAY has been saved, and freq_pir_battery_info is
        // non-zero. For example, with a period of 3600, a last check 1000 seconds ago, CN_PAY
        // present and info 1, the method returns at once. If any one condition fails, the config
        // is fetched.
        if ((curSecCount - checkSecCount) <= expireSecCount&&cnPay!=null&&(checkBirdOut!=0)) {
            return;
        }

        NewApiHttpClient.getInstance().getAppConfig(getApplication(),new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
            }


            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable e) {
                LogUtils.dTag(TAG, "getAppConfig onFailure:" + e.getMessage());
                super.onFailure(i, headers, s, e);
            }

            @Override
            public void onSuccess(int i, JSONObject response) {

                int code = response.optInt("code");
                LogUtils.dTag(TAG, "getAppConfig response:" + response.toString());

                if (code == 0) {
                    try {
                        Gson gson = new Gson();
                        String newVersionStr = response.toString();

                        // Each value below is saved under the key that the skip test above reads.
                        // FW_VERSION_PERIOD and LAST_CHECK_FW_VERSION_TIME decide when the next
                        // fetch happens.
                        AppConfigJsonBean.Resp result = gson.fromJson(newVersionStr, AppConfigJsonBean.Resp.class);

                        List<List<String>> countryList = result.getData().getFirmware_ver_check().getVersion_range();
                        List<String> cnPayList = result.getData().getCnpay();
                        String strCnPay = new Gson().toJson(cnPayList);
                        String strCountyList = new Gson().toJson(countryList);

                        getHelper().saveConfig("CN_PAY", strCnPay);
                        getHelper().saveConfig("not_appraisal_alert", result.getData().isNot_appraisal_alert());
                        getHelper().saveConfig("FW_VERSION_RANGE", strCountyList);
                        getHelper().saveConfig("FW_VERSION_PERIOD", result.getData().getFirmware_ver_check().getQuery_period_sec());
                        getHelper().saveConfig("LAST_CHECK_FW_VERSION_TIME", (int) (System.currentTimeMillis() / 1000));
                        // The battery keys are only overwritten when the reply contains the
                        // freq_pir_battery block. Without it, a stored info of 0 keeps forcing a
                        // fetch on each resume.
                        if(result.getData().getFreq_pir_battery()!=null){
                            getHelper().saveConfig("freq_pir_battery_info",result.getData().getFreq_pir_battery().getInfo());
                            getHelper().saveConfig("freq_pir_battery_warn",result.getData().getFreq_pir_battery().getWarn());
                        }
                        CacheDoubleUtils.getInstance().put("WIKI_URL",result.getData().getBird_wiki_url());

                        // The saved range JSON is parsed back only for logging. Each inner list is
                        // expected to hold at least two entries. A shorter one throws into the
                        // catch below after all values have already been saved.
                        Type listType = new TypeToken<List<List<String>>>() {
                        }.getType();
                        List<List<String>> list = gson.fromJson(strCountyList, listType);
                        for (int j = 0; j < list.size(); j++) {
                            LogUtils.dTag(TAG, "getVersion_range size:" + list.get(j).get(0) + "--" + list.get(j).get(1));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                super.onSuccess(i, response);

            }
        });
    }

    /**
     * Starts a scan only when none is running. Any exception from the BLE model is caught, so a
     * failure here does not reach the caller.
     */
    public void startScanBleCheck() {

        try {
            boolean isScan = BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan();
            LogUtils.iTag(TAG, "startScanBleCheck，isScan =" + isScan);
            if (!isScan) {
                BleManager.startScanBle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts scanning: a running scan is stopped first, so the new scan begins fresh.
     */
    public void startScanBle() {

        if (BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan()) {
            BleManager.stopScanBle();
        }
        BleManager.startScanBle();
    }

    public void stopBleScan() {
        if (BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan()) {
            BleManager.stopScanBle();
        }
    }




    /**
     * Advertising is stopped whether or not a scan was running.
     */
    public void stopBleScanAdvert() {

        if (BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan()) {
            BleManager.stopScanBle();
        }
        BleManager.stopAdvertising();

    }

    /**
     * Clears the login in memory, through LoginAuthUtil, in the local database, in preferences, in
     * the disk and memory cache, in the log user id and in the static group and ticket ids.
     * Clearing the cache also drops LOCAL_CODE and WIKI_URL, so they are loaded again on the next
     * run.
     */
    public void logoutBack() {
        User userInfo = UserManager.getInstance().getUser();
        userInfo.setUserName("");
        userInfo.setUserToken(null);

        new LoginAuthUtil().logout(UbiaApplication.context);
        new LocalDB(UbiaApplication.context).cleanLocal();
        PreferenceUtil.getInstance().putBoolean("NOTIFYMANAGER", false);

        CacheDoubleUtils.getInstance().clear();

        getHelper().removeConfig("USER_UUID");
        LogManager.INSTANCE.clearUserId();
        Constants.GROUPID = null;
        Constants.TICKETID = null;
        MessageUnreadManager.INSTANCE.clear();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }


    /**
     * Re-creates the server API companion, then applies a stored API_URL if there is one. The pay
     * URL is replaced only by a non-empty PAY_URL. Otherwise the existing values stay. The current
     * user token and stored USER_UUID are then pushed into the default ApiService so later calls
     * are authenticated.
     */
    public void resetServerApiInfo() {
        ServerApiClient.initServerApiCompanion();
        String apiUrl = getHelper().getConfig("API_URL");
        if (apiUrl != null) {
            ServerApiClient.setServiceApiUrl(apiUrl);
        }

        String payUrl = getHelper().getConfig("PAY_URL");
        if (!TextUtils.isEmpty(payUrl)) {
            NewApiHttpClient.WP_URL = payUrl;
        }

        String apiToken = UserManager.getInstance().getUser().getUserToken();
        String apiUid = PreferenceUtil.getInstance().getString("USER_UUID");

        ApiService apiService = ApiService.Companion.getDefaultOne();
        apiService.updateApiContextLoginInfo(apiToken, apiUid);
    }

    /**
     * begin_i marks the start of a reporting window, in seconds. It is set on the first call, when
     * the value read back is 0.
     */
    public void updateExitLog() {
        HashMap<String, String> map = new HashMap<>();
        int startApp = SPUtils.getInstance().getInt("begin_i", 0);
        int nowTime = (int) (System.currentTimeMillis() / 1000);

        if (startApp == 0) {
            SPUtils.getInstance().put("begin_i", (int) (System.currentTimeMillis() / 1000));
        }
        if (startApp > 0) {

            // Once more than 86400 seconds have passed, a positive cnt_i is reported together with
            // begin_i. If cnt_i is 0 nothing is reset, so this test is made again on every later
            // call.
            if (nowTime - startApp > 60 * 60 * 24) {
                LogUtils.dTag(TAG, "begin_i onResponse=");
                int closeApp = SPUtils.getInstance().getInt("cnt_i", 0);
                if (closeApp > 0) {
                    map.put("cnt_i", "" + closeApp);
                    map.put("begin_i", "" + startApp);
                    NewApiHttpClient.getInstance().updateLog_svApi("p4p_mgmt_exit_err", map, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtils.dTag(TAG, "updateExitLog onFailure=");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtils.dTag(TAG, "updateExitLog onResponse=");
                            // The response body is closed to release the OkHttp connection. Only a
                            // response, not a failure, resets the counter and restarts the window,
                            // so a failed upload is sent again later with the same values.
                            response.close();
                            SPUtils.getInstance().put("cnt_i", 0);
                            SPUtils.getInstance().put("begin_i", (int) (System.currentTimeMillis() / 1000));
                        }
                    });
                }
            }
        }
    }

    /**
     * acceptOrReject is sent unchanged as the request type. Because the detail LiveData is cleared
     * with setValue, this must be called on the main thread.
     */
    @SuppressLint("CheckResult")
    public void verifyShareDevice(String uid, final long acceptOrReject) {
        notificationDetailListData.setValue(null);
        UbiaApiType_DeviceShareDoV2Request request = new UbiaApiType_DeviceShareDoV2Request();
        request.type = acceptOrReject;
        request.uuid = uid;
        showDialog();
        ServerApiClient.getApiService().callDeviceShareDoV2(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(booleanBaseResponse -> {
            dismissDialog();
            try {
                if (booleanBaseResponse != null && booleanBaseResponse.getCode() == 0) {
                    // On success the notification flags are fetched again, and the live view is
                    // told to refresh its device list.
                    notificationGet();
                    RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_REFRESH_EVENT);
                    getHelper().showMessage(getString(R.string.main_share_permission_success), 2);
                    return;
                } else if (booleanBaseResponse != null) {
                    String retMsg = booleanBaseResponse.getMsg();
                    // A server message is shown only if its detected language matches the device
                    // language. Any other failure, including an exception, falls through to the
                    // generic failure message.
                    if (!TextUtils.isEmpty(retMsg))
                    {
                        String language = StringUtils.detectLanguageByCharRange(retMsg);
                        String currentLanguage = Locale.getDefault().getLanguage();
                        if (currentLanguage.equals(language))
                        {
                            getHelper().showMessage(retMsg, 3);
                            return;
                        }
                    }

                }
            } catch (Exception e) {
                LogUtils.eTag(TAG, "verifyShareDevice onSuccess but Exception:" + e.getMessage() + e.getCause());
                e.printStackTrace();
            }
            getHelper().showMessage(getString(R.string.comm_fail), 3);
        }, throwable -> {
            LogUtils.eTag(TAG, "verifyShareDevice throwable:" + throwable.getMessage() + throwable.getCause());
            dismissDialog();
            getHelper().showMessage(R.string.comm_no_network, 3);
        });
    }

    /**
     * A null or empty list returns without a request. Errors are ignored, and the LiveData keeps
     * its last value.
     */
    @SuppressLint("CheckResult")
    public void notificationDetail(List<String> eventIds) {
        if (eventIds == null || eventIds.isEmpty()) {
            return;
        }
        UbiaApiType_GetNotificationDetailRequest request = new UbiaApiType_GetNotificationDetailRequest();
        request.event_ids = new ArrayList<>();
        request.event_ids.addAll(eventIds);
        ServerApiClient.getApiService().callGetNotificationDetail(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseResponse -> {
            try {
                if (baseResponse != null && baseResponse.getCode() == 0 && baseResponse.getData() != null) {
                    notificationDetailListData.postValue(baseResponse.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, throwable -> {

        });
    }

    /**
     * Adds a shared device from a scanned 2D code. A non-zero code shows the server message. Code
     * 0 without data shows nothing apart from closing the progress dialog.
     */
    @SuppressLint("CheckResult")
    public void acceptShareQRcode(String barcode_2d) {
        UbiaApiType_AddSharedDeviceRequest request = new UbiaApiType_AddSharedDeviceRequest();
        request.barcode_2d = barcode_2d;
        showDialog();
        ServerApiClient.getApiService().callAddSharedDevice(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(addSharedDeviceDataBaseResponse -> {
            dismissDialog();
            try {
                if (addSharedDeviceDataBaseResponse != null && addSharedDeviceDataBaseResponse.getCode() == 0 && addSharedDeviceDataBaseResponse.getData() != null) {
                    RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_REFRESH_EVENT);
                    getHelper().showMessage(getString(R.string.main_share_permission_success), 2);
                } else if (addSharedDeviceDataBaseResponse != null && addSharedDeviceDataBaseResponse.getCode() != 0) {
                    getHelper().showMessage(addSharedDeviceDataBaseResponse.getMsg());
                }
            } catch (Exception e) {
                LogUtils.eTag(TAG, "acceptShareQRcode onSuccess but Exception:" + e.getMessage() + e.getCause());
                e.printStackTrace();
            }
        }, throwable -> {
            LogUtils.eTag(TAG, "acceptShareQRcode throwable:" + throwable.getMessage() + throwable.getCause());
            dismissDialog();
        });
    }

    public void stopBleGattConnect() {

        // GATT is released only when a connection has completed or is still being made, so
        // BleManager is left alone when no connection is in progress.
        if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK || BleManager.bleConnecting) {
            BleManager.releaseGattDev();
        }
    }



    /**
     * Sends every stored push receipt together with the phone's maker and model. The local records
     * are deleted only when the server replies with code 0, so failed or unparsable replies leave
     * them in place for the next call. The pushDB field is replaced on each call.
     */
    public void pushAck() {
        //上报推送成功接口
        pushDB = new PushDB(getApplication());
        List<OamPushAckBean.ListBean> pushList = pushDB.getPushList();
        if (pushList.size() > 0) {
            OamPushAckBean oamPushAck = new OamPushAckBean();
            oamPushAck.setMobile_info(Build.MANUFACTURER + " - " + Build.MODEL);
            oamPushAck.setList(pushList);
            OamHttpClient.getInstance().pushAck(getApplication(), oamPushAck, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int aop, Header[] head, byte[] ca, Throwable thr) {
                    if (thr != null) {
                        LogUtils.dTag(TAG, "pushAct onFailure:" + thr.getMessage() + "." + pushList.size());
                    }
                    super.onFailure(aop, head, ca, thr);
                }

                @Override
                public void onSuccess(int aop, Header[] h, byte[] ba) {
                    LogUtils.dTag(TAG, "pushAct response:" + new String(ba));
                    JSONObject response = null;
                    int code = 0;
                    try {
                        String resultStr = new String(ba);
                        response = new JSONObject(resultStr);
                        code = response.optInt("code");
                        if (code == 0) {
                            pushDB.cleanData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    super.onSuccess(aop, h, ba);
                }
            });
        }
    }

    /**
     * Scanning is stopped before BleManager is torn down.
     */
    public void releaseBle() {
        LogUtils.iTag(TAG, "releaseBle==================");
        BleManager.stopScanBle();
        BleManager.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen may refresh the app config, subject to the skip test in
        // checkFwVerRange.
        checkFwVerRange();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.iTag(TAG, "onDestroy==================");
    }

    /**
     * Builds one message reference from the category, uid and messageId fields. device_uid is
     * filled only for the device-activity category. The reply and any errors are ignored.
     */
    public void markMessageRead() {
        UbiaApiType_MarkMessagesReadRequest request = new UbiaApiType_MarkMessagesReadRequest();
        UbiaApiType_MessageReference messageReference = new UbiaApiType_MessageReference();
        request.items = new ArrayList<>();
        if (Objects.equals(category, UbiaApiType_MessageCategoryEnum.MessageCategoryDeviceActivity.getValue())) {
            messageReference.device_uid = uid;
        }
        messageReference.category = category;
        messageReference.message_id = messageId;
        request.items.add(messageReference);
        ServerApiClient.getApiService().callMarkMessagesRead(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unreadMsgDataBaseResponse -> {

                }, throwable -> {

                });
    }

    /**
     * Looks up the single group in imChatBean. The chat is opened only when the server's first
     * group entry has the state InvitationComment. Other states and failures leave goToChatData
     * unchanged.
     */
    public void getIMGroupInfo(ImChatBean imChatBean) {
        List<String> groupId = new ArrayList<>();
        groupId.add(imChatBean.groupId);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("group_ids", groupId);

        NewApiHttpClient.getInstance().getIMGroupInfo(getApplication(), data, new GsonHttpResponseHandler<ResultImGuestInfos>(ResultImGuestInfos.class) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(String content, Throwable error) {
                LogUtils.eTag(TAG, "getIMGroupInfo onFailure");

            }

            @Override
            public void onSuccess(int i, ResultBase<ResultImGuestInfos> resultImUserInfoResultBase) {
                LogUtils.eTag(TAG, "getIMGroupInfo onSuccess");
                if (resultImUserInfoResultBase.getData() != null
                        && resultImUserInfoResultBase.getData().getUbia_groups_info() != null
                        && resultImUserInfoResultBase.getData().getUbia_groups_info().size() > 0
                        && "InvitationComment".equals(resultImUserInfoResultBase.getData().getUbia_groups_info().get(0).getState())) {
                    goToChatData.postValue(imChatBean);
                }

            }
        });
    }

}
