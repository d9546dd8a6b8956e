/*
 * Shows a pet's position and an electronic fence on a Google Map hosted inside
 * PetEleFenceActivity. The map arrives asynchronously: initMapStart asks the child
 * SupportMapFragment for it, and onMapReady then configures it, clears old overlays and notifies
 * the activity. The activity then asks for the pet marker, the fence circle and the LBS range
 * marker, and most of these map changes are posted to one main-looper Handler, so they run in the
 * order they were posted. Camera listeners tell code-driven moves from user moves; in edit state
 * (eleFenceState 1) user moves carry the edit marker and fence centre with the camera centre, and
 * the idle centre is written to the activity's shared view model. The camera position and map type
 * are captured when the view is destroyed, when state is saved and on configuration change, then
 * restored once the map is ready; while that retained viewport is active, moveToLocation leaves
 * the camera alone.
 */
package cn.sylato.player.fragment;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetMapType;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.activity.PetEleFenceActivity;
import cn.sylato.player.adapter.ACalibrationCustomInfoWindowAdapter;
import cn.sylato.player.databinding.FragmentPetFenceMapBinding;
import cn.sylato.player.viewmodel.PetEleFenceViewModel;
import cn.sylato.player.viewmodel.PetFenceSheetFragmentViewModel;
import cn.sylato.util.MapWindowContinuity;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.sylato.util.MapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

/**
 * Receives its own map callbacks (ready, camera move, camera idle) and reads and writes fence-edit
 * state on the activity's view model held in sharedViewModel.
 */
