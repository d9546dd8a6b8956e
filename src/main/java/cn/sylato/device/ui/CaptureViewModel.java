/*
 * Backs the device-adding scan screen, which decodes QR images, looks up the scanned serial or UID
 * on the server, accepts shared-device codes, fetches chat-group and APN-issue information, and
 * tracks devices found over Bluetooth. Server calls run on the io scheduler and report back on the
 * main thread through LiveData fields, and the screen observes those fields to show dialogs,
 * continue the add flow or restart scanning. Location runs alongside: startLocation chooses the
 * Google fused provider with a three-second fallback to AMap, or AMap alone, and every accepted
 * fix goes through savePhoneLocation. That method stores the coordinates and either keeps a
 * supplied country code or resolves one on a background pool. onStop and onDestroy stop location
 * and clear the pending handler work.
 */
package cn.sylato.device.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.DeviceImageBean;
import cn.sylato.bean.result.ResultImGroupsItem;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleAdvertisingModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.ui.apn.ApnInfoActivity;
import cn.sylato.device.util.AppLocationStore;
import cn.sylato.device.util.PhoneCountryResolver;
import cn.sylato.device.util.PhoneLocationCache;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.StringUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_AddSharedDeviceReply;
import com.sylato.serverapi.type.UbiaApiType_AddSharedDeviceRequest;
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupRequest;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddRequest;
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueRequest;
import com.sylato.serverapi.type.UbiaApiType_UbiaGroupInfo;
import com.sylato.util.MapUtils;
import com.zbar.lib.bitmap.RGBLuminanceSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the Google API client callbacks and the AMap listener itself, so startGoogleLocation
 * and startAmapLocation register this instance. Every location result therefore arrives in this
 * class and meets the locationStarted guard.
 */
public class CaptureViewModel extends BaseAbViewModel<DeviceRepository> implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, AMapLocationListener {

    /**
     * Static bridges that let the anonymous locationCallback read session state and call private
     * methods through an explicit instance instead of through the outer-class reference.
     */
    public static boolean isLocationStarted(CaptureViewModel viewModel) {
        return viewModel.locationStarted;
    }

    public static boolean isLocationPermitted(CaptureViewModel viewModel) {
        return viewModel.hasLocationPermission();
    }
    /**
     * The Google callback passes a null country, so savePhoneLocation has to resolve the country
     * from the coordinates.
     */
    public static void savePhoneLocationWithCountry(CaptureViewModel viewModel, double latitude, double longitude, @Nullable String countryCode) {
        viewModel.savePhoneLocation(latitude, longitude, countryCode);
    }

    public static void stopGoogleUpdatesFor(CaptureViewModel viewModel) {
        viewModel.stopGoogleLocationUpdates();
    }


    /**
     * The identity hash in the tag keeps log lines from different instances of this view model
     * apart.
     */
    private final String TAG = "CaptureVM@" + Integer.toHexString(this.hashCode());
    public DeviceImageBean imageAppearance;
    public Bitmap scanBitmap;
    /**
     * Raw scanned text. setScanResult sets it, initScanData clears it, and
     * markScannedDeviceInfoReported refuses to report while it is empty.
     */
    public String scanResultString = "";
    /**
     * getSnInfo sets this first from the requested qrcode and then overwrites it with the uid from
     * a successful reply. A serial-number lookup clears it until the reply arrives.
     */
    public String scanResultUid = "";
    public int selDeviceMode = 0;

    public boolean isOpenLight = false;     //闪光灯是否打开
    public boolean isJustReturn = false;
    /*设置背景闪光，点击*/
    public final MutableLiveData<Boolean> backgroundOpenLight = new MutableLiveData<>();
    public final MutableLiveData<Boolean> shareFinishOkData = new MutableLiveData<>();//分享完成数据
    public final MutableLiveData<String> showdDialogAndRestartData = new MutableLiveData<>();//对话框数据
    public final MutableLiveData<Boolean> restartScanData = new MutableLiveData<>();//重启扫描数据
    public final MutableLiveData<UbiaApiType_GetInfoForDeviceAddReplyData.Data> mInfoForAddData = new MutableLiveData<>();//添加数据成功
    /**
     * Carries the server code and message of a failed getSnInfo, or (0, null) when the reply
     * itself was null. As a single event it is delivered only once.
     */
    public final SingleLiveEvent<Pair<Integer, String>> infoForAddError = new SingleLiveEvent<>();
    public long lastClickTime = 0;
    public final int SPACE_TIME = 2000; //点击时间间隔
    /**
     * Has the same value as the message id that restartScanCheckDelay sends and taskHandler
     * checks.
     */
    private final int HANDLER_RESDTART = 1;
    private GoogleApiClient googleApiClient;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private AMapLocationClient aMapLocationClient;
    /**
     * Holds only the getSnInfo subscription, so cancelSnInfo can drop an older lookup before a new
     * one starts or when the view model is destroyed.
     */
    private Disposable snInfoRequest;
    public BindingCommand onClickOpenLight;
    @SuppressLint({})
    private Handler taskHandler;
    public boolean isScanSerial = false; //是否扫描的序列号
    public int fromPage = 0;
    /**
     * Set to -1 when the reply has no model_type, and reset to -1 by initScanData.
     */
    public int scanSnDevType = 0; //通过扫描sn获取到的设备型号编号 model_type
    public String scanQRcodeDeviceType = "";
    public String scanQrTipe = "";
    public MutableLiveData<ResultImGroupsItem> imGroupLiveData;

