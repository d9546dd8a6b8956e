/*
 * Places devices whose gnss flag is 1 and whose coordinates are not both 0.0 as markers on a
 * Google map, and when a marker's info window is tapped, refreshes that device's dynamic state and
 * opens playback or the live view. onCreate sets up Places, the marker size and an async map load;
 * onMapReady then styles the map, enables the location layer and builds markers from
 * DeviceManagerment.DeviceList, tagging each with its DeviceInfo. A tap runs getDynamicInfo, then
 * checkBattryAndGoPlay on the main thread, which may first check the SIM plan through
 * querySimCardInfo. The chain ends in gotoLive, the recharge dialog or cloud playback.
 */
package cn.sylato.my.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.my.R;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CustomInfoWindowAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_AppOnSwitchForegroundAggregateReplyData;
import com.sylato.serverapi.type.UbiaApiType_AppOnSwitchForegroundAggregateRequest;
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReq;
import com.sylato.serverapi.type.UbiaApiType_CardPkgExpireStatusEnum;
import com.sylato.serverapi.type.UbiaApiType_CardPkgFlowStatusEnum;
import com.sylato.serverapi.type.UbiaApiType_DeviceDynamicInfo;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesDynamicInfoReplyPlainData;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesDynamicInfoRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the map's ready callback, info-window click listener and my-location listener,
 * so once onMapReady and enableMyLocation register it, the map calls back into these methods.
 */
