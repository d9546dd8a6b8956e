/*
 * Shows a Google Map with three kinds of markers: labelled animal markers built from MarkerItem
 * data and keyed by marker_id, camera device markers keyed by device uid, and one draggable edit
 * marker. The map loads asynchronously: onCreateView posts initMapStart after 100 ms, which asks
 * the child SupportMapFragment for the map. onMapReady then stores the map, applies the saved
 * type, installs camera listeners, notifies the shared ObservationViewModel and sets up marker and
 * info-window handling. Camera move and idle callbacks write the map center back into that view
 * model and drag the edit marker while edit mode is shown; isProgrammaticMove separates animated
 * moves from user drags. Fused location updates are requested on resume and removed on pause, and
 * each fix is written to the view model.
 */
package cn.sylato.observation.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetMapType;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.observation.BR;
import cn.sylato.observation.R;
import cn.sylato.observation.adapter.HunterDevcieInfoMapWindowAdapter;
import cn.sylato.observation.data.MarkerItem;
import cn.sylato.observation.databinding.FragmentMarkerMapBinding;
import cn.sylato.observation.util.ObservationLocationAccess;
import cn.sylato.observation.viewmodel.MarkerMapViewModel;
import cn.sylato.observation.viewmodel.ObservationViewModel;
import cn.sylato.util.BitmapUtil;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map Display and Management Fragment
 * 地图显示和管理Fragment
 *
 * Primary Function - 主要功能：
 * 1. Display device locations and status on the map - 显示设备位置和状态
 * 2. Responsible for marker management and map interactions - 负责标记管理和地图交互
 * 3. Handle device position updates and location tracking - 处理设备位置更新和位置跟踪
 * 4. Manage map types and display preferences - 管理地图类型和显示偏好
 */