    public boolean isRelayWifi = false;
    public boolean isRelay4G = false;
    public boolean isRelayCamera = false;
    public long devShapeID = 0;
    public boolean is5gWifiDevice = false;
    public boolean isAddRouterCamera = false;
    public String routerUid = "";

    /**
     * Kept free of duplicates by addDeviceToList, which matches entries on the first six
     * characters of the UID.
     */
    public ArrayList<Device> bleDeviceList = new ArrayList<>();
    public boolean isNeedRunBleAdd = false;//自动开启蓝牙加网
    public Device bleCurrDevice = null;//蓝牙启动的设备
    public boolean isHasCameraPermission = false;
    /**
     * Starts true; initBleAndScan does nothing while it is false.
     */
    public boolean isHasBluePermission = true;//需要蓝牙和位置权限
    public boolean isHasLocationPermission = true;
    /**
     * Kept as one Runnable instance so the same object can be posted with a delay, posted from the
     * resolver thread, and removed again in stopLocation.
     */
    private final Runnable countryLocationFallback = () -> fallbackToAmap();
    /**
     * Built with the callback constructor, so it is bound to the looper of the thread that
     * constructs the view model. It carries the delayed BLE scan start and the country fallback
     * posts.
     */
    private final Handler myHandler;
    /**
     * The three volatile fields are written on the caller's thread and read by resolveCountryCode
     * on a pool thread.
     */
    private volatile LatLng phoneGpsLatLng = null;
    private volatile String locationCountryRegionCode;
    private volatile boolean hasPhoneLocation;
    private boolean isSupportGoogle;
    private boolean locationStarted;
    /**
     * Ensures the AMap fallback runs at most once per location session. startLocation resets it.
     */
    private boolean countryFallbackStarted;
    /**
     * Reached from the three-second timeout, a failed Google update request, a suspended or failed
     * Google connection, and an empty or failed country resolution. It acts only while a session
     * is running, location permission is held and no country has been stored yet. It then swaps
     * the Google updates for an AMap one-shot request. If AMap cannot start, the session is marked
     * stopped so a later startLocation can retry.
     */
    private void fallbackToAmap() {
        if (!locationStarted || countryFallbackStarted || !hasLocationPermission() || !AppLocationStore.read(getApplication()).countryIso.isEmpty()) return;
        countryFallbackStarted = true;
        stopGoogleLocationUpdates();
        LogUtils.iTag(TAG, "country still unavailable, fallback to AMap");
        try {
            startAmapLocation();
        } catch (Exception e) {
            locationStarted = false;
            LogUtils.eTag(TAG, "country fallback failed", e);
        }
    }
    /**
     * Maps a country name to an ISO code. Chinese and English names of China go straight to "CN".
     * Other names are matched case-insensitively against the parallel name and code resource
     * arrays, and the matching code is returned in normalized form. Null or empty names and names
     * with no match give null.
     */
    @Nullable private String findIsoCountryCode(@Nullable String countryName) {
        if (TextUtils.isEmpty(countryName)) return null;
        if ("中国".equals(countryName) || "China".equalsIgnoreCase(countryName)) return "CN";
        try {
            String[] names = getApplication().getResources().getStringArray(R.array.country_name_list);
            String[] codes = getApplication().getResources().getStringArray(R.array.country_code_list);
            // Looping only to the shorter array keeps index i valid in both arrays, even if the
            // two resource lists differ in length.
            int count = Math.min(names.length, codes.length);
            for (int i = 0; i < count; i++) if (countryName.equalsIgnoreCase(names[i])) return normalizeCountryCode(codes[i]);
        } catch (Exception e) { LogUtils.eTag(TAG, "match AMap country failed: " + e.getMessage()); }
        return null;
    }

