/*
 * Places every device from the shared DeviceManagerment.DeviceList that has a satellite fix as a
 * marker on an AMap map, tracks the phone's own position on the map's location layer, and opens a
 * device when its marker bubble is tapped. onCreate calls initView, which calls onMapReady
 * synchronously; that registers the listeners, checks location permission (asking at most once per
 * onCreate) and builds the markers. A bubble tap goes through onInfoWindowClick to getDynamicInfo,
 * which refreshes battery and online state from the server and then calls checkBattryAndGoPlay.
 * That method either checks the SIM plan through querySimCardInfo, which can show a recharge
 * dialog, or opens cloud MP4 playback or the live view. The AMapLocationClient is created lazily
 * in setLocation and shared by activate, deactivate and the lifecycle methods.
 */
package cn.sylato.my.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.my.R;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.ACustomInfoWindowAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_AppOnSwitchForegroundAggregateRequest;
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReq;
import com.sylato.serverapi.type.UbiaApiType_CardPkgExpireStatusEnum;
import com.sylato.serverapi.type.UbiaApiType_CardPkgFlowStatusEnum;
import com.sylato.serverapi.type.UbiaApiType_DeviceDynamicInfo;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesDynamicInfoRequest;
import com.sylato.util.MapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own map LocationSource and location listener, so AMap hands the
 * location-layer callback to activate and fixes arrive in onLocationChanged.
 */
