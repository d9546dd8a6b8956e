/*
 * Shows a Google Map with one device marker and, during playback, a green track line, all driven
 * by the device's GPS/LBS records and by bus events. onCreateView reads the "uid" and
 * "MapFragmentBelongs" arguments and requests the map asynchronously. onMapReady then sets up
 * camera listeners, handles location permission and calls buildDataAndDrawGpsPath, which rebuilds
 * the path lists from mTFOnlineGpsList, draws the line and places the marker through addMarker.
 * Subscriptions made in registerRxBus later move that marker from live decoded coordinates,
 * playback progress, image GPS and timeline clip changes. The fields mMarker, lastLatLng,
 * isMarkerAdded and isMapDragging are shared by all these paths.
 */
package cn.sylato.player.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseSingleFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.bean.EventResult;
import cn.sylato.mv.data.busevent.DecodeLatLngEventBus;
import cn.sylato.mv.data.busevent.PlayerEventFinishMapFragment;
import cn.sylato.mv.data.busevent.PlayerEventIFrameProgress;
import cn.sylato.mv.data.busevent.PlayerEventImageGps;
import cn.sylato.mv.data.busevent.PlayerEventOnGetTFOnlineGpsList;
import cn.sylato.mv.data.busevent.TFFileEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.adapter.GCalibrationCustomInfoWindowAdapter;
import cn.sylato.player.bean.GpsProgressItem;
import cn.sylato.player.bean.UbiaLatLng;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.player.viewmodel.PlayerMp4ViewModel;
import cn.sylato.util.FileUtils;
import cn.sylato.util.JpegGpsParser;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.Mp4TFPlayerManager;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sylato.util.IOTypeRespHelper;
import com.sylato.util.bean.UBIA_IO_RECORD_GPS_ITEM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 地图-基于 Google Maps
 */
