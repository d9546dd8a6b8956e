/*
 * Lets the user pick a place by panning a Google map under a fixed centre marker, then hands the
 * chosen address to LocalAddActivity. Each time the camera settles, onCameraIdle saves the centre
 * to SharedPreferences and reverse-geocodes it on a background HandlerThread. The result goes back
 * to the UI thread through mUiHandler, where it becomes mGeoCoderAddress and the marker title.
 * When the geocoder's country code is empty or numeric, a server request replaces it. The starting
 * view is chosen in initLocation once onMapReady runs. The camera and map type are captured on
 * save or configuration change and restored afterwards.
 */
package cn.sylato.home.activity.local;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.home.R;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.observation.adapter.FamilyInfoWindowMapAdapter;
import cn.sylato.util.MapWindowContinuity;

import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.http.NewApiHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.util.MapUtils;
import com.sylato.util.MobileInfoUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Receives the camera, my-location and place-selection callbacks itself. setupMapListeners
 * registers only the four camera listeners on the map.
 */
public class AddMapActivity extends BaseSingleActivity implements
        OnMapReadyCallback,
        GoogleMap.OnMyLocationButtonClickListener,
        GoogleMap.OnMyLocationClickListener,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMyLocationChangeListener,
        PlaceSelectionListener{

    private static final String TAG = "AddMapActivity";
    private Geocoder geocoder;
    /**
     * Latest reverse-geocoded address for the map centre. It is written only inside mUiHandler
     * posts, saved in instance state, and read by gotoLocalAdd and doHttpGetLocationGeocoding.
     */
    private Address mGeoCoderAddress;//地理位置信息
    private Dialog showTipDialog;
    /**
     * Width and height in pixels that the marker bitmap is scaled to, so the icon is always 100 by
     * 100.
     */
    private final int MARKER_SIZE = 100;
    private LocalInfo localInfo;
    /**
     * Comes from the "map_edit" intent extra. When non-null, the title becomes the modify text and
     * initLocation centres on it instead of requesting a live fix.
     */
    private Address mEditAddress = null;//编辑传入的位置信息
    /**
     * Created during construction on the main thread, so it posts to the main looper. Geocoder
     * work uses it to hand results back to the views.
     */
    private Handler mUiHandler =new Handler();//UI线程主Handler

    private FusedLocationProviderClient fusedLocationClient;


    //请求码
    public static final int REQUESTCODE = 10001;
    /**
     * Recomputed in initView, onResume and gotoSettingLocation, and set directly from the
     * permission result callback.
     */
    public boolean hasLocationPms = false;
    public boolean isLocationEnabled = false;//位置服务开启
    //地图对象
    private GoogleMap mAMap;
    private int mMapType = GoogleMap.MAP_TYPE_NORMAL;
    private Marker mMarker;
    boolean isMarkerAdded = false;

    private FamilyInfoWindowMapAdapter mInfoWindowAdapter;
    /**
     * Bound to the content view in onCreate. restoreMapViewport hands its camera-restore work to
     * refresh.
     */
    private final MapWindowContinuity mapWindowContinuity = new MapWindowContinuity();
    //地理编码线程
    private HandlerThread mGeocoderThread;
    /**
     * Null after releaseGeocoderThread; onCameraIdle recreates the thread if it finds this null.
     */
    private Handler mGeocoderHandler;
    /**
     * While true, moveToLocation does nothing, so a restored camera is not overwritten by location
     * moves. It is cleared by a gesture, the my-location button or a place selection.
     */
    private boolean retainCameraViewport;
    private CameraPosition retainedCameraPosition;
    /**
     * -1 means no map type was captured; restoreMapViewport applies only values of 0 or more.
     */
    private int retainedMapType = -1;
    /**
     * First address line of the latest geocode; used as the marker title when the marker is
     * created.
     */
    private String locationTips = "";
    private boolean isMapDragging = false;//地图是否已响应拖动


    /**
     * Set whenever the no-location dialog is shown. onResume then reruns initLocation and
     * initMarker once permission, location service and map are all available.
     */
    private boolean isGotoSettingPage = false;//是否已跳转到系统设置页面
    /**
     * Lets the info window be hidden once per camera move start and shown once on the following
     * idle.
     */
    private boolean isInfoWindowShow = true;//信息窗口是否显示

    /**
     * Static, so it outlives this activity within the process. initLocation prefers it over the
     * saved camera centre, and onMyLocationChange moves the camera only while it is null.
     */
    private static Location LOCATION;//缓存上次定位的位置

    public static Address getGeoCoderAddress(AddMapActivity addMapActivity) {
        return addMapActivity.mGeoCoderAddress;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the map is requested, so retainCameraViewport is already true when
        // onMapReady runs initLocation. The restored camera then wins over any location move.
        if (savedInstanceState != null) {
            retainedCameraPosition = savedInstanceState.getParcelable("map_camera");
            retainedMapType = savedInstanceState.getInt("map_type", -1);
            retainCameraViewport = retainedCameraPosition != null;
        }
        setContentView(R.layout.activity_add_map);
        // Runs before initView, which chooses the title from mEditAddress.
        initExcelData();
        if (savedInstanceState != null) {
            mGeoCoderAddress = savedInstanceState.getParcelable("selected_address");
            locationTips = savedInstanceState.getString("location_tips", "");
        }
        // The worker must exist before the first onCameraIdle posts geocoding work to it.
        setupGeocoderThread();
        geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        //初始化地图控制器对象
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mv_add_map)).getMapAsync(this);



        // The Play services status is only logged; nothing is gated on it.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            LogUtils.dTag(TAG, "google SUCCESS ");
        }
        LogUtils.dTag(TAG, "google server " + status);

        // 定位客户端
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        initView();
        mapWindowContinuity.bind(findViewById(android.R.id.content));

    }

    private void initExcelData() {
        // Optional extra; gotoLocalAdd updates its coordinates and sends it back on.
        localInfo =
                (LocalInfo) getIntent().getSerializableExtra("localinfo");
        mEditAddress = getIntent().getParcelableExtra("map_edit");
        if (localInfo != null){
            LogUtils.dTag(TAG,"initExcelData localInfo: "+localInfo.toString());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // 位置信息发生变化需要更新地图定位信息
        this.hasLocationPms = hasPermissions(new String[]{
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"});
        this.isLocationEnabled = isLocationEnabled();
        LogUtils.dTag(TAG, "onResume hasLocationPms: " + hasLocationPms+",isLocationEnabled="+isLocationEnabled+",isGotoSettingPage="+isGotoSettingPage);

        // After a trip to settings, initialisation reruns only when everything is ready; otherwise
        // the flag stays set for the next resume.
        if (isGotoSettingPage) { //去系统设置页重新
            if (hasLocationPms && isLocationEnabled && mAMap != null) {
                initLocation();
                initMarker();
                isGotoSettingPage = false;
            }
        }
        // Shown on every resume while location is unavailable; showNoLocationDialog itself skips
        // creation if the dialog is already visible.
        if (!isLocationEnabled || !hasLocationPms) { //未开启地图定位
            //提示界面
            showNoLocationDialog();
        } else {
            if (showTipDialog != null && showTipDialog.isShowing()) {
                showTipDialog.dismiss();
            }
        }

    }


    private void initView() {
        if (mEditAddress != null) { //编辑位置
            setTitle(getString(R.string.comm_modify_location));
        } else {
            setTitle(getString(R.string.main_family_add));
        }

        hasLocationPms = hasPermissions(new String[]{
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"});
    }

    /**
     * 初始化marker
     */
    private void initMarker() {
        LogUtils.dTag(TAG,"init center Marker");
            // On the first call the marker usually does not exist yet; updateMarkersAmap creates
            // it on the first camera move or idle.
            if (mMarker != null) {
                mMarker.setVisible(true);
            }
        //自定义 InfoWindow 类
        mInfoWindowAdapter = new FamilyInfoWindowMapAdapter(this, "");
        mAMap.setInfoWindowAdapter(mInfoWindowAdapter);

    }

    /**
     * 获取并移动地图中心经纬度
     */
    public void moveToLocation(LatLng location) {
        // Skipped while a restored viewport must be kept, e.g. right after rotation.
        if (retainCameraViewport) {
            return;
        }
        // Moves only when the map exists and MapUtils.isGpsOk accepts the point, animating to zoom
        // 18.
        if (mAMap != null && MapUtils.isGpsOk(location)) {

            CameraPosition.Builder camerabd = new CameraPosition.Builder();
            camerabd.target(location);
            camerabd.zoom(18);
            CameraPosition cameraUpdate = camerabd.build();
            mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraUpdate));
        } else {
            LogUtils.dTag(TAG,"moveToLocation()  locatin.latitude ==0 && locatin.longitude=0 retrun");
        }
    }


    private void setupGeocoderThread() {
        // 创建工作线程
        mGeocoderThread = new HandlerThread("GeocoderThread");
        mGeocoderThread.start();
        // handleMessage is empty; the worker only runs Runnables given to post.
        mGeocoderHandler = new Handler(mGeocoderThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
            }
        };
    }


    private void releaseGeocoderThread() {
        try {
            if (mGeocoderHandler != null) {
                // Drops geocoding runnables still queued, so quitSafely lets at most the one
                // already running finish.
                mGeocoderHandler.removeCallbacksAndMessages(null);
                mGeocoderHandler = null;
            }
            if (mGeocoderThread != null) {
                mGeocoderThread.quitSafely();
                mGeocoderThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*************     以下是某判断 ********************************/
    private boolean isLocationEnabled() {
        // From API 28, LocationManager.isLocationEnabled is used. Older versions read the secure
        // LOCATION_MODE setting, defaulting to 0 (off). A null manager yields false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                return locationManager.isLocationEnabled();
            }
        } else {
            int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }
        return false;
    }


    /*************     以下是请求某些权限 **********************************/
    private void requestPermission() {
        String[] permission = {
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"};
        // The result arrives in onRequestPermissionsResult with CODE_FOR_LOCATION_PERMISSION.
        ActivityCompat.requestPermissions(AddMapActivity.this, permission,
                PermissionConstant.CODE_FOR_LOCATION_PERMISSION);

    }

    /**
     * 用于处理权限请求后的回调。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers empty results when the request is interrupted, and nothing is changed
        // then.
        if (grantResults.length > 0) {
            Map<String, Integer> map = new HashMap<>();
            for (int i = 0; i < permissions.length; i++) { //permissions\grantResults长度是一样
                map.put(permissions[i], grantResults[i]);
            }
            if (requestCode == PermissionConstant.CODE_FOR_LOCATION_PERMISSION) {//定位权限
                boolean allGranted = true;
                try {
                    // Both permissions must report 0, which is PackageManager.PERMISSION_GRANTED.
                    allGranted = map.get(Manifest.permission.ACCESS_FINE_LOCATION).intValue() == 0 && map.get(Manifest.permission.ACCESS_COARSE_LOCATION).intValue() == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.dTag(TAG,"onRequestPermissionsResult，CODE_FOR_LOCATION allGranted=" + allGranted);
                if (allGranted) {//已获取权限，启用地图定位
                    hasLocationPms = true;
                    // Only a map that is already ready gets the fix; enableMyLocation checks
                    // mAMap.
                    enableMyLocation();//启用地图定位
                } else {
                    hasLocationPms = false;
                }

            }
        }

    }


    /**
     * 获取当前位置信息
     */
    @SuppressLint({"MissingPermission"})
    //移动到当前位置，第一次移动到当前位置（如果有定位权限）
    private void getCurrentLocation() {
        // getLastLocation can succeed with null when no fix is cached, and nothing moves then. A
        // real fix is cached in LOCATION before the camera moves.
        fusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
            if (location != null) {
                LOCATION = location;
                LogUtils.dTag(TAG, "getCurrentLocation()  moveToLocation:" + location.getLatitude() + "," + location.getLongitude());
                moveToLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        });

    }


    /**
     * 更新定位点
     */
    private void enableMyLocation() {
        // 检查权限是否已经启用
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mAMap != null) {
                // 更新定位点
                getCurrentLocation();
            }
        }
    }



    //更新地图中心点标记
    private void updateMarkersAmap(LatLng latLng) {
        // Coordinates (0,0) are treated as no position, so no marker is placed there.
        if (mAMap == null || latLng == null || (latLng.latitude == 0.0 && latLng.longitude == 0.0)) {
            LogUtils.dTag(TAG, "update Markers () 错误mMap == null");
            return;
        }
        // A single marker is reused. It is created lazily with the scaled icon and current
        // locationTips as title, then moved on later calls.
        if (mMarker != null) {
            mMarker.setPosition(latLng);
        } else {
            LogUtils.dTag(TAG, "update  addMarker， " + latLng);
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.location_add_edit_map);
            BitmapDescriptor descriptor = resizeMarkerIcon(bmp, MARKER_SIZE, MARKER_SIZE);
            mMarker = mAMap.addMarker(new MarkerOptions().position(latLng).title(locationTips).icon(descriptor));
            isMarkerAdded = true;
        }
        mMarker.setVisible(true);

    }

    private BitmapDescriptor resizeMarkerIcon(Bitmap original, int width,
                                              int height) {
        // Returns null when decoding or scaling fails, and the marker is still added with that
        // descriptor.
        if (original != null) {
            try {
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(original, width,
                        height, false);
                return BitmapDescriptorFactory.fromBitmap(resizedBitmap);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }



    /*************    OnCameraIdleListener地图静止   */
    //当地图停止移动后调用此接口
    @Override
    public void onCameraIdle() {
        // Proceeds when no viewport is being retained, or once the camera has reached the retained
        // target. For example, after rotation with retained target A, idle events at any other
        // target are ignored until the camera sits at A.
        if (!retainCameraViewport || retainedCameraPosition == null || mAMap.getCameraPosition().target.equals(retainedCameraPosition.target)) {
            LogUtils.dTag(TAG, "onCameraIdle");
            //获取现在地图的中心点
            CameraPosition cameraEndPosition = mAMap.getCameraPosition();
            // Re-shows the info window that onCameraMoveStarted hid.
            if (!isInfoWindowShow && mMarker != null) {
                mUiHandler.post(() -> {
                    mMarker.showInfoWindow();
                    isInfoWindowShow = true;
                });
            }
            if (cameraEndPosition != null) {
                LatLng centerLatLng = cameraEndPosition.target;
                final double latitude = centerLatLng.latitude;
                final double longitude = centerLatLng.longitude;
                updateMarkersAmap(centerLatLng);
                // Recreates the worker if releaseGeocoderThread already ran.
                if (mGeocoderHandler == null) {
                    setupGeocoderThread();
                }
                mGeocoderHandler.post(() -> {
                    try {
                        // Saved before geocoding, so the next launch's fallback in initLocation
                        // has this centre even if geocoding throws.
                        saveCameraLocation(latitude,longitude);
                        // getFromLocation blocks and may use the network, which is why this runs
                        // on the worker. At most one result is asked for.
                        List<Address> fromLocationList = geocoder.getFromLocation(latitude, longitude, 1);
                        if (fromLocationList != null && fromLocationList.size() > 0) {

                            final Address address = fromLocationList.get(0);
                            Matcher isNum = null;
                            // [0-9]* matches an empty or all-digit string. "CN" does not match, so
                            // no server call is made. "123" matches, so the server is asked. A
                            // missing code leaves isNum null, which also triggers the request.
                            if (!TextUtils.isEmpty(address.getCountryCode())) {
                                isNum = Pattern.compile("[0-9]*").matcher(address.getCountryCode());
                            }
                            //国家代码缺失或无效时向服务器请求
                            if (isNum == null || isNum.matches()) {

                                // Sets the address first so doHttpGetLocationGeocoding reads this
                                // result.
                                mUiHandler.post(() -> {
                                    mGeoCoderAddress = address;
                                    doHttpGetLocationGeocoding();
                                });
                                // The country code is filled in later by
                                // doHttpGetLocationGeocoding; the locationTips and marker update
                                // below still run.
                            }


                            // Runs after the post above on the same queue. The address line
                            // becomes the tips, and an empty line shows the unknown-address string
                            // instead.
                            mUiHandler.post(() -> {
                                mGeoCoderAddress = address;
                                locationTips = mGeoCoderAddress.getAddressLine(0);
                                LogUtils.iTag(TAG, "新地址 ,mAddress=" + mGeoCoderAddress.toString());

                                if (mMarker != null) {
                                    if (TextUtils.isEmpty(locationTips)) {
                                        mInfoWindowAdapter.setDeviceName(getString(R.string.setting_gpslocation_unknowaddress));
                                        mMarker.setTitle(getString(R.string.setting_gpslocation_unknowaddress));
                                    } else {
                                        mInfoWindowAdapter.setDeviceName(locationTips);
                                        mMarker.setTitle(locationTips);
                                    }
                                    mMarker.showInfoWindow();
                                }
                            });
                        }

                    } catch (Exception e) {
                        // Any failure, including a geocoder IOException, shows a short toast and
                        // closes the wait dialog.
                        mUiHandler.post(() -> {
                            Toast.makeText(getBaseContext(), "no network ", Toast.LENGTH_SHORT).show();
                            dismissWaitDialog();
                        });
                    }
                });
            }
        }

    }

    /**
     * 手动保存当前地图位置
     */
    private void saveCameraLocation(double latitude,double longitude) {
        // Stored as strings and written asynchronously with apply.
        SharedPreferences pref = getSharedPreferences("map_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("map_camera_latitude", String.valueOf(latitude));
        editor.putString("map_camera_longitude", String.valueOf(longitude));
        editor.apply();
    }

    /**
     * 获取保存的地图位置纬度
     */
    private double getCameraLocationLatitude() {
        SharedPreferences prefs = getSharedPreferences("map_config", MODE_PRIVATE);
        String latitude = "0";
        // The default "0" parses to 0.0, which initLocation treats as no saved position;
        // unparsable text also gives 0.0.
        latitude = prefs.getString("map_camera_latitude", latitude);
        try {
            return Double.parseDouble(latitude);
        } catch (NumberFormatException e) {
            return 0.0;
        }

    }

    /**
     * 获取保存的地图位置经度
     */
    private double getCameraLocationLongitude() {
        SharedPreferences prefs = getSharedPreferences("map_config", MODE_PRIVATE);
        String longitude = "0";
        // Same 0.0-means-unset rule as the latitude read.
        longitude = prefs.getString("map_camera_longitude", longitude);
        try {
            return Double.parseDouble(longitude);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }




    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops geocoding work after the activity is torn down.
        releaseGeocoderThread();
    }


    /**
     * 显示提示界面1
     */
    private void showNoLocationDialog() {
        if (showTipDialog != null && showTipDialog.isShowing()) {
            return;
        }
        // The first listener, paired with the cancel label, goes straight to LocalAddActivity
        // without the "data" address. The second opens settings.
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddMapActivity.this, null, getString(R.string.per_location_close), getString(R.string.comm_cancel), getString(R.string.comm_authorization), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTipDialog.dismiss();
                gotoLocalAdd(true);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTipDialog.dismiss();
                gotoSettingLocation();
            }
        });
        // Set as soon as the dialog appears, whether or not the user actually opens settings.
        isGotoSettingPage = true;
    }
    /**
     * 跳转到应用权限设置页
     */
    public void gotoSettingLocation() {
        Intent intent;
        // The location service switch is handled first. If no activity handles the location
        // settings action, the general settings screen opens instead.
        if (!isLocationEnabled) {//未开启位置服务,先跳转到位置设置
            intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            try {
                startActivity(intent);
            } catch (Exception ex) {
                intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        } else {
            //未开启权限则请求权限，然后跳转权限设置界面
            hasLocationPms = hasPermissions(new String[]{
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"});
            // Requests missing permissions and also opens the app's permission settings page in
            // the same call.
            if (!hasLocationPms) {
                requestPermission();
            }
            MobileInfoUtils.gotoAppPermissionSetting(this);
        }
    }


    /*************    以下是地图的某些回调 **********************************/
    @Override
    public boolean onMyLocationButtonClick() {
        //显示现在的地点
        retainCameraViewport = false;
        // Returning false keeps the map's default move to the user's location; clearing the flag
        // lets moveToLocation act again.
        return false;
    }

    @Override
    public void onMyLocationClick(@NonNull Location location) {
    }


    /**
     * 在初次启动时，当收到第一个位置信息时，调用该方法，然后移动到当前定位点
     * 这里要注意在onMyLocationChange方法中同样也不会去更新地址信息。
     *
     * @param location
     */
    @Override
    public void onMyLocationChange(@Nullable Location location) {

        //有时候返回的数据lat和lon都是0.0，需要过滤
        if (location != null &&  location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
            LogUtils.dTag(TAG,"onMyLocationChange " + location);
            mAMap.setOnMyLocationChangeListener(null);
            // Moves only when no fix was cached, because initLocation has already centred on a
            // cached LOCATION.
            if (LOCATION == null) {
                //初次启动时，按照GoogleMap原地图效果，定位到当前位置
                moveToLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            }
            LOCATION = location;

        } else {
            LogUtils.dTag(TAG, "onMyLocationChange location error");
        }


    }

    @Override
    public void onCameraMove() {
        // Keeps the marker on the centre during the move, so it appears fixed while the map slides
        // under it.
        CameraPosition cameraEndPosition = mAMap.getCameraPosition();
        if (cameraEndPosition != null) {
            LatLng centerLatLng = cameraEndPosition.target;
            updateMarkersAmap(centerLatLng);
        }
    }

    @Override
    public void onCameraMoveCanceled() {

    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // A user gesture ends viewport retention, so later location moves and idle geocoding apply
        // again.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {//手势滚动
            retainCameraViewport = false;
        }
        LogUtils.dTag(TAG, "onCameraMoveStarted " + reason + ",isInfoWindowShow="+isInfoWindowShow);

        // Hidden once per move; onCameraIdle shows it again and resets the flag.
        if (isInfoWindowShow && mMarker != null){
            mUiHandler.post(() -> {
                mMarker.hideInfoWindow();
                isInfoWindowShow = false;
            });
        }
    }

    @Override
    public void onError(@NonNull Status status) {

    }

    // 移动到选中的地点
    @Override
    public void onPlaceSelected(@NonNull Place place) {
        // Selecting a place overrides any retained viewport and animates to it at zoom 15.
        retainCameraViewport = false;
        LatLng latLngPlace = new LatLng(place.getLatLng().latitude, place.getLatLng().longitude);
        mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLngPlace).zoom(15.0F).build()));

    }






    /************  以下是底部按钮  *************************/

    public void onClickGoNext(View view) {
        // Forwards with the full address, unlike the dialog's cancel path.
        gotoLocalAdd(false);
    }

    /**
     * disLoclaInfo true omits the "data" address but still sends "latlng" and localInfo. The
     * activity finishes after starting LocalAddActivity, so it is not kept on the back stack.
     */
    private void gotoLocalAdd(boolean disLoclaInfo) {
        Intent intent = new Intent(AddMapActivity.this, LocalAddActivity.class);
        if (!disLoclaInfo){
            if (mGeoCoderAddress != null)
                intent.putExtra("data", mGeoCoderAddress);
        }
        if (mGeoCoderAddress != null) {
            intent.putExtra("latlng", new LatLng(mGeoCoderAddress.getLatitude(), mGeoCoderAddress.getLongitude()));
            if (localInfo != null) { //传入的数据要回传回去
                // Writes the chosen coordinates into the passed-in LocalInfo before it is sent on.
                localInfo.setLatitude(mGeoCoderAddress.getLatitude());
                localInfo.setLongitude(mGeoCoderAddress.getLongitude());
            }
        }
        if (localInfo != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("localinfo", localInfo);
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    private void doHttpGetLocationGeocoding() {
        if (mGeoCoderAddress != null) {
            LogUtils.dTag(TAG,"Geocoder country code missing or invalid; requesting server geocoding");
            // Captured so the response writes the country code into the address that was current
            // at request time, even if mGeoCoderAddress changes before the reply.
            final Address requestAddress = mGeoCoderAddress;


            Map<String, String> requestMap = new LinkedHashMap<>();
            requestMap.put("latitude",String.valueOf(mGeoCoderAddress.getLatitude()));
            requestMap.put("longitude",String.valueOf(mGeoCoderAddress.getLongitude()));
            // Results are requested in English regardless of device locale.
            requestMap.put("lang","en");

            NewApiHttpClient.getInstance().getLocationGeocoding(this, requestMap, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int arg0, Throwable arg2, String arg3) {
                    LogUtils.dTag("guo..", "getLocationGeocoding onFailure:" + arg3);
                    dismissWaitDialog();
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int arg0, JSONObject response) {
                    LogUtils.dTag("guo..", "getLocationGeocoding response:" + response);
                    // The wait dialog is closed on both success and failure.
                    dismissWaitDialog();
                    try {
                        JsonElement jsonElement = new JsonParser().parse(response.toString());
                        JsonObject jsonObj = jsonElement.getAsJsonObject();

                        // Expects data.results[].address_components[] with "types" and
                        // "short_name". Any missing member throws and is only logged.
                        JsonArray jsonArray = jsonObj.getAsJsonObject("data").getAsJsonArray("results");
                        // 遍历results数组
                        for (JsonElement result : jsonArray) {
                            JsonObject resultObj = result.getAsJsonObject();
                            JsonArray addressComponents = resultObj.getAsJsonArray("address_components");
                            // 遍历address_components数组
                            for (JsonElement component : addressComponents) {
                                JsonObject componentObj = component.getAsJsonObject();
                                JsonArray types = componentObj.get("types").getAsJsonArray();
                                // 检查types数组是否包含"country"
                                for (JsonElement type : types) {
                                    // Only the first component typed "country" is used. Its
                                    // short_name replaces the country code on the address the
                                    // request was made for.
                                    if ("country".equals(type.getAsString())) {
                                        // 找到国家代码
                                        String shortCode = componentObj.get("short_name").getAsString();
                                        requestAddress.setCountryCode(shortCode);
                                        LogUtils.iTag("lxw", componentObj.get("short_name").getAsString());

                                        // Returning leaves onSuccess entirely, so all outer loops
                                        // stop at the first country component.
                                        return; // 找到后退出循环
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.iTag("lxw", e.getMessage());
                    }
                }
            });
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Restored in onCreate so a recreated activity keeps the chosen address and title.
        outState.putParcelable("selected_address", mGeoCoderAddress);
        outState.putString("location_tips", locationTips);
        // Captures the live camera first, so the saved position is current rather than the last
        // restored one.
        captureMapViewport();
        outState.putParcelable("map_camera", retainedCameraPosition);
        outState.putInt("map_type", retainedMapType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The live camera is captured and then reapplied through restoreMapViewport.
        // retainCameraViewport blocks location moves from overriding it meanwhile.
        captureMapViewport();
        retainCameraViewport = retainedCameraPosition != null;
        restoreMapViewport();
    }

    private void captureMapViewport() {
        // Without a ready map the previous retained values are kept.
        if (mAMap != null) {
            retainedCameraPosition = mAMap.getCameraPosition();
            retainedMapType = mAMap.getMapType();
        }
    }

    private void restoreMapViewport() {
        // Nothing is restored without a map, a captured camera or a content view.
        if (mAMap == null || retainedCameraPosition == null || findViewById(android.R.id.content) == null) {
            return;
        }
        CameraPosition cameraPosition = retainedCameraPosition;
        // The camera value is copied into a local before the callback runs. The callback checks
        // again that the map exists and the activity is not destroyed.
        mapWindowContinuity.refresh(findViewById(android.R.id.content), () -> {
            if (mAMap == null || isDestroyed()) {
                return;
            }
            if (retainedMapType >= 0) {
                mAMap.setMapType(retainedMapType);
            }
            // moveCamera jumps without animation, so the restored view appears immediately.
            mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        });
    }

    /**
     * 地图加载完成后的回调，设置地图类型、样式和监听，并定位
     */
    @Override
    public void onMapReady(GoogleMap aMap) {
        mAMap = aMap;
        // The raw map_style_dark style is applied only when UbiaAppUtils.isUcon() returns true. A
        // missing resource is logged and the default style kept.
        if (UbiaAppUtils.isUcon()){
            mMapType = GoogleMap.MAP_TYPE_NORMAL;
        }else{
            mMapType = GoogleMap.MAP_TYPE_NORMAL;
        }
        LogUtils.iTag(TAG, "onMapReady =============mMapType=" + mMapType);
        mAMap.setMapType(mMapType);
        if (UbiaAppUtils.isUcon()){
            try {
                mAMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_dark));
            } catch (Resources.NotFoundException e) {
                // 这个异常不应该发生，除非资源文件被删除
                LogUtils.eTag(TAG, "map style error="+e.getMessage());
            }
        }

        // Order matters here. Listeners go first, then initLocation's moves and the marker.
        // restoreMapViewport comes last, so a retained camera overrides the initial position.
        setupMapListeners();
        initLocation();
        initMarker();//初始化地图中心点图标
        restoreMapViewport();//恢复地图位置到变化前的位置
    }

    private void initLocation() {
        // Priority order is the edited address, then the cached fix from this process, then the
        // last saved camera centre. The live fix is requested afterwards when permission exists
        // and no address is being edited.
        if (mEditAddress != null) {//编辑
            // Editing takes priority; the live fix below is skipped in this case.
            moveToLocation(new LatLng(mEditAddress.getLatitude(),mEditAddress.getLongitude()));
        } else if (LOCATION != null) {
            LogUtils.dTag(TAG, "locality location " + LOCATION.toString());
                //如果上次缓存的定位不为空，则移动到这个点
                moveToLocation(new LatLng(LOCATION.getLatitude(), LOCATION.getLongitude()));
        } else if (getCameraLocationLatitude() != 0 && getCameraLocationLongitude() != 0){ //上次缓存的地图经纬度不为空
            moveToLocation(new LatLng(getCameraLocationLatitude(),getCameraLocationLongitude()));
        }
        // With permission, the last known fix is fetched asynchronously and may move the camera
        // again after the cached position.
        if (hasLocationPms && mEditAddress == null) {//如果有定位权限，则获取当前定位点
            enableMyLocation();
        }
    }

    /**
     * 初始化地图上的相关事件
     * googleMap
     */
    private void setupMapListeners() {
        // Only camera listeners are registered here; onMyLocationChange and the my-location
        // callbacks get no listener from this method.
        mAMap.setOnCameraMoveStartedListener(this);
        mAMap.setOnCameraMoveCanceledListener(this);
        mAMap.setOnCameraMoveListener(this);
        mAMap.setOnCameraIdleListener(this);
    }
}
