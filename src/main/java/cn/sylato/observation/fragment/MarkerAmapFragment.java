/*
 * Shows the observation map on an AMap MapView: it creates and drives the map view, draws animal
 * markers, device camera markers and one draggable edit marker, and reports camera and
 * phone-location changes back to a shared ObservationViewModel. Setup runs onViewCreated →
 * initLayoutView → onMapReady → initMarker, so listeners exist before any marker is added. Most
 * behaviour depends on sharedViewModel, which only initShareViewModel sets; until then nearly
 * every public method returns early. Animal markers are tracked by marker_id and device markers by
 * device uid, each map holding the on-map Marker objects. Much marker work is posted to a
 * main-looper Handler, and onDestroyView drops those pending tasks before tearing the map down.
 */
package cn.sylato.observation.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetMapType;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.observation.BR;
import cn.sylato.observation.R;
import cn.sylato.observation.adapter.HunterDevcieInfoWindowAdapter;
import cn.sylato.observation.data.MarkerItem;
import cn.sylato.observation.databinding.FragmentMarkerAmapBinding;
import cn.sylato.observation.util.ObservationLocationAccess;
import cn.sylato.observation.viewmodel.MarkerMapViewModel;
import cn.sylato.observation.viewmodel.ObservationViewModel;
import cn.sylato.util.BitmapUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.model.LatLng;
import com.sylato.util.MapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 观测页面地图View，功能：组件控制、地图控制、标点控制
 *
 */
