/*
 * Backs the cloud-video list screen. It works out which devices to query, checks each one's
 * playback permission, cloud support and service state, turns a calendar day into a UTC start
 * time, and fetches that day's clips through getCloudSaveListV2. State reaches the view mostly
 * through the single-shot events in uc, with some direct adapter updates and loadingVisibility.
 * cloudFileList, deviceGroup and locatFileList are shared with the adapter and the response
 * handler. The usual order is getDeviceCloud to pick device and mDevUID, then getTodayStartTime or
 * getStartTime to set currTime, then chooseDate(currTime); RxBus events later re-enter chooseDate,
 * getDeviceCloud or getDeviceService.
 */
package cn.sylato.player.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.DeviceSpeciesItem;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.SpeciesItem;
import cn.sylato.bean.json.CalendarJsonBean;
import cn.sylato.bean.json.CloudSaveListJsonBeanV2Request;
import cn.sylato.bean.json.CloudSaveListJsonBeanV2Result;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.CloudVideoFileEvent;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.PlayerEventFrameState;
import cn.sylato.mv.entity.DemoEntity;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.oss.OssService;
import cn.sylato.player.R;
import cn.sylato.player.adapter.CloudVideoAdapter;
import cn.sylato.util.DateUtil;
import cn.sylato.util.FileUtils;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.type.UbiaApiType_AiSearchSuggestionsRequest;
import com.sylato.serverapi.type.UbiaApiType_CloudEventTypeEnum;
import com.sylato.serverapi.type.UbiaApiType_CloudVideoFilterOptionsItem;
import com.sylato.serverapi.type.UbiaApiType_CloudVideoFilterOptionsRequest;
import com.sylato.serverapi.type.UbiaApiType_DeleteCloudVideoItem;
import com.sylato.serverapi.type.UbiaApiType_DeleteCloudVideoRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_EventCalendarV2ReplyData;
import com.sylato.serverapi.type.UbiaApiType_EventCalendarV2ReplyDataItem;
import com.sylato.serverapi.type.UbiaApiType_EventCalendarV2Request;
import com.sylato.serverapi.type.UbiaApiType_GetResourceTextRequest;
import com.sylato.serverapi.type.UbiaApiType_ProductDetailV3;
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableReplyData;
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableRequest;
import com.sylato.serverapi.type.UbiaApiType_ProductV3;
import com.sylato.serverapi.type.UbiaApiType_ServiceV3;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

import org.apache.http.Header;
import org.json.JSONObject;

public class LiveCloudListViewModel extends BaseAbViewModel {

    /**
     * Static, so it is shared by every instance. getMarketingText requests it only while it is
     * empty, so later screens reuse the fetched text without another request.
     */
    public static String sMarketingText;
    /**
     * The identity hash is appended so log lines from two live instances of this model can be told
     * apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Null means all-devices mode. chooseDate, getStartTime, getTodayStartTime, getCalendarFlagV2
     * and resetSpeciesItems all branch on it.
     */
    public Device device;
    public CloudVideoAdapter mCloudVideoAdapter;
    /**
     * Start of the selected day in UTC seconds, set by getStartTime or getTodayStartTime. onResume
     * and the focus event pass it back into chooseDate to reload the same day.
     */
    public int currTime;
    /**
     * Always startTime + 86400 when set by chooseDate; used as the request end unless etUtc is
     * positive.
     */
    public int endTime;
    public boolean is_all = false;
    public boolean isPlayPage;
    /**
     * Set to the size of the preloaded list when chooseDate reuses it instead of requesting one.
     */
    public int listCount = 0;
    public boolean isRefreshing = false;
    /**
     * Uid of the selected device. It is null together with device in all-devices mode, and
     * chooseDate falls back to the first managed device when it is null but device is set.
     */
    public String mDevUID;
    /**
     * With uidJson non-null, the device uids are parsed from that JSON string array instead of
     * taken from the device manager, in chooseDate, getDeviceCloud and getCalendarFlagV2.
     */
    public boolean isRelayCam;
    public boolean isCurrentHomePage;
    public int allCount;
    public List<String> uids;
    public String uidJson;
    public int lastItem;
    public String mBelongs;
    /**
     * Start of the day of the current list request; getCloudSaveListV2 overwrites it with the
     * value it was called with.
     */
    public int startTime;
    /**
     * Written by getDeviceCloud in all-devices mode as "at least one device may play back".
     * chooseDate's all-devices branch only requests a list when it is true, and posts state 4
     * otherwise.
     */
    public boolean hasPlayPermission;
    public String pathMp4;
    public String pathPic;
    /**
     * Index into cloudFileList of the clip now playing; the player's DCIM-download event downloads
     * this entry.
     */
    public int curPlayingFileIndex;
    public int mJumpPlayIndex;
    public long mJumpFileDate;
    public int mYear, mMonth, mDay;
    /**
     * Start of today in milliseconds (the day start from formatToCloudSaveDateStyleMs times 1000),
     * set by getTodayStartTime.
     */
    public long initCalendarHighlightTime;
    /**
     * Free-text and species filters sent with each list request. resetSpeciesItems sets both back
     * to null.
     */
    public String aiQuery;
    public ArrayList<String> animalQuery;
    /**
     * Per-device species lists from getSpeciesOptions, from which resetSpeciesItems builds
     * speciesItems.
     */
    public ArrayList<DeviceSpeciesItem> deviceSpeciesItems;
    public DeviceServiceNewJsonBean.ItemsBean sList;

    /**
     * The list request in flight. getCloudSaveListV2 cancels it before starting another, so
     * switching days quickly leaves at most one list call running.
     */
    private Call currentCloudCall;
    /**
     * False while checkExistCache scans the cache folder, true once locatFileList has been
     * rebuilt.
     */
    public boolean isGetLocatViedoSuccess = false;

    /**
     * Passed to every file's OssService in chooseDate so download callbacks arrive on this
     * handler.
     */
    public Handler aliHandler; //用于下载图片，视频- 回调返回

    public long CelTime;

    public ArrayList<FileInfo> mJumpCloudFileList = new ArrayList<>();
    /**
     * Copy-on-write lists let the cache-scan thread and the main thread read and rebuild them
     * without ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<FileInfo> cloudFileList = new CopyOnWriteArrayList<>();
    /**
     * Local cache files, rebuilt from scratch by each checkExistCache run.
     */
    public CopyOnWriteArrayList<FileInfo> locatFileList = new CopyOnWriteArrayList<>();
    public String dateStr;
    public NewApiHttpClient httpClient = new NewApiHttpClient();
    public DeviceDB deviceDB = new DeviceDB(getApplication());

    public  ObservableField<DemoEntity.ItemsEntity> entity = new ObservableField<>();
    /**
     * When positive it replaces endTime as the request end. chooseDate resets it to -1 before each
     * full reload.
     */
    public int etUtc;
    public long lastClickTime;

    /**
     * Set by loadPurchaseProduct and read by getLimitedTimeOffer; while null, getLimitedTimeOffer
     * does nothing.
     */
    private  UbiaApiType_ProductPurchasableReplyData.Data productPurchasableReplyData;



    public UIChangeObservable uc = new UIChangeObservable();
    /**
     * Days marked on the calendar, rebuilt by each successful calendar reply before
     * dialogCalendarEvent is posted.
     */
    public List<Calendar> schemes;
    /**
     * Snapshot of the device list taken at construction. The refresh event compares the current
     * list with it to decide whether a full reload is needed.
     */
    public List<Device> oldDeviceList = new ArrayList<>(DeviceManagerment.getDeviceList());
    /**
     * -1 until the first list request. After that it holds the wall-clock time of the last
     * request, for onResume's 10 second throttle.
     */
    public Long lastQueryCloudListTime = -1L;
    /**
     * Cleared every time cloudFileList is cleared; getDeviceGroup exposes it to code outside the
     * class.
     */
    private Map<String,Integer> deviceGroup = new HashMap<>();
    private boolean mIsFirstOnResume = true;
    public boolean isShowDeviceName = false;
    /**
     * Doubles as a guard: getSpeciesOptions returns early while this list has entries.
     */
    public ArrayList<SpeciesItem> speciesItems = new ArrayList<>();
    public BindingCommand<Boolean> onSelectAllChangedCommand;

