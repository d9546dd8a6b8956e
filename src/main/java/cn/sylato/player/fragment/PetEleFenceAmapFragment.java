/*
 * Hosts an AMap map for editing a pet's electronic fence: a pet marker, a draggable edit marker, a
 * fence circle and an LBS marker. Public methods take Google-model LatLng values, convert them
 * with MapUtils.getAmapFromGps and hand them to private AMap overloads that post marker and circle
 * changes to the map view's queue. While the fence is being edited, camera callbacks keep the edit
 * marker and circle on a point above the screen centre and write that point back to the shared
 * view model's editCenterPoint. The camera and map type are captured on configuration change,
 * state save and view destruction, and restored once the map is ready. While retainCameraViewport
 * is set, programmatic moves are ignored until the user drags or the flag is released. Some
 * map-view lifecycle calls, and onDestroy's deactivate, are forwarded only when the shared model's
 * isSupportGoogle is false.
 */
package cn.sylato.player.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetMapType;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.activity.PetEleFenceActivity;
import cn.sylato.player.adapter.ACalibrationCustomInfoWindowAdapter;
import cn.sylato.player.databinding.FragmentPetFenceAmapBinding;
import cn.sylato.player.viewmodel.PetEleFenceViewModel;
import cn.sylato.player.viewmodel.PetFenceSheetFragmentViewModel;
import cn.sylato.util.BitmapUtil;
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
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.model.LatLng;
import com.sylato.util.MapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * The fragment is its own camera listener and location source, and it receives the phone fix as an
 * AMapLocationListener; it casts its host to PetEleFenceActivity in several places, so it must
 * live in that activity.
 */
public class PetEleFenceAmapFragment extends BaseCommFragment<FragmentPetFenceAmapBinding, PetFenceSheetFragmentViewModel> implements View.OnClickListener, AMap.OnCameraChangeListener, LocationSource, AMapLocationListener {
    /**
     * Listener that AMap hands over in activate; deactivate sets it back to null.
     */
    LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily by setLocation and stopped, destroyed and nulled by deactivate, so a later
     * setLocation builds a fresh client.
     */
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    /**
     * Class name plus the instance's identity hash in hex, so log lines from two instances can be
     * told apart; getFragmentTag exposes it to the RxBus consumer.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Pet marker, drawn at zIndex 10, above the LBS marker (8) and the fence circle (5) and below
     * the edit marker (11).
     */
    private Marker mMarker;
    private Marker editMarker;
    private Marker mLbsMarker;
    private Circle mCircle_Lbs;
    public MapView mMapView;
    public AMap mAMap;
    private boolean hasLocationPermission = false;
    private boolean needRequestPermission = true;
    private boolean isMapDragging = false;
    private boolean isMarkerVisibleInScreen = true;
    /**
     * The three *Added flags say whether the matching marker is live; the clear methods reset them
     * so the next show call takes the add branch instead of setPosition.
     */
    boolean isMarkerAdded = false;
    boolean isEditMarkerAdded = false;
    boolean isLbsMarkerAdded = false;
    private ACalibrationCustomInfoWindowAdapter mInfoWindowAdapter;
    /**
     * Null means no circle is on the map, and updateFenceCirclePosition then draws a new one
     * instead of moving this one.
     */
    private Circle mFenceCircle;
    private boolean isLowPower;
    /**
     * Defaults only; initLayoutView overwrites both sizes with dimension resources before any
     * marker is built.
     */
    private int MARKER_SIZE = 100;
    private int lbsMarkerSize = 200;
    private int targetOffsetY = 200;
    /**
     * Set just before this class moves the camera, so onCameraChange leaves the edit marker alone;
     * onCameraChangeFinish clears it again.
     */
    private boolean isProgrammaticMove = false;
    private Handler handler = new Handler();
    private PetEleFenceViewModel sharedViewModel;
    private AMapLocation mPhoneAMapLocation;
    /**
     * Bound to the main looper, so camera moves posted from any thread run on the UI thread;
     * onDestroy drops everything still queued.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Fraction of the root view height between the camera target and the fence point on screen.
     * For a 2000 px root it gives (int)(2000 * 0.195) = 390 px. getQuarterHeightPoint subtracts it
     * and moveMapToQuarterHeight adds it, so the two undo each other.
     */
    private final float pointHeightPading = 0.195f;
    /**
     * GPS-model fence centre kept while the viewport is retained; with retainCameraViewport set,
     * camera callbacks pin the edit marker here instead of following the camera.
     */
    private LatLng retainedFenceCenter;
    /**
     * Only clears the flag; retainedFenceCenter stays, but the camera callbacks test both values,
     * so they return to following the camera.
     */
    public void releaseRetainedViewport() {
        retainCameraViewport = false;
    }

    /**
     * The radius is handed on unchanged; a negative radius is dropped by the private overload.
     */
    public void drawCircle(final LatLng gps, final double r) {
        com.amap.api.maps.model.LatLng amapCenter = MapUtils.getAmapFromGps(gps);
        drawCircle(amapCenter, r);
    }