public class MarkerAmapFragment extends BaseCommFragment<FragmentMarkerAmapBinding, MarkerMapViewModel> implements View.OnClickListener , AMap.OnCameraChangeListener, LocationSource,
        AMapLocationListener {
    /**
     * Class name plus the identity hash in hex, so log lines from two live instances of this
     * fragment can be told apart.
     */
    private final String TAG=getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Set only by initShareViewModel; holds the marker data, device list, edit state and location
     * results shared with the rest of the page.
     */
    private ObservationViewModel sharedViewModel;

    /**
     * True from the first onCameraChange until onCameraChangeFinish; in this class it is only read
     * in a log line.
     */
    private boolean isMapDragging = false;
    boolean isMarkerAdded = false;
    /**
     * True once showEditMarker has added editMarker, false again after clearCurrentEditMarker; it
     * decides whether showEditMarker just moves the marker or rebuilds it.
     */
    boolean isEditMarkerAdded = false;

    private final int MARKER_SIZE = 84;
    /**
     * Pixel edge of the square camera icon used for every device marker.
     */
    private final int MARKER_CAMERA_SIZE = 84;
    /**
     * Pixel width and height for animal head icons, also used for the fallback edit-marker icon.
     */
    private final int MARKER_ANIMAL_SIZE_W = 92;
    private final int MARKER_ANIMAL_SIZE_H = 136;
    /**
     * Set when starLocation has enabled the my-location layer; onResume keeps retrying
     * starLocation while it is false.
     */
    private boolean isSuccessLocation = false;
    /**
     * Set just before a code-driven animateCamera and cleared by the next onCameraChangeFinish;
     * while set, onCameraChange does not move the edit marker or overwrite editCenterPoint.
     */
    private boolean isProgrammaticMove = false;
    /**
     * Main-looper handler that queues marker changes; onDestroyView clears its queue, so posted
     * work never runs after the view is gone.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onMapReady and cleared in initExralData and onDestroyView; gates camera moves,
     * map-type changes and info-window display.
     */
    boolean isMapHasReady = false;
    public MapView mMapView;
    public AMap mAMap;
    /**
     * Given by AMap through activate; onLocationChanged forwards each valid fix to it so the map's
     * location layer updates.
     */
    LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily by setLocation and released by deactivate, which nulls it so the next
     * setLocation builds a new client.
     */
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    /**
     * Animal markers keyed by MarkerItem.marker_id; each Marker carries its MarkerItem as its
     * object.
     */
    private Map<String, Marker> animalMarkerLists = new HashMap<>();
    /**
     * Device markers keyed by device uid; each Marker carries the uid String as its object, which
     * is how the click listeners tell the two kinds apart.
     */
    private Map<String, Marker> devMarkerLists = new HashMap<>();
    /**
     * Built in initMarker; showDeviceMarkerInfoWindow sets the device nickname on it before a
     * window is shown.
     */
    private HunterDevcieInfoWindowAdapter mInfoWindowAdapter;


    /**
     * The single draggable marker for the item being edited, drawn at zIndex 3 so it sits above
     * animal and device markers at 2.
     */
    private Marker editMarker;
    /**
     * The original marker the user tapped; hidden while editing and shown again by
     * resetSaveEditMarkerVisible.
     */
    private Marker saveEditMarker;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.dTag(TAG, "onHiddenChanged() "+(hidden?"hidden":"visible"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag(TAG, "setUserVisibleHint(),isVisibleToUser=" + isVisibleToUser);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.dTag(TAG, "onConfigurationChanged()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Flags are reset before the map is built because onMapReady, reached inside
        // initLayoutView, sets isMapHasReady to true; resetting afterwards would undo that.
        initExralData();
        initLayoutView(savedInstanceState);
    }

    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    private void initExralData() {
        isMapHasReady = false;
        isMarkerAdded = false;
    }

    private void initLayoutView(Bundle savedInstanceState) {
        // MapView.onCreate must run before getMap; the saved bundle lets the map restore the state
        // written by onSaveInstanceState.
        mMapView = binding.mapMarker;
        mMapView.onCreate(savedInstanceState);
        AMap amap = mMapView.getMap();
        // onMapReady is called directly and synchronously here, not from a map callback, so the
        // map is configured before this method returns.
        onMapReady(amap);
        // Empties both tracking maps; no markers exist yet at this point, so nothing is left
        // orphaned on the map.
        initFragmentPage();

    }
    /**
     * Called last from onMapReady, so mAMap is set; the adapter starts with an empty device name
     * until showDeviceMarkerInfoWindow supplies one.
     */
    private void initMarker() {
        LogUtils.dTag(TAG, "initMarker() end isMarkerAdded=" + isMarkerAdded + " isMapDragging=" + isMapDragging+",isEditMarkerAdded="+isEditMarkerAdded);
        resetMapUISettings();
        setupMarkerClickListener();
        setupInfoWindowClickListener();
        // 初始化并设置InfoWindow适配器
        mInfoWindowAdapter = new HunterDevcieInfoWindowAdapter(getContext(), "");
        mAMap.setInfoWindowAdapter(mInfoWindowAdapter);

    }

    private void resetMapUISettings() {
        LogUtils.dTag(TAG, "reset MapUISettings: ");
        if (mAMap != null) {
            UiSettings uiSettings = mAMap.getUiSettings();
            uiSettings.setAllGesturesEnabled(true);      // 允许所有手势
            uiSettings.setScrollGesturesEnabled(true);   // 允许滚动手势
            uiSettings.setZoomGesturesEnabled(true);     // 允许缩放手势
            uiSettings.setTiltGesturesEnabled(true);     // 允许倾斜手势
            uiSettings.setRotateGesturesEnabled(true);   // 允许旋转手势
        }
    }

    /**
     * Returns null when the resource cannot be decoded or scaling throws; callers use the result
     * only as a fallback icon. Scaling uses no filtering, and width and height are pixel sizes.
     */
    private BitmapDescriptor resizeMarkerIcon(int resId, int width, int height) {
        BitmapDescriptor bitmapDescriptor = null;
        try {
            // 从资源加载Bitmap
            Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), resId);
            if (originalBitmap != null) {
                // 调整Bitmap大小
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, false);
                // 转换为BitmapDescriptor
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(resizedBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapDescriptor;
    }

    /**
     * Returns true when a location client already exists or was just started, and false if the
     * fragment is detached, ObservationLocationAccess refuses, or the client constructor throws.
     * An existing client is not restarted, so a second call does not request a new fix.
     */
    private boolean setLocation() {
        if (!isAdded() || getView() == null) {
            return false;
        }
        if (!ObservationLocationAccess.canStart(getContext())) {
            return false;
        }
        // 初始化定位
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(requireContext().getApplicationContext());
            } catch (Exception e) {
                LogUtils.eTag(TAG, "高德定位初始化失败", e);
                return false;
            }
            mLocationOption = new AMapLocationClientOption();
            // One fix per startLocation; the option and listener are set before startLocation so
            // the first result is delivered.
            mLocationOption.setOnceLocation(true);
            // 设置定位回调监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
            LogUtils.dTag(TAG, "starLocation()  开始手机定位服务");
        }
        return true;
    }

    /**
     * 添加 InfoWindow 点击事件监听
     */
    private void setupInfoWindowClickListener() {
        // Only device markers carry a String object; a tap on an info window fires markerClick
        // only when that device is the currently selected one, and taps on other devices' windows
        // are ignored.
        mAMap.setOnInfoWindowClickListener(marker -> {
            Object markerData = marker.getObject();
            if (markerData instanceof String) {
                String markerUid = (String) markerData;
                Device device = DeviceManagerment.getDevice(markerUid);
                if (device != null && device.deviceInfo.nickName != null) {
                    LogUtils.dTag(TAG, "Marker ClickListener ," + "markerUid="+markerUid + ",nickName=" + device.deviceInfo.nickName);
                    Device selectedDevice = sharedViewModel.currDevice;
                    if (selectedDevice != null && selectedDevice.deviceInfo != null) {
                        if (TextUtils.equals(device.getUid(), sharedViewModel.currDevice.getUid())) {
                            sharedViewModel.markerClick.postCall();
                        }
                    }
                }
            }
        });
    }

    private void setupMapListeners() {
        mAMap.setOnCameraChangeListener(this);
    }

    private void setupMarkerClickListener() {
        if (this.mAMap == null) {
            return;
        }
        // Every branch returns true, which marks the click as handled so the map's own default
        // marker handling does not run.
        this.mAMap.setOnMarkerClickListener(marker -> {
            // 编辑状态下不处理点击
            if (sharedViewModel != null && sharedViewModel.showEditHeadView.getValue()) {
                LogUtils.dTag(TAG, "Marker ClickListener ," + "当前处于编辑状态 showEditHeadView=" + sharedViewModel.showEditHeadView.getValue());
                return true;
            }
            // 处理点击事件
            Object markerData = marker.getObject();
            // An animal marker tap starts editing that item through updateMarkerOnClick; a device
            // marker tap posts markerClick only for the selected device.
            if (markerData instanceof MarkerItem) {
                MarkerItem mapMarkerItem = (MarkerItem) markerData;
                if (mapMarkerItem != null) {
                    LogUtils.dTag(TAG, "Marker ClickListener ," + "markerData=" + mapMarkerItem.toString());
                    updateMarkerOnClick(marker, mapMarkerItem);
                }
            } else if (markerData instanceof String) {
                String markerUid = (String) markerData;
                if (markerUid != null) {
                    Device device = DeviceManagerment.getDevice(markerUid);
                    if (device != null && device.deviceInfo.nickName != null) {
                        LogUtils.dTag(TAG, "Marker ClickListener ," + "markerUid="+markerUid + ",nickName=" + device.deviceInfo.nickName);
                        Device selectedDevice = sharedViewModel.currDevice;
                        if (selectedDevice != null && selectedDevice.deviceInfo != null) {
                            if (TextUtils.equals(device.getUid(), sharedViewModel.currDevice.getUid())) {
                                sharedViewModel.markerClick.postCall();
                            }
                        }
                    }
                }
            }
            return true;
        });
        this.mAMap.setOnMapClickListener(latLng -> {
            if (devMarkerLists != null && !devMarkerLists.isEmpty()) {
            }
        });
    }

    /**
     * 获取地图当前中心点的gps坐标
     *
     * @return return
     */
    public LatLng getCurrentCenterPoint() {
        // Returns null before the map is ready or after onDestroyView has nulled mAMap; otherwise
        // the camera target is converted with MapUtils.getGpsFromAmap.
        if (mAMap != null && mAMap.getCameraPosition() != null && mAMap.getCameraPosition().target != null) {
            LatLng latLngGps = MapUtils.getGpsFromAmap(mAMap.getCameraPosition().target.latitude,
                    mAMap.getCameraPosition().target.longitude);
            return latLngGps;
        }
        return null;
    }

    /**
     * Must be called before onViewCreated runs, or onMapReady finds no view model and never sets
     * isMapReady or calls its onMapReady.
     */
    public void initShareViewModel(ObservationViewModel viewModel) {
        this.sharedViewModel = viewModel;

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


    /**
     * @param center 地图当前的相机位置
     */
    @Override
    public void onCameraChange(com.amap.api.maps.model.CameraPosition center) {
        // Fires repeatedly while the camera moves. The bearing is negated for the view model's
        // compass, so a bearing of 30 gives a rotation of -30.
        isMapDragging = true;
        if (sharedViewModel != null) {
            sharedViewModel.setOrientationRotation(-center.bearing);
        }
        if(null==center){
            return;
        }
        com.amap.api.maps.model.LatLng lat = center.target;
        // Only user-driven moves make the edit marker follow the centre live; showEditMarker with
        // isAnimation false just repositions the existing marker rather than rebuilding it.
        if (!isProgrammaticMove) {
            if (sharedViewModel != null) {
                sharedViewModel.editCenterPoint = MapUtils.getGpsFromAmap(lat.latitude, lat.longitude);
                if (sharedViewModel.showEditHeadView.getValue()) {
                    showEditMarker(center.target, false);
                    if (sharedViewModel.editMarkerItem != null) {
                        sharedViewModel.editMarkerItem.setLatLng(sharedViewModel.editCenterPoint);
                    }
                }
            }
        }
    }

    /**
     * 地图画面移动结束
     *
     * @param center 地图当前的相机位置
     */
    @Override
    public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition center) {
        if (center != null) {
            // Clears the flag set by moveToLocation; the centre is then recomputed for both user
            // and code-driven moves, so after an animated move the edit marker lands on the final
            // centre.
            if (isProgrammaticMove) {
                LogUtils.dTag(TAG, "onCamera ChangeFinish 程序移动 amap: " + center.toString());
                isProgrammaticMove = false;
            } else {
                LogUtils.dTag(TAG, "onCamera ChangeFinish 用户拖动 amap: " + center.toString());
            }
            if (sharedViewModel != null) {
                com.amap.api.maps.model.LatLng lat = center.target;
                sharedViewModel.editCenterPoint = MapUtils.getGpsFromAmap(lat.latitude, lat.longitude);
                if (sharedViewModel.showEditHeadView.getValue()) {
                    com.amap.api.maps.model.LatLng latlonAmap = center.target;
                    sharedViewModel.editCenterPoint = MapUtils.getGpsFromAmap(latlonAmap.latitude, latlonAmap.longitude);
                    showEditMarker(center.target, false);
                    if (sharedViewModel.editMarkerItem != null) {
                        sharedViewModel.editMarkerItem.setLatLng(sharedViewModel.editCenterPoint);
                    }
                }
            }
        }
        // Reset even when center is null, so the flag never stays stuck.
        isMapDragging = false;

    }


    /**
     * Converts the GPS LatLng with MapUtils.getAmapFromGps and delegates to the private AMap
     * overload.
     */
    public void moveToLocation(LatLng location) {
        com.amap.api.maps.model.LatLng latLngAmap = MapUtils.getAmapFromGps(location);
        moveToLocation(latLngAmap);
    }

    public void showEditMarker(LatLng gps, boolean isAnimation) {
        LogUtils.dTag(TAG, "show EditMarker gps: " + gps+",isEditMarkerAdded="+isEditMarkerAdded);
        showEditMarker(MapUtils.getAmapFromGps(gps), isAnimation);
    }




    /**
     * 以动画方式把地图移动到指定的高德坐标
     *
     * @param loc
     */
    private void moveToLocation(com.amap.api.maps.model.LatLng loc) {
        if (!MapUtils.isGpsOk(loc)) {
            LogUtils.dTag(TAG, "moveToLocation()  locatin.latitude ==0 && locatin.longitude=0, return");
            return;
        }
        if (!isMapHasReady) {
            LogUtils.dTag(TAG, "moveToLocation()  isMapHasReady =false, return");
            return;
        }
        mUiHandler.post(() -> {
            isProgrammaticMove = true;
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 18));
        });
    }


    /**
     * There are two paths: the fast path moves the existing marker; otherwise, when isAnimation is
     * true or no marker has been added, the old marker is removed and a new one built. The icon
     * comes from editMarkerItem's edit-variant resource and label, falling back to the default
     * drawable.
     */
    private void showEditMarker(com.amap.api.maps.model.LatLng amap, boolean isAnimation) {
        if (mAMap == null || !MapUtils.isGpsOk(amap)) {
            LogUtils.dTag(TAG, "show Edit Marker  错误mMap == null");
            return;
        }
        if (editMarker != null && isEditMarkerAdded && !isAnimation) {
            LogUtils.iTag(TAG, "update Edit Marker  setPosition amap: " + amap);
            editMarker.setPosition(amap);
        } else {
            LogUtils.iTag(TAG, "add show Edit Marker amap:" + amap);
            if (editMarker != null) {
                editMarker.remove();
            }
            BitmapDescriptor headIcon = null;
            if (sharedViewModel != null && sharedViewModel.editMarkerItem != null) {
                Bitmap iconBitmap = getCombineIconAndTextIcon(sharedViewModel.getMapHeadResId(sharedViewModel.editMarkerItem.icon_category, true), sharedViewModel.editMarkerItem.label_name, true);
                if (iconBitmap != null) {
                    headIcon = BitmapDescriptorFactory.fromBitmap(iconBitmap);
                }
            }
            if (headIcon == null) {
                //为空的话默认
                headIcon = resizeMarkerIcon(R.drawable.ic_hunter_warm_map_s, MARKER_ANIMAL_SIZE_W, MARKER_ANIMAL_SIZE_H);
            }
            // Anchor (0.5, 1) puts the bottom centre of the icon on the coordinate; draggable is
            // enabled and the info window is turned off just after.
            editMarker = mAMap.addMarker(new MarkerOptions().position(amap)
                    .title("")
                    .draggable(true)
                    .anchor(0.5f, 1f)
                    .icon(headIcon).zIndex(3));
            isEditMarkerAdded = true;
            editMarker.setInfoWindowEnable(false);
        }
        // Runs on both paths, so a marker hidden earlier is shown again.
        editMarker.setVisible(true);
    }


    /**
     * Builds the icon plus label bitmap used by every animal and edit marker. On MAP_TYPE_NORMAL,
     * non-edit text is black with a white stroke; on any other type it is white on the default
     * black stroke. Edit text is always orange. The margin is the dp_4 dimension truncated to
     * whole pixels, and getActivity must be non-null.
     */
    public Bitmap getCombineIconAndTextIcon(int resId, String name, boolean isEdit) {
        int childMargin = (int) getActivity().getResources().getDimension(R.dimen.dp_4);
        Bitmap iconBitmap = BitmapUtil.resizeMarkerIconBitmap(getActivity(), resId, MARKER_ANIMAL_SIZE_W, MARKER_ANIMAL_SIZE_H);
        int textColor;
        int strokeColor = getActivity().getColor(R.color.black);
        if (mAMap != null && mAMap.getMapType() == AMap.MAP_TYPE_NORMAL) {
            textColor = isEdit ? getActivity().getColor(R.color.orange_ffaa00) : getActivity().getColor(R.color.black);

            strokeColor = isEdit ? getActivity().getColor(R.color.black) : getActivity().getColor(R.color.white);
        } else {
            textColor = isEdit ? getActivity().getColor(R.color.orange_ffaa00) : getActivity().getColor(R.color.white);
        }
        Bitmap textBitmap = BitmapUtil.createTextBitmap(getActivity(), name, textColor, strokeColor);
        return BitmapUtil.combineIconAndText(iconBitmap, textBitmap, childMargin);
    }


    /**
     * 从地图上删除标点
     *
     * @param markerId
     */
    public void deleteMarkerInMap(String markerId) {
        if (TextUtils.isEmpty(markerId)) {
            return;
        }
        removeOneMarker(markerId);
    }





    /**
     * 添加一个标点到地图
     *
     * @param addMarker
     */
    public void reflashAddOneMarker(MarkerItem addMarker) {
        if (mAMap == null || sharedViewModel == null) {
            return;
        }
        if (addMarker == null) {
            return;
        }
        if (!MapUtils.isGpsOk(addMarker.latLng)) {
            return;
        }
        Bitmap iconBitmap = getCombineIconAndTextIcon(sharedViewModel.getMapHeadResId(addMarker.icon_category, false), addMarker.label_name, false);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(iconBitmap);
        if (bitmapDescriptor == null) {
            return;
        }

        MarkerOptions options = new MarkerOptions().position(MapUtils.getAmapFromGps(addMarker.latLng))
                .title("")
                .icon(bitmapDescriptor)
                .anchor(0.5f, 1f)
                .zIndex(2);
        Marker marker = mAMap.addMarker(options);
        if (marker != null) {
            marker.setObject(addMarker);
            animalMarkerLists.put(addMarker.marker_id, marker);
            // New markers take the current showAnimalHead value, so items added while heads are
            // hidden stay hidden.
            if (sharedViewModel.showAnimalHead != null) {
                marker.setVisible(sharedViewModel.showAnimalHead.getValue());
            }
        }
    }

    public void removeOneMarker(String markerId) {
        if (animalMarkerLists == null || markerId == null) {
            return;
        }
        // The lookup runs inside the posted task, so it sees whatever marker is tracked under that
        // id when the task runs.
        mUiHandler.post(() -> {
            Marker old = animalMarkerLists.get(markerId);
            if (old != null) {
                old.remove();
                animalMarkerLists.remove(markerId);
            }
        });
    }

    /**
     * 显示所有的marker数据
     */
    public void showAllMarkerLists() {
        if (mAMap == null) {
            return;
        }
        if (sharedViewModel != null) {
            clearAllMarkers();
            for (MarkerItem markerData : sharedViewModel.mapMarkerDataLists) {
                reflashAddOneMarker(markerData);
            }
            LogUtils.dTag(TAG, "showAllMarkerLists MarkerDataLists.size: " + sharedViewModel.mapMarkerDataLists.size());
        }
    }

    /**
     * Removes animal markers synchronously; the edit marker and device markers are left alone.
     */
    public void clearAllMarkers() {
        for (Marker marker : animalMarkerLists.values()) {
            marker.remove();
        }
        animalMarkerLists.clear();
        LogUtils.dTag(TAG, "clearAllMarkers ");
    }

    public void clearAllDeviceMarkers() {
        for (Marker marker : devMarkerLists.values()) {
            marker.remove();
        }
        devMarkerLists.clear();
        LogUtils.dTag(TAG, "clearAllDeviceMarkers");
    }

    /**
     * Posted through the MapView rather than mUiHandler, so onDestroyView's handler clear does not
     * cancel it. Resetting isEditMarkerAdded forces the next showEditMarker to build a fresh
     * marker.
     */
    public void clearCurrentEditMarker() {
        LogUtils.dTag(TAG, "clear CurrentEditMarker ");
        if (mMapView == null) {
            return;
        }
        mMapView.post(() -> {
            if (editMarker != null) {
                editMarker.remove();
                editMarker = null;
                isEditMarkerAdded = false;
            }
        });
    }

    /**
     * Only pauses the map view; onResume resumes it when the AMap path is in use.
     */
    public void stopFragmentMapView() {
        if (mMapView != null) {
            LogUtils.dTag(TAG, "stopFragmentMapView mMapView.onPause");
            mMapView.onPause();
        }
    }


    /**
     * Regenerates icons in place for items that still have a tracked marker, leaving positions
     * unchanged. Because label colours depend on the current map type, this refreshes them after a
     * type change.
     */
    public void resetAllListMarker() {
        if (mAMap == null || sharedViewModel == null) {
            return;
        }
        if (animalMarkerLists == null) {
            return;
        }
        mUiHandler.post(() -> {
            for (MarkerItem markerData : sharedViewModel.mapMarkerDataLists) {
                Marker oldMarker = animalMarkerLists.get(markerData.marker_id);
                if (oldMarker != null) {
                    Bitmap iconBitmap = getCombineIconAndTextIcon(sharedViewModel.getMapHeadResId(markerData.icon_category, false), markerData.label_name, false);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(iconBitmap);
                    if (bitmapDescriptor != null) {
                        oldMarker.setIcon(bitmapDescriptor);
                    }
                }
            }

        });
    }

    /**
     * isEdit picks both the edit-variant resource and the orange label; a null marker is skipped
     * inside the posted task.
     */
    public void resetMarkerIcon(Marker marker, MarkerItem markerItem, boolean isEdit) {
        if (mAMap == null || animalMarkerLists == null || sharedViewModel == null || markerItem == null) {
            return;
        }
        mUiHandler.post(() -> {
            if (marker != null) {
                Bitmap iconBitmap = getCombineIconAndTextIcon(sharedViewModel.getMapHeadResId(markerItem.icon_category, isEdit), markerItem.label_name, isEdit);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(iconBitmap);
                if (bitmapDescriptor != null) {
                    marker.setIcon(bitmapDescriptor);
                }
                LogUtils.dTag(TAG, "reset MarkerIcon icon_category= " + markerItem.icon_category);
            }
        });
    }

    /**
     * Ends an edit. When isChange is true, the tracked marker for editMarkerItem.marker_id is
     * moved to the edited position and given its non-edit icon. In either case the saved original
     * marker is shown again; both checks require updateMarkerOnClick to have run first.
     */
    public void resetSaveEditMarkerVisible(boolean isChange) {
        if (saveEditMarker == null) {
            return;
        }
        if (sharedViewModel == null || sharedViewModel.editMarkerItem == null) {
            return;
        }

        LogUtils.dTag(TAG, "重新显示保存的marker isChange= " + isChange + "，new editMarkerItem=" + sharedViewModel.editMarkerItem);
        mUiHandler.post(() -> {
            if (isChange) {
                if (!TextUtils.isEmpty(sharedViewModel.editMarkerItem.marker_id)) {
                    Marker oldMarker = animalMarkerLists.get(sharedViewModel.editMarkerItem.marker_id);
                    if (oldMarker != null) {
                        if (MapUtils.isGpsOk(sharedViewModel.editMarkerItem.latLng)) {
                            oldMarker.setPosition(MapUtils.getAmapFromGps(sharedViewModel.editMarkerItem.latLng));
                        }
                        // resetMarkerIcon posts its own task, so the icon update runs on a later
                        // handler pass than the position change.
                        resetMarkerIcon(oldMarker, sharedViewModel.editMarkerItem, false);
                    }
                }
            }
            saveEditMarker.setVisible(true);
        });


    }

    public void hideAllDeviceMarkerTipBoard() {
        if (devMarkerLists != null && !devMarkerLists.isEmpty()) {
            for (Marker marker : devMarkerLists.values()) {
                if (marker != null && marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }
            }
        }
    }

    /**
     * Toggles only tracked animal markers, not the edit or device markers; the choice is not
     * stored, and later additions follow showAnimalHead instead.
     */
    public void showOrHideAllAnimalMarker(boolean show) {
        mUiHandler.post(() -> {
            for (Marker marker : animalMarkerLists.values()) {
                if (show) {
                    marker.setVisible(true);
                } else {
                    marker.setVisible(false);
                }
            }
            LogUtils.dTag(TAG, "showOrHideAllAnimalMarker " + "show=" + show + ",size=" + animalMarkerLists.size());
        });
    }

    /**
     * Checked once before posting for a cheap exit and again inside the task, because the fragment
     * may be detached or the device markers rebuilt by the time it runs. That is also why the
     * marker is fetched again by uid.
     */
    public void showDeviceMarkerInfoWindow(String deviceUid) {
        if (sharedViewModel == null) {
            return;
        }
        if (devMarkerLists == null) {
            return;
        }
        Marker deviceMarker = devMarkerLists.get(deviceUid);
        if (deviceMarker == null) {
            return;
        }
        mUiHandler.post(() -> {
            if (!isAdded() || getView() == null || !isMapHasReady || mAMap == null) {
                return;
            }
            Marker marker = devMarkerLists.get(deviceUid);
            if (marker == null) return;
            LogUtils.dTag(TAG, deviceUid + " isInfoWindowShown=" + marker.isInfoWindowShown());
            // The nickname is set on the adapter before showInfoWindow so the window renders with
            // it; an already open window is left as is.
            if (!marker.isInfoWindowShown()) {
                Device device = DeviceManagerment.getDevice(deviceUid);
                if (device != null) {
                    String deviceName = device.deviceInfo.nickName;
                    if (deviceName != null && mInfoWindowAdapter != null) {
                        mInfoWindowAdapter.setDeviceName(deviceName);
                    }
                }
                marker.showInfoWindow();
            }
        });
    }

    /**
     * Empties the tracking maps without removing any markers from the map, so calling it with
     * markers on screen leaves them untracked.
     */
    public void initFragmentPage() {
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
    }




    /**
     * 刷新地图上所有设备的标点
     *
     */
    public void reflashMapDeviceListMarkers() {
        if (mAMap == null) {
            return;
        }
        if (sharedViewModel == null) {
            return;
        }
        if (sharedViewModel.deviceLists.isEmpty()) {
            clearAllDeviceMarkers();
            return;
        }
        clearAllDeviceMarkers();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_hunter_camera_eye);
        BitmapDescriptor bitmapDescriptor = BitmapUtil.resizeMarkerIcon(bitmap,MARKER_CAMERA_SIZE, MARKER_CAMERA_SIZE);
        for (Device item : sharedViewModel.deviceLists) {
            if (item == null) {
                continue;
            }
            if (item.deviceInfo.latitude == 0 || item.deviceInfo.longitude == 0) {
                continue;
            }
            LatLng latLngLocation = new LatLng(item.deviceInfo.latitude, item.deviceInfo.longitude);
            //显示的cameraicon图标
            if (MapUtils.isGpsOk(latLngLocation)) {

                MarkerOptions options = new MarkerOptions().position(MapUtils.getAmapFromGps(latLngLocation))
                        .title(" ")
                        .icon(bitmapDescriptor)
                        .anchor(0.5f, 1f)
                        .zIndex(2);
                Marker marker = mAMap.addMarker(options);
                if (marker != null) {
                    // The uid String set as the marker object is what routes taps to the device
                    // branch of the click listeners.
                    marker.setObject(item.getUid());
                    devMarkerLists.put(item.getUid(), marker);
                    LogUtils.dTag(TAG, "reflashMapDeviceListMarkers add:" + item.getUid());
                }
                marker.setInfoWindowEnable(true);
            }
        }

    }


    /**
     * Keeps the target, zoom and tilt and sets the bearing to 0 over 800 ms. It is not flagged as
     * code-driven, so onCameraChange treats it like a user move.
     */
    public void onClickOrientation() {
        //地图指南针，点击恢复方向角度
        if (mAMap != null) {
            CameraPosition pos = mAMap.getCameraPosition();
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(pos.target, pos.zoom, pos.tilt, 0));
            mAMap.animateCamera(update, 800, null);
        }
    }

    public void showCurrentMarkerInfoWindow() {
        if (sharedViewModel == null || sharedViewModel.currDevice == null) {
            return;
        }
        // Proceeds only when showEditHeadView is exactly FALSE; a null value also returns.
        if (!Boolean.FALSE.equals(sharedViewModel.showEditHeadView.getValue())) {
            return;
        }
        showDeviceMarkerInfoWindow(sharedViewModel.currDevice.getUid());
    }



    @Override
    public void onDestroyView() {
        // Pending posted tasks are dropped first, so none touches the map after it is destroyed.
        // The map view is destroyed only on the AMap path, but the fields are nulled either way.
        mUiHandler.removeCallbacksAndMessages(null);
        if (sharedViewModel != null && !sharedViewModel.isSupportGoogle) {
            //释放定位和图层避免资源泄露
            deactivate();
           if (mMapView != null) {
                clearAllMarkers();
                clearAllDeviceMarkers();
               mMapView.onDestroy();
            }
        }
        mMapView=null;
        mAMap=null;
        isMapHasReady=false;
        isSuccessLocation=false;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Changes the edit marker's icon to the given category and name, with a fallback when the
     * category is null or no bitmap is produced. With no edit marker yet, one is built at
     * editCenterPoint; that path takes its icon from editMarkerItem, not from these parameters.
     */
    public void modifyEditMarkerSellect(String iconCategory,String name) {
        if (mAMap == null) {
            LogUtils.dTag(TAG, "show Edit Marker  错误mMap == null");
            return;
        }
        if (editMarker != null) {
            LogUtils.iTag(TAG, "update Edit Marker  setPosition amap: ");
            BitmapDescriptor headIcon = null;
            if (sharedViewModel != null && iconCategory != null) {
               Bitmap iconBitmap=getCombineIconAndTextIcon(sharedViewModel.getMapHeadResId(iconCategory,true),name,true);
               if(iconBitmap!=null) {
                   headIcon = BitmapDescriptorFactory.fromBitmap(iconBitmap);
               }
            }
           if(headIcon==null){
               headIcon = resizeMarkerIcon(R.drawable.ic_hunter_warm_map_s, MARKER_ANIMAL_SIZE_W, MARKER_ANIMAL_SIZE_H);

            }
            editMarker.setIcon(headIcon);
        } else {
            if (sharedViewModel != null) {
                if(MapUtils.isGpsOk(sharedViewModel.editCenterPoint)) {
                    showEditMarker(sharedViewModel.editCenterPoint, true);
                }
            }
        }
    }


    /**
     * Starts an edit. The tapped marker is kept, one copy of the item is stored as the restore
     * snapshot and a second copy becomes the editable item. The original marker is hidden after
     * 500 ms while the edit marker is drawn immediately with a forced rebuild, and then the camera
     * animates to the marker.
     */
    public void updateMarkerOnClick(Marker marker, MarkerItem markerItem) {
        if (markerItem == null) {
        return;
    }
        if (!MapUtils.isGpsOk(markerItem.latLng)) {
        return;
    }
        if (sharedViewModel == null) {
        return;
    }
        saveEditMarker = marker;
        sharedViewModel.saveEditMarkerData = MarkerItem.copyOf(markerItem);
        sharedViewModel.editMarkerItem = MarkerItem.copyOf(markerItem);

        LatLng latLngGps = new LatLng(markerItem.latLng.latitude, markerItem.latLng.longitude);
        if (!MapUtils.isGpsOk(latLngGps)) {
        return;
    }

        // 延时隐藏被编辑的原标点
        mUiHandler.postDelayed(() -> {
            LogUtils.dTag(TAG, "updateMarkerOnClick setVisible false marker-getId= " + marker.getId());
            saveEditMarker.setVisible(false);
        }, 500);


        sharedViewModel.editMarkerItem.setLatLng(latLngGps);

        // Edit mode is opened before the camera moves so that onCameraChangeFinish, seeing
        // showEditHeadView, snaps the edit marker to the final centre.
        sharedViewModel.openOrCloseEditHeadMode(true, true);
        showEditMarker(latLngGps, true);
        moveToLocation(latLngGps);
    }


    /**
     * 响应位置信息变化相关事件的监听
     *
     * @param location
     */

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (!isAdded() || getView() == null) {
            return;
        }
        if (!ObservationLocationAccess.hasPermission(getContext())) {
            return;
        }
        if (location != null) {
            if (location.getErrorCode() == 0 && location.getLongitude() != 0 && location.getLatitude() != 0) {
                LogUtils.dTag(TAG, "activate 手机定位 onLocationChanged new_phone:" + location.getLongitude() + "," + location.getLatitude() + ",getErrorCode=" + location.getErrorCode());
                if (mListener != null) {
                    mListener.onLocationChanged(location);
                }
                if (sharedViewModel != null) {
                    LatLng lastPhoneLatlng = MapUtils.getGpsFromAmap(location.getLatitude(), location.getLongitude());
                    sharedViewModel.lastPhoneLatLng = lastPhoneLatlng;
                    sharedViewModel.parseDistance();
                    sharedViewModel.checkDeviceEmptyAndLocaToPhoneFromLocationCallback();
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView lifecycle calls are forwarded only when the view model exists and
        // isSupportGoogle is false.
        if (sharedViewModel != null && !sharedViewModel.isSupportGoogle) {
            if (mMapView != null) {
                mMapView.onPause();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (sharedViewModel != null && !sharedViewModel.isSupportGoogle) {
            if (mMapView != null) {
                mMapView.onResume();
            }
        }
        // Retries phone location on every resume until a start has succeeded.
        if (!isSuccessLocation && mMapView != null) {
            if (ObservationLocationAccess.canStart(getContext())) {
                starLocation();
            }
        }
    }

    /**
     * Sets this class as the map's location source before starting the client, then enables the
     * my-location layer only if setLocation succeeds. Any exception leaves isSuccessLocation
     * false, so the map keeps working and the next onResume retries.
     */
    public void starLocation() {
        //激活mAMap的定位功能
        try {
            if (!isAdded() || getView() == null) {
                return;
            }
            if (!ObservationLocationAccess.canStart(getContext())) {
                return;
            }
            if (mAMap == null) {
                return;
            }
            mAMap.setLocationSource(this);// 设置定位监听
            if (setLocation()) {
                mAMap.setMyLocationEnabled(true);
                MyLocationStyle myLocationStyle;
                myLocationStyle = new MyLocationStyle();
                myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
                mAMap.setMyLocationStyle(myLocationStyle);
                isSuccessLocation = true;
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, "手机定位启动失败，继续展示设备地图", e);
            isSuccessLocation = false;
        }
    }

    /**
     * 保存地图当前的状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * The map type comes from the saved MAP_TYPE config, defaulting to night when
     * UbiaAppUtils.isUcon() is true and normal otherwise. The view model is told only when it is
     * set and the fragment is attached, and marker listeners are installed last.
     */
    public void onMapReady(AMap mMap) {
        isMapHasReady = true;
        mAMap = mMap;
        int type = UbiaAppUtils.isUcon()? AMap.MAP_TYPE_NIGHT: AMap.MAP_TYPE_NORMAL;
        int mapType = getHelper().getIntConfig("MAP_TYPE", type);

        if (mAMap.getUiSettings() != null) {
            UiSettings uiSettings = mAMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false); // 隐藏缩放按钮
        }
        mAMap.setMapType(mapType);
        setupMapListeners();
        if (sharedViewModel != null && getActivity() != null) {
            LogUtils.dTag(TAG, "onMapReady()  hasLocationPms=" + sharedViewModel.hasLocationPms + ",map_type=" + mapType);
            sharedViewModel.isMapReady = true;
            sharedViewModel.onMapReady();
        }
        initMarker();



    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }



    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }



    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_marker_amap;
    }

    @Override
    public void registerRxBus() {
        // A type of 0 is ignored, and events that arrive before the map is ready are logged and
        // dropped rather than queued; the new type is not written back to MAP_TYPE here.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnGetPetMapType.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayerEventOnGetPetMapType>() {
                    @Override
                    public void accept(PlayerEventOnGetPetMapType event) {
                        LogUtils.dTag(TAG, "OnGetPetMapType   " + "set map type=" + event.getType());
                        if (event.getType() != 0) {
                            if (mAMap != null && isMapHasReady) {
                                mAMap.setMapType(event.getType());
                            } else {
                                LogUtils.wTag(TAG, "mMap or event is null, cannot set map type");
                            }
                        }
                    }
                }));
    }

    public MarkerAmapFragment() {

    }

    //定位回调函数
    @Override
    public void activate(OnLocationChangedListener listener) {
        LogUtils.dTag(TAG, "activate=====启动");
        // Only stores the listener; onLocationChanged forwards fixes to it.
        mListener = listener;

    }

    //定位停止函数
    @Override
    public void deactivate() {
        LogUtils.dTag(TAG, "de activate=====停止手机定位");
        mListener = null;
        if (mlocationClient != null) {
            // The field is cleared before stopping so the next setLocation builds a new client
            // even if stopLocation or onDestroy throws. The inner finally makes onDestroy run even
            // when stopLocation throws.
            AMapLocationClient temp = mlocationClient;
            mlocationClient = null;
            try {
                try {
                    temp.stopLocation();
                } finally {
                    temp.onDestroy();
                }
            } catch (RuntimeException e) {
                LogUtils.eTag(TAG, "高德定位释放失败", e);
            }
        }
        mlocationClient=null;
    }
}