public class AMapDeviceListActivity extends BaseSingleActivity implements LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener, AMap.OnCameraChangeListener {
    private final String TAG = "AMapDeviceListAct";
    private MapView mMapView;
    private AMap mAMap;
    /**
     * Set by activate and cleared by deactivate; a fix is forwarded to the map only while this is
     * non-null.
     */
    OnLocationChangedListener mListener;
    /**
     * Created only in setLocation when null; deactivate destroys it and sets it to null, so a
     * later activate builds a new client.
     */
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    /**
     * Holds the first successful fix; later fixes never replace it.
     */
    private AMapLocation mAMapLocation;
    private boolean hasLocationPermission = false;
    /**
     * Stops a second system prompt during one activity instance: both onMapReady and onResume call
     * checkLocationPermissions, and a denial in onRequestPermissionsResult also clears the flag.
     */
    private boolean needRequestPermission = true;
    /**
     * Markers of the last build, in DeviceList order; index 0 gets its bubble shown again after
     * the delayed refresh.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Starts at 88 px, but initView replaces it with the dp_62 dimension before onMapReady builds
     * any marker.
     */
    private int MARKER_SIZE = 88;
    /**
     * UID of the device whose bubble was tapped last.
     */
    private String sellectUid = "";
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private Dialog tipsDialog;
    /**
     * Converted position of the first placed marker; the delayed camera move centres on it.
     */
    private LatLng firstPosition = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list_amap);
        // Reset so that each new activity instance may ask for location permission once.
        needRequestPermission = true;
        initView(savedInstanceState);
    }

    /**
     * Rebuilds every marker from scratch. The first pass counts devices per coordinate key: the
     * first device stores 0 and each further one adds 1. Three devices at one spot therefore store
     * 2. The second pass subtracts 1 for each device it places, so that key goes 2, 1, 0, -1.
     * Devices with no deviceInfo, with gnss other than 1, or at exactly (0, 0) are skipped in both
     * passes.
     */
    private void addMarkersToMap() {
        LogUtils.dTag(TAG, "=========== add MarkersToMap MARKER_SIZE=" + MARKER_SIZE);
        // Clearing the map and the list first keeps repeated calls from stacking duplicate
        // markers.
        mAMap.clear();
        markerList.clear();
        firstPosition = null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        Map<String, Integer> map = new LinkedHashMap<>();
        for (Device device : DeviceManagerment.DeviceList) {
            if (device.deviceInfo == null) {
                continue;
            }
            if (device.deviceInfo.gnss == 1) {
                if (device.deviceInfo.latitude == 0 && device.deviceInfo.longitude == 0) {
                    LogUtils.dTag(TAG, "add MarkersToMap 1 latitude == 0, getUid=" + device.getUid());
                    continue;
                }
                // The key joins the raw coordinates as text, so only exactly equal values share a
                // counter.
                String key = device.deviceInfo.latitude + "_" + device.deviceInfo.longitude;
                Integer value = map.get(key);
                if (value == null) {
                    map.put(key, 0);
                } else {
                    map.put(key, ++value);
                }
            }
        }
        boolean addOne = false;
        for (Device device : DeviceManagerment.DeviceList) {
            if (device.deviceInfo == null) {
                continue;
            }
            if (device.deviceInfo.gnss != 1) {
                continue;
            }
            if (device.deviceInfo.latitude == 0 && device.deviceInfo.longitude == 0) {
                continue;
            }
            String key = device.deviceInfo.latitude + "_" + device.deviceInfo.longitude;
            if (map.get(key) != null) {
                int v = map.get(key);
                map.put(key, --v);
            }
            // The raw device coordinates go through MapUtils.getAmapFromGps, and only the
            // converted value is used for the marker, the bounds and firstPosition.
            LatLng ltLonP = MapUtils.getAmapFromGps(device.deviceInfo.latitude, device.deviceInfo.longitude);
            if(firstPosition == null) {
                firstPosition = ltLonP;
            }
            MarkerOptions options = new MarkerOptions();
            // The icon is decoded again for each device. If decoding returns null, the options get
            // no position, title or icon.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.list_device_icon);
            BitmapDescriptor descriptor = null;
            if (bitmap != null) {
                descriptor = BitmapUtil.resizeMarkerIcon(bitmap, MARKER_SIZE, MARKER_SIZE);
                options.position(ltLonP).title(device.deviceInfo.nickName).icon(descriptor);
            }
            builder.include(ltLonP);
            Marker marker = mAMap.addMarker(options);
            marker.setVisible(true);
            marker.showInfoWindow();
            // onInfoWindowClick finds the device by reference equality with this object, so it
            // must be the same DeviceInfo instance that DeviceList holds.
            marker.setObject(device.deviceInfo);
            markerList.add(marker);
            addOne = true;
        }

        // Each loop iteration calls showInfoWindow, so the last marker's call is the latest. One
        // second later the first marker's bubble is shown again and the camera moves to
        // firstPosition at zoom 16.
        if (addOne && markerList != null && markerList.size() > 0) {
            uiHandler.postDelayed(()->{
                markerList.get(0).showInfoWindow();
                if(this.firstPosition != null) {
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this.firstPosition, 16f));
                }
            }, 1000);
        }
    }

    /**
     * Runs its checks in a fixed order. A device whose SIM needs checking goes to
     * querySimCardInfo, and navigation then happens in that call's callbacks. A device with
     * uConWorkModeCur 1 opens cloud MP4 playback at position 0. Every other device goes live.
     * device.deviceInfo must be non-null because it is read before any check.
     */
    public void checkBattryAndGoPlay(final Device device) {
        if (isDeviceNeedQuerySimCard(device.deviceInfo)) {
            LogUtils.dTag(TAG, "Click GotoPlay return,需要查询流量，isImport=" + device.deviceInfo.isImport);
            // && binds tighter than ||, so this reads (isImport && !using_card_is_esim) ||
            // esim_eid empty. When it is true the query uses the ICCID alone; otherwise it also
            // sends the eSIM EID.
            if (device.deviceInfo.isImport
                    && !device.deviceInfo.using_card_is_esim || StringUtils.isEmpty(device.deviceInfo.esim_eid)) {
                querySimCardInfo(device, false);
            } else {
                querySimCardInfo(device, true);
            }
            return;
        }
        if (device.deviceInfo.uConWorkModeCur == 1) {
            ARouter.getInstance().build("/player/playback/activity/mp4")
                    .withString("KEY_PLAYBACK_MP4_PAGE_TYPE", "cloud")
                    .withString("device_uid", device.getUid())
                    .withInt("position", 0)
                    .navigation();
            return;
        }
        gotoLive(device);
    }

    /**
     * Without permission it asks only while needRequestPermission is set and then returns;
     * granting is handled later in onRequestPermissionsResult. With permission it starts the
     * location layer directly.
     */
    private void checkLocationPermissions() {
        hasLocationPermission = hasPermissions(
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        if (hasLocationPermission == false) {
            if (needRequestPermission) {
                requestPermission();
                needRequestPermission = false;
            }
            return;
        }
        starLocation();
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // AMap calls this after starLocation enables the location layer; setLocation then makes
        // sure a client exists.
        LogUtils.dTag(TAG, "activate=====setLocation");
        mListener = listener;
        setLocation();
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client and drops the listener; onDestroy calls this too, so the
        // client is released before the map view.
        LogUtils.dTag(TAG, "deactivate====onDestroy");
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 获取动态信息（电量&在线状态）
     */
    @SuppressLint("CheckResult")
    public void getDynamicInfo(final Device device) {
        if (device == null) {
            return;
        }
        String uid = device.getUid();
        LogUtils.iTag(TAG, "do getDynamicInfo uid=" + uid);
        UbiaApiType_AppOnSwitchForegroundAggregateRequest req_main = new UbiaApiType_AppOnSwitchForegroundAggregateRequest();
        req_main.req_get_dynamic_info = new UbiaApiType_GetDevicesDynamicInfoRequest();
        req_main.req_get_dynamic_info.uids = new ArrayList<>();
        req_main.req_get_dynamic_info.uids.add(uid);
        req_main.req_get_dynamic_info.want_app_config = false;
        req_main.req_get_dynamic_info.want_flow_info = true;
        req_main.req_get_dynamic_info.want_ticket_new_reply = false;
        req_main.req_get_dynamic_info.want_battery_and_signal = true;
        ServerApiClient.getApiService().callAppOnSwitchForegroundAggregate(req_main)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appOnSwitchForegroundAggregateReply -> {
                    if (appOnSwitchForegroundAggregateReply != null
                            && appOnSwitchForegroundAggregateReply.getCode() == 0) {
                        try {
                            if (appOnSwitchForegroundAggregateReply.getData() != null
                                    && appOnSwitchForegroundAggregateReply.getData().reply_get_dynamic_info != null
                                    && appOnSwitchForegroundAggregateReply.getData().reply_get_dynamic_info.dynamic_states != null
                                    && !appOnSwitchForegroundAggregateReply.getData().reply_get_dynamic_info.dynamic_states.isEmpty()) {
                                for (UbiaApiType_DeviceDynamicInfo ubiaApiType_deviceDynamicInfo : appOnSwitchForegroundAggregateReply.getData().reply_get_dynamic_info.dynamic_states) {
                                    if (ubiaApiType_deviceDynamicInfo != null && uid.equals(ubiaApiType_deviceDynamicInfo.device_uid)) {
                                        if (ubiaApiType_deviceDynamicInfo.battery != null) {
                                            // battery arrives as a Long and is unboxed, then
                                            // narrowed to int.
                                            device.deviceInfo.battery = (int) (long) ubiaApiType_deviceDynamicInfo.battery;
                                        }
                                        if (ubiaApiType_deviceDynamicInfo.online_state != null) {
                                            // A non-numeric online_state throws
                                            // NumberFormatException, which the catch below logs.
                                            // battery is already written by then, but
                                            // battery_flag, needDynamicInfoStatus and active_utc
                                            // are not.
                                            device.deviceInfo.status = Integer.parseInt(ubiaApiType_deviceDynamicInfo.online_state);
                                        }
                                        if (ubiaApiType_deviceDynamicInfo.battery_flag != null) {
                                            device.deviceInfo.battery_flag = ubiaApiType_deviceDynamicInfo.battery_flag;
                                        }
                                        device.deviceInfo.needDynamicInfoStatus = 2;
                                        if(ubiaApiType_deviceDynamicInfo.latest_active_utc != null){
                                            device.deviceInfo.active_utc = ubiaApiType_deviceDynamicInfo.latest_active_utc;
                                        }
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "getDynamicInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                    // Posted through uiHandler even though the callback already runs on the main
                    // thread, so navigation starts after this callback returns.
                    uiHandler.post(()->{
                        checkBattryAndGoPlay(device);
                    });
                }, err->{
                    LogUtils.eTag(TAG, "getDynamicInfo onSuccess but Exception:" + err.getMessage() + err.getCause());
                    uiHandler.post(()->{
                        checkBattryAndGoPlay(device);
                    });
                });
    }

    /**
     * Returns quietly when the device or its info is null. Otherwise it posts the navigation:
     * low-power pet recorders open the lowPower page with sit_walk_mode fixed at 0, and all other
     * devices open the live preview with isUnlockScreen false.
     */
    private void gotoLive(Device device) {
        if (device == null || device.deviceInfo == null) {
            LogUtils.eTag(TAG, "gotoLive device == null or device.deviceInfo ==null return");
            return;
        }
        uiHandler.post(()->{
            DeviceInfo deviceInfo = device.deviceInfo;
            if (DeviceUtil.isPetRecorder(deviceInfo) && deviceInfo.is_low_power) {
                int petMode = 0;
                LogUtils.dTag(TAG, "goto PetRecorderLowPowerActivity petMode=" + petMode);
                ARouter.getInstance().build("/player/petRecorder/lowPower")
                        .withString("device_uid", deviceInfo.UID)
                        .withInt("sit_walk_mode", petMode)
                        .navigation();
            } else {
                LogUtils.dTag(TAG, "goto LiveActivity");
                ARouter.getInstance().build("/player/live/activity/preview")
                        .withString("device_uid", deviceInfo.UID)
                        .withBoolean("isUnlockScreen", false)
                        .navigation();
            }
        });
    }

    /**
     * MARKER_SIZE must be set before onMapReady builds the markers, and mMapView.onCreate must run
     * before getMap.
     */
    private void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.comm_device_location));
        MARKER_SIZE = (int) getResources().getDimension(R.dimen.dp_62);
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        onMapReady(mMapView.getMap());
    }

    /**
     * 流量值能解析且不大于0时返回true
     */
    private boolean isValidTrafficValue(String value) {
        if (value != null && !value.isEmpty() && !"null".equals(value)) {
            try {
                if (Double.parseDouble(value) <= 0.0) {
                    return true;
                }
            } catch (NumberFormatException e) {
            }
        }
        return false;
    }

    /**
     * A null info gives false. In the first branch the checks run in order: isExpire, then
     * simDisableReason, then traffic_remain, then traffic_end.
     */
    public boolean isDeviceNeedQuerySimCard(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        if ((!deviceInfo.using_card_is_esim && deviceInfo.isImport)
                || TextUtils.isEmpty(deviceInfo.esim_eid)) {
            if (deviceInfo.isExpire) {
                return true;
            }
            // A non-empty reason settles the result here: "expired" and "overflow" give true, and
            // any other reason gives false without looking at the traffic values.
            if (!StringUtils.isEmpty(deviceInfo.simDisableReason)) {
                if (deviceInfo.simDisableReason.equals("expired")) {
                    return true;
                }
                if (deviceInfo.simDisableReason.equals("overflow")) {
                    return true;
                }
                return false;
            }
            if (isValidTrafficValue(deviceInfo.traffic_remain)) {
                return true;
            }
            if (isValidTrafficValue(deviceInfo.traffic_end)) {
                return true;
            }
            return false;
        } else {
            // Reached when the card is an eSIM or not imported and an EID is present; such devices
            // are always queried.
            return true;
        }
    }

    /**
     * utc is compared with the current time in whole seconds. A value of 0 or less counts as
     * expired, and so does a value equal to the current second.
     */
    public boolean isUtcExpired(long utc) {
        if (utc <= 0) {
            return true;
        }
        long curTime = System.currentTimeMillis() / 1000;
        return utc <= curTime;
    }

    /**
     * 地图移动
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        LogUtils.dTag(TAG, "onCameraChange ");
    }

    /**
     * 地图停止移动
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LogUtils.dTag(TAG, "onCameraChangeFinish ");
    }

    @Override
    public void onDestroy() {
        // Releases the location client through deactivate, then hands destruction on to the
        // MapView.
        super.onDestroy();
        deactivate();
        mMapView.onDestroy();
    }

    /**
     * 小气泡的点击
     */
    @Override
    public void onInfoWindowClick(final Marker marker) {
        Device clickDev = null;
        for (Device device : DeviceManagerment.DeviceList) {
            if (device.deviceInfo == marker.getObject()) {
                clickDev = device;
                sellectUid = clickDev.getUid();
                LogUtils.dTag(TAG, "onInfoWindowClick  deviceType=" + device.deviceInfo.deviceType + ",uid=" + sellectUid);
                getDynamicInfo(device);
                break;
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Only the first successful fix is kept. Every successful fix is passed on to
                // mListener so the location layer shows it.
                if (mAMapLocation == null) {
                    mAMapLocation = amapLocation;
                }
                if (mListener != null) {
                    mListener.onLocationChanged(amapLocation);
                }
                LogUtils.dTag(TAG, "onLocationChanged markerList.isEmpty=" + markerList.isEmpty());
            }
        }
    }

    /**
     * Called directly from initView rather than as an async callback. The info window adapter and
     * click listener are set before addMarkersToMap, so the first bubbles already use
     * ACustomInfoWindowAdapter.
     */
    public void onMapReady(AMap aMap) {
        LogUtils.dTag(TAG, "=========== onMapReady");
        mAMap = aMap;
        if (mAMap.getUiSettings() != null) {
            mAMap.getUiSettings().setZoomControlsEnabled(false);
        }
        mAMap.setOnInfoWindowClickListener(this);
        mAMap.setOnCameraChangeListener(this);
        mAMap.setInfoWindowAdapter(new ACustomInfoWindowAdapter(this));
        // isUcon builds get map type 3; all others get the normal map.
        if(UbiaAppUtils.isUcon()) {
            mAMap.setMapType(3);
        } else {
            mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
        // The permission check runs before the markers are built; starLocation needs mAMap, which
        // was assigned above.
        checkLocationPermissions();
        addMarkersToMap();
    }

    @Override
    public void onPause() {
        // Only stops updates; the client is kept so onResume can restart it.
        super.onPause();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
        mMapView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            boolean allGranted;
            Map<String, Integer> map = new HashMap<>();
            for (int i = 0; i < permissions.length; i++) {
                map.put(permissions[i], grantResults[i]);
            }
            if (requestCode == PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL) {
                allGranted = true;
                try {
                    if (map.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            || map.get(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                needRequestPermission = false;
                LogUtils.dTag(TAG, "onRequestPermissionsResult，CODE_FOR_LOCATION allGranted=" + allGranted);
                if (allGranted) {
                    hasLocationPermission = true;
                    starLocation();
                } else {
                    hasLocationPermission = false;
                    // shouldShowRequestPermissionRationale is true after a plain denial and false
                    // once the user has chosen not to be asked again, so the message appears only
                    // in the first case.
                    if (permissions.length <= 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        getHelper().showMessage(getString(R.string.comm_permission_denied));
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // checkLocationPermissions may create and start a client. An existing client was stopped
        // in onPause and is restarted here; because it is one-shot, each resume yields one new
        // fix.
        super.onResume();
        checkLocationPermissions();
        mMapView.onResume();
        if (hasLocationPermission) {
            if (mlocationClient != null) {
                mlocationClient.startLocation();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs its own copy of the saved state so the map can restore itself.
        mMapView.onSaveInstanceState(outState);
    }

    @SuppressLint("CheckResult")
    public void querySimCardInfo(final Device device, final boolean useEsim) {
        UbiaApiType_Card4gInfoReq req = new UbiaApiType_Card4gInfoReq();
        req.icc_id = device.deviceInfo.iccid;
        if (useEsim && !TextUtils.isEmpty(device.deviceInfo.esim_eid)) {
            req.esim_eid = device.deviceInfo.esim_eid;
        }
        ServerApiClient.getApiService().callCard4gInfo(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    if (response.getCode() == 0) {
                        // The eSIM path needs both useEsim and an esim_info with expired_at_utc.
                        // If either is missing, the card-package fields below are checked instead.
                        if (useEsim && !TextUtils.isEmpty(device.deviceInfo.esim_eid) && response.getData().esim_info != null && response.getData().esim_info.expired_at_utc != null){
                            device.deviceInfo.expired_at_utc = response.getData().esim_info.expired_at_utc;
                            if(isUtcExpired(response.getData().esim_info.expired_at_utc)){
                                if(DeviceUtil.isAOVInCar(device.deviceInfo)){
                                    gotoLive(device);
                                    return;
                                } else {
                                    showSimTip(device, this.getString(R.string.main_your_4g_data_plan_has_expired_or_run_out));
                                    return;
                                }
                            }
                        } else {
                            if (!response.getData().card_pkg_expire_status.equals(UbiaApiType_CardPkgExpireStatusEnum.CardPkgExpireStatus_Expired.getValue())
                                    && !response.getData().card_pkg_flow_status.equals(UbiaApiType_CardPkgFlowStatusEnum.CardPkgFlowStatus_RunOut.getValue())
                                    && !"".equals(response.getData().expired_at)) {
                                if (device.deviceInfo != null) {
                                    // Clearing traffic_remain stops isValidTrafficValue from
                                    // flagging the same stale value on the next tap.
                                    device.deviceInfo.traffic_remain = null;
                                }
                                gotoLive(device);
                                return;
                            }
                            if (DeviceUtil.isAOVInCar(device.deviceInfo)) {
                                gotoLive(device);
                                return;
                            }
                            showSimTip(device, this.getString(R.string.main_your_4g_data_plan_has_expired_or_run_out));
                            return;
                        }
                    }
                    // Reached on a non-zero reply code or an unexpired eSIM; isExpire is cleared
                    // before going live.
                    device.deviceInfo.isExpire = false;
                    gotoLive(device);
                }, throwable -> {
                    // A network error does not block the user; the device opens live anyway.
                    gotoLive(device);
                });
    }

    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult under CODE_FOR_LOCATION_PERMISSION_ALL.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL);
        LogUtils.dTag(TAG, "requestPermission，hasLocation=" + hasLocationPermission);
    }

    /**
     * Does nothing when a client already exists; restarts come from onResume. If the constructor
     * throws, the error is logged and mlocationClient stays null, so the next call tries again.
     */
    private void setLocation() {
        //初始化定位
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.eTag(TAG, "setLocation Err=" + e.getMessage());
                return;
            }
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置单次定位和高精度模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Two-button dialog. Only the recharge button has a handler, and it opens the data-plan page
     * with the UID, ICCID, nickname and PAY_TYPE 1.
     */
    private void showSimTip(Device device, String content) {
        DialogUtil.getInstance().showCommTipDialog(this, null, content,
                getString(R.string.comm_cancel), getString(R.string.comm_setting_4g_recharge),
                null, view -> {
                    if (device != null) {
                        ARouter.getInstance().build("/pay/main/data_plan")
                                .withString("uid", device.getUid())
                                .withString("iccid", device.deviceInfo.iccid)
                                .withString("name", device.deviceInfo.nickName)
                                .withInt("PAY_TYPE", 1)
                                .navigation();
                    }
                });
    }

    /**
     * Does nothing until mAMap is set. setLocationSource followed by setMyLocationEnabled makes
     * AMap call activate. setLocation is also called directly, so the client exists even before
     * activate runs.
     */
    private void starLocation() {
        LogUtils.dTag(TAG, "starLocation, hasLocationPermission=" + hasLocationPermission);
        if (mAMap != null) {
            mAMap.setLocationSource(this);// 设置定位监听
            setLocation();
            // 是否可触发定位并显示定位层
            mAMap.setMyLocationEnabled(true);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(1);
            mAMap.setMyLocationStyle(myLocationStyle);
        }
    }
}