    /**
     * Returns here as well as in the private overload, so a retained viewport is never moved by a
     * caller.
     */
    public void moveToLocation(LatLng gps) {
        if (retainCameraViewport) {
            return;
        }

        com.amap.api.maps.model.LatLng amapfrom = MapUtils.getAmapFromGps(gps);
        moveToLocation(amapfrom);
    }
    public void showEditMarker(LatLng gps){
        LogUtils.dTag(TAG, "showEditMarker gps: "+gps+",isEditMarkerAdded="+isEditMarkerAdded);
        com.amap.api.maps.model.LatLng amapfrom = MapUtils.getAmapFromGps(gps);
        showEditMarker(amapfrom);
    }
    public void updateMarkersMap(LatLng gps) {
        LogUtils.dTag(TAG, "updateMarkersMap gps: "+gps+",isMarkerAdded="+isMarkerAdded);
        com.amap.api.maps.model.LatLng amapfrom = MapUtils.getAmapFromGps(gps);
        updateMarkersMap(amapfrom);
    }

    /**
     * A zero radius is accepted and only a negative one is rejected. The old circle is removed and
     * the new one added inside the same posted runnable, so the replacement happens on the view's
     * queue after any earlier posted changes.
     */
    private void drawCircle(final com.amap.api.maps.model.LatLng latlng, final double r) {
        if (mAMap==null||latlng == null||r<0) {
            return;
        }
        if (mMapView != null) {
            mMapView.post(() -> {
                if (null != mFenceCircle) {
                    mFenceCircle.remove();
                }
                // Used only in the log line; the circle below is drawn with r as given.
                int rio_fomat = viewModel.getFomatRio(r);
                LogUtils.dTag(TAG, "更新电子围栏显示 r="+r+",rio_fomat="+rio_fomat+",fomat amap="+latlng.toString());
                // Any non-normal map type counts as dark (see isMapDarkMode), so the fill is
                // chosen from the map type at run time, not from a parameter.
                int fillColor = getActivity().getResources().getColor(
                        isMapDarkMode() ? R.color.brown_8BBDFF_b2 : R.color.brown_C2F3_4c);
                try {
                    int strokeColor = getActivity().getResources().getColor(R.color.transparent);
                    mFenceCircle = mAMap.addCircle(new CircleOptions().center(latlng).
                            radius(r).fillColor(fillColor).strokeColor(strokeColor).
                            strokeWidth(5).zIndex(5.0f));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * The move is posted rather than run directly, so it lands after any camera work already
     * queued on the main looper.
     */
    private void moveToLocation(com.amap.api.maps.model.LatLng latlng) {
        if (retainCameraViewport) {
            return;
        }
        if (!MapUtils.isGpsOk(latlng)) {
            LogUtils.dTag(TAG, "moveToLocation()  locatin.latitude ==0 && locatin.longitude=0 retrun");
            return;
        }
        mUiHandler.post(() -> {
            moveMapToQuarterHeight(latlng);
        });
    }
    /**
     * Snapshot of the camera from captureMapViewport or from the saved-state bundle;
     * restoreMapViewport does nothing while it is null.
     */
    private CameraPosition retainedCameraPosition;
    /**
     * -1 means no map type was captured, and restoreMapViewport then leaves the map type as
     * onMapReady set it.
     */
    private int retainedMapType = -1;
    /**
     * While true, moveToLocation and moveToLocationAndJump return at once, and with a fence centre
     * set the camera callbacks skip their normal handling. A drag (ACTION_MOVE),
     * onClickOrientation or releaseRetainedViewport clears it.
     */
    private boolean retainCameraViewport;
    /**
     * Bound to the fragment's view in onViewCreated; restoreMapViewport passes it the view and the
     * runnable that re-applies the camera.
     */
    private final MapWindowContinuity mapWindowContinuity = new MapWindowContinuity();

    /**
     * Keeps the previous snapshot when the map is gone, so a late call in onDestroyView cannot
     * wipe what an earlier call saved.
     */
    private void captureMapViewport() {
        if (mAMap != null) {
            retainedCameraPosition = mAMap.getCameraPosition();
            retainedMapType = mAMap.getMapType();
        }
    }

    /**
     * Fills retainedFenceCenter from the shared model first, so the centre is known even when only
     * the bundle was restored. The runnable checks the map and view again because it may run
     * later. It then re-applies the map type and camera and, if there is a fence centre, shifts
     * the camera so that centre sits above the screen middle.
     */
    private void restoreMapViewport() {
        if (retainCameraViewport && retainedFenceCenter == null
                && sharedViewModel != null) {
            retainedFenceCenter = sharedViewModel.editCenterPoint;
        }
        if (mAMap == null
                || retainedCameraPosition == null
                || getView() == null) {
            return;
        }
        // Captured in a local so the pending runnable uses this snapshot even if the field is
        // reassigned before it runs.
        CameraPosition restorePosition = retainedCameraPosition;
        mapWindowContinuity.refresh(getView(), () -> {
            if (mAMap == null || getView() == null) {
                return;
            }
            if (retainedMapType >= 0) {
                mAMap.setMapType(retainedMapType);
            }
            mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(restorePosition));
            if (retainedFenceCenter != null) {
                moveMapToQuarterHeight(
                        MapUtils.getAmapFromGps(retainedFenceCenter));
            }
        });
    }

    /**
     * Projects the point to screen pixels, moves 30 px up and projects back, so the result depends
     * on the current zoom.
     */
    private com.amap.api.maps.model.LatLng getNewEditPosition(com.amap.api.maps.model.LatLng latlng) {
        Point mapPoint = mAMap.getProjection().toScreenLocation(latlng);
        Point markerPoint = new Point(mapPoint.x, mapPoint.y - 30);
        com.amap.api.maps.model.LatLng newEditPosition = mAMap.getProjection().fromScreenLocation(markerPoint);

        return newEditPosition;
    }

    /**
     * Inverse of moveMapToQuarterHeight. With the target at screen y 1000 and a 2000 px root, it
     * reads the map at y 1000 - 390 = 610. It returns null when there is no map and (0,0) if the
     * projection throws.
     */
    private com.amap.api.maps.model.LatLng getQuarterHeightPoint(com.amap.api.maps.model.LatLng latLng) {
        try {

            if (mAMap == null) return null;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int mapViewHeight = binding.getRoot().getHeight();
            int mapViewWidth = binding.getRoot().getWidth();

            Point mapPoint = mAMap.getProjection().toScreenLocation(latLng);
            Point markerPoint = new Point(mapPoint.x, mapPoint.y - (int) (mapViewHeight * pointHeightPading)); // 上移屏高度距离
            com.amap.api.maps.model.LatLng newTarget = mAMap.getProjection().fromScreenLocation(markerPoint);
            return newTarget;
        } catch (Exception e) {
            return new com.amap.api.maps.model.LatLng(0.0, 0.0);
        }
    }

    @Override
    public void initViewObservable(){
        super.initViewObservable();
    }

    /**
     * Must run after sharedViewModel is assigned; it clears the ready and marker flags so a
     * recreated view starts from the add branches, and copies the selected uid and device into
     * this fragment's view model.
     */
    private void initExralData() {
        isMapHasReady = false;
        isMarkerAdded = false;
        isLbsMarkerAdded = false;
        if (sharedViewModel != null) {
            viewModel.selectUidStr = sharedViewModel.selectUidStr;
            viewModel.currDevice = sharedViewModel.currDevice;
            LogUtils.iTag(TAG, "initExralData selectUidStr=" + viewModel.selectUidStr);
        }
    }

    /**
     * MapView.onCreate must get the saved bundle before getMap. onMapReady is called here
     * synchronously with that map instead of through a callback.
     */
    private void initLayoutView(Bundle savedInstanceState) {

        MARKER_SIZE = getResources().getDimensionPixelSize(R.dimen.dp_70);
        lbsMarkerSize = getResources().getDimensionPixelSize(R.dimen.dp_140);
        // 初始化地图
        mMapView = binding.mapEleFence;
        mMapView.onCreate(savedInstanceState);//此方法必须重写,在栈重建时自动回调
        onMapReady(mMapView.getMap());
        initFragmentPage();
    }


    /**
     * With a 2400 px display and a 480 px dp_160 it gets screenHeight 1920 and targetBottomPadding
     * (int)(1920 * 0.3) = 576. That value is only logged, and the load listener installed has an
     * empty body.
     */
    private void initMapPadding() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int topPadding = getResources().getDimensionPixelSize(R.dimen.dp_160);

        int screenHeight = size.y - topPadding;

        int targetBottomPadding = (int) (screenHeight * 0.3); // 向上30%

        LogUtils.eTag(TAG, "initMapPadding AMap.setPadding targetBottomPadding: " + targetBottomPadding + ",screenHeight=" + screenHeight);

        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });
    }

    /**
     * Set by onMapReady and reset by initExralData when the view is rebuilt.
     */
    boolean isMapHasReady = false;

    /**
     * Order matters here. The map field is set before anything reads it, the saved MAP_TYPE is
     * applied and the listeners are installed before the host is told the map is ready, and
     * restoreMapViewport runs last so its camera moves reach onCameraChange and
     * onCameraChangeFinish.
     */
    public void onMapReady(AMap map) {
        LogUtils.dTag(TAG, "onMapReady()=====================");
        isMapHasReady = true;
        mAMap = map;
        // 隐藏拖动放大缩小工具
        if (mAMap.getUiSettings() != null) {
            mAMap.getUiSettings().setZoomControlsEnabled(false);
        }
        // 恢复已保存的地图模式
        mAMap.setMapType(getHelper().getIntConfig("MAP_TYPE"));
        setupMapListeners();
        if (sharedViewModel != null) {
            if (getActivity() != null) {
                // The shared flag is set and the host notified only when both the shared model and
                // the activity exist.
                sharedViewModel.isMapReady = true;

                ((PetEleFenceActivity) getActivity()).onMapReady();
                boolean hasLocation = sharedViewModel.hasLocation;
            }
        }
        initMarker();
        restoreMapViewport();
    }

    /**
     * Re-enables every gesture, then removes the circle, edit marker and pet marker; the removals
     * are posted, so they take effect after the current call returns.
     */
    private void initMarker() {
        LogUtils.dTag(TAG, "initMarker() end isMarkerAdded=" + isMarkerAdded + " isMapDragging=" + isMapDragging + ",isEditMarkerAdded=" + isEditMarkerAdded);
        resetMapUISettings();
        removeCircleAndEditMarker();
        clearCurrentMarker();
    }


    /**
     * Satellite or any other non-normal type returns true; with no map it returns false.
     */
    private boolean isMapDarkMode() {
        return mAMap != null && mAMap.getMapType() != AMap.MAP_TYPE_NORMAL;
    }

    /**
     * The bounds are inclusive: on a 1080 px wide map, x = 1080 counts as visible and x = 1081
     * does not. A missing map, marker or projection gives false.
     */
    private void isMarkerVisibleInScreen() {
        if (mAMap == null || mMarker == null) {
            isMarkerVisibleInScreen = false;
            return;
        }
        com.amap.api.maps.model.LatLng markerLatLng = mMarker.getPosition();
        Point markerPoint = mAMap.getProjection().toScreenLocation(markerLatLng);
        if (markerPoint == null) {
            isMarkerVisibleInScreen = false;
            return;
        }
        int mapWidth = mMapView.getWidth();
        int mapHeight = mMapView.getHeight();
        isMarkerVisibleInScreen = !(markerPoint.x < 0 || markerPoint.x > mapWidth || markerPoint.y < 0 || markerPoint.y > mapHeight);
    }

    public PetEleFenceAmapFragment() {
        // Required empty public constructor
    }

    public static PetEleFenceAmapFragment newInstance() {
        return new PetEleFenceAmapFragment();
    }

    /**
     * Static accessors so the anonymous RxBus consumer can reach the private TAG and
     * isMapDarkMode.
     */
    public static String getFragmentTag(PetEleFenceAmapFragment fragment) {
        return fragment.TAG;
    }

    public static boolean isFragmentMapDark(PetEleFenceAmapFragment fragment) {
        return fragment.isMapDarkMode();
    }

    /**
     * Map-type events are handled on the main thread. Only the fence circle's fill is recoloured;
     * the LBS marker keeps the icon chosen when it was created.
     */
    @Override
    public void registerRxBus() {
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnGetPetMapType.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayerEventOnGetPetMapType>() {
                    @Override
                    public void accept(PlayerEventOnGetPetMapType event) {
                        if (mAMap != null) {
                            mAMap.setMapType(event.getType());
                            setCircleColor(isFragmentMapDark(PetEleFenceAmapFragment.this));
                        } else {
                            LogUtils.wTag(getFragmentTag(PetEleFenceAmapFragment.this), "mMap or event is null, cannot set map type");
                        }
                    }
                }));
    }

    /**
     * Turns every gesture on and then each one again one by one; with no map it does nothing.
     */
    private void resetMapUISettings() {
        LogUtils.dTag(TAG, "reset MapUISettings: ");
        if (mAMap != null) {
            // 重新设置UI设置，确保地图能够正常拖动
            UiSettings uiSettings = mAMap.getUiSettings();
            uiSettings.setAllGesturesEnabled(true); // 启用所有手势
            uiSettings.setScrollGesturesEnabled(true); // 确保地图可以拖动
            uiSettings.setZoomGesturesEnabled(true); // 确保地图可以缩放
            uiSettings.setTiltGesturesEnabled(true); // 确保地图可以倾斜
            uiSettings.setRotateGesturesEnabled(true); // 确保地图可以旋转
        }
    }

    /**
     * Scales without bilinear filtering (filter false) and returns null when the resource doesn't
     * decode or scaling throws.
     */
    private BitmapDescriptor resizeMarkerIcon(int resourceId, int width, int height) {
        try {

            Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            if (imageBitmap == null) {
                return null;
            }

            Bitmap resizedBitmap = Bitmap.createScaledBitmap(imageBitmap, width, height, false);

            return BitmapDescriptorFactory.fromBitmap(resizedBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * isNight is only logged; the fill actually applied comes from isMapDarkMode when the posted
     * runnable runs.
     */
    public void setCircleColor(boolean isNight) {
        LogUtils.dTag(TAG, "setCircleColor isNight=" + isNight);
        if (mAMap != null) {
            if (mMapView != null) {
                mMapView.post(() -> {
                    try {
                        if (mFenceCircle != null) {
                            int fillColor = getActivity().getResources().getColor(
                                    isMapDarkMode() ? R.color.brown_8BBDFF_b2 : R.color.brown_C2F3_4c);
                            mFenceCircle.setFillColor(fillColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Clears retention and leaves retainedFenceCenter as it is; because the camera callbacks need
     * both, they follow the camera again after this rotation.
     */
    public void onClickOrientation() {
        // 点击不再保持视图转正
        retainCameraViewport = false;
        // 设置地图视角向正北转向
        if (mAMap != null) {
            // 获取当前相机位置
            CameraPosition currentPosition = mAMap.getCameraPosition();

            // 创建新的相机位置，只修改 bearing（朝向角度）
            // bearing: 0 表示正北方向
            CameraPosition newPosition = new CameraPosition.Builder()
                    .target(currentPosition.target) // 保持目标位置不变
                    .zoom(currentPosition.zoom)     // 保持缩放级别不变
                    .tilt(currentPosition.tilt)     // 保持倾斜角度不变
                    .bearing(0)                     // 设置朝向角度为0度（正北）
                    .build();

            // 以动画方式更新相机位置
            mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(newPosition), 600, null);
        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must provide the map view as mapEleFence, which initLayoutView reads through
        // the binding.
        return R.layout.fragment_pet_fence_amap;
    }

    @Override
    public int initVariableId() {
        // The layout's binding variable named viewModel receives this fragment's
        // PetFenceSheetFragmentViewModel.
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * The fence centre is read before super and before the snapshot, so restoreMapViewport can
     * re-centre on it. Retention is switched on only if a camera snapshot exists, which also needs
     * a live map or an earlier capture.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (sharedViewModel != null) {
            retainedFenceCenter = sharedViewModel.editCenterPoint;
        }
        super.onConfigurationChanged(newConfig);
        LogUtils.dTag(TAG, "onConfigurationChanged()");
        captureMapViewport();
        retainCameraViewport = retainedCameraPosition != null;
        restoreMapViewport();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Order matters: MapWindowContinuity must be bound before restoreMapViewport uses it, and
     * sharedViewModel must be set before initExralData and onMapReady read it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapWindowContinuity.bind(view);
        // 通过宿主 Activity 获取共享的 ViewModel
        if (getActivity() != null) {
            sharedViewModel = ((PetEleFenceActivity) getActivity()).getViewModel();
        }
        this.initExralData();
        initLayoutView(savedInstanceState);
    }

    /**
     * Reads the same keys onSaveInstanceState writes. Retention starts only when a camera was
     * saved; a missing map_type falls back to -1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            retainedCameraPosition = savedInstanceState.getParcelable("map_camera");
            retainedMapType = savedInstanceState.getInt("map_type", -1);
            retainCameraViewport = retainedCameraPosition != null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView lifecycle calls are forwarded only when the shared view model reports
        // isSupportGoogle as false. The same condition gates onPause, onDestroyView and onDestroy.
        if (sharedViewModel != null && !sharedViewModel.isSupportGoogle) {
            LogUtils.dTag(TAG, "onResume(),isMarkerAdded=" + isMarkerAdded + ",isEditMarkerAdded=" + isEditMarkerAdded);
            if (null != mMapView) {
                mMapView.onResume();
            }
            initFragmentPage();
        }
    }

    public void initFragmentPage() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (sharedViewModel != null && !sharedViewModel.isSupportGoogle) {
            if (null != mMapView) {
                mMapView.onPause();
            }
        }
    }


    /**
     * Captures first so the bundle holds the current camera, not an older snapshot; a null camera
     * is written as is and onCreate then leaves retention off.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        captureMapViewport();
        outState.putParcelable("map_camera", retainedCameraPosition);
        outState.putInt("map_type", retainedMapType);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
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
     * Only in AMap mode are the location client stopped and destroyed. Clearing mUiHandler also
     * drops a pending delayed moveMapToQuarterHeight from moveToLocationAndJump.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sharedViewModel != null && !sharedViewModel.isSupportGoogle) {
            deactivate();
        }
        mUiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Captures before MapView.onDestroy, while the map can still report its camera and type.
     */
    @Override
    public void onDestroyView() {
        captureMapViewport();
        if (sharedViewModel != null && !sharedViewModel.isSupportGoogle) {
            if (null != mMapView) {
                mMapView.onDestroy();
            }
        }
        super.onDestroyView();
    }

    /**
     * The compass in the host is turned by the negative bearing, so a bearing of 30 rotates it
     * -30. While editing (eleFenceState 1) and the user is moving the map, the edit marker and
     * circle follow the point above the screen centre; programmatic moves skip that.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (retainCameraViewport && retainedFenceCenter != null) {
            return;
        }
        isMapDragging = true;
        if (getActivity() != null) {
            ((PetEleFenceActivity) getActivity()).setOrientationRotation(-cameraPosition.bearing);
        }
        if (cameraPosition != null) {
            if (!isProgrammaticMove) {
                // 获取十字标记的当前屏幕位置
                if (sharedViewModel != null && sharedViewModel.eleFenceState == 1) {
                    com.amap.api.maps.model.LatLng newTarget = getQuarterHeightPoint(cameraPosition.target);
                    showEditMarker(newTarget);
                    updateFenceCirclePosition(newTarget, sharedViewModel.editRadius);
                }
            }
        }
    }

    /**
     * In retained mode it puts the kept centre back into the shared model, pins the marker and
     * circle there, clears both flags and returns without reading the camera. Otherwise it
     * converts the point above the centre back to GPS and stores it as editCenterPoint after both
     * user and programmatic moves.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (retainCameraViewport && retainedFenceCenter != null) {
            if (sharedViewModel != null) {
                sharedViewModel.editCenterPoint = retainedFenceCenter;
                com.amap.api.maps.model.LatLng amapPoint = MapUtils.getAmapFromGps(retainedFenceCenter);
                if (sharedViewModel.eleFenceState == 1) {
                    showEditMarker(amapPoint);
                    updateFenceCirclePosition(amapPoint, sharedViewModel.editRadius);
                }
                isProgrammaticMove = false;
                isMapDragging = false;
                return;
            }
        }
        if (cameraPosition != null) {
            com.amap.api.maps.model.LatLng newTarget = getQuarterHeightPoint(cameraPosition.target);
            if (isProgrammaticMove) {
                LogUtils.dTag(TAG, "onCamera ChangeFinish 程序移动 amap: " + cameraPosition.toString());
                isProgrammaticMove = false;
            } else {
                LogUtils.dTag(TAG, "onCamera ChangeFinish 用户拖动 amap: " + cameraPosition.toString());
            }
            if (sharedViewModel != null) {
                sharedViewModel.editCenterPoint = MapUtils.getGpsFromAmap(newTarget);
            }
            if (sharedViewModel != null && sharedViewModel.eleFenceState == 1) {
                showEditMarker(newTarget);
                updateFenceCirclePosition(newTarget, sharedViewModel.editRadius);
            }
        }
        isMapDragging = false;
    }

    /**
     * Puts the given point pointHeightPading of the view height above the screen centre. If the
     * point is at y 800 on a 2000 px root, the new target is read at y 800 + 390 = 1190, so after
     * the move the point sits 390 px above centre. Zoom, tilt and bearing are kept.
     */
    public void moveMapToQuarterHeight(com.amap.api.maps.model.LatLng targetLatLng) {
        try {
            if (mAMap == null || targetLatLng == null) {
                return;
            }

            // 获取 CameraPosition 并更新地图
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int markerIconSize = getResources().getDimensionPixelSize(R.dimen.dp_134);
            int mapViewHeight = binding.getRoot().getHeight();
            int mapViewWidth = binding.getRoot().getWidth();

            Point mapPoint = mAMap.getProjection().toScreenLocation(targetLatLng);
            Point markerPoint = new Point(mapPoint.x, mapPoint.y + (int) (mapViewHeight * pointHeightPading)); // 上移屏高度距离
            com.amap.api.maps.model.LatLng newTarget = mAMap.getProjection().fromScreenLocation(markerPoint);
            CameraPosition cameraPosition = mAMap.getCameraPosition();
            CameraPosition newCameraPosition = new CameraPosition.Builder()
                    .target(newTarget)
                    .zoom(cameraPosition.zoom)
                    .tilt(cameraPosition.tilt)
                    .bearing(cameraPosition.bearing)
                    .build();

            // Set before the animation starts, so the onCameraChange calls it produces don't
            // re-place the edit marker.
            isProgrammaticMove = true;
            mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition));
        } catch (Exception e) {
            LogUtils.eTag(TAG, "moveMapToQuarterHeight error: " + e.getMessage());
        }
    }


    /**
     * Only stores the listener; starting the phone fix is done by setLocation, not here.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        LogUtils.dTag(TAG, "activate=====启动");
        mListener = listener;

    }

    /**
     * A second call finds no client and only clears the listener again.
     */
    @Override
    public void deactivate() {
        LogUtils.dTag(TAG, "deactivate=====停止手机定位");
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Only fixes with error code 0 replace mPhoneAMapLocation, so a failed fix keeps the last good
     * one.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null
                && aMapLocation.getErrorCode() == 0) {
            mPhoneAMapLocation = aMapLocation;
        }
    }

    /**
     * Only an ACTION_MOVE ends retention; a tap without movement keeps the retained viewport and
     * fence centre.
     */
    private void setupMapListeners() {
        mAMap.setOnMapTouchListener(motionEvent -> {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                retainCameraViewport = false;
                retainedFenceCenter = null;
            }
        });
        mAMap.setOnCameraChangeListener(this);
    }

    /**
     * First jumps straight to the point at zoom 18, then 500 ms after posting shifts the camera so
     * the point sits above the screen centre. The delayed step needs the new zoom, because the
     * shift is measured in screen pixels.
     */
    public void moveToLocationAndJump(LatLng gps) {
        if (retainCameraViewport) {
            return;
        }
        if (!MapUtils.isGpsOk(gps)) {
            LogUtils.dTag(TAG, "moveToLocationAndJump()  locatin.latitude ==0 && locatin.longitude=0 retrun");
            return;
        }
        com.amap.api.maps.model.LatLng amapfrom = MapUtils.getAmapFromGps(gps);
        mUiHandler.post(() -> {
            isProgrammaticMove = true;
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(amapfrom, 18f));
        });

        mUiHandler.postDelayed(() -> moveMapToQuarterHeight(amapfrom), 500);


    }

    /**
     * Both removals are posted to the map view, so the circle and edit marker vanish after the
     * caller returns; clearElectronicFence is the immediate variant for the circle.
     */
    public void removeCircleAndEditMarker() {
        LogUtils.dTag(TAG, "remove CircleAndEditMarker ");
        //mCircle消失
        if (mMapView != null) {
            mMapView.post(() -> {
                if (mFenceCircle != null) {
                    mFenceCircle.remove();
                    mFenceCircle = null;
                }
            });
        }
        clearCurrentEditMarke();
    }

    /**
     * Only hides the LBS marker; the reference and isLbsMarkerAdded stay, so the next
     * drawCircleLbs moves and shows it instead of adding a new one.
     */
    public void removeCircleLbs() {
        if (mMapView != null) {
            mMapView.post(() -> {
                if (mLbsMarker != null) {
                    mLbsMarker.setVisible(false);
                }
            });
        }
    }

    /**
     * This removes the circle immediately and nulls it, so the next updateFenceCirclePosition
     * draws a fresh circle. removeCircleAndEditMarker does the same on the UI thread.
     */
    public void clearElectronicFence() {
        LogUtils.dTag(TAG, "clear ElectronicFence ");
        if (mFenceCircle != null) {
            mFenceCircle.remove();
            mFenceCircle = null; // 设置为 null，表示已经移除
        }
    }

    /**
     * The marker reference is kept but the flag goes false, so the next showEditMarker removes it
     * again and adds a new marker.
     */
    public void clearCurrentEditMarke() {
        LogUtils.dTag(TAG, "clear CurrentEditMarke ");
        if (mMapView != null) {
            mMapView.post(() -> {
                if (editMarker != null) {
                    editMarker.remove();
                    isEditMarkerAdded = false;
                }
            });
        }
    }

    /**
     * Same pattern for the pet marker: after this runs, updateMarkersMap builds a new marker with
     * a freshly loaded icon.
     */
    public void clearCurrentMarker() {
        LogUtils.dTag(TAG, "clear CurrentMarker ");
        if (mMapView != null) {
            mMapView.post(() -> {
                if (mMarker != null) {
                    mMarker.remove();
                    isMarkerAdded = false;
                }
            });
        }

    }


    /**
     * The order is location source, then client start, then the my-location layer and its style,
     * so AMap has a source before the layer is turned on.
     */
    private void starLocation() {

        if (mAMap != null) {// 自定义定位小蓝点
            mAMap.setLocationSource(this);// 设置定位监听


            setLocation();
            mAMap.setMyLocationEnabled(true);// 是否可触发定位并显示定位层

            MyLocationStyle style = new MyLocationStyle();
            style.myLocationType(1);
            mAMap.setMyLocationStyle(style);
        }

    }

    /**
     * The client is created only once per instance and asks for a single high-accuracy fix. A
     * failure to construct it is logged and leaves location off.
     */
    private void setLocation() {
        // 首先判断高德 api 是否初始化
        if (null == mlocationClient) {
            // 初始化客户端
            try {
                mlocationClient = new AMapLocationClient(this.getContext());
            } catch (Exception e) {
                LogUtils.eTag(TAG, "setLocation Err=" + e.getMessage());
                return;
            }
            mLocationOption = new AMapLocationClientOption();
            // 单次定位
            mLocationOption.setOnceLocation(true);
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The option is applied after every setting is made and before startLocation, so the
            // first request already uses single-fix, high-accuracy mode.
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }

    }

    /**
     * The radius is formatted through getFomatRio and used only when a new circle is created; an
     * existing circle is only re-centred and keeps its radius until it is cleared.
     */
    private void updateFenceCirclePosition(com.amap.api.maps.model.LatLng latLng, double r) {
        if (mAMap == null||latLng==null) {
            return;
        }
        int rio_fomat = viewModel.getFomatRio(r);
        LogUtils.dTag(TAG, "更新电子围栏显示 r="+r+",rio_fomat="+rio_fomat+",latlng="+latLng.toString());
        // 如果圆圈不存在，创建新圆圈并添加到地图
        if (mFenceCircle == null) {
            drawCircle(latLng,rio_fomat);
            return;
        }
        mMapView.post(() -> {
            try {
                mFenceCircle.setCenter(latLng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * With a live edit marker it only moves it. Otherwise it replaces any stale marker with a new
     * draggable one using the resized edit icon, and marks it added. Either way the marker ends up
     * visible.
     */
    private void showEditMarker(com.amap.api.maps.model.LatLng latlng) {
        if (mAMap == null || !MapUtils.isGpsOk(latlng)) {
            LogUtils.dTag(TAG, "show Edit Marker  错误mMap == null");
            return;
        }
        if (editMarker != null&& isEditMarkerAdded) {
            LogUtils.iTag(TAG, "update Edit Marker  setPosition amap: " + latlng);
            editMarker.setPosition(latlng);
        } else {
            LogUtils.iTag(TAG, "add show Edit Marker amap:" + latlng);
            if (editMarker != null) {
                editMarker.remove();
            }
            BitmapDescriptor icon = resizeMarkerIcon(R.drawable.ic_pet_location_edit, MARKER_SIZE, MARKER_SIZE);
            // 创建自定义 Marker
            editMarker = mAMap.addMarker(new MarkerOptions()
                    .position(latlng)
                    .title("")
                    .draggable(true) // 设置标记可拖动
                    .icon(icon) // 设置标记图标
                    .zIndex(11.0f));
            isEditMarkerAdded=true;
            editMarker.setInfoWindowEnable(false);
        }
        editMarker.setVisible(true);
    }

    /**
     * The icon comes from the view model's pet bitmap, with a bundled paw image as fallback, and
     * is fixed when the marker is created; a position update keeps the old icon. The marker is
     * centred on the point.
     */
    private void updateMarkersMap(com.amap.api.maps.model.LatLng latlng) {
        if (mAMap == null || !MapUtils.isGpsOk(latlng)) {
            LogUtils.dTag(TAG, "update Markers  错误mMap == null");
            return;
        }

        if (mMarker != null&& isMarkerAdded) {
            LogUtils.dTag(TAG, "update Marker setPosition amap: " + latlng);
            mMarker.setPosition(latlng);
        } else {
            if (mMarker != null) {
                mMarker.remove();
            }
            LogUtils.dTag(TAG, "add Marker amap:" + latlng);
            Bitmap bmp = viewModel.getIcPet();
            if (bmp == null) {
                // 未设置标记图标，使用默认图标
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pet_paw_in_map_blue2);
            }
            BitmapDescriptor icon = BitmapUtil.resizeMarkerIcon(bmp, MARKER_SIZE, MARKER_SIZE);
            // 创建自定义 Marker
            mMarker = mAMap.addMarker(new MarkerOptions()
                    .position(latlng)
                    .title("")
                    .icon(icon) // 设置标记图标
                    .anchor(0.5f, 0.5f)
                    .zIndex(10.0f));
            isMarkerAdded=true;
            mMarker.setInfoWindowEnable(false);
        }
        mMarker.setVisible(true);
    }

    /**
     * Conversion and all marker work run inside the posted runnable. The dark or light icon is
     * picked from the map type only when the marker is created, and setVisible at the end undoes a
     * hide done by removeCircleLbs.
     */
    public void drawCircleLbs(LatLng gps, double r) {
        if (mAMap == null) return;

        if (!MapUtils.isGpsOk(gps)) {
            return;
        }
        mMapView.post(() -> {
            com.amap.api.maps.model.LatLng amapfrom = MapUtils.getAmapFromGps(gps);
            if (mLbsMarker != null&& isLbsMarkerAdded) {
                //更新位置
                LogUtils.dTag(TAG, "drawCircleLbs  setPosition :" + gps);
                mLbsMarker.setPosition(amapfrom);
            } else {
                LogUtils.dTag(TAG, " drawCircleLbs add :" + gps);
                if (mLbsMarker != null) {
                    mLbsMarker.remove();
                }
                Bitmap lbsBmp;
                if (isMapDarkMode()) {
                    //暗色地图使用 深色系标记图标
                    lbsBmp = BitmapFactory.decodeResource(getResources(), R.drawable.pet_marker_circle_lbs3);
                } else {
                    lbsBmp = BitmapFactory.decodeResource(getResources(), R.drawable.pet_marker_circle_lbs4);
                }
                BitmapDescriptor icon = BitmapUtil.resizeMarkerIcon(lbsBmp, lbsMarkerSize, lbsMarkerSize);
                // 创建自定义 Marker
                mLbsMarker = mAMap.addMarker(new MarkerOptions()
                        .position(amapfrom)
                        .title("")
                        .icon(icon) // 设置标记图标
                        .anchor(0.5f, 0.5f)
                        .zIndex(8.0f));
                isLbsMarkerAdded=true;
            }


            mLbsMarker.setInfoWindowEnable(false);
            mLbsMarker.setVisible(true);
        });
    }
}