public class PetEleFenceMapFragment extends BaseCommFragment<FragmentPetFenceMapBinding, PetFenceSheetFragmentViewModel>
        implements View.OnClickListener, OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {

    /**
     * Stroke pattern of 20-pixel dashes separated by 20-pixel gaps.
     */
    private static final List<PatternItem> DASHED_LINE_PATTERN = Arrays.asList(
            new Dash(20),
            new Gap(20));
    /**
     * Null until onMapReady; methods that draw check it before touching the map.
     */
    public GoogleMap mAMap;
    private Marker mLbsMarker;
    private Marker mMarker;
    private Circle mCircle_Lbs, mFenceCircle;
    private ACalibrationCustomInfoWindowAdapter mInfoWindowAdapter;
    private Location mLocation;
    /**
     * While true, moveToLocation returns at once, so a restored camera is not replaced by
     * auto-centring; onClickOrientation and releaseRetainedViewport clear it.
     */
    private boolean retainCameraViewport;
    private CameraPosition retainedCameraPosition;
    /**
     * -1 means no map type has been captured, so restoreMapViewport leaves the map type as it is.
     */
    private int retainedMapType = -1;
    private PetEleFenceViewModel sharedViewModel;
    private final MapWindowContinuity mapWindowContinuity = new MapWindowContinuity();
    private final String TAG = "PetEleFenceMapAct";
    /**
     * 当前地图类型：1-标准图，2-卫星图
     */
    private int mMapType = 1;
    /**
     * True from onMapReady until initExtralData resets it; map-type events that arrive while it is
     * false are deferred to the next onResume.
     */
    boolean isMapHasReady = false;
    private boolean isNeedReDoMapInit = false;
    private boolean isMapDragging = false;
    private Marker editMarker;
    private boolean isMarkerVisibleInScreen = true;
    /**
     * These three flags turn true right after addMarker and turn false in the posted removals;
     * while a flag is false, the next draw call builds a new marker instead of moving the old one.
     */
    boolean isMarkerAdded = false;
    boolean isEditMarkerAdded = false;
    boolean isLbsMarkerAdded = false;
    /**
     * Default pixel sizes, replaced with dimension resources in initLayoutView.
     */
    private int MARKER_SIZE = 80;
    private int lbsMarkerSize = 200;
    private final int EDIT_MARKER_SIZE = 100;
    private int targetOffsetY = 200;
    /**
     * A single main-looper queue, so posted removals run before draws that are posted after them.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final float pointHeightPading = 0.3f;
    /**
     * 标识当前是否正在进行程序移动地图操作
     */
    private boolean isProgrammaticMove = false;

    public static PetEleFenceMapFragment newInstance() {
        return new PetEleFenceMapFragment();
    }


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_pet_fence_map;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

    }


    /**
     * Rotates the map back to north (bearing 0) over 600 ms and keeps target, zoom and tilt; it
     * also drops the retained viewport so later moveToLocation calls take effect again.
     */
    public void onClickOrientation() {
        retainCameraViewport = false;
        if (mAMap != null) {
            CameraPosition cameraPosition = mAMap.getCameraPosition();
            CameraPosition current = new CameraPosition(cameraPosition.target, cameraPosition.zoom, cameraPosition.tilt, 0);
            mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(current), 600, null);

        }
    }

    @Override
    public void onDestroy() {
        // Dropping every pending callback stops delayed initMapStart calls and queued overlay
        // changes from running after the fragment is gone.
        super.onDestroy();
        // 清理Handler避免内存泄漏
        mUiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        // Captured before super tears the view down, while mAMap still reflects the map shown on
        // screen.
        captureMapViewport();
        super.onDestroyView();
    }

    /**
     * Snapshots the camera and map type; with no map, the earlier snapshot is kept.
     */
    private void captureMapViewport() {
        if (mAMap != null) {
            retainedCameraPosition = mAMap.getCameraPosition();
            retainedMapType = mAMap.getMapType();
        }
    }

    public void releaseRetainedViewport() {
        retainCameraViewport = false;
    }

    /**
     * Needs a map, a saved camera and a live view, otherwise it does nothing.
     */
    private void restoreMapViewport() {
        if (mAMap == null || retainedCameraPosition == null || getView() == null) {
            return;
        }
        CameraPosition target = retainedCameraPosition;
        mapWindowContinuity.refresh(getView(), () -> {
            // Checked again inside the callback, so nothing is applied if the map or view has gone
            // by the time it runs.
            if (mAMap == null || getView() == null) {
                return;
            }
            if (retainedMapType >= 0) {
                mAMap.setMapType(retainedMapType);
            }
            mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(target));
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        captureMapViewport();
        // The camera is retained only when a snapshot exists, so moveToLocation cannot override
        // the restored view.
        retainCameraViewport = retainedCameraPosition != null;
        restoreMapViewport();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.dTag(TAG, "onResume selectUidStr=" + viewModel.selectUidStr);
        // Set when a map-type event arrived before the map was ready; re-running initMapStart
        // after 50 ms brings the map back through onMapReady.
        if (isNeedReDoMapInit) {
            isNeedReDoMapInit = false;
            mUiHandler.postDelayed(() -> initMapStart(), 50);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.dTag(TAG, "onStart ");
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Map-type events from the bus are handled on the main thread; a type of 0 is ignored.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnGetPetMapType.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayerEventOnGetPetMapType>() {
                    @Override
                    public void accept(PlayerEventOnGetPetMapType mapType) {
                        LogUtils.dTag(TAG, "OnGetPetMapType   set map type=" + mapType.getType());
                        if (mapType.getType() != 0) {
                            mMapType = mapType.getType();
                            // Applied at once only when the map is ready; the circle fill is
                            // refreshed because it depends on whether the type is normal.
                            if (mAMap != null && isMapHasReady) {
                                mAMap.setMapType(mMapType);
                                setCircleColor(isMapDarkMode());
                            } else {
                                LogUtils.wTag(TAG, "mMap or event is null, cannot set map type");
                                isNeedReDoMapInit = true;
                            }
                        }

                    }
                }));
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 地图初始化之后的Fragment需要的其他处理
     */
    public void initFragmentPage() {
    }

    /**
     * 储存在内存里的数据处理
     */
    private void initExtralData() {
        // Clears readiness and marker flags ahead of a new map, so onMapReady and the draw calls
        // start from a fresh state.
        isMapHasReady = false;
        isMarkerAdded = false;
        isLbsMarkerAdded = false;

        // Copies the selected device id and device from the activity's view model; without the
        // activity model these keep their previous values.
        if (sharedViewModel != null) {
            viewModel.selectUidStr = sharedViewModel.selectUidStr;
            viewModel.currDevice = sharedViewModel.currDevice;
            LogUtils.iTag(TAG, "initExralData selectUidStr=" + viewModel.selectUidStr);
        }
    }

    private void initLayoutView(Bundle savedInstanceState) {
        // Marker sizes come from dimension resources in pixels, replacing the defaults of 80 and
        // 200.
        MARKER_SIZE = getResources().getDimensionPixelSize(R.dimen.dp_70);
        lbsMarkerSize = getResources().getDimensionPixelSize(R.dimen.dp_140);

        initFragmentPage();

    }

    /**
     * getMapAsync calls back onMapReady on this fragment; if the child map fragment is not found
     * yet, nothing happens.
     */
    public void initMapStart() {
        SupportMapFragment mSupportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_ele_fence);
        LogUtils.iTag(TAG, "initMapStart ,sharedViewModel==null?" + (sharedViewModel == null) + ",mapFragment==null?" + (mSupportMapFragment == null) + ",isNeedReDoMapInit=" + isNeedReDoMapInit);
        if (mSupportMapFragment != null) {
            mSupportMapFragment.getMapAsync(this);
        }
    }

    private void setupMapListeners() {
        // Any camera start marks the map as moving, whatever the reason; cancel and idle clear it.
        mAMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                isMapDragging = true;
            }
        });

        mAMap.setOnCameraMoveCanceledListener(new GoogleMap.OnCameraMoveCanceledListener() {
            @Override
            public void onCameraMoveCanceled() {
                LogUtils.dTag(TAG, "onCameraMoveCanceled() set isMapDragging = false");
                isMapDragging = false;
            }
        });

        // 添加地图相机监听器，监听地图移动,移动结束监听
        mAMap.setOnCameraMoveListener(PetEleFenceMapFragment.this);
        mAMap.setOnCameraIdleListener(PetEleFenceMapFragment.this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera snapshot saved under "map_camera" and "map_type"; it is applied
        // later, in onMapReady.
        if (savedInstanceState != null) {
            retainedCameraPosition = savedInstanceState.getParcelable("map_camera");
            retainedMapType = savedInstanceState.getInt("map_type", -1);
            retainCameraViewport = retainedCameraPosition != null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The 50 ms post lets super create and return the view before initMapStart looks up the
        // child map fragment.
        isNeedReDoMapInit = false;
        mUiHandler.postDelayed(() -> initMapStart(), 50);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Captures the current camera first, so the bundle holds the latest view; if there is no
        // map, the earlier snapshot, which may be null, is saved.
        captureMapViewport();
        outState.putParcelable("map_camera", retainedCameraPosition);
        outState.putInt("map_type", retainedMapType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapWindowContinuity.bind(view);
        if (getActivity() != null) {
            sharedViewModel = ((PetEleFenceActivity) getActivity()).getViewModel();
        }
        initExtralData();
        initLayoutView(savedInstanceState);
        LogUtils.dTag(TAG, "onViewCreated selectUidStr=" + viewModel.selectUidStr);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.dTag(TAG, "onHiddenChanged() " + (hidden ? "hidden" : "visible"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag(TAG, "setUserVisibleHint(),isVisibleToUser=" + isVisibleToUser);
    }

    /**
     * 设置电子围栏圆属性
     *
     * @param isNight 是否夜间模式
     */
    public void setCircleColor(boolean isNight) {
        // The fill colour is chosen from isMapDarkMode when the posted task runs; the isNight
        // argument is only logged.
        LogUtils.dTag(TAG, "setCircleColor isNight=" + isNight);
        if (mAMap == null) {  //为空不修改,不画
            return;
        }
        mUiHandler.post(() -> {
            try {
                if (mFenceCircle != null) {
                    int paramCircleOuterColor = getActivity().getResources().getColor(isMapDarkMode() ? R.color.brown_8BBDFF_b2 : R.color.brown_C2F3_4c);
                    mFenceCircle.setFillColor(paramCircleOuterColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap aMap) {

        this.mAMap = aMap;

        // The map type is read from the stored "MAP_TYPE" config with 1 (normal) as default, not
        // from mMapType.
        mMapType = getHelper().getIntConfig("MAP_TYPE", 1);
        LogUtils.iTag(TAG, "onMapReady =============mMapType=" + mMapType);
        mAMap.setMapType(mMapType);
        if (mAMap.getUiSettings() != null) {
            mAMap.getUiSettings().setZoomControlsEnabled(false);
        }
        mAMap.getUiSettings().setMapToolbarEnabled(false);
        // Readiness is marked before listeners are attached and before the activity is told, so
        // map-type events that arrive from here on apply directly.
        isMapHasReady = true;
        setupMapListeners();
        if (sharedViewModel != null) {
            if (getActivity() != null) {
                sharedViewModel.isMapReady = true;
                ((PetEleFenceActivity) getActivity()).onMapReady();
                boolean hasLocation = sharedViewModel.hasLocation;
            }

        }

        // Clears old overlays first and restores the viewport last, after the bottom padding has
        // been set.
        initMarker();
        restoreMapViewport();
    }

    /**
     * Enables gestures, sets the bottom padding, then queues removal of the circle, the edit
     * marker and the pet marker in that order.
     */
    private void initMarker() {
        LogUtils.dTag(TAG, "initMarker() end isMarkerAdded=" + isMarkerAdded + " isMapDragging=" + isMapDragging);
        resetMapUISettings();
        initMapPadding();
        // The removal only runs later on the handler, where mFenceCircle is also set to null. Code
        // that checks mFenceCircle before then still sees the old circle.
        removeCircleAndEditMarker();
        clearCurrentMarker();
    }

    //重置地图偏移：底部面板遮挡
    private void initMapPadding() {
        // 获取手机屏幕宽度高度
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Example: with a 2400-pixel display height and a dp_160 resource of 480 px, screenHeight
        // is 1920 and the bottom padding is 576, so camera centring happens in the space above it.
        Point outSize = new Point();
        display.getSize(outSize);
        int controlBoardHeight = getResources().getDimensionPixelSize(R.dimen.dp_160);

        int screenHeight = outSize.y - controlBoardHeight;
        int targetBottomPadding = (int) (screenHeight * 0.3);
        LogUtils.eTag(TAG, "initMapPadding AMap.setPadding targetBottomPadding: " + targetBottomPadding + ",screenHeight=" + screenHeight);
        mAMap.setPadding(0, 0, 0, targetBottomPadding);
    }

    /**
     * Any type other than normal, such as satellite, counts as dark and gets the darker circle
     * colour and LBS icon.
     */
    private boolean isMapDarkMode() {
        return mAMap != null && mAMap.getMapType() != GoogleMap.MAP_TYPE_NORMAL;
    }

    private void resetMapUISettings() {
        Log.d(TAG, "resetMapUISettings: ");
        if (mAMap != null) {
            UiSettings mUiSettings = mAMap.getUiSettings();
            // Scroll, zoom, tilt and rotate are enabled again one by one after
            // setAllGesturesEnabled, and the compass is shown.
            mUiSettings.setAllGesturesEnabled(true);
            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setZoomGesturesEnabled(true);
            mUiSettings.setTiltGesturesEnabled(true);
            mUiSettings.setRotateGesturesEnabled(true);
            mUiSettings.setCompassEnabled(true);
        }
    }

    // 编辑标记的位置：在目标点屏幕坐标上方30像素处
    private LatLng getNewEditPosition(LatLng markerLatLng) {
        // Projects the point to screen pixels, moves it up by 30 px, and converts it back to a
        // LatLng at the current zoom.
        Point markerPoint = mAMap.getProjection().toScreenLocation(markerLatLng);
        Point editPoint = new Point(markerPoint.x, markerPoint.y - 30);
        return mAMap.getProjection().fromScreenLocation(editPoint);
    }

    // 移动相机，使目标点显示在距中心上方0.3倍视图高度的位置
    private void moveMapToQuarterHeight(LatLng cateLatlng) {
        // Example: with a root view 2000 px high the offset is 600 px; a target at screen y 500
        // gives a new centre at y 1100, so the target ends up 600 px above the centre.
        try {
            if (mAMap != null && cateLatlng != null) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int screenHeight = binding.getRoot().getHeight();
                int screenWidth = binding.getRoot().getWidth();

                Point targetPoint = mAMap.getProjection().toScreenLocation(cateLatlng);
                int centerX = targetPoint.x;
                int centerY = targetPoint.y + (int) (screenHeight * pointHeightPading);
                Point centerPoint = new Point(centerX, centerY);
                LatLng centerLatLng = mAMap.getProjection().fromScreenLocation(centerPoint);

                // 保持缩放、倾斜和方向不变
                CameraPosition cameraPosition = mAMap.getCameraPosition();
                CameraPosition newPosition = new CameraPosition.Builder()
                        .target(centerLatLng)
                        .zoom(cameraPosition.zoom)
                        .tilt(cameraPosition.tilt)
                        .bearing(cameraPosition.bearing)
                        .build();
                // Set before moveCamera so onCameraMove skips edit handling and onCameraIdle logs
                // this as a code move and resets the flag.
                isProgrammaticMove = true;
                mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(newPosition));
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, "moveMapToQuarterHeight error: " + e.getMessage());
        }
    }

    /**
     * Returns the LatLng 0.3 × root height above the given point on screen; null when there is no
     * map and LatLng(0,0) if projection fails.
     */
    public LatLng getQuarterHeightPoint(LatLng cateLatlng) {
        try {
            if (mAMap == null) {
                return null;
            }

            // 获取根布局尺寸
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int screenHeight = binding.getRoot().getHeight();

            int screenWidth = binding.getRoot().getWidth();

            // 将目标经纬度转换为屏幕坐标
            Point screenCenter = mAMap.getProjection().toScreenLocation(cateLatlng);

            // 计算Y轴向上偏移0.3倍高度的点
            int startX = screenCenter.x;
            // Subtracting moves up the screen; with a 2000 px root view the point is 600 px
            // higher.
            int startY = screenCenter.y - (int) (screenHeight * pointHeightPading);

            // 创建起点坐标
            Point startPoint = new Point(startX, startY);

            // 将屏幕坐标转换为地图坐标
            return mAMap.getProjection().fromScreenLocation(startPoint);
        } catch (Exception e) {
            return new LatLng(0, 0);
        }

    }

    /**
     * Returns null when the bitmap is missing or scaling throws; a marker given a null icon is
     * drawn with the default Maps marker.
     */
    private BitmapDescriptor resizeMarkerIcon(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap != null) {
            try {
                Bitmap icon2 = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
                return BitmapDescriptorFactory.fromBitmap(icon2);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }

    }

    public void enableMyLocation() {
        // Only with fine location permission granted, and then it turns off the map's own
        // my-location layer and its button.
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            if (mAMap != null) {
                mAMap.setMyLocationEnabled(false);
                mAMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
        }
    }

    public void moveToLocation(LatLng location) {
        if (retainCameraViewport) {
            return;
        }
        // Coordinates that MapUtils.isGpsOk rejects are ignored; accepted ones animate the camera
        // to zoom level 18.
        if (!MapUtils.isGpsOk(location)) {
            LogUtils.dTag(TAG, "moveToLocation()  locatin.latitude ==0 && locatin.longitude=0 retrun");
            return;
        }
        mUiHandler.post(() -> {
            // Set inside the posted task, right before the animation, so the idle callback for
            // that move sees a code move.
            isProgrammaticMove = true;
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 18));
        });
    }

    /**
     * Runs at once, not through the handler; a point at exactly (0,0) or null is ignored.
     */
    public void updateMarkersMap(LatLng Longditels) {
        if (mAMap == null) {
            LogUtils.dTag(TAG, "update Markers  错误mMap == null");
            return;
        }
        if (Longditels == null || (Longditels.latitude == 0 && Longditels.longitude == 0)) {
            LogUtils.dTag(TAG, "update Markers  错误mMap == null");
            return;
        }
        // An existing marker is moved; otherwise any stale marker is removed and a new one is
        // built with the view model's pet icon, or the blue paw drawable when none is set.
        if (mMarker != null && isMarkerAdded) {
            LogUtils.dTag(TAG, "update Edit Marker  不为空 setPosition : " + Longditels);
            mMarker.setPosition(Longditels);
        } else {
            LogUtils.dTag(TAG, "add show Edit Marker :" + Longditels);
            if (mMarker != null) {
                mMarker.remove();
            }
            Bitmap mapIcon = viewModel.getIcPet();
            if (mapIcon == null) {
                mapIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pet_paw_in_map_blue2);
            }
            BitmapDescriptor icGd = resizeMarkerIcon(mapIcon,
                    MARKER_SIZE, MARKER_SIZE);
            // Centre anchor and z-index 10 put the pet marker above the fence circle (5) and the
            // LBS marker (8), and below the edit marker (11).
            MarkerOptions mMarkerOptions = new MarkerOptions()
                    .position(Longditels)
                    .title("")
                    .icon(icGd)
                    .anchor(0.5f, 0.5f)
                    .zIndex(10f);
            mMarker = mAMap.addMarker(mMarkerOptions);
            isMarkerAdded = true;
        }
        mMarker.setVisible(true);
    }

    /**
     * @param sLatLng   显示的点
     * @param radius    圆半径
     */
    public void drawCircle(LatLng sLatLng, double radius) {
        if (mAMap == null) {
            return;
        }
        if (!MapUtils.isGpsOk(sLatLng)) {
            return;
        }

        if (sLatLng == null) {
            return;
        }

        // The previous circle is removed inside the posted task, so calls queued one after another
        // leave only the last circle on the map.
        mUiHandler.post(() -> {
            if (mFenceCircle != null) {
                mFenceCircle.remove();
            }
            LogUtils.dTag(TAG, "\u66f4\u65b0\u7535\u5b50\u56f4\u680f\u663e\u793a r=" + radius + ",rio_fomat=" + viewModel.getFomatRio(radius) + ",fomatLatLng=" + sLatLng.toString());
            // 绘制一个圆形
            int paramCircleOuterColor = getActivity().getResources().getColor(isMapDarkMode() ? R.color.brown_8BBDFF_b2 : R.color.brown_C2F3_4c);
            try {
                // The radius is in metres; the stroke is transparent, so only the fill shows.
                mFenceCircle = mAMap.addCircle(new CircleOptions()
                        .center(sLatLng)
                        .radius(radius)
                        .fillColor(paramCircleOuterColor)  //填充颜色
                        .strokeColor(getActivity().getResources().getColor(R.color.transparent))//描边颜色
                        .strokeWidth(5)  //描边宽度
                        .zIndex(5));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * 显示基站定位范围标记
     */
    @SuppressLint("MissingPermission")
    public void drawCircleLbs(LatLng lbsLatLng, double radius) {
        if (mAMap == null || !MapUtils.isGpsOk(lbsLatLng)) {
            return;
        }
        mUiHandler.post(() -> {
            // The icon is chosen only when the marker is created, so a later map-type change does
            // not swap it while the marker is reused.
            if (mLbsMarker != null && isLbsMarkerAdded) {
                LogUtils.dTag(TAG, "drawCircleLbs  setPosition :" + lbsLatLng);
                mLbsMarker.setPosition(lbsLatLng);
            } else {
                LogUtils.dTag(TAG, " drawCircleLbs add :" + lbsLatLng);
                if (mLbsMarker != null) {
                    mLbsMarker.remove();
                }
                Bitmap lbsIcon = mAMap.getMapType() != GoogleMap.MAP_TYPE_NORMAL
                        ? BitmapFactory.decodeResource(getResources(), R.drawable.pet_marker_circle_lbs3)
                        : BitmapFactory.decodeResource(getResources(), R.drawable.pet_marker_circle_lbs4);
                BitmapDescriptor icLbs = resizeMarkerIcon(lbsIcon, lbsMarkerSize, lbsMarkerSize);
                MarkerOptions lbsMarkerOptions = new MarkerOptions()
                        .position(lbsLatLng)
                        .title("")
                        .icon(icLbs)
                        .anchor(0.5f, 0.5f)
                        .zIndex(8f);
                mLbsMarker = mAMap.addMarker(lbsMarkerOptions);
                isLbsMarkerAdded = true;
            }
            mLbsMarker.setVisible(true);
        });
    }

    /**
     * Stores the result in isMarkerVisibleInScreen rather than returning it; false when the map,
     * marker, map fragment, its view or the projected point is missing.
     */
    public void isMarkerVisibleInScreen() {
        if (mAMap == null) {
            isMarkerVisibleInScreen = false;
            return;
        }
        if (mMarker == null) {
            isMarkerVisibleInScreen = false;
            return;
        }
        LatLng location = mMarker.getPosition();
        Point markerPoint = mAMap.getProjection().toScreenLocation(location);
        SupportMapFragment mapFragment = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.map_ele_fence);
        if (mapFragment == null) {
            isMarkerVisibleInScreen = false;
            return;
        }
        // 获取地图容器View
        View mapView = mapFragment.getView();
        if (markerPoint == null || mapView == null) {
            isMarkerVisibleInScreen = false;
            return;
        }

        // 获取地图视图尺寸
        int screenWidth = mapView.getWidth();
        int screenHeight = mapView.getHeight();

        // 判断Marker是否在屏幕可见范围内
        isMarkerVisibleInScreen = markerPoint.x >= 0 && markerPoint.x <= screenWidth
                && markerPoint.y >= 0 && markerPoint.y <= screenHeight;

    }

    /**
     * Removes the circle right away, unlike removeCircleAndEditMarker, which queues the removal.
     */
    public void clearElectronicFence() {
        if (mFenceCircle != null) {
            mFenceCircle.remove();
            mFenceCircle = null;
        }
    }

    /**
     * 判断点是否在圆的范围内
     *
     * @param locationLatLng 目标位置
     * @return true-在范围内
     */
    public boolean isPointInFence(LatLng locationLatLng) {
        if (mFenceCircle != null) {
            // 计算两点间距离
            float[] distance = new float[1];
            // Compares the great-circle distance in metres from the fence centre with the circle
            // radius in metres; example: radius 100 and distance 100.0 gives true.
            android.location.Location.distanceBetween(
                    mFenceCircle.getCenter().latitude, mFenceCircle.getCenter().longitude,
                    locationLatLng.latitude, locationLatLng.longitude,
                    distance
            );
            // 判断距离是否小于圆半径
            return distance[0] <= mFenceCircle.getRadius();
        }
        return false;
    }


    /**
     * 更新圆的位置，圆不存在时按该半径新画一个
     *
     * @param sLatLng 新的中心点
     * @param radius  半径，小于10时不处理
     */
    public void updateFenceCirclePosition(LatLng sLatLng, double radius) {
        // A radius below 10 is ignored, so 9.5 does nothing while 10 is accepted.
        if (mAMap == null || sLatLng == null || radius < 10) {
            return;
        }
        // With no circle yet, drawCircle draws one; its posted task removes any circle that is
        // already there first, so several calls in a row still end with one circle.
        if (mFenceCircle == null) {
            drawCircle(sLatLng, radius);
            return;
        }
        mUiHandler.post(() -> {
            LogUtils.dTag(TAG, "\u66f4\u65b0\u7535\u5b50\u56f4\u680f\u663e\u793a r=" + radius + ",rio_fomat=" + viewModel.getFomatRio(radius) + ",latlng=" + sLatLng.toString());
            try {
                // Only the centre moves; the radius of an existing circle stays as it was drawn.
                mFenceCircle.setCenter(sLatLng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    public void clearCurrentMarker() {
        mUiHandler.post(() -> {
            // The marker reference is kept and only the flag is cleared, so updateMarkersMap
            // builds a fresh marker next time.
            if (mMarker != null) {
                mMarker.remove();
                isMarkerAdded = false;
            }
        });
    }

    public void removeCircleAndEditMarker() {
        mUiHandler.post(() -> {
            if (mFenceCircle != null) {
                mFenceCircle.remove();
                mFenceCircle = null;
            }
        });
        // The edit-marker removal is queued after the circle removal, so both run in this order on
        // the handler.
        clearCurrentEditMarke();
    }

    public void clearCurrentEditMarke() {
        LogUtils.dTag(TAG, "clear CurrentEditMarke ");
        mUiHandler.post(() -> {
            if (editMarker != null) {
                editMarker.remove();
                isEditMarkerAdded = false;
            }
        });

    }

    public void removeCircleLbs() {
        mUiHandler.post(() -> {
            // The LBS marker is only hidden and its flag stays true, so the next drawCircleLbs
            // moves it and shows it again.
            if (mLbsMarker != null) {
                mLbsMarker.setVisible(false);
            }
        });

    }

    @Override
    public void onCameraIdle() {
        isMapDragging = false;
        CameraPosition position = mAMap.getCameraPosition();
        // The camera target at idle is the fence centre under edit; it is copied into
        // editCenterPoint whether or not editing is active.
        if (position != null) {
            LatLng latLng = position.target;

            // 根据标识判断移动方式
            if (isProgrammaticMove) {
                LogUtils.dTag(TAG, "onCamera ChangeFinish \u7a0b\u5e8f\u79fb\u52a8\u5230: " + position.toString());
                isProgrammaticMove = false; // 重置标识
            } else {
                LogUtils.dTag(TAG, "onCamera ChangeFinish \u7528\u6237\u62d6\u52a8\u5230: " + position.toString() + ",eleFenceState=" + sharedViewModel.eleFenceState);
            }

            // 更新中心点
            if (sharedViewModel != null) {
                sharedViewModel.editCenterPoint = new LatLng(latLng.latitude, latLng.longitude);
            }

            // 编辑状态下更新标记位置
            if (sharedViewModel != null && sharedViewModel.eleFenceState == 1) {
                showEditMarker(latLng);
                updateFenceCirclePosition(latLng, sharedViewModel.editRadius);
            }
        }

        isMapDragging = false;
    }

    /**
     * Runs at once; it moves the existing edit marker when one is recorded as added, otherwise it
     * replaces it with a new draggable marker 100 px across at z-index 11, above the other
     * markers.
     */
    public void showEditMarker(LatLng Longditels) {
        if (mAMap == null || Longditels == null || (Longditels.latitude == 0 && Longditels.longitude == 0)) {
            LogUtils.dTag(TAG, "show Edit Marker  \u9519\u8befmMap == null");
            return;
        }
        if (editMarker != null && isEditMarkerAdded) {
            LogUtils.dTag(TAG, "update Edit Marker  setPosition : " + Longditels);
            editMarker.setPosition(Longditels);
        } else {
            if (editMarker != null) {
                editMarker.remove();
            }
            LogUtils.dTag(TAG, "add show Edit Marker :" + Longditels);
            BitmapDescriptor icGd = resizeMarkerIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_pet_location_edit),
                    EDIT_MARKER_SIZE, EDIT_MARKER_SIZE);
            MarkerOptions mMarkerOptions = new MarkerOptions()
                    .position(Longditels)
                    .title("")
                    .draggable(true)
                    .icon(icGd)
                    .zIndex(11f);
            editMarker = mAMap.addMarker(mMarkerOptions);
            isEditMarkerAdded = true;

        }
        editMarker.setVisible(true);
    }

    /**
     * 移动camera时的调用：onCameraChange
     */
    @Override
    public void onCameraMove() {
        // Runs on every frame of a camera move, so this work stays small.
        CameraPosition position = mAMap.getCameraPosition();
        if (position != null) {

            // 同步指南针方向
            if (getActivity() != null) {
                ((PetEleFenceActivity) getActivity()).setOrientationRotation(-position.bearing);
            }

            // 如果是程序移动，不执行业务逻辑
            if (!isProgrammaticMove) {
                // 编辑状态：只更新UI
                if (sharedViewModel != null && sharedViewModel.eleFenceState == 1) {
                    LatLng latLng = position.target;
                    showEditMarker(latLng);
                    updateFenceCirclePosition(latLng, sharedViewModel.editRadius);
                }
            }
        }
    }
}