    /**
     * Collects the uids to check (the selected device, or every managed device when device is
     * null) and fetches their service list on an io thread. handleDeviceServiceResult decides on
     * the main thread whether AI search is allowed. The progress dialog shown here is dismissed on
     * completion or error.
     */
    public void getDeviceServiceForAiSearch() {
        List<String> uids = new ArrayList<>();
        if(device == null){
            List<Device> deviceList = DeviceManagerment.DeviceList;
            for (Device d : deviceList) {
                uids.add(d.getUid());
            }
        }else{
            uids.add(device.getUid());
        }

        showTimeDialog();
        Observable.create(new ObservableOnSubscribe<ResultBase>() {
            @Override
            public void subscribe(ObservableEmitter<ResultBase> emitter) throws IOException {
                Map map = new LinkedHashMap<>();
                map.put("uids", uids);
                ResultBase<DeviceServiceNewJsonBean> result = NewApiHttpClient.getInstance().getDeviceServiceList(map);
                // A null result or a non-zero code emits nothing. Only onComplete runs then, so
                // the dialog closes and neither AI search event fires.
                if (result != null && result.getCode() == 0) {
                    emitter.onNext(result);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultBase>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultBase resultBase) {
                handleDeviceServiceResult(resultBase);
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }

    /**
     * A device qualifies when its cloud V2 service has status 1 and its ident is Premium, or
     * Standard on a device whose bird and animal counts are both below 1. && binds tighter than
     * ||, so Premium qualifies on any device. Example: Standard with bird=0, animal=0 qualifies;
     * the same with bird=1 does not. One qualifying device is enough to post canAiSearchEvent;
     * otherwise the buy dialog event is posted.
     */
    private void handleDeviceServiceResult(ResultBase resultBase) {
        dismissDialog();
        boolean hasPremium = false;
        List<String> premiumUids = new ArrayList<>();
        try {
            DeviceServiceNewJsonBean jsonBean = (DeviceServiceNewJsonBean) resultBase.getData();

            // Reading data or items when they are missing throws inside the try, which only logs
            // and posts neither event.
            for (DeviceServiceNewJsonBean.ItemsBean itemsBean : jsonBean.getItems()) {
                DeviceServiceNewJsonBean.ItemsBean.ServicesBean.UcloudBeanV2 bean = itemsBean.getServices().getCloudV2();

                //区分是否是鸟类标准版本
                boolean isBirdStand = false;
                // A device missing from the manager, or one without deviceInfo, counts as not
                // bird-standard.
                Device device = DeviceManagerment.getDevice(itemsBean.getUid());
                if (device != null && device.deviceInfo != null){
                    isBirdStand = device.deviceInfo.bird >= 1 || device.deviceInfo.animal >= 1;
                }

                if (bean!= null && bean.getStatus() == 1 && bean.getService_ident() != null &&
                        (bean.getService_ident().equalsIgnoreCase("Premium") ||
                                bean.getService_ident().equalsIgnoreCase("Standard") && !isBirdStand)) {
                    premiumUids.add(itemsBean.getUid());
                    hasPremium = true;
                }
            }

            if (hasPremium) {
                uc.canAiSearchEvent.postCall();
            } else {
                uc.showBuyAiSearchDialogSearchEvent.call();
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, "getDeviceService() Exception e=" + e.getMessage());
        }
    }


    /**
     * Looks the bitmap up in the two-level cache by mKey first. On a miss it loads mUrl through
     * Glide with a 10 second timeout and stores it under the key. submit().get() blocks the
     * calling thread until the load finishes. Any failure is logged and null is returned.
     */
    private Bitmap getBitmapByUrl(Context context, String mUrl, String mKey) {
        Bitmap bitmap;
        try {
            bitmap = CacheDoubleUtils.getInstance().getBitmap(mKey);
            if (bitmap == null) {
                Log.d(TAG, "asyncGetImgUrl=" + mUrl);
                bitmap = Glide.with(context).asBitmap().load(mUrl).timeout(10000).submit().get();
                CacheDoubleUtils.getInstance().put(mKey, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            LogUtils.eTag(TAG, "getBitmapByUrl " + e.getMessage());
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Single-shot events the screen observes. Each value is delivered once, so a state code is not
     * replayed after a configuration change.
     */
    public class UIChangeObservable {
        //开关类型事件
        public SingleLiveEvent<Void> showLoginTimeoutDialogEvent = new SingleLiveEvent();
        public SingleLiveEvent<Void> initFileListEvent = new SingleLiveEvent();
        public SingleLiveEvent<String> calendarTitleEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> setTitleDeviceAllEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> setMarketingTextEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> setEditModeEvent = new SingleLiveEvent<>();
        /**
         * Carries the state codes posted here: 7 when cloud storage is unsupported (no_cloud ==
         * 1), 2 when the cloud service is off (cloud == 0), 4 when playback permission is missing.
         */
        public SingleLiveEvent<Integer> setHandlerEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> dialogCalendarEvent = new SingleLiveEvent<>();
        /**
         * Carries a Message: what 1 once a list is ready without a fresh request, what 1001 with a
         * FileInfo after checkExistCache finishes.
         */
        public SingleLiveEvent<Message> setAliHandlerEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> refreshCloudListEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> dialogWaitEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> toastEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<Void> canAiSearchEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<Void> showBuyAiSearchDialogSearchEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<List<String>> suggestionSearchWord = new SingleLiveEvent<>();

        public SingleLiveEvent<Void> initServiceEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Pair<Double, String>>limitedTimeOfferEvent  = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> hideMarketEvent = new SingleLiveEvent<>();
    }

    /**
     * The select-all command only logs the new value.
     */
    public LiveCloudListViewModel(@NonNull Application application) {
        super(application);
        // 全选/全不选
        onSelectAllChangedCommand = new BindingCommand<>(aBoolean -> LogUtils.dTag(TAG, "onSelectAllChangedCommand b = " + aBoolean));
        // Lets the first chooseDate call reuse a list handed over from the preview page instead of
        // requesting one.
        isFirstChooseDate = true;
    }

    /**
     * Loads one day of clips starting at time, with endTime = time + 86400 (time 1700000000 gives
     * end 1700086400). It shows the loading state first. On the first call with a preloaded list
     * it only prepares that list. Otherwise it checks permission, cloud support and service, for
     * one device or for all, posts a state code and returns, or clears the list and calls
     * getCloudSaveListV2.
     */
    public void chooseDate(int time) {
        LogUtils.dTag(TAG, "chooseDate time = " + time);
        loadingVisibility.set(View.VISIBLE);
        startTime = time;
        endTime = startTime + 86400;
        if (isFirstChooseDate) {
            isFirstChooseDate = false;
            // The preloaded path never reaches the network: it attaches storage clients, rebuilds
            // uids, sorts, marks downloaded files and posts what 1 so the view shows the list.
            if (cloudFileList != null && !cloudFileList.isEmpty()) {

                LogUtils.dTag(TAG, "第1次 并且 云视频列表有数据，说明是预览页跳转带来过的列表数据，此时要刷新列表，并起播指定 mJumpPlayIndex。而不要拉列表接口");
                for (FileInfo it : cloudFileList) {
                    // Each preloaded file gets its own OssService built from its endpoint, bucket
                    // and cp, wired to aliHandler, so its downloads can be started without another
                    // list request.
                    OssService ossService = getHelper().initOSS(it.getEnd_point(), it.getBucket(), it.getCp());
                    ossService.setHandler(aliHandler);
                    it.setOss(ossService);
                }

                // uids is rebuilt here because the network path that normally sets it in
                // getCloudSaveListV2 is skipped.
                if (isRelayCam && uidJson != null) {
                    uids = new Gson().fromJson(uidJson, new TypeToken<List<String>>() {
                    }.getType());
                } else {
                    uids = new ArrayList<>();
                    uids.add(mDevUID);
                }


                sortList();
                checkExistSystemDCIM(cloudFileList);

                listCount = cloudFileList.size();

                Message msg = new Message();
                msg.what = 1;
                uc.setAliHandlerEvent.postValue(msg);

                return;
            }

        }
        // 获取当前登录用户下的设备的相关信息
        if (device != null) {
            // 点击的某个设备
            if (DeviceManagerment.DeviceList.size() > 0) {
                if (mDevUID == null) {
                    mDevUID = DeviceManagerment.DeviceList.get(0).getUid();
                }
                // This local shadows the field, so the checks read the device object the manager
                // holds now for mDevUID.
                Device device = DeviceManagerment.getDevice(mDevUID);
                if (device != null) {
                    uc.setTitleDeviceAllEvent.postValue(device.deviceInfo.nickName);
                    if (PermissionUtil.hasUbiaPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
                        // no_cloud is checked before cloud, so a device with no_cloud == 1 gets 7
                        // whatever its service state. Both early returns clear the list and
                        // deviceGroup so clips of an earlier query are not left on screen.
                        if (device.deviceInfo.no_cloud == 1) {
                            uc.setHandlerEvent.postValue(7);
                            cloudFileList.clear();
                            deviceGroup.clear();
                            return;
                        }

                        if (device.deviceInfo.cloud == 0) {
                            uc.setHandlerEvent.postValue(2);
                            cloudFileList.clear();
                            deviceGroup.clear();
                            return;
                        }

                        List<String> uids = new ArrayList<>();
                        // -1 makes getCloudSaveListV2 use endTime as the request end.
                        etUtc = -1;
                        cloudFileList.clear();
                        deviceGroup.clear();

                        if (isRelayCam && uidJson != null) {
                            uids = new Gson().fromJson(uidJson, new TypeToken<List<String>>() {
                            }.getType());
                        } else {
                            uids.add(mDevUID);
                        }
                        getCloudSaveListV2(uids, startTime, endTime);

                        uc.setTitleDeviceAllEvent.postValue(device.deviceInfo.nickName);
                        return;
                    } else {
                        // Without playback permission, only state 4 is posted and the list is left
                        // as it was.
                        uc.setHandlerEvent.postValue(4);
                    }
                }
            }
        } else {
            // 全部设备
            if (hasPlayPermission) {
                // Each flag starts true only when the device list is non-empty, and the first
                // device with the capability flips it to false. With no devices all three stay
                // false, so a request is made with an empty uid list, and getCloudSaveListV2 then
                // hides loading and posts what 1. Example: A lacks permission and both A and B
                // have no_cloud=1 gives allNoPlayBack false and allNoCloud true, so 7 is posted.
                boolean allNoService = DeviceManagerment.getDeviceList().isEmpty() ? false : true,//全部设备都没有开通云服务
                        allNoCloud = DeviceManagerment.getDeviceList().isEmpty() ? false : true,//全部设备都不支持云存储
                        allNoPlayBack = DeviceManagerment.getDeviceList().isEmpty() ? false : true;//全部设备都没有查看录像权限; 返回false代表有一个设备有权限
                List<String> uids;
                if (isRelayCam && uidJson != null) {
                    uids = new Gson().fromJson(uidJson, new TypeToken<List<String>>() {}.getType());

                    for(String s:uids){
                        Device d = DeviceManagerment.getDevice(s);
                        // Relay uids unknown to the manager, or with no deviceInfo, are skipped
                        // for the checks but stay in uids and are still queried.
                        if(d == null || d.deviceInfo == null){
                            continue;
                        }
                        if(PermissionUtil.hasUbiaPermission(d.deviceInfo,PermissionUtil.permission_playback)){
                            allNoPlayBack = false;
                        }

                        DeviceInfo info = d.deviceInfo;
                        if(info.no_cloud !=1){
                            allNoCloud = false;
                        }

                        info = d.deviceInfo;
                        if(info.cloud != 0){
                            allNoService = false;
                        }
                    }
                } else {
                    uids = new ArrayList<>();
                    for (Device d : DeviceManagerment.getDeviceList()) {
                        // Each uid is added before the null-deviceInfo skip, so devices without
                        // info are queried but cannot clear any flag.
                        uids.add(d.getUid());

                        if(d.deviceInfo == null){
                            continue;
                        }
                        if(PermissionUtil.hasUbiaPermission(d.deviceInfo,PermissionUtil.permission_playback)){
                            allNoPlayBack = false;
                        }

                        DeviceInfo info = d.deviceInfo;
                        if(info.no_cloud !=1){
                            allNoCloud = false;
                        }

                        info = d.deviceInfo;
                        if(info.cloud != 0){
                            allNoService = false;
                        }
                    }

                }
                // Precedence is permission, then cloud support, then service. Only the first
                // matching code is posted, and each clears the list.
                if(allNoPlayBack){
                    uc.setHandlerEvent.postValue(4);
                    cloudFileList.clear();
                    deviceGroup.clear();
                    return;
                }
                if (allNoCloud) {
                    uc.setHandlerEvent.postValue(7);
                    cloudFileList.clear();
                    deviceGroup.clear();
                    return;
                }
                if (allNoService) {
                    uc.setHandlerEvent.postValue(2);
                    cloudFileList.clear();
                    deviceGroup.clear();
                    return;
                }


                etUtc = -1;
                cloudFileList.clear();
                deviceGroup.clear();
                getCloudSaveListV2(uids, startTime, endTime);
                uc.setTitleDeviceAllEvent.postValue(getString(R.string.event_all));
                return;
            }
            // Reached when hasPlayPermission is false; state 4 is posted without touching the
            // list.
            uc.setHandlerEvent.postValue(4);
        }
    }

    /**
     * 按显示名称倒序排列云视频列表
     */
    private void sortList() {
        try {
            Collections.sort(cloudFileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo info1, FileInfo info2) {
                    return info2.getDisplayName().compareToIgnoreCase(info1.getDisplayName());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验文件是否存在
     * @param cloudFileList
     */
    public void checkExistSystemDCIM(List<FileInfo> cloudFileList) {
        if (cloudFileList != null) {
            LogUtils.dTag(TAG, "checkExistFile() start cloudFileList.size()=" + cloudFileList.size());

            String DCIMPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBoxPro";
            File file = new File(DCIMPath);
            // listFiles returns null when the folder is missing or unreadable, and then no status
            // changes.
            File[] filePics = file.listFiles();
            if (filePics != null) {
                List<String> fileNameList = new ArrayList<>();
                for (File cacheFile : filePics) {
                    String fileName = cacheFile.getName();
                    if (
                            (fileName.contains("CLOUDVIDEODOWNLOAD") || fileName.contains("CLOUDPICDOWNLOAD"))
                                    && !fileName.contains("trashed") && !fileName.contains("rear")) {
                        fileNameList.add(fileName);
                    }
                }

                for (FileInfo fileInfo : cloudFileList) {
                    // Entries with status 1 keep it and are not matched.
                    if(fileInfo.getDownloadDCIMStatus() ==1){
                        continue;
                    }


                    String cloudFileName = com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(fileInfo.getFileName());
                    String videoSuffix = com.blankj.utilcode.util.FileUtils.getFileExtension(fileInfo.getFileName());
                    for (String systemDCIMFileName : fileNameList) {
                        String videoSuffix2 = com.blankj.utilcode.util.FileUtils.getFileExtension(systemDCIMFileName);
                        if (systemDCIMFileName.contains(cloudFileName) && systemDCIMFileName.contains(fileInfo.getUid()) && TextUtils.equals(videoSuffix, videoSuffix2)) {
                            fileInfo.setDownloadDCIMStatus(2);
                            break;
                        }
                    }
                }
            }

            LogUtils.dTag(TAG, "checkExistFile() end cloudFileList.size()=" + cloudFileList.size());
        }


    }

    /**
     * True when any file in the app's DCIM folder has the video download marker and fileKey in its
     * name and is not trashed. A missing folder makes listFiles null, and the resulting
     * NullPointerException is caught, so the result is false.
     */
    public boolean isExist(String fileKey) {
        try {
            String DCIMPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBoxPro";
            File file = new File(DCIMPath);
            File[] filePics = file.listFiles();
            for (int i = 0; i < filePics.length; i++) {
                if (filePics[i].getName().contains("CLOUDVIDEODOWNLOAD") && filePics[i].getName().contains(fileKey) && !filePics[i].getName().contains("trashed")) {
                    LogUtils.dTag(TAG, "isExist fileName " + fileKey + " fileName2 = " + filePics[i].getName());
                    return true;
                }
            }
        } catch (NullPointerException e) {
        }

        return false;
    }


    /**
     * Rebuilds locatFileList on a new thread from the plain files in the cloud cache folder,
     * creating the folder if needed. When fileInfo is non-null it then posts what 1001 with that
     * file, so the caller can act on it once the cache listing is current. postValue hands the
     * message to the main thread.
     */
    public void checkExistCache(FileInfo fileInfo) {
        LogUtils.dTag(TAG, "checkExistCache()");
        isGetLocatViedoSuccess = false;
        new Thread() {
            @Override
            public void run() {
                String cacheFilePath = FileUtils.getCacheCloudDir(UbiaApplication.context);
                File file = new File(cacheFilePath);
                // The folder is created up front so listFiles sees an existing folder; an empty
                // folder just gives an empty list.
                if(!file.exists()){
                    file.mkdirs();
                }
                File[] filePics = file.listFiles();
                locatFileList.clear();
                if (filePics != null) {
                    for (File cacheFile : filePics) {
                        if (!cacheFile.isDirectory() && cacheFile.isFile()) {
                            try {
                                FileInfo cloudMsgInfo = new FileInfo();
                                cloudMsgInfo.setFileName(cacheFile.getName());
                                cloudMsgInfo.setFileLocatPath(cacheFile.getAbsolutePath());
                                cloudMsgInfo.setFileLocatUri("file://" + cacheFile.getAbsolutePath());
                                // Entries are appended after the list has been cleared, so
                                // each call holds each cache file once.
                                locatFileList.add(cloudMsgInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                isGetLocatViedoSuccess = true;
                if (fileInfo != null) {
                    Message msg = new Message();
                    msg.what = 1001;
                    msg.obj = fileInfo;
                    uc.setAliHandlerEvent.postValue(msg);
                }

            }
        }.start();
    }


    @SuppressLint("CheckResult")
    public void deleteFiles() {
        UbiaApiType_DeleteCloudVideoRequest request = new UbiaApiType_DeleteCloudVideoRequest();
        request.items = new ArrayList<>();

        List<FileInfo> list = new ArrayList<>();
        boolean containShare = false;//是否包含共享过来的云视频
        for (int selectFileInfoIndex : mCloudVideoAdapter.mSelectList) {
            // mSelectList holds positions in cloudFileList, so it must match the list's current
            // order; every position is resolved here before anything is removed.
            FileInfo fileInfo = cloudFileList.get(selectFileInfoIndex);
            Device device = DeviceManagerment.getDevice(fileInfo.getUid());
            // An owned device's clips go into its existing item when one is found, otherwise into
            // a new item, so each uid appears once in the request.
            if (device != null && device.deviceInfo.owner == 1) {
                boolean isFind = false;
                for (UbiaApiType_DeleteCloudVideoItem item : request.items) {
                    if (item.device_uid.equals(device.getUid())) {
                        isFind = true;
                        item.uuid.add(fileInfo.getItemId());
                        list.add(fileInfo);
                        break;
                    }
                }
                if (!isFind) {
                    UbiaApiType_DeleteCloudVideoItem item = new UbiaApiType_DeleteCloudVideoItem();
                    item.device_uid = device.getUid();
                    item.uuid = new ArrayList<>();
                    item.uuid.add(fileInfo.getItemId());
                    list.add(fileInfo);
                    request.items.add(item);
                }
            } else {
                containShare = true;
            }
        }

        if (containShare) { //包含共享云视频
            CommToastUtil.showToast(R.string.cloud_tf_delete_file_share_tip);
        }


        uc.setEditModeEvent.postCall();
        if (request.items.isEmpty()) {
            return;
        }

        ServerApiClient.getApiService().callDeleteCloudVideo(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.getCode() == 0) {
                // Removal is by object rather than position, so the shift after each removal does
                // not affect the rest.
                for (FileInfo itm : list) {
                    cloudFileList.remove(itm);
                }
                mCloudVideoAdapter.setData(cloudFileList);
                mCloudVideoAdapter.notifyDataSetChanged();
            } else {
                // On a non-zero code the server's message is shown and the list is left unchanged.
                getHelper().showMessage(response.getMessage());
            }
        }, throwable -> {
            getHelper().showMessage(String.valueOf(throwable.getMessage()));
        });


    }


    /**
     * 获取历史视频列表
     *
     * @param devUIDList
     */
    @SuppressLint("CheckResult")
    public void getCloudSaveListV2(List<String> devUIDList, int startTime, int endTime) {
        if (devUIDList == null || devUIDList.isEmpty()) {
            loadingVisibility.set(View.GONE);
            Message msg = new Message();
            msg.what = 1;
            uc.setAliHandlerEvent.postValue(msg);
            return;
        }
        if (currentCloudCall != null && !currentCloudCall.isCanceled()) {
            LogUtils.dTag(TAG, "取消上一个未完成的云视频列表请求");
            currentCloudCall.cancel();
        }
        LogUtils.dTag(TAG, "getCloudSaveListV2() start thread=" + Thread.currentThread().getName() + " startTime=" + startTime + " endTime=" + endTime + " uids.size()=" + devUIDList.size());
        lastQueryCloudListTime = System.currentTimeMillis();


        // Stored so chooseDate, onResume and other callers see the window of the latest request.
        this.uids = devUIDList;
        this.startTime = startTime;
        this.endTime = endTime;
        ArrayList animalTypes = new ArrayList<>();

        CloudSaveListJsonBeanV2Request cloudSaveListJsonBeanV2Request = new CloudSaveListJsonBeanV2Request();
        cloudSaveListJsonBeanV2Request.setQuery(aiQuery);
        cloudSaveListJsonBeanV2Request.setQuery_animals(animalQuery);
        cloudSaveListJsonBeanV2Request.setBegin(startTime);
        // etUtc -1 sends endTime; a positive etUtc such as 1700043200 is sent instead, shortening
        // the window.
        cloudSaveListJsonBeanV2Request.setEnd(etUtc <= 0 ? endTime : etUtc);
        cloudSaveListJsonBeanV2Request.setDevice_uids(new ArrayList<>());
        cloudSaveListJsonBeanV2Request.setEvent_types(new ArrayList<>());
        cloudSaveListJsonBeanV2Request.setDevice_uids(devUIDList);
        cloudSaveListJsonBeanV2Request.getEvent_types().add("all");
        currentCloudCall = httpClient.getCloudSaveListV2(cloudSaveListJsonBeanV2Request,
                new CloudListResponseHandler(this, CloudSaveListJsonBeanV2Result.class, devUIDList, startTime, endTime, animalTypes));
    }

    /**
     * 获取设备资源信息
     */
    public void getDeviceCloud() {
        try {
            LogUtils.dTag(TAG, "getDeviceCloud()  mDevUID=" + mDevUID);
            if (mDevUID != null) {

                if ((device = DeviceManagerment.getDevice(mDevUID)) != null) {
                    uc.initFileListEvent.postCall();
                    if (PermissionUtil.hasUbiaPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
                        if (device.deviceInfo.no_cloud == 1) {
                            LogUtils.dTag(TAG, "getDeviceCloud() initFileListEvent.postCall()");
                            uc.setHandlerEvent.postValue(7);
                        } else if (device.deviceInfo.cloud == 0) {
                            uc.setHandlerEvent.postValue(2);
                        }
                    } else {
                        uc.setHandlerEvent.postValue(4);
                    }
                } else {
                    // The second call takes the no-uid branch, so this recurses at most one level.
                    mDevUID = null;
                    getDeviceCloud();
                }

            } else {
                if (DeviceManagerment.getDeviceList().size() == 0) {
                    device = null;
                    mDevUID = null;
                } else if (DeviceManagerment.getDeviceList().size() == 1) {
                    device = DeviceManagerment.getDeviceList().get(0);
                    mDevUID = device.getUid();
                } else if (DeviceManagerment.getDeviceList().size() > 1 && DeviceManagerment.getDeviceList().size() <= 10) {
                    device = null;
                    mDevUID = null;
                } else if (DeviceManagerment.getDeviceList().size() > 10 && !isRelayCam) {
                    device = DeviceManagerment.getDeviceList().get(0);
                    mDevUID = device.getUid();
                }
                LogUtils.dTag(TAG, "getDeviceCloud() initFileListEvent.postCall()");
                uc.initFileListEvent.postCall();

                // Only all-devices mode computes the flags; when a single device was just
                // selected, no state code is posted here.
                if (mDevUID == null) {
                    // Same rule as chooseDate: every flag starts true only with at least one
                    // device and is cleared by the first device that has the capability.
                    boolean allNoService = !DeviceManagerment.getDeviceList().isEmpty();
                    boolean allNoCloud = !DeviceManagerment.getDeviceList().isEmpty();
                    boolean allNoPlayBack = !DeviceManagerment.getDeviceList().isEmpty();
                    List<String> uids;
                    if (isRelayCam && uidJson != null) {
                        uids = new Gson().fromJson(uidJson, new TypeToken<List<String>>() {}.getType());

                        for(String s:uids){
                            Device d = DeviceManagerment.getDevice(s);
                            if(d == null || d.deviceInfo == null){
                                continue;
                            }
                            if(PermissionUtil.hasUbiaPermission(d.deviceInfo,PermissionUtil.permission_playback)){
                                allNoPlayBack = false;
                            }

                            DeviceInfo info = d.deviceInfo;
                            if(info.no_cloud !=1){
                                allNoCloud = false;
                            }

                            info = d.deviceInfo;
                            if(info.cloud != 0){
                                allNoService = false;
                            }
                        }
                    } else {
                        for (Device d : DeviceManagerment.DeviceList) {
                            if(d.deviceInfo == null){
                                continue;
                            }
                            if(PermissionUtil.hasUbiaPermission(d.deviceInfo,PermissionUtil.permission_playback)){
                                allNoPlayBack = false;
                            }

                            DeviceInfo info = d.deviceInfo;
                            if(info.no_cloud !=1){
                                allNoCloud = false;
                            }

                            info = d.deviceInfo;
                            if(info.cloud != 0){
                                allNoService = false;
                            }
                        }
                    }
                    // The same precedence as in chooseDate applies here: permission (4), then
                    // cloud support (7), then service (2). Only one state is posted. chooseDate
                    // lists all devices only while one of them may play back.
                    hasPlayPermission = !allNoPlayBack;
                    if(allNoPlayBack){
                        uc.setHandlerEvent.postValue(4);
                    } else if (allNoCloud) {
                        uc.setHandlerEvent.postValue(7);
                    }else if (allNoService) {
                        uc.setHandlerEvent.postValue(2);
                    }

                }


            }
        } catch (Exception e) {
            // Any exception still posts initFileListEvent so the view can initialise.
            e.printStackTrace();
            LogUtils.dTag(TAG, "getDeviceCloud() initFileListEvent.postValue()");
            uc.initFileListEvent.postValue(null);
        }

        // Species options are requested after either branch, also after an exception, but only
        // when isUCon returns true.
        if (UbiaAppUtils.isUCon()) {
            getSpeciesOptions();
        }

    }


    /**
     * 开通免费试用
     */
    public void freeTrial() {
        if (UbiaApplication.context != null) {
            DeviceServiceJsonBean deviceServiceJsonBean = new DeviceServiceJsonBean();
            DeviceServiceJsonBean.Request request = deviceServiceJsonBean.new Request();
            request.setToken(getHelper().getConfig("TOKEN"));
            request.setDevice_uid(mDevUID);
            request.setService_ident("Ucloud");

            httpClient.freeTrial(UbiaApplication.context, request, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(Throwable e, JSONObject errorResponse) {
                    LogUtils.dTag(getTag(LiveCloudListViewModel.this), "freeTrial onFailure:" + e.getMessage());
                    uc.toastEvent.postValue(getString(R.string.my_cloud_free_success));
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int _actionID, JSONObject data) {
                    LogUtils.dTag(getTag(LiveCloudListViewModel.this), "freeTrial response:" + data.toString());
                    int code = data.optInt("code");
                    String message = data.optString("msg");
                    if (code == 0) {
                        uc.refreshCloudListEvent.postCall();
                        uc.toastEvent.postValue(getString(R.string.my_cloud_free_tip));
                    } else {
                        uc.refreshCloudListEvent.postCall();
                        uc.toastEvent.postValue(message);
                    }
                }
            });
        }
    }

    /**
     * Static accessors that let code outside the class reach the private TAG, deviceGroup,
     * getDeviceService and sortList of a given model.
     */
    public static String getTag(LiveCloudListViewModel activity) {
        return activity.TAG;
    }

    public static Map<String, Integer> getDeviceGroup(LiveCloudListViewModel model) {
        return model.deviceGroup;
    }

    public static void requestDeviceService(LiveCloudListViewModel model) {
        model.getDeviceService();
    }

    public static void sortCloudList(LiveCloudListViewModel model) {
        model.sortList();
    }

    /**
     * 设置title的月份
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public int getStartTime(String year, String month, String day) {
        try {
            dateStr = year + "-" + month + "-" + day;

            if (device != null) {
                // 获取当前选中设备的时区时间戳
                long time = DateUtil.parseDateToUtcSeconds(dateStr);
                // 将UTC时间戳转换为设备时区的0点
                currTime = (int) (time - (device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600));
            } else {
                // 全部设备 - 检查时区是否一致
                List<Device> deviceList = DeviceManagerment.getDeviceList();
                boolean allSameTimeZone = false;
                int timeDiff = 0;
                int enableDST = 0;

                if (deviceList != null && !deviceList.isEmpty()) {
                    DeviceInfo firstDevice = deviceList.get(0).deviceInfo;
                    // A null deviceInfo on the first device, or on any later one, leaves
                    // allSameTimeZone false and so selects the phone's zone.
                    if (firstDevice != null) {
                        timeDiff = firstDevice.timeDiff;
                        enableDST = firstDevice.enableDST;
                        allSameTimeZone = true;

                        for (Device device : deviceList) {
                            DeviceInfo info = device.deviceInfo;
                            if (info == null || info.timeDiff != timeDiff || info.enableDST != enableDST) {
                                allSameTimeZone = false;
                                break;
                            }
                        }
                    }
                }

                if (allSameTimeZone) {
                    // 时区一致，使用设备时区的0点
                    long time = DateUtil.parseDateToUtcSeconds(dateStr);
                    int deviceTimeZoneOffset = timeDiff + enableDST * 3600;
                    currTime = (int) (time - deviceTimeZoneOffset);
                    LogUtils.dTag(TAG,"全部设备(时区一致)，换算设备时区 0 点: " + currTime);
                } else {
                    // 时区不一致，使用手机时区的0点
                    currTime = (int) DateUtil.formatToCloudSaveDateStyleMs(dateStr);
                    LogUtils.dTag(TAG,"全部设备(时区不一)，使用手机时区 0 点: " + currTime);
                }
            }

            // Arabic digits are used only for the title; dateStr was built before the conversion
            // and keeps the digits the date parsing reads.
            if (Locale.getDefault().getLanguage().equals("ar")) {
                year = UbiaUtil.decimalToArabic(year);
                month = UbiaUtil.decimalToArabic(month);
                day = UbiaUtil.decimalToArabic(day);
            }
            uc.calendarTitleEvent.postValue(year + "-" + month + "-" + day);
            LogUtils.dTag(TAG, "dateStr=" + dateStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return currTime;
    }

    /**
     * send command V2
     */
    public void getCalendarFlag() {
        try {
            CalendarJsonBean jsonBean = new CalendarJsonBean();
            jsonBean.setToken(getHelper().getConfig("TOKEN"));
            String dateStr = "";
            if (mMonth < 10) {
                dateStr = "0" + mMonth;
            } else {
                dateStr = "" + mMonth;
            }

            String moon = mYear + "-" + dateStr;
            jsonBean.setDate(moon);
            jsonBean.setDevice_uid(mDevUID);
            jsonBean.setTime_diff(device.deviceInfo.timeDiff);
            httpClient.getCalendarEvent(getApplication(), jsonBean, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable arg3) {
                    LogUtils.dTag(getTag(LiveCloudListViewModel.this), "getCalendarFlag:onFailure=" + arg3.getMessage());
                    super.onFailure(statusCode, headers, responseBody, arg3);
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, String responseString) {
                    LogUtils.dTag(getTag(LiveCloudListViewModel.this), "getCalendarFlag:response=" + responseString);
                    try {
                        JSONObject response = new JSONObject(responseString);
                        int code = response.optInt("code");
                        if (code == 0) {
                            CalendarJsonBean.Result calendarJsonBean = new Gson().fromJson(responseString, CalendarJsonBean.Result.class);
                            CalendarJsonBean.Result.Data calendarBean = calendarJsonBean.getData();
                            schemes = new ArrayList<>();
                            if (calendarBean != null) {
                                String year = calendarBean.getDate().split("-")[0];
                                String month = calendarBean.getDate().split("-")[1];
                                String[] days = calendarBean.getDays();

                                java.util.Calendar cal = java.util.Calendar.getInstance();
                                long deviceTime = cal.getTimeInMillis() / 1000;
                                LogUtils.dTag(getTag(LiveCloudListViewModel.this), "deviceTime=" + deviceTime + ".cal=" + cal.getTimeInMillis() / 1000);
                                // Days whose start is later than now are not marked. Every marker
                                // takes mYear and mMonth, and the day from the reply.
                                for (String day : days) {
                                    // 只标记不晚于当前时间的日期
                                    if (DateUtil.formatToCloudSaveDateStyleMs(year + "-" + month + "-" + day) <= deviceTime) {
                                        Calendar calendar1 = new Calendar();
                                        calendar1.setYear(mYear);
                                        calendar1.setMonth(mMonth);
                                        calendar1.setDay(Integer.valueOf(day));
                                        schemes.add(calendar1);
                                    }
                                }
                            }
                            uc.dialogCalendarEvent.postCall();
                        } else if (code == 10004) {
                            uc.showLoginTimeoutDialogEvent.call();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }

    }


    @SuppressLint("CheckResult")
    public void getCalendarFlagV2() {
        UbiaApiType_EventCalendarV2Request request = new UbiaApiType_EventCalendarV2Request();
        request.month = (long) mMonth;
        request.year = (long) mYear;

        List<String> devices = null;
        if (isRelayCam && uidJson != null) {
            devices = new Gson().fromJson(uidJson, new TypeToken<List<String>>() {}.getType());
        } else {
            if (device != null) {
                devices = new ArrayList<>();
                devices.add(mDevUID);
            }
        }

        request.uids = devices;
        ServerApiClient.getApiService().callEventCalendarV2(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response != null && response.getCode() == 0) {
                UbiaApiType_EventCalendarV2ReplyData.Data data = response.getData();

                schemes = new ArrayList<>();

                java.util.Calendar cal = java.util.Calendar.getInstance();
                long deviceTime = cal.getTimeInMillis() / 1000;
                for (UbiaApiType_EventCalendarV2ReplyDataItem item : data.items) {
                    String year = item.date.split("-")[0];
                    String month = item.date.split("-")[1];

                    List<Integer> items;
                    int day;
                    if (item.animal_days != null) {
                        items = item.animal_days;
                        for (int time : items) {
                            day = time;
                            if (DateUtil.formatToCloudSaveDateStyleMs(year + "-" + month + "-" + day) <= deviceTime) {
                                Calendar calendar1 = new Calendar();
                                calendar1.setYear(mYear);
                                calendar1.setMonth(mMonth);
                                calendar1.setDay(day);
                                schemes.add(calendar1);
                            }
                        }
                    }

                    if (item.bird_days != null) {
                        items = item.bird_days;
                        for (int time : items) {
                            day = time;
                            if (DateUtil.formatToCloudSaveDateStyleMs(year + "-" + month + "-" + day) <= deviceTime) {
                                Calendar calendar1 = new Calendar();
                                calendar1.setYear(mYear);
                                calendar1.setMonth(mMonth);
                                calendar1.setDay(day);
                                schemes.add(calendar1);
                            }
                        }
                    }

                    if (item.days != null) {
                        items = item.days;
                        for (int time : items) {
                            day = time;
                            if (DateUtil.formatToCloudSaveDateStyleMs(year + "-" + month + "-" + day) <= deviceTime) {
                                Calendar calendar1 = new Calendar();
                                calendar1.setYear(mYear);
                                calendar1.setMonth(mMonth);
                                calendar1.setDay(day);
                                schemes.add(calendar1);
                            }
                        }
                    }
                }
                uc.dialogCalendarEvent.postCall();
            }

        }, throwable -> {
        });

    }

    /**
     * 获取Cloud服务状态
     */
    @SuppressLint("CheckResult")
    private void getDeviceService() {
        if (mDevUID != null) {
            UbiaApiType_DeviceServicesRequest deviceServicesRequest = new UbiaApiType_DeviceServicesRequest();
            deviceServicesRequest.uids = new ArrayList<>();
            deviceServicesRequest.uids.add(mDevUID);
            ServerApiClient.getApiService().callGetDeviceServices(deviceServicesRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                if (response != null && response.getCode()==0){
                    if( ((UbiaApiType_DeviceServicesReplyData.Data) response.getData()).items.get(0).services.CloudV2.status != 0) {
                        Device device = DeviceManagerment.getDevice(mDevUID);
                        if (device != null) {
                            if (device.deviceInfo != null) {
                                device.deviceInfo.cloud = 1;
                            }
                        }
                        uc.hideMarketEvent.postCall();
                        getDeviceCloud();
                    }
                }
            }, throwable -> {

            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound entity when the model is destroyed.
        entity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsFirstOnResume) {
            if (device != null && !PermissionUtil.hasUbiaPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
                LogUtils.dTag(TAG, "onResume() 没有权限，不拉列表，不显示云列表 loading");
                return;
            }
            // 距离上次拉列表超过10秒才重新拉取
            if (lastQueryCloudListTime != -1L && System.currentTimeMillis() - lastQueryCloudListTime > 10000L) {
                chooseDate(currTime);
            }
        }
        mIsFirstOnResume = false;
    }

    @Override
    public void registerRxBus() {
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        LogUtils.dTag(getTag(LiveCloudListViewModel.this), "LIVECLOUDLIST_REFRESH_EVENT " + integer);
                        // The plain refresh code reloads only when the device set changed, by size
                        // or by the uid at any position. A reorder such as [A, B] to [B, A]
                        // therefore counts as a change. The snapshot is replaced before
                        // getDeviceCloud runs.
                        if (ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT == integer) {
                            List<Device> deviceList = DeviceManagerment.getDeviceList();

                            boolean deviceListChanged = false;
                            if(deviceList.size()!=oldDeviceList.size()){
                                deviceListChanged = true;
                            }else {
                                for (int i = 0; i < deviceList.size(); i++){
                                    final Device oldDevice = oldDeviceList.get(i); //获得原始数据

                                    final Device newDevice = deviceList.get(i); //获得新数据

                                    // Null entries compare as an empty uid, so two nulls at the
                                    // same position count as equal.
                                    final String oldUid = oldDevice != null ? oldDevice.getUid() : ""; //旧数据uid
                                    final String newUid = newDevice != null ? newDevice.getUid() : ""; //新数据uid
                                    if(!TextUtils.equals(oldUid, newUid)){
                                        deviceListChanged = true;
                                        break;
                                    }
                                }
                            }
                            if(deviceListChanged){
                                LogUtils.dTag(getTag(LiveCloudListViewModel.this), "设备列表发生变化，执行大刷新");
                                oldDeviceList = new ArrayList<>(deviceList);

                                getDeviceCloud();
                            }

                        }
                        // After a payment or free-trial success, the service state is re-read, and
                        // getDeviceService may then rerun getDeviceCloud.
                        if (ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS == integer || ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_FREE_TRIAL_SUCCESS == integer) {
                            LogUtils.dTag(getTag(LiveCloudListViewModel.this), "LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS " + integer);
                            requestDeviceService(LiveCloudListViewModel.this);
                        }
                        if ( ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_FCOUS == integer) {
                            chooseDate(currTime);
                        }
                    }
                })
        );

        addSubscribe(RxBus.getDefault().toObservable(CloudVideoFileEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CloudVideoFileEvent>() {
                    @Override
                    public void accept(CloudVideoFileEvent action) {
                        // File events are ignored while the screen is not active.
                        if(isOnActive) {
                            LogUtils.dTag(getTag(LiveCloudListViewModel.this), "RxBus CloudVideoFileEvent " + action.getAction() + " isOnActive=" + isOnActive);

                            if (StringUtils.equals(action.getAction(), "ACTION_DOWNLOAD_DCIM_FROM_PLAYER_MP4_CLICK") && mDevUID != null) {
                                mCloudVideoAdapter.downloadDCIMForSingle(curPlayingFileIndex);
                                return;
                            }

                            // Each cache download success keeps only the path of its own media
                            // type and clears the other, so at most one of pathMp4 and pathPic is
                            // set by these events.
                            if (StringUtils.equals(action.getAction(), "ACTION_VIDEO_DOWNLOAD_CACHE_SUCCESS")) {
                                String cacheFilePath =action.getFile().getFileLocatPath();

                                pathMp4 = cacheFilePath;
                                pathPic = null;
                            } else if (StringUtils.equals(action.getAction(), "ACTION_PIC_DOWNLOAD_CACHE_SUCCESS")) {
                                String cacheFilePath =action.getFile().getFileLocatPath();

                                pathPic = cacheFilePath;
                                pathMp4 = null;
                            }
                        }
                    }
                }));



        addSubscribe(RxBus.getDefault().toObservable(PlayerEventFrameState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action -> {
                    // Frame state 0 marks the current clip as started in the adapter and 1 as
                    // ended; other values are ignored.
                    if (action.getAction() == 0) {
                        mCloudVideoAdapter.currentStart();
                    } else if (action.getAction() == 1) {
                        mCloudVideoAdapter.currentEnd();
                    }
                }));
    }

    /**
     * Sets currTime to the start of today in UTC seconds. It also sets dateStr,
     * initCalendarHighlightTime (milliseconds), mYear, mMonth and mDay, and posts the title. A
     * selected device uses its own offset. All devices use the shared offset when every device has
     * the same timeDiff and enableDST, and otherwise the phone's zone. Returns currTime, which
     * keeps its earlier value if an exception is caught.
     */
    public int getTodayStartTime() {
        try {
            if(device != null){
                long miliSeconds = System.currentTimeMillis();
                LogUtils.dTag(TAG,"currentTimeMillis="+miliSeconds);
                currTime = DateUtil.getTodayStartTimeOfDeviceTimeZone(miliSeconds,device.deviceInfo.timeDiff+device.deviceInfo.enableDST*3600);
                //这里使用设备时区的0点
                LogUtils.dTag(TAG,"getTodayStartTime() getTodayStartTimeOfDeviceTimeZone currTime="+currTime);
                LogUtils.dTag(TAG,"getTodayStartTime() currTime="+currTime);
                dateStr = DateUtil.formatToEventDateStyleForDiff(device.deviceInfo.timeDiff+device.deviceInfo.enableDST*3600);
                initCalendarHighlightTime = DateUtil.formatToCloudSaveDateStyleMs(dateStr) * 1000;
                LogUtils.dTag(TAG,"GMT offset="+ (device.deviceInfo.timeDiff + device.deviceInfo.enableDST *3600));
                // dateStr is split on "-" as year, month, day in that order, so the day start and
                // the calendar fields come from one string.
                mMonth = Integer.parseInt(dateStr.split("-")[1]);
                mYear = Integer.parseInt(dateStr.split("-")[0]);
                mDay = Integer.parseInt(dateStr.split("-")[2]);

                uc.calendarTitleEvent.postValue(dateStr);
                LogUtils.dTag(TAG, "currTime=" + currTime);

            }else{
                // 全部设备
                List<Device> deviceList = DeviceManagerment.getDeviceList();
                boolean allSameTimeZone = false;
                int timeDiff = 0;
                int enableDST = 0;

                // 检查选中设备的时区是否一致,获取第一个设备的时区
                if (!deviceList.isEmpty()) {
                    // Every device's deviceInfo is read without a null check here; an exception
                    // ends up in the outer catch.
                    timeDiff = deviceList.get(0).deviceInfo.timeDiff;
                    enableDST = deviceList.get(0).deviceInfo.enableDST;
                    allSameTimeZone = true;

                    // 检查所有设备的时区是否都相同
                    for (Device d : deviceList) {
                        if (d.deviceInfo.timeDiff != timeDiff || d.deviceInfo.enableDST != enableDST) {
                            allSameTimeZone = false;
                            break;
                        }
                    }
                }

                LogUtils.dTag(TAG,"getTodayStartTime() ALL模式 - 选中设备数: " + deviceList.size() + ", 时区是否一致: " + allSameTimeZone + ", timeDiff: " + timeDiff + ", enableDST: " + enableDST);
                if(allSameTimeZone && !deviceList.isEmpty()){
                    // 选中的设备时区完全一致时，使用设备时区的0点
                    long miliSeconds = System.currentTimeMillis();
                    int deviceTimeZoneOffset = timeDiff + enableDST * 3600;
                    currTime = DateUtil.getTodayStartTimeOfDeviceTimeZone(miliSeconds, deviceTimeZoneOffset);
                    dateStr = DateUtil.formatToEventDateStyleForDiff(deviceTimeZoneOffset);
                    initCalendarHighlightTime = DateUtil.formatToCloudSaveDateStyleMs(dateStr) * 1000;
                    LogUtils.dTag(TAG,"使用设备统一时区 GMT offset="+ deviceTimeZoneOffset);
                } else {
                    // 选中的设备时区不一致或没有设备时，使用app默认时区（手机时区）0点
                    dateStr = DateUtil.formatToEventDateStyle(System.currentTimeMillis());
                    initCalendarHighlightTime = DateUtil.formatToCloudSaveDateStyleMs(dateStr) * 1000;
                    LogUtils.dTag(TAG,"使用时区不一致或无设备，使用App默认时区");
                }
                mMonth = Integer.valueOf(dateStr.split("-")[1]);
                mYear = Integer.valueOf(dateStr.split("-")[0]);
                mDay = Integer.valueOf(dateStr.split("-")[2]);

                uc.calendarTitleEvent.postValue(dateStr);
                // With mixed zones or no devices, currTime is taken from the phone-zone dateStr;
                // in the shared-zone case the value computed above is kept.
                if (!allSameTimeZone || deviceList.isEmpty()) {
                    currTime = (int) DateUtil.formatToCloudSaveDateStyleMs(dateStr);
                }
                LogUtils.dTag(TAG,"getTodayStartTime() currTime=" + currTime);
                LogUtils.dTag(TAG,"getTodayStartTime() uids=" + (uids != null ? uids.toString() : ""));
                LogUtils.dTag(TAG,"getTodayStartTime() DeviceManagerment.getDeviceList()=" + DeviceManagerment.getDeviceList());
            }
            LogUtils.dTag(TAG,"getTodayStartTime() UbiaUtil.getUtcTimeMs() / 1000="+UbiaUtil.getUtcTimeMs() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currTime;
    }


    @SuppressLint("CheckResult")
    public void getAISearchSuggestion() {
        UbiaApiType_AiSearchSuggestionsRequest request = new UbiaApiType_AiSearchSuggestionsRequest();
        ServerApiClient.getApiService().callAiSearchSuggestions(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response != null && response.getCode() == 0) {
                uc.suggestionSearchWord.postValue(response.getData().items);
            }
        }, throwable -> {

        });
    }


    /**
     * Read and cleared by chooseDate on its first call.
     */
    boolean isFirstChooseDate = true;

    /**
     * The AI search bar shows only when the screen belongs to MainActivity or
     * AiSearchPlayerActivity.
     */
    public boolean hasAiSearchBar() {
        if (TextUtils.equals(mBelongs, "MainActivity") || TextUtils.equals(mBelongs, "AiSearchPlayerActivity")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Required by the base class; this model does nothing with the value.
     */
    @Override
    public void accept(Object o) {

    }

    /**
     * Clears both search filters and rebuilds speciesItems from deviceSpeciesItems. With a
     * selected device, only the first entry for mDevUID that has items is used. Otherwise all
     * devices' lists are concatenated with duplicates kept, so U1 [bird, fox] and U2 [fox] give
     * [bird, fox, fox]. With no species data, speciesItems is left empty.
     */
    public void resetSpeciesItems() {
        animalQuery = null;
        aiQuery = null;
        speciesItems = new ArrayList<>();

        if (deviceSpeciesItems == null || deviceSpeciesItems.isEmpty()) {
            return;
        }
        // Both device and mDevUID must be set for the single-device case; otherwise all devices
        // are merged.
        if (device != null && mDevUID != null) {
            for (DeviceSpeciesItem item : deviceSpeciesItems) {
                if (item.uid.equals(mDevUID)) {
                    if (item.animal_items != null) {
                        for (String species : item.animal_items) {
                            SpeciesItem speciesItem = new SpeciesItem(species);
                            speciesItems.add(speciesItem);
                        }
                        return;
                    }
                }
            }
        } else {
            for (DeviceSpeciesItem item : deviceSpeciesItems) {
                if (item.animal_items != null) {
                    for (String species : item.animal_items) {
                        SpeciesItem speciesItem = new SpeciesItem(species);
                        speciesItems.add(speciesItem);
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void getSpeciesOptions() {
        // The request runs only when speciesItems is null or empty.
        if (speciesItems != null && !speciesItems.isEmpty()) {
            return;
        }

        List<String> devices = null;

        // Only the live screen with a selected device restricts the query to that device; every
        // other case asks for all managed devices.
        if (TextUtils.equals("LiveActivity", mBelongs) && device != null) {
            devices = new ArrayList<>();
            devices.add(device.getUid());
        } else {
            devices = new ArrayList<>();
            for (Device d : DeviceManagerment.DeviceList) {
                devices.add(d.getUid());
            }
        }

        if (devices.isEmpty()) {
            return;
        }

        UbiaApiType_CloudVideoFilterOptionsRequest request = new UbiaApiType_CloudVideoFilterOptionsRequest();
        request.device_uids = devices;
        request.begin = 0L;
        // begin 0 covers all history up to the end of the current day. When currTime is still 0,
        // getTodayStartTime computes today's start first, which also sets currTime, dateStr, the
        // calendar fields and the title.
        if (currTime != 0) {
            request.end = currTime + 24 * 60 * 60L;
        } else {
            request.end = getTodayStartTime() + 24 * 60 * 60L;
        }

        // Only animal events are asked for, since this request fills the species filter.
        request.event_type = UbiaApiType_CloudEventTypeEnum.CloudEventType_Animal.getValue();
        ServerApiClient.getApiService().callCloudEventFilterOptions(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response != null && response.getCode() == 0) {
                deviceSpeciesItems = new ArrayList<>();
                // The reply replaces deviceSpeciesItems entirely before speciesItems is rebuilt
                // from it.
                for (UbiaApiType_CloudVideoFilterOptionsItem mapItem : response.getData().items) {
                    DeviceSpeciesItem item = new DeviceSpeciesItem();
                    item.uid = mapItem.device_uid;
                    item.animal_items = mapItem.animal_items;
                    deviceSpeciesItems.add(item);
                }
                resetSpeciesItems();
            }
        }, throwable -> {

        });
    }

    /**
     * Finds the service whose ident is serviceIdent, then its 30-day product, then the first
     * subscription detail. For Standard, a detail marked for one bird variant is skipped unless it
     * matches the device's bird or animal flag; an unmarked detail is accepted. The offer is
     * amount minus amount_can_save_per_dev and is posted only when positive; "9.99" minus "2.00"
     * posts 7.99. device must be set.
     */
    public void getLimitedTimeOffer(String serviceIdent) {
        if(productPurchasableReplyData != null){
            UbiaApiType_ProductDetailV3 productDetailV3 = null;
            UbiaApiType_ServiceV3 servicev3 = null;
            UbiaApiType_ProductV3 productv3 = null;
           for(UbiaApiType_ServiceV3 serviceV3 : productPurchasableReplyData.service_list){
                if(StringUtils.equals(serviceV3.ident,serviceIdent)){
                    servicev3 = serviceV3;
                    break;
                }

            }
            if(servicev3 != null){
                for(UbiaApiType_ProductV3 productV3:servicev3.products){
                    if(productV3.days == 30){
                       productv3 = productV3;
                       break;
                    }

                }
            }

            boolean cunzaiBird = device.deviceInfo.bird >= 1 || device.deviceInfo.animal >= 1;

            if(productv3 != null) {
                for (UbiaApiType_ProductDetailV3 productDetailV3Temp : productv3.product_details) {

                    if (productDetailV3Temp.is_subscription) {
                        if(StringUtils.equals(servicev3.ident, "Standard")) {
                            if (productDetailV3Temp.is_standard_bird == null) {
                                // 未区分鸟类版本，直接使用
                            } else if (cunzaiBird != productDetailV3Temp.is_standard_bird) {
                                // 鸟类版本不匹配则跳过
                                continue;
                            }

                        }
                        productDetailV3 = productDetailV3Temp;

                        break;
                    }
                }
            }


            if(productDetailV3 != null) {
               double price = Double.parseDouble(productDetailV3.amount)-Double.parseDouble(productDetailV3.amount_can_save_per_dev);
                if(price > 0){

                    uc.limitedTimeOfferEvent.postValue(new Pair<>(price,productDetailV3.currency));
                }
            }
        }
    }


    @SuppressLint("CheckResult")
    public void loadPurchaseProduct() {
        UbiaApiType_ProductPurchasableRequest request = new UbiaApiType_ProductPurchasableRequest();
        request.uid = mDevUID;
        request.product_type = "subscription";
        request.is_pro_app_service = true;
        request.is_ios = false;
        request.country_region_code = UbiaUtil.getRegionCode();
        request.lang = Locale.getDefault().getLanguage();

        // Despite its name this holds the lowercased country, such as "tw"; it only chooses
        // between the two written forms of Chinese.
        String language = Locale.getDefault().getCountry().toLowerCase();

        // Chinese is sent as "zht" for tw, hk or hant regions and as "zhs" otherwise; every other
        // language goes out as its plain language code.
        if(request.lang.equals("zh")){
            if(language.contains("tw") || language.contains("hk") || language.contains("hant")){//tw ,hk,hant三种繁体中文都用繁体字
                request.lang = "zht";
            }else {
                request.lang = "zhs";//简体
            }
        }
        ServerApiClient.getApiService().callGetProductPurchasable(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.getCode() == 0) {
                productPurchasableReplyData = response.getData();
                // Once the products arrive, the offer is checked for the "Basic" service only.
                getLimitedTimeOffer("Basic");

            }
        }, throwable -> {

        });
    }

    @SuppressLint("CheckResult")
    public void getMarketingText() {
        if (StringUtils.isEmpty(sMarketingText)) {

            UbiaApiType_GetResourceTextRequest request = new UbiaApiType_GetResourceTextRequest();

            request.res_key = "app_promotion_cloudstorage_android";

            ServerApiClient.getApiService().callGetResourceText(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                if (response != null && response.getCode() == 0) {
                    sMarketingText = response.getData().text;
                    uc.setMarketingTextEvent.setValue(sMarketingText);
                }
            }, throwable -> {

            });
        }
    }

    /**
     * Starts hidden. chooseDate shows it, and getCloudSaveListV2 hides it again when it has no
     * uids.
     */
    public ObservableField<Integer> loadingVisibility = new ObservableField<>(View.GONE);
}