public class MarkerMapFragment extends BaseCommFragment<FragmentMarkerMapBinding, MarkerMapViewModel>
        implements View.OnClickListener, OnMapReadyCallback,
        GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {

    private static final List<PatternItem> DASHED_LINE_PATTERN = Arrays.asList(new Dash(20f), new Gap(20f));

    /**
     * Log tag for every log call in this fragment; search logs by this value rather than by the
     * class name.
     */
    private final String TAG = "PetEleFenceMapAct";
    /**
     * Google Maps instance - Google地图实例
     */
    public GoogleMap mAMap;
    /**
     * Map type to apply. It is loaded from the MAP_TYPE config in onMapReady and overwritten by
     * map-type bus events; 0 is treated as unset and becomes the normal type.
     */
    private int mMapType = GoogleMap.MAP_TYPE_NORMAL;
    /**
     * Set in onMapReady and cleared in initExtralData. The map-type bus handler applies a new type
     * directly only while this is true; otherwise it flags a re-init.
     */
    boolean isMapHasReady = false;
    /**
     * When true, the next initFragmentPage posts initMapStart again after 100 ms. It is set by the
     * map-type handler when the map was not ready, and cleared in onCreateView and when consumed.
     */
    private boolean isNeedReDoMapInit = false;
    private HunterDevcieInfoMapWindowAdapter mInfoWindowAdapter;
    private boolean isMapDragging = false; // Flag to indicate if map is in a dragging state 地图拖动中
    private boolean isMarkerVisibleInScreen = true;
    boolean isMarkerAdded = false;// Flag to indicate whether all initial markers have been drawn
    /**
     * True once showEditMarker has put editMarker on the map. clearCurrentEditMarker clears it, so
     * the next call adds a new marker instead of moving the removed one.
     */
    boolean isEditMarkerAdded = false;
    boolean isLbsMarkerAdded = false;

    /**
     * Built lazily by requestLocation and reused afterwards, so onPause can pass the same instance
     * to removeLocationUpdates.
     */
    private LocationCallback myLocationCallback;//GPS回调任务
    /**
     * Created on the first requestLocation from the hosting activity.
     */
    public FusedLocationProviderClient fusedLocationClient;//（渠道）融合的位置提供器  位置提供器

    /**
     * View model injected through initShareViewModel. It holds the marker data, device list, edit
     * state and last phone position that this fragment reads and writes.
     */
    private ObservationViewModel sharedViewModel;

    private Location mLocation;

    /**
     * Pixel sizes for bitmap scaling. Camera icons are 84x84; animal icons are 92 wide by 136 high
     * before the text label bitmap is combined with them.
     */
    private final int MARKER_SIZE = 84;
    private final int MARKER_CAMERA_SIZE = 84;
    private final int MARKER_ANIMAL_SIZE_W = 92;
    private final int MARKER_ANIMAL_SIZE_H = 136;
    private int targetOffsetY = 200;
    /**
     * Draggable marker shown during editing at zIndex 3, above list markers at 2. showEditMarker
     * recreates it when forced or when it is not on the map.
     */
    private Marker editMarker;
    /**
     * List marker the user tapped to edit. It is hidden 500 ms after the tap and shown again by
     * resetSaveEditMarkerVisible.
     */
    private Marker saveEditMarker;
    /**
     * The delayed hide of saveEditMarker, kept so resetSaveEditMarkerVisible can cancel it.
     */
    private Runnable pendingHideRunnable;

    /**
     * Set once starLocation passes the start check. After that, onResume calls requestLocation
     * directly instead of starLocation.
     */
    private boolean isSuccessLocation = false;// 是否成功定位

    /**
     * Main-looper handler. Marker changes are posted through it, and onDestroy drops every task
     * still queued.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final float pointHeightPading = 0.3f;
    /**
     * Set just before the animation in moveToLocation and cleared on the next camera idle. While
     * it is set, onCameraMove leaves editCenterPoint and the edit marker alone.
     */
    private boolean isProgrammaticMove = false; // Flag to distinguish between user and programmatic camera moves 区分是程序还是用户拖动地图
    // 地图标记管理
    private Map<String, Marker> animalMarkerLists = new HashMap<>();
    /**
     * Device markers keyed by device uid, with the same uid stored as each marker's tag.
     * animalMarkerLists is keyed by marker_id and its markers are tagged with a MarkerItem. The
     * click listeners tell the two kinds apart by the tag type.
     */
    private Map<String, Marker> devMarkerLists = new HashMap<>();

    /**
     * Creates a new instance of MarkerMapFragment
     * 创建MarkerMapFragment的新实例
     */
    public static MarkerMapFragment newInstance() {
        return new MarkerMapFragment();
    }

    /**
     * Initializes extra data for the fragment
     * 初始化Fragment的额外数据
     */
    private void initExtralData() {
        // Called from onViewCreated, so a recreated view treats the map as not ready until
        // onMapReady runs again.
        isMapHasReady = false;
        isMarkerAdded = false;
    }

    /**
     * Initializes the layout view and associated components
     * 初始化布局视图和相关组件
     */
    private void initLayoutView(Bundle savedInstanceState) {
        // savedInstanceState is not used; setup only resets the marker maps and, if flagged,
        // restarts map loading.
        initFragmentPage();
    }

    /**
     * Initializes the map page components
     * 初始化地图页面组件
     */
    public void initFragmentPage() {
        // Both maps are emptied without calling remove() on the markers they held.
        if (animalMarkerLists == null) {
            animalMarkerLists = new HashMap<>();
        } else {
            animalMarkerLists.clear();
        }
        if (devMarkerLists == null) {
            devMarkerLists = new HashMap<>();
        } else {
            devMarkerLists.clear();
        }

        // Consumes the re-init flag once and uses the same 100 ms delay as onCreateView before
        // looking up the child map fragment.
        if (isNeedReDoMapInit) {
            isNeedReDoMapInit = false;
            mUiHandler.postDelayed(() -> {
                initMapStart();
            }, 100);
        }
    }

    /**
     * Initializes map location callback to receive GPS coordinates
     * 初始化地图位置回调以接收GPS坐标
     */
    private void initLocationCallback() {
        // For each fix, the position is stored as lastPhoneLatLng first. parseDistance and then
        // checkDeviceEmptyAndLocaToPhoneFromLocationCallback run afterwards, so both see the new
        // position.
        myLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Results can arrive after the view is gone; they are dropped in that case.
                if (!isAdded() || getView() == null) {
                    return;
                }
                // Permission is checked again for every result, because it can be revoked while
                // updates are running.
                if (locationResult != null && ObservationLocationAccess.hasPermission(getContext())) {
                    // Only the newest location in the batch is used.
                    Location currlocation = locationResult.getLastLocation();
                    if (currlocation != null) {
                        if (sharedViewModel != null) {
                            sharedViewModel.lastPhoneLatLng = new LatLng(currlocation.getLatitude(), currlocation.getLongitude());
                            // getSharedViewModel(this) returns the same sharedViewModel that was
                            // null-checked above.
                            getSharedViewModel(MarkerMapFragment.this).parseDistance();
                            LogUtils.dTag(TAG, "google map 位置信息更新 myLocationCallback：" + getSharedViewModel(MarkerMapFragment.this).lastPhoneLatLng);
                            getSharedViewModel(MarkerMapFragment.this).checkDeviceEmptyAndLocaToPhoneFromLocationCallback();
                        }
                    }
                }
            }
        };
    }

    /**
     * Initializes map padding to adjust the visible area
     * 初始化地图边距以调整可见区域
     */
    private void initMapPadding() {
        // Bottom padding is 30% of the screen height minus dp_160. Example: a 2000 px screen with
        // dp_160 at 480 px leaves 1520, giving 456 px of padding, so camera targets sit centered
        // in the upper part of the map.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int bottomLayoutHeight = getResources().getDimensionPixelSize(R.dimen.dp_160);
        int screenHeight = screenSize.y - bottomLayoutHeight;

        // 计算目标底部内边距
        int targetBottomPadding = (int) (screenHeight * 0.3);
        LogUtils.eTag(TAG, "initMapPadding AMap.setPadding targetBottomPadding: " + targetBottomPadding + ",screenHeight=" + screenHeight);

        // Only the bottom padding is set; the other sides are zero. Padding shifts where camera
        // targets and map controls are placed.
        mAMap.setPadding(0, 0, 0, targetBottomPadding);
    }

    /**
     * Initializes map markers and related UI components
     * 初始化地图标记和相关UI组件
     */
    private void initMarker() {
        // Called last in onMapReady, once mAMap is set. It installs marker and info-window click
        // handling and a fresh adapter created with an empty string.
        LogUtils.dTag(TAG, "initMarker() end isMarkerAdded=" + isMarkerAdded + " isMapDragging=" + isMapDragging);
        resetMapUISettings();
        // 设置标记点击监听器
        setupMarkerClickListener();

        // 设置标记点击弹框监听器
        setupInfoWindowClickListener();

        // 初始化标记点弹框适配器
        mInfoWindowAdapter = new HunterDevcieInfoMapWindowAdapter(getContext(), "");
        // The adapter is kept in mInfoWindowAdapter so showDeviceMarkerInfoWindow can set the
        // device name before showing a window.
        mAMap.setInfoWindowAdapter(mInfoWindowAdapter);
    }

    /**
     * Returns the current center point coordinates of the map
     * 返回地图当前中心点坐标
     *
     * @return LatLng of the map center 地图中心点的LatLng坐标
     */
    public LatLng getCurrentCenterPoint() {
        // Converts the camera target through MapUtils.getGpsFromAmap. Returns null while the map
        // or its camera target is unavailable.
        if (mAMap != null && mAMap.getCameraPosition() != null && mAMap.getCameraPosition().target != null) {
            // 使用地图中心点的 LatLng
            return MapUtils.getGpsFromAmap(mAMap.getCameraPosition().target.latitude, mAMap.getCameraPosition().target.longitude);
        }
        return null;
    }

    // ================== Map Controller and UI Management ==================

    /**
     * Resets map UI settings with standard control options
     * 使用标准控制选项重置地图UI设置
     */
    private void resetMapUISettings() {
        Log.d(TAG, "resetMapUISettings: ");
        if (mAMap != null) {
            // Enables every gesture and the compass each time the markers are initialised.
            UiSettings uiSettings = mAMap.getUiSettings();
            uiSettings.setAllGesturesEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setTiltGesturesEnabled(true);
            uiSettings.setRotateGesturesEnabled(true);
            uiSettings.setCompassEnabled(true);
        }
    }

    /**
     * Sets up info window click listener to handle info window interactions
     * 设置信息窗口点击监听器以处理信息窗口交互
     */
    private void setupInfoWindowClickListener() {
        // Only device markers carry a String tag. Tapping the info window of the currently
        // selected device posts markerClick; other devices are ignored.
        mAMap.setOnInfoWindowClickListener(marker -> {
            Object data = marker.getTag();
            String markerUid = null;
            if (data instanceof String) {
                markerUid = (String) data; // 强制类型转换
                Device device = DeviceManagerment.getDevice(markerUid);
                // A device with a null nickName is treated as unknown and nothing happens.
                if (device != null && device.deviceInfo.nickName != null) {
                    LogUtils.dTag(TAG, "Marker ClickListener ,markerUid=" + markerUid + ",nickName=" + device.deviceInfo.nickName);
                    if (sharedViewModel.currDevice != null && sharedViewModel.currDevice.deviceInfo != null) {
                        if (TextUtils.equals(device.getUid(), sharedViewModel.currDevice.getUid())) {
                            sharedViewModel.markerClick.postCall();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets up various map event listeners
     * 设置各种地图事件监听器
     */
    private void setupMapListeners() {
        // 地图移动开始监听器
        mAMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                // The reason argument is ignored, so gesture, API and animation moves all set the
                // flag.
                isMapDragging = true;
            }
        });

        // 地图移动取消监听器
        mAMap.setOnCameraMoveCanceledListener(new GoogleMap.OnCameraMoveCanceledListener() {
            @Override
            public void onCameraMoveCanceled() {
                LogUtils.dTag(TAG, "onCameraMoveCanceled() set isMapDragging = false");
                isMapDragging = false;
            }
        });

        // 相机移动和空闲监听器
        mAMap.setOnCameraMoveListener(this);

        // onCameraMove and onCameraIdle in this fragment track the center and the edit marker.
        mAMap.setOnCameraIdleListener(this);
    }

    /**
     * Sets up marker click listener to handle marker interactions
     * 设置标记点击监听器以处理标记交互
     */
    private void setupMarkerClickListener() {
        if (mAMap == null) {
            return;
        }
        // 设置Marker
        mAMap.setOnMarkerClickListener(marker -> {
            // If in edit mode, return without processing
            if (sharedViewModel != null && sharedViewModel.showEditHeadView.getValue()) {
                // While the edit header is visible, every marker tap is swallowed. Returning true
                // stops the default camera move and info window.
                LogUtils.dTag(TAG, "Marker ClickListener ,当前处于编辑状态 showEditHeadView=" + sharedViewModel.showEditHeadView.getValue());
                return true;
            }
            // Process Marker click event
            Object data = marker.getTag();
            String markerUid = null;
            // The tag type selects the branch. A MarkerItem comes from reflashAddOneMarker and a
            // String uid from reflashMapDeviceListMarkers. Any other tag falls through to return
            // true with no action.
            if (data instanceof MarkerItem) {
                MarkerItem markerData = (MarkerItem) data; // 强制类型转换
                if (markerData != null) {
                    // Use markerData for subsequent processing
                    LogUtils.dTag(TAG, "Marker ClickListener ,markerData=" + markerData.toString());
                    // Update Marker state
                    updateMarkerOnClick(marker, markerData);
                    return true;
                }
            } else if (data instanceof String) {
                markerUid = (String) data; // 强制类型转换
                if (markerUid != null) {
                    Device device = DeviceManagerment.getDevice(markerUid);
                    if (device != null && device.deviceInfo.nickName != null) {
                        LogUtils.dTag(TAG, "Marker ClickListener ,markerUid=" + markerUid + ",nickName=" + device.deviceInfo.nickName);
                        if (sharedViewModel.currDevice != null && sharedViewModel.currDevice.deviceInfo != null) {
                            if (TextUtils.equals(device.getUid(), sharedViewModel.currDevice.getUid())) {
                                sharedViewModel.markerClick.postCall();
                            }
                        }
                    }
                }

                // After any device tap, the info window opens for the current device, which need
                // not be the tapped one.
                showCurrentMarkerInfoWindow();
            }

            // Every path returns true, so the map never applies its default marker-click
            // behaviour.
            return true;
        });

        // Tapping empty map re-shows the current device's info window whenever any device markers
        // exist.
        mAMap.setOnMapClickListener(latLng -> {
            if (devMarkerLists != null && !devMarkerLists.isEmpty()) {
                LogUtils.dTag(TAG, "Marker setOnMapClickListener ,点击地图空白区域");
                showCurrentMarkerInfoWindow();
            }
        });
    }

    /**
     * Updates marker appearance and information window when a marker is clicked
     * 当标记被点击时更新标记外观和信息窗口
     */
    public void updateMarkerOnClick(Marker markerParam, MarkerItem markerData) {
        // Enters edit mode for a tapped animal marker with a valid position. The item is copied
        // twice, the original marker is hidden after 500 ms, the draggable editMarker is shown in
        // its place, and the camera is animated there.
        if (markerData != null && MapUtils.isGpsOk(markerData.latLng)) {
            if (sharedViewModel != null) {
                saveEditMarker = markerParam;
                // Two separate copyOf results are stored: one as the saved state and one as the
                // item being edited.
                sharedViewModel.saveEditMarkerData = MarkerItem.copyOf(markerData);
                sharedViewModel.editMarkerItem = MarkerItem.copyOf(markerData);
                LatLng latlng = new LatLng(markerData.latLng.latitude, markerData.latLng.longitude);
                if (!MapUtils.isGpsOk(latlng)) {
                    return;
                }
                // Hiding is delayed 500 ms. The runnable is stored so resetSaveEditMarkerVisible
                // can cancel it if editing ends first.
                pendingHideRunnable = () -> {
                    LogUtils.dTag(TAG, "updateMarkerOnClick setVisible false marker-getId= " + markerParam.getId());

                    saveEditMarker.setVisible(false); //被点击的marker隐藏
                };
                mUiHandler.postDelayed(pendingHideRunnable, 500);
                // 1. 更新编辑器标记的属性
                sharedViewModel.editMarkerItem.setLatLng(latlng);
                // 3. 打开编辑头部视图
                sharedViewModel.openOrCloseEditHeadMode(true, true);
                // 4. 调整地图视角
                showEditMarker(latlng, true);
                // showEditMarker runs forced, so a new edit marker with the tapped item's selected
                // icon replaces any old one. moveToLocation sets isProgrammaticMove, so
                // onCameraMove does not overwrite editCenterPoint during the animation.
                moveToLocation(latlng);
            }
        }
    }

    // ================== Map Marker Management ==================

    public void reflashAddOneMarker(MarkerItem markerItem) {
        // Adds one animal marker and skips items without a usable position. It is anchored at
        // bottom center, so the bottom of the image sits on the point. A duplicate marker_id
        // overwrites the map entry; showAllMarkerLists clears everything before adding.
        if (mAMap == null || sharedViewModel == null || markerItem == null || !MapUtils.isGpsOk(markerItem.latLng)) {
            return;
        }
        // Fallback icon, replaced below by the view model's category icon in the unselected state.
        int resId = R.drawable.ic_hunter_warm_map_s;
        if (sharedViewModel != null) {
            resId = sharedViewModel.getMapHeadResId(markerItem.icon_category, false);
        }

        Bitmap icon = getCombineIconAndTextIcon(resId, markerItem.label_name,false);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(icon);
        if (bitmapDescriptor != null) {
            MarkerOptions options = new MarkerOptions()
                    .position(markerItem.latLng)
                    .title("")
                    .icon(bitmapDescriptor)
                    .anchor(0.5f, 1.0f)
                    .zIndex(2f);
            Marker marker = mAMap.addMarker(options);
            if (marker != null) {
                marker.setTag(markerItem);
                animalMarkerLists.put(markerItem.marker_id, marker);
                // Visibility follows showAnimalHead at the moment the marker is created.
                LiveData<Boolean> showAnimalHead = sharedViewModel.showAnimalHead;
                if (showAnimalHead != null) {
                    marker.setVisible(showAnimalHead.getValue());
                }
            }
        }
    }


    /**
     * Label colours depend on the map type and on selection. On the normal map, unselected labels
     * are white on black. On any other type, unselected labels are black on white. Selected labels
     * are black on orange on every type.
     */
    public Bitmap getCombineIconAndTextIcon(int resId, String text,boolean isSelected){
        // 调整动物图标尺寸
        Bitmap iconBitmap = BitmapUtil.resizeMarkerIconBitmap(getActivity(), resId, MARKER_ANIMAL_SIZE_W, MARKER_ANIMAL_SIZE_H);
        int textColor;
        int bgColor;
        if (mAMap != null && mAMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
            if (isSelected) {
                bgColor = getActivity().getColor(R.color.orange_ffaa00);
                textColor = getActivity().getColor(R.color.black);
            } else {
                textColor =getActivity().getColor(R.color.white);
                bgColor = getActivity().getColor(R.color.black);
            }
        } else {
            if (isSelected) {
                bgColor = getActivity().getColor(R.color.orange_ffaa00);
            } else {
                bgColor = getActivity().getColor(R.color.white);
            }
            textColor = getActivity().getColor(R.color.black);
        }

        Bitmap textBitmap = BitmapUtil.createTextBitmap(getActivity(), text, textColor, bgColor);
        // dp_4 converted to pixels is passed as the top margin of the text part.
        int textMargicTop = (int) getActivity().getResources().getDimension(R.dimen.dp_4);
        Bitmap finalBitmap = BitmapUtil.combineIconAndText(iconBitmap, textBitmap,textMargicTop);

        return finalBitmap;
    }

    /**
     * Empty or null ids are ignored; the removal itself is posted by removeOneMarker.
     */
    public void deleteMarkerInMap(String marker_id) {
        if (TextUtils.isEmpty(marker_id)) {
            return;
        }
        removeOneMarker(marker_id);
    }

    /**
     * Rebuilds all device markers from deviceLists. Existing markers are cleared first, then the
     * camera icon is decoded once, scaled to 84x84, and its descriptor reused for each device with
     * a valid position.
     */
    public void reflashMapDeviceListMarkers() {
        if (mAMap == null || sharedViewModel == null) {
            return;
        }
        if (sharedViewModel.deviceLists.isEmpty()) {
            clearAllDeviceMarkers();
            return;
        }
        clearAllDeviceMarkers();
        Bitmap iconCamera = BitmapFactory.decodeResource(getResources(), R.drawable.ic_hunter_camera_eye);
        // resizeMarkerIcon returns null if decoding or scaling fails.
        BitmapDescriptor bitmapDescriptor = resizeMarkerIcon(iconCamera, MARKER_CAMERA_SIZE, MARKER_CAMERA_SIZE);


        for (Device device : sharedViewModel.deviceLists) {
            if (device == null) {
                continue;
            }

            // Devices whose coordinates fail MapUtils.isGpsOk get no marker and no map entry.
            LatLng latLng = new LatLng(device.deviceInfo.latitude, device.deviceInfo.longitude);
            if (MapUtils.isGpsOk(latLng)) {
                MarkerOptions options = new MarkerOptions()
                        .position(latLng)
                        .title(" ")
                        .icon(bitmapDescriptor)
                        .anchor(0.5f, 1.0f)
                        .zIndex(2f);
                Marker marker = mAMap.addMarker(options);
                if (marker != null) {
                    // The click listeners use this uid tag to look up the Device through
                    // DeviceManagerment.
                    marker.setTag(device.getUid()); // 存储 marker 的唯一标识
                    devMarkerLists.put(device.getUid(), marker);

                    LogUtils.dTag(TAG, "reflash MapDeviceListMarkers add:" + device.getUid());
                }
            }

        }
    }

    /**
     * Resizes marker icon to fit map requirements
     * 调整标记图标大小以适应地图要求
     *
     * @param bitmap Original bitmap 原始位图
     * @param width  Target width 目标宽度
     * @param height Target height 目标高度
     * @return Resized BitmapDescriptor 调整后的标记描述符
     */
    private BitmapDescriptor resizeMarkerIcon(Bitmap bitmap, int width, int height) {
        // Scales without filtering (last argument false). Any exception is printed and null is
        // returned, so callers have to handle a null descriptor.
        BitmapDescriptor markerIcon = null;
        try {
            if (bitmap != null) {
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                markerIcon = BitmapDescriptorFactory.fromBitmap(resizedBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return markerIcon;
    }

    /**
     * Same as the Bitmap overload but decodes resId first. It is used for the fallback edit-marker
     * icon at 92x136.
     */
    private BitmapDescriptor resizeMarkerIcon(int resId, int width, int height) {
        BitmapDescriptor markerIcon = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            if (bitmap != null) {
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                markerIcon = BitmapDescriptorFactory.fromBitmap(resizedBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return markerIcon;
    }

    /**
     * Clears all markers from the map
     * 清除地图上的所有标记
     */
    public void clearAllMarkers() {
        // Each marker is removed from the map before the map is emptied, so no drawn marker is
        // left without an entry.
        for (Marker marker : animalMarkerLists.values()) {
            marker.remove();
        }
        animalMarkerLists.clear();
        LogUtils.dTag(TAG, "clearAllMarkers ");
    }

    /**
     * Synchronous counterpart for device markers; reflashMapDeviceListMarkers relies on it before
     * adding new ones.
     */
    public void clearAllDeviceMarkers() {
        for (Marker marker : devMarkerLists.values()) {
            marker.remove();
        }

        devMarkerLists.clear();
        LogUtils.dTag(TAG, "clearAllDeviceMarkers");
    }

    public void clearCurrentEditMarker() {
        LogUtils.dTag(TAG, "clear clearCurrentEditMarker ");
        // Posted, so it runs after any marker work already queued. editMarker keeps the removed
        // reference; clearing isEditMarkerAdded makes showEditMarker add a new marker rather than
        // move that one.
        mUiHandler.post(() -> {
            if (editMarker != null) {
                editMarker.remove();
                isEditMarkerAdded = false;
            }
        });
    }

    /**
     * Hide tip boards for all device markers
     * 隐藏所有摄像头设备的气泡弹框
     */
    public void hideAllDeviceMarkerTipBoard() {
        // Only device markers are checked; animal marker windows are left as they are.
        if (devMarkerLists != null && !devMarkerLists.isEmpty()) {
            for (Marker marker : devMarkerLists.values()) {
                if (marker != null && marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }
            }
        }
    }


    /**
     * Repaints every drawn animal marker with its unselected icon, looked up by marker_id from
     * mapMarkerDataLists. Items with no drawn marker are skipped. Label colours follow the map
     * type, so the redraw uses the colours for the type in effect when the posted task runs.
     */
    public void resetAllListMarker() {
        if (mAMap != null && animalMarkerLists != null) {
            if (sharedViewModel != null) {
                mUiHandler.post(() -> {
                    for (MarkerItem markerItem : sharedViewModel.mapMarkerDataLists) {
                        Marker marker = animalMarkerLists.get(markerItem.marker_id);
                        if (marker != null) {
                            int resId = sharedViewModel.getMapHeadResId(markerItem.icon_category, false);
                            Bitmap icon = getCombineIconAndTextIcon(resId,markerItem.label_name,false);
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(icon);
                            if (bitmapDescriptor != null) {
                                marker.setIcon(bitmapDescriptor); // 更新图标
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Posted. It replaces selectedMarker's icon with the category icon and label colours for the
     * given selection state. Exceptions are printed and ignored.
     */
    public void resetMarkerIcon(Marker selectedMarker, MarkerItem markerItem, boolean isSelected) {
        if (mAMap != null && animalMarkerLists != null && sharedViewModel != null && markerItem != null) {
            mUiHandler.post(() -> {
                try {
                    int resId = sharedViewModel.getMapHeadResId(markerItem.icon_category, isSelected);
                    Bitmap icon = getCombineIconAndTextIcon(resId,markerItem.label_name,isSelected);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(icon);
                    if (bitmapDescriptor != null) {
                        selectedMarker.setIcon(bitmapDescriptor); // 更新图标
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }


    /**
     * The lookup happens when the posted task runs, not at call time; an unknown id does nothing.
     */
    public void removeOneMarker(String marker_id) {
        if (animalMarkerLists != null && marker_id != null) {
            mUiHandler.post(() -> {
                Marker marker = animalMarkerLists.get(marker_id);
                if (marker != null) {
                    marker.remove();
                    animalMarkerLists.remove(marker_id);
                }
            });

        }
    }


    /**
     * Full redraw: all animal markers are removed synchronously, then one is added per item in
     * mapMarkerDataLists. reflashAddOneMarker drops items with bad positions.
     */
    public void showAllMarkerLists() {
        if (mAMap == null || sharedViewModel == null) return;

        // 先清空现有标记
        clearAllMarkers();


        // 批量添加，不做任何类型判断/转换
        for (MarkerItem markerItem : sharedViewModel.mapMarkerDataLists) {
            reflashAddOneMarker(markerItem);
        }
    }


    /**
     * Shows or hides all animal markers
     * 显示或隐藏所有动物标记
     *
     * @param isShow 是否显示标记
     */
    public void showOrHideAllAnimalMarker(boolean isShow) {
        // Affects only markers already drawn. New markers take their visibility from
        // showAnimalHead in reflashAddOneMarker.
        for (Marker marker : animalMarkerLists.values()) {
            if (isShow) {
                marker.setVisible(true);
            } else {
                marker.setVisible(false);
            }
        }
    }

    /**
     * Modifies the edit marker selection state
     * 修改编辑标记的选择状态
     */
    public void modifyEditMarkerSellect(String category, String labelName) {
        // If editMarker is missing or not on the map, a forced edit marker is drawn at
        // editCenterPoint when that point is valid; that marker uses editMarkerItem's category and
        // label, not these arguments. Otherwise only the icon changes to the selected icon for
        // category and labelName. The default drawable is used when category is null or no icon is
        // built.
        if (mAMap == null) {
            LogUtils.dTag(TAG, "show Edit Marker  错误mMap == null");
            return;
        }
        if (editMarker != null) {
            LogUtils.iTag(TAG, "update Edit Marker  setPosition amap: ");
            if (!isEditMarkerAdded) {
                if (sharedViewModel != null && MapUtils.isGpsOk(sharedViewModel.editCenterPoint)) {
                    showEditMarker(sharedViewModel.editCenterPoint, true);
                }
                return;
            }
            BitmapDescriptor ic_Hunter = null;
            if (sharedViewModel != null && category != null) {
                int resId = sharedViewModel.getMapHeadResId(category, true);
                Bitmap icon = getCombineIconAndTextIcon(resId,labelName,true);
                if (icon != null) {
                    ic_Hunter = BitmapDescriptorFactory.fromBitmap(icon);
                }
            }
            if (ic_Hunter == null) {
                ic_Hunter = resizeMarkerIcon(R.drawable.ic_hunter_warm_map_s, MARKER_ANIMAL_SIZE_W, MARKER_ANIMAL_SIZE_H);
            }
            editMarker.setIcon(ic_Hunter);
        } else {
            if (sharedViewModel != null && MapUtils.isGpsOk(sharedViewModel.editCenterPoint)) {
                showEditMarker(sharedViewModel.editCenterPoint, true);
            }
        }
    }

    /**
     * Returns the position 30 pixels above the given point on screen
     * 返回屏幕上给定点上方30像素处的位置
     */
    private LatLng getNewEditPosition(LatLng latLng) {
        // Projects to screen pixels, moves 30 px up (a smaller y is higher on screen), then
        // projects back. The geographic offset therefore shrinks as the zoom grows.
        Point screenPoint = mAMap.getProjection().toScreenLocation(latLng);
        Point newPoint = new Point(screenPoint.x, screenPoint.y - 30);
        return mAMap.getProjection().fromScreenLocation(newPoint);
    }

    /**
     * Shows or updates the edit marker at specified position
     * 在指定位置显示或更新编辑标记
     */
    public void showEditMarker(LatLng latLng, boolean isNeet) {
        // (0,0) is rejected as an unset position.
        if (mAMap == null || latLng == null || (latLng.latitude == 0 && latLng.longitude == 0)) {
            LogUtils.dTag(TAG, "show Edit Marker  错误mMap == null");
            return;
        }
        // When isNeet is false and the marker is already on the map, only its position changes;
        // this is the path used by camera move and idle. Otherwise the old marker is removed and a
        // new one is built with editMarkerItem's selected icon.
        if (editMarker != null && isEditMarkerAdded && !isNeet) {
            LogUtils.dTag(TAG, "update Edit Marker  setPosition : " + latLng);
            editMarker.setPosition(latLng);
        } else {
            if (editMarker != null) {
                editMarker.remove();
            }
            LogUtils.dTag(TAG, "add show Edit Marker :" + latLng);
            // 加载marker图标
            // 1. 调整动物图标尺寸
            BitmapDescriptor ic_Hunter = null;
            if (sharedViewModel != null && sharedViewModel.editMarkerItem != null) {
                int resId = sharedViewModel.getMapHeadResId(sharedViewModel.editMarkerItem.icon_category, true);
                Bitmap icon = getCombineIconAndTextIcon(resId, sharedViewModel.editMarkerItem.label_name,true);
                if (icon != null) {
                    // 3. 转换为缩放后合成的描述符
                    ic_Hunter = BitmapDescriptorFactory.fromBitmap(icon);
                }
            }
            if (ic_Hunter == null) {
                ic_Hunter = resizeMarkerIcon(R.drawable.ic_hunter_warm_map_s, MARKER_ANIMAL_SIZE_W, MARKER_ANIMAL_SIZE_H);
            }
            // zIndex 3 keeps it above list markers. No anchor is set, so the default bottom-center
            // anchor applies.
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .title("")
                    .draggable(true)
                    .icon(ic_Hunter)
                    .zIndex(3f);

            editMarker = mAMap.addMarker(markerOptions);
            isEditMarkerAdded = true;
        }
        // Both paths end with the edit marker visible.
        editMarker.setVisible(true);

    }

    /**
     * Resets visibility of saved edit marker
     * 重置保存的编辑标记的可见性
     */
    public void resetSaveEditMarkerVisible(boolean isChange) {
        // Ends editing for the saved marker. If isChange is true and the edited item has a
        // marker_id, the list marker moves to the edited position and gets its unselected icon. In
        // every case the original marker is shown again.
        if (saveEditMarker != null && sharedViewModel != null && sharedViewModel.editMarkerItem != null) {
            LogUtils.dTag(TAG, "重新显示保存的marker isChange= " + isChange + "，new editMarkerItem=" + sharedViewModel.editMarkerItem);
            // Any pending delayed hide posted by updateMarkerOnClick is cancelled first, so it
            // cannot hide the marker again after it is shown here.
            if (pendingHideRunnable != null) {
                mUiHandler.removeCallbacks(pendingHideRunnable);
            }
            mUiHandler.post(() -> {
                if (isChange && !TextUtils.isEmpty(sharedViewModel.editMarkerItem.marker_id)) {
                    Marker marker = animalMarkerLists.get(sharedViewModel.editMarkerItem.marker_id);
                    if (marker != null) {
                        if (MapUtils.isGpsOk(sharedViewModel.editMarkerItem.latLng)) {
                            marker.setPosition(sharedViewModel.editMarkerItem.latLng);
                        }
                        // resetMarkerIcon posts again, so the icon changes one handler turn after
                        // the position does.
                        resetMarkerIcon(marker, sharedViewModel.editMarkerItem, false);
                    }
                }
                // 显示之前保存的marker
                saveEditMarker.setVisible(true);
            });
        }
    }

    /**
     * Moves map camera to specified location with animation
     * 使用动画将地图相机移动到指定位置
     */
    public void moveToLocation(LatLng locatin) {
        // Animates to zoom 16 at the point. The flag is set in the same posted task, just before
        // animateCamera, so the camera callbacks from this animation see it set.
        if (!MapUtils.isGpsOk(locatin)) {
            LogUtils.dTag(TAG, "moveToLocation()  locatin.latitude ==0 && locatin.longitude=0 retrun");
            return;
        }
        mUiHandler.post(() -> {
            isProgrammaticMove = true; // 标记这是程序移动的操作
            if (mAMap != null) {
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locatin, 16f));
            }
        });
    }

    /**
     * Static accessors through which the bus consumer and location callback reach this instance's
     * fields.
     */
    public static int getMapType(MarkerMapFragment fragment) {
        return fragment.mMapType;
    }

    public static ObservationViewModel getSharedViewModel(MarkerMapFragment fragment) {
        return fragment.sharedViewModel;
    }

    public static void setMapDragging(MarkerMapFragment fragment, boolean isMapDragging) {
        fragment.isMapDragging = isMapDragging;
    }

    /**
     * Sets map type (normal, satellite, etc.)
     * 设置地图类型（普通、卫星等）
     */
    public static void setMapType(MarkerMapFragment fragment, int mapType) {
        fragment.mMapType = mapType;
    }

    public static void setNeedReDoMapInit(MarkerMapFragment fragment, boolean needReDoInit) {
        fragment.isNeedReDoMapInit = needReDoInit;
    }

    // ================== Map Camera and Location ==================

    @Override
    public void initViewObservable() {
    }

    /**
     * Starts map location services
     * 开始地图定位服务
     */
    public void starLocation() {
        // Positions come from the fused provider, so the map's own location layer and button are
        // turned off. isSuccessLocation is set before the request, whether or not the request
        // later succeeds.
        if (!isAdded() || getView() == null) {
            return;
        }
        if (ObservationLocationAccess.canStart(getContext())) {
            isSuccessLocation = true;
            if (mAMap != null) {
                mAMap.setMyLocationEnabled(false);
                mAMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
            requestLocation();
        }
    }

    /**
     * Stops fragment map view operations
     * 停止Fragment地图视图操作
     */
    public void stopFragmentMapView() {
    }


    public void initShareViewModel(ObservationViewModel viewModel) {
        sharedViewModel = viewModel;
    }

    /**
     * Keeps target, zoom and tilt and resets bearing to 0 over 600 ms.
     */
    public void onClickOrientation() {
        if (mAMap != null) {
            CameraPosition mCameraPosition = mAMap.getCameraPosition();
            CameraPosition newCameraPosition = new CameraPosition(mCameraPosition.target, mCameraPosition.zoom, mCameraPosition.tilt, 0);
            mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition), 600, null);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // Map type events are handled on the main thread, and type 0 is ignored. If the map is not
        // ready, the type is stored and isNeedReDoMapInit is set so the next initFragmentPage
        // restarts loading. onMapReady then reads the MAP_TYPE config, replacing the value stored
        // here.
        addSubscribe(RxBus.getDefault()
                .toObservable(PlayerEventOnGetPetMapType.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayerEventOnGetPetMapType>() {
                    @Override
                    public void accept(PlayerEventOnGetPetMapType type) throws Exception {
                        LogUtils.dTag(TAG, "OnGetPetMapType   set map type=" + type.getType());
                        if (type.getType() == 0) {
                            return;
                        }
                        setMapType(MarkerMapFragment.this, type.getType());
                        if (mAMap != null && isMapHasReady) {
                            mAMap.setMapType(getMapType(MarkerMapFragment.this));
                        } else {
                            LogUtils.wTag(TAG, "mMap or event is null, cannot set map type");
                            MarkerMapFragment.setNeedReDoMapInit(MarkerMapFragment.this, true);
                            return;
                        }
                    }
                }));


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_marker_map;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    // ================== Fragment Lifecycle Methods ==================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity();
        // Ready flags are reset before initLayoutView, so they are false before any restart is
        // posted.
        initExtralData();
        initLayoutView(savedInstanceState);
        LogUtils.dTag(TAG, "onViewCreated selectUidStr=" + viewModel.selectUidStr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Always schedules map loading 100 ms after view creation and clears the re-init flag,
        // because this path already starts it. The delay runs before findFragmentById looks up the
        // child map fragment.
        isNeedReDoMapInit = false;
        mUiHandler.postDelayed(() -> {
            initMapStart();
        }, 100);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void initMapStart() {
        // If the child fragment is not found, nothing happens and no retry is scheduled.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_marker);
        LogUtils.iTag(TAG, "initMapStart ,sharedViewModel==null?" + (sharedViewModel == null) + ",mapFragment==null?" + (mapFragment == null) + ",isNeedReDoMapInit=" + isNeedReDoMapInit);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.dTag(TAG, "onStart ");
    }


    /**
     * Called when the map is ready to be used
     * 当地图准备好使用时调用
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mAMap = googleMap;

        // 加载保存的地图类型
        int defaultMapType = UbiaAppUtils.isUcon() ? GoogleMap.MAP_TYPE_TERRAIN : GoogleMap.MAP_TYPE_NORMAL;
        // The saved type is read through getHelper under key MAP_TYPE. Terrain is the default when
        // UbiaAppUtils.isUcon() is true, normal otherwise.
        mMapType = getHelper().getIntConfig("MAP_TYPE", defaultMapType);
        LogUtils.iTag(TAG, "onMapReady =============mMapType=" + mMapType);
        // A stored 0 is treated as unset and replaced by the normal type.
        mAMap.setMapType(mMapType != 0 ? mMapType : GoogleMap.MAP_TYPE_NORMAL);
        if (mAMap.getUiSettings() != null) {
            mAMap.getUiSettings().setZoomControlsEnabled(false);
        }
        mAMap.getUiSettings().setMapToolbarEnabled(false);
        // The flag is set before the listeners and the view model notification, so bus events
        // handled after this point apply the type directly.
        isMapHasReady = true;
        setupMapListeners();
        // The view model is notified only if it was injected by now; otherwise its isMapReady is
        // left unchanged.
        if (sharedViewModel != null && getActivity() != null){
            sharedViewModel.isMapReady = true;
            sharedViewModel.onMapReady();
        }
        initMarker();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // 关闭定位监听
        if (fusedLocationClient != null && myLocationCallback != null) {
            // Updates are removed only when isSupportGoogle is true.
            if (sharedViewModel != null && sharedViewModel.isSupportGoogle) {
                fusedLocationClient.removeLocationUpdates(myLocationCallback);
            }
        }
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Markers are removed only when isSupportGoogle is true. Queued handler tasks are always
        // dropped, so posted marker work cannot run after destroy.
        if (sharedViewModel != null && sharedViewModel.isSupportGoogle) {
            clearAllMarkers();
            clearAllDeviceMarkers();
        }
        mUiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCameraMove() {
        // Fires repeatedly during movement. The bearing is passed negated to the orientation
        // indicator: a bearing of 30 becomes -30.
        CameraPosition cameraPosition = mAMap.getCameraPosition();
        if (cameraPosition != null) {
            if(sharedViewModel != null) {
                // Pass bearing to rotate indicator
                sharedViewModel.setOrientationRotation(-cameraPosition.bearing);
            }
            // For user moves only, the center becomes editCenterPoint. In edit mode, the edit
            // marker and editMarkerItem follow it, so the marker stays under the screen center
            // while dragging.
            if (!isProgrammaticMove) {
                if (sharedViewModel != null) {
                    LatLng latLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    sharedViewModel.editCenterPoint = latLng;

                    if (sharedViewModel.showEditHeadView.getValue()) {
                        showEditMarker(latLng, false);
                        if (sharedViewModel.editMarkerItem != null) {
                            sharedViewModel.editMarkerItem.setLatLng(sharedViewModel.editCenterPoint);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCameraIdle() {
        // Runs when any movement ends. It clears the programmatic flag, then records the final
        // center and updates the edit marker, so an animated move still ends with editCenterPoint
        // at the camera target.
        isMapDragging = false;

        CameraPosition cameraPosition = mAMap.getCameraPosition();
        if (cameraPosition != null) {
            LatLng latLng = cameraPosition.target;
            if (isProgrammaticMove) {
                LogUtils.dTag(TAG, "onCamera ChangeFinish 程序移动到: " + cameraPosition.toString());
                isProgrammaticMove = false; // 重置标志位
            } else {
                LogUtils.dTag(TAG, "onCamera ChangeFinish 用户拖动到: " + cameraPosition.toString());
            }

            if (sharedViewModel != null) {
                sharedViewModel.editCenterPoint = new LatLng(latLng.latitude, latLng.longitude);

                if (sharedViewModel.showEditHeadView.getValue()) {
                    showEditMarker(latLng, false);
                    if (sharedViewModel.editMarkerItem != null) {
                        sharedViewModel.editMarkerItem.setLatLng(sharedViewModel.editCenterPoint);
                    }
                }
            }
        }
        isMapDragging = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.dTag(TAG, "onResume selectUidStr=" + viewModel.selectUidStr + ",isNeedReDoMapInit=" + isNeedReDoMapInit);
        // The first resume with a ready map and permission goes through starLocation. Later
        // resumes call requestLocation directly, re-registering the updates removed in onPause. If
        // the map becomes ready after onResume, nothing is requested until the next resume.
        if (!isSuccessLocation && mAMap != null && PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            starLocation();
        } else {
            if (mAMap != null && PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                requestLocation();
            }
        }


    }


    /**
     * Requests location updates from FusedLocationProvider
     * 从FusedLocationProvider请求位置更新
     */
    public void requestLocation() {
        // Requests high-accuracy updates every 5 s, never faster than every 2 s, delivered on the
        // main looper. The same callback object is reused, so a repeat request replaces the
        // earlier registration instead of adding a second listener.
        try {
            if (!isAdded() || getView() == null) {
                return;
            }
            if (!ObservationLocationAccess.canStart(getContext())) {
                return;
            }
            if (fusedLocationClient == null) {
                // 初始化FusedLocationProviderClient
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            }
            LogUtils.dTag(TAG, "google requestLocation isConnected = ");
            if (fusedLocationClient != null) {
                // Either fine or coarse permission is enough to request updates.
                if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                        (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

// 创建LocationRequest对象
                    LocationRequest locationRequest = LocationRequest.create();
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    locationRequest.setInterval(5000);
                    locationRequest.setFastestInterval(2000);

                    if (myLocationCallback == null) {
                        initLocationCallback();
                    }

                    fusedLocationClient.requestLocationUpdates(locationRequest, myLocationCallback, Looper.getMainLooper());
                    LogUtils.dTag(TAG, "requestLocation end ");
                }
            }

        } catch (Exception e) {
            // Any failure here, including a SecurityException, is printed and ignored.
            e.printStackTrace();
        }
    }

    /**
     * Sets the adapter's device name before showing, so the window renders that device's nickname.
     * A window already shown is left as it is, and unknown uids do nothing.
     */
    public void showDeviceMarkerInfoWindow(String markerUid) {
        if (sharedViewModel == null || devMarkerLists == null) {
            return;
        }
        Marker marker = devMarkerLists.get(markerUid);
        if (marker != null) {
            mUiHandler.post(() -> {
                LogUtils.dTag(TAG, markerUid + " isInfoWindowShown=" + marker.isInfoWindowShown());
                if (!marker.isInfoWindowShown()) {
                    Device currDevice = DeviceManagerment.getDevice(markerUid);
                    if (currDevice != null) {
                        String deviceName = currDevice.deviceInfo.nickName;
                        if (deviceName != null && mInfoWindowAdapter != null) {
                            mInfoWindowAdapter.setDeviceName(deviceName);
                        }

                    }
                    marker.showInfoWindow();
                }
            });
        }
    }

    public void showCurrentMarkerInfoWindow() {
        // Works only outside edit mode. Boolean.FALSE.equals treats a null value as edit mode and
        // does nothing.
        if (sharedViewModel.currDevice != null && Boolean.FALSE.equals(sharedViewModel.showEditHeadView.getValue())) {
            String uid = sharedViewModel.currDevice.getUid();
            Marker marker = devMarkerLists.get(uid);
            if (marker != null) {
                mUiHandler.post(() -> {
                    marker.showInfoWindow();
                });
            }

        }
    }

    /**
     * Looks up animal markers only; a device uid returns null.
     */
    public Marker getMarkerById(String markerId) {
        if (animalMarkerLists != null && markerId != null) {
            return animalMarkerLists.get(markerId);
        }
        return null;
    }
}
