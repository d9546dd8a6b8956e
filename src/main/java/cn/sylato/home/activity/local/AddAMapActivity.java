/*
 * Lets the user pick a place on an AMap map and hands it to LocalAddActivity. A marker follows the
 * camera centre while the map moves. When the camera settles, the centre is reverse-geocoded on a
 * background HandlerThread: the platform Geocoder is tried first with converted GPS coordinates,
 * and an asynchronous AMap regeocode query is the fallback. The resulting address appears in the
 * marker's info window. A single-shot AMapLocationClient fix, or a coordinate passed in for
 * editing, decides where the camera starts. The camera position and map type are saved across
 * configuration changes and instance state, and retainCameraViewport blocks automatic camera moves
 * until the user drags the map. Each resume rechecks location permission and location services,
 * and offers a dialog that leads to settings or continues without an address.
 */
package cn.sylato.home.activity.local;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.home.R;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.observation.adapter.FamilyInfoWindowAmapAdapter;
import cn.sylato.util.MapWindowContinuity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.util.MapUtils;
import com.sylato.util.MobileInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 添加高德地图：在地图上选择位置，然后跳转到LocalAddActivity。
 */
public class AddAMapActivity extends BaseSingleActivity
        implements AMap.OnCameraChangeListener,
            GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnMyLocationChangeListener,
        AMapLocationListener,  //手机定位回调
        LocationSource
            {
                private static final String TAG = "AddAMapActivity";
                private AMap mAMap;
                private MapView mMapView;
                /**
                 * Address from the platform Geocoder for the last settled centre. gotoLocalAdd
                 * prefers it over mRegeocodeAddress, and it is cleared before each AMap fallback
                 * query.
                 */
                private Address mGeoCoderAddress;
                /**
                 * Address from the AMap regeocode fallback, sent as "geocode_address" only when no
                 * platform Address is held.
                 */
                private RegeocodeAddress mRegeocodeAddress;
                /**
                 * The single centre marker. It is created lazily by updateMarkersAmap on the first
                 * camera callback with a usable position and moved after that.
                 */
                private Marker mMarker;

                /**
                 * bind is called on the content view in onCreate, and refresh on the same view is
                 * used to reapply a retained camera.
                 */
                private final MapWindowContinuity mapWindowContinuity = new MapWindowContinuity();
                /**
                 * Camera captured from the map by captureMapViewport or read back from the saved
                 * bundle; null means there is nothing to restore.
                 */
                private CameraPosition retainedCameraPosition;
                /**
                 * -1 means no map type has been captured, so restoreMapViewport leaves the current
                 * type alone.
                 */
                private int retainedMapType = -1;
                /**
                 * While true, both moveToLocation overloads return at once and
                 * onCameraChangeFinish ignores targets other than the retained one. Only an
                 * ACTION_MOVE touch on the map clears it.
                 */
                private boolean retainCameraViewport;
                /**
                 * Background looper for the blocking Geocoder lookup; mGeocoderHandler posts
                 * Runnables onto it.
                 */
                private HandlerThread mGeocoderThread;
                private Handler mGeocoderHandler;
                /**
                 * Entry point for a GPS-coordinate LatLng: it is checked with MapUtils.isGpsOk and
                 * converted to AMap coordinates before the AMap overload animates the camera.
                 */
                public void moveToLocation(com.google.android.gms.maps.model.LatLng locatin) {
                    if (retainCameraViewport) {
                        return;
                    }
                    if (MapUtils.isGpsOk(locatin)) {
                        LatLng amap = MapUtils.getAmapFromGps(locatin);
                        moveToLocation(amap);
                    }
                }

                /**
                 * Whether the marker's info window is currently shown. The camera callbacks flip
                 * it inside their posted Runnables, so each drag hides the window and the next
                 * settle shows it again.
                 */
                boolean isInfoWindowShow =true;
                private void updateMarkersAmap(LatLng latlng) {
                    // A (0,0) position is treated as "no position", so the marker is never placed
                    // there.
                    if (mAMap== null || latlng == null||(latlng.latitude==0&& latlng.longitude==0)) {
                        LogUtils.dTag(TAG, "update Markers () 错误mMap == null");
                        return;
                    }
                    if (mMarker != null) {
                        //1.更新之前已经存在的mMarker
                        mMarker.setPosition(latlng);
                    } else {
                        //2.之前没有设置过marker。添加一个新的mMarker
                        LogUtils.dTag(TAG, "update  addMarker， " + latlng);
                        // The marker image is scaled to MARKER_SIZE x MARKER_SIZE (100 x 100
                        // pixels) and titled with the current locationTips, which is an empty
                        // string before any lookup.
                        BitmapDescriptor bitmapDescriptor = resizeMarkerIcon(R.drawable.location_add_edit_map,MARKER_SIZE,MARKER_SIZE);
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(latlng)
                                .title(locationTips)
                                .icon(bitmapDescriptor);
                        mMarker =   mAMap.addMarker(markerOptions);
                        isMarkerAdded =true;
                    }
                    // Also re-shows a marker that an earlier path may have hidden.
                    mMarker.setVisible(true);
                }

                boolean isMarkerAdded = false;
                private final int MARKER_SIZE=100;

                /**
                 * Decodes the drawable and scales it with filtering off, so pixels are sampled
                 * rather than smoothed. It returns null when decoding yields no bitmap or any step
                 * throws.
                 */
                private BitmapDescriptor resizeMarkerIcon(int drawableResId, int width, int height) {
                    try {
                        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), drawableResId);
                        if (originalBitmap != null) {
                            Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, false);
                            return BitmapDescriptorFactory.fromBitmap(resizedBitmap);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    return null;
                }

                private FamilyInfoWindowAmapAdapter mInfoWindowAdapter;

                // 逆地理编码搜索
                private GeocodeSearch mGeocoderSearch;
                /**
                 * Geocoder results and camera callbacks post their marker and info-window changes
                 * here, so map objects are only touched from the thread that created the activity.
                 */
                private Handler myUiHandler = new Handler(); //主线程Handler，用于更新界面

                /**
                 * Last settled camera centre in AMap coordinates. It stays null until the first
                 * onCameraChangeFinish or a restored camera, and while null gotoLocalAdd sends no
                 * "latlng" extra.
                 */
                private LatLng AmapLatLng; //地图中心点，  高德地图坐标
                /**
                 * Address text shown in the info window; empty until a lookup returns.
                 */
                private String locationTips = "";

                /**
                 * Coordinate to edit, converted from the GPS "map_edit" extra. When it is valid,
                 * it takes priority over the phone fix for the initial camera.
                 */
                private LatLng mEditLatLng = null;

                
            /**
             * Animates to the point at zoom 18 if MapUtils.isGpsOk accepts it. The animation is
             * posted to the MapView so it runs after work already queued on that view.
             */
            public void moveToLocation(LatLng latlng) {
                if (retainCameraViewport) {
                    return;
                }
                if (MapUtils.isGpsOk(latlng)) {
                    LogUtils.dTag(TAG, "移动到某个坐标   moveToLocation gps："+ latlng+",amap="+latlng);
                    final LatLng target = latlng;
                    mMapView.post(() -> mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 18.0f)));
                } else {
                    LogUtils.dTag(TAG, "moveToLocation()  locatin.latitude ==0 && locatin.longitude=0 retrun");
                }
            }

            /**
             * Called directly from onCreate with mMapView.getMap(), not by a map-ready callback.
             */
            public void onMapReady(AMap amap) {
            mAMap = amap;

            LogUtils.dTag(TAG, "onMapReady hasLocationPms: " + hasLocationPms);
                // Gestures, language and map type are set before any listener is attached.
                resetMapUISettings();

                //监听地图移动过程中和移动结束后的事件
                mAMap.setOnCameraChangeListener(this);
                //用户拖动地图时，不再保持恢复的视角
                mAMap.setOnMapTouchListener(motionEvent -> {
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                        // Only a drag clears the flag; a tap or an animated move keeps the
                        // restored view protected.
                        retainCameraViewport = false;
                    }
                });
                mAMap.addOnMyLocationChangeListener(this);
                // initLocation posts its camera move, and moveToLocation drops it while a retained
                // camera is being kept.
                initLocation();
                initMarker();  //绘制中心标识点位。

                // Runs last so a saved camera and map type are reapplied after the defaults set
                // above.
                restoreMapViewport();
            }

                @Override
                public void onSaveInstanceState(Bundle outState) {
                    // These keys must match the ones onCreate reads back.
                    outState.putParcelable("selected_address", mGeoCoderAddress);
                    outState.putString("location_tips", locationTips);
                    outState.putParcelable("selected_amap_address", mRegeocodeAddress);
                    // Refreshes the retained camera from the live map so the saved value is
                    // current rather than the one from the last restore.
                    captureMapViewport();
                    outState.putParcelable("map_camera", retainedCameraPosition);
                    outState.putInt("map_type", retainedMapType);
                    super.onSaveInstanceState(outState);
                    // The MapView writes its own state into the same bundle after the activity's
                    // entries.
                    mMapView.onSaveInstanceState(outState);
                }

                private void captureMapViewport() {
                    // Without a map the previous retained values stay as they are.
                    if (mAMap != null) {
                        retainedCameraPosition = mAMap.getCameraPosition();
                        retainedMapType = mAMap.getMapType();
                    }
                }

                private void restoreMapViewport() {
                    if (mAMap == null || retainedCameraPosition == null) {
                        return;
                    }
                    // The map is restored through the content view that mapWindowContinuity was
                    // bound to in onCreate.
                    View target = findViewById(android.R.id.content);
                    if (target == null) {
                        return;
                    }
                    // Copied into a local so the Runnable applies the camera captured now, even if
                    // the field changes before it runs.
                    CameraPosition cameraPosition = retainedCameraPosition;
                    mapWindowContinuity.refresh(target, () -> {
                        // The Runnable may run later, so it checks that the map still exists and
                        // the activity has not been destroyed.
                        if (mAMap != null && !AddAMapActivity.this.isDestroyed()) {
                            if (retainedMapType >= 0) {
                                mAMap.setMapType(retainedMapType);
                            }
                            // moveCamera jumps with no animation, so the restored view appears at
                            // once.
                            mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                    });
                }

                private void setupGeocoderThread() {
                    mGeocoderThread = new HandlerThread("GeocoderThread");
                    mGeocoderThread.start();
                    // handleMessage does nothing; the handler exists only to run posted Runnables
                    // on the background looper.
                    mGeocoderHandler = new Handler(mGeocoderThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                        }
                    };
                }


                /**
                 * Joins the non-empty parts with single spaces in the order country, admin area,
                 * locality, sub-locality, thoroughfare, feature name. For example, country "A",
                 * empty admin area and locality "B" give "A B". With no parts it returns the fixed
                 * "unkown address" text.
                 */
                private String buildAddressString(Address address) {
                    StringBuilder builder = new StringBuilder();
                    final String country = address.getCountryName();
                    final String tempState = address.getAdminArea();
                    address.getSubAdminArea();
                    final String tempCity = address.getLocality();
                    final String tempRegion = address.getSubLocality();
                    final String tempStreet = address.getThoroughfare();
                    final String plainName = address.getFeatureName();
                    if (country != null && !country.isEmpty()) {
                        builder.append(country);
                    }
                    if (tempState != null && !tempState.isEmpty()) {
                        if (builder.length() > 0) builder.append(" ");
                        builder.append(tempState);
                    }
                    if (tempCity != null && !tempCity.isEmpty()) {
                        if (builder.length() > 0) builder.append(" ");
                        builder.append(tempCity);
                    }
                    if (tempRegion != null && !tempRegion.isEmpty()) {
                        if (builder.length() > 0) builder.append(" ");
                        builder.append(tempRegion);
                    }
                    if (tempStreet != null && !tempStreet.isEmpty()) {
                        if (builder.length() > 0) builder.append(" ");
                        builder.append(tempStreet);
                    }
                    if (plainName != null && !plainName.isEmpty()) {
                        if (builder.length() > 0) builder.append(" ");
                        builder.append(plainName);
                    }
                    if (builder.length() > 0) {
                        return builder.toString();
                    }
                    return "unkown address";
                }

                /**
                 * Passes false, so the looked-up address travels with the coordinate.
                 */
                public void onClickGoNext(View v) {
                //移出地图界面，并启动编辑界面
                gotoLocalAdd(false);
            }

                private void releaseGeocoderThread() {
                    try {
                        if (mGeocoderHandler != null) {
                            // Removing pending Runnables first means quitSafely only lets a lookup
                            // that is already running finish.
                            mGeocoderHandler.removeCallbacksAndMessages(null);
                            mGeocoderHandler = null;
                        }
                        if (mGeocoderThread != null) {
                            mGeocoderThread.quitSafely();
                            mGeocoderThread = null;
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    super.onConfigurationChanged(newConfig);
                    // The camera is captured before the relayout, and the flag is then set so the
                    // camera events it triggers cannot move the selection or start new lookups.
                    captureMapViewport();
                    retainCameraViewport = retainedCameraPosition != null;
                    restoreMapViewport();
                }

                @Override
                public void onCreate(Bundle savedInstanceState) {
                    // The layout is set before the base class's onCreate runs.
                    setContentView(R.layout.activity_add_amap);
                    super.onCreate(savedInstanceState);
                    if (savedInstanceState != null) {
                        // The camera and map type are read first so retainCameraViewport is
                        // already set when onMapReady's initLocation tries to move the camera.
                        retainedCameraPosition = savedInstanceState.getParcelable("map_camera");
                        retainedMapType = savedInstanceState.getInt("map_type", -1);
                        retainCameraViewport = retainedCameraPosition != null;
                    }
                    // initExcelData resets AmapLatLng and both addresses, so the saved values must
                    // be restored after this call, as the next block does.
                    initExcelData();
                    if (savedInstanceState != null) {
                        mGeoCoderAddress = savedInstanceState.getParcelable("selected_address");
                        locationTips = savedInstanceState.getString("location_tips", "");
                        mRegeocodeAddress = savedInstanceState.getParcelable("selected_amap_address");
                        if (retainedCameraPosition != null) {
                            // The restored centre becomes the selection at once, so gotoLocalAdd
                            // has a coordinate even if no camera event settles on it.
                            AmapLatLng = retainedCameraPosition.target;
                        }
                    }
                    // Must come before onMapReady, because camera callbacks post lookups to
                    // mGeocoderHandler.
                    setupGeocoderThread();  //创建handleThread
                    mMapView = findViewById(R.id.mv_add_map);
                    mMapView.onCreate(savedInstanceState);
                    onMapReady(mMapView.getMap()); //加载到地图

                    initView();
                    try {
                        // If construction throws, mGeocoderSearch stays null; the fallback query
                        // in getGeoCoderOnePoi then throws inside its own try block, leaving only
                        // the Geocoder path.
                        mGeocoderSearch = new GeocodeSearch(this);
                        mGeocoderSearch.setOnGeocodeSearchListener(this);
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                    mapWindowContinuity.bind(findViewById(android.R.id.content));
                }

                @Override
                public void onDestroy() {
                    // Location updates stop before the base class and the MapView are torn down.
                    deactivate();  //停止并释放手机定位
                    super.onDestroy();
                    mMapView.onDestroy();  //mapView 资源释放
                    releaseGeocoderThread();
                }

                @Override
                public void onMyLocationChange(Location location) {
                    // Only logs; setMyLocationEnabled(false) in resetMapUISettings keeps the map's
                    // own location layer off, and positioning comes from AMapLocationClient.
                    LogUtils.iTag(TAG,"onMyLocationChange===");
                }
                @Override
                public void onPause() {
                    super.onPause();
                    mMapView.onPause();
                }

                /**
                 *  地图移动结束后对应的回调
                 * */
                @Override
                public void onCameraChangeFinish(CameraPosition position) {
                    // 保持恢复的视角时，目标不是保存的位置则不处理
                    if(retainCameraViewport && retainedCameraPosition != null && !position.target.equals(retainedCameraPosition.target)) {
                        // Compares targets exactly, so only a settle on the retained centre itself
                        // is processed while the flag is set.
                        return;
                    }
                    // 进行地址地理信息搜索。
                     AmapLatLng = new LatLng(position.target.latitude, position.target.longitude);

                    LogUtils.iTag(TAG, "onCameraChangeFinish,AmapLatLng=" + AmapLatLng);
                    try {
                        // The lookup is queued on the geocoder thread, so this call returns before
                        // any address is known.
                        getGeoCoderOnePoi(position.target.latitude, position.target.longitude, 200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //显示标志图标于屏幕中心位置（视觉范围）
                    updateMarkersAmap(AmapLatLng);
                    // The info window is shown again only if a drag hid it; the address lookup
                    // shows it too once a result arrives.
                    if(!isInfoWindowShow&&mMarker!=null){
                        myUiHandler.post(() -> {
                            mMarker.showInfoWindow();
                            isInfoWindowShow=true;
                        });
                    }

                }
                /** 地图移动过程中，标志跟随中心点，并隐藏InfoWindow */
                @Override
                public void onCameraChange(CameraPosition position) {
                    // The marker tracks the centre on every intermediate camera change, so it
                    // appears pinned to the middle of the screen.
                    updateMarkersAmap(new LatLng(position.target.latitude, position.target.longitude));
                    // The flag is flipped inside the posted Runnable, so a hide can be posted more
                    // than once before the first one runs.
                    if(isInfoWindowShow&&mMarker!=null){
                            myUiHandler.post(() -> {
                                mMarker.hideInfoWindow();
                                isInfoWindowShow = false;
                            });
                    }

                }
                /**
                 * 手机定位回调
                 */
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // Only successful fixes with both longitude and latitude non-zero are used; a
                    // zero in either one drops the fix.
                    if (location != null && location.getErrorCode()==AMapLocation.LOCATION_SUCCESS) {
                        if((location.getLongitude()!=0)&&(location.getLatitude()!=0)) {
                            LogUtils.dTag(TAG, "activate 手机定位 onLocationChanged new_phone:" + location.getLongitude() + "," + location.getLatitude() + ",getErrorCode=" + location.getErrorCode());
                            phoneLocation = location;
                            LogUtils.iTag(TAG, "onLocationChanged ");
                            myUiHandler.post(() -> {
                                // An edit coordinate wins over the phone fix: when mEditLatLng is
                                // valid the camera stays on the place being edited.
                                if(!MapUtils.isGpsOk(mEditLatLng)) {
                                    moveToLocation(new LatLng(phoneLocation.getLatitude(), phoneLocation.getLongitude()));
                                }
                            });
                        }
                    }
            }

        /**
         * 初始化中心标志和InfoWindow适配器
         */
        private void initMarker() {
            // Called from onMapReady and again from onResume after a return from settings.
            LogUtils.dTag(TAG, "init center Marker");
            // On the first call mMarker is still null because the marker is created by the first
            // camera callback, so this only affects later calls.
            if(mMarker != null) {
                //显示标志图标于屏幕中心位置（视觉范围）
                mMarker.setVisible(true);
            }
            // A new adapter with an empty name replaces any earlier one; the lookups later set the
            // address through setDeviceName.
            mInfoWindowAdapter = new FamilyInfoWindowAmapAdapter(this,"");
            mAMap.setInfoWindowAdapter(mInfoWindowAdapter);
        }

        @Override
        public void onResume() {
            super.onResume();
            mMapView.onResume();
            // Permission and location services are rechecked on every resume because either can
            // change while the user is in settings.
            hasLocationPms = hasPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
            isLocationEnabled = isLocationEnabled();
            LogUtils.dTag(TAG, "onResume hasLocationPms: " + hasLocationPms+",isLocationEnabled="+isLocationEnabled+",isGotoSettingPage="+isGotoSettingPage);
            // Location and the marker are re-initialised only when the user comes back from the
            // dialog's path, everything is now available and the map exists.
            if (isGotoSettingPage && hasLocationPms && isLocationEnabled && mAMap != null) {
                //设置页面或者授权页面返回
                    isGotoSettingPage = false;
                    initLocation();
                    initMarker();
            }

            // The dialog is shown while either permission or location services is missing, and
            // dismissed once both are present.
            if (!isLocationEnabled || !hasLocationPms) {
                showNoLocationDialog();
            } else {
                if (showTipDialog != null && showTipDialog.isShowing()) {
                    showTipDialog.dismiss();
                }
            }
        }

        private void showNoLocationDialog() {
            // If the dialog is already on screen, no second one is created.
            if (showTipDialog != null) {
                if (showTipDialog.isShowing()) {
                    return;
                }
            }
            // The cancel button leaves for LocalAddActivity without an address; the authorization
            // button calls gotoSettingLocation.
            showTipDialog = DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.per_location_close), getString(R.string.comm_cancel),
                    getString(R.string.comm_authorization), view -> {
                        showTipDialog.dismiss();
                        gotoLocalAdd(true);  //jump到LocalAdd、 不带上Address信息。
                    }, view -> {
                        showTipDialog.dismiss();
                        gotoSettingLocation();  //跳转到手机设置界面
                    });
            // This is set when the dialog is shown, not when a button is pressed, so the next
            // resume with location available re-runs initLocation once.
            isGotoSettingPage = true;
        }

                @Override
                public void activate(OnLocationChangedListener onLocationChangedListener) {
                    // Only logs; this LocationSource path starts nothing, and startLocation drives
                    // the phone fix instead.
                    LogUtils.dTag(TAG,"activate=====启动");
                }
                /**
                 * 停止定位;
                 */
                @Override
                public void deactivate() {
                    LogUtils.dTag(TAG,"de activate=====停止手机定位");
                    if (mLocationClient != null) {
                        mLocationClient.stopLocation();
                        mLocationClient.onDestroy();
                    }
                    // Nulling the client lets a later startLocation build a fresh one.
                    mLocationClient = null;
                }

                /** 通过Geocoder 进行地址解析，失败时改用高德逆地理编码 */
                public void getGeoCoderOnePoi(double latitude, double longitude, double radius){
                    LogUtils.dTag(TAG, "搜索地址2 GeoCoder)：" + latitude +"," +longitude + ", radius:"+radius);
                    // Everything below runs on the geocoder thread because
                    // Geocoder.getFromLocation blocks.
                    mGeocoderHandler.post(() -> {
                        try {
                            // The platform Geocoder is given GPS coordinates converted from the
                            // AMap centre.
                            com.google.android.gms.maps.model.LatLng gpsLatLng = MapUtils.getGpsFromAmap(latitude,longitude);
                            Geocoder geocoder = new Geocoder(AddAMapActivity.this, Locale.getDefault());
                            // Only the best match is asked for.
                            List<Address> addresses = geocoder.getFromLocation(gpsLatLng.latitude, gpsLatLng.longitude, 1);
                            if (addresses != null && addresses.size() > 0) {
                                Address address = addresses.get(0);
                                if (address != null) {
                                    // These fields are written here on the worker thread, and the
                                    // UI changes are posted to the main handler.
                                    this.mGeoCoderAddress = address;
                                    this.locationTips = address.getAddressLine(0);
                                    if (mMarker != null && mInfoWindowAdapter != null) {
                                        myUiHandler.post(() -> {
                                            LogUtils.iTag(TAG, "新地址 ：" + locationTips + "，mGeoCoderAddress=" + mGeoCoderAddress.toString());
                                            if (TextUtils.isEmpty(locationTips)) {
                                                mInfoWindowAdapter.setDeviceName(getString(R.string.setting_gpslocation_unknowaddress));
                                                mMarker.setTitle(getString(R.string.setting_gpslocation_unknowaddress));
                                            } else {
                                                mInfoWindowAdapter.setDeviceName(locationTips);
                                                mMarker.setTitle(locationTips);
                                            }
                                            mMarker.showInfoWindow();
                                            isInfoWindowShow = true;
                                        });
                                    }
                                    // Returning skips the AMap fallback once the platform Geocoder
                                    // has produced an address.
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.eTag(TAG, "Geocoder 搜索失败 " + e.getCause() + "," + e.getMessage());
                        }

                        try {
                            // Reached when there are no results, the first Address is null, or the
                            // Geocoder threw. Clearing the platform Address lets gotoLocalAdd fall
                            // back to the regeocode result.
                            this.mGeoCoderAddress = null;
                            LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
                            // Uses a 200 radius with the AMap coordinate type constant. The result
                            // arrives in onRegeocodeSearched.
                            RegeocodeQuery tempQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                            // 异步检索，结果在onRegeocodeSearched()中处理
                            mGeocoderSearch.getFromLocationAsyn(tempQuery);
                            // The query is asynchronous, so this line runs before any result
                            // arrives.
                            LogUtils.dTag(TAG, "搜索地址3 RegeocodeQuery  ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    });
                }

                /**地理编码回调*/
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
                private Dialog showTipDialog;
                private boolean isGotoSettingPage=false;

                /**
                 * Chooses the settings target from the isLocationEnabled field, which onResume
                 * last refreshed.
                 */
                public void gotoSettingLocation() {
                    if (!isLocationEnabled) {
                        //定位服务未打开，跳转到系统定位设置界面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        try {
                            // If the location-source settings screen cannot be started, the
                            // general settings screen is opened instead.
                            startActivity(intent);
                        } catch (Exception e) {
                            //无法打开定位设置界面时，打开系统设置
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    } else {
                        hasLocationPms = hasPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                        // With services on but permission missing, the permission request is
                        // launched; the app permission settings page opens if it is denied.
                        if (!hasLocationPms) {
                            requestPermission();
                        } else {
                            //去手机系统设置开启定位权限入口
                            MobileInfoUtils.gotoAppPermissionSetting(this);
                        }
                    }
                }
                /**
                 * From API level 28 it asks LocationManager; earlier versions read the secure
                 * LOCATION_MODE setting, where 0 (the default if the setting is missing) means
                 * off.
                 */
                private boolean isLocationEnabled() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        return locationManager != null && locationManager.isLocationEnabled();
                    } else {
                        return Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE, 0) != 0;
                    }
                }

                private void initLocation() {
                    // The camera target is chosen in order: a valid edit coordinate, then the last
                    // phone fix if one exists, otherwise nothing.
                    myUiHandler.post(() -> {
                        if(MapUtils.isGpsOk(mEditLatLng)) {
                            moveToLocation(mEditLatLng);
                        }else{
                            if(phoneLocation!=null)
                                moveToLocation(new LatLng(phoneLocation.getLatitude(),phoneLocation.getLongitude()));
                        }
                    });
                    // Permission is checked after the camera move is posted, so an already-known
                    // position is still used without permission.
                    hasLocationPms = hasPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});

                    LogUtils.dTag(TAG, "initLocation hasLocationPms: "+hasLocationPms);
                    //有权限的时候，开始手机定位
                    if(hasLocationPms) {
                        startLocation();
                    }
                }

        /**
         * 开始高德单次定位
         */
        private void startLocation() {
            // Builds a client only when none exists; after a single-shot fix the client stays, so
            // later calls do nothing until deactivate clears it.
            LogUtils.dTag(TAG, "starLocation()  activate 开始手机定位服务" + (mLocationClient == null));
            if (mLocationClient == null) {
                try {
                    //初始化定位
                    mLocationClient = new AMapLocationClient(this);
                } catch (Exception e) {
                    // If the constructor throws, mLocationClient stays null and the next block
                    // throws inside its own try, so a later call tries again.
                    e.printStackTrace();
                }
                //初始化定位参数

                try {
                    // A one-off, high-accuracy request whose result arrives in onLocationChanged.
                    mLocationOption = new AMapLocationClientOption();
                    //单次定位
                    mLocationOption.setOnceLocation(true);
                    //设置定位回调监听
                    mLocationClient.setLocationListener(this);
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//定位精度。
                    //设置定位参数
                    mLocationClient.setLocationOption(mLocationOption);
                    //启动定位
                    mLocationClient.startLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    // An empty result array, as when the request is interrupted, is ignored.
                    if (grantResults.length == 0) return;
                    HashMap<String, Integer> permissionsHashMap = new HashMap<>();
                    int permissionCount = permissions.length;
                    for (int i = 0; i < permissionCount; i++) {
                        // Results are keyed by permission name so each permission is looked up
                        // regardless of its order in the request.
                        permissionsHashMap.put(permissions[i], grantResults[i]);
                    }
                    if (requestCode == PermissionConstant.CODE_FOR_LOCATION_PERMISSION) { //定位授权流程
                        boolean allGranted;
                        try {
                            // Both fine and coarse location must be granted to start locating.
                            allGranted = permissionsHashMap.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                            allGranted = allGranted && permissionsHashMap.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                        } catch (Exception e) {
                            e.printStackTrace();
                            allGranted = true;
                        }
                        LogUtils.dTag(TAG, "onRequestPermissionsResult，CODE_FOR_LOCATION allGranted=" + allGranted);
                        if (allGranted) {
                            hasLocationPms = true;
                            startLocation();
                        } else {
                            hasLocationPms = false;
                            //去手机系统设置开启定位权限入口
                            MobileInfoUtils.gotoAppPermissionSetting(this);
                        }
                    }
                }

                private void gotoLocalAdd(boolean isCancel) {
                    Intent intent = new Intent(this, LocalAddActivity.class);
                    // The selected centre is converted back to GPS coordinates for
                    // LocalAddActivity.
                    LogUtils.dTag(TAG, "goto LocalAdd localInfo="+localInfo+",AmapLatLng="+ AmapLatLng +",isCancel="+isCancel);
                    if (AmapLatLng != null) {
                        com.google.android.gms.maps.model.LatLng gpsLatLng = MapUtils.getGpsFromAmap(AmapLatLng.latitude, AmapLatLng.longitude);
                        // The converted coordinate is also written into the passed LocalInfo so
                        // the Serializable copy below carries it.
                        if(localInfo!=null) {
                            localInfo.setLatitude(gpsLatLng.latitude);
                            localInfo.setLongitude(gpsLatLng.longitude);
                        }
                        intent.putExtra("latlng", gpsLatLng);
                    }
                    if (localInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("localinfo", localInfo);
                        intent.putExtras(bundle);
                    }

                    // A platform Address is sent as "data"; only when there is none does the AMap
                    // result go as "geocode_address". isCancel sends neither.
                    if (!isCancel&&mGeoCoderAddress != null) {
                        intent.putExtra("data", mGeoCoderAddress);
                    }else{
                        if (!isCancel&&mRegeocodeAddress != null) {
                            intent.putExtra("geocode_address", mRegeocodeAddress);
                        }
                    }
                    startActivity(intent);
                    // This activity finishes, so returning from LocalAddActivity does not come
                    // back to the map.
                    finish();
                }

                /** 高德逆地理编码回调，转化地址*/
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // Only the presence of an address decides what happens; rCode appears only in
                    // the log. With no address, nothing changes.
                    if (result != null) {
                        RegeocodeAddress regeocoderResult = result.getRegeocodeAddress();
                        if (regeocoderResult != null) {
                            // This is set whenever AMap answers. mGeoCoderAddress is cleared
                            // before the AMap query, so gotoLocalAdd sends this result.
                            mRegeocodeAddress =  result.getRegeocodeAddress();
                            // The formatted address becomes the info-window text, and an empty one
                            // shows the unknown-address string instead.
                            locationTips =result.getRegeocodeAddress().getFormatAddress();
                            if (mMarker != null && mInfoWindowAdapter != null) {
                                myUiHandler.post(() -> {
                                    LogUtils.iTag(TAG,"新地址 ：" +locationTips+"，getCountryCode="+mRegeocodeAddress.getCountryCode()+"，getCountry="+mRegeocodeAddress.getCountry()+",rCode="+rCode );
                                    if(TextUtils.isEmpty(locationTips)) {
                                        mInfoWindowAdapter.setDeviceName(getString(R.string.setting_gpslocation_unknowaddress));
                                        mMarker.setTitle(getString(R.string.setting_gpslocation_unknowaddress));
                                    }else {
                                        mInfoWindowAdapter.setDeviceName(locationTips);
                                        mMarker.setTitle(locationTips);
                                    }
                                    mMarker.showInfoWindow();
                                    isInfoWindowShow=true;
                                });
                            }
                            return;
                        }
                    }
                }

                public TextView rightTv;
                /**
                 * Refreshed by initView, initLocation, onResume and the permission callbacks;
                 * onResume and initLocation decide from it.
                 */
                public boolean hasLocationPms=false;
                /**
                 * Last accepted fix, reused by initLocation when there is no edit coordinate.
                 */
                private AMapLocation phoneLocation;
                /**
                 * 高德地图的定位
                 */
                private AMapLocationClient mLocationClient = null;
                private AMapLocationClientOption mLocationOption = null;
                /**
                 * Refreshed on each resume; gotoSettingLocation reads it to choose the settings
                 * screen.
                 */
                public boolean isLocationEnabled = false;

                private LocalInfo localInfo;
                private void initExcelData() {
                    // Reads the optional "localinfo" and "map_edit" extras and clears any
                    // selection state, so a fresh screen starts with no centre or address.
                    localInfo = (LocalInfo) getIntent().getSerializableExtra("localinfo");
                    com.google.android.gms.maps.model.LatLng editGpsLatLng = getIntent().getParcelableExtra("map_edit");
                    // The edit coordinate arrives as GPS and is kept in AMap coordinates for the
                    // camera.
                    mEditLatLng = editGpsLatLng != null ? MapUtils.getAmapFromGps(editGpsLatLng) : null;
                    AmapLatLng =null;
                    mGeoCoderAddress = null;
                    mRegeocodeAddress =null;
                    if (localInfo != null) {
                        LogUtils.dTag(TAG, "initExcelData localInfo: " + localInfo.toString()+" ,mEditLatLng="+ mEditLatLng);
                    }
                }

                public  static final int REQUESTCODE = 10002;

                private void requestPermission() {
                    // The result comes back in onRequestPermissionsResult with the same request
                    // code.
                    ActivityCompat.requestPermissions(AddAMapActivity.this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},PermissionConstant.CODE_FOR_LOCATION_PERMISSION);
                }

                private void initView() {
                    // The title shows modify mode when an edit coordinate was passed, and add mode
                    // otherwise.
                    if(mEditLatLng != null)
                        this.setTitle(getString(R.string.comm_modify_location));
                    else
                        this.setTitle(getString(R.string.main_family_add));

                    hasLocationPms = hasPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                }

                private void resetMapUISettings(){
                    LogUtils.dTag(TAG,"reset MapUISettings: ");
                    if(mAMap!=null){
                        UiSettings uiSettings = mAMap.getUiSettings();
                        // All gestures are enabled, including rotate and tilt, while the built-in
                        // zoom buttons are hidden.
                        uiSettings.setAllGesturesEnabled(true);
                        uiSettings.setZoomControlsEnabled(false);
                        uiSettings.setScrollGesturesEnabled(true);
                        uiSettings.setZoomGesturesEnabled(true);
                        uiSettings.setTiltGesturesEnabled(true);
                        // 旋转手势
                        uiSettings.setRotateGesturesEnabled(true);
                        // The map's own location layer stays off; the camera is positioned from
                        // AMapLocationClient fixes instead.
                        mAMap.setMyLocationEnabled(false);
                        setMapLanguage();
                        // Map type 3 is used when UbiaAppUtils.isUcon() is true, and the normal
                        // map otherwise; a restored map type later overrides either.
                        if(UbiaAppUtils.isUcon()) {
                            mAMap.setMapType(3);
                        }else{
                            mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
                        }
                    }

                }

                private void setMapLanguage() {
                    if (mAMap == null) {
                        return;
                    }
                    // English is the default; a device language of "zh" switches the map labels to
                    // Chinese.
                    String lang = "en";
                    String currentLang = Locale.getDefault().getLanguage();
                    if("zh".equals(currentLang)){
                        lang = "zh";//中文
                    } else if("zh_TW".equals(currentLang)||"zh_HK".equals(currentLang)){
                        lang = "zh_TW";
                    }

                    try {
                        // A failure to set the language is caught, so the map keeps its default
                        // labels.
                        mAMap.setMapLanguage(lang);
                        LogUtils.dTag(TAG, "setMapLanguage : " + lang+",currentLang="+currentLang);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