public class MapFragment extends BaseSingleFragment implements OnMapReadyCallback
        , View.OnClickListener
        , GoogleMap.OnMyLocationClickListener
        , GoogleApiClient.ConnectionCallbacks
        , GoogleApiClient.OnConnectionFailedListener {

    /**
     * Turns true whenever a marker is placed, and buildDataAndDrawGpsPath resets it to false.
     * addMarker zooms the camera only while it is true, and the phone-location fallback in
     * requestLocationMyPhone runs only while it is false.
     */
    boolean isMarkerAdded = false;
    /**
     * The identity hash is appended so log lines from different instances of this fragment can be
     * told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Side in pixels of the plain device icon. The same size is used for the avatar that is drawn
     * inside the LBS icon.
     */
    private final int MARKER_SIZE = 88;
    /**
     * Side in pixels of the LBS circle background. With an 88 px avatar centred in it, 28 px of
     * ring shows on every side, since (144 - 88) / 2 = 28.
     */
    private final int LBS_BG_SIZE = 144;
    /**
     * Null until onMapReady runs. drawGpsPath, drawLbsPath, addMarker and updateMarkersMap all
     * return early while it is null.
     */
    private GoogleMap mMap;
    private String mDevUID;
    /**
     * Compared against "cloudPlayback", "album", "TFOnline" and "live". Any other value draws no
     * path, but a marker is still placed.
     */
    private String mMapFragmentBelongs;  //地图类型，电子回放 sdcard TF Online
    /**
     * Recreated on each requestLocationMyPhone call that runs with a connected client and a
     * granted permission.
     */
    FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Built only in enableMyLocation, after fine location is granted. Its onConnected callback
     * starts the phone location request, and onDestroy disconnects it.
     */
    private GoogleApiClient mGoogleApiClient;  //定位
    private View layout_2;
    private TextView tipTv;
    /**
     * Snapshot taken in onMapReady. It is true only when both location permissions are granted,
     * and it picks between requesting permission and enabling location.
     */
    private boolean hasLocation;
    private ImageView orientationIv;
    private ImageView ivCompass;
    private ImageView ivLbs;
    private ImageView ivGps;
    /**
     * The single device marker on the map. buildDataAndDrawGpsPath and addMarkerFromPicGps remove
     * it before placing a new one; updateMarkersMap moves it and swaps its icon.
     */
    private Marker mMarker;
    /**
     * Latest position used for the marker and the camera. The bottom-left orientation button
     * returns to it, and it is passed on when the GPS toggle is switched off.
     */
    private LatLng lastLatLng;
    private TextView tvLbsTip;
    /**
     * Holds at most one polyline, because polyLine replaces the list and adds the line only when
     * it has points.
     */
    private List<Polyline> mPolyline;
    /**
     * Stays 0 until a last-known location arrives. onClick treats a 0 latitude or longitude as
     * having no phone position.
     */
    private double lastLatitudeMyPhone; //手机最后定位
    private double lastLongitudeMyPhone; //手机最后定位
    private GCalibrationCustomInfoWindowAdapter mInfoWindowAdapter;
    private ImageView map_img;
    private Geocoder geocoder;
    private Disposable mDisposable;

    /**
     * Playback position in seconds from the clip start. It is compared with
     * GpsProgressItem.getSecond() to choose the marker position.
     */
    private int mCurrentSecond;
    /**
     * Set when a timeline clip changes. Its start time is subtracted from absolute playback
     * timestamps to get mCurrentSecond.
     */
    private EventResult eventResultForTimeline;
    /**
     * Filled in addMarker when a device with mDevUID is found, and otherwise stays null. When it
     * is null, marker titles come from the played file path instead of the device nickname.
     */
    private DeviceInfo deviceInfo;
    /**
     * Latitude/longitude of the first parseable geo point whose source contains "gps". The GPS
     * toggle shows this point when selected; it stays null if no such point parsed.
     */
    private LatLng deviceLastGps = null;
    /**
     * Set true together with deviceLastGps. The GPS toggle button is shown on withGps == 2 live
     * events only when this is set.
     */
    private boolean deviceHasLastGps = false;
    /**
     * Set true at the start of every camera move, whatever its reason, and false on cancel or
     * idle. While true, updateMarkersMap does not recentre the camera.
     */
    private boolean isMapDragging = false;  //地图是否拖动
    /**
     * The four lists below are rebuilt by buildGpsAndLbsPathList. The two LBS lists are reassigned
     * only in the branch that splits GPS from LBS; otherwise they keep their earlier contents,
     * which start empty.
     */
    private ArrayList<UbiaLatLng> mGpsPathList = new ArrayList<>();
    private ArrayList<UbiaLatLng> mLbsPathList = new ArrayList<>();
    private ArrayList<GpsProgressItem> mGpsProgressList = new ArrayList<>();
    private ArrayList<GpsProgressItem> mLbsProgressList = new ArrayList<>();
    private RelativeLayout map_btn_rl;
    /**
     * Holds the reference to IOTypeRespHelper.sRecordGpsItems taken in onMapReady or on a
     * track-list event, not a copy. It is set to null when a timeline clip changes.
     */
    private List<UBIA_IO_RECORD_GPS_ITEM> mTFOnlineGpsList; // TF卡回放 gps 列表

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the root view are not resolved
        // against the container.
        layout_2 = inflater.inflate(R.layout.player_fragment_map,null);
        tipTv = layout_2.findViewById(R.id.tv_tip);
        map_btn_rl = layout_2.findViewById(R.id.map_btn_rl);
        map_btn_rl.setOnClickListener(this);
        orientationIv = layout_2.findViewById(R.id.iv_orientation);
        ivCompass = layout_2.findViewById(R.id.iv_compass);
        ivLbs = layout_2.findViewById(R.id.iv_lbs);
        ivGps = layout_2.findViewById(R.id.iv_gps);
        tvLbsTip = layout_2.findViewById(R.id.tv_lbs_tip);
        orientationIv.setOnClickListener(this);
        ivCompass.setOnClickListener(this);
        map_img = layout_2.findViewById(R.id.map_img);
        map_img.setOnClickListener(this);
        ivLbs.setOnClickListener(this);
        ivGps.setOnClickListener(this);
        LogUtils.dTag(TAG, "onCreateView");
        // getArguments() is dereferenced directly, so the fragment must be created with arguments.
        // An empty "uid" sends addMarker down the file-path branches.
        mDevUID = getArguments().getString("uid");
        mMapFragmentBelongs = getArguments().getString("MapFragmentBelongs");

        // The map is a child fragment in the layout with id "map". getMapAsync delivers onMapReady
        // later, so mMap stays null until then.
        SupportMapFragment mapFrag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFrag.getMapAsync(this);
        return layout_2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment becomes visible, the path and marker are rebuilt from the current
        // lists. Hiding it changes nothing.
        super.onHiddenChanged(hidden);
        LogUtils.dTag(TAG, "onHiddenChanged() " + (hidden ? "hidden" : "visible"));
        if (!hidden) {
            buildDataAndDrawGpsPath("onHiddenChanged()");
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Only the isUcon branch loads the dark raw style, and a missing style resource is only
        // logged. Both branches use the normal map type.
        if (UbiaAppUtils.isUcon()) {
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            try {
                mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_style_dark));
            } catch (Resources.NotFoundException e) {
                LogUtils.eTag(TAG, "map style error=" + e.getMessage());
            }
        } else {
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
        // The reason code i is only logged. Every move start marks dragging, and the compass icon
        // is counter-rotated by the camera bearing; for example, a bearing of 30 gives a rotation
        // of -30.
        mMap.setOnCameraMoveStartedListener(
                new GoogleMap.OnCameraMoveStartedListener() {
                    /**
                     * 地图拖动状态回调结果，设置到 isMapDragging 中
                     * @param i 手势 The reason for the camera change, either {@link #REASON_GESTURE}, or {@link #REASON_API_ANIMATION}.
                     */
                    @Override
                    public void onCameraMoveStarted(int i) {
                        LogUtils.dTag(TAG, "onCameraMoveStarted() " + i + "set isMapDragging = false");
                        // Set to true here even though the log text says false. The cancel and
                        // idle listeners below are the only places that clear it.
                        isMapDragging = true;
                        CameraPosition cameraPosition = mMap.getCameraPosition();
                        ivCompass.setRotation(-cameraPosition.bearing);
                    }
                });
        mMap.setOnCameraMoveCanceledListener(new GoogleMap.OnCameraMoveCanceledListener() {
            /**
             * 地图拖动状态回调结果
             */
            @Override
            public void onCameraMoveCanceled() {
                LogUtils.dTag(TAG, "onCameraMoveCanceled() set isMapDragging = false");
                isMapDragging = false;
            }
        });
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            /**
             * 地图拖动状态回调结果
             */
            @Override
            public void onCameraIdle() {
                LogUtils.dTag(TAG, "onCameraIdle() set isMapDragging = false");
                isMapDragging = false;
            }
        });
        // PermissionUtils.isGranted needs every listed permission, so having coarse location alone
        // leaves hasLocation false and triggers a request.
        hasLocation = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        LogUtils.dTag(TAG, "onMapReady() hasLocation=" + hasLocation + " shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale);
        // The permission is requested whenever it is missing. Otherwise enableMyLocation runs,
        // and that method checks the fine-location permission itself and does nothing without it.
        if (!shouldShowRequestPermissionRationale) {
            LogUtils.dTag(TAG, "onMapReady() 用户勾选了“不再提示");
        } else {
            LogUtils.dTag(TAG, "onMapReady() 用户拒绝但未勾选不再提示");
        }
        if (!hasLocation) {
            requestPermission();
        } else {
            enableMyLocation();
        }
        LogUtils.dTag(TAG, "onMapReady() IOTypeRespHelper.sRecordGpsItems.size()=" + IOTypeRespHelper.sRecordGpsItems.size());
        // The static list is read only now that the map exists, so the path built next can
        // actually be drawn.
        mTFOnlineGpsList = IOTypeRespHelper.sRecordGpsItems;
        // 确定了地图的数据了，可以添加 GPS 轨迹了
        buildDataAndDrawGpsPath("onMapReady()");
        ivCompass.setVisibility(View.VISIBLE);
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // On grant, enableMyLocation builds the location client. On denial, the result is only
        // logged, and the map keeps working without the phone position.
        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                LogUtils.dTag(TAG, "onGranted");
                enableMyLocation();
            }

            @Override
            public void onDenied() {
                LogUtils.dTag(TAG, "onDenied");
            }
        }).request();
    }

    /**
     * 启用我的位置
     */
    private void enableMyLocation() {
        // Only the fine permission is checked, so coarse-only access never builds the client. A
        // successful connect leads to onConnected and then requestLocationMyPhone.
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //GPS定位
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            mGoogleApiClient.connect();
        }
    }

    /**
     * Draws mGpsPathList as a solid line. An empty or null list clears any line already on the map
     * instead.
     */
    private void drawGpsPath() {
        LogUtils.dTag(TAG, "drawGpsPath() start");
        if (mMap == null) {
            LogUtils.dTag(TAG, "drawGpsPath() end mMap == null");
            return;
        }
        if (mGpsPathList != null && !mGpsPathList.isEmpty()) {
            polyLine(mGpsPathList, true);
            LogUtils.dTag(TAG, "drawGpsPath() end 有轨迹数据");
        } else {
            clearGpsPath();
            LogUtils.dTag(TAG, "drawGpsPath() end 无轨迹数据，清掉地图上的轨迹");
        }
    }

    /**
     * Same as drawGpsPath but for mLbsPathList, with a dashed line. It is reached when the LBS
     * toggle is selected.
     */
    private void drawLbsPath() {
        LogUtils.dTag(TAG, "drawLbsPath() start");
        if (mMap == null) {
            LogUtils.dTag(TAG, "drawLbsPath() end mMap == null");
            return;
        }
        if (mLbsPathList != null && !mLbsPathList.isEmpty()) {
            polyLine(mLbsPathList, false);
            LogUtils.dTag(TAG, "drawLbsPath() end 有轨迹数据");
        } else {
            clearGpsPath();
            LogUtils.dTag(TAG, "drawGpsPath() end 无轨迹数据，清掉地图上的轨迹");
        }
    }

    /**
     * Removes each polyline from the map and empties the list. It does nothing while mPolyline is
     * still null, so it can run before anything has been drawn.
     */
    public void clearGpsPath() {
        LogUtils.dTag(TAG, "clearGpsPath()");
        if (mPolyline != null) {
            // 清掉轨迹
            for (Polyline polyline : mPolyline) {
                polyline.remove();
            }
            mPolyline.clear();
        }
    }

    private void polyLine(List<UbiaLatLng> pathDataList, boolean isSolid) {
        clearGpsPath();
        mPolyline = new ArrayList<>();
        PolylineOptions lineOptions = new PolylineOptions()
                .width(10)
                .color(Color.argb(255, 1, 255, 1));
        if (!isSolid) {
            List<PatternItem> pattern = Arrays.asList(
                    new Dash(30), new Gap(20));
            lineOptions.pattern(pattern);
        }
        for (UbiaLatLng path : pathDataList) {
            if (path != null && path.latitude != 0 && path.longitude != 0) {
                LatLng latLng = new LatLng(path.latitude, path.longitude);
                lineOptions.add(latLng);
            }
        }
        if (!lineOptions.getPoints().isEmpty()) {
            mPolyline.add(mMap.addPolyline(lineOptions));
        }
    }

    /**
     * The old marker, line and isMarkerAdded flag are reset first, so addMarker always starts from
     * an empty map. The two playback branches behave the same. When only LBS data exist, the LBS
     * toggle is shown unselected and nothing is drawn until it is tapped; otherwise the GPS path
     * is drawn, which clears the map when that path is empty. For "live" and unknown values, the
     * lists are left as they were. addMarker runs in every case.
     */
    private void buildDataAndDrawGpsPath(String callFrom) {
        LogUtils.dTag(TAG, "buildDataAndDrawGpsPath() callFrom=" + callFrom + " mMapFragmentBelongs=" + mMapFragmentBelongs);
        if (mMarker != null) {
            mMarker.remove();
            mMarker = null;
        }
        clearGpsPath();
        isMarkerAdded = false;
        if (StringUtils.equals("cloudPlayback", mMapFragmentBelongs) || StringUtils.equals("album", mMapFragmentBelongs)) {
            // TF卡云回放、相册回放
            buildGpsAndLbsPathList();
            ivLbs.setSelected(false);
            tvLbsTip.setVisibility(View.GONE);
            if (isAllLbs()) {
                ivLbs.setVisibility(View.VISIBLE);
            } else {
                ivLbs.setVisibility(View.GONE);
                drawGpsPath();// 绘制GPS 轨迹
            }
        } else if (StringUtils.equals("TFOnline", mMapFragmentBelongs)) {
            buildGpsAndLbsPathList();
            ivLbs.setSelected(false);
            tvLbsTip.setVisibility(View.GONE);
            if (isAllLbs()) {
                ivLbs.setVisibility(View.VISIBLE);
            } else {
                ivLbs.setVisibility(View.GONE);
                drawGpsPath();// 绘制GPS 轨迹
            }
        } else if (StringUtils.equals("live", mMapFragmentBelongs)) {
            LogUtils.dTag(TAG, "buildDataAndDrawGpsPath() 预览页，不绘制轨迹");
        }
        addMarker();
    }

    /**
     * With a device UID, car devices get separate GPS and LBS lists. Other devices, or a UID that
     * finds no device, get one combined list stored in the GPS fields. Without a UID, the same
     * choice is made by whether Mp4TFPlayerManager.sPath contains "XCJLY".
     */
    private void buildGpsAndLbsPathList() {
        if (!StringUtils.isEmpty(mDevUID)) {
            Device device = DeviceManagerment.getDevice(mDevUID);
            if (device != null && device.deviceInfo != null && DeviceUtil.isCar(device.deviceInfo)) {
                mGpsPathList = PlayerUtils.buildGpsPathListFromTFOnline(mTFOnlineGpsList);
                mGpsProgressList = PlayerUtils.buildGpsProgressListFromTFOnline(mTFOnlineGpsList);
                mLbsPathList = PlayerUtils.buildLbsPathListFromTFOnline(mTFOnlineGpsList);
                mLbsProgressList = PlayerUtils.buildLbsProgressListFromTFOnline(mTFOnlineGpsList);
            } else {
                mGpsPathList = PlayerUtils.buildGpsAndLbsPathListFromTFOnline(mTFOnlineGpsList);
                mGpsProgressList = PlayerUtils.buildGpsAndLbsProgressListFromTFOnline(mTFOnlineGpsList);
            }
        } else {
            if (!StringUtils.isEmpty(Mp4TFPlayerManager.sPath) && Mp4TFPlayerManager.sPath.contains("XCJLY")) {
                mGpsPathList = PlayerUtils.buildGpsPathListFromTFOnline(mTFOnlineGpsList);
                mGpsProgressList = PlayerUtils.buildGpsProgressListFromTFOnline(mTFOnlineGpsList);
                mLbsPathList = PlayerUtils.buildLbsPathListFromTFOnline(mTFOnlineGpsList);
                mLbsProgressList = PlayerUtils.buildLbsProgressListFromTFOnline(mTFOnlineGpsList);
            } else {
                mGpsPathList = PlayerUtils.buildGpsAndLbsPathListFromTFOnline(mTFOnlineGpsList);
                mGpsProgressList = PlayerUtils.buildGpsAndLbsProgressListFromTFOnline(mTFOnlineGpsList);
            }
        }
    }

    /**
     * True only when there is no GPS point but there is LBS data. For example, 0 GPS and 5 LBS
     * points give true, while both empty gives false, so the empty GPS path is drawn and the map
     * is cleared.
     */
    private boolean isAllLbs() {
        return mGpsPathList.isEmpty() && !mLbsPathList.isEmpty();
    }

    /**
     * 添加标记
     */
    private void addMarker() {
        if (mMap == null) {
            LogUtils.dTag(TAG, "addMarker() end mMap == null");
            return;
        }
        mInfoWindowAdapter = new GCalibrationCustomInfoWindowAdapter(getContext(), mDevUID);
        LogUtils.dTag(TAG, "addMarker() start  mDevUID=" + mDevUID);
        if (!StringUtils.isEmpty(mDevUID)) {
            if (DeviceManagerment.DeviceList == null) {
                LogUtils.dTag(TAG, "addMarker() error DeviceManagerment.DeviceList is null");
                return;
            }
            for (Device item : DeviceManagerment.DeviceList) {
                if (item.getUid().equals(mDevUID)) {
                    deviceInfo = item.deviceInfo;
                    if (deviceInfo == null) {
                        LogUtils.dTag(TAG, "addMarker() error item.deviceInfo is null");
                        return;
                    }
                    // The tip text is hidden when geo_pos is 1 or the app is in AP mode, and shown
                    // in every other case.
                    if (deviceInfo.geo_pos == 1 || UbiaUtil.isAPMode(UbiaApplication.context)) {
                        tipTv.setVisibility(View.GONE);
                    } else {
                        tipTv.setVisibility(View.VISIBLE);
                    }
                    List<DeviceListJsonV2Bean.DataBean.GeoPoint> geoPoints = item.deviceInfo.geo_points;
                    if (geoPoints != null) {
                        // The first point whose source contains "gps" and whose latitude and
                        // longitude both parse is kept, and the loop then stops. A parse failure
                        // is logged and the next point is tried.
                        for (DeviceListJsonV2Bean.DataBean.GeoPoint geoPoint : geoPoints) {
                            if (geoPoint.getSource() != null && geoPoint.getSource().contains("gps")) {
                                try {
                                    double lat = Double.parseDouble(geoPoint.getLat());
                                    double lon = Double.parseDouble(geoPoint.getLon());
                                    deviceLastGps = new LatLng(lat, lon);
                                    deviceHasLastGps = true;
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtils.eTag(TAG, "解析 GPS 坐标失败: lat=" + geoPoint.getLat() + ", lon=" + geoPoint.getLon());
                                }
                            }
                        }
                    }
                    LogUtils.dTag(TAG, "addMarker() find device  latitude=" + item.deviceInfo.latitude + "  longitude=" + item.deviceInfo.longitude);
                    if (mGpsPathList != null && !mGpsPathList.isEmpty()) {
                        // hasDevice + hasGpsPathData
                        addMarkerFromGpsPathList();
                    } else if (mLbsPathList != null && !mLbsPathList.isEmpty()) {
                        // hasDevice + hasLbsPathData
                        addMarkerFromLbsPathList();
                    } else {
                        // hasDevice + noPathData，使用 DeviceInfo 中的位置
                        addMarkerFromDevice();
                    }
                }
            }
        } else {
            // 没有设备 UID 时，按轨迹数据添加 Marker，再尝试图片中的 GPS
            if (isAllLbs()) {
                addMarkerFromLbsPathList();
            } else {
                addMarkerFromGpsPathList();
            }
            // hasFileGps
            addMarkerFromPicGps();
        }
        // The camera zooms to level 15 on the last placed marker. The fragment's device UID is
        // passed as device_uid to the calibration screen.
        if (isMarkerAdded) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, 15));
            mMap.setInfoWindowAdapter(mInfoWindowAdapter);
            mMarker.setVisible(true);
            mMarker.showInfoWindow();
            mMap.setOnInfoWindowClickListener(marker -> {
                ARouter.getInstance().build("/player/playback/activity/gps_calibrate")
                        .withString("device_uid", mDevUID)
                        .navigation();
            });
        }
    }

    /**
     * 添加 Marker
     * hasDevice + noPathData
     */
    private void addMarkerFromDevice() {
        // Needs both a non-zero latitude and a non-zero longitude. After placing the marker, it
        // passes deviceInfo.withGps to updateMarkersMap, which sets the icon and the info-window
        // details.
        if (deviceInfo != null && deviceInfo.latitude != 0 && deviceInfo.longitude != 0) {
            LogUtils.dTag(TAG, "addMarkerFromDevice() latitude=" + deviceInfo.latitude + "  longitude=" + deviceInfo.longitude);
            lastLatLng = new LatLng(deviceInfo.latitude, deviceInfo.longitude);
            mMarker = mMap.addMarker(new MarkerOptions().position(lastLatLng).title(deviceInfo.nickName).icon(resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE)));
            mMarker.setVisible(true);
            mMarker.showInfoWindow();
            isMarkerAdded = true;
            LogUtils.dTag(TAG, "addMarkerFromDevice() success");
            if (mInfoWindowAdapter != null) {
                mInfoWindowAdapter.setDeviceName(deviceInfo.nickName);
            }
            updateMarkersMap(deviceInfo.withGps, lastLatLng);
        }
    }

    /**
     * 添加 Marker
     * hasDevice + hasGpsPathData
     */
    private void addMarkerFromGpsPathList() {
        // Uses the first point of mGpsPathList. The title is the device nickname, or without
        // deviceInfo, field 9 of Mp4TFPlayerManager.sPath as returned by FileUtils. With neither
        // source, no marker is placed and isMarkerAdded stays false.
        String deviceName = null;
        if (deviceInfo != null) {
            if (mGpsPathList != null && !mGpsPathList.isEmpty()) {
                double longitude = mGpsPathList.get(0).longitude;
                double latitude = mGpsPathList.get(0).latitude;
                LogUtils.dTag(TAG, "addMarkerFromGpsPathList()  latitude=" + latitude + "  longitude=" + longitude);
                lastLatLng = new LatLng(latitude, longitude);
                mMarker = mMap.addMarker(new MarkerOptions().position(lastLatLng).title(deviceInfo.nickName).icon(resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE)));
                mMarker.setVisible(true);
                mMarker.showInfoWindow();
                isMarkerAdded = true;
                LogUtils.dTag(TAG, "addMarkerFromGpsPathList() hasDevice success");
                if (mInfoWindowAdapter != null) {
                    mInfoWindowAdapter.setDeviceName(deviceInfo.nickName);
                }
                updateMarkersMap(mGpsPathList.get(0).withGps, lastLatLng);
            }
        } else if (!StringUtils.isEmpty(Mp4TFPlayerManager.sPath)) {
            if (mGpsPathList != null && !mGpsPathList.isEmpty()) {
                deviceName = FileUtils.getFileFieldByIndex(Mp4TFPlayerManager.sPath, 9);
                double longitude = mGpsPathList.get(0).longitude;
                double latitude = mGpsPathList.get(0).latitude;
                LogUtils.dTag(TAG, "addMarkerFromGpsPathList() noDevice latitude=" + latitude + "  longitude=" + longitude);
                lastLatLng = new LatLng(latitude, longitude);
                mMarker = mMap.addMarker(new MarkerOptions().position(lastLatLng).title(deviceName).icon(resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE)));
                mMarker.setVisible(true);
                mMarker.showInfoWindow();
                isMarkerAdded = true;
                LogUtils.dTag(TAG, "addMarkerFromGpsPathList() noDevice success");
                if (mInfoWindowAdapter != null) {
                    mInfoWindowAdapter.setDeviceName(deviceName);
                }
                updateMarkersMap(mGpsPathList.get(0).withGps, lastLatLng);
            }
        }
    }

    /**
     * Parses GPS from the JPEG at PlayerMp4ViewModel.mPlayingImagePath. A zero latitude or
     * longitude returns before anything changes. Otherwise the path-based marker is removed and
     * replaced, so the image position takes precedence and lastLatLng ends up pointing at it.
     */
    private void addMarkerFromPicGps() {
        String deviceName = null;
        if (!StringUtils.isEmpty(PlayerMp4ViewModel.mPlayingImagePath)) {
            JpegGpsParser.JpegGpsInfo imageGps = JpegGpsParser.parseGpsFromJpeg(PlayerMp4ViewModel.mPlayingImagePath);
            if (imageGps != null) {
                LogUtils.dTag(TAG, "parseGpsFromImage 解析到 GPS 数据：longitude=" + imageGps.getLongitude()
                        + ", latitude=" + imageGps.getLatitude()
                        + ", withGps=" + imageGps.getWithGps());
                if (imageGps.getLatitude() == 0 || imageGps.getLongitude() == 0) {
                    return;
                }
                deviceName = FileUtils.getFileFieldByIndex(PlayerMp4ViewModel.mPlayingImagePath, 9);
                double longitude = imageGps.getLongitude();
                double latitude = imageGps.getLatitude();
                LogUtils.dTag(TAG, "addMarkerFromFileGps() noDevice latitude=" + latitude + "  longitude=" + longitude);
                lastLatLng = new LatLng(latitude, longitude);
                if (mMarker != null) {
                    mMarker.remove();
                }
                mMarker = mMap.addMarker(new MarkerOptions().position(lastLatLng).title(deviceName).icon(resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE)));
                mMarker.setVisible(true);
                mMarker.showInfoWindow();
                isMarkerAdded = true;
                LogUtils.dTag(TAG, "addMarkerFromFileGps() noDevice success");
                if (mInfoWindowAdapter != null) {
                    mInfoWindowAdapter.setDeviceName(deviceName);
                }
                updateMarkersMap(imageGps.getWithGps(), lastLatLng);
            } else {
                LogUtils.dTag(TAG, "parseGpsFromImage 未解析到 GPS 数据");
            }
        }
    }

    /**
     * 添加 Marker
     * hasDevice + hasLbsPathData
     */
    private void addMarkerFromLbsPathList() {
        String deviceName = null;
        if (deviceInfo != null) {
            if (mLbsPathList != null && !mLbsPathList.isEmpty()) {
                double longitude = mLbsPathList.get(0).longitude;
                double latitude = mLbsPathList.get(0).latitude;
                LogUtils.dTag(TAG, "addMarkerFromLbsPathList()  latitude=" + latitude + "  longitude=" + longitude);
                lastLatLng = new LatLng(latitude, longitude);
                BitmapDescriptor lbsMarker = createLbsMarkerIcon(R.drawable.pet_marker_circle_lbs3, R.drawable.list_device_icon);
                mMarker = mMap.addMarker(new MarkerOptions().position(lastLatLng).title(deviceInfo.nickName)
                        .icon(
                                lbsMarker != null ? lbsMarker : resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE) // 失败则回退到原来的单图标方案
                        )
                );
                if (mMarker != null) {
                    mMarker.setVisible(true);
                    mMarker.showInfoWindow();
                }
                isMarkerAdded = true;
                LogUtils.dTag(TAG, "addMarkerFromLbsPathList() hasDevice success");
                if (mInfoWindowAdapter != null) {
                    mInfoWindowAdapter.setDeviceName(deviceInfo.nickName);
                }
                updateMarkersMap(mLbsPathList.get(0).withGps, lastLatLng);
            }
        } else if (!StringUtils.isEmpty(Mp4TFPlayerManager.sPath)) {
            if (mLbsPathList != null && !mLbsPathList.isEmpty()) {
                deviceName = FileUtils.getFileFieldByIndex(Mp4TFPlayerManager.sPath, 9);
                double longitude = mLbsPathList.get(0).longitude;
                double latitude = mLbsPathList.get(0).latitude;
                LogUtils.dTag(TAG, "addMarkerFromLbsPathList() noDevice latitude=" + latitude + "  longitude=" + longitude);
                lastLatLng = new LatLng(latitude, longitude);
                BitmapDescriptor lbsMarker = createLbsMarkerIcon(R.drawable.pet_marker_circle_lbs3, R.drawable.list_device_icon);
                mMarker = mMap.addMarker(new MarkerOptions().position(lastLatLng).title(deviceName)
                        .icon(
                                lbsMarker != null ? lbsMarker : resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE) // 失败则回退到原来的单图标方案
                        )
                );
                if (mMarker != null) {
                    mMarker.setVisible(true);
                    mMarker.showInfoWindow();
                }
                isMarkerAdded = true;
                LogUtils.dTag(TAG, "addMarkerFromLbsPathList() noDevice success");
                if (mInfoWindowAdapter != null) {
                    mInfoWindowAdapter.setDeviceName(deviceName);
                }
                updateMarkersMap(mLbsPathList.get(0).withGps, lastLatLng);
            }
        }
    }

    /**
     * Needs a connected client and either location permission, and uses the provider's last known
     * location; a null location is ignored. Only when no marker has been placed does it fall back
     * to the first GPS path point or, failing that, to the phone position at zoom 15. In the phone
     * case, updateMarkersMap creates a marker only if deviceInfo or a file path supplies a title.
     */
    private void requestLocationMyPhone() {
        LogUtils.dTag(TAG, "requestLocation");
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
                    if (location != null) {
                        lastLatitudeMyPhone = location.getLatitude();
                        lastLongitudeMyPhone = location.getLongitude();
                        LogUtils.dTag(TAG, "getLastLocation success lastLatitudeMyPhone=" + lastLatitudeMyPhone + " lastLongitudeMyPhone=" + lastLongitudeMyPhone + " isMarkerAdded=" + isMarkerAdded);
                        // 仅当地图未被 Marker 占位时才处理回退逻辑
                        if (!isMarkerAdded) {
                            LogUtils.dTag(TAG, "onLocationChanged() 要不要 回到手机位置？");
                            if (mGpsPathList != null && !mGpsPathList.isEmpty()) {
                                LogUtils.dTag(TAG, "onLocationChanged() 一打开地图【拿到手机定位】【回到手机位置】时看一下 gpsList 中是否有数据，如果有就使用 gpsList 中的数据 updateMarkersMapUseDeviceInfo()中添加 Marker");
                                double longitude = mGpsPathList.get(0).longitude;
                                double latitude = mGpsPathList.get(0).latitude;
                                lastLatLng = new LatLng(latitude, longitude);
                                updateMarkersMap(mGpsPathList.get(0).withGps, lastLatLng);
                            } else {
                                LogUtils.dTag(TAG, "onLocationChanged() 没有设备gps数据，要 回到手机位置");
                                lastLatLng = new LatLng(lastLatitudeMyPhone, lastLongitudeMyPhone);
                                LogUtils.dTag(TAG, "onLocationChanged() 3000 mMap.moveCamera()  lastLatLng=" + lastLatLng);
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, 15));
                                mMap.setInfoWindowAdapter(mInfoWindowAdapter);
                                updateMarkersMap(1, lastLatLng);
                            }
                        }
                    }
                }).addOnFailureListener(getActivity(), e -> {
                    LogUtils.dTag(TAG, "getLastLocation failed: " + e.getMessage());
                });
            }
        }
    }

    @Override
    public void onMyLocationClick(@NonNull Location location) {
    }

    /**
     * Reached only through the client built in enableMyLocation, so the map already exists when
     * the location callback touches mMap.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        requestLocationMyPhone();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A failed or suspended connection leaves the map without a phone position, and nothing here
     * retries.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * 更新标记
     */
    private void updateMarkersMap(int withGps, LatLng lastLatLng) {
        LogUtils.dTag(TAG, "updateMarkersMap() start");
        if (mMap == null) {
            LogUtils.dTag(TAG, "updateMarkersMap() 错误 mMap == null");
            return;
        }
        if (lastLatLng == null) {
            LogUtils.dTag(TAG, "updateMarkersMap() 错误 lastLatLng == null");
            return;
        }
        // Only the exact (0, 0) point returns here. A point such as (0, 114.1) passes this check,
        // skips the marker and camera block below, but is still sent to the info window.
        if (lastLatLng.latitude == 0 && lastLatLng.longitude == 0) {
            LogUtils.dTag(TAG, "updateMarkersMap() 错误 latitude == 0 && longitude == 0");
            return;
        }
        LogUtils.dTag(TAG, "updateMarkersMap() withGps=" + withGps + " latitude = " + lastLatLng.latitude + " longitude = " + lastLatLng.longitude);

        if (lastLatLng.latitude != 0 && lastLatLng.longitude != 0) {
            BitmapDescriptor markerIcon = null;
            if (withGps == 1) {
                markerIcon = resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE);
            } else {
                markerIcon = createLbsMarkerIcon(R.drawable.pet_marker_circle_lbs3, R.drawable.list_device_icon);
                if (markerIcon == null) {
                    markerIcon = resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE); // 失败则回退到原来的单图标方案
                }
            }
            if (mMarker != null) {
                LogUtils.dTag(TAG, "updateMarkersMap setPosition latitude = " + lastLatLng.latitude + " longitude = " + lastLatLng.longitude);
                mMarker.setPosition(lastLatLng);
                mMarker.setIcon(markerIcon);
            } else {
                if (deviceInfo != null) {
                    LogUtils.dTag(TAG, "updateMarkersMap() mMarker 空 那就 addMarker deviceInfo != null latitude = " + lastLatLng.latitude + " longitude = " + lastLatLng.longitude);
                    mMarker = mMap.addMarker(new MarkerOptions().position(lastLatLng).title(deviceInfo.nickName)
                            .icon(markerIcon));
                    mMarker.setVisible(true);
                    mMarker.showInfoWindow();
                    isMarkerAdded = true;
                    LogUtils.dTag(TAG, "addMarkersToMap() success");
                    if (mInfoWindowAdapter != null) {
                        mInfoWindowAdapter.setDeviceName(deviceInfo.nickName);
                    }
                } else if (!StringUtils.isEmpty(Mp4TFPlayerManager.sPath)) {
                    String deviceName = FileUtils.getFileFieldByIndex(Mp4TFPlayerManager.sPath, 9);
                    LogUtils.dTag(TAG, "updateMarkersMap() mMarker 空 那就 addMarker 本地相册播放 latitude = " + lastLatLng.latitude + " longitude = " + lastLatLng.longitude);
                    mMarker = mMap.addMarker(new MarkerOptions().position(lastLatLng).title(deviceName).icon(markerIcon));
                    mMarker.setVisible(true);
                    mMarker.showInfoWindow();
                    isMarkerAdded = true;
                    LogUtils.dTag(TAG, "addMarkersToMap() success");
                    if (mInfoWindowAdapter != null) {
                        mInfoWindowAdapter.setDeviceName(deviceName);
                    }
                }
            }
            LogUtils.dTag(TAG, "updateMarkersMap() end isMapDragging=" + isMapDragging + " isMarkerVisibleInScreen=" + isMarkerVisibleInScreen());
            if (!isMapDragging && isMarkerVisibleInScreen()) {
                LogUtils.dTag(TAG, "updateMarkersMap() mMap.moveCamera()");
                mMap.moveCamera(CameraUpdateFactory.newLatLng(lastLatLng));
            }
        }

        // updateInfo receives longitude before latitude, plus whether this is the live page.
        // Calling showInfoWindow again redraws the open info window with the new values.
        if (mInfoWindowAdapter != null) {
            mInfoWindowAdapter.updateInfo(withGps, lastLatLng.longitude, lastLatLng.latitude, StringUtils.equals("live", mMapFragmentBelongs));
            if (mMarker != null) {
                mMarker.showInfoWindow();
            }
        }
    }

    /**
     * Decodes both drawables, scales the background to 144 px and the avatar to 88 px with
     * filtering, then draws the avatar centred at (28, 28) on a 144 x 144 ARGB canvas. It returns
     * null if either decode fails or any exception occurs, and every caller then falls back to
     * resizeMarkerIcon.
     */
    private BitmapDescriptor createLbsMarkerIcon(int lbsBgResId, int avatarResId) {
        try {
            Bitmap lbsBgBmp = BitmapFactory.decodeResource(getResources(), lbsBgResId);
            Bitmap avatarBmp = BitmapFactory.decodeResource(getResources(), avatarResId);
            if (lbsBgBmp == null || avatarBmp == null) return null;
            // 背景缩放到 LBS_BG_SIZE x LBS_BG_SIZE
            Bitmap bg = Bitmap.createScaledBitmap(lbsBgBmp, LBS_BG_SIZE, LBS_BG_SIZE, true);
            // 头像缩放到设备图标大小（MARKER_SIZE）
            Bitmap avatar = Bitmap.createScaledBitmap(avatarBmp, MARKER_SIZE, MARKER_SIZE, true);
            Bitmap output = Bitmap.createBitmap(LBS_BG_SIZE, LBS_BG_SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            // 画背景
            canvas.drawBitmap(bg, 0, 0, null);
            // 居中绘制头像
            float left = (LBS_BG_SIZE - avatar.getWidth()) / 2f;
            float top = (LBS_BG_SIZE - avatar.getHeight()) / 2f;
            canvas.drawBitmap(avatar, left, top, null);
            return BitmapDescriptorFactory.fromBitmap(output);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 是否marker可见
     *
     * @return boolean
     */
    private boolean isMarkerVisibleInScreen() {
        if (mMap == null || mMarker == null) return false;
        LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;
        return bounds.contains(mMarker.getPosition());
    }

    /**
     * Scales without filtering to the given size. It returns null if the resource cannot be
     * decoded or scaling throws.
     */
    private BitmapDescriptor resizeMarkerIcon(int resourceId, int width, int height) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            if (bitmap != null) {
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                return BitmapDescriptorFactory.fromBitmap(resizedBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The close button and the map image post PlayerEventFinishMapFragment for another component
     * to dismiss the map. The orientation button returns to lastLatLng at the current zoom, or
     * else to the phone position at zoom 15, or else does nothing. The compass button keeps
     * target, zoom and tilt and only sets the bearing to 0.
     */
    @Override
    public void onClick(View v) {
        if (map_btn_rl == v || map_img == v) {
            RxBus.getDefault().post(new PlayerEventFinishMapFragment());
        } else if (orientationIv == v) { // 回设备位置
            if (lastLatLng != null && lastLatLng.latitude != 0 && lastLatLng.longitude != 0) {
                LogUtils.dTag(TAG, "onClick()左下角，回到设备位置");
                mMap.moveCamera(CameraUpdateFactory.newLatLng(lastLatLng));
            } else if (lastLatitudeMyPhone != 0 && lastLongitudeMyPhone != 0) {
                LogUtils.dTag(TAG, "onClick()左下角，回到手机位置。因为没有设备位置 lastLongitudeMyPhone=" + lastLongitudeMyPhone);
                LatLng myPhoneLatLng = new LatLng(lastLatitudeMyPhone, lastLongitudeMyPhone);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myPhoneLatLng, 15));
            }
        } else if (ivCompass == v) { // 方向重置到正北朝上
            if (mMap != null) {
                CameraPosition cameraPosition = mMap.getCameraPosition();
                CameraPosition newPosition = new CameraPosition(cameraPosition.target, cameraPosition.zoom, cameraPosition.tilt, 0);
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(newPosition));
            }
        } else if (ivLbs == v) {
            // Tapping toggles the dashed LBS path. Deselecting clears whatever line is on the map,
            // including the GPS one.
            ivLbs.setSelected(!ivLbs.isSelected());
            if (ivLbs.isSelected()) {
                drawLbsPath();
                tvLbsTip.setVisibility(View.VISIBLE);
            } else {
                clearGpsPath();
                tvLbsTip.setVisibility(View.GONE);
            }
        } else if (ivGps == v) {
            // When selected, the marker shows the device's last stored GPS point as GPS (withGps
            // 1). When deselected, it goes back to lastLatLng as LBS (withGps 2). If no "gps" geo
            // point was parsed, deviceLastGps is null and updateMarkersMap leaves the marker
            // unchanged.
            ivGps.setSelected(!ivGps.isSelected());
            if (ivGps.isSelected()) {
                tvLbsTip.setText(R.string.player_weak_gps_signal_the_last_gpspositioning_in_use);
                updateMarkersMap(1, deviceLastGps);
            } else {
                tvLbsTip.setText(R.string.player_gps_positioning_is_unavailable);
                updateMarkersMap(2, lastLatLng);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The location client is disconnected before the base class tears down the fragment.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Adds five bus subscriptions through addSubscribe, all observed on the main thread because
     * every handler touches views or the map.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // 设备实时传递的 GPS 解码数据
        addSubscribe(RxBus.getDefault()
                .toObservable(DecodeLatLngEventBus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DecodeLatLngEventBus>() {
                    @Override
                    public void accept(DecodeLatLngEventBus decodeLatLngEventBus) throws Exception {
                        LogUtils.dTag(TAG, "收到 ThreadDecodeVideo3发的 isOnActive=" + isOnActive + " " + decodeLatLngEventBus.toString());
                        // Live coordinates are handled only while the base class's isOnActive is
                        // set and a device has been resolved by addMarker. With withGps 2, the
                        // "GPS unavailable" tip is shown. If the device also has a stored GPS
                        // point, the GPS toggle appears.
                        if (isOnActive && deviceInfo != null) {
                            if (decodeLatLngEventBus.getWithGps() == 2) {
                                tvLbsTip.setVisibility(View.VISIBLE);
                                tvLbsTip.setText(R.string.player_gps_positioning_is_unavailable);
                            }

                            if (decodeLatLngEventBus.getWithGps() == 2 && deviceHasLastGps) {
                                ivGps.setVisibility(View.VISIBLE);
                                tvLbsTip.setVisibility(View.VISIBLE);
                                // With the toggle selected, the marker stays on the stored GPS
                                // point. Only lastLatLng records the new LBS position, so
                                // deselecting the toggle later jumps to it.
                                if (ivGps.isSelected()) {
                                    lastLatLng = new LatLng(decodeLatLngEventBus.getLat(), decodeLatLngEventBus.getLng());
                                    tvLbsTip.setText(R.string.player_weak_gps_signal_the_last_gpspositioning_in_use);
                                    return;
                                } else {
                                    tvLbsTip.setText(R.string.player_gps_positioning_is_unavailable);
                                }
                            } else if (decodeLatLngEventBus.getWithGps() == 1 && ivGps.getVisibility() == View.VISIBLE) {
                                ivGps.setSelected(false);
                                ivGps.setVisibility(View.GONE);
                                tvLbsTip.setVisibility(View.GONE);
                            }

                            // lastLatLng is overwritten even for zero coordinates. The marker
                            // moves only when both latitude and longitude are non-zero.
                            lastLatLng = new LatLng(decodeLatLngEventBus.getLat(), decodeLatLngEventBus.getLng());
                            if (decodeLatLngEventBus.getLat() != 0 && decodeLatLngEventBus.getLng() != 0) {
                                if (lastLatLng != null && lastLatLng.latitude != 0 && lastLatLng.longitude != 0) {
                                    LogUtils.dTag(TAG, "收到 ThreadDecodeVideo3发的  -> updateMarkersMap() ");
                                    updateMarkersMap(decodeLatLngEventBus.getWithGps(), lastLatLng);
                                }
                            }
                        }
                    }
                }));
        addSubscribe(RxBus.getDefault()
                .toObservable(PlayerEventIFrameProgress.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventGpsProgress -> {
                    LogUtils.dTag(TAG, "收到一个I帧进度更新 isOnActive=" + isOnActive +
                            " getCurrentTimelineTimestampSec()=" + eventGpsProgress.getCurrentTimelineTimestampSec() +
                            " getStTime=" + (eventResultForTimeline != null ? eventResultForTimeline.getStTime() : null));
                    // 当前播放时间戳
                    if (eventGpsProgress.getCurrentTimelineTimestampSec() > 0 && eventResultForTimeline != null) {
                        try {
                            mCurrentSecond = Math.toIntExact(eventGpsProgress.getCurrentTimelineTimestampSec() - eventResultForTimeline.getStTime());
                        } catch (ArithmeticException e) {
                            LogUtils.eTag(TAG, "时间戳差值溢出 int 范围", e);
                            mCurrentSecond = 0;
                        }
                    } else {
                        mCurrentSecond = eventGpsProgress.getCurrentSecond();
                    }

                    LogUtils.dTag(TAG, "收到一个I帧进度更新 isOnActive=" + isOnActive + " mCurrentSecond=" + mCurrentSecond);
                    if (isOnActive) {
                        // Takes the first progress item later than the current second. GPS items
                        // need a strictly greater second, while LBS items also accept an equal
                        // one. For example, with items at 10, 20 and 30 and mCurrentSecond 20, the
                        // GPS list picks 30 and the LBS list picks 20. Past the last item, nothing
                        // moves.
                        if (!mGpsProgressList.isEmpty() && !isAllLbs()) {
                            for (int i = 0; i < mGpsProgressList.size(); i++) {
                                GpsProgressItem gpsProgressItem = mGpsProgressList.get(i);
                                if (mCurrentSecond < gpsProgressItem.getSecond()) {
                                    double longitude = gpsProgressItem.getLongitude();
                                    double latitude = gpsProgressItem.getLatitude();
                                    LogUtils.dTag(TAG, "收到一个I帧进度更新  -> updateMarkersMap()   gpsProgressItem.getSecond()=" + gpsProgressItem.getSecond());
                                    lastLatLng = new LatLng(latitude, longitude);
                                    updateMarkersMap(gpsProgressItem.getWithGps(), lastLatLng);
                                    break;
                                }
                            }
                        } else {
                            if (!mLbsProgressList.isEmpty()) {
                                for (int i = 0; i < mLbsProgressList.size(); i++) {
                                    GpsProgressItem gpsProgressItem = mLbsProgressList.get(i);
                                    if (mCurrentSecond <= gpsProgressItem.getSecond()) {
                                        double longitude = gpsProgressItem.getLongitude();
                                        double latitude = gpsProgressItem.getLatitude();
                                        LogUtils.dTag(TAG, "收到一个I帧进度更新  -> updateMarkersMap()   gpsProgressItem.getSecond()=" + gpsProgressItem.getSecond());
                                        lastLatLng = new LatLng(latitude, longitude);
                                        updateMarkersMap(gpsProgressItem.getWithGps(), lastLatLng);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }));
        // While active, each image GPS event moves the marker. A (0, 0) position is ignored by
        // updateMarkersMap.
        addSubscribe(RxBus.getDefault()
                .toObservableSticky(PlayerEventImageGps.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventImageGps -> {
                    LogUtils.dTag(TAG, "收到 PlayerEventImageGps isOnActive=" + isOnActive + " event=" + playerEventImageGps);
                    if (!isOnActive) {
                        return;
                    }
                    lastLatLng = new LatLng(playerEventImageGps.getLatitude(), playerEventImageGps.getLongitude());
                    updateMarkersMap(playerEventImageGps.getWithGps(), lastLatLng);
                }));
        addSubscribe(RxBus.getDefault()
                .toObservableSticky(TFFileEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tfFileEvent -> {
                    LogUtils.dTag(TAG, "收到 TFFileEvent isOnActive=" + isOnActive + " event=" + tfFileEvent + " getEventResult()=" + tfFileEvent.getEventResult());
                    // Only a clip change is handled here. A clip change also requests the device's
                    // track for the clip's start time and length.
                    if (tfFileEvent.getAction() == TFFileEvent.ACTION_TF_TIMELINE_VIDEO_CHANGED) {
                        EventResult eventResult = tfFileEvent.getEventResult();
                        if (eventResult != null) {
                            LogUtils.dTag(TAG, "收到 ACTION_TF_TIMELINE_VIDEO_CHANGED  mDevUID=" + mDevUID);
                            if (!StringUtils.isEmpty(mDevUID) && DeviceManagerment.DeviceList != null) {
                                Device device = DeviceManagerment.getDevice(mDevUID);
                                if (device != null) {
                                    LogUtils.dTag(TAG, "收到 ACTION_TF_TIMELINE_VIDEO_CHANGED 时间轴卡视频切换了，那就清空轨迹列表，取一下gps轨迹列表，取到数据后在 PlayerEventOnGetTFOnlineGpsList 中绘制轨迹");
                                    // Asks the device for the track covering the new clip's start
                                    // time and length. The reply arrives as
                                    // PlayerEventOnGetTFOnlineGpsList.
                                    device.advancedSettings.getGpsTrackList(eventResult.getStTime(), eventResult.getLength(), eventResult.getSrcEvent(), eventResult.getSrcStatus());
                                    // The clip is stored for progress offsets, and the old track
                                    // list and line are dropped so the previous clip's path is not
                                    // shown. The marker itself stays until the reply rebuilds
                                    // everything.
                                    eventResultForTimeline = tfFileEvent.getEventResult();
                                    mTFOnlineGpsList = null;
                                    clearGpsPath();
                                }
                            }
                        }
                    }
                }));
        // Not gated by isOnActive. The reply is used only for timeline devices and only when its
        // UID equals mDevUID; it then reloads the static list and rebuilds the path and marker.
        addSubscribe(RxBus.getDefault()
                .toObservableSticky(PlayerEventOnGetTFOnlineGpsList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventOnGetTFOnlineGpsList -> {
                    LogUtils.dTag(TAG, "收到 PlayerEventOnGetTFOnlineGpsList isOnActive=" + isOnActive + " event=" + playerEventOnGetTFOnlineGpsList);
                    if (!StringUtils.isEmpty(mDevUID) && DeviceManagerment.DeviceList != null) {
                        Device device = DeviceManagerment.getDevice(mDevUID);
                        if (device != null && DeviceUtil.isTimeline(device.deviceInfo)) {
                            String devUID = playerEventOnGetTFOnlineGpsList.getDevUID();
                            if (!StringUtils.isEmpty(devUID) && devUID.equals(mDevUID)) {
                                LogUtils.dTag(TAG, "收到时间轴卡回放gps轨迹列表，开始绘制轨迹");
                                mTFOnlineGpsList = IOTypeRespHelper.sRecordGpsItems;
                                buildDataAndDrawGpsPath("PlayerEventOnGetTFOnlineGpsList");
                            }
                        }
                    }
                }));
    }
}
