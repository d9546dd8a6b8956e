/*
 * Loads the account's camera list, keeps it in step with the shared DeviceManagerment lists, and
 * drives the 4G/eSIM card checks and Bluetooth device-info reads used when adding or repairing
 * devices. A list load fetches the device list from the server on the main thread, merges it into
 * cachedDevices, fetches the remaining per-device details in batches of 20 and then writes
 * everything to the offline DeviceDB; getDeviceFormDatabase can show stored devices until the
 * server list arrives. Each list load captures deviceListGeneration and the current token, and
 * every async step checks both before touching state, so stale replies are dropped. Bluetooth and
 * eSIM work is guarded the same way by bleDeviceInfoGeneration, which removeBleGetInfoMsg bumps to
 * cancel it. onCreate starts the background handler thread, onStart registers for EventBus and
 * resets the card flags, and onStop and onDestroy cancel pending Bluetooth work.
 */
package cn.sylato.home.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.os.ConfigurationCompat;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.base.Constants;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.ZjBelongRouterInfo;
import cn.sylato.bean.ZjDynamicInfo;
import cn.sylato.bean.ZjInfoBean;
import cn.sylato.bean.json.AccountLinkJsonBean;
import cn.sylato.bean.json.DynamicJsonBeanV2;
import cn.sylato.bean.json.FamilyJsonBean;
import cn.sylato.bean.result.ResultAccount;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImGroupsItem;
import cn.sylato.bean.result.ResultNotificationDetail;
import cn.sylato.callback.ServerResultCallback;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ble.task.BleDeviceInfoTask;
import cn.sylato.device.local.LocalDeviceDataStore;
import cn.sylato.device.util.AppLocationStore;
import cn.sylato.device.util.EsimRegionRepairPolicy;
import cn.sylato.home.R;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.repository.HomeRepository;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleRedTeaFailReasonEvent;
import cn.sylato.mv.data.busevent.BleResultEvent;
import cn.sylato.mv.data.busevent.BleSendEsimUpdataCmdEvent;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.DoErrorDataUploadEvent;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;
import cn.sylato.mv.data.busevent.ShareNotificationReceiveEvent;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.player.bean.OfflineReason;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.LocalDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.http.Base64;
import com.http.GsonHttpResponseHandler;
import com.http.HttpClient;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.http.hmac_sha1;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReq;
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesDevNoAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesDevNoAddRequest;
import com.sylato.serverapi.type.UbiaApiType_CardPkgExpireStatusEnum;
import com.sylato.serverapi.type.UbiaApiType_CardPkgFlowStatusEnum;
import com.sylato.serverapi.type.UbiaApiType_CardService;
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceCardInfo;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoV2;
import com.sylato.serverapi.type.UbiaApiType_DeviceListApChildDevice;
import com.sylato.serverapi.type.UbiaApiType_DeviceListReplyV2Item;
import com.sylato.serverapi.type.UbiaApiType_DeviceListReplyZJItem;
import com.sylato.serverapi.type.UbiaApiType_DeviceListV2ReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceListV2Request;
import com.sylato.serverapi.type.UbiaApiType_DeviceNoticeSettingEnum;
import com.sylato.serverapi.type.UbiaApiType_DevicePirOffEvent;
import com.sylato.serverapi.type.UbiaApiType_DeviceShareDoV2Request;
import com.sylato.serverapi.type.UbiaApiType_ESIMBindIssueEvent;
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupRequest;
import com.sylato.serverapi.type.UbiaApiType_GetCardFlowPackagesV3ReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetCardFlowPackagesV3Request;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceDiagnoseHelpDocReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceDiagnoseHelpDocRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoRequest;
import com.sylato.serverapi.type.UbiaApiType_GetEventNotificationReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetEventNotificationReplyPlainData;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddRequest;
import com.sylato.serverapi.type.UbiaApiType_LifetimePlanItem;
import com.sylato.serverapi.type.UbiaApiType_NoticeSettingV2Request;
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueReplyData;
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueReplyPlainData;
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueRequest;
import com.sylato.serverapi.type.UbiaApiType_TryFixForAdd4gDeviceReplyData;
import com.sylato.serverapi.type.UbiaApiType_TryFixForAdd4gDeviceRequest;
import com.sylato.serverapi.type.UbiaApiType_UbiaGroupInfo;
import com.sylato.util.MobileInfoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainCameraViewModel extends BaseAbViewModel<HomeRepository> {

    /**
     * The identity hash is added to the class name so that log lines from two instances of this
     * view model can be told apart.
     */
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Posted by querySim with a ready-to-show message when a card's plan has expired or run out
     * and the device is not opened directly.
     */
    public SingleLiveEvent<String> showSimTipData = new SingleLiveEvent<>();
    /**
     * Carries the uid of a device the screen should open; posted by checkT33AOV and querySim once
     * their checks allow it.
     */
    public SingleLiveEvent<String> gotoLiveData = new SingleLiveEvent<>();
    /**
     * Posted true only by getCountryCode, when reading the country arrays or converting a code
     * throws.
     */
    public MutableLiveData<Boolean> showAddLocalFailData = new MutableLiveData<>();
    public MutableLiveData<Boolean> stopRefreshData = new MutableLiveData<>();
    /**
     * Value true follows a pull refresh or a batch of device details; false follows a snapshot
     * arriving or a non-pull dynamic refresh.
     */
    public MutableLiveData<Boolean> refreshAdapterData = new MutableLiveData<>();
    public MutableLiveData<Boolean> showTokenTimeoutData = new MutableLiveData<>();
    /**
     * Set to true when the list was rebuilt from the local database, and to false after a server
     * list or a DEVICELIST_REFRESH_EVENT.
     */
    public MutableLiveData<Boolean> initCameraListData = new MutableLiveData<>();
    public SingleLiveEvent<OfflineReason> offlineStatusData = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> showNoticeTipData = new SingleLiveEvent<>();
    public MutableLiveData<Boolean> initTopHintData = new MutableLiveData<>();
    public MutableLiveData<List<ResultNotificationDetail.NotificationItem>> notificationDetailListData = new MutableLiveData<>();
    /**
     * Set only when checkBindIssue finds an unlimited-mode card, or to null when that request
     * fails on the network.
     */
    public MutableLiveData<UbiaApiType_QueryDeviceBindIssueReplyData.Data> mInfoForBindIssueData = new MutableLiveData<>();
    /**
     * Posted by getCardService when the card is not flagged as one of the app's own cards: true in
     * the list-repair flow, false otherwise.
     */
    public MutableLiveData<Boolean> get4GCardServicesData = new MutableLiveData<>();
    public MutableLiveData<Boolean> getSmallRechargeData = new MutableLiveData<>();
    public MutableLiveData<Device> gotoRelayUidEventData = new MutableLiveData<>();
    /**
     * Two-element array: the dialog title (or a device nickname) followed by the message body,
     * which may contain <br> and <b> tags.
     */
    public SingleLiveEvent<String[]> showPirOffDialogEvent = new SingleLiveEvent<>();
    /**
     * Set true when a list load starts and false when it ends or fails; also posted false when an
     * eSIM update command result arrives.
     */
    public MutableLiveData<Boolean> dissmissAndShowWaitDialogData = new MutableLiveData<>();
    public MutableLiveData<RedTeaCardPullEvent> mPullEventForAddData = new MutableLiveData<>();
    public SingleLiveEvent<String> showT32AOVDialogData = new SingleLiveEvent<>();
    /**
     * In this class it is only posted null: after an empty or failed package query, or on an
     * error.
     */
    public MutableLiveData<UbiaApiType_GetCardFlowPackagesV3ReplyData.Data> checkDevicePlanServiceData = new MutableLiveData<>();
    /**
     * Holds the reply of getServiceNoadd, or null when that call fails or returns a non-zero code.
     */
    public MutableLiveData<UbiaApiType_Card4gPackagesDevNoAddReplyData.Data> checkDevicePlanICCIDData = new MutableLiveData<>();
    public ObservableInt loadPbVisibility = new ObservableInt(View.GONE);//显示加载进度条
    public ObservableInt llNoticeVisibility = new ObservableInt(View.GONE);//显示头部通知提示
    public MutableLiveData<Boolean> getBleDeviceInfoFinishData = new MutableLiveData<>();
    /**
     * Last reply of getCardService; only its first item is examined there.
     */
    public UbiaApiType_CardServicesReplyData.Data cardServices4G;
    /**
     * devIccid and devUid hold the card and device ids most recently used by the card calls or a
     * Bluetooth read; getFullDeviceUid falls back to devUid.
     */
    public String devIccid;
    public String devUid;
    public String titleIM;
    public SingleLiveEvent<ResultImGroupsItem> imGroupLiveData = new SingleLiveEvent<>();
    public int g_isby = 0;
    public boolean isFormLogin;
    public int retryCount; //重连次数标识
    public boolean isFastInitTopHint = false;

    private int sendErrorFinish = 0;
    public boolean isShowBattary = false;

    public ResultAccount resultAccount;
    public ResultAccount.NoticesDTO noticesData;

    public DeviceDB deviceDB;

    /**
     * Keyed by uid in server order; identity checks against this map tell async work whether a
     * Device object still belongs to the current list.
     */
    private final Map<String, Device> cachedDevices = new LinkedHashMap<>();//缓存设备列表，以便于后续请求更新设备状态
    /**
     * Uids whose full details arrived; the rest are fetched by loadRemainingDeviceInfo and are
     * stored as list-only rows in persistDeviceList.
     */
    private final Set<String> receivedDeviceDetails = new HashSet<>();
    /**
     * Incremented by each getDeviceList, by onDestroy/onCleared and by a 10004 batch reply; every
     * async step compares its captured value and stops when it changed.
     */
    private final AtomicInteger deviceListGeneration = new AtomicInteger();
    /**
     * Holds all in-flight list, snapshot, avatar and persistence work so a new load can clear it
     * and onCleared can dispose it.
     */
    private final CompositeDisposable deviceListRequests = new CompositeDisposable();
    /**
     * Account session captured at construction; once DeviceManagerment.accountSession moves on,
     * isDeviceListSessionActive turns false and list work stops.
     */
    private final long deviceListSession;
    private final Handler uiHandler;

    /**
     * True from the start of a list load until persisting begins or the load fails; read by
     * getDeviceDetailsUnavailableMessage.
     */
    private boolean deviceDetailsLoading;
    /**
     * Volatile because it is read from io and single-scheduler threads as well as the main thread.
     */
    private volatile boolean deviceListDestroyed;
    /**
     * Set once a server list has been cached; after that getDeviceFormDatabase returns at once, so
     * older database rows can't replace server data.
     */
    private volatile boolean serverDeviceListLoaded;

    /**
     * Handles the ignore-list messages set up in initBackgroundTaskManager, on the thread held in
     * handlerThread.
     */
    public Handler backgroundHandler;
    private HandlerThread handlerThread;

    /**
     * Rebuilt from the server's zj_items on every list load by cacheRelayDevices and copied into
     * DeviceManagerment.BoxDeviceList.
     */
    public List<Device> relayDeviceLists = new ArrayList<>();//中继设备列表   中继设备是特殊的摄像机
    public List<Device> relayDeviceListsOnline = new ArrayList<>();//中继在线设备列表
    public Device selectedDevice = null;
    public Device onlineStateDevice = null;
    public int selectedListIndex = 0;//点击列表中哪个item 的副页签去跳转
    public long lastTime = 0L;
    public boolean isRefreshing = false;
    public String token = null;

    public Device selBleDevice;//默认蓝牙设备
    /**
     * Takes one of the LOCATION_FOR_* values below to record which flow opened the location
     * permission screen.
     */
    public int isLocationFromAddev = LOCATION_FOR_READY;//标记进入位置授权界面的来源
    public static final int LOCATION_FOR_READY = 1;
    public static final int LOCATION_FOR_SCAN = 2;
    public static final int LOCATION_FOR_BLUE = 3;
    public int sellectBlueIndex = 0;
    public boolean isOnListPage = false;//当前是否在列表页签
    /**
     * Entries in the three Bluetooth lists are matched on the first six characters of the uid, so
     * a short advertised uid and a full uid count as the same device.
     */
    public ArrayList<Device> bleAddDeviceList = new ArrayList<>();//扫描发现需要自动刷新的蓝牙设备列表
    public ArrayList<Device> bleRepareDeviceList = new ArrayList<>();//扫描发现需要自动刷新的修复蓝牙设备列表
    public ArrayList<Device> savebleRepareDeviceList = new ArrayList<>();//扫描发现需要自动刷新的修复蓝牙设备缓存列表
    public boolean isRechargeFinish = false;//是否正在小额充值
    public String recharge5MPlanUid = null;//小额充值成功的 设备 UID
    /**
     * Incremented by removeBleGetInfoMsg and by the eSIM info timeout; Bluetooth and eSIM
     * callbacks capture it and ignore themselves once it has moved on.
     */
    private int bleDeviceInfoGeneration;
    /** eSIM update prompt modes: opening a device (2), a BLE add that failed (3). */
    public final int esim_bind_repair = 2;
    public final int esim_mutual_exclusion = 3;
    /**
     * The single running Bluetooth info task; removeBleGetInfoMsg cancels it before a new one
     * starts.
     */
    private BleDeviceInfoTask bleDeviceInfoTask;
    /**
     * One entry is appended per successful Bluetooth read; cleared in onStart and searched by
     * prefix in getFullUid.
     */
    public List<BleDeviceInfoDataEvent> bleUidLists = new ArrayList<>();//缓存蓝牙设备的UUID和ICCID信息
    public boolean isNeedGotoRelayPage = false;
    public boolean isNeedSmallRecharge = false;
    public boolean isNeedGetInfoFromListRepair = false;
    public boolean isCheck4GRepairPlan = false;
    public boolean isNeedGet4GCardInfo = false; //是否需要获取4g卡信息 建连成功前获取一次
    /**
     * Set by getCardService, checkRepairCardInfo and the small recharge result, and reset to -1 in
     * onStart; 1 routes getCardService to get4GCardServicesData.
     */
    public int is4GCardNoFromUbia = -1;//是否ubia卡   默认-1   取值有 0是 1否
    /**
     * Server ordering copied from uids_sorting on each list load and handed to DependencyOrderer
     * in resetSortDeviceList.
     */
    public List<String> sortUidLists = new ArrayList<>();  //设备排序列表 根据副设备放前面
    public boolean isWaittingForDeleteTips = false;//是否由于删除4G遗失卡弹出

    /**
     * The session is captured here so the view model never acts for an account other than the one
     * active when it was created; the handler uses the main looper, so it works whatever thread
     * constructs it.
     */
    public MainCameraViewModel(@NonNull Application application) {
        super(application);
        deviceListSession = DeviceManagerment.accountSession.current();
        uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Copies the three notification fields into the Data form and delegates, so both reply shapes
     * share one path; the eSIM events are not copied and are handled by
     * checkEsimNotificationEvent.
     */
    public void checkShareNotificationEvent(UbiaApiType_GetEventNotificationReplyPlainData replyGetNotification) {
        if (replyGetNotification != null) {
            UbiaApiType_GetEventNotificationReplyData.Data replyData = new UbiaApiType_GetEventNotificationReplyData.Data();
            replyData.items = replyGetNotification.items;
            replyData.device_pir_off_events = replyGetNotification.device_pir_off_events;
            replyData.share_event_ids = replyGetNotification.share_event_ids;
            checkShareNotificationEvent(replyData);
        }
    }

    /**
     * Handles three independent parts of a notification reply: a pending share badge, PIR-off
     * warnings, and share event ids whose details are fetched.
     */
    public void checkShareNotificationEvent(UbiaApiType_GetEventNotificationReplyData.Data replyData) {
        if (replyData == null)
            return;

        // Only the first "pending_share" item matters; one badge event is posted and the scan
        // stops.
        if (replyData.items != null) {
            for (String s : replyData.items) {
                if ("pending_share".equals(s)) {
                    LogUtils.iTag(TAG, "设备列表 有分享通知 notiEvent has pending_share");
                    RxBus.getDefault().post(new ShareNotificationReceiveEvent(ConstantsEvent.MAIN_BADGE_SHOW_EVENT_4));
                    break;
                }
            }
        }

        // A single PIR-off event shows the device nickname as the title; several events are split
        // into pages and shown as one dialog each.
        if (replyData.device_pir_off_events != null && !replyData.device_pir_off_events.isEmpty()) {
            Gson gson = new Gson();
            gson.toJson(replyData.device_pir_off_events);
            // Looked up from the first event and used only by the single-event branch; a uid not
            // in the device list shows nothing.
            Device device = DeviceManagerment.getDevice(replyData.device_pir_off_events.get(0).uid);
            if (replyData.device_pir_off_events.size() == 1) {
                if (device != null) {
                    showPirOffDialogEvent.postValue(new String[]{device.deviceInfo.nickName, getString(R.string.comm_freq_pir_warn_tip)});
                    LogUtils.iTag(TAG, "通知pir关闭 单个设备");
                }
            } else {
                //分多次弹框提示 组装数据
                int maxCount = 5;//一个页签 最多展示设备数量
                List<UbiaApiType_DevicePirOffEvent> items = replyData.device_pir_off_events;
                List<List<UbiaApiType_DevicePirOffEvent>> mGroupedDeviceLists = new ArrayList<>();//切割数据
                // Splits the events into pages of five: 12 events become ranges [0,5), [5,10) and
                // [10,12), giving three dialogs with 5, 5 and 2 devices.
                for (int i = 0; i < items.size(); i += maxCount) {
                    int endIndex = Math.min(i + maxCount, items.size());
                    mGroupedDeviceLists.add(items.subList(i, endIndex));
                }
                for (List<UbiaApiType_DevicePirOffEvent> deviceList : mGroupedDeviceLists) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(getString(R.string.comm_freq_pir_warn_tip2));
                    sb.append("<br>");
                    sb.append("<br>");
                    // Devices that DeviceManagerment doesn't know are skipped; a <br> is added
                    // only between entries, so the message has no trailing break after the last
                    // found device.
                    for (int i = 0; i < deviceList.size(); i++) {
                        UbiaApiType_DevicePirOffEvent event = deviceList.get(i);
                        device = DeviceManagerment.getDevice(event.uid);
                        if (device != null) {
                            sb.append("<b>" + device.deviceInfo.nickName + "</b>");
                            if (i < deviceList.size() - 1) {
                                sb.append("<br>");
                            }
                        }
                    }

                    String msg = sb.toString();

                    LogUtils.iTag(TAG, "通知pir关闭 多个设备：" + deviceList.size());
                    // A page holding one event (for example the sixth of 6 events) uses the
                    // single-device layout, with the nickname found by the loop above as the
                    // title.
                    if (deviceList.size() == 1) {
                        if (device != null) {
                            String[] pirOffDialog = new String[]{device.deviceInfo.nickName, getString(R.string.comm_freq_pir_warn_tip)};
                            // Posted to the main thread and set with setValue, not postValue,
                            // because postValue keeps only the last value posted before the main
                            // thread runs, which would drop all but the last page.
                            uiHandler.post(() -> showPirOffDialogEvent.setValue(pirOffDialog));
                        }
                    } else {
                        uiHandler.post(() -> showPirOffDialogEvent.setValue(new String[]{getString(R.string.player_ptz_ai_track_dialog_title), msg}));
                    }
                }
            }
        }


        // Share event ids are copied to a list and their details requested only when at least one
        // id is present.
        if (replyData.share_event_ids != null) {
            List<String> eventIds = new ArrayList<>();
            for (String eventId : replyData.share_event_ids) {
                eventIds.add(eventId);
            }
            if (!eventIds.isEmpty()) {
                notificationDetail(eventIds);
            }
        }
    }

    /**
     * A non-empty eSIM event list replaces DeviceManagerment's list; any other reply, null
     * included, clears it so stale events are dropped.
     */
    public void checkEsimNotificationEvent(UbiaApiType_GetEventNotificationReplyPlainData replyGetNotification) {
        if (replyGetNotification != null && replyGetNotification.esim_events != null && !replyGetNotification.esim_events.isEmpty()) {
            DeviceManagerment.setEsimEventLists(replyGetNotification.esim_events);
        } else {
            DeviceManagerment.esimEventLists.clear();
        }
    }

    /**
     * Same rule as the other overload: non-empty events replace the shared list, anything else
     * clears it.
     */
    public void checkEsimNotificationEvent(UbiaApiType_GetEventNotificationReplyData.Data replyData) {
        if (replyData != null && replyData.esim_events != null && !replyData.esim_events.isEmpty()) {
            DeviceManagerment.setEsimEventLists(replyData.esim_events);
        } else {
            DeviceManagerment.esimEventLists.clear();
        }
    }

    /**
     * Sets the notice switch with no pause time.
     */
    public void noticeSetting(int notice, String deviceUid) {
        noticeSetting(notice, 0L, deviceUid);
    }

    /**
     * notice == 1 maps to DeviceNoticeSettingOn and any other value to Off; pauseSeconds is passed
     * as is. The reply is only logged, so the screen gets no result back.
     */
    public void noticeSetting(int notice, long pauseSeconds, String device_uid) {
        UbiaApiType_NoticeSettingV2Request request = new UbiaApiType_NoticeSettingV2Request();
        request.device_uid = device_uid;
        request.notice = (notice == 1 ? UbiaApiType_DeviceNoticeSettingEnum.DeviceNoticeSettingOn
                : UbiaApiType_DeviceNoticeSettingEnum.DeviceNoticeSettingOff).getValue();
        request.pause_seconds = pauseSeconds;

        ServerApiClient.getApiService().callNoticeSettingV2(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.getCode() != 0) {
                        LogUtils.dTag(TAG, "noticeSetting response msg=" + response.getMsg());
                    }
                }, throwable -> LogUtils.dTag(TAG, "noticeSetting onFailure=" + throwable.getMessage()));
    }


    /**
     * Returns without a request only when both ids are empty; one of them is enough to query.
     */
    public void checkBindIssue(String uid, String iccid) {
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(iccid)) {
            return;
        }

        UbiaApiType_QueryDeviceBindIssueRequest request = new UbiaApiType_QueryDeviceBindIssueRequest();
        request.iccid = iccid;
        request.uid = uid;

        ServerApiClient.getApiService().callQueryDeviceBindIssue(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    try {
                        if (null != response) {
                            if (response.getCode() == 0) {
                                UbiaApiType_QueryDeviceBindIssueReplyData.Data data = response.getData();
                                if (data != null) {
                                    if (data.is_unlimitmode_card != null && data.is_unlimitmode_card) {
                                        mInfoForBindIssueData.postValue(data);
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "getSnInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    getCardService(uid, iccid, "for_add");
                }, throwable -> {
                    LogUtils.eTag(TAG, "getSnInfo throwable:" + throwable.getMessage() + throwable.getCause());
                    mInfoForBindIssueData.postValue(null);
                    getHelper().showMessage(getString(R.string.login_neterror), 3);
                });
    }

    /**
     * When the listed device with this uid has a matching iccid, card ownership comes from its
     * ourSim flag (1 gives 0, anything else gives 1) and the info is reported finished without a
     * request; otherwise the card services are queried.
     */
    public void checkRepairCardInfo(BleDeviceInfoDataEvent event) {
        Device device = getDeviceFromPageListOk(event.getUid(), event.getIccid());
        if (device != null) {
            is4GCardNoFromUbia = device.deviceInfo.ourSim == 1 ? 0 : 1;
            isNeedGetInfoFromListRepair = false;
            getBleDeviceInfoFinishData.setValue(true);
            return;
        }
        // Flags that card info is still needed before the query result arrives; only logged by
        // getCardService.
        isNeedGet4GCardInfo = true;
        getCardService(event.getUid(), event.getIccid(), "for_4g_repair");
    }

    /**
     * An expired device with Bluetooth permission and Bluetooth on is opened only when BleManager
     * sees it nearby; otherwise a dialog explains the missing step: no permission, or Bluetooth
     * off. A device not expired is opened directly.
     */
    public void checkT33AOV(MainActivity activity, Device device) {
        if (activity == null) {
            return;
        }
        DeviceInfo deviceInfo = device.deviceInfo;
        if (deviceInfo.isExpire) {
            boolean hasBluePermission = activity.isHasBluePermission;
            if (hasBluePermission && activity.isBlueOpen) {
                if (!BleManager.hasNearbyDevice(deviceInfo.UID)) {
                    showT32AOVDialogData.postValue(getString(R.string.pay_flow_has_expired) + "."
                            + getString(R.string.main_if_your_device_is_nearby));
                    return;
                }
                gotoLiveData.postValue(device.getUid());
                return;
            }
            if (!hasBluePermission) {
                showT32AOVDialogData.postValue(getString(R.string.pay_flow_has_expired) + "."
                        + getString(R.string.main_please_enable_bluetooth));
                return;
            }
            showT32AOVDialogData.postValue(getString(R.string.pay_flow_has_expired) + "."
                    + getString(R.string.main_bluetooth_is_not_turned_on));
            return;
        }
        gotoLiveData.postValue(device.getUid());
    }


    /**
     * Records uid and iccid in devUid/devIccid; an empty iccid sends an empty iccid list. modeFor
     * is only logged and does not change the routing.
     */
    public void getCardService(String uid, String iccid, String modeFor) {
        LogUtils.iTag(TAG, "getCardService uid=" + uid + ",iccid=" + iccid + ",isNeedGet4GCardInfo=" + isNeedGet4GCardInfo + ",mode_for=" + modeFor);
        UbiaApiType_CardServicesRequest request = new UbiaApiType_CardServicesRequest();
        devIccid = iccid;
        devUid = uid;
        request.iccids = new ArrayList<>();
        if (!TextUtils.isEmpty(iccid)) {
            request.iccids.add(iccid);
        }

        ServerApiClient.getApiService().callCardServices(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only the first card is read. A limited card needs recharge when
                    // flow_bytes_left is zero or less; an unlimited one when expired_utc (seconds)
                    // is past and can_refill is true. is4GCardNoFromUbia keeps its old value when
                    // the card flag is null.
                    boolean needRecharge = false;
                    if (response.getCode() == 0) {
                        cardServices4G = response.getData();
                        if (cardServices4G != null && cardServices4G.items != null && !cardServices4G.items.isEmpty()) {
                            // 单张卡，取 items[0]
                            UbiaApiType_CardService card = cardServices4G.items.get(0);
                            if (card != null) {
                                // 根据字段判断卡的属性/状态
                                if (card.is_ubia_card != null) {
                                    is4GCardNoFromUbia = card.is_ubia_card ? 0 : 1;
                                }
                                if (!card.is_flowsize_unlimited) {
                                    if (card.flow_bytes_left != null && card.flow_bytes_left <= 0) {
                                        needRecharge = true;
                                    }
                                } else {
                                    // Current time in seconds, cast to int to compare with
                                    // expired_utc.
                                    int currentTimestamp = (int) (System.currentTimeMillis() / 1000);
                                    if (card.expired_utc != null && currentTimestamp > card.expired_utc) {//设备过期 去补充
                                        if (card.can_refill != null && card.can_refill) {
                                            needRecharge = true;
                                        }
                                    }
                                }
                            }
                        }

                        LogUtils.iTag(TAG, "getCardService  ," + "isNoUbia=" + is4GCardNoFromUbia + ",needRecharge=" + needRecharge + ",needSmallRecharge=" + isNeedSmallRecharge);
                        // In the list-repair flow the flag is cleared and a card not flagged as
                        // the app's own reports true; otherwise the package list is fetched.
                        if (isNeedGetInfoFromListRepair) {
                            isNeedGetInfoFromListRepair = false;
                            if (is4GCardNoFromUbia == 1) {//非ubia卡的情况
                                get4GCardServicesData.postValue(true);
                            } else {
                                getServiceNoadd(uid, iccid);
                            }
                        } else {
                            // Outside repair: not-own card reports false; a card needing recharge
                            // while isNeedSmallRecharge is set triggers the small recharge once
                            // (the flag is cleared); every other case fetches the package list.
                            if (is4GCardNoFromUbia == 1) {//非ubia卡的情况
                                get4GCardServicesData.postValue(false);
                            } else if (needRecharge && isNeedSmallRecharge) {//小额充值
                                isNeedSmallRecharge = false;
                                do4GPlanSmallRecharge(uid, iccid);
                            } else {
                                getServiceNoadd(uid, iccid);
                            }
                        }
                    } else {
                        // A non-zero code or a network error also continues to getServiceNoadd, so
                        // the caller still gets a checkDevicePlanICCIDData result.
                        getServiceNoadd(uid, iccid);
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "get CardServices throwable:" + throwable.getMessage() + throwable.getCause());
                    getServiceNoadd(uid, iccid);
                });
    }


    /**
     * The device_sn argument goes into device_sn when QRcodeUtil recognises it as a serial number,
     * otherwise into device_uid.
     */
    public void getIMGroup(String device_sn, String title, String group_type) {
        titleIM = title;
        UbiaApiType_GetAppUserGroupRequest request = new UbiaApiType_GetAppUserGroupRequest();
        //根据是否设备sn 来选择传递参数
        if (QRcodeUtil.isSN(device_sn)) {
            request.device_sn = device_sn;
        } else {
            request.device_uid = device_sn;
        }
        request.group_type = group_type;


        ServerApiClient.getApiService().callGetIMGroup(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A group found is posted as a ResultImGroupsItem carrying the requested
                    // title; a reply without group info, or an exception, posts null; a null
                    // response or null data posts nothing.
                    if (null != response && response.getData() != null) {
                        LogUtils.iTag(TAG, "getIMGroup onSuccess");
                        try {
                            UbiaApiType_GetAppUserGroupReplyData.Data data = response.getData();
                            UbiaApiType_UbiaGroupInfo ubia_group_info = data.ubia_group_info;
                            if (ubia_group_info != null) {
                                ResultImGroupsItem item = new ResultImGroupsItem();
                                item.setDevice_uid(ubia_group_info.device_uid);
                                item.setOpenim_group_id(ubia_group_info.openim_group_id);
                                item.setIs_submitted_issue(ubia_group_info.is_submitted_issue);
                                item.setImTitle(title);
                                item.setGroup_type(ubia_group_info.group_type);
                                imGroupLiveData.postValue(item);
                                return;
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "callGetIMGroup onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                        imGroupLiveData.postValue(null);
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "callGetIMGroup onFailure throwable:" + throwable.getMessage() + throwable.getCause());
                    imGroupLiveData.postValue(null);
                });
    }

    //小额充值 为了获取流量 以及过期时间
    public void do4GPlanSmallRecharge(String device_id, String iccid) {
        // Result strings route the flow: activated or already activated records the uid and posts
        // true; "3_iccid_not_exist" posts false; "4_not_ubia" marks the card as not own, posts the
        // info-finished event and then falls through with every other result to clearing the
        // recharge state and fetching packages.
        LogUtils.iTag(TAG, "do 4GPlan Small Recharge deviceid=" + device_id + ",iccid=" + iccid);

        UbiaApiType_TryFixForAdd4gDeviceRequest request = new UbiaApiType_TryFixForAdd4gDeviceRequest();
        request.device_id = device_id;
        request.iccid = iccid;


        ServerApiClient.getApiService().callTryFixForAdd4gDevice(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    try {
                        if (null != response) {
                            if (response.getCode() == 0) {
                                UbiaApiType_TryFixForAdd4gDeviceReplyData.Data data = response.getData();
                                if (data != null && data.result != null) {
                                    LogUtils.iTag(TAG, "do 4GPlanS mall Recharge onSuccess,result=" + data.result);
                                    devIccid = iccid;
                                    devUid = device_id;
                                    if ("1_activate_success".equals(data.result) || "7_already_activated".equals(data.result)) {
                                        isRechargeFinish = true;
                                        recharge5MPlanUid = device_id;
                                        getSmallRechargeData.postValue(true);
                                        return;
                                    } else if ("4_not_ubia".equals(data.result)) {
                                        is4GCardNoFromUbia = 1;
                                        getBleDeviceInfoFinishData.postValue(true);
                                    } else if ("3_iccid_not_exist".equals(data.result)) {
                                        isRechargeFinish = false;
                                        recharge5MPlanUid = null;
                                        getSmallRechargeData.postValue(false);
                                        return;
                                    }
                                }
                            }

                        }
                        // Reached by every result not handled by a return above, including a
                        // non-zero code or missing data.
                        isRechargeFinish = false;
                        recharge5MPlanUid = null;
                        getServiceNoadd(device_id, iccid);
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "callGetIMGroup onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                        isRechargeFinish = false;
                        recharge5MPlanUid = null;
                        getServiceNoadd(device_id, iccid);
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "do 4GPlan Small Recharge onFailure throwable:" + throwable.getMessage() + throwable.getCause());
                    isRechargeFinish = false;
                    recharge5MPlanUid = null;
                    getServiceNoadd(device_id, iccid);
                });
    }

    /**
     * On code 0 the data, which may itself be null, is posted and devUid/devIccid are updated; any
     * other code or an error posts null and leaves them as they were.
     */
    public void getServiceNoadd(String uid, String iccid) {
        LogUtils.iTag(TAG, " get ServiceNoadd uid=" + uid + ",iccid=" + iccid);
        UbiaApiType_Card4gPackagesDevNoAddRequest request = new UbiaApiType_Card4gPackagesDevNoAddRequest();
        request.uid = uid;
        request.iccid = iccid;


        ServerApiClient.getApiService().callCard4gPackagesDevNoAdd(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 0) {
                        UbiaApiType_Card4gPackagesDevNoAddReplyData.Data data = response.getData();
                        devIccid = iccid;
                        devUid = uid;
                        checkDevicePlanICCIDData.postValue(data);
                    } else {
                        checkDevicePlanICCIDData.postValue(null);
                    }
                }, throwable -> {
                    checkDevicePlanICCIDData.postValue(null);
                });
    }

    /**
     * The token is read from config; a non-empty purchasable package list continues to
     * getServiceNoadd, while an empty list, a non-zero code, missing data or an error posts null.
     */
    public void getDevicePayService(String uid, String iccid) {
        devIccid = iccid;
        devUid = uid;
        UbiaApiType_GetCardFlowPackagesV3Request request = new UbiaApiType_GetCardFlowPackagesV3Request();
        request.device_uid = uid;
        request.token = getHelper().getConfig("TOKEN");

        ServerApiClient.getApiService().callGet4GPackagesPurchasableV3(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    try {
                        if (null != response) {
                            if (response.getCode() == 0) {
                                UbiaApiType_GetCardFlowPackagesV3ReplyData.Data data = response.getData();
                                if (data != null && data.packages != null) {
                                    if (data.packages.isEmpty()) {
                                        checkDevicePlanServiceData.postValue(null);
                                    } else {
                                        getServiceNoadd(uid, iccid);
                                    }
                                    return;
                                }
                            }
                        }
                        checkDevicePlanServiceData.postValue(null);
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "getSnInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                        checkDevicePlanServiceData.postValue(null);
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "getSnInfo throwable:" + throwable.getMessage() + throwable.getCause());
                    checkDevicePlanServiceData.postValue(null);
                });
    }


    /**
     * Remembers the device for later use, sends an empty status list and is registered with
     * addSubscribe. Help documents build an OfflineReason through OfflineReasonBuilder; a null
     * reason posts nothing, code 10004 is routed to showTokenTimeoutData and other codes show the
     * server message.
     */
    public void getDiagDoc(Device onLineDevice) {
        onlineStateDevice = onLineDevice;
        UbiaApiType_GetDeviceDiagnoseHelpDocRequest request = new UbiaApiType_GetDeviceDiagnoseHelpDocRequest();
        request.model_num = String.valueOf(onLineDevice.deviceInfo.modelNum);
        request.uid = onLineDevice.getUid();
        request.statuses = new ArrayList<>();
        addSubscribe(
                ServerApiClient.getApiService().callGetDeviceDiagnoseHelpDoc(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response == null) {
                                return;
                            }
                            LogUtils.dTag(TAG, "getDiagDoc response:" + response);

                            if (response.getCode() == 0) {
                                UbiaApiType_GetDeviceDiagnoseHelpDocReplyData.Data data = response.getData();

                                if (null != data) {
                                    if ((data.diag_help_docs != null) && !data.diag_help_docs.isEmpty()) {
                                        OfflineReason offlineReason = OfflineReasonBuilder
                                                .buildOfflineReason(data.diag_help_docs, onLineDevice.getUid()
                                                        , onLineDevice.deviceInfo.iccid, onLineDevice.deviceInfo.nickName);
                                        if (null != offlineReason) {
                                            offlineStatusData.postValue(offlineReason);
                                        }
                                    }
                                }
                            } else if (response.getCode() == 10004) {
                                showTokenTimeoutData.postValue(true);
                            } else {
                                // 显示接口返回的提示信息
                                getHelper().showMessage(response.getMsg());
                            }
                        }, throwable -> {
                            LogUtils.eTag(TAG, "getDiagDoc onFailure", throwable);
                            // 网络异常 提示
                            getHelper().showMessage(getString(R.string.login_neterror));
                        })
        );
    }

    /**
     * Only code 0 with msg "success" updates the local address table; null data keeps the stored
     * rows, while an empty list is passed on and replaces them with none.
     */
    public void getFamilyList() {
        FamilyJsonBean familyListBean = new FamilyJsonBean();
        FamilyJsonBean.FamilyList bean = familyListBean.new FamilyList();
        bean.setToken(getHelper().getConfig("TOKEN"));
        NewApiHttpClient.getInstance().getFamilyList(getApplication(), bean,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            FamilyJsonBean.FamilyList.Result result = gson.fromJson(
                                    response.toString(), FamilyJsonBean.FamilyList.Result.class);
                            if (result != null) {
                                if (result.getCode() == 0 && result.getMsg().equals("success")) {
                                    List<FamilyJsonBean.FamilyList.Result.Data> familyList = result.getData();
                                    if (familyList == null) {
                                        LogUtils.wTag(TAG, "getFamilyList returned null data; keep address cache");
                                        return;
                                    }

                                    List<LocalInfo> localInfoList = new ArrayList<>();

                                    for (FamilyJsonBean.FamilyList.Result.Data data : familyList) {
                                        LocalInfo localInfo = new LocalInfo();
                                        localInfo.setId(data.getId());
                                        localInfo.setLocalName(data.getName());
                                        localInfo.setProvince(data.getProvince());
                                        localInfo.setCity(data.getCity());
                                        localInfo.setAddr_1(data.getAddr_1());
                                        localInfo.setAddr_2(data.getAddr_2());
                                        localInfo.setZip_code(data.getZip_code());
                                        localInfo.setCountry_code(data.getCountry_code());
                                        // The stored country code is hexadecimal text;
                                        // getCountryName turns it into a display name.
                                        localInfo.setCountryName(getCountryName(data.getCountry_code()));
                                        localInfo.setZoneId(data.getZone_id());
                                        localInfo.setLbsCode(data.getLbs_code());
                                        if (data.getGeo_info() != null) {
                                            localInfo.setLatitude(data.getGeo_info().getLatitude());
                                            localInfo.setLongitude(data.getGeo_info().getLongitude());
                                        }
                                        localInfoList.add(localInfo);
                                    }

                                    new LocalDB(getApplication()).replaceLocalList(localInfoList);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Returns at once when the session ended or a server list is already cached. The database is
     * read on the calling thread, reversed, and each device gets its snapshot bitmap, function
     * bits and 4G flag restored before the merge is posted to the main thread.
     */
    public void getDeviceFormDatabase() {
        if (!isDeviceListSessionActive() || serverDeviceListLoaded) {
            return;
        }
        // Captured without incrementing, so a getDeviceList started after this call makes the
        // posted merge a no-op.
        final int generation = deviceListGeneration.get();
        final String token = getHelper().getConfig("TOKEN");
        final List<Device> deviceList = new DeviceDB(getApplication()).getDeviceFormDatabase();
        Collections.reverse(deviceList);
        for (final Device device : deviceList) {
            device.deviceInfo.geo_pos = device.deviceInfo.gnss;
            device.deviceInfo.snapshot = getLastSnap(device.deviceInfo);
            device.getFunction(device.deviceInfo.dev_func);
            device.getExFunction1(device.deviceInfo.dev_ex_func_1);
            device.deviceInfo.is4GDevice = DeviceUtil.is4GDevice(device.deviceInfo.deviceType);
        }
        uiHandler.post(() -> runForDeviceListSession(() -> {
            if (serverDeviceListLoaded || !isCurrentDeviceList(generation, token)) {
                return;
            }
            // Devices already in DeviceList come first and keep their objects; database rows are
            // appended only for uids not yet present. Example: DeviceList [A], database [B, A]
            // gives A (existing object) then B.
            cachedDevices.clear();
            for (Device device : DeviceManagerment.DeviceList) {
                cachedDevices.put(device.getUid(), device);
            }
            for (Device device : deviceList) {
                if (!cachedDevices.containsKey(device.getUid())) {
                    cachedDevices.put(device.getUid(), device);
                }
            }
            DeviceManagerment.DeviceList.clear();
            DeviceManagerment.DeviceList.addAll(cachedDevices.values());
            initCameraListData.setValue(true);
        }));
    }

    /**
     * Passed ids mark a pull refresh; with null ids the first MAX_PAGE_NUM (20) devices of
     * DeviceList are used, or of the database when DeviceList is empty and deviceDB is set.
     * Nothing is sent when no ids remain. getStateOnly asks for battery and signal.
     */
    public void getDeviceDynamicInfo(List<String> deviceIds, boolean getStateOnly) {
        if (!isDeviceListSessionActive()) {
            return;
        }
        boolean pullRefresh = false;
        DynamicJsonBeanV2 jsonBean = new DynamicJsonBeanV2();
        if (deviceIds != null) {
            pullRefresh = true;
        } else {
            deviceIds = new ArrayList<>();
            try {
                List<Device> dbDevices = DeviceManagerment.DeviceList;
                if (dbDevices != null && dbDevices.isEmpty()) {
                    if (deviceDB != null) {
                        dbDevices = deviceDB.getDeviceFormDatabase();
                    }
                }
                if (dbDevices != null && !dbDevices.isEmpty()) {
                    int numDeviceNum = dbDevices.size();
                    if (numDeviceNum > MAX_PAGE_NUM) {
                        numDeviceNum = MAX_PAGE_NUM;
                    }
                    for (int i = 0; i < numDeviceNum; i++) {
                        deviceIds.add(dbDevices.get(i).getUid());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (deviceIds.size() > 0) {
            DynamicJsonBeanV2.ReqGetDynamicInfoBean reqGetDynamicInfoBean = jsonBean.new ReqGetDynamicInfoBean();
            reqGetDynamicInfoBean.setUids(deviceIds);
            reqGetDynamicInfoBean.setWant_app_config(true);
            reqGetDynamicInfoBean.setWant_flow_info(true);
            reqGetDynamicInfoBean.setWant_ticket_new_reply(true);
            reqGetDynamicInfoBean.setWant_battery_and_signal(getStateOnly);
            jsonBean.setReq_get_dynamic_info(reqGetDynamicInfoBean);

            boolean finalPullRefresh1 = pullRefresh;
            NewApiHttpClient.getInstance().appForegroundAggregate(getApplication(), jsonBean,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Throwable e, JSONArray errorResponse) {
                            super.onFailure(statusCode, e, errorResponse);
                        }

                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            // Updates go to the shared DeviceList objects, matched by uid, with
                            // the first match per update; a failing parse of the online state is
                            // caught per device and leaves the fields set before it.
                            List<Device> sortDeviceList = DeviceManagerment.DeviceList;
                            if (!isDeviceListSessionActive()) {
                                return;
                            }
                            try {
                                int code = response.optInt("code");
                                if (code == 0) {
                                    Gson gson = new Gson();
                                    DynamicJsonBeanV2.Resp resp = gson.fromJson(response.toString(), DynamicJsonBeanV2.Resp.class);
                                    saveGooglePlaySupport(resp);

                                    // A missing reply section throws here and is caught below,
                                    // which skips the notification checks and refresh posts.
                                    List<DynamicJsonBeanV2.Resp.DataBean.ReplyGetDynamicInfoBean.DynamicStatesBean> updates = resp.getData().getReply_get_dynamic_info().getDynamic_states();

                                    for (DynamicJsonBeanV2.Resp.DataBean.ReplyGetDynamicInfoBean.DynamicStatesBean update : updates) {
                                        for (Device d : sortDeviceList) {
                                            try {
                                                if (update.getDevice_uid().equals(d.getUid())) {
                                                    d.deviceInfo.battery = update.getBattery();
                                                    d.deviceInfo.status = Integer.parseInt(update.getOnline_state());
                                                    d.deviceInfo.signal = update.getSignal();
                                                    d.deviceInfo.battery_flag = update.isBattery_flag();
                                                    d.deviceInfo.expire_utc = update.getExpire_utc();
                                                    d.deviceInfo.needDynamicInfoStatus = 2;
                                                    d.deviceInfo.active_utc = update.getLatest_active_utc();
                                                    // A traffic value of 0 leaves the previous string,
                                                    // so zero from the server never clears a known
                                                    // value.
                                                    if (update.getTraffic_remain() != 0) {
                                                        d.deviceInfo.traffic_remain = String.valueOf(update.getTraffic_remain());
                                                    }
                                                    if (update.getTraffic_end() != 0) {
                                                        d.deviceInfo.traffic_end = String.valueOf(update.getTraffic_end());
                                                    }

                                                    d.deviceInfo.is_freq_pir = update.getIs_freq_pir();
                                                    d.deviceInfo.setIs_low_power(update.getIs_low_power());

                                                    break;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    if (resp.getData() != null) {
                                        checkShareNotificationEvent(resp.getData().getReply_get_notification());
                                        checkEsimNotificationEvent(resp.getData().getReply_get_notification());
                                        checkRegPush(resp.getData().getReply_get_notification());
                                    }

                                    // Pull refresh always posts true; otherwise false is posted
                                    // only when no list fetch is flagged as running and the sorted
                                    // list has entries.
                                    if (finalPullRefresh1) {
                                        refreshAdapterData.postValue(true);
                                    } else {
                                        if (!UbiaApplication.isGetDeviceList && !DeviceManagerment.sortDeviceList.isEmpty()) {
                                            refreshAdapterData.postValue(false);
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            super.onSuccess(statusCode, response);
                        }
                    }
            );
        }
    }

    public void checkRegPush(UbiaApiType_GetEventNotificationReplyData.Data replyGetNotification) {
        if (replyGetNotification == null) {
            return;
        }
        List<String> items = replyGetNotification.items;
        if (items != null) {
            for (String item : items) {
            }
        }
    }

    /**
     * The code is parsed as hexadecimal, so "9C" becomes 156, turned into an ISO code string and
     * looked up by index in the parallel code and name arrays. No match, or any exception, returns
     * "UNKOWN".
     */
    public String getCountryName(String code) {
        try {
            int numericCode = Integer.parseInt(code, 16);
            code = StringUtils.getCurrentLocaltionISOCountryCodeString(numericCode);
            String[] countryNameArray = getApplication().getResources().getStringArray(R.array.country_name_list);
            String[] countryCodeArray = getApplication().getResources().getStringArray(R.array.country_code_list);
            for (int i = 0; i < countryNameArray.length; i++) {
                if (code.equals(countryCodeArray[i])) {
                    return countryNameArray[i];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "UNKOWN";
    }

    /**
     * Inverse of getCountryName: the matching name's ISO code becomes an upper-case hex string, so
     * 156 gives "9C". No match returns null silently; an exception also posts
     * showAddLocalFailData.
     */
    public String getCountryCode(String name) {
        try {
            String[] countryNameArray = getApplication().getResources().getStringArray(R.array.country_name_list);
            String[] countryCodeArray = getApplication().getResources().getStringArray(R.array.country_code_list);
            for (int i = 0; i < countryNameArray.length; i++) {
                if (countryNameArray[i].equals(name)) {
                    int code = StringUtils.getCurrentLocaltionISOCountryCodeNumber(countryCodeArray[i]);
                    String result = Integer.toHexString(code);
                    return result.toUpperCase();
                }
            }
        } catch (Exception e) {
            showAddLocalFailData.postValue(true);
            e.printStackTrace();
        }
        return null;
    }


    /**
     * local bitmap
     *
     * @param url
     * @return bitmap
     */
    public Bitmap getLocalBitmap(String url) {
        // Returns null when the file can't be opened; decodeStream itself may also return null for
        // unreadable data.
        try {
            try (FileInputStream fis = new FileInputStream(url)) {  //读取图片
                return BitmapFactory.decodeStream(fis);  //转换成bitmap
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True only when external storage is mounted read-write.
     */
    public static boolean isSDCardValid() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 读取设备最后一张快照
     */
    public Bitmap getLastSnap(DeviceInfo deviceInfo) {
        // Reads <external storage>/LastSnapshot/<UID>/<UID>.jpg; returns null when storage isn't
        // mounted or the file is missing. Runs on an io thread from loadNewDeviceSnapshots and on
        // the calling thread from getDeviceFormDatabase.
        Bitmap lastbitmap = null;
        File appDir = null;
        if (isSDCardValid()) {
            appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/LastSnapshot");
            String fileName = deviceInfo.UID + "/" + deviceInfo.UID + ".jpg";
            File file = new File(appDir, fileName);
            if (file.exists()) {
                LogUtils.iTag("images", "snapshot is not null");
                LogUtils.iTag("images", "snapshot:" + file.getAbsoluteFile());
                String snapPath = file.getAbsoluteFile() + "";
                LogUtils.iTag("images", "snapshot url:" + snapPath);
                lastbitmap = getLocalBitmap(snapPath);
                LogUtils.iTag("images", "lastbitmap====" + lastbitmap);
                return lastbitmap;
            }

        }
        return lastbitmap;
    }

    public void getNotice() {
        // The reply is handled by NoticeResponseHandler, which receives this view model.
        NewApiHttpClient.getInstance().getCurrentUser(new NoticeResponseHandler(this, ResultAccount.class));
    }

    //根据手机厂商获取通知设置提示文字
    public String getNotifyManagerText() {
        // Picks the push-settings hint by an exact, case-sensitive match on the handset maker
        // name; unknown makers get the default text.
        String userText = getString(R.string.comm_notify_tip_push_default);
        if (MobileInfoUtils.getMobileType().equals("samsung")) {
            userText = getString(R.string.comm_notify_tip_push_samsung);
        } else if (MobileInfoUtils.getMobileType().equals("Xiaomi")) {
            userText = getString(R.string.comm_notify_tip_push_xiaomi);

        } else if (MobileInfoUtils.getMobileType().equals("huawei")) {
            userText = getString(R.string.comm_notify_tip_push_huawei);
        } else if (MobileInfoUtils.getMobileType().equals("vivo")) {
            userText = getString(R.string.comm_notify_tip_push_vivo);
        } else if (MobileInfoUtils.getMobileType().equals("oppo")) {
            userText = getString(R.string.comm_notify_tip_push_oppo);
        }
        return userText;
    }

    //根据设备uid查找列表获取设备详细信息
    public Device getDeviceFromListAndRelay(String uid) {
        // Relay devices are searched first, so a relay sharing a uid with a camera wins.
        if (TextUtils.isEmpty(uid))
            return null;

        Device selectDevice = null;
        if (relayDeviceLists != null && !relayDeviceLists.isEmpty()) {
            selectDevice = getDeviceFromRelay(uid);//先获取中继
            if (selectDevice != null)
                return selectDevice;
        }
        List<Device> deviceLists = DeviceManagerment.DeviceList;

        if (deviceLists != null && !deviceLists.isEmpty()) {
            for (Device device : deviceLists) {
                if (device != null && device.getUid() != null) {
                    if (uid.equals(device.getUid())) {
                        selectDevice = device;
                        break;
                    }
                }
            }
        }
        return selectDevice;
    }

    /**
     * 判断设备iccid 是否相同
     * @param uid
     * @param iccid
     * @return
     */
    public Device getDeviceFromPageListOk(String uid, String iccid) {
        // A device is returned only when both iccids are non-null and
        // EsimRegionRepairPolicy.sameIccid accepts them; a missing iccid on either side returns
        // null.
        if (TextUtils.isEmpty(uid))
            return null;

        Device device = DeviceManagerment.getDevice(uid);
        if (device == null) {
            return null;
        } else {
            String pageListIccid = device.deviceInfo.iccid;
            if (pageListIccid != null && iccid != null) {
                boolean isMatch = EsimRegionRepairPolicy.sameIccid(iccid, pageListIccid);
                LogUtils.iTag(TAG, "getDeviceFromPageList 卡号前19位相同=" + isMatch);
                if (isMatch) {
                    return device;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    //根据设备uid查找列表获取设备详细信息
    public Device getDeviceFromRelay(String uid) {
        // Exact uid match in relayDeviceLists; an empty uid returns null.
        Device selectDevice = null;
        if (TextUtils.isEmpty(uid))
            return selectDevice;

        if (relayDeviceLists != null && !relayDeviceLists.isEmpty()) {
            for (Device ophone : relayDeviceLists) {
                if (ophone != null && ophone.getUid() != null) {
                    if (uid.equals(ophone.getUid())) {
                        selectDevice = ophone;
                        break;
                    }
                }
            }
        }
        return selectDevice;
    }

    //查询修复列表中是否存在设备
    public Device getDeviceFromSaveRepair(Device addDevice) {
        // Matches when the new device's uid contains a saved uid, so a saved short uid "ABC123"
        // matches "ABC123XYZ".
        Device selectDevice = null;
        if (addDevice == null || addDevice.getUid() == null)
            return selectDevice;

        if (!savebleRepareDeviceList.isEmpty()) {
            for (int i = 0; i < savebleRepareDeviceList.size(); i++) {
                Device ophone = savebleRepareDeviceList.get(i);
                if (ophone != null && ophone.getUid() != null) {
                    if (addDevice.getUid().contains(ophone.getUid())) {
                        selectDevice = ophone;
                        break;
                    }
                }
            }
        }
        return selectDevice;
    }

    //蓝牙发现设备 数量修改 增加设备过滤操作
    public int addDeviceToList(Device mDevice) {
        // The key is the first six characters of the uid. A list entry containing it is replaced
        // in place and its 0-based index returned; otherwise the device is appended and the new
        // list size returned. Null input returns 0.
        int index = 0;
        if (mDevice == null || mDevice.getUid() == null)
            return index;

        if (bleAddDeviceList == null) {
            bleAddDeviceList = new ArrayList<>();
        }

        String uid = mDevice.getUid();
        if (mDevice.getUid().length() > 6) {
            uid = mDevice.getUid().substring(0, 6);
        }

        for (int i = 0; i < bleAddDeviceList.size(); i++) {
            Device device = bleAddDeviceList.get(i);
            if (device != null && device.getUid() != null) {
                if (device.getUid().contains(uid)) {
                    bleAddDeviceList.set(i, mDevice);
                    return i;
                }
            }
        }
        bleAddDeviceList.add(mDevice);
        index = bleAddDeviceList.size();

        return index;
    }

    //蓝牙发现设备 数量修改 增加设备过滤操作
    public int addDeviceToRepairList(Device mDevice) {
        // Same matching as addDeviceToList for the repair list; null input returns -1, a
        // replacement its 0-based index, an append the new size.
        int index = -1;
        if (mDevice == null || mDevice.getUid() == null)
            return index;

        if (bleRepareDeviceList == null) {
            bleRepareDeviceList = new ArrayList<>();
        }

        String uid = mDevice.getUid();
        if (mDevice.getUid().length() > 6) {
            uid = mDevice.getUid().substring(0, 6);
        }

        for (int i = 0; i < bleRepareDeviceList.size(); i++) {
            Device device = bleRepareDeviceList.get(i);
            if (device != null && device.getUid() != null) {
                if (device.getUid().contains(uid)) {
                    bleRepareDeviceList.set(i, mDevice);
                    return i;
                }
            }
        }
        bleRepareDeviceList.add(mDevice);
        index = bleRepareDeviceList.size();
        return index;
    }

    //仅在修复中使用  统计发现的设备   便于修复后 直接显示到列表
    public boolean addDeviceToSaveRepairList(Device mDevice) {
        // Returns true only when the device was appended; a six-character prefix match replaces
        // the stored entry and returns false.
        boolean isNewAdd = false;
        if (mDevice == null || mDevice.getUid() == null)
            return isNewAdd;

        if (savebleRepareDeviceList == null) {
            savebleRepareDeviceList = new ArrayList<>();
        }

        String uid = mDevice.getUid();
        if (mDevice.getUid().length() > 6) {
            uid = mDevice.getUid().substring(0, 6);
        }

        for (int i = 0; i < savebleRepareDeviceList.size(); i++) {
            Device device = savebleRepareDeviceList.get(i);
            if (device != null && device.getUid() != null) {
                if (device.getUid().contains(uid)) {
                    savebleRepareDeviceList.set(i, mDevice);
                    isNewAdd = false;
                    return isNewAdd;
                }
            }
        }
        savebleRepareDeviceList.add(mDevice);
        isNewAdd = true;
        return isNewAdd;
    }

    //清空保存的修复列表
    public void clearSaveBleDeviceRepairList() {
        // The three clear methods empty their list in place, so other holders of the same list see
        // it empty.
        if (savebleRepareDeviceList != null) {
            savebleRepareDeviceList.clear();
        }
    }

    //清空蓝牙设备信息列表
    public void clearBleDeviceList() {
        if (bleAddDeviceList != null) {
            bleAddDeviceList.clear();
        }
    }

    //清空蓝牙修复设备信息列表
    public void clearBleDeviceRepairList() {
        if (bleRepareDeviceList != null) {
            bleRepareDeviceList.clear();
        }
    }

    /**
     * Walks each list from the end so removing an entry doesn't shift the indexes still to be
     * visited; BleManager's ignore lists decide what goes.
     */
    public void checkRemoveIgnoreDeviceFromAddList() {
        if (!bleAddDeviceList.isEmpty()) {
            for (int i = bleAddDeviceList.size() - 1; i >= 0; i--) {
                Device ophone = bleAddDeviceList.get(i);
                if (ophone != null && ophone.getUid() != null) {
                    if (BleManager.isUidInIgnoreBleList_Add(ophone.getUid())) {
                        bleAddDeviceList.remove(i);
                        LogUtils.dTag(TAG, "checkRemoveIgnore bleAddDeviceList remove:" + ophone.getUid());
                    }
                }
            }
        }

        if (!bleRepareDeviceList.isEmpty()) {
            for (int i = bleRepareDeviceList.size() - 1; i >= 0; i--) {
                Device ophone = bleRepareDeviceList.get(i);
                if (ophone != null && ophone.getUid() != null) {
                    if (BleManager.isUidInIgnoreBleList_Repair(ophone.getUid())) {
                        bleRepareDeviceList.remove(i);
                        LogUtils.dTag(TAG, "checkRemoveIgnore bleRepareDeviceList remove:" + ophone.getUid());
                    }
                }
            }
        }
    }

    //检测添加的设备通过uid在列表中的检索 判断  是否需要加入修复

    public boolean isDeviceHasInBleAddList(Device device) {
        // True when any add-list entry contains the first six characters of the device uid.
        boolean isContain = false;
        if (device == null || device.getUid() == null)
            return isContain;

        String uid = device.getUid();
        if (device.getUid().length() > 6) {
            uid = device.getUid().substring(0, 6);
        }

        for (int i = 0; i < bleAddDeviceList.size(); i++) {
            Device ddd = bleAddDeviceList.get(i);
            if (ddd != null && ddd.getUid() != null) {
                if (ddd.getUid().contains(uid)) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

    //检测设备UID是否存在于修复列表中
    public boolean isDeviceHasInBleRepairList(Device device) {
        // Same prefix rule as isDeviceHasInBleAddList, over the repair list.
        boolean isContain = false;
        if (device == null || device.getUid() == null)
            return isContain;

        String uid = device.getUid();
        if (device.getUid().length() > 6) {
            uid = device.getUid().substring(0, 6);
        }

        for (int i = 0; i < bleRepareDeviceList.size(); i++) {
            Device ddd = bleRepareDeviceList.get(i);
            if (ddd != null && ddd.getUid() != null) {
                if (ddd.getUid().contains(uid)) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

    /**
     * Message codes: 1 removes a uid from the repair ignore list, 2 clears the add ignore list, 3
     * (CLEAR_REPAIR_BLE_IGNORE) clears the repair ignore list, and any other code removes a uid
     * from the add ignore list. Called from onCreate; the thread is quit in onDestroy and
     * onCleared.
     */
    public void initBackgroundTaskManager() {
        handlerThread = new HandlerThread("MyBackgroundThread");
        handlerThread.start();
        backgroundHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {//从修复忽略列表中移除
                        String uid = (String) msg.obj;
                        if (uid != null) {
                            BleManager.removeUidFromIgnoreBleList_Repair(uid);
                            LogUtils.iTag(TAG, "removeUidFromIgnoreBleList uid=" + uid + ",isRepair=" + msg.what);
                        }
                        break;
                    }
                    case 2: {//清空添加忽略列表
                        List<String> addIgnoreList = BleManager.mAddIgnoreBleUidList;
                        if (addIgnoreList != null) {
                            addIgnoreList.clear();
                        }
                        break;
                    }
                    case 3: {//清空修复忽略列表
                        List<String> repairIgnoreList = BleManager.mRepairIgnoreBleUidList;
                        if (repairIgnoreList != null) {
                            repairIgnoreList.clear();
                        }
                        break;
                    }
                    default: {//从添加忽略列表中移除
                        String uid = (String) msg.obj;
                        if (uid != null) {
                            BleManager.removeUidFromIgnoreBleList_Add(uid);
                            LogUtils.iTag(TAG, "removeUidFromIgnoreBleList uid=" + uid + ",isRepair=" + msg.what);
                        }
                        break;
                    }
                }
            }
        };
    }


    /**
     * Removes every pending message with that code, whatever uid it carries.
     */
    public void removeDelayThreadMassage(int type) {
        if (backgroundHandler != null && backgroundHandler.hasMessages(type)) {
            backgroundHandler.removeMessages(type);
        }
    }

    //延时发送
    public void setDelayThreadMassage(String uid, int type, long delayTime) {
        // Does nothing until initBackgroundTaskManager has run; the uid travels in msg.obj and the
        // type in msg.what.
        if (backgroundHandler != null && handlerThread != null) {
            Message msg = Message.obtain();

            msg.obj = uid;
            msg.what = type;
            backgroundHandler.sendMessageDelayed(msg, delayTime);
            LogUtils.iTag(TAG, "sendMessageDelayed uid: " + uid + ",repairMode=" + type + ",delay=" + delayTime);
        }
    }


    //删除重复通知的设备   后原来的执行移除操作
    public void removeIgnoreDeviceFromAddList(String deviceUid) {
        // Truncates the uid to six characters and removes every entry containing it, walking
        // backwards so removals are safe for the index loop.
        if (deviceUid == null)
            return;

        if (deviceUid.length() > 6) {
            deviceUid = deviceUid.substring(0, 6);
        }

        if (!bleAddDeviceList.isEmpty()) {
            for (int i = bleAddDeviceList.size() - 1; i >= 0; i--) {
                Device ophone = bleAddDeviceList.get(i);
                if (ophone != null && ophone.getUid() != null) {
                    if (ophone.getUid().contains(deviceUid)) {
                        bleAddDeviceList.remove(i);
                        LogUtils.dTag(TAG, "removeIgnoreDevice bleAddDeviceList remove:" + ophone.getUid());
                    }
                }
            }
        }
    }

    //删除重复通知的设备   后原来的执行移除操作
    public void removeIgnoreDeviceFromRepairList(String deviceUid) {
        // Repair-list twin of removeIgnoreDeviceFromAddList, with the same six-character rule.
        if (deviceUid == null)
            return;

        if (deviceUid.length() > 6) {
            deviceUid = deviceUid.substring(0, 6);
        }

        if (!bleRepareDeviceList.isEmpty()) {
            for (int i = bleRepareDeviceList.size() - 1; i >= 0; i--) {
                Device ophone = bleRepareDeviceList.get(i);
                if (ophone != null && ophone.getUid() != null) {
                    if (ophone.getUid().contains(deviceUid)) {
                        bleRepareDeviceList.remove(i);
                        LogUtils.dTag(TAG, "removeIgnoreDevice bleRepareDeviceList remove:" + ophone.getUid());
                    }
                }
            }
        }
    }

    //判断sim卡的设备 是否需要查询sim卡信息
    public boolean isDeviceNeedQuerySimCard(DeviceInfo deviceInfo) {
        // Needs a non-empty iccid. A device with an eSIM id that is not an imported physical card
        // always needs the query. Otherwise it does when expired, when the disable reason is
        // "expired" or "overflow", or, with no reason, when either traffic value is zero or less.
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.iccid)) {
            LogUtils.dTag(TAG, "is Device NeedQuerySimCard"
                    + "  iccid=" + deviceInfo.iccid + ",using_card_is_esim=" + deviceInfo.using_card_is_esim +
                    ",isImport=" + deviceInfo.isImport +
                    ",eid=" + deviceInfo.esim_eid + ",isExpire=" + deviceInfo.isExpire
                    + ",simDisableReason=" + deviceInfo.simDisableReason +
                    ",t_emain=" + deviceInfo.traffic_remain + ",t_end=" + deviceInfo.traffic_end);
            if ((!deviceInfo.using_card_is_esim && deviceInfo.isImport) || TextUtils.isEmpty(deviceInfo.esim_eid)) {
                if (deviceInfo.isExpire) {
                    return true;
                }
                // A non-empty disable reason other than the two checked ones returns false without
                // looking at the traffic values.
                if (!StringUtils.isEmpty(deviceInfo.simDisableReason)) {
                    if (deviceInfo.simDisableReason.equals("expired")) {
                        return true;
                    } else if (deviceInfo.simDisableReason.equals("overflow")) {
                        return true;
                    }
                } else {
                    if (isValidTrafficValue(deviceInfo.traffic_remain)) {
                        return true;
                    }
                    if (isValidTrafficValue(deviceInfo.traffic_end)) {
                        return true;
                    }
                }
                return false;
            } else {
                //esim查询卡信息
                return true;
            }
        } else {
            LogUtils.dTag(TAG, "is Device NeedQuerySimCard  return, deviceInfo ==null or.iccid="
                    + (deviceInfo == null ? null : deviceInfo.iccid));
        }
        return false;
    }

    /**
     * True only for a value that parses to zero or less: "0" and "-1" give true; "12.5", "abc", ""
     * and "null" give false.
     */
    private boolean isValidTrafficValue(String value) {
        if (value == null || value.isEmpty() || "null".equalsIgnoreCase(value)) {
            return false; // 无效或空值
        }

        try {
            // 尝试将字符串转换为 double 进行比较
            double doubleValue = Double.parseDouble(value);
            return doubleValue <= 0; // 返回是否已用完（小于等于 0）
        } catch (NumberFormatException e) {
            // 转换失败，说明不是数字
            return false;
        }
    }

    //设置发送 错卡蓝牙指令状态
    public void startGetRedTeaCardInfo() {
        // Runs on a pool thread; if the last write was less than 200 ms ago it sleeps a fixed 200
        // ms before sending, spacing the Bluetooth writes. Nothing is sent when no command bytes
        // are available.
        ThreadUtil.startInPool(() -> {
            try {
                if ((System.currentTimeMillis() - BleGattModel.getInstance().sendDataTime) < 200) {
                    Thread.sleep(200);
                }
                LogUtils.dTag(TAG, "发给设备 startGetRedTeaImei");
                byte[] data = BleGattModel.getInstance().getRedcardFailReasonByte();
                if (data != null)
                    BleGattModel.getInstance().sendDataToDevice(data);
            } catch (Exception e) {

                e.printStackTrace();
            }
        });
    }


    /**
     * Copies the stored token and secret into the shared HttpClient.
     */
    public void getHttpToken() {
        String token = getHelper().getConfig("TOKEN");
        String tokenSecret = getHelper().getConfig("TOKEN_SECRET");

        HttpClient httpClient = HttpClient.getInstance();
        httpClient.setToken(token, tokenSecret);
    }

    //判断设备是否已存在于列表中
    public static boolean hasExistDevice(String devUid) {
        boolean result = false;
        for (Device device : DeviceManagerment.DeviceList) {
            if (device.deviceInfo.UID.equals(devUid)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * The password is HMAC-SHA1 hashed, Base64 encoded and passed through get_replace_str before
     * sending. Code 0 stores the new password and reloads the device and family lists; 20005 shows
     * the wrong-password message; other codes show the server text; bad JSON is only logged.
     */
    public void accountLink(String password) {
        AccountLinkJsonBean bean = new AccountLinkJsonBean();
        bean.setToken(getHelper().getConfig("TOKEN"));
        bean.setAccount(getHelper().getConfig("USER_NAME"));
        String pwdString = new String(Base64.encode(hmac_sha1.getHmacSHA1(password, "")));
        bean.setPassword(new HttpClient().get_replace_str(pwdString));
        bean.setDo_link(true);
        NewApiHttpClient.getInstance().accountLink(getApplication(), bean, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                try {
                    JSONObject object = new JSONObject(body);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    LogUtils.dTag(TAG, "accountLink response=" + body);
                    if (code == 0) {
                        getHelper().showMessage(getString(R.string.comm_success), 2);
                        DialogUtil.getInstance().getDialog().dismiss();
                        UserManager.getInstance().getUser().setUserPassword(password);
                        loadMyCameraListFromWebServer();
                        getFamilyList();
                    } else if (code == 20005) {
                        getHelper().showMessage(R.string.player_fail_wrong_password);
                    } else {
                        getHelper().showMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    //查询通知详情
    public void notificationDetail(List<String> ids) {
        // An empty id list returns before any request; failures are ignored and a successful reply
        // posts its items.
        AbstractMap<String, Object> data = new LinkedHashMap<>();
        data.put("event_ids", ids);
        if (ids.size() == 0) {
            return;
        }
        NewApiHttpClient.getInstance().notificationDetail(data, new GsonHttpResponseHandler<ResultNotificationDetail>(ResultNotificationDetail.class) {
            @Override
            public void onFailure(String content, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, ResultBase<ResultNotificationDetail> data) {
                if (data.getData() != null) {
                    notificationDetailListData.postValue(data.getData().getItems());
                }
            }
        });
    }

    //查询未添加设备的相关的配网信息
    @SuppressLint({})
    public void getUidAddIssueInfo(String uid, String esim_eid, ServerResultCallback callback) {
        // The request carries the phone's region and doesn't ask for eSIM regions. An empty uid
        // returns before any request, without calling the callback.
        LogUtils.dTag(TAG, "get UidAddIssueInfo  uid：" + uid + ",esim_eid=" + esim_eid);
        UbiaApiType_GetInfoForDeviceAddRequest request = new UbiaApiType_GetInfoForDeviceAddRequest();
        request.country_region_code = AppLocationStore.regionCountryForRequest(getApplication());
        request.query_esim_regions = Boolean.FALSE;
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        request.uid = uid;
        // With a callback, a reply arriving after bleDeviceInfoGeneration moved on is ignored;
        // callback-free calls from the EventBus handler are always processed.
        int generation = bleDeviceInfoGeneration;
        if (!TextUtils.isEmpty(esim_eid)) {
            request.esim_eid = esim_eid;
        }

        ServerApiClient.getApiService().callGetInfoForDeviceAdd(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (callback != null && generation != bleDeviceInfoGeneration) {
                        return;
                    }
                    try {
                        if (null != response && response.getCode() == 0) {
                            // A success clears any stored pull event first, so an older event
                            // doesn't survive a reply without one.
                            DeviceManagerment.pullNoAddEvent = null;
                            UbiaApiType_GetInfoForDeviceAddReplyData.Data data = response.getData();
                            if (data != null) {
                                if (data.fix_info != null) {
                                    UbiaApiType_QueryDeviceBindIssueReplyPlainData fixData = data.fix_info;
                                    if (fixData != null && fixData.esim_events != null) {
                                        for (UbiaApiType_ESIMBindIssueEvent esim_events : fixData.esim_events) {
                                            //需要根据当前设备的eid 来匹配使用
                                            if (esim_events != null) {
                                                // Only an eSIM event whose eid equals the requested
                                                // one is used; it is stored as
                                                // DeviceManagerment.pullNoAddEvent, posted, and ends
                                                // the flow without calling the callback.
                                                if (!TextUtils.isEmpty(esim_eid) && esim_eid.equals(esim_events.eid)) {
                                                    RedTeaCardPullEvent mEvent = new RedTeaCardPullEvent();
                                                    mEvent.eid = esim_events.eid;
                                                    mEvent.event_id = esim_events.event_id;
                                                    mEvent.event = esim_events.issue;
                                                    if (esim_events.profiles != null && !esim_events.profiles.isEmpty()) {
                                                        mEvent.setProfiles(new ArrayList<>(esim_events.profiles));
                                                    }
                                                    DeviceManagerment.pullNoAddEvent = mEvent;
                                                    mPullEventForAddData.postValue(mEvent);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // esimInsertState becomes 2 when the SIM is preinstalled, 1 when not,
                            // 0 when unknown; the callback receives that state. A non-zero code or
                            // no data leaves both fields unchanged.
                            if (data != null) {
                                if (data.can_insert_sim_card != null) {
                                    canInsertCard = data.can_insert_sim_card;
                                } else {
                                    canInsertCard = false;
                                }
                                if (data.is_sim_preinstalled != null) {
                                    if (data.is_sim_preinstalled) {
                                        esimInsertState = 2;
                                    } else {
                                        esimInsertState = 1;
                                    }
                                } else {
                                    esimInsertState = 0;
                                }

                                if (callback != null) {
                                    callback.onFinish(esimInsertState, "");
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "getSnInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }

                    // Any path not returned above posts null (when an eid was given) and reports
                    // -1 to the callback.
                    if (!TextUtils.isEmpty(esim_eid)) {
                        mPullEventForAddData.postValue(null);
                    }
                    if (callback != null) {
                        callback.onFinish(-1, null);
                    }

                }, throwable -> {
                    // A network failure shows an error, posts null for eid queries and reports -1
                    // with an empty string instead of null.
                    if (callback != null && generation != bleDeviceInfoGeneration) {
                        return;
                    }
                    LogUtils.eTag(TAG, "getSnInfo throwable:" + throwable.getMessage() + throwable.getCause());
                    getHelper().showMessage(getString(R.string.login_neterror), 3);
                    if (!TextUtils.isEmpty(esim_eid)) {
                        mPullEventForAddData.postValue(null);
                    }
                    if (callback != null) {
                        callback.onFinish(-1, "");
                    }

                });
    }

    /**
     * Cap on how many uids getDeviceDynamicInfo sends when it builds the list itself.
     */
    public static final int MAX_PAGE_NUM = 20;
    /**
     * Message code handled by the background handler to clear the repair ignore list.
     */
    public final int CLEAR_REPAIR_BLE_IGNORE = 3;//清除修复的缓存

    //检测中继设备是否在线
    public boolean isRelayRouterOnline(Device relayDevice) {
        // True only for a relay whose dynamic online_state parses to 1 or 2; a missing or
        // non-numeric state returns false.
        if (relayDevice == null || !relayDevice.isZjDevice || relayDevice.zjInfo == null || relayDevice.zjInfo.getDynamic_info() == null)
            return false;
        String onlineState = relayDevice.zjInfo.getDynamic_info().getOnline_state();
        try {
            int onlineStatus = Integer.parseInt(onlineState);
            if (onlineStatus == 1 || onlineStatus == 2) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //检测中继摄像机所属路由器的卡是否过期或流量用完
    public boolean isCameraRouterExpired(Device device) {
        // Only relay camera types are checked; their router card counts as expired when expire
        // status is "expired" or flow status is "run_out".
        if (device == null) {
            return false;
        }
        if (DeviceUtil.isRelayCamera(device.deviceInfo.deviceType)) {
            ZjBelongRouterInfo routerInfo = device.deviceInfo.zj_router_info;
            if (routerInfo != null) {
                if (routerInfo.card_pkg_expire_status != null && routerInfo.card_pkg_expire_status.equals("expired")) {
                    return true;
                }
                String flowStatus = device.deviceInfo.zj_router_info.card_pkg_flow_status;
                if (flowStatus != null && flowStatus.equals("run_out")) {
                    return true;
                }
            }
        }
        return false;
    }

    //检测设备卡套餐是否过期
    public boolean isDeviceCardExpired(Device device) {
        // Only devices with ourSim == 1 or the eSIM flag set are examined. Without a claimable
        // lifetime plan, true is returned for an "expired" disable reason, an "expired" package or
        // a "run_out" flow; every other path returns false. The order only decides whether
        // UbiaUtil.isUbiaCard runs, for example an owner eSIM with a pull event returns before
        // that call.
        if (device == null) {
            return false;
        }
        DeviceInfo deviceInfo = device.deviceInfo;
        boolean hasPullEvent = DeviceManagerment.isEsimHavePullEventFromEid(deviceInfo.esim_eid);
        LogUtils.dTag(TAG, "check GotoPayOrShowPlan  is_ubia_esim=" + deviceInfo.is_ubia_esim + ",owner=" + deviceInfo.owner
                + ",esim_eid=" + deviceInfo.esim_eid);
        if (deviceInfo.ourSim == 1 || deviceInfo.is_ubia_esim) {
            if (!deviceInfo.isCanGetLiftTimePlan) {
                try {
                    if (deviceInfo.simDisableReason != null && deviceInfo.simDisableReason.equals("expired")) {
                        return true;
                    }
                    if (deviceInfo.card_pkg_expire_status != null && deviceInfo.card_pkg_expire_status.equals("expired")) {
                        return true;
                    }
                    if (deviceInfo.card_pkg_flow_status != null && deviceInfo.card_pkg_flow_status.equals("run_out")) {
                        return true;
                    }
                    if (deviceInfo.is_ubia_esim && deviceInfo.esim_eid != null && deviceInfo.owner == 1 && hasPullEvent) {
                        return false;
                    }
                    if (deviceInfo.card_pkg_expire_status != null && deviceInfo.card_pkg_expire_status.equals("soon_to_expire")) {
                        return false;
                    }
                    if (deviceInfo.card_pkg_flow_status != null && deviceInfo.card_pkg_flow_status.equals("low")) {
                        return false;
                    }
                    if (!deviceInfo.is_LeftTime_Plan) {
                        UbiaUtil.isUbiaCard(device);
                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (deviceInfo.is_ubia_esim && deviceInfo.esim_eid != null && deviceInfo.owner == 1 && hasPullEvent) {
                    return false;
                }
                if (!deviceInfo.is_LeftTime_Plan) {
                    UbiaUtil.isUbiaCard(device);
                }
            }
        }
        return false;
    }

    // 常量定义，用于描述用户套餐状态
    public int noPlanResutState_user = 0;
    public final int NO_PLAN_PAY = 1;
    public final int NO_PLAN_5M = 2;
    public final int NO_PLAN_UNLIMITE = 3;
    //esim 卡未激活
    public int noPlanResutState_esim = 0;
    public final int ESIM_NO_PLAN_HAS_ICC = 5;
    public final int ESIM_NO_PLAN_HAS_NO_ICC = 6;
    public final int ESIM_NO_PLAN_HAS_NO_INSERT_ICC = 7;
    public final int ESIM_NO_PLAN_NO_CARD_CAO = 8;


    // 是否可以插入卡片的标识
    public int esimInsertState = -1;
    /**
     * esimInsertState and canInsertCard are written by getUidAddIssueInfo, getEsimDeviceInfo and
     * queryEsimRegionRepair; -1 for the state means no answer yet.
     */
    public boolean canInsertCard = false;

    // 常量定义，用于描述弹窗的类型
    public final int ESIM_DIALOG_UPDATA = 0;
    public final int ESIM_DIALOG_PAY = 1;
    public final int ESIM_DIALOG_PLAY = 2;
    public final int ESIM_DIALOG_NEW_ADD = 3;
    public final int ESIM_DIALOG_OFFLINE = 4;


    // 匹配EventBus 某个事件的方法，可以获取到发送的值(多个参数可以组合成类 )
    // ThreadMode 可以选择接收消息的线程
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onScanResultEvent(BleResultEvent eventBus) {
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDoErrorDataUploadEvent(DoErrorDataUploadEvent event) {
    }

    /**
     * Runs on a background thread and only while the activity is marked running; the query is made
     * without a callback, so its result reaches the screen through mPullEventForAddData.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleRedTeaFailReasonEvent(BleRedTeaFailReasonEvent event) {
        if (!isActivityRunning)
            return;
        if (event == null) {
            return;
        }
        LogUtils.iTag(TAG, "onBleRedTeaFailReasonEvent event: " + event.toString());
        getUidAddIssueInfo(event.getUid(), event.getEid(), null);
    }

    /**
     * Delivered on the main thread; hides the wait dialog, then status 0 shows the in-progress
     * message and any other status the activation failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleSendEsimUpdataCmdEvent(BleSendEsimUpdataCmdEvent event) {
        if (!isActivityRunning)
            return;
        if (event == null) {
            return;
        }
        LogUtils.iTag(TAG, "BleSendEsimUpdataCmdEvent event: " + event.toString());
        dissmissAndShowWaitDialogData.postValue(false);
        if (event.status == 0) {
            getHelper().showMessage(getString(R.string.pay_the_update_process_is_in_progress), 1);
        } else {
            getHelper().showMessage(getString(R.string.main_activate_failed), 3);
        }
    }

    /**
     * Adds one bus subscription on top of the base ones: the integer DEVICELIST_REFRESH_EVENT
     * re-initialises the camera list.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.intValue() == ConstantsEvent.DEVICELIST_REFRESH_EVENT) {
                        initCameraListData.postValue(false);
                    }
                }));
    }

    /**
     * Clears the destroyed flag and starts the background handler thread; onDestroy undoes both.
     */
    @Override

    public void onCreate() {
        super.onCreate();
        deviceListDestroyed = false;
        initBackgroundTaskManager();
    }

    /**
     * The flag is set first so list callbacks already queued stop at their session check; then
     * Bluetooth work is cancelled, the generation bumped and pending requests cleared before the
     * base cleanup and the handler thread shutdown.
     */
    @Override

    public void onDestroy() {
        deviceListDestroyed = true;
        removeBleGetInfoMsg();
        deviceListGeneration.incrementAndGet();
        deviceListRequests.clear();
        deviceDetailsLoading = false;
        super.onDestroy();
        // quitSafely lets messages already due finish, while removeCallbacksAndMessages drops the
        // delayed ones.
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
    }

    /**
     * eventbus
     */
    @Override

    public void onStop() {
        // Bluetooth work is cancelled before unregistering; EventBus registration must stay paired
        // with onStart because EventBus rejects registering the same subscriber twice.
        removeBleGetInfoMsg();
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override

    public void onStart() {
        // Registers for EventBus and resets the recharge and card-check flags and the Bluetooth
        // uid cache, so each visible period starts with no leftover card state.
        super.onStart();
        EventBus.getDefault().register(this);
        isRechargeFinish = false;
        recharge5MPlanUid = null;
        if (bleUidLists == null) {
            bleUidLists = new ArrayList<>();
        }
        bleUidLists.clear();
        isNeedGotoRelayPage = false;
        isNeedSmallRecharge = false;
        isNeedGet4GCardInfo = false;
        is4GCardNoFromUbia = -1;
        isNeedGetInfoFromListRepair = false;
        isCheck4GRepairPlan = false;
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
    public void onCleared() {
        // dispose, unlike the clear used elsewhere, makes deviceListRequests dispose anything
        // added later at once, so late callbacks can't start new work.
        deviceListDestroyed = true;
        deviceListGeneration.incrementAndGet();
        deviceListRequests.dispose();
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        super.onCleared();
    }

    /**
     * Uses setValue, so callers must be on the main thread; every caller in this class is.
     */
    private void finishDeviceListLoading() {
        deviceDetailsLoading = false;
        dissmissAndShowWaitDialogData.setValue(false);
        stopRefreshData.setValue(true);
    }

    /**
     * Returns 0 when there is nothing to report: a null or relay device, one no longer the cached
     * instance, one whose details arrived, or one that already has a view password. Otherwise the
     * wait text while loading, else the failure text.
     */
    public int getDeviceDetailsUnavailableMessage(Device device) {
        if (device == null || device.isZjDevice || cachedDevices.get(device.getUid()) != device
                || receivedDeviceDetails.contains(device.getUid())
                || !TextUtils.isEmpty(device.deviceInfo.viewPassword)) {
            return 0;
        }
        return deviceDetailsLoading ? R.string.comm_com_wait : R.string.comm_fail;
    }

    /**
     * Both the view model and the account session must still be live for list work to proceed.
     */
    public boolean isDeviceListSessionActive() {
        return !deviceListDestroyed && DeviceManagerment.accountSession.isCurrent(deviceListSession);
    }

    /**
     * The token comparison also invalidates work when the stored token changed without a session
     * change.
     */
    private boolean isCurrentDeviceList(int generation, String token) {
        return isDeviceListSessionActive() && generation == deviceListGeneration.get()
                && TextUtils.equals(token, getHelper().getConfig("TOKEN"));
    }

    /**
     * runIfCurrent gates on the account session and the destroyed check is repeated here, so late
     * callbacks do nothing after onDestroy or onCleared.
     */
    public void runForDeviceListSession(Runnable action) {
        DeviceManagerment.accountSession.runIfCurrent(deviceListSession, () -> {
            if (!deviceListDestroyed) {
                action.run();
            }
        });
    }

    public void loadMyCameraListFromWebServer() {
        getDeviceList();
    }

    /**
     * Re-posts itself to the main thread when called elsewhere, because it touches LiveData with
     * setValue and the main-thread-only maps. Incrementing the generation invalidates earlier
     * loads and any pending database merge.
     */
    public void getDeviceList() {
        if (!isDeviceListSessionActive()) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            uiHandler.post(this::getDeviceList);
            return;
        }
        final int generation = deviceListGeneration.incrementAndGet();
        final String token = getHelper().getConfig("TOKEN");
        deviceListRequests.clear();
        deviceDetailsLoading = true;
        dissmissAndShowWaitDialogData.setValue(true);
        // The request times out after 30 seconds; a timeout reaches the error branch like any
        // other failure.
        deviceListRequests.add(ServerApiClient.getApiService()
                .callGetDeviceListV2(new UbiaApiType_DeviceListV2Request())
                .subscribeOn(Schedulers.io())
                .timeout(30L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> runForDeviceListSession(() -> {
                    if (!isCurrentDeviceList(generation, token)) {
                        return;
                    }
                    if (response != null && response.getCode() == 0 && response.getData() != null) {
                        try {
                            // Details are posted to the next main-loop turn so they start after
                            // this callback and the list observers have finished.
                            cacheDeviceList(response.getData(), generation, token);
                            initCameraListData.setValue(false);
                            uiHandler.post(() -> loadRemainingDeviceInfo(generation, token));
                        } catch (Exception exception) {
                            LogUtils.eTag(TAG, "Unable to publish device list", exception);
                            finishDeviceListLoading();
                        }
                        return;
                    }
                    // A failed or rejected list ends loading; code 10004 also raises
                    // showTokenTimeoutData.
                    finishDeviceListLoading();
                    if (response != null && response.getCode() == 10004) {
                        showTokenTimeoutData.setValue(true);
                    }
                }), throwable -> runForDeviceListSession(() -> {
                    if (!isCurrentDeviceList(generation, token)) {
                        return;
                    }
                    LogUtils.eTag(TAG, "getDeviceList failed", throwable);
                    finishDeviceListLoading();
                })));
    }

    /**
     * Existing Device objects are reused by uid so screens holding them keep valid references; new
     * devices get default values and are queued for snapshot loading. Devices missing from the
     * server reply drop out of DeviceList.
     */
    private void cacheDeviceList(UbiaApiType_DeviceListV2ReplyData.Data result, int generation, String token) {
        Map<String, Device> current = new HashMap<>();
        for (Device device : DeviceManagerment.DeviceList) {
            current.put(device.getUid(), device);
        }

        cachedDevices.clear();
        receivedDeviceDetails.clear();
        List<Device> newDevices = new ArrayList<>();
        // PRODUCTID, TICKETSERVICE and the group and ticket ids are reset first so
        // applyDeviceDetails can set them again from this reply only.
        getDeviceListPreferences().edit()
                .putInt("PRODUCTID", 0)
                .putInt("TICKETSERVICE", 0)
                .apply();
        Constants.GROUPID = null;
        Constants.TICKETID = null;

        if (result.items != null) {
            for (UbiaApiType_DeviceListReplyV2Item item : result.items) {
                // Items without a uid are skipped; a duplicate uid updates the same Device object
                // and keeps its first position in the map.
                if (item == null || TextUtils.isEmpty(item.device_uid)) {
                    continue;
                }
                Device device = current.get(item.device_uid);
                if (device == null) {
                    device = new Device(getApplication());
                    device.setUid(item.device_uid);
                    device.deviceInfo.viewAccount = "admin";
                    device.deviceInfo.installmode = 3;
                    device.deviceInfo.EventNotification = 2;
                    device.deviceInfo.bind = 1;
                    device.deviceInfo.setStreamIndex(3);
                    newDevices.add(device);
                }
                DeviceInfoMapper.applyListItem(device.deviceInfo, item);
                cachedDevices.put(item.device_uid, device);
            }
        }

        applyDeviceDetails(result.infos, generation, token);

        // Only devices present in this list can be marked as able to claim a lifetime plan.
        if (result.claim_lifetime_plan_items != null) {
            for (UbiaApiType_LifetimePlanItem item : result.claim_lifetime_plan_items) {
                Device device = item == null ? null : cachedDevices.get(item.device_uid);
                if (device != null) {
                    device.deviceInfo.isCanGetLiftTimePlan = true;
                }
            }
        }

        DeviceManagerment.DeviceList.clear();
        DeviceManagerment.DeviceList.addAll(cachedDevices.values());
        cacheRelayDevices(result);

        sortUidLists.clear();
        DeviceManagerment.sortUidLists.clear();
        if (result.uids_sorting != null) {
            sortUidLists.addAll(result.uids_sorting);
            DeviceManagerment.sortUidLists.addAll(result.uids_sorting);
        }
        // Set after DeviceList has been replaced, so a later database load can't overwrite it.
        serverDeviceListLoaded = true;

        // is_ads_target is always rewritten; the page url is written only for a target with a
        // non-empty url, so an older url otherwise stays stored.
        boolean adsTarget = Boolean.TRUE.equals(result.is_ads_target);
        SharedPreferences.Editor editor = getDeviceListPreferences().edit()
                .putBoolean("is_ads_target", adsTarget);
        if (adsTarget && !TextUtils.isEmpty(result.ads_page_url)) {
            editor.putString("ads_page_url", result.ads_page_url);
        }
        editor.apply();

        checkShareNotificationEvent(result.reply_get_notification);
        checkEsimNotificationEvent(result.reply_get_notification);
        uiHandler.post(() -> loadNewDeviceSnapshots(newDevices, generation, token));
    }

    /**
     * Existing box devices are reused by router id, but each gets a fresh ZjInfoBean every load.
     * With model_dev_type null or 0 the type becomes 101 when the card has an iccid or eSIM id,
     * otherwise 100.
     */
    private void cacheRelayDevices(UbiaApiType_DeviceListV2ReplyData.Data result) {
        relayDeviceLists.clear();
        if (result.zj_items != null) {
            for (UbiaApiType_DeviceListReplyZJItem item : result.zj_items) {
                if (item == null || TextUtils.isEmpty(item.router_device_id)) {
                    continue;
                }
                Device relay = DeviceManagerment.getBoxDevice(item.router_device_id);
                if (relay == null) {
                    relay = new Device(getApplication());
                }
                relay.isZjDevice = true;
                relay.zjType = Device.ZJ_TYPE_LY;
                relay.zjInfo = new ZjInfoBean();
                relay.zjInfo.setRouter_device_id(item.router_device_id);
                relay.zjInfo.setZone_id(item.zone_id == null ? 0 : item.zone_id);
                relay.zjInfo.setDeviceIds(item.device_ids);
                relay.zjInfo.setRouter_device_name(item.router_device_name);
                int modelType = item.model_dev_type == null ? 0 : item.model_dev_type.intValue();
                if (modelType == 0) {
                    relay.deviceInfo.deviceType = item.card_info != null
                            && (!TextUtils.isEmpty(item.card_info.icc_id)
                            || !TextUtils.isEmpty(item.card_info.esim_eid))
                            ? 101 : 100;
                } else {
                    relay.deviceInfo.deviceType = modelType;
                }
                relay.deviceInfo.nickName = item.router_device_name;
                relay.setUid(item.router_device_id);
                relay.deviceInfo.viewPassword = item.device_pwd;
                relay.deviceInfo.owner = Boolean.TRUE.equals(item.is_owner) ? 1 : 0;
                relay.deviceInfo.viewAccount = "admin";
                relay.deviceInfo.permissions = item.permissions;
                relay.deviceInfo.vendor_id = item.vendor_id;
                relay.deviceInfo.can_insert_sim_card = Boolean.TRUE.equals(item.can_insert_sim_card);

                if (item.cfg_app_ui != null) {
                    relay.deviceInfo.firstUseUsercard = !StringUtils.isEmpty(item.cfg_app_ui.app_ctl_usercard_first)
                            && item.cfg_app_ui.app_ctl_usercard_first.equals("ON");
                }
                // The dynamic info is attached before the online state is parsed, so a non-numeric
                // state keeps the info but leaves status unchanged.
                if (item.dynamic_info != null) {
                    try {
                        ZjDynamicInfo dynamic = new ZjDynamicInfo();
                        dynamic.setBattery(item.dynamic_info.battery == null ? 0 : item.dynamic_info.battery);
                        dynamic.setDevice_uid(item.dynamic_info.device_uid);
                        dynamic.setSignal(item.dynamic_info.signal == null ? 0 : item.dynamic_info.signal);
                        dynamic.setOnline_state(item.dynamic_info.online_state);
                        dynamic.setIs_freq_pir(Boolean.TRUE.equals(item.dynamic_info.is_freq_pir));
                        dynamic.setIs_battery_charging(Boolean.TRUE.equals(item.dynamic_info.is_battery_charging));
                        relay.zjInfo.setDynamic_info(dynamic);
                        relay.deviceInfo.status = Integer.parseInt(item.dynamic_info.online_state);
                        LogUtils.dTag(TAG, "中继:" + item.router_device_id
                                + " ,online_state =" + item.dynamic_info.online_state);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                relay.zjInfo.setChild_devices(toLegacyZjChildDevices(item.child_devices));
                relay.zjInfo.setAllowed_upload_device_ids(item.allowed_upload_device_ids);
                relay.deviceInfo.dev_func = item.dev_func == null ? 0L : item.dev_func;
                if (!TextUtils.isEmpty(item.net_type)) {
                    relay.deviceInfo.is4GDevice = "4g".equals(item.net_type);
                }
                // isImport is true when a disable reason exists or the import flag is set;
                // traffic_end takes remaining days and traffic_remain remaining MB, as strings or
                // null.
                UbiaApiType_DeviceCardInfo card = item.card_info;
                if (card != null) {
                    relay.deviceInfo.expire_utc = card.expire_utc == null ? 0 : card.expire_utc.intValue();
                    relay.deviceInfo.iccid = card.icc_id;
                    relay.deviceInfo.isImport = !TextUtils.isEmpty(card.card_disable_reason)
                            || Boolean.TRUE.equals(card.is_flag_import);
                    relay.deviceInfo.ourSim = Boolean.TRUE.equals(card.is_ubia_card) ? 1 : 0;
                    relay.deviceInfo.isLock = card.is_lock != null && card.is_lock;
                    relay.deviceInfo.simDisableReason = card.card_disable_reason;
                    relay.deviceInfo.card_pkg_flow_status = card.card_pkg_flow_status;
                    relay.deviceInfo.card_pkg_expire_status = card.card_pkg_expire_status;
                    relay.deviceInfo.traffic_end = card.traffic_remain_day == null
                            ? null : String.valueOf(card.traffic_remain_day);
                    relay.deviceInfo.traffic_remain = card.traffic_remain_mb == null
                            ? null : String.valueOf(card.traffic_remain_mb);
                    relay.deviceInfo.is_LeftTime_Plan = card.is_lifetime_plan != null
                            && card.is_lifetime_plan;
                    relay.deviceInfo.is_pkg_bound_on_user = card.is_pkg_bound_on_user != null
                            && card.is_pkg_bound_on_user;
                    relay.deviceInfo.esim_eid = card.esim_eid;
                    relay.deviceInfo.using_card_is_esim = Boolean.TRUE.equals(card.using_card_is_esim);
                    relay.deviceInfo.is_ubia_esim = Boolean.TRUE.equals(card.is_ubia_esim);
                    relay.deviceInfo.policy_hint_use_ubia = Boolean.TRUE.equals(card.policy_hint_use_ubia);
                    relay.deviceInfo.policy_suggest_sync_traffic =
                            Boolean.TRUE.equals(card.policy_suggest_sync_traffic);
                }
                relayDeviceLists.add(relay);
            }
        }
        DeviceManagerment.BoxDeviceList.clear();
        DeviceManagerment.BoxDeviceList.addAll(relayDeviceLists);
    }

    // 新增设备的本地快照在后台读取，读到后刷新列表
    private void loadNewDeviceSnapshots(List<Device> devices, int generation, String token) {
        if (!isCurrentDeviceList(generation, token) || devices.isEmpty()) {
            return;
        }
        deviceListRequests.add(Schedulers.io().scheduleDirect(() -> {
            for (Device device : devices) {
                if (!isCurrentDeviceList(generation, token)) {
                    return;
                }
                Bitmap snapshot = getLastSnap(device.deviceInfo);
                if (snapshot == null) {
                    continue;
                }
                uiHandler.post(() -> {
                    if (isCurrentDeviceList(generation, token)
                            && cachedDevices.get(device.getUid()) == device
                            && device.deviceInfo.snapshot == null) {
                        device.deviceInfo.snapshot = snapshot;
                        refreshAdapterData.setValue(false);
                    }
                });
            }
        }));
    }

    /**
     * Details apply only to devices already in cachedDevices; each applied uid is recorded so it
     * isn't fetched again and is stored as a full row.
     */
    private void applyDeviceDetails(List<UbiaApiType_DeviceInfoV2> infos, int generation, String token) {
        if (infos == null) {
            return;
        }
        for (UbiaApiType_DeviceInfoV2 info : infos) {
            Device device = info == null ? null : cachedDevices.get(info.device_uid);
            if (device == null) {
                continue;
            }
            DeviceInfoMapper.applyDeviceInfo(device.deviceInfo, info);
            receivedDeviceDetails.add(info.device_uid);
            device.getFunction(device.deviceInfo.dev_func);
            device.getExFunction1(device.deviceInfo.dev_ex_func_1);
            DeviceInfoMapper.applyFeatureFlags(device.deviceInfo, info.capabilities);
            device.deviceInfo.is4GDevice = DeviceUtil.is4GDevice(device.deviceInfo.deviceType);
            device.deviceInfo.country = StringUtils.getCurrentLocaltionISOCountryCodeNumber(device.deviceInfo.location);

            // Written when the product id is positive and either no product is stored, or this
            // device has ticket service and none is stored. Example: product 7 without ticket
            // stores 7/0; a later product 9 with ticket overwrites to 9/1; after that nothing
            // changes.
            int productId = DeviceInfoMapper.parseIntOr(device.deviceInfo.productId, 0);
            if (productId > 0 && (getHelper().getIntConfig("PRODUCTID") == 0
                    || device.deviceInfo.hasTicketService && getHelper().getIntConfig("TICKETSERVICE") == 0)) {
                getDeviceListPreferences().edit()
                        .putInt("PRODUCTID", productId)
                        .putInt("TICKETSERVICE", device.deviceInfo.hasTicketService ? 1 : 0)
                        .apply();
            }

            // The avatar download runs on an io thread and is skipped if the load went stale
            // meanwhile; the object key is "pet_avatar_" plus the uid.
            if (info.pet_avatar != null && !TextUtils.isEmpty(info.pet_avatar.get_url)) {
                deviceListRequests.add(Schedulers.io().scheduleDirect(() -> {
                    if (!isCurrentDeviceList(generation, token)) {
                        return;
                    }
                    downloadPetAvatar(
                            info.pet_avatar.get_url,
                            "pet_avatar_" + info.device_uid);
                }));
            }
        }
    }

    /**
     * Collects uids in display order from resetSortDeviceList, skipping relays and devices with
     * details, and fetches them in batches of 20 through BatchRunner, which receives a logging
     * error handler.
     */
    private void loadRemainingDeviceInfo(int generation, String token) {
        if (!isCurrentDeviceList(generation, token)) {
            return;
        }
        List<String> uids = new ArrayList<>();
        for (Device device : resetSortDeviceList()) {
            if (!device.isZjDevice && !receivedDeviceDetails.contains(device.getUid())) {
                uids.add(device.getUid());
            }
        }
        deviceListRequests.add(BatchRunner.deviceCardInfos(
                uids,
                20,
                Schedulers.io(),
                batch -> {
                    UbiaApiType_GetDevicesInfoRequest request = new UbiaApiType_GetDevicesInfoRequest();
                    request.uids = new ArrayList<>(batch);
                    return ServerApiClient.getApiService().callGetDevicesInfo(request);
                },
                throwable -> LogUtils.eTag(TAG, "Device detail batch failed", throwable)
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> runForDeviceListSession(() -> {
                    if (!isCurrentDeviceList(generation, token)) {
                        return;
                    }
                    // Code 10004 bumps the generation and clears requests, so remaining batches
                    // and the final save are abandoned and the token timeout is raised.
                    if (response.getCode() == 10004) {
                        deviceListGeneration.incrementAndGet();
                        deviceListRequests.clear();
                        deviceDetailsLoading = false;
                        showTokenTimeoutData.setValue(true);
                        return;
                    }
                    if (response.getCode() == 0 && response.getData() != null) {
                        applyDeviceDetails(response.getData().items, generation, token);
                        refreshAdapterData.setValue(true);
                    } else {
                        LogUtils.wTag(TAG, "Device detail batch rejected: " + response.getCode());
                    }
                }), throwable -> runForDeviceListSession(() -> {
                    if (!isCurrentDeviceList(generation, token)) {
                        return;
                    }
                    LogUtils.eTag(TAG, "Device detail loading failed", throwable);
                    persistDeviceList(generation, token);
                }), () -> runForDeviceListSession(() ->
                        persistDeviceList(generation, token))));
    }

    /**
     * Rows and country codes are copied from the Device objects on the main thread, so the
     * background writer never reads live objects. Example: cached A, B, C with details for A and C
     * gives list-only {B}, and preferences are written for A and C only.
     */
    private void persistDeviceList(int generation, String token) {
        if (!isCurrentDeviceList(generation, token)) {
            return;
        }
        deviceDetailsLoading = false;
        List<ContentValues> rows = new ArrayList<>();
        Set<String> deviceUids = new HashSet<>(cachedDevices.keySet());
        Set<String> listOnlyUids = new HashSet<>(deviceUids);
        listOnlyUids.removeAll(receivedDeviceDetails);
        Map<String, Integer> countryCodes = new HashMap<>();
        for (Device device : cachedDevices.values()) {
            rows.add(DeviceDB.snapshotDevice(device.deviceInfo));
            countryCodes.put(
                    device.getUid(),
                    StringUtils.getCurrentLocaltionISOCountryCodeNumber(device.deviceInfo.location));
        }
        // The single scheduler runs saves one at a time in order; replaceDevices also receives a
        // check so it can stop once the load is stale.
        deviceListRequests.add(Schedulers.single().scheduleDirect(() -> runForDeviceListSession(() -> {
            if (!isCurrentDeviceList(generation, token)) {
                return;
            }
            try {
                Map<String, Long> persistedIds = new DeviceDB(getApplication()).replaceDevices(
                        rows, listOnlyUids, () -> isCurrentDeviceList(generation, token));
                for (ContentValues row : rows) {
                    if (!isCurrentDeviceList(generation, token)) {
                        return;
                    }
                    String uid = row.getAsString("dev_uid");
                    if (!listOnlyUids.contains(uid)) {
                        PreferenceUtil.getInstance().putInt(
                                "COUNTRYCODE_" + uid.toUpperCase(Locale.ROOT),
                                countryCodes.get(uid));
                        SharedPreferencesMaganger.setPushState(
                                getApplication(), uid, row.getAsInteger("notice"));
                    }
                }
                // Database ids are copied back on the main thread, to devices still present in the
                // cache.
                uiHandler.post(() -> runForDeviceListSession(() -> {
                    if (!isCurrentDeviceList(generation, token)) {
                        return;
                    }
                    for (Map.Entry<String, Long> persisted : persistedIds.entrySet()) {
                        Device device = cachedDevices.get(persisted.getKey());
                        if (device != null) {
                            device.deviceInfo.setDBID(persisted.getValue());
                        }
                    }
                }));
            } catch (Exception exception) {
                LogUtils.eTag(TAG, "Unable to save offline device list", exception);
            }
        })));
    }

    /**
     * The explicit flag from the user dynamic config wins; otherwise the key is read from the
     * app_config JSON. Anything missing or unparsable saves false, overwriting an earlier value.
     */
    private void saveGooglePlaySupport(DynamicJsonBeanV2.Resp response) {
        boolean googlePlaySupported = false;
        if (response != null
                && response.getData() != null
                && response.getData().getReply_get_user_dyn_config() != null
                && response.getData().getReply_get_user_dyn_config().getIs_support_google_play() != null) {
            googlePlaySupported = response.getData().getReply_get_user_dyn_config().getIs_support_google_play();
        } else if (response != null
                && response.getData() != null
                && response.getData().getReply_get_dynamic_info() != null
                && !TextUtils.isEmpty(response.getData().getReply_get_dynamic_info().getApp_config())) {
            try {
                googlePlaySupported = new JSONObject(
                        response.getData().getReply_get_dynamic_info().getApp_config())
                        .optBoolean("is_support_google_play", false);
            } catch (Exception exception) {
                LogUtils.eTag(TAG, "parse google play support failed: " + exception.getMessage());
            }
        }
        getHelper().saveConfig("GOOGLE_PLAY", googlePlaySupported);
    }

    /**
     * A failed Bluetooth read is passed straight on. After a successful one a 30 second timeout
     * races the server query; the shared done flag and the generation bump in the timeout let only
     * one of them report. The timeout reports failure code 4.
     */
    public void getEsimDeviceInfo(Device bleDevice, BleDeviceInfoTask.Callback callback) {
        getBleDeviceInfo(bleDevice, false, result -> {
            if (!result.isSuccess()) {
                callback.onResult(result);
                return;
            }
            int generation = bleDeviceInfoGeneration;
            boolean[] done = {false};
            Runnable timeout = () -> {
                if (generation == bleDeviceInfoGeneration && !done[0]) {
                    done[0] = true;
                    bleDeviceInfoGeneration++;
                    esimInfoTimeout = null;
                    callback.onResult(BleDeviceInfoTask.Result.failure(4));
                }
            };
            esimInfoTimeout = timeout;
            uiHandler.postDelayed(timeout, 30000L);
            // Reset before the query so the caller doesn't read values left from an earlier
            // device.
            canInsertCard = false;
            esimInsertState = -1;
            getUidAddIssueInfo(result.getData().getUid(), null,
                    new TimeoutGuardedCallback(this, generation, done, timeout, callback, result));
        });
    }

    /**
     * Uses the task's default timeout.
     */
    public void getBleDeviceInfo(Device bleDevice, boolean needConfirmDeleteTip, BleDeviceInfoTask.Callback callback) {
        getBleDeviceInfo(bleDevice, needConfirmDeleteTip, false, callback);
    }

    /**
     * Uses the constructor with an 8000 ms value and the extra true flag.
     */
    public void getBleDeviceInfoForAdd(Device bleDevice, BleDeviceInfoTask.Callback callback) {
        getBleDeviceInfo(bleDevice, false, true, callback);
    }

    /**
     * Held so removeBleGetInfoMsg can dispose a region query still running.
     */
    private Disposable esimRegionRequest;

    /**
     * deviceInfoReady is false only when the Bluetooth read failed; decision comes from
     * EsimRegionRepairPolicy or is continueRepair.
     */
    public static final class EsimRegionRepairResult {
        public final EsimRegionRepairPolicy.Decision decision;
        public final boolean deviceInfoReady;

        private EsimRegionRepairResult(EsimRegionRepairPolicy.Decision decision, boolean deviceInfoReady) {
            this.decision = decision;
            this.deviceInfoReady = deviceInfoReady;
        }
    }

    public interface EsimRegionCallback {
        void onResult(EsimRegionRepairResult result);
    }

    /**
     * Seeds canInsertCard from the device's stored flag, then runs the query with one retry
     * allowed.
     */
    public void queryEsimRegionRepair(Device bleDevice, EsimRegionCallback callback) {
        canInsertCard = bleDevice != null
                && bleDevice.deviceInfo != null
                && bleDevice.deviceInfo.can_insert_sim_card;
        queryEsimRegionRepair(bleDevice, callback, true);
    }

    /**
     * Bluetooth error code 2 is retried once; any other failure, or a second failure, continues
     * the repair without device info.
     */
    private void queryEsimRegionRepair(
            Device bleDevice,
            EsimRegionCallback callback,
            boolean allowGattRetry
    ) {
        long startedAt = SystemClock.elapsedRealtime();
        LogUtils.iTag(TAG, "[EsimRegionOffline] readDeviceInfo"
                + " uid=" + (bleDevice == null ? null : bleDevice.getUid())
                + ",allowGattRetry=" + allowGattRetry);
        getBleDeviceInfo(bleDevice, false, bleResult -> {
            LogUtils.iTag(TAG, "[EsimRegionOffline] bleResult"
                    + " uid=" + (bleDevice == null ? null : bleDevice.getUid())
                    + ",success=" + bleResult.isSuccess()
                    + ",error=" + bleResult.getErrorCode()
                    + ",elapsedMs=" + (SystemClock.elapsedRealtime() - startedAt));
            if (!bleResult.isSuccess()) {
                // GATT 连接失败时重试一次
                if (allowGattRetry && bleResult.getErrorCode() == 2) {
                    LogUtils.wTag(TAG, "query eSIM regions GATT failed, retry once, uid="
                            + (bleDevice != null ? bleDevice.getUid() : null));
                    queryEsimRegionRepair(bleDevice, callback, false);
                    return;
                }
                callback.onResult(new EsimRegionRepairResult(EsimRegionRepairPolicy.continueRepair(), false));
                return;
            }
            // Captured after the Bluetooth read, so removeBleGetInfoMsg (for example from onStop)
            // makes the reply ignored and the callback is not invoked.
            int generation = bleDeviceInfoGeneration;
            String targetCountry = getEsimRepairCountryCode();

            UbiaApiType_GetInfoForDeviceAddRequest request = new UbiaApiType_GetInfoForDeviceAddRequest();
            request.uid = bleResult.getData().getUid();
            request.bind_method = "ble";
            request.query_esim_regions = Boolean.TRUE;
            request.country_region_code = targetCountry;
            // has_insert_card is false only when the Bluetooth sim error code is 13; sub_iccid
            // prefers the user iccid read over Bluetooth, and the eSIM id falls back to the app's
            // list entry.
            request.has_insert_card = bleResult.getData().getSim_error_code() != 13;
            request.icc_id = bleResult.getData().getIccid();
            request.sub_iccid = !TextUtils.isEmpty(bleResult.getData().getUser_iccid())
                    ? bleResult.getData().getUser_iccid()
                    : bleDevice.deviceInfo.subiccid;
            request.esim_eid = bleDevice.deviceInfo.esim_eid;
            if (TextUtils.isEmpty(request.esim_eid)) {
                Device appDevice = DeviceManagerment.getDeviceFromDeviceList(request.uid);
                if (appDevice != null && appDevice.deviceInfo != null) {
                    request.esim_eid = appDevice.deviceInfo.esim_eid;
                }
            }
            LogUtils.iTag(TAG, "[EsimRegionOffline] apiStart"
                    + " uid=" + request.uid
                    + ",generation=" + generation
                    + ",phoneCountry=" + targetCountry
                    + ",simIndex=" + bleResult.getData().getSim_index()
                    + ",hasIccid=" + !TextUtils.isEmpty(request.icc_id)
                    + ",timeoutMs=30000");

            esimRegionRequest = ServerApiClient.getApiService()
                    .callGetInfoForDeviceAdd(request)
                    .subscribeOn(Schedulers.io())
                    .timeout(30L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (generation != bleDeviceInfoGeneration) {
                            LogUtils.iTag(TAG, "[EsimRegionOffline] ignore stale API"
                                    + " uid=" + request.uid
                                    + ",generation=" + generation
                                    + ",current=" + bleDeviceInfoGeneration);
                            return;
                        }
                        esimRegionRequest = null;
                        // A successful reply refreshes canInsertCard and esimInsertState; a
                        // missing preinstall flag gives 1 here.
                        if (response != null && response.getCode() == 0 && response.getData() != null) {
                            UbiaApiType_GetInfoForDeviceAddReplyData.Data data = response.getData();
                            canInsertCard = Boolean.TRUE.equals(data.can_insert_sim_card);
                            if (data.is_sim_preinstalled != null) {
                                esimInsertState = data.is_sim_preinstalled ? 2 : 1;
                            } else {
                                esimInsertState = 1;
                            }
                        }
                        // The region decision needs code 0 and uses the phone's first configured
                        // locale; any other reply continues the repair.
                        EsimRegionRepairPolicy.Decision decision = response != null
                                && response.getCode() == 0
                                ? EsimRegionRepairPolicy.evaluateOfflineRepair(
                                response.getData(),
                                targetCountry,
                                request.icc_id,
                                ConfigurationCompat.getLocales(getApplication().getResources().getConfiguration()).get(0))
                                : EsimRegionRepairPolicy.continueRepair();
                        LogUtils.iTag(TAG, "[EsimRegionOffline] apiResult"
                                + " uid=" + request.uid
                                + ",generation=" + generation
                                + ",code=" + (response == null ? "null" : response.getCode())
                                + ",action=" + decision.action
                                + ",target=" + decision.countryIso
                                + ",elapsedMs=" + (SystemClock.elapsedRealtime() - startedAt)
                                + ",reuseDeviceInfo=true");
                        callback.onResult(new EsimRegionRepairResult(decision, true));
                    }, throwable -> {
                        if (generation != bleDeviceInfoGeneration) {
                            return;
                        }
                        esimRegionRequest = null;
                        LogUtils.wTag(TAG, "[EsimRegionOffline] apiFailed -> continue repair"
                                + " uid=" + request.uid
                                + ",generation=" + generation
                                + ",reuseDeviceInfo=true"
                                + ",elapsedMs=" + (SystemClock.elapsedRealtime() - startedAt), throwable);
                        // A failed query still reports deviceInfoReady true because the Bluetooth
                        // read succeeded.
                        callback.onResult(new EsimRegionRepairResult(EsimRegionRepairPolicy.continueRepair(), true));
                    });
        });
    }

    private String getEsimRepairCountryCode() {
        return AppLocationStore.regionCountryForRequest(getApplication());
    }

    /**
     * The pending timeout runnable, kept so removeBleGetInfoMsg and TimeoutGuardedCallback can
     * cancel it.
     */
    private Runnable esimInfoTimeout;

    /**
     * Private "profile" preferences used for the product, ticket and ads keys.
     */
    private SharedPreferences getDeviceListPreferences() {
        return getApplication().getSharedPreferences("profile", Context.MODE_PRIVATE);
    }

    /**
     * Reports the earlier Bluetooth result, not the server code, once getUidAddIssueInfo finishes.
     * Because the timeout bumps the generation, a reply after it fails the generation check and is
     * dropped.
     */
    private static final class TimeoutGuardedCallback extends ServerResultCallback {
        private final MainCameraViewModel viewModel;
        private final int generation;
        private final boolean[] done;
        private final Runnable timeout;
        private final BleDeviceInfoTask.Callback callback;
        private final BleDeviceInfoTask.Result bleResult;

        private TimeoutGuardedCallback(
                MainCameraViewModel viewModel,
                int generation,
                boolean[] done,
                Runnable timeout,
                BleDeviceInfoTask.Callback callback,
                BleDeviceInfoTask.Result bleResult
        ) {
            this.viewModel = viewModel;
            this.generation = generation;
            this.done = done;
            this.timeout = timeout;
            this.callback = callback;
            this.bleResult = bleResult;
        }

        @Override
        public void onFinish(int code, String result) {
            if (generation != viewModel.bleDeviceInfoGeneration) {
                return;
            }
            done[0] = true;
            viewModel.uiHandler.removeCallbacks(timeout);
            viewModel.esimInfoTimeout = null;
            callback.onResult(bleResult);
        }
    }

    /**
     * Cancels any earlier read first, which bumps the generation, then captures the new value;
     * results of an older task are dropped, and a success is applied before the callback runs.
     */
    private void getBleDeviceInfo(
            Device bleDevice,
            boolean needConfirmDeleteTip,
            boolean useTotalTimeout,
            BleDeviceInfoTask.Callback callback
    ) {
        removeBleGetInfoMsg();
        int generation = bleDeviceInfoGeneration;
        selBleDevice = bleDevice;
        BleDeviceInfoTask.Callback currentCallback = result -> {
            if (generation != bleDeviceInfoGeneration) {
                return;
            }
            bleDeviceInfoTask = null;
            if (result.isSuccess()) {
                updateBleDeviceInfo(bleDevice, result.getData());
            }
            if (callback != null) {
                callback.onResult(result);
            }
        };
        bleDeviceInfoTask = useTotalTimeout
                ? new BleDeviceInfoTask(
                getApplication(),
                bleDevice,
                needConfirmDeleteTip,
                8000L,
                true,
                currentCallback)
                : new BleDeviceInfoTask(
                getApplication(),
                bleDevice,
                needConfirmDeleteTip,
                currentCallback);
        bleDeviceInfoTask.start();
    }

    /**
     * Records the read, spreads the full uid and iccid to the selected and listed devices, and
     * saves identity and device to the local store.
     */
    private void updateBleDeviceInfo(Device bleDevice, BleDeviceInfoDataEvent bleData) {
        bleUidLists.add(bleData);
        setFullUidToDevice(bleData.getUid(), bleData.getIccid(), bleData.getUser_iccid());

        LocalDeviceDataStore.saveBleIdentity(getApplication(), bleData.getUid(), bleData.getIccid());
        LocalDeviceDataStore.saveBleDevice(getApplication(), bleDevice);

        //记录卡的错误
        bleDevice.deviceInfo.sim_error_code = bleData.getWork_status();//0 为工作中
        bleDevice.deviceInfo.user_error_code = bleData.getSim_error_code();
        // sim_index 1 maps to slot 2 with eSIM in use, 0 to slot 1 without; a negative index
        // leaves both fields unchanged.
        if (bleData.getSim_index() >= 0) {
            bleDevice.deviceInfo.sim_slot_id = bleData.getSim_index() == 1 ? 2 : 1;
            bleDevice.deviceInfo.using_card_is_esim = bleData.getSim_index() == 1;
        }
    }

    /**
     * With queryEsim, an eSIM id, and esim_info carrying an expiry, that expiry decides; otherwise
     * the physical card status does. Expired cards open directly only for in-car AOV devices,
     * others get the tip. Paths that don't return fall through to clearing isExpire and posting
     * the uid.
     */
    public void querySim(Device selectDevice, boolean queryEsim) {
        UbiaApiType_Card4gInfoReq req = new UbiaApiType_Card4gInfoReq();
        req.icc_id = selectDevice.deviceInfo.iccid;
        if (queryEsim && !TextUtils.isEmpty(selectDevice.deviceInfo.esim_eid)) {
            req.esim_eid = selectDevice.deviceInfo.esim_eid;
        }
        ServerApiClient.getApiService().callCard4gInfo(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getCode() == 0) {
                        // 如果是esim 卡 先查询这个结果  设备的过期时间，以 esiminfo 过期时间为准
                        if (queryEsim && !TextUtils.isEmpty(selectDevice.deviceInfo.esim_eid) && data.getData().esim_info != null && data.getData().esim_info.expired_at_utc != null) {
                            selectDevice.deviceInfo.expired_at_utc = data.getData().esim_info.expired_at_utc;
                            if (isUtcExpired(data.getData().esim_info.expired_at_utc)) {
                                if (DeviceUtil.isAOVInCar(selectDevice.deviceInfo)) {
                                    gotoLiveData.postValue(selectDevice.getUid());
                                } else {
                                    showSimTipData.postValue(getString(R.string.main_your_4g_data_plan_has_expired_or_run_out));
                                }
                                return;
                            }
                        } else {
                            // An empty expired_at counts like an expired or run-out package.
                            if (data.getData().card_pkg_expire_status.equals(UbiaApiType_CardPkgExpireStatusEnum.CardPkgExpireStatus_Expired.getValue())
                                    || data.getData().card_pkg_flow_status.equals(UbiaApiType_CardPkgFlowStatusEnum.CardPkgFlowStatus_RunOut.getValue())
                                    || "".equals(data.getData().expired_at)
                            ) {
                                if (DeviceUtil.isAOVInCar(selectDevice.deviceInfo)) {
                                    gotoLiveData.postValue(selectDevice.getUid());
                                } else {
                                    showSimTipData.postValue(getString(R.string.main_your_4g_data_plan_has_expired_or_run_out));
                                }
                                return;
                            } else {
                                if (selectDevice.deviceInfo != null) {
                                    selectDevice.deviceInfo.traffic_remain = null;
                                }
                                gotoLiveData.postValue(selectDevice.getUid());
                            }
                        }
                    }
                    selectDevice.deviceInfo.isExpire = false;
                    gotoLiveData.postValue(selectDevice.getUid());
                }, throwable -> {
                    // A network error opens the device without changing isExpire.
                    gotoLiveData.postValue(selectDevice.getUid());
                });
    }

    /**
     * Times are in seconds; zero or negative counts as expired, and an expiry equal to now is
     * already expired.
     */
    public boolean isUtcExpired(long expiredAtUtc) {
        if (expiredAtUtc <= 0) {
            return true; // 无效或空值
        }

        // 获取当前时间戳（秒）
        long currentTimestamp = System.currentTimeMillis() / 1000;
        return expiredAtUtc <= currentTimestamp; // 返回是否小于或等于当前时间戳
    }

    /**
     * Bumps the generation first so callbacks already queued see themselves as stale, then
     * disposes the region query, cancels the Bluetooth task and removes the pending timeout.
     */
    public void removeBleGetInfoMsg() {
        bleDeviceInfoGeneration++;
        Disposable request = esimRegionRequest;
        if (request != null) {
            request.dispose();
            esimRegionRequest = null;
        }
        BleDeviceInfoTask task = bleDeviceInfoTask;
        if (task != null) {
            task.cancel();
            bleDeviceInfoTask = null;
        }
        Runnable pendingTimeout = esimInfoTimeout;
        if (pendingTimeout != null) {
            uiHandler.removeCallbacks(pendingTimeout);
            esimInfoTimeout = null;
        }
    }

    /**
     * Converts server child devices to the older bean type, which is an inner class and needs a
     * parent instance; null entries are skipped and a null slot becomes -1.
     */
    private List<DeviceListJsonV2Bean.DataBean.ZjChildDevices> toLegacyZjChildDevices(
            List<UbiaApiType_DeviceListApChildDevice> children
    ) {
        List<DeviceListJsonV2Bean.DataBean.ZjChildDevices> converted = new ArrayList<>();
        if (children == null) {
            return converted;
        }
        DeviceListJsonV2Bean.DataBean parent = new DeviceListJsonV2Bean.DataBean();
        for (UbiaApiType_DeviceListApChildDevice source : children) {
            if (source == null) {
                continue;
            }
            DeviceListJsonV2Bean.DataBean.ZjChildDevices child = parent.new ZjChildDevices();
            child.setAp_pairing_type(source.ap_pairing_type);
            child.setDevice_uid(source.device_uid);
            child.setSlot(source.slot == null ? -1 : source.slot);
            converted.add(child);
        }
        return converted;
    }

    /**
     * Falls back from the argument to selBleDevice and then devUid; a result of six or fewer
     * characters is expanded through DeviceManagerment.getDevice when that finds a device.
     */
    public String getFullDeviceUid(String uid) {
        if (TextUtils.isEmpty(uid) && selBleDevice != null) {
            uid = selBleDevice.getUid();
        }
        if (TextUtils.isEmpty(uid) && devUid != null) {
            uid = devUid;
        }
        if (uid != null && uid.length() <= 6) {
            Device device = DeviceManagerment.getDevice(uid);
            if (device != null) {
                uid = device.getUid();
            }
        }
        return uid;
    }

    /**
     * Returns the first Bluetooth read whose uid starts with the short uid, or null.
     */
    public String getFullUid(String shortUid) {
        if (shortUid != null && bleUidLists != null && !bleUidLists.isEmpty()) {
            for (BleDeviceInfoDataEvent bleUid : bleUidLists) {
                if (bleUid != null && bleUid.getUid().startsWith(shortUid)) {
                    return bleUid.getUid();
                }
            }
        }
        return null;
    }

    /**
     * devUid and devIccid always take the new values; selBleDevice is updated when its uid equals
     * the full one or is a six-character prefix of it.
     */
    private void setFullUidToDevice(String uid, String iccid, String user_iccid) {
        if (TextUtils.isEmpty(uid))
            return;

        devUid = uid;
        devIccid = iccid;
        if (selBleDevice != null && !TextUtils.isEmpty(selBleDevice.getUid())) {
            if (uid.equals(selBleDevice.getUid()) || (selBleDevice.getUid().length() == 6 && uid.startsWith(selBleDevice.getUid()))) {
                selBleDevice.setUid(uid);
                if (!TextUtils.isEmpty(iccid)) {
                    selBleDevice.deviceInfo.iccid = iccid;
                }
                if (!TextUtils.isEmpty(user_iccid)) {
                    selBleDevice.deviceInfo.user_iccid = user_iccid;
                }
            }
        }

        for (Device dd : bleAddDeviceList) {
            if (dd != null && dd.getUid() != null) {
                // Matches a short uid of up to six characters by prefix, or an exact uid; only the
                // first match is updated, and user_iccid is not copied to it.
                if (dd.getUid().length() <= 6 && uid.startsWith(dd.getUid()) || uid.equals(dd.getUid())) {
                    dd.setUid(uid);
                    if (!TextUtils.isEmpty(iccid)) {
                        dd.deviceInfo.iccid = iccid;
                    }
                    if (isNeedGotoRelayPage) {
                        gotoRelayUidEventData.postValue(dd);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Cameras are added before box devices; a box with a camera's uid replaces the value but keeps
     * the camera's position. Gateway to child uid lists and the server order go to
     * DependencyOrderer, and its order maps back to Device objects.
     */
    public List<Device> resetSortDeviceList() {
        Map<String, Device> mDeviceList = new LinkedHashMap<>();
        for (Device device : DeviceManagerment.DeviceList) {
            mDeviceList.put(device.getUid(), device);
        }
        for (Device value : DeviceManagerment.BoxDeviceList) {
            mDeviceList.put(value.getUid(), value);
        }
        Map<String, List<String>> gwIdAndSubIdMap = new LinkedHashMap<>();
        for (Device dd : DeviceManagerment.BoxDeviceList) {
            if (dd.zjInfo != null && dd.zjInfo.getChild_devices() != null) {
                gwIdAndSubIdMap.put(dd.getUid(), SetupUtil.getChildCameraUidsList(dd.zjInfo.getChild_devices()));
            }
        }

        List<String> uids = new ArrayList<>(mDeviceList.keySet());
        List<String> order = DependencyOrderer.orderByDependencies(uids, gwIdAndSubIdMap, sortUidLists);
        List<Device> sortDeviceLists = new ArrayList<>();
        for (String uid : order) {
            sortDeviceLists.add(mDeviceList.get(uid));
        }
        return sortDeviceLists;
    }

    /**
     * Case-sensitive substring match on nickName over the sorted list; any exception, such as a
     * null nickname, returns the whole sorted list itself.
     */
    public List<Device> getDevicesByKey(String keyword) {
        List<Device> newlist = new ArrayList<>();
        try {
            for (Device device : DeviceManagerment.sortDeviceList) {
                DeviceInfo info = device.deviceInfo;
                if (info != null) {
                    if (info.nickName.contains(keyword)) {
                        newlist.add(device);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            newlist = DeviceManagerment.sortDeviceList;
        }
        return newlist;
    }

    /**
     * Clears the notification list first. On success the device list is reloaded; a server message
     * is shown only when StringUtils detects the same language as the device default, otherwise a
     * generic failure is shown.
     */
    public void verifyShareDevice(String uuid, long type) {
        notificationDetailListData.setValue(null);
        UbiaApiType_DeviceShareDoV2Request request = new UbiaApiType_DeviceShareDoV2Request();
        request.type = type;
        request.uuid = uuid;
        showDialog();

        ServerApiClient.getApiService().callDeviceShareDoV2(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    if (null != response) {
                        try {
                            if (response.getCode() == 0) {
                                loadMyCameraListFromWebServer();
                                getHelper().showMessage(getString(R.string.main_share_permission_success), 2);
                                return;
                            }
                            String msg = response.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                // 服务端提示语言与系统语言一致时才直接显示
                                String language = StringUtils.detectLanguageByCharRange(msg);
                                if (Locale.getDefault().getLanguage().equals(language)) {
                                    getHelper().showMessage(msg, 3);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "verifyShareDevice onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                    getHelper().showMessage(getString(R.string.comm_fail), 3);
                }, throwable -> {
                    LogUtils.eTag(TAG, "verifyShareDevice throwable:" + throwable.getMessage() + throwable.getCause());
                    dismissDialog();
                    getHelper().showMessage(R.string.comm_no_network, 3);
                });
    }

    /**
     * Fetches the avatar through ActivityHelper with a fixed storage endpoint and bucket, under
     * the given object key.
     */
    private void downloadPetAvatar(String picturePath, String objectKey) {
        new ActivityHelper(getApplication())
                .initOSS("http://oss-us-west-1.aliyuncs.com", "icamplusphoto-us")
                .asyncGetIconImg(objectKey, picturePath);
    }
}