    /**
     * Supplies the country_region_code that getSnInfo sends, taken from whatever AppLocationStore
     * has saved.
     */
    private String getCountryRegionCode() {
        return AppLocationStore.regionCountryForRequest(getApplication());
    }

    /**
     * Either fine or coarse permission counts as enough for every location step in this class.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Trims the input, upper-cases it and accepts exactly two letters. For example " us " becomes
     * "US", while "USA" or "U1" give null. Locale.US keeps the case mapping the same on devices
     * with other default locales.
     */
    @Nullable private String normalizeCountryCode(@Nullable String countryCode) {
        if (TextUtils.isEmpty(countryCode)) return null;
        String trimmed = countryCode.trim().toUpperCase(Locale.US);
        return trimmed.matches("[A-Z]{2}") ? trimmed : null;
    }
    /**
     * Stops fused updates after the first usable fix, after caching it and saving it with a null
     * country, so at most one live Google fix is saved per request.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            if (CaptureViewModel.isLocationStarted(CaptureViewModel.this) && CaptureViewModel.isLocationPermitted(CaptureViewModel.this) && PhoneLocationCache.isUsable(location)) {
                PhoneLocationCache.save(getApplication(), location);
                CaptureViewModel.savePhoneLocationWithCountry(
                        CaptureViewModel.this,
                        location.getLatitude(),
                        location.getLongitude(),
                        null
                );
                CaptureViewModel.stopGoogleUpdatesFor(CaptureViewModel.this);
            }
        }

    };

    /**
     * Needs a connected client and location permission. It asks for high-accuracy updates every
     * 1000 ms, and no more often than every 500 ms. It first reads the last known location for a
     * quick answer, then subscribes to live updates. A SecurityException can be thrown if
     * permission is revoked between the check and the call, and it ends the session.
     */
    private void requestGoogleLocation() {
        if (googleApiClient == null || !googleApiClient.isConnected() || !hasLocationPermission()) return;
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(1000L);
        request.setFastestInterval(500L);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getApplication());
        try {
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(location -> {
                // The hasPhoneLocation check stops a late last-known location from overwriting a
                // fresher fix that has already been saved.
                if (locationStarted && hasLocationPermission() && !hasPhoneLocation && PhoneLocationCache.isUsable(location)) {
                    PhoneLocationCache.save(getApplication(), location);
                    savePhoneLocation(location.getLatitude(), location.getLongitude(), null);
                }
            });
            // Updates are delivered on the main looper, the same thread that writes the other
            // session flags. If the request fails, the code goes to AMap.
            fusedLocationProviderClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper()).addOnFailureListener(error -> fallbackToAmap());
        } catch (SecurityException securityException) {
            locationStarted = false; LogUtils.eTag(TAG, "Google location permission changed: " + securityException.getMessage());
        }
    }
    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }
    public List<Device> relayDeviceLists = new ArrayList<>();//中继设备列表
    public List<Device> relayDeviceListsOnline = new ArrayList<>();//中继设备列表
    public String apn;
    public String issues;

    public CaptureViewModel(@NonNull Application application, DeviceRepository model) {
        super(application, model);
        // The callback returns false and no message is ever sent to this handler, so it serves
        // only for posted Runnables.
        myHandler = new Handler(message -> false);
        /*指示灯 单击事件*/
        onClickOpenLight = new BindingCommand<>(() -> {
            LogUtils.dTag(TAG, "Capture onClickOpenLight isOpenLight=" + isOpenLight);

            if (isOpenLight) {
                //开着
                isOpenLight = false;
                backgroundOpenLight.postValue(false);
            } else {
                isOpenLight = true;
                backgroundOpenLight.postValue(true);
            }
            Map<String, Object> params = new HashMap<>();
            params.put("is_on", isOpenLight);
            ReportAliUtil.getInstance().reportPageAction("scan", "qr_scan", "flashlight_toggle", params);
        });

        // Handler on the main looper for scan restarts. Message 1 posts restartScanData only while
        // the base class reports the activity as running, so a restart that was queued before the
        // screen went away has no effect.
        taskHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int msgID = msg.what;
                if (msgID == 1) {
                    if (!isActivityRunning) {
                        return;
                    }
                    restartScanData.postValue(true);
                }
                super.handleMessage(msg);
            }
        };
        imGroupLiveData = new MutableLiveData<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The pending lookup is disposed first, so its callbacks cannot post into a view model
        // that is being torn down.
        cancelSnInfo();
        super.onDestroy();
        stopLocation();
        if (aMapLocationClient != null) {
            // Failures while releasing AMap are only logged, so the rest of the cleanup still
            // runs. The client references are cleared afterwards, so a later startLocation builds
            // new clients.
            try { aMapLocationClient.onDestroy(); } catch (Exception e) { LogUtils.eTag(TAG, "release AMap location failed: " + e.getMessage()); }
            aMapLocationClient = null;
        }
        googleApiClient = null;
        fusedLocationProviderClient = null;
        // Drops a pending BLE scan start and any queued country fallback.
        myHandler.removeCallbacksAndMessages(null);
        LogUtils.iTag(TAG, "onDestroy==================");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() { super.onResume(); }

    @Override
    public void onStart() { super.onStart(); }

    @Override
    public void onStop() {
        super.onStop();
        // Location stops as the screen leaves the foreground, and it only resumes through another
        // startLocation call. Queued restart messages are removed as well, so no restart fires
        // while the screen is stopped.
        stopLocation();
        taskHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Restarts QR analysis through taskHandler's message 1: after a second when delayed, so the
     * code just handled is not read again at once, otherwise straight away. A newer request
     * replaces a pending one.
     */
    public void restartScanCheckDelay(boolean isDelay) {
        taskHandler.removeMessages(1);
        taskHandler.sendEmptyMessageDelayed(1, isDelay ? 1000 : 0);
    }

    //设置扫描结果
    public void setScanResult(String result) {
        // A new result clears the reported flag, so markScannedDeviceInfoReported returns true
        // once for each new scanned string.
        scanResultString = result;
        scannedDeviceInfoReported = false;
    }

    private boolean scannedDeviceInfoReported;

    /**
     * Returns true only on the first call after each setScanResult that had non-empty text, and
     * marks that result as reported. Repeat calls, and calls while the text is empty, return false
     * without changing anything.
     */
    public boolean markScannedDeviceInfoReported() {
        if (scannedDeviceInfoReported || TextUtils.isEmpty(scanResultString)) {
            return false;
        }
        scannedDeviceInfoReported = true;
        return true;
    }

    //接受分享二维码
    @SuppressLint({})
    public void acceptShareQRcode(String urlStr) {
        UbiaApiType_AddSharedDeviceRequest request = new UbiaApiType_AddSharedDeviceRequest();
        request.barcode_2d = urlStr;
        showDialog();
        ServerApiClient.getApiService().callAddSharedDevice(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        (response) -> {
                            //success lambda
                            dismissDialog();
                            if (response != null) {
                                try {
                                    if (response.getCode() == 0) {
                                        UbiaApiType_AddSharedDeviceReply.Data data = (UbiaApiType_AddSharedDeviceReply.Data) response.getData();
                                        if (data != null) {
                                            getHelper().showMessage(getString(R.string.main_share_permission_success), 2);
                                            //通知更新配置数据
                                            RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_REFRESH_EVENT);
                                        }
                                        // Posted on code 0 even when the reply data is null.
                                        shareFinishOkData.postValue(true);
                                        return;
                                    } else {
                                        if (!TextUtils.isEmpty(response.getMsg())) {
                                            showdDialogAndRestartData.postValue(response.getMsg());
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.eTag(TAG, "acceptShareQRcode onSuccess but Exception:" + e.getMessage() + e.getCause());
                                    e.printStackTrace();
                                }
                                // Reached for a non-zero code with an empty message, or after an
                                // exception in the block above.
                                showdDialogAndRestartData.postValue(getString(R.string.add_qrcode_scan_alarm_photo));
                            }
                        },
                        throwable -> {
                            LogUtils.eTag(TAG, "acceptShareQRcode throwable:" + throwable.getMessage() + throwable.getCause());
                            dismissDialog();
                            showdDialogAndRestartData.postValue(getString(R.string.login_neterror));
                        });

    }

    //获取网络sn信息
    @SuppressLint({})
    public void getSnInfo(String sn, String qrcode, String authSource) {
        cancelSnInfo();
        UbiaApiType_GetInfoForDeviceAddRequest request = new UbiaApiType_GetInfoForDeviceAddRequest();
        if (!TextUtils.isEmpty(sn)) {
            isScanSerial = true;
            serialNumber = sn;
            scanResultUid = "";
            request.sn = sn;
        } else if (!TextUtils.isEmpty(qrcode)) {
            isScanSerial = false;
            request.uid = qrcode;
            scanResultUid = qrcode;
        }
        // The bind method is always "qrcode", and the country comes from the stored phone
        // location, which may not be resolved yet.
        request.bind_method = "qrcode";
        request.country_region_code = getCountryRegionCode();
        showDialog();
        LogUtils.iTag(TAG, "getSnInfo request country=" + request.country_region_code);
        snInfoRequest = ServerApiClient.getApiService().callGetInfoForDeviceAdd(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        (response) -> {
                            //success lambda
                            if (response != null) {
                                try {
                                    if (response.getCode() == 0) {
                                        UbiaApiType_GetInfoForDeviceAddReplyData.Data data = response.getData();
                                        if (data != null) {
                                            scanResultUid = data.uid;

                                            scanSnDevType = (data.model_type != null ? data.model_type : -1);

                                            LogUtils.dTag(TAG, "getSnInfo  uid：" + data.uid + ",net_type=" + data.net_type + ",model_type=" + data.model_type);

                                            // The tip is overwritten only when the reply has one,
                                            // so a tip from an earlier lookup remains otherwise.
                                            if (!TextUtils.isEmpty(data.scan_qr_tip)) {
                                                scanQrTipe = data.scan_qr_tip;
                                            }
                                            // setValue is used because observeOn has moved this
                                            // callback to the main thread, so observers see the
                                            // data before the method returns.
                                            mInfoForAddData.setValue(data);
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.eTag(TAG, "getSnInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                                    e.printStackTrace();
                                }
                            }
                            // Reached when the code is non-zero, the data is null, the reply is
                            // null or handling threw an exception.
                            infoForAddError.setValue(response == null ? Pair.create(0, null) : Pair.create(response.getCode(), response.getMsg()));
                            dismissDialog();
                            showdDialogAndRestartData.postValue(getString(R.string.add_qrcode_scan_alarm_photo));
                        },
                        throwable -> {
                            //error lambda
                            LogUtils.eTag(TAG, "getSnInfo throwable:" + throwable.getMessage() + throwable.getCause());
                            dismissDialog();
                            showdDialogAndRestartData.postValue(getString(R.string.login_neterror));
                        });
    }

    //获取im群组
    @SuppressLint({})
    public void getIMGroup(String sn, String imTitle, String uid_type) {
        UbiaApiType_GetAppUserGroupRequest request = new UbiaApiType_GetAppUserGroupRequest();
        if (QRcodeUtil.isSN(sn)) {
            request.device_sn = sn;
        } else {
            request.device_uid = sn;
        }
        request.group_type = uid_type;
        showDialog();
        ServerApiClient.getApiService().callGetIMGroup(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        (response) -> {
                            //success lambda
                            dismissDialog();
                            if (response != null && response.getData() != null) {
                                LogUtils.iTag(TAG, "getIMGroup onSuccess");
                                try {
                                    UbiaApiType_UbiaGroupInfo ubiaGroupInfo = response.getData().ubia_group_info;
                                    if (ubiaGroupInfo != null) {
                                        ResultImGroupsItem imGroupsItem = new ResultImGroupsItem();
                                        imGroupsItem.setDevice_uid(ubiaGroupInfo.device_uid);
                                        imGroupsItem.setOpenim_group_id(ubiaGroupInfo.openim_group_id);
                                        imGroupsItem.setIs_submitted_issue(ubiaGroupInfo.is_submitted_issue);
                                        imGroupsItem.setImTitle(imTitle);
                                        imGroupLiveData.postValue(imGroupsItem);
                                        return;
                                    }
                                } catch (Exception e) {
                                    LogUtils.eTag(TAG, "callGetIMGroup onSuccess but Exception:" + e.getMessage() + e.getCause());
                                    e.printStackTrace();
                                }
                            }

                            showdDialogAndRestartData.postValue(getString(R.string.add_qrcode_scan_alarm_photo));
                        },
                        throwable -> {
                            //error lambda
                            LogUtils.eTag(TAG, "callGetIMGroup onFailure throwable:" + throwable.getMessage() + throwable.getCause());
                            dismissDialog();
                            showdDialogAndRestartData.postValue(getString(R.string.login_neterror));
                        });
    }

    public void cancelSnInfo() {
        if (snInfoRequest != null) {
            snInfoRequest.dispose();
            snInfoRequest = null;
        }
    }

    public String serialNumber;
    //处理返回字符串
    public String dealData(String strS) {
        if (strS == null) {
            return null;
        }
        String str = "";
        // Filtering only longer input lets short codes keep lower-case letters and other
        // characters that the filter would remove.
        if (strS.length() > 20) {
            for (int i = 0; i < strS.length(); i++) {
                if (strS.substring(i, i + 1).matches("[A-Z0-9]{1}")) {
                    str = str + strS.substring(i, i + 1);
                }
            }
        } else {
            str = strS;
        }
        return StringUtils.replaceStr(str, "-", "");
    }

    //获取apn 操作详情
    @SuppressLint({})
    public void getApnInfo(String uid, Runnable runnable) {
        UbiaApiType_QueryDeviceBindIssueRequest request = new UbiaApiType_QueryDeviceBindIssueRequest();
        request.uid = uid;
        ServerApiClient.getApiService().callQueryDeviceBindIssue(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        (response) -> {
                            String apn_info = response.getData().apn_info;
                            JSONObject obj = new JSONObject(apn_info);
                            try {
                                apn = obj.getString("apn");
                                issues = "apn";
                            } catch (Exception e) {
                                apn = obj.getString("apn_ctnet");
                                issues = "apn_ctnet";
                            }

                            //判断是否为apn问题
                            if ("apn".equals(issues)) {
                                // The caller's Runnable runs before the APN screen is opened and
                                // this screen is finished.
                                runnable.run();
                                gotoApnInfo(uid, apn);
                            } else {
                                getSnInfo(null, uid, null);
                            }
                        },
                        (throwable) -> {
                            getSnInfo(null, uid, null);
                        });
    }

    public void gotoApnInfo(String uid, String apn) {
        //跳转
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        // The bundle always carries fixed user and device-password values together with the UID
        // and the APN. finish then closes the scan screen.
        bundle.putString("devpwd", "admin");
        bundle.putString("user", "admin");
        bundle.putString("apn", apn);
        bundle.putInt("pkg", 26);
        startActivity(ApnInfoActivity.class, bundle);
        finish();
    }

    /**
     * Returns true only when the device is appended as new. A null device or UID returns false,
     * and so does an existing match, which is replaced in place by the newer Device object.
     * Matching uses the first six characters of the new UID and a contains test, not a prefix
     * test. For example "ABCDEF123" uses "ABCDEF", which matches a stored "XABCDEF9".
     */
    public boolean addDeviceToList(Device bluetoothDevice) {
        if (bluetoothDevice == null || bluetoothDevice.getUid() == null) {
            return false;
        }
        if (bleDeviceList == null) {
            bleDeviceList = new ArrayList<>();
        }
        String uidSn = bluetoothDevice.getUid();
        if (uidSn.length() > 6) {
            uidSn = uidSn.substring(0, 6);
        }
        for (int i = 0; i < bleDeviceList.size(); i++) {
            Device device1 = bleDeviceList.get(i);
            if (device1 == null || device1.getUid() == null) {
                continue;
            }
            if (device1.getUid().contains(uidSn)) {
                bleDeviceList.set(i, bluetoothDevice);
                return false;
            }
        }
        bleDeviceList.add(bluetoothDevice);
        return true;
    }

    /**
     * Empties the found-device list, starts scanning without forcing BLE to reinitialize, and
     * turns off the automatic Bluetooth add.
     */
    public void initBleData() {
        if (bleDeviceList == null) {
            bleDeviceList = new ArrayList<>();
        }
        bleDeviceList.clear();
        initBleAndScan(false);
        isNeedRunBleAdd = false;
    }

    public void releaseBle() {
        LogUtils.iTag(TAG, "releaseBle==================");
        BleManager.stopScanBle();
        BleAdvertisingModel.getInstance().releseBlueToothScanner();
    }

    /**
     * Resets the per-scan device state before a new scan. scanQrTipe, serialNumber and
     * isScanSerial are left as they are.
     */
    public void initScanData() {
        scanSnDevType = -1;
        isRelayWifi = false;
        isRelayCamera = false;
        isRelay4G = false;
        isNeedRunBleAdd = false;
        bleCurrDevice = null;
        is5gWifiDevice = false;
        scanResultUid = "";
        scanResultString = "";
        devShapeID = 0;
    }

    /**
     * Returns early when Bluetooth permission is missing. If BleManager is already initialized and
     * no re-init is forced, scanning starts at once. Otherwise it initializes first and starts
     * scanning 100 ms later on myHandler, so onDestroy can still cancel that start.
     */
    public void initBleAndScan(boolean isForceInit) {
        if (!isHasBluePermission) {
            LogUtils.eTag(TAG, "initBleAndScan return, isHasBluePermission=false");
            return;
        }
        if (BleManager.isInitBle && !isForceInit) {
            startScanBle();
            LogUtils.iTag(TAG, "initBleAndScan startScanBle isForceInit=" + isForceInit);
        } else {
            BleManager.initBle(getApplication());

            myHandler.postDelayed(() -> {
                startScanBle();
            }, 100);
        }
    }

    /**
     * Starts a scan only when the advertising settings report that no scan is running, so repeated
     * calls do not start a second scan.
     */
    public void startScanBle() {
        if (BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan() == false) {
            BleManager.startScanBle();
        }
    }

    //判断是否已添加公共列表
    public boolean isDeviceInPublicList(String uidSN) {
        if (uidSN == null) {
            return false;
        }
        boolean isBleList = false;
        //是否在配置目录列表
        if (BleManager.getBluetoothDevice(uidSN) != null) {
            //判断扫描时间是否有效
            long startTime = BleManager.getBluetoothDeviceScanTime(uidSN); //获取扫描时间
            long vTime = SystemClock.elapsedRealtime() - startTime;
            LogUtils.iTag(TAG, "isDeviceInPublicList uid =" + uidSN + ",isBleList=" + isBleList + ",vtime=" + vTime);
            if (startTime != 0 && vTime < 20 * 1000) {
                isBleList = true;
            }
        }
        return isBleList;
    }

    /**
     * Decodes a QR code from an image file, or returns null for an empty path, an unreadable image
     * or no code found. The image is downsampled towards about 200 px wide before decoding: a
     * width of 1000 gives a sample size of 5, which the decoder rounds down to 4 (250 px), and a
     * width of 150 gives 0, which is raised to 1. The bitmap that was decoded stays in scanBitmap.
     */
    public Result scanningImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        Map<DecodeHintType, Object> hints2 = new HashMap<>();
        hints2.put(DecodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内容的编码
        // PURE_BARCODE tells the reader the image is the code alone without surrounding content,
        // and UTF-8 is assumed for the text.
        hints2.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; //获取新的大小
        // With inJustDecodeBounds set, decodeFile only fills the options with the dimensions and
        // returns null, so scanBitmap is null until the second decode.
        scanBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int sampleSize = (int) (options.outWidth / 200f);
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        scanBitmap = BitmapFactory.decodeFile(path, options);
        if (scanBitmap == null) {
            return null;
        }
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(bitmap1, hints2);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing if a session is already running or permission is missing. It resets the
     * per-session flags and, when a usable cached fix exists but no country is stored, saves that
     * fix at once so country resolution can begin before a live fix arrives. Devices that support
     * Google location use the fused provider, with the AMap fallback armed for 3000 ms later;
     * other devices use AMap directly. If starting throws, the session is marked stopped so a
     * later call can retry.
     */
    public void startLocation() {
        if (locationStarted || !hasLocationPermission()) return;
        locationStarted = true;
        countryFallbackStarted = false; hasPhoneLocation = false; locationCountryRegionCode = null;
        Location cached = PhoneLocationCache.read(getApplication());
        if (PhoneLocationCache.isUsable(cached) && AppLocationStore.read(getApplication()).countryIso.isEmpty()) savePhoneLocation(cached.getLatitude(), cached.getLongitude(), null);
        try {
            isSupportGoogle = UbiaAppUtils.isSupportGoogle(getApplication());
            LogUtils.iTag(TAG, "startLocation supportGoogle=" + isSupportGoogle);
            if (isSupportGoogle) {
                startGoogleLocation(); myHandler.postDelayed(countryLocationFallback, 3000);
            } else startAmapLocation();
        }
        catch (Exception e) { locationStarted = false; LogUtils.eTag(TAG, "startLocation failed: " + e.getMessage()); }
    }
    /**
     * The AMap privacy flags are set before the client is constructed, and the constructor can
     * throw, which is why the method declares Exception. The client is built once and reused. It
     * asks for a single high-accuracy fix with an address and no cached result, and it starts only
     * while permission is held.
     */
    private void startAmapLocation() throws Exception {
        AMapLocationClient.updatePrivacyShow(getApplication(), true, true); AMapLocationClient.updatePrivacyAgree(getApplication(), true);
        if (aMapLocationClient == null) { aMapLocationClient = new AMapLocationClient(getApplication()); aMapLocationClient.setLocationListener(this); AMapLocationClientOption option = new AMapLocationClientOption(); option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); option.setOnceLocation(true); option.setNeedAddress(true); option.setLocationCacheEnable(false); aMapLocationClient.setLocationOption(option); }
        if (hasLocationPermission()) aMapLocationClient.startLocation();
    }
    /**
     * Builds the client once with this instance as its callbacks. If it is already connected it
     * requests updates now; otherwise it connects unless a connection is in progress, and
     * onConnected makes the request.
     */
    private void startGoogleLocation() {
        if (googleApiClient == null) googleApiClient = new GoogleApiClient.Builder(getApplication()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        if (googleApiClient.isConnected()) requestGoogleLocation(); else if (!googleApiClient.isConnecting()) googleApiClient.connect();
    }
    private void stopGoogleLocationUpdates() {
        // Removing the updates can throw if permission has been revoked. That is only logged, so
        // stopLocation continues.
        if (fusedLocationProviderClient != null) { try { fusedLocationProviderClient.removeLocationUpdates(locationCallback); } catch (SecurityException e) { LogUtils.wTag(TAG, "Google location permission revoked"); } }
    }
    private void stopAmapLocation() { if (aMapLocationClient != null) aMapLocationClient.stopLocation(); }
    /**
     * Cancels the pending fallback, removes the Google updates and disconnects the client, stops
     * AMap and ends the session. countryFallbackStarted is reset only by the next startLocation.
     */
    private void stopLocation() { myHandler.removeCallbacks(countryLocationFallback); stopGoogleLocationUpdates(); if (googleApiClient != null && (googleApiClient.isConnected() || googleApiClient.isConnecting())) googleApiClient.disconnect(); stopAmapLocation(); locationStarted = false; }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (!locationStarted || !hasLocationPermission() || location == null) return;
        if (location.getErrorCode() != 0) { locationStarted = false; LogUtils.eTag(TAG, "AMap location failed: " + location.getErrorCode() + ", " + location.getErrorInfo()); return; }
        if (!PhoneLocationCache.isValid(location.getLatitude(), location.getLongitude())) return;
        LatLng correctedLocation = location.isOffset() ? MapUtils.getGpsFromAmap(location.getLatitude(), location.getLongitude()) : new LatLng(location.getLatitude(), location.getLongitude());
        savePhoneLocation(correctedLocation.latitude, correctedLocation.longitude, AppLocationStore.countryFromName(getApplication(), location.getCountry())); stopAmapLocation();
    }
    @Override
    public void onConnected(@Nullable Bundle bundle) { requestGoogleLocation(); }
    @Override
    public void onConnectionSuspended(int cause) { LogUtils.dTag(TAG, "Google location connection suspended, cause=" + cause); fallbackToAmap(); }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) { LogUtils.eTag(TAG, "Google location connection failed: " + connectionResult.getErrorCode()); fallbackToAmap(); }
    /**
     * Drops NaN, out-of-range and exact (0, 0) coordinates. Otherwise it clears the shared country
     * first, so a country found for an earlier position never stays paired with new coordinates,
     * then records the coordinates in the field, AddevConfig and AppLocationStore. A country that
     * survives normalization is stored at once. For example (31.2, 121.5, "cn") saves "CN", while
     * (48.8, 2.3, null) goes to resolveCountryCode.
     */
    private void savePhoneLocation(double latitude, double longitude, @Nullable String countryCode) {
        if (Double.isNaN(latitude) || Double.isNaN(longitude) || latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180 || (latitude == 0 && longitude == 0)) return;
        AddevConfig.get().locationCountryRegionCode = null;
        phoneGpsLatLng = new LatLng(latitude, longitude); AddevConfig.get().phoneLastGpsLatLng = phoneGpsLatLng;
        AppLocationStore.saveCoordinates(getApplication(), latitude, longitude);
        hasPhoneLocation = true;
        // saveCountryIfCurrent receives the coordinates together with the code, so
        // AppLocationStore can tie the country to this exact fix.
        String normalized = normalizeCountryCode(countryCode); if (!TextUtils.isEmpty(normalized)) { locationCountryRegionCode = normalized; AddevConfig.get().locationCountryRegionCode = normalized; AppLocationStore.saveCountryIfCurrent(getApplication(), latitude, longitude, normalized); LogUtils.iTag(TAG, "缓存 gps 国家码, country=" + normalized); return; }
        locationCountryRegionCode = null;
        resolveCountryCode(latitude, longitude);
    }

    // 后台根据经纬度解析国家码，仅当坐标仍为最新时保存
    private void resolveCountryCode(double latitude, double longitude) { ThreadUtil.startInPool(() -> {
        try {
            String resolvedCountry = PhoneCountryResolver.resolve(getApplication(), latitude, longitude);
            if (resolvedCountry.isEmpty()) {
                myHandler.post(countryLocationFallback); return;
            }
            LatLng remembered = AddevConfig.get().phoneLastGpsLatLng; if (phoneGpsLatLng == null || phoneGpsLatLng.latitude != latitude || phoneGpsLatLng.longitude != longitude || remembered == null || remembered.latitude != latitude || remembered.longitude != longitude || TextUtils.isEmpty(resolvedCountry)) return;
            locationCountryRegionCode = resolvedCountry;
            AddevConfig.get().locationCountryRegionCode = resolvedCountry;
            AppLocationStore.saveCountryIfCurrent(getApplication(), latitude, longitude, resolvedCountry);
            LogUtils.iTag(TAG, "谷歌地图根据经纬度 逆地理编码 resolved=" + resolvedCountry);
        } catch (Exception e) { LogUtils.eTag(TAG, "resolve location country failed: " + e.getMessage()); myHandler.post(countryLocationFallback); }
    }); }
}
