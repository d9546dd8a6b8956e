/*
 * Shows a pet tracker's latest position on an AMap map for a low-power device, with a walking
 * track, an electronic fence circle, an LBS position marker and a status tip at the top.
 * onViewCreated reads the device uid, mode and track id into the view model, creates the MapView
 * and calls onMapReady directly, which asks the view model for server data and starts a 30-second
 * polling loop on petHandler. LiveData observers receive each server result and hand the pet
 * position to startLocalGpsStation, which draws either the walking track or the fence and LBS
 * marker, depending on the mode. GPS success or failure is turned into a numeric tip code, and
 * showTopTipLowPower turns that code into text. The camera position and map type are captured on
 * save, on view destruction and on configuration change, then reapplied through
 * restoreMapViewport.
 */
package cn.sylato.player.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetMapType;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.activity.PetRecorderLowPowerActivity;
import cn.sylato.player.adapter.ACalibrationCustomInfoWindowAdapter;
import cn.sylato.player.databinding.PlayerFragmentPetLowPowerAmapBinding;
import cn.sylato.player.viewmodel.PetLowPowerViewModel;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.MapWindowContinuity;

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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.gms.maps.model.LatLng;
import com.sylato.util.MapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 低功耗版本
 */
public class PetLowPowerAMapFragment extends BaseCommFragment<PlayerFragmentPetLowPowerAmapBinding, PetLowPowerViewModel>
        implements View.OnClickListener, LocationSource, AMapLocationListener {

    /**
     * Bound to the root view in onViewCreated; restoreMapViewport runs its deferred camera restore
     * through this object's refresh call.
     */
    private final MapWindowContinuity mapWindowContinuity = new MapWindowContinuity();

    private AMap mAMap;
    private MapView mMapView;

    /**
     * Set by drawCircle, which removes the previous circle before adding a new one; removeCircle
     * takes it off the map.
     */
    private Circle mFenceCircle;//围栏
    private Circle mCircle_Lbs;//lbs数据
    private DeviceInfo deviceInfo;
    /**
     * Moved in place while isMarkerAdded is true; otherwise updateMarkersMap replaces it with a
     * newly added marker.
     */
    private Marker mMarker;  // 当前点位
    private Marker mLbsMarker;  // 当前点位 Lbs
    /**
     * Reused by reference with no added flag, so onResume does not force it to be rebuilt.
     */
    private Marker startMarker;  // 开始点位

    /**
     * Holds the camera captured by captureMapViewport or read from saved state; restoreMapViewport
     * applies it after the map is set up.
     */
    private CameraPosition retainedCameraPosition;
    /**
     * True after onCreate finds a saved camera. While set, moveToLocation does nothing and
     * onMapReady skips initGetDeviceData, so server updates cannot pull the camera away from the
     * restored view. Tapping the orientation button clears it.
     */
    private boolean retainCameraViewport;
    /**
     * -1 means no map type was captured; restoreMapViewport sets the type only for values >= 0.
     */
    private int retainedMapType = -1;

    /**
     * The identity hash is added so that log lines from two fragment instances can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private ACalibrationCustomInfoWindowAdapter mInfoWindowAdapter;
    /**
     * True from the first onCameraChange until onCameraChangeFinish; onLocationChanged also resets
     * it.
     */
    private boolean isMapDragging = false; // 是否正在拖动地图
    private boolean hasLocation; // 是否有定位权限
    private boolean isMarkerVisibleInScreen = true; // 经纬度标记是否可见
    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs the
     * fragment. It runs the marker-visibility check and the drawing in startLocalGpsStation.
     */
    private Handler handler = new Handler();
    private final int HANLDER_GET_PET_MODE = 1;

    private final int HANLDER_GET_DEV_GPS = 5;//定时从服务器获取宠物位置
    private String mDevUID;
    /**
     * Each HANLDER_GET_DEV_GPS message triggers a fetch, and getWalkingDataFromServer schedules
     * the next message, so the handler keeps polling until onPause or onDestroy removes its
     * messages. Returning false leaves the message to Handler's own handleMessage as well.
     */
    private Handler petHandler = new Handler(msg -> {
        switch (msg.what) {
            case HANLDER_GET_DEV_GPS:

                getWalkingDataFromServer(false);

                break;

            default:
        }
        return false;
    });
    /**
     * When true, updateMarkersMap moves mMarker; when false, it removes any old marker and adds a
     * new one. isLbsMarkerAdded plays the same role for mLbsMarker. initExralData and onResume
     * reset both flags.
     */
    boolean isMarkerAdded = false;
    boolean isLbsMarkerAdded = false;
    /**
     * The polylines currently on the map. clearGpsPath removes them from the map but leaves the
     * list until polyLineToMap replaces it.
     */
    private List<Polyline> mPolyline;
    private AMapLocation mAMapLocation;
    AMapLocationClient mlocationClient;
    OnLocationChangedListener mListener;
    AMapLocationClientOption mLocationOption;
    /**
     * These pixel values are overwritten in initLayoutView from dimension resources before any
     * marker is drawn.
     */
    private int MARKER_SIZE = 100;  // 默认标记点大小
    private int lbsMarkerSize = 200;  // 默认标记点大小

    /**
     * Set in onMapReady. onResume restarts polling only once this is true, so a resume before the
     * map exists does not fetch.
     */
    boolean isMapHasReady = false; // 地址控件是否已经加载成功

    private int mCurrentSecond = 0;


    /**
     * Posted once from onMapReady; onPause and onDestroy remove it if it is still pending.
     */
    private Runnable checkMarkerVisibilityRunnable = new Runnable() {
        @Override
        public void run() {
            isMarkerVisibleInScreen();
        }
    };


    /**
     * 消息类型
     */
    @Override
    public void registerRxBus() {
        // Events arrive on the main thread, because setMapType and the fence recolouring touch the
        // map. mAMap is copied into a local so that the null check and the calls use the same
        // reference. After the type changes, the fence fill is recoloured, because isMapDarkMode
        // depends on the map type.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnGetPetMapType.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayerEventOnGetPetMapType>() {
                    @Override
                    public void accept(PlayerEventOnGetPetMapType event) {
                        AMap aMap = mAMap;
                        // 安全性检查
                        if (aMap != null) {
                            aMap.setMapType(event.getType());
                            setCircleColor(isMapDarkMode());
                        } else {
                            LogUtils.wTag(TAG, "mMap or event is null, cannot set map type");
                        }
                    }
                }));
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.player_fragment_pet_low_power_amap;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // LiveData observers here link view-model results to drawing. They are registered with the
        // fragment as owner, so they stop delivering once the fragment is destroyed.
        super.initViewObservable();
        // 散步模式的监听
        viewModel.setWalkTrackerModeData.observe(this, aBoolean -> setWalkingTrackerMode(viewModel.petMode, aBoolean));
        // 设置模式的监听
        viewModel.setSettingModeData.observe(this, aBoolean -> setSettingsMode(viewModel.petMode, aBoolean));

        //从服务器获取宠物最新位置回来
        viewModel.getPositionFromServerData.observe(this, aBoolean -> {
            // On the first server position, initCurrPetLocatin is called instead of drawing. Later
            // responses go straight to startLocalGpsStation with the current pet position.
            if (viewModel.isFirstGetGpsData) { //第一次坐标点
                viewModel.initCurrPetLocatin();
            } else {
                startLocalGpsStation(viewModel.currPetGpsLatLng);
            }
        });
        //获取围栏数据的情况
        viewModel.getEleFanceInfoFromServerData.observe(this, aBoolean -> {
                    // Fence data may change what startLocalGpsStation draws, so the position is
                    // re-initialised and redrawn. When the fence fetch succeeded and a GPS status
                    // exists, posting that same value runs the isGpsOkOrFailChangeData observer
                    // again, which refreshes the top tip.
                    viewModel.initCurrPetLocatin();
                    startLocalGpsStation(viewModel.currPetGpsLatLng);
                    if (aBoolean && viewModel.isGpsOkOrFailChangeData.getValue() != null) {
                        //这里二次确认
                        Boolean b = viewModel.isGpsOkOrFailChangeData.getValue();
                        viewModel.isGpsOkOrFailChangeData.postValue(b);
                    }
                }
        );

        viewModel.showTopTextLocationingData.observe(this, integer -> showTopTipLowPower(integer));
        // Turns mode and GPS result into a tip code for showTopTipLowPower: walking gives 4 or 2,
        // sitting gives 5 or 3, and any other mode gives 7 or 6, with the first value of each pair
        // meaning GPS ok. postValue delivers the code on a later main-thread pass, not inline.
        viewModel.isGpsOkOrFailChangeData.observe(this, isGPSok -> {

            LogUtils.dTag(TAG, "is GpsOkOrFail ChangeData isgpsOk=" + isGPSok + ",tvTopTip=" + binding.tvTopTipLowPower.getText() + ",petMode=" + viewModel.petMode + ",eleFenceState=" + viewModel.eleFenceState);
            if (viewModel.isOnWalkingMode()) {
                //散步模式的定位获取算法
                if (isGPSok) {
                    viewModel.showTopTextLocationingData.postValue(4); //散步模式 获取GPS成功
                } else {
                    viewModel.showTopTextLocationingData.postValue(2);//散步模式  获取GPS失败
                }
            } else if (viewModel.isOnSittingMode()) {
                //看护模式
                if (isGPSok) {
                    viewModel.showTopTextLocationingData.postValue(5); //看护模式 定位点获取成功
                } else {
                    viewModel.showTopTextLocationingData.postValue(3);//看护模式 定位点获取失败
                }
            } else {
                //无界面的模式
                LogUtils.dTag(TAG, "is GpsOkOrFail ChangeData 不看护 看护不围栏  不遛宠 isGPSOk=" + isGPSok);
                if (isGPSok) {
                    viewModel.showTopTextLocationingData.postValue(7); //不遛宠 定位点获取成功
                } else {
                    viewModel.showTopTextLocationingData.postValue(6); //不遛宠 定位点获取失败
                }
            }
        });
    }

    /**
     * 读取参数中的设备uid、模式和轨迹id
     */
    private void initExralData() {
        // The flags are reset so that the new view adds fresh markers and polling waits for
        // onMapReady. getArguments() must be non-null here, or the next lines throw.
        isMapHasReady = false;
        isMarkerAdded = false;
        isLbsMarkerAdded = false;
        Bundle arguments = getArguments();

        viewModel.selectUidStr = arguments.getString("uid");
        viewModel.petMode = arguments.getInt("sit_walk_mode");
        viewModel.walkingTrackId = arguments.getString("track_id_mode");

        // When attached, the host must be a PetRecorderLowPowerActivity, or the casts throw. Its
        // walkingTrackId replaces the value read from the arguments.
        if (getActivity() != null) {
            viewModel.currDevice = DeviceManagerment.getDevice(viewModel.selectUidStr);
            mDevUID = viewModel.selectUidStr;
            viewModel.walkingTrackId = ((PetRecorderLowPowerActivity) getActivity()).walkingTrackId;
            viewModel.eleFenceState = ((PetRecorderLowPowerActivity) getActivity()).eleFenceState;
        }
        viewModel.initExralData();
    }

    /**
     * Called directly from initLayoutView with mMapView.getMap(), not as an asynchronous callback,
     * so the map is usable as soon as this runs.
     */
    public void onMapReady(AMap aMap) {
        LogUtils.dTag(TAG, "onMapReady()=====================");
        isMapHasReady = true;
        this.mAMap = aMap;
        if (aMap.getUiSettings() != null) {
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
        // The map type starts from the saved "MAP_TYPE" config. restoreMapViewport at the end may
        // override it with a retained type.
        aMap.setMapType(getHelper().getIntConfig("MAP_TYPE"));
        // The compass icon follows the camera bearing. onClick's compass branch resets the bearing
        // to 0, which turns the icon back as well.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                isMapDragging = true;
                binding.ivCompass.setRotation(cameraPosition.bearing);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                isMapDragging = false;
            }
        });
        // A missing permission is only requested; map and server loading go ahead either way.
        hasLocation = PermissionUtils.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!hasLocation) {
            requestPermission();
        }

        if (!retainCameraViewport) {
            viewModel.initGetDeviceData();
        }  // 初始化设备相关数据
        initMarker();

        binding.ivCompass.setVisibility(View.VISIBLE);

        // 检查经纬度标记是否可见
        handler.post(checkMarkerVisibilityRunnable);

        // Unless a walk is in progress (walkingState 1), any fence and walking track from an
        // earlier view are cleared before new data arrives.
        if (viewModel.walkingState != 1) {
            // 清除围栏
            removeCircle();
        }
        if (viewModel.walkingState != 1) {
            // 清除散步轨迹
            clearGpsPath();
        }
        // During a walk with a known track id, the position is fetched for that track and no poll
        // is scheduled here; onResume then schedules the first poll 1 s later. Otherwise
        // getWalkingDataFromServer(true) fetches now and queues a poll in 30 s, which makes
        // onResume skip its own.
        if (!TextUtils.isEmpty(viewModel.walkingTrackId) && viewModel.walkingState == 1) {
            // 遛宠
            viewModel.getCurrPositionFromServer(true, viewModel.walkingTrackId);
        } else {
            // 获取宠物位置
            getWalkingDataFromServer(true);
        }
        // Runs last, so that a retained camera and map type override the config type and any
        // earlier camera move.
        restoreMapViewport();
    }

    @Override
    public void initData() {
        super.initData();
    }

    public void initFragmentPage() {
        LogUtils.dTag(TAG, "setUserVisibleHint(),selectUidStr=" + viewModel.selectUidStr);
    }

    private void initMarker() {
        // Builds the info window adapter for the current device uid; markers are created later by
        // updateMarkersMap and drawCircleLbs.
        mInfoWindowAdapter = new ACalibrationCustomInfoWindowAdapter(getContext(), mDevUID);
        LogUtils.dTag(TAG, "addMarker() end isMarkerAdded=" + isMarkerAdded + " isMapDragging=" + isMapDragging);
    }


    private boolean isMapDarkMode() {
        // Any map type other than MAP_TYPE_NORMAL counts as dark. A missing map counts as not
        // dark.
        return mAMap != null && mAMap.getMapType() != AMap.MAP_TYPE_NORMAL;
    }

    /**
     * 判断定位撒点是否在屏幕可视区域内
     */
    private void isMarkerVisibleInScreen() {

        // Projects the pet marker to screen pixels and checks it against the map view bounds,
        // edges included. For a 1080×1920 view, a point at (1100, 500) fails the x test, so the
        // result is false. Without a map or marker, the result is false.
        if (mAMap == null || mMarker == null) {
            isMarkerVisibleInScreen = false;
            return;
        }
        com.amap.api.maps.model.LatLng markerLatLng = mMarker.getPosition();
        Point point = mAMap.getProjection().toScreenLocation(markerLatLng);
        if (point != null) {
            int screenHeight = mMapView.getWidth();
            int vissibleheight = mMapView.getHeight();
            boolean isWidthBetween = point.x >= 0 && point.x <= screenHeight;
            boolean isHeightBetween = point.y >= 0 && point.y <= vissibleheight;
            isMarkerVisibleInScreen = isWidthBetween && isHeightBetween;

        } else {
            isMarkerVisibleInScreen = false;
        }
    }

    /**
     * The colour is chosen from isMapDarkMode() when the posted block runs; isNight is only
     * logged. Nothing happens until both the map and the map view exist.
     */
    public void setCircleColor(boolean isNight) {
        LogUtils.dTag(TAG, "setCircleColor isNight=" + isNight);
        if (mAMap == null || mMapView == null) {
            return;
        }

        // Runs on the map view's queue after earlier posted drawing, so a circle added by a
        // pending drawCircle is recoloured too. getActivity() returning null after detach would
        // throw inside the try, and the exception would be printed.
        mMapView.post(() -> {
            try {
                if (mFenceCircle != null) {
                    Resources resources = getActivity().getResources();
                    int color_c2f3_4c = 0;
                    if (isMapDarkMode()) {
                        color_c2f3_4c = resources.getColor(R.color.brown_8BBDFF_b2);
                    } else {
                        color_c2f3_4c = resources.getColor(R.color.brown_C2F3_4c);
                    }
                    mFenceCircle.setFillColor(color_c2f3_4c);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        });
    }

    /**
     * 定位Gps点
     */
    private void starLocation() {
        // The location source is set first, because enabling my-location makes the map call
        // activate on its source. setLocation then starts a one-shot phone fix that reports back
        // through onLocationChanged.
        if (mAMap != null) {
            mAMap.setLocationSource(this);
            setLocation();
            mAMap.setMyLocationEnabled(true);
            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            mAMap.setMyLocationStyle(myLocationStyle);
        }
    }

    /**
     * 监听焦点变化
     *
     * @param setUserVisibleHint
     */

    @Override
    public void setUserVisibleHint(boolean setUserVisibleHint) {
        super.setUserVisibleHint(setUserVisibleHint);
        LogUtils.dTag(TAG, "setUserVisibleHint(),isVisibleToUser=" + setUserVisibleHint);
    }


    /**
     * @param savedInstanceState
     */
    private void initLayoutView(Bundle savedInstanceState) {

        // Marker sizes are read from resources before any marker can be drawn. Tip code 7 is
        // posted so that a status line shows before server data arrives.
        binding.ivOrientation.setOnClickListener(this);
        binding.ivCompass.setOnClickListener(this);
        MARKER_SIZE = getResources().getDimensionPixelSize(R.dimen.dp_70); // 默认标记点大小
        lbsMarkerSize = getResources().getDimensionPixelSize(R.dimen.dp_140); // 默认标记点大小

        //提示信息显示  默认先第一次定位 loading
        viewModel.showTopTextLocationingData.postValue(7);
        showTopLocationing(true);
        mMapView = binding.mapGuard;
        // MapView.onCreate must run before getMap() and before onMapReady uses the map.
        mMapView.onCreate(savedInstanceState);
        onMapReady(mMapView.getMap());
        initFragmentPage();
    }

    @Override
    public void onClick(View v) {
        // Tapping orientation ends the retained-viewport state; otherwise moveToLocation would
        // ignore the request.
        if (v == binding.ivOrientation) {
            retainCameraViewport = false;
        }
        if (binding.ivOrientation == v) {
            LatLng devGpslocation = viewModel.currPetGpsLatLng;
            // A pet position that is missing, or that has either coordinate exactly 0, counts as
            // unknown. The camera then goes to the last phone fix if one exists; with neither,
            // nothing moves.
            if (devGpslocation == null || devGpslocation.latitude == 0 || devGpslocation.longitude == 0) {
                if (mAMapLocation != null) { //如果拿不到设备位置，放到手机附近
                    LogUtils.dTag(TAG, "onClick()左下角，回到手机位置。因为没有设备位置");
                    moveToLocation(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()));
                    return;
                }
            } else {
                LogUtils.dTag(TAG, "onClick()左下角，回到宠物位置");
                moveToLocation(viewModel.currPetGpsLatLng);
            }

        } else if (binding.ivCompass == v) {
            // Keeps target, zoom and tilt but sets bearing 0, so the map turns back to north-up.
            if (mAMap != null) {
                CameraPosition cameraPosition = mAMap.getCameraPosition();
                mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(cameraPosition.target, cameraPosition.zoom, cameraPosition.tilt, 0)));
            }
        }
    }

    /**
     * 移动到某个位置
     */
    public void moveToLocation(LatLng location) {
        // Requests are dropped while a retained viewport is kept, for a null or (0,0) location, or
        // once the fragment is detached.
        if (retainCameraViewport) {
            return;
        }
        if (location == null || (location.latitude == 0 && location.longitude == 0) || getActivity() == null) {
            LogUtils.dTag(TAG, "moveToLocation()  locatin.latitude ==0 && locatin.longitude=0 retrun");
            return;
        }

        // Positions are held as GPS coordinates in the Google LatLng type and converted to AMap
        // coordinates here. A failed conversion returns null and cancels the move.
        com.amap.api.maps.model.LatLng latLng = MapUtils.getAmapFromGps(location);
        if (latLng == null) return;
        // Posted to the map view; the camera jumps to zoom 18 with no animation.
        mMapView.post(() -> {
            LogUtils.dTag(TAG, "移动到某个坐标   moveToLocation ：" + location.toString() + ",amap：" + latLng);
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        });

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtils.dTag(TAG, "onLocationChanged() 拿到手机定位 set isMapDragging = false isMarkerAdded=" + isMarkerAdded);
        isMapDragging = false;
        // Error code 0 means a usable fix. It is stored for onClick's fallback and copied to the
        // view model as the last phone position.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mAMapLocation = aMapLocation;
            viewModel.lastPhoneLatLng = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
        } else {
            LogUtils.eTag(TAG, "onLocationChanged() 拿到手机定位 定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
        }

    }

    /**
     * 设置一些amap的属性
     */
    private void setLocation() {
        // The location client is created only once; deactivate sets it back to null so a later
        // activation builds a new one. A failure to create it is logged and leaves location off.
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(getContext());
            } catch (Exception e) {
                LogUtils.eTag(TAG, "setLocation Err=" + e.getMessage());
                return;
            }
            // Single-shot mode: the client reports one fix and stops. The options are applied to
            // the client before startLocation.
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setOnceLocation(true); // 设置为单次定位模式
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Stores the callback the map passed in; deactivate clears it.
        mListener = listener;
    }

    @Override
    public void deactivate() {
        // The client is stopped and destroyed, then set to null, so the next setLocation builds a
        // new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    public void drawCircle(final LatLng mCenterPoint, final double r) {

        // Nothing is drawn without a map or for a null or (0,0) centre. A failed coordinate
        // conversion also stops the draw.
        if (mAMap == null || mCenterPoint == null || (mCenterPoint.latitude == 0 && mCenterPoint.longitude == 0)) {
            return;
        }
        com.amap.api.maps.model.LatLng center = MapUtils.getAmapFromGps(mCenterPoint);
        if (center == null) return;

        mMapView.post(() -> {
            // 如果已经存在围栏，先删除
            if (mFenceCircle != null) {
                mFenceCircle.remove();
            }
            // The radius is truncated to whole metres, so 150.9 draws as 150.
            int radius = (int) r;
            LogUtils.dTag(TAG, "更新电子围栏显示 r=" + r + ",rio_fomat=" + radius + ",mCenterPoint=" + mCenterPoint.toString());
            Resources resources = getActivity().getResources();
            int color_c2f3_4c = 0;
            if (isMapDarkMode()) {
                color_c2f3_4c = resources.getColor(R.color.brown_8BBDFF_b2);
            } else {
                color_c2f3_4c = resources.getColor(R.color.brown_C2F3_4c);
            }
            try {
                // Transparent stroke and zIndex 5 keep the fence under the LBS marker (8), the pet
                // marker (10) and the start marker (11). A failure is printed and leaves no new
                // circle.
                mFenceCircle = mAMap.addCircle(new CircleOptions()
                        .center(center)
                        .radius(radius)
                        .fillColor(color_c2f3_4c)      //填充颜色
                        .strokeColor(getActivity().getResources().getColor(R.color.transparent)) //描边颜色
                        .strokeWidth(5)      //描边宽度
                        .zIndex(5f)      //叠加图层
                );

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * 画Lbs定位数据的圆圈
     */
    public void drawCircleLbs(LatLng mcenterPoint) {

        // Shows the LBS position as a marker icon, sized lbsMarkerSize in both directions.
        // Positions that MapUtils.isGpsOk rejects are ignored.
        if (mAMap == null || !MapUtils.isGpsOk(mcenterPoint)) {
            return;
        }
        mMapView.post(() -> {
            com.amap.api.maps.model.LatLng center = MapUtils.getAmapFromGps(mcenterPoint);
            // Moves the existing marker if one was added since the last onResume. Otherwise any
            // old marker is removed and a new one is added, with an icon chosen by map type.
            if (mLbsMarker != null && isLbsMarkerAdded) {
                LogUtils.dTag(TAG, "drawCircleLbs  setPosition :" + mcenterPoint);
                mLbsMarker.setPosition(center);
            } else {
                LogUtils.dTag(TAG, " drawCircleLbs add :" + mcenterPoint);
                Bitmap imageBitmap = null;
                if (mLbsMarker != null) {
                    //防止overlap问题
                    mLbsMarker.remove();
                }
                if (mAMap.getMapType() != AMap.MAP_TYPE_NORMAL) {
                    imageBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.pet_marker_circle_lbs3);
                } else {
                    imageBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.pet_marker_circle_lbs4);
                }
                BitmapDescriptor resizedMarkerIcon = BitmapUtil.resizeMarkerIcon(imageBitmap, lbsMarkerSize, lbsMarkerSize);
                MarkerOptions petMarkerOptions = new MarkerOptions().position(center).title("").icon(resizedMarkerIcon).anchor(0.5f, 0.5f).zIndex(8);
                mLbsMarker = mAMap.addMarker(petMarkerOptions);
                isLbsMarkerAdded = true;
            }
            // Info windows are disabled, and the marker is made visible again because
            // removeCircleLbs only hides it.
            mLbsMarker.setInfoWindowEnable(false);
            mLbsMarker.setVisible(true);
        });
    }

    private void removeCircle() {
        if (mMapView == null) {
            return;
        }

        // Posted, so it runs after any drawCircle block already queued on the map view. A draw
        // followed by a remove therefore ends with no fence shown.
        mMapView.post(() -> {
            if (mFenceCircle != null) {
                mFenceCircle.remove();
            }
        });
    }


    /**
     * 拿到了服务器的数据
     */

    private void startLocalGpsStation(LatLng location) {

        // The step that draws one server position. Invalid positions are dropped; the rest is
        // posted so that drawing happens on the handler's thread after the LiveData callback
        // returns.
        if (!MapUtils.isGpsOk(location)) {
            return;
        }
        handler.post(() -> {

            LogUtils.dTag(TAG, "定位显示 startLocalGpsStation , locatin=" + location + ",petMode=" + viewModel.petMode + ",isFirstGetGpsData=" + viewModel.isFirstGetGpsData + "，walkingState=" + viewModel.walkingState + ",eleFenceState=" + viewModel.eleFenceState);
            // Only the first position after loading moves the camera; later polls move the pet
            // marker only. For example, the first poll centres the map, and a poll 30 s later just
            // shifts the marker.
            if (viewModel.isFirstGetGpsData) {  //第一次设置坐标后，在moveTo新的位置
                moveToLocation(location);
            }
            updateMarkersMap(location);
            // Walking mode shows the track and start marker and hides the fence. On the first
            // position, the view model first resets the start and end points.
            if (viewModel.isOnWalkingMode()) {
                if (viewModel.isFirstGetGpsData) {
                    // isFirstGetGpsData=true，需要重置起点和终点
                    viewModel.resetWalkingStartEndPoint();
                }
                drawGpsPath(); //绘制所有的散步点位图
                removeCircle(); //隐藏围栏显示
            } else { //非散步模式，绘制围栏和lbs点
                // 每次进入非散步模式，清空散步点位内存空间
                clearGpsPath();
                //绘制电子围栏
                if (viewModel.eleFenceState == 1) { //电子围栏是开
                    drawCircle(viewModel.mCenterPoint, viewModel.mRadius);
                } else {
                    removeCircle(); //隐藏围栏显示
                }
                //绘制lbs的点
                if (viewModel.isGetDevGpsOk) { //用设备拿到gps信息
                    removeCircleLbs();
                } else { // 用Lbs信息提示信息
                    drawCircleLbs(location);
                }
            }
            // Cleared after the first pass, so later calls skip the camera move and the
            // start-point reset.
            viewModel.isFirstGetGpsData = false;

        });
    }

    /**
     * 隐藏lbs的圆圈
     */
    private void removeCircleLbs() {

        if (mMapView == null) {
            return;
        }

        // Hides rather than removes the marker, so drawCircleLbs can move it and show it again.
        mMapView.post(() -> {

                    //隐藏 lbs的显示
                    if (mLbsMarker != null) {
                        mLbsMarker.setVisible(false);
                    }
                }
        );

    }

    /**
     * 移动宠物的图标位置
     */
    private void updateMarkersMap(LatLng location) {
        // Positions that MapUtils.isGpsOk rejects and a missing map are both ignored.
        if (mAMap == null || !MapUtils.isGpsOk(location)) {
            LogUtils.dTag(TAG, "update Markers () 错误mMap == null");
            return;
        }
        LogUtils.dTag(TAG, "update Markers ()  longitude = " + location);
        com.amap.api.maps.model.LatLng amap_location = MapUtils.getAmapFromGps(location);
        if (amap_location != null) {

            // Same add-or-move scheme as the LBS marker. The icon comes from viewModel.getIcPet(),
            // with the default paw drawable used when that returns null. It is scaled to
            // MARKER_SIZE and drawn at zIndex 10.
            if (mMarker != null && isMarkerAdded) {

                LogUtils.dTag(TAG, "update Markers () mMarker 不为空 mMarker.setPosition() ");
                mMarker.setPosition(amap_location);
            } else {

                if (mMarker != null) {
                    //防止overlap问题
                    mMarker.remove();
                }
                // 加载原始的宠物图标大小
                Bitmap imageBitmap = viewModel.getIcPet();
                if (imageBitmap == null) {
                    imageBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_pet_paw_in_map_blue2);
                }
                BitmapDescriptor resizedMarkerIcon = BitmapUtil.resizeMarkerIcon(imageBitmap, MARKER_SIZE, MARKER_SIZE);
                MarkerOptions petMarkerOptions = new MarkerOptions().position(amap_location).title("").icon(resizedMarkerIcon).anchor(0.5f, 0.5f).zIndex(10);
                mMarker = mAMap.addMarker(petMarkerOptions);
                isMarkerAdded = true;
            }
        }
        mMarker.setVisible(true);
    }

    /**
     * 清除当前图层的全部轨迹和图标标记
     */
    public void clearGpsPath() {
        // Takes every stored polyline off the map; a null or empty list does nothing.
        if (mPolyline != null && !mPolyline.isEmpty()) {
            for (Polyline polyline : mPolyline) {
                polyline.remove();
            }
        }
    }

    private void drawGpsPath() {
        if (mAMap == null) {
            LogUtils.dTag(TAG, "draw GpsPath() end mMap == null");
            return;
        }
        // Copies the server track into a new list, so drawing works on the points present at this
        // moment.
        List<LatLng> allPetGpsList = new ArrayList<>();
        if (viewModel.serverTrackListGps != null && !viewModel.serverTrackListGps.isEmpty()) {
            allPetGpsList.addAll(viewModel.serverTrackListGps);

        }
        LogUtils.dTag(TAG, "绘制轨迹 start，size=" + allPetGpsList.size());
        polyLineToMap(allPetGpsList);
        showWalkingStartIcon();

    }

    private void polyLineToMap(List<LatLng> allPetGpsList) {
        // Existing lines are removed first, so redraws do not stack on top of each other.
        clearGpsPath();
        mPolyline = new ArrayList<>();

        // 创建轨迹
        PolylineOptions polylineOptions = new PolylineOptions()
                .width(10).color(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));


        com.amap.api.maps.model.LatLng amapFromGps = null;
        // Invalid points are skipped, and all remaining points form one polyline. With three
        // points where the middle one is invalid, the line joins the first and third. If no point
        // is valid, no polyline is added.
        for (LatLng current : allPetGpsList) {
            if (MapUtils.isGpsOk(current)) {
                amapFromGps = MapUtils.getAmapFromGps(current);
                polylineOptions.add(amapFromGps);
            }
        }
        if (!polylineOptions.getPoints().isEmpty()) {
            mPolyline.add(mAMap.addPolyline(polylineOptions));
        }
    }

    private void showWalkingStartIcon() {
        // When the stored start point is invalid, the view model resets its start and end points.
        // Whatever start point it then holds is passed on, and showStartMarker drops it if it is
        // still invalid.
        if (!MapUtils.isGpsOk(viewModel.walkingStartPoint)) {
            viewModel.resetWalkingStartEndPoint();
        }
        showStartMarker(viewModel.walkingStartPoint);
    }


    private void showStartMarker(LatLng location) {
        if (mAMap == null || !MapUtils.isGpsOk(location)) {
            LogUtils.eTag(TAG, "show Start Marker  错误mMap == null,return LatLng=" + location);
            return;
        }
        LogUtils.dTag(TAG, "update Edit Marker ()   longitude = " + location.longitude + " latitude = " + location.latitude);
        com.amap.api.maps.model.LatLng editLatlng = MapUtils.getAmapFromGps(location);
        // The start marker is created once per fragment and moved afterwards. It is draggable and
        // drawn above all other markers at zIndex 11.
        if (startMarker != null) {
            LogUtils.dTag(TAG, "update Edit Marker () editMarker 不为空 setPosition , longitude = " + editLatlng.longitude + ", latitude = " + editLatlng.latitude);
            startMarker.setPosition(editLatlng);
        } else {
            Bitmap imageBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_pet_location_start);
            BitmapDescriptor resizedMarkerIcon = BitmapUtil.resizeMarkerIcon(imageBitmap, MARKER_SIZE, MARKER_SIZE);
            LogUtils.dTag(TAG, "Start Marker imageBitmap == null?" + (imageBitmap == null) + "," + (resizedMarkerIcon == null));
            MarkerOptions editMarkerOptions = new MarkerOptions().position(editLatlng).title("").draggable(true).icon(resizedMarkerIcon).anchor(0.5f, 0.5f).zIndex(11);
            startMarker = mAMap.addMarker(editMarkerOptions);
        }
        startMarker.setVisible(true);
    }

    private void setSettingsMode(int hanlderMsgValue, boolean isLowPower) {

        // Opens the pet settings screen for this device, with flags marking that it came from the
        // low-power page.
        ARouter.getInstance().build("/settings/pet/info_setting")
                .withString("device_uid", mDevUID)
                .withBoolean("is_low_power", true)
                .withBoolean("pet_jump_setting_page_is_from_low_power_page", true)//设置从低功耗界面进去
                .navigation();
    }

    private void setWalkingTrackerMode(int hanlderMsgValue, boolean isLowPower) {
        // Opens the walking track page for this device, but only while the fragment is attached.
        if (getActivity() != null) {
            ARouter.getInstance().build("/player/petRecorder/trackWalkingPage")
                    .withString("device_uid", mDevUID)
                    .navigation();
        }
    }

    private void getWalkingDataFromServer(boolean isFirst) {
        // An empty track id means a plain position fetch. Any pending poll is removed before the
        // next one is queued 30000 ms later, so at most one poll is waiting. A call at 10 s, after
        // a poll was queued at 0 s, moves the next poll to 40 s.
        viewModel.getCurrPositionFromServer(isFirst, "");
        // 定时获取宠物实时数据
        if (petHandler.hasMessages(HANLDER_GET_DEV_GPS)) {
            petHandler.removeMessages(HANLDER_GET_DEV_GPS);
        }
        petHandler.sendEmptyMessageDelayed(HANLDER_GET_DEV_GPS, 30000);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Mode and walking state are saved so that onViewCreated can restore them over the
        // argument values.
        outState.putInt("pet_mode", viewModel.petMode);
        outState.putInt("walking_state", viewModel.walkingState);
        // The camera is captured first, so that the saved camera and type match what is on screen.
        // mMapView must already exist when this runs.
        captureMapViewport();
        outState.putParcelable("map_camera", retainedCameraPosition);
        outState.putInt("map_type", retainedMapType);
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is bound before initLayoutView, because onMapReady, which that triggers, can
        // call restoreMapViewport.
        mapWindowContinuity.bind(view);
        initExralData();
        if (savedInstanceState != null) {
            // Saved values take precedence over those just read in initExralData.
            viewModel.petMode = savedInstanceState.getInt("pet_mode", viewModel.petMode);
            viewModel.walkingState = savedInstanceState.getInt("walking_state", viewModel.walkingState);
        }
        initLayoutView(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.dTag(TAG, "onHiddenChanged() " + (hidden ? "hidden" : "visible"));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) {
            return;
        }
        if (mMapView != null) {
            mMapView.onResume();
        }
        // The flags are cleared so the next position update adds new markers instead of moving the
        // existing ones; the LBS and pet marker paths both remove their old marker first.
        isMarkerAdded = false;
        isLbsMarkerAdded = false;
        LogUtils.dTag(TAG, "onResume(),-------");
        // onPause removed every poll message, so polling resumes here 1 s later unless a poll is
        // already queued, for example the one queued by onMapReady.
        if (isMapHasReady && !petHandler.hasMessages(HANLDER_GET_DEV_GPS)) {
            petHandler.sendEmptyMessageDelayed(HANLDER_GET_DEV_GPS, 1000);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            if (mMapView != null) {
                mMapView.onPause();
            }
        }
        // Both handlers are cleared, so no marker check or server poll runs while the fragment is
        // paused.
        handler.removeCallbacks(checkMarkerVisibilityRunnable);
        petHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示顶部的固定提示信息
     */

    private void showTopTipLowPower(int showType) {
        String checkDevString = getString(R.string.player_low_battery_tip2);
        String checkingDevWifi = getString(R.string.player_low_battery_tip3);

        String lowPowerAllMode = getString(R.string.player_low_battery_tip);
        String lowPowerGetGPSWalking = getString(R.string.player_gps_is_not_synchronized);
        String lowBatteryToastGetFence = getString(R.string.player_locating);
        String lowBatteryToastNoGPS = getString(R.string.play_no_gps);
        String lowPowerNoFenceGetGPS = getString(R.string.player_gps_positioning_is_unavailable);

        // Tip codes: 1 gives tip3 plus locating, 2 gives tip3 plus the GPS-not-synchronized text,
        // 3 gives tip2 plus no-GPS, 4 gives tip3, 5 gives tip2, and 6 gives the low-battery tip
        // plus GPS-unavailable. Any other code, including 7, gives the low-battery tip alone.
        String showText = checkDevString;
        if (showType == 1) {
            showText = checkingDevWifi + lowBatteryToastGetFence;
        } else if (showType == 2) {
            showText = checkingDevWifi + lowPowerGetGPSWalking;
        } else if (showType == 3) {
            showText = checkDevString + lowBatteryToastNoGPS;
        } else if (showType == 6) {
            showText = lowPowerAllMode + lowPowerNoFenceGetGPS;
        } else if (showType == 4) {
            showText = checkingDevWifi;
        } else if (showType == 5) {
            showText = checkDevString;
        } else {
            showText = lowPowerAllMode;
        }

        showTopTextString(showText);
        LogUtils.dTag(TAG, "show TopTipLowPower ,showMode=" + showType + ",isOnWalkingMode=" + viewModel.isOnWalkingMode() + ",eleFenceState=" + viewModel.eleFenceState + ",text=" + binding.tvTopTipLowPower.getText());
    }

    private void showTopTextString(String textString) {
        // A null or empty string clears the tip text.
        if (!TextUtils.isEmpty(textString)) {
            binding.tvTopTipLowPower.setText(textString);
        } else {
            binding.tvTopTipLowPower.setText("");
        }
        LogUtils.dTag(TAG, "showTopTextString value=" + textString);
    }

    private void showTopLocationing(boolean isTrue) {
        if (isTrue) {
            binding.tvTopTipLowPower.setVisibility(View.VISIBLE);
        } else {
            binding.tvTopTipLowPower.setVisibility(View.GONE);
        }
        LogUtils.dTag(TAG, "showTopLocationing isShow=" + isTrue);
    }


    @Override
    public void onDestroyView() {
        // Captured before super, while the map still exists. A view rebuilt for the same fragment
        // instance then gets this camera from restoreMapViewport in onMapReady.
        captureMapViewport();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view, pending marker check, location client and polling messages for
        // good.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        handler.removeCallbacks(checkMarkerVisibilityRunnable);

        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }

        petHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Captures and immediately reapplies the camera and map type, so the same view is restored
        // after the configuration change.
        captureMapViewport();
        restoreMapViewport();
    }

    private void captureMapViewport() {
        if (mAMap == null) {
            return;
        }
        // Records the current camera and map type; without a map, both keep their old values.
        retainedCameraPosition = mAMap.getCameraPosition();
        retainedMapType = mAMap.getMapType();
    }

    private void restoreMapViewport() {
        // Needs a map, a retained camera and a view.
        if (mAMap == null || retainedCameraPosition == null || getView() == null) {
            return;
        }
        // Copied into a local, so the deferred block applies the position captured at call time.
        // Because the block may run later, it checks the map and view again before using them.
        CameraPosition retainedPosition = retainedCameraPosition;
        mapWindowContinuity.refresh(getView(), () -> {
            if (mAMap == null || getView() == null) {
                return;
            }
            if (retainedMapType >= 0) {
                mAMap.setMapType(retainedMapType);
            }
            mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(retainedPosition));
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // retainCameraViewport is set only when a camera was actually saved. A missing map
            // type reads as -1, which restoreMapViewport skips.
            retainedCameraPosition = savedInstanceState.getParcelable("map_camera");
            retainedMapType = savedInstanceState.getInt("map_type", -1);
            retainCameraViewport = retainedCameraPosition != null;
        }
    }

    private void requestPermission() {
        // Both outcomes are only logged; nothing is retried or started on grant.
        PermissionUtils.permission(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                LogUtils.dTag(TAG, "onGranted");
            }

            @Override
            public void onDenied() {
                LogUtils.dTag(TAG, "onDenied");
            }
        }).request();

    }

    /**
     * Decodes a drawable, scales it to the given size without filtering, and wraps it for a
     * marker. It returns null when decoding fails or throws.
     */
    private BitmapDescriptor resizeMarkerIcon(int drawableResourceId, int width, int height) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableResourceId);
            if (bitmap != null) {
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                return BitmapDescriptorFactory.fromBitmap(resizedBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