public class MapDeviceListActivity extends BaseSingleActivity
        implements OnMapReadyCallback,
        GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMyLocationChangeListener {
    private static final String TAG = "MapDeviceListAct";
    /**
     * Null until onMapReady; enableMyLocation and the click handler check it, while
     * addMarkersToMap assumes it is set.
     */
    private GoogleMap googleMap;
    /**
     * Holds only the first fix reported to onMyLocationChange; later fixes are ignored.
     */
    private Location mLocation;
    private boolean hasLocation = false;

    private Dialog tipsDialog;
    /**
     * Markers from the latest addMarkersToMap run, in DeviceList order; index 0 gets the delayed
     * info window.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Marker icon edge in pixels, used for both width and height; the 88 default is replaced in
     * initView by the dp_62 dimension converted to pixels.
     */
    private int MARKER_SIZE = 88;
    /**
     * Uid of the device whose info window was last tapped.
     */
    private String sellectUid = "";

    /**
     * Posts work to the main looper; the delayed marker step and all navigation go through it.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Coordinates of the first device that passed addMarkersToMap's filters, or null if none did;
     * CameraCenterListener reads it through getFirstPosition.
     */
    private LatLng firstPosition = null;

    /**
     * These static accessors let CameraCenterListener read the private map and position fields
     * from the activity it holds.
     */
    public static LatLng getFirstPosition(MapDeviceListActivity activity) {
        return activity.firstPosition;
    }

    public static GoogleMap getGoogleMap(MapDeviceListActivity activity) {
        return activity.googleMap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list_map);
        initExtral();
        initView();
        initMap();
        // The map loads asynchronously, so this permission check can finish before onMapReady;
        // enableMyLocation is called from both paths and does nothing until the map exists.
        hasLocation =
                PermissionUtils.isGranted(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!hasLocation) {
            requestPermission();
        }
    }

    private void initExtral() {
        // Looks up the value registered under the com.google.android.geo.API_KEY name through
        // UbiaUtil and initialises the Places SDK with it.
        String applicationPlaceholders = UbiaUtil.getApplicationPlaceholders(getApplicationContext(), "com.google.android.geo.API_KEY");
        Places.initialize(getApplicationContext(), applicationPlaceholders);
    }

    private void initView() {
        setTitle(getResources().getString(R.string.comm_device_location));
        // getDimension returns pixels for the current screen density, truncated here to an int.
        MARKER_SIZE = (int) getResources().getDimension(R.dimen.dp_62);
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map);
        // Delivers the map to onMapReady below; until then googleMap stays null.
        mapFragment.getMapAsync(this);
    }

    @SuppressLint("PotentialBehaviorOverride")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before enableMyLocation and addMarkersToMap run, because both read the field.
        this.googleMap = googleMap;
        // Both branches use the normal map type; the Ucon build also loads the dark raw style, and
        // a missing raw resource is only logged, so the map still shows unstyled.
        if (UbiaAppUtils.isUcon()) {
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            try {
                this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_dark));
            } catch (Resources.NotFoundException e) {
                LogUtils.eTag(TAG, "map style error=" + e.getMessage());
            }
        } else {
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
        this.googleMap.setOnInfoWindowClickListener(this);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        // Taps on windows drawn by this adapter reach onInfoWindowClick through the listener set
        // above.
        this.googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(this));
        // Called here as well as from the permission callback because a grant that arrived before
        // the map was ready found googleMap null.
        enableMyLocation();
        addMarkersToMap();
        // addMarkersToMap sets firstPosition just above. Centring on it at zoom 16 here, then again
        // after the 800 ms delay, shows the first device even if the delayed move lands late.
        if (firstPosition!=null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(firstPosition, 16));
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        Log.i(TAG, "onMyLocationChange ");
        // Only the first fix is stored, so mLocation stays at the position seen when location
        // updates started.
        if (mLocation == null) {
            mLocation = location;
        }
    }

    private void requestPermission() {
        // Asks for fine and coarse location; a grant turns the location layer on, while a denial
        // only logs and the map works without it.
        PermissionUtils
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        Log.d(TAG, "onGranted");
                        enableMyLocation();
                    }

                    @Override
                    public void onDenied() {
                        Log.d(TAG, "onDenied");
                    }
                })
                .request();
    }

    private void enableMyLocation() {
        // Only fine location is checked, so a coarse-only grant leaves the location layer off.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (googleMap != null) {
                // The location dot is shown but the default recentre button is hidden, and
                // location changes are routed to onMyLocationChange.
                googleMap.setMyLocationEnabled(true);
                googleMap.setOnMyLocationChangeListener(this);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
        }
    }

    /**
     * Centres on the given fix at zoom 16 when the map exists; a null location is only logged.
     */
    private void moveToCurrentLocation(Location location) {
        if (location != null) {
            LatLng currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
            if (googleMap != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, 16));
            }
        } else {
            Log.e("LocationError", "Failed to get location");
        }
    }


    private void addMarkersToMap() {
        // Clearing the map and the list first makes a rebuild replace the markers rather than
        // duplicate them, and resetting firstPosition makes it reflect this run only.
        googleMap.clear();
        markerList.clear();
        firstPosition = null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Keyed by the "latitude_longitude" string, this map counts devices sharing identical
        // coordinates: the first device at a key stores 0 and each further one adds 1, so three
        // devices at one spot leave 2.
        Map<String, Integer> positionMap = new LinkedHashMap<>();
        for (Device device : DeviceManagerment.DeviceList) {
            // Devices with no info or a gnss flag other than 1 are skipped, as are those at
            // exactly 0.0, 0.0; the second loop applies the same filters, so both passes see the
            // same devices.
            if (device.deviceInfo == null || device.deviceInfo.gnss != 1) {
                continue;
            }
            String position = device.deviceInfo.latitude + "_" + device.deviceInfo.longitude;
            if (device.deviceInfo.latitude == 0.0 && device.deviceInfo.longitude == 0.0) {
                continue;
            }
            Integer count = positionMap.get(position);
            if (count != null) {
                positionMap.put(position, count + 1);
            } else {
                positionMap.put(position, 0);
            }
        }
        for (Device device : DeviceManagerment.DeviceList) {
            if (device.deviceInfo == null || device.deviceInfo.gnss != 1) {
                continue;
            }
            if (device.deviceInfo.latitude == 0.0 && device.deviceInfo.longitude == 0.0) {
                continue;
            }
            String positionKey = device.deviceInfo.latitude + "_" + device.deviceInfo.longitude;
            // Counts the same key down once per device, so three co-located devices read 1, 0 and
            // -1 in turn after this step.
            if (positionMap.get(positionKey) != null) {
                positionMap.put(positionKey, positionMap.get(positionKey) - 1);
            }

            LatLng location = new LatLng(device.deviceInfo.latitude, device.deviceInfo.longitude);
            // The first qualifying device sets firstPosition even if its icon then fails to decode
            // and it gets no marker.
            if (firstPosition == null) {
                firstPosition = new LatLng(device.deviceInfo.latitude, device.deviceInfo.longitude);
            }
            builder.include(location);
            // The icon is decoded and scaled again for every device; when decoding returns null,
            // that device gets no marker.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.list_device_icon);
            if (bmp != null) {
                BitmapDescriptor icon = BitmapUtil.resizeMarkerIcon_Google(bmp, MARKER_SIZE, MARKER_SIZE);
                Marker mark = googleMap.addMarker(new MarkerOptions()
                        .position(location)
                        .title(device.deviceInfo.nickName)
                        .icon(icon)
                );
                // The map shows one info window at a time, so each call replaces the previous one;
                // the delayed step below reopens the first marker's window.
                mark.showInfoWindow();
                // The tag is the DeviceInfo object itself; onInfoWindowClick finds the device by
                // comparing references, not values.
                mark.setTag(device.deviceInfo);
                markerList.add(mark);
            }
        }
        if (markerList != null && !markerList.isEmpty()) {
            // After 800 ms the first marker's info window is reopened and the camera centres on
            // firstPosition at zoom 16; the else path defers the move to the next layout through
            // CameraCenterListener.
            uiHandler.postDelayed(() -> {
                markerList.get(0).showInfoWindow();
                if (firstPosition != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(firstPosition, 16));
                } else {
                    View mapView = findViewById(R.id.map);
                    // This branch runs only when firstPosition is null. The list being non-empty
                    // implies a position was set, so this is a fallback.
                    mapView.getViewTreeObserver().addOnGlobalLayoutListener(new CameraCenterListener(MapDeviceListActivity.this));
                }
            }, 800);
        }
    }

    @Override
    public void onInfoWindowClick(@NonNull Marker marker) {
        // Matches by reference against the current DeviceList, so if that list now holds different
        // DeviceInfo objects, no device is found and the tap is ignored.
        Object infoTag = marker.getTag();
        Device device = null;
        for (Device deviceInfo : DeviceManagerment.DeviceList) {
            if (deviceInfo.deviceInfo != infoTag) {
                continue;
            }
            device = deviceInfo;
            break;
        }
        if (device == null) {
            return;
        }
        sellectUid = device.getUid();
        LogUtils.dTag(TAG, "onInfoWindowClick  deviceType=" + device.deviceInfo.deviceType + ",uid=" + sellectUid);
        LatLng latLng = new LatLng(device.deviceInfo.latitude, device.deviceInfo.longitude);
        if (googleMap != null) {
            // The animation is posted, so it runs after this click callback returns, while the
            // dynamic-info request below starts right away.
            uiHandler.post(() -> {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            });
        }
        getDynamicInfo(device);
    }

    /**
     * Requests one device's state through the foreground aggregate call on an IO thread and
     * handles the reply on the main thread. Whatever the outcome (success, a non-zero code,
     * missing data, a parse failure or a network error), checkBattryAndGoPlay is then posted for
     * the same device.
     */
    @SuppressLint("CheckResult")
    public void getDynamicInfo(Device device) {
        if (device == null) {
            return;
        }
        String uid = device.getUid();
        LogUtils.iTag(TAG, "do getDynamicInfo uid=" + uid);
        UbiaApiType_AppOnSwitchForegroundAggregateRequest req = new UbiaApiType_AppOnSwitchForegroundAggregateRequest();
        // Only flow info and battery and signal are requested; app config and ticket replies are
        // switched off.
        req.req_get_dynamic_info = new UbiaApiType_GetDevicesDynamicInfoRequest();
        req.req_get_dynamic_info.uids = new ArrayList<>();
        req.req_get_dynamic_info.uids.add(uid);
        req.req_get_dynamic_info.want_app_config = false;
        req.req_get_dynamic_info.want_flow_info = true;
        req.req_get_dynamic_info.want_ticket_new_reply = false;
        req.req_get_dynamic_info.want_battery_and_signal = true;
        ServerApiClient.getApiService()
                .callAppOnSwitchForegroundAggregate(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UbiaApiType_AppOnSwitchForegroundAggregateReplyData.Data>>() {
                    @Override
                    public void accept(BaseResponse<UbiaApiType_AppOnSwitchForegroundAggregateReplyData.Data> response) {
                        // The do-while(false) lets each missing-data check break straight to the
                        // shared tail that posts checkBattryAndGoPlay.
                        do {
                            try {
                                if (response == null) {
                                    break;
                                }
                                if (response.getCode() == 0) {
                                    UbiaApiType_AppOnSwitchForegroundAggregateReplyData.Data data = response.getData();
                                    if (data == null) {
                                        break;
                                    }
                                    UbiaApiType_GetDevicesDynamicInfoReplyPlainData reply_get_dynamic_info = data.reply_get_dynamic_info;
                                    if (reply_get_dynamic_info == null) {
                                        break;
                                    }
                                    List<UbiaApiType_DeviceDynamicInfo> dynamic_states = reply_get_dynamic_info.dynamic_states;
                                    if (dynamic_states == null || dynamic_states.isEmpty()) {
                                        break;
                                    }
                                    // Only the entry whose device_uid equals the requested uid is
                                    // applied, and the loop stops after it.
                                    for (UbiaApiType_DeviceDynamicInfo dynamicInfo : data.reply_get_dynamic_info.dynamic_states) {
                                        if (dynamicInfo == null) {
                                            continue;
                                        }
                                        if (uid.equals(dynamicInfo.device_uid)) {
                                            if (dynamicInfo.battery != null) {
                                                device.deviceInfo.battery = dynamicInfo.battery.intValue();
                                            }
                                            if (dynamicInfo.online_state != null) {
                                                // online_state arrives as text; a non-numeric value
                                                // throws, the catch below logs it, and the tail
                                                // still runs with the battery value already written.
                                                device.deviceInfo.status = Integer.parseInt(dynamicInfo.online_state);
                                            }
                                            if (dynamicInfo.battery_flag != null) {
                                                device.deviceInfo.battery_flag = dynamicInfo.battery_flag;
                                            }
                                            // Set to 2 whenever a matching entry is applied, even
                                            // if its optional fields were all null.
                                            device.deviceInfo.needDynamicInfoStatus = 2;
                                            if (dynamicInfo.latest_active_utc != null) {
                                                device.deviceInfo.active_utc = Long.valueOf(dynamicInfo.latest_active_utc);
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                            } catch (Exception e) {
                                LogUtils.eTag(TAG, "getDynamicInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                                e.printStackTrace();
                            }
                        } while (false);
                        // Posting through uiHandler defers navigation to a later main-loop turn,
                        // even though this consumer already runs on the main thread.
                        uiHandler.post(() -> {
                            checkBattryAndGoPlay(device);
                        });
                    }
                }, e -> {
                    // A failed request still goes on to the play decision, using whatever state
                    // the device already had.
                    LogUtils.eTag(TAG, "getDynamicInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                    uiHandler.post(() -> {
                        checkBattryAndGoPlay(device);
                    });
                });
    }

    /**
     * Expects item and its deviceInfo to be non-null. When isDeviceNeedQuerySimCard asks for a
     * plan check, querySimCardInfo makes the decision and this method returns; otherwise a
     * uConWorkModeCur of 1 opens cloud MP4 playback at position 0, and any other value opens the
     * live view.
     */
    public void checkBattryAndGoPlay(Device item) {
        if (isDeviceNeedQuerySimCard(item.deviceInfo)) {
            LogUtils.dTag(TAG, "Click GotoPlay return,需要查询流量，isImport=" + item.deviceInfo.isImport);
            // isEsim is false for an imported non-eSIM card or when no eid is stored, and true
            // otherwise; querySimCardInfo sends the eid only in the true case.
            if ((item.deviceInfo.isImport && !item.deviceInfo.using_card_is_esim) || StringUtils.isEmpty(item.deviceInfo.esim_eid)) {
                querySimCardInfo(item, false);
            } else {
                querySimCardInfo(item, true);
            }
            return;
        }
        if (item.deviceInfo.uConWorkModeCur == 1) {
            ARouter.getInstance().build("/player/playback/activity/mp4").
                    withString("KEY_PLAYBACK_MP4_PAGE_TYPE", "cloud")
                    .withString("device_uid", item.getUid())
                    .withInt("position", 0)
                    .navigation();
        } else {
            gotoLive(item);
        }
    }

    /**
     * Returns true when the SIM plan must be checked before playback. Devices outside the
     * imported-non-eSIM or empty-eid case always return true. Inside that case, true comes from
     * isExpire, from a simDisableReason of "expired" or "overflow", or, only when no reason is
     * set, from traffic_remain or traffic_end parsing to zero or less. For example, an empty
     * reason with traffic_remain "0" gives true, while "12.5" and "30" give false.
     */
    public boolean isDeviceNeedQuerySimCard(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        if ((!deviceInfo.using_card_is_esim && deviceInfo.isImport) || TextUtils.isEmpty(deviceInfo.esim_eid)) {
            if (deviceInfo.isExpire) {
                return true;
            }
            if (!StringUtils.isEmpty(deviceInfo.simDisableReason)) {
                if (deviceInfo.simDisableReason.equals("expired")) {
                    return true;
                }
                if (deviceInfo.simDisableReason.equals("overflow")) {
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
        } else {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the value parses as a number zero or below: "-1" and "0" give true,
     * while null, "", the text "null" and non-numeric text such as "abc" give false.
     */
    private boolean isValidTrafficValue(String value) {
        if (value == null || value.isEmpty() || "null".equals(value)) {
            return false;
        }
        try {
            double realFlow = Double.parseDouble(value);
            return realFlow <= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Offers cancel and recharge buttons; recharge opens the data plan page for this device with
     * PAY_TYPE 1, and with a null item that button does not navigate.
     */
    private void showSimTip(Device item, String text) {
        DialogUtil.getInstance().showCommTipDialog(this, null,
                text, getString(R.string.comm_cancel), getString(R.string.comm_setting_4g_recharge), null, v -> {
                    if (item != null) {
                        ARouter.getInstance().build("/pay/main/data_plan")
                                .withString("uid", item.getUid())
                                .withString("iccid", item.deviceInfo.iccid)
                                .withString("name", item.deviceInfo.nickName)
                                .withInt("PAY_TYPE", 1)
                                .navigation();
                    }
                });
    }

    /**
     * Asks the server for the card's plan state by iccid, adding the eid only in the eSIM case
     * with an eid present. The recharge tip appears only when the plan is reported expired or run
     * out and the device is not an AOV-in-car unit; other replies, a non-zero code and a request
     * error all lead to gotoLive.
     */
    @SuppressLint("CheckResult")
    public void querySimCardInfo(Device item, boolean isEsim) {
        UbiaApiType_Card4gInfoReq req = new UbiaApiType_Card4gInfoReq();
        req.icc_id = item.deviceInfo.iccid;
        if (isEsim && !TextUtils.isEmpty(item.deviceInfo.esim_eid))
            req.esim_eid = item.deviceInfo.esim_eid;
        ServerApiClient.getApiService().callCard4gInfo(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<UbiaApiType_Card4gInfoReplyData.Data>>() {
            @Override
            public void accept(BaseResponse<UbiaApiType_Card4gInfoReplyData.Data> response) throws Exception {
                if (response.getCode() == 0) {
                    // This branch applies only when eSIM expiry data came back; it stores
                    // expired_at_utc on the device and, if that time has not passed, falls through
                    // to the tail below, which clears isExpire and goes live.
                    if (isEsim && !TextUtils.isEmpty(item.deviceInfo.esim_eid) && response.getData().esim_info != null && response.getData().esim_info.expired_at_utc != null) {//使用esim
                        item.deviceInfo.expired_at_utc = response.getData().esim_info.expired_at_utc;
                        if (isUtcExpired(response.getData().esim_info.expired_at_utc)) {
                            // AOV-in-car devices go live even with an expired plan instead of
                            // showing the tip.
                            if (DeviceUtil.isAOVInCar(item.deviceInfo)) {
                                gotoLive(item);
                                return;
                            }
                            showSimTip(item, getString(R.string.main_your_4g_data_plan_has_expired_or_run_out));
                            return;
                        }
                    } else if (response.getData().card_pkg_expire_status.equals(UbiaApiType_CardPkgExpireStatusEnum.CardPkgExpireStatus_Expired.getValue()) ||
                            response.getData().card_pkg_flow_status.equals(UbiaApiType_CardPkgFlowStatusEnum.CardPkgFlowStatus_RunOut.getValue()) ||
                            "".equals(response.getData().expired_at)) {//流量到期
                        // The card branch treats an expired package, a run-out flow status or an
                        // empty expired_at string as blocking, and handles AOV-in-car devices the
                        // same way as the eSIM branch.
                        if (DeviceUtil.isAOVInCar(item.deviceInfo)) {
                            gotoLive(item);
                            return;
                        }
                        showSimTip(item, getString(R.string.main_your_4g_data_plan_has_expired_or_run_out));
                        return;
                    } else {
                        if (item.deviceInfo != null) {
                            // Clearing traffic_remain means the next isDeviceNeedQuerySimCard
                            // check no longer counts that field as used up.
                            item.deviceInfo.traffic_remain = null;
                        }
                        gotoLive(item);
                        return;
                    }
                }
                // Reached for a non-zero code or an unexpired eSIM reply. An exception thrown in
                // this consumer, such as from a null response or data, is passed by RxJava 2 to
                // the error consumer below, which also calls gotoLive.
                item.deviceInfo.isExpire = false;
                gotoLive(item);
            }
        }, e -> {
            gotoLive(item);
        });
    }

    /**
     * Takes seconds since the epoch; zero or negative counts as expired, and the current second
     * already counts, so with the clock at 1000 s, 1000 gives true and 1001 gives false.
     */
    public boolean isUtcExpired(long utcTimestamp) {
        if (utcTimestamp <= 0) {
            return true;
        }
        long currentUtcSeconds = System.currentTimeMillis() / 1000;
        return utcTimestamp <= currentUtcSeconds;
    }

    // Opens the live view, or the low-power page for pet recorders
    private void gotoLive(Device item) {
        // A null device or info only logs and returns, so callers may pass devices unchecked.
        if (item == null || item.deviceInfo == null) {
            LogUtils.eTag(TAG, "gotoLive device == null or device.deviceInfo ==null return");
            return;
        }
        // Navigation is posted to the main looper, so callers on any thread can use this method.
        uiHandler.post(() -> {
            DeviceInfo deviceInfo = item.deviceInfo;
            if (DeviceUtil.isPetRecorder(deviceInfo) && deviceInfo.is_low_power) {
                // sit_walk_mode is always sent as 0 from here.
                int petMode = 0;
                LogUtils.dTag(TAG, "goto PetRecorderLowPowerActivity petMode=" + petMode);
                ARouter.getInstance().build("/player/petRecorder/lowPower")
                        .withString("device_uid", deviceInfo.UID)
                        .withInt("sit_walk_mode", petMode)
                        .navigation();
                return;
            }
            LogUtils.dTag(TAG, "goto LiveActivity");
            ARouter.getInstance().build("/player/live/activity/preview")
                    .withString("device_uid", deviceInfo.UID)
                    .withBoolean("isUnlockScreen", false)
                    .navigation();
        });
    }
}
