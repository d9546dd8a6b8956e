/*
 * Shows a pet tracker's position on an AMap map inside LiveActivity, with a sitting page (pageFlag
 * 1, fence and guard controls) and a walking page (pageFlag 3, track polyline and start marker).
 * Lifecycle callbacks are forwarded to the MapView, and the camera position and map type are
 * captured and restored across configuration changes, view recreation and saved state. onMapReady
 * prepares the map and phone location and then calls viewModel.startInitTask. From then on,
 * LiveData observers on PetGuardViewModel and RxBus subscriptions decide which markers, circles
 * and polylines are drawn and how the buttons look. The isMarkerAdded-style flags decide whether
 * an existing overlay is moved or removed and rebuilt, and many overlay changes are posted through
 * mMapView.post.
 */
package cn.sylato.player.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.PetTrackLatlng;
import cn.sylato.bean.json.LocationGPSBean;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetMapType;
import cn.sylato.mv.data.busevent.PlayerEventReceivePetLowPowerFromDevice;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.activity.LiveActivity;
import cn.sylato.player.activity.PetEleFenceActivity;
import cn.sylato.player.viewmodel.LiveActivityViewModel;
import cn.sylato.player.viewmodel.PetGuardViewModel;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.MapWindowContinuity;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.gms.maps.model.LatLng;
import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils;
import com.sylato.util.MapUtils;
import com.eldania.uboxpro.databinding.PlayerFragmentPetGuardAmapBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图版本的 宠物守护页
 */
public class PetGuardAMapFragment extends BaseCommFragment<PlayerFragmentPetGuardAmapBinding, PetGuardViewModel>
        implements View.OnClickListener, LocationSource, AMapLocationListener {
    /**
     * Appends the hex identity hash to the class name, so log lines from two instances of this
     * fragment can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Bound to the root view in onViewCreated. restoreMapViewport passes it a runnable through
     * refresh(), and that runnable reapplies the saved camera and map type.
     */
    private final MapWindowContinuity mapWindowContinuity = new MapWindowContinuity();
    /**
     * Created without an explicit Looper, so it uses the looper of the thread that constructs the
     * fragment. onStop removes every pending callback, so the 1000 ms and 500 ms delayed steps are
     * dropped if the fragment stops first.
     */
    private Handler mUihandler = new Handler();
    private DeviceInfo deviceInfo;
    /**
     * Pet position marker at zIndex 10. The start marker uses 11 and the LBS marker uses 8, so the
     * start icon draws on top and the LBS dot draws underneath.
     */
    private Marker mMarker;//普通gps的marker
    private Marker startMarker;
    private Marker mLbsMarker;//lbs小圆点图
    /**
     * Defaults in pixels. initLayoutView replaces them with the pixel sizes of dp_70 and dp_140,
     * and icons are resized to these squares when a marker is created.
     */
    private int MARKER_SIZE = 100;
    private int lbsMarkerSize = 200;
    /**
     * Geofence circle drawn by drawCircle. It is removed before each redraw, so at most one fence
     * circle is on the map at a time.
     */
    private Circle mFenceCircle;//电子围栏
    private MapView mMapView;
    private AMap mAMap;
    /**
     * Each flag is true only after its marker has been added to the current map. When a flag is
     * false, the updater removes any old marker object and adds a fresh one instead of moving it.
     */
    boolean isMarkerAdded = false;
    boolean isLbsMarkerAdded = false;
    boolean isStartMarkerAdded = false;
    /**
     * Stays null until the first polyLineToMap call, which creates a new list on every call.
     * clearGpsPath returns early while it is null or empty.
     */
    private List<Polyline> mPolyline;
    private boolean hasLocation;
    /**
     * Set in onMapReady and reset in initExralData. The map-type RxBus handler applies a new type
     * only while this is true.
     */
    boolean isMapHasReady = false;
    private Circle mCircle_Lbs;
    /**
     * True between onCameraChange and onCameraChangeFinish; onLocationChanged also clears it. It
     * is only read for logging when a pet marker is added.
     */
    private boolean isMapDragging = false;
    private boolean isMarkerVisibleInScreen = true; // 标记初始为可见
    /**
     * Last successful phone fix. Failed callbacks leave it unchanged.
     */
    private AMapLocation mAMapLocation;//手机定位结果
    /**
     * The client is created lazily, once, by setLocation and released by deactivate. mListener is
     * the callback AMap passes to activate and is cleared in deactivate.
     */
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    OnLocationChangedListener mListener;
    private LiveActivityViewModel sharedViewModel;
    /**
     * Holds the one mode-confirmation or info dialog on screen. Each show method dismisses the
     * previous one first; showTopTipsDialog does the same for the low-power warning.
     */
    private Dialog showTipDialog;
    private Dialog showTopTipsDialog;
    /**
     * True when a camera position was restored from saved state. While it is true, moveToLocation
     * returns without moving, so automatic recentring cannot override the restored view. Tapping
     * the locate or compass button clears it.
     */
    private boolean retainCameraViewport;
    private CameraPosition retainedCameraPosition;
    /**
     * -1 means no map type has been captured; restoreMapViewport reapplies a type only when the
     * value is 0 or more.
     */
    private int retainedMapType = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Captures before restoring so the camera and map type from just before the change are the
        // values the refresh reapplies. Reversing the two calls would reapply whatever was
        // captured earlier.
        super.onConfigurationChanged(newConfig);
        LogUtils.dTag(TAG, "onConfigurationChanged()");
        captureMapViewport();
        restoreMapViewport();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys written by onSaveInstanceState. The fragment starts in retain mode only
        // when a camera position was actually stored.
        if (savedInstanceState != null) {
            retainedCameraPosition = savedInstanceState.getParcelable("map_camera");
            retainedMapType = savedInstanceState.getInt("map_type", -1);
            retainCameraViewport = retainedCameraPosition != null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back in onViewCreated so the same sitting or walking tab is shown after recreation.
        outState.putInt("pet_map_tab", viewModel.pageFlag);
        // Refreshes the retained fields from the live map before writing them. When the map is
        // null, the values kept from onCreate or an earlier capture are written instead.
        captureMapViewport();
        outState.putParcelable("map_camera", retainedCameraPosition);
        outState.putInt("map_type", retainedMapType);
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            // MapView stores its own state in the same bundle and receives it again in
            // initLayoutView through mMapView.onCreate.
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.dTag(TAG, "onHiddenChanged() " + (hidden ? "hidden" : "visible"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is always LiveActivity. The map is resumed only while that
        // activity reports the pet recorder as shown.
        if (getActivity() == null) return;
        boolean isOnShowPet = ((LiveActivity) getActivity()).isPetRecorderShow();
        LogUtils.dTag(TAG, "onResume(),-------isOnShowPet=" + isOnShowPet + ",isMapHasReady=" + isMapHasReady + ",curr track_id="+viewModel.currWalkingTrackId+",petMode="+viewModel.petMode);
        if (!isOnShowPet) return;
        if (mMapView != null) {
            mMapView.onResume();
        }
        // Clearing the flags makes the next position update remove and rebuild each marker instead
        // of moving objects that may belong to an earlier map state.
        isMarkerAdded = false;
        isStartMarkerAdded = false;
        isLbsMarkerAdded = false;
        viewModel.onResumeDoingTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null) return;
        boolean isOnShowPet = ((LiveActivity) getActivity()).isPetRecorderShow();
        LogUtils.dTag(TAG, "onPause(),-------isOnShowPet=" + isOnShowPet);
        // Unlike onResume, the MapView is paused whether or not the pet recorder is shown;
        // isOnShowPet is only logged here.
        if (mMapView != null) mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Stops and destroys the location client and drops the AMap location listener after the
        // MapView itself is destroyed.
        deactivate();//高德地图销毁
    }

    @Override
    public void onDestroyView() {
        // Captures before super.onDestroyView while mAMap still reflects the live view, so the
        // recreated view can restore the same camera.
        captureMapViewport();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be bound before initLayoutView, because onMapReady ends with restoreMapViewport,
        // which calls mapWindowContinuity.refresh.
        mapWindowContinuity.bind(view);
        if (getActivity() != null) {
            sharedViewModel = ((LiveActivity) getActivity()).getViewModel();
        }
        initExralData();
        if (savedInstanceState != null) {
            // Restored after viewModel.initExralData so the saved tab wins, and before
            // initLayoutView, which builds the tabs and button from pageFlag.
            viewModel.pageFlag = savedInstanceState.getInt("pet_map_tab", viewModel.pageFlag);
        }
        initLayoutView(savedInstanceState);
        // Buttons stay dimmed and disabled until the device login event reaches
        // DeviceLoginCallbackToUiInterface.
        disableAllButtons(true);
        showOrHideLiveVideoButton(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        mUihandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag(TAG, "setUserVisibleHint(),isVisibleToUser=" + isVisibleToUser);
    }

    private void initExralData() {
        // Resets the readiness and marker flags because a new view and map are about to be
        // created. isFirstIntoPet is raised only while viewModel.mapUiInitialized is false.
        isMapHasReady = false;
        isMarkerAdded = false;
        isLbsMarkerAdded = false;
        isStartMarkerAdded = false;
        if (!viewModel.mapUiInitialized) {
            viewModel.isFirstIntoPet = true;
        }
        if (getActivity() != null) {
            // Copies the device uid and device from the host activity before
            // viewModel.initExralData runs, so the view model starts with them.
            viewModel.selectUidStr = ((LiveActivity) getActivity()).uid;
            viewModel.currDevice = ((LiveActivity) getActivity()).device;
        }
        viewModel.initExralData();
    }

    private void initLayoutView(Bundle savedInstanceState) {
        binding.mapBtnRl.setOnClickListener(this);
        binding.ivLocationHere.setOnClickListener(this);
        binding.ivOrientation.setOnClickListener(this);
        binding.mapImgBack.setOnClickListener(this);
        binding.rlPetSittingItem.setOnClickListener(this);//看护
        showTopLocationing(false);
        mMapView = binding.mapGuard;
        // MapView must receive onCreate with the saved bundle before getMap is used. onMapReady is
        // then called directly with the result instead of waiting for an asynchronous callback.
        mMapView.onCreate(savedInstanceState);
        onMapReady(mMapView.getMap());
        setSwitchPageTab(viewModel.pageFlag);
        setSwitchButton(viewModel.pageFlag);
        checkSavePowerBtnEnable();
        // Read after onMapReady, so any marker created before this point would use the 100 and 200
        // pixel defaults.
        MARKER_SIZE = getResources().getDimensionPixelSize(R.dimen.dp_70);
        lbsMarkerSize = getResources().getDimensionPixelSize(R.dimen.dp_140);
        initFragmentPage();
    }

    public void initFragmentPage() {
        LogUtils.dTag(TAG, "setUserVisibleHint(),selectUidStr=" + viewModel.selectUidStr);
    }

    public void onMapReady(AMap map) {
        LogUtils.dTag(TAG, "onMapReady()=====================");
        isMapHasReady = true;
        mAMap = map;
        if (mAMap.getUiSettings() != null) mAMap.getUiSettings().setZoomControlsEnabled(false);
        // Reads the stored map type with 1 as the default. A stored 0 is also replaced by 1, so
        // setMapType never receives 0.
        int mapType = getHelper().getIntConfig("MAP_TYPE", 1);
        mAMap.setMapType(mapType != 0 ? mapType : 1);
        setupMapListeners();
        // With both location permissions granted, phone location starts at once. Otherwise the
        // permission request calls starLocation only when it is granted.
        hasLocation = PermissionUtils.isGranted("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        if (!hasLocation) {
            requestPermission();
        } else {
            starLocation();
        }
        // Clears leftover overlays before startInitTask begins fetching data. Several of these
        // removals are posted, so they run after onMapReady returns.
        initMarker();
        binding.ivOrientation.setVisibility(View.VISIBLE);
        viewModel.startInitTask();
        // Runs last so a saved camera overrides anything set up while the map was being prepared.
        restoreMapViewport();
    }

    private void initMarker() {
        clearCurrentMarker();
        removeCircle();
        removeCircleLbs();
        clearGpsPath();
        removeStartWalkingIcon();
    }

    private boolean isMapDarkMode() {
        // Any map type other than MAP_TYPE_NORMAL counts as dark. It selects the fence fill colour
        // and the LBS marker bitmap.
        return mAMap != null && mAMap.getMapType() != AMap.MAP_TYPE_NORMAL;
    }

    //计算宠物标记是否在地图可见范围内
    private void isMarkerVisibleInScreen() {
        // Without a map or pet marker, the marker counts as not visible.
        if (mAMap == null || mMarker == null) {
            isMarkerVisibleInScreen = false;
            return;
        }
        // Converts the marker's map position to pixels on screen. Visible means 0 ≤ x ≤ width and
        // 0 ≤ y ≤ height of the MapView, both ends inclusive; for example, x = -5 gives false.
        Point point = mAMap.getProjection().toScreenLocation(mMarker.getPosition());
        if (point == null) {
            isMarkerVisibleInScreen = false;
            return;
        }
        int width = mMapView.getWidth();
        int height = mMapView.getHeight();
        isMarkerVisibleInScreen = point.x >= 0 && point.x <= width && point.y >= 0 && point.y <= height;
    }

    private void captureMapViewport() {
        // Does nothing while there is no map, so the previously retained values survive.
        if (mAMap != null) {
            retainedCameraPosition = mAMap.getCameraPosition();
            retainedMapType = mAMap.getMapType();
        }
    }

    private void restoreMapViewport() {
        if (mAMap == null || retainedCameraPosition == null || getView() == null) {
            return;
        }
        // Copies the field into a local so the runnable applies this exact position even if a
        // later capture replaces retainedCameraPosition before it runs.
        CameraPosition cameraPosition = retainedCameraPosition;
        mapWindowContinuity.refresh(getView(), () -> {
            // Checked again inside the runnable because it runs later, when the view or map may
            // already be gone.
            if (mAMap == null || getView() == null) {
                return;
            }
            if (retainedMapType >= 0) {
                mAMap.setMapType(retainedMapType);
            }
            mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        });
    }

    private void setupMapListeners() {
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition arg0) {
                isMapDragging = true;
                // Rotates the compass icon opposite to the camera bearing so it keeps pointing
                // north; a bearing of 30 turns the icon to -30 degrees.
                binding.ivOrientation.setRotation(-arg0.bearing);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition calPosition) {
                isMapDragging = false;
            }
        });
    }

    private void initWalkingStartIcon() {
        // The view model recomputes the walking start and end points first. The start marker is
        // drawn only if a start point exists afterwards.
        viewModel.resetWalkingStartEndPoint();
        if (viewModel.walkingStartPoint != null) {
            showStartMarker(viewModel.walkingStartPoint.latLng);
        }
    }

    /**
     * 设备登录成功
     */
    private void DeviceLoginCallbackToUiInterface(String did, byte[] accountid, byte[] function, String isOpenEx) {
        // Re-enables the mode buttons that onViewCreated disabled; none of the received values is
        // used here.
        disableAllButtons(false);
    }

    private void disableAllButtons(boolean isDisable) {
        // Disabled controls are dimmed to 30% opacity; enabled ones return to full opacity.
        float alpha = isDisable ? 0.3f : 1.0f;
        boolean isClickable = !isDisable;
        binding.rlPetSittingItem.setEnabled(isClickable);
        binding.rlPetWalkingItem.setEnabled(isClickable);
        binding.rvPetPowerSaveItem.setEnabled(isClickable);
        binding.rvPetSettingItem.setEnabled(isClickable);
        binding.btnPetAntilostMode.setEnabled(isClickable);
        binding.btnLiveVideo.setEnabled(isClickable);
        LogUtils.dTag(TAG, "disableAllButtons rlLiveVideo clickable=" + isClickable);
        binding.ivPetSittingIcon.setAlpha(alpha);
        binding.tvPetSittingName.setAlpha(alpha);
        binding.ivPetWalkingIcon.setAlpha(alpha);
        binding.tvPetWalkingName.setAlpha(alpha);
        binding.ivPetPowerSaveIcon.setAlpha(alpha);
        binding.tvPetPowerSaveName.setAlpha(alpha);
        binding.ivPetSettingIcon.setAlpha(alpha);
        binding.tvPetSettingName.setAlpha(alpha);

        binding.btnPetAntilostMode.setAlpha(alpha);
        binding.ivLiveVideoIcon.setAlpha(alpha);
        binding.tvLiveVideoName.setAlpha(alpha);
    }

    private void checkShowTopTipsLocation() {
        // On the walking page, the walking tip code is posted while walking. On the sitting page,
        // code 3 is posted only while sitting with the fence on. In every other case the tip is
        // hidden. postValue delivers the code to the showTopTextLocationingData observer later on
        // the main thread.
        if (viewModel.pageFlag == 3) {//遛宠
            if (viewModel.isOnWalkingMode()) {
                viewModel.showTopTextLocationingData.postValue(viewModel.walkingTopTipsState);
            } else {
                showTopLocationing(false);
            }
        } else {//守护
            if (viewModel.isOnSittingMode() && viewModel.eleFenceState == 1) {
                viewModel.showTopTextLocationingData.postValue(3);
            } else {
                showTopLocationing(false);
            }
        }
    }

    private void checkSavePowerBtnEnable() {
        // petMode 0 disables the power-save control and greys its label. Any other mode enables it
        // and highlights it according to isSavePowerMode.
        if (viewModel.petMode == 0) {
            LogUtils.dTag(TAG, "checkSavePowerBtnEnable setEnabled false");
            binding.ivPetPowerSaveIcon.setEnabled(false);
            binding.rvPetPowerSaveItem.setEnabled(false);
            binding.tvPetPowerSaveName.setTextColor(getResources().getColor(R.color.black_cc_or_white));
        } else {
            binding.ivPetPowerSaveIcon.setEnabled(true);
            binding.rvPetPowerSaveItem.setEnabled(true);
            LogUtils.dTag(TAG, "check SavePowerBtnEnable setEnabled true");
            setTextAndIconSellect(binding.tvPetPowerSaveName, binding.ivPetPowerSaveIcon, viewModel.isSavePowerMode);
        }
    }

    private void setSwitchButton(int page) {
        LogUtils.dTag(TAG, "setSwitchButton page=" + page + ",antiLostFlag=" + viewModel.eleFenceState
                + ",walkingFlag=" + viewModel.walkingState + ",petMode=" + viewModel.petMode);
        // Page 1 treats petModes 1 and 2 as active and page 3 treats 3 and 4 as active; an active
        // mode shows a red stop button. For example, petMode 4 on page 1 still shows the yellow
        // anti-lost label. Any other page value leaves the button unchanged.
        if (page == 1) {//看护
            if (viewModel.petMode != 1 && viewModel.petMode != 2) {
                binding.btnPetAntilostMode.setText(getString(R.string.player_anti_lost));
                binding.btnPetAntilostMode.setBackgroundResource(R.drawable.ic_pet_btn_bg_yellow);
            } else {
                binding.btnPetAntilostMode.setText(getString(R.string.player_stop));
                binding.btnPetAntilostMode.setBackgroundResource(R.drawable.ic_pet_btn_bg_red);
            }
        } else if (page == 3) {//遛宠
            if (viewModel.petMode != 3 && viewModel.petMode != 4) {
                binding.btnPetAntilostMode.setText(getString(R.string.player_walk_the_pet));
                binding.btnPetAntilostMode.setBackgroundResource(R.drawable.ic_pet_btn_bg_yellow);
            } else {
                binding.btnPetAntilostMode.setText(getString(R.string.player_stop));
                binding.btnPetAntilostMode.setBackgroundResource(R.drawable.ic_pet_btn_bg_red);
            }
        }
    }

    private void setSwitchPageTab(int page) {
        // Page values other than 1 and 3 leave both tabs as they are.
        if (page == 1) {//看护
            setTextAndIconSellect(binding.tvPetSittingName, binding.ivPetSittingIcon, true);
            setTextAndIconSellect(binding.tvPetWalkingName, binding.ivPetWalkingIcon, false);
        } else if (page == 3) {//遛宠
            setTextAndIconSellect(binding.tvPetSittingName, binding.ivPetSittingIcon, false);
            setTextAndIconSellect(binding.tvPetWalkingName, binding.ivPetWalkingIcon, true);
        }
    }

    private void setTextAndIconSellect(TextView tv, ImageView iv, boolean isOn) {
        // The selected state drives the icon's selector drawable, and the text switches between
        // the primary blue and the neutral colour.
        if (isOn) {
            tv.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            iv.setSelected(true);
        } else {
            tv.setTextColor(getResources().getColor(R.color.black_cc_or_white));
            iv.setSelected(false);
        }
    }

    private void showTopLocationing(boolean isShow) {
        if (isShow) {
            binding.tvTopTipLocationing.setVisibility(View.VISIBLE);
        } else {
            binding.tvTopTipLocationing.setVisibility(View.GONE);
        }
        LogUtils.dTag(TAG, "showTopLocationing isShow=" + isShow);
    }

    private void showTopTextString(String text) {
        // A null or empty text clears the label. Visibility is controlled separately by
        // showTopLocationing.
        if (!TextUtils.isEmpty(text)) {
            binding.tvTopTipLocationing.setText(text);
        } else {
            binding.tvTopTipLocationing.setText("");
        }
        LogUtils.dTag(TAG, "showTopTextString value=" + text);
    }

    //确认关闭遛宠后进入看护设置页
    private void showCloseWalkingOpenSittingDialog() {
        // Only one tip dialog is kept; an open one is closed before it is replaced.
        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(),
                null,
                getString(R.string.player_walk_the_pet_tip),
                getString(R.string.comm_cancel),
                getString(R.string.comm_ok),
                v -> showTipDialog.dismiss(),
                v -> {
                    showWaitDialog();
                    LogUtils.iTag(TAG, "遛宠 关闭遛宠 petMode=" + viewModel.petMode);
                    //发送关闭命令
                    viewModel.closeWalking();
                    // Cleanup and navigation to the fence page wait 1000 ms after the
                    // close-walking command is sent. onStop removes the delayed step, so none of
                    // it happens if the fragment stops first.
                    mUihandler.postDelayed(() -> {
                        if (showTipDialog != null && showTipDialog.isShowing()) {
                            showTipDialog.dismiss();
                        }
                        dismissDialog();
                        clearGpsPath();
                        removeStartWalkingIcon();
                        setSwitchButton(viewModel.pageFlag);
                        gotoAntiLostPage();
                    }, 1000);
                });
    }

    //看护中开启遛宠的确认弹窗
    private void showCloseSitOpenWalkDialog() {
        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(),
                null,
                getString(R.string.player_anti_lost_tip),
                getString(R.string.comm_cancel),
                getString(R.string.comm_ok),
                v -> showTipDialog.dismiss(),
                v -> {
                    // Confirming hands over to showWalkingGPSDialog, which starts walking.
                    showTipDialog.dismiss();
                    showWalkingGPSDialog();
                });
    }

    //开启 遛宠 提示
    private void showWalkingGPSDialog() {
        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(),
                getString(R.string.player_pet_walk_mode_tip),
                getString(R.string.comm_ok),
                v -> showTipDialog.dismiss());
        // Walking starts right after the notice is shown; the dialog's button only dismisses it.
        startWalkingPet();
    }


    private void showOpenLowPowerDialog() {
        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(),
                getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.player_power_saving_mode_tip2),
                null,
                getString(R.string.comm_ok),
                null,
                v -> {
                    showTipDialog.dismiss();
                    viewModel.setOpenLowPowerMode(true);
                    // The highlight refresh is posted to the handler, so it runs on a later
                    // message after setOpenLowPowerMode has returned.
                    mUihandler.post(() -> {
                        setTextAndIconSellect(binding.tvPetPowerSaveName, binding.ivPetPowerSaveIcon, viewModel.isSavePowerMode);
                    });
                });
    }

    //点击省电模式
    private void clickSavePowerMode() {
        // Turning the mode off, or on while picLocationState is not 1, applies at once and
        // refreshes the highlight. Turning it on while picLocationState is 1 first shows a
        // confirmation dialog.
        if (viewModel.isSavePowerMode) {
            viewModel.setOpenLowPowerMode(false);
            setTextAndIconSellect(binding.tvPetPowerSaveName, binding.ivPetPowerSaveIcon, viewModel.isSavePowerMode);
        } else if (viewModel.picLocationState == 1) {//点击开启时，弹窗提示
            showOpenLowPowerDialog();
        } else {
            viewModel.setOpenLowPowerMode(true);
            setTextAndIconSellect(binding.tvPetPowerSaveName, binding.ivPetPowerSaveIcon, viewModel.isSavePowerMode);
        }
    }

    //跳转宠物设置页
    private void setSettingsMode(int mode, boolean isClickSetting) {
        LogUtils.dTag(TAG, "跳转 宠物设置PetInfoSettingActivity");
        // Opens the pet settings route with the device uid and the low-power state; the method's
        // two parameters are not passed on.
        ARouter.getInstance().build("/settings/pet/info_setting")
                .withString("device_uid", viewModel.selectUidStr)
                .withBoolean("is_low_power", viewModel.isLowPowerState)
                .withBoolean("pet_jump_setting_page_is_from_low_power_page", false)
                .navigation();
    }

    //显示宠物轨迹列表页
    private void setWalkingTrackerMode(int mode, boolean isClickWalk) {
        // The track list is shown by the host LiveActivity.
        if (getActivity() != null) {
            ((LiveActivity) getActivity()).showPetTrackListFragment();
        }
    }

    //跳转 看护页
    private void gotoAntiLostPage() {
        Intent intent = new Intent();
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("ele_fence_mode", viewModel.eleFenceState);
        intent.putExtra("anti_lost_mode", viewModel.antiLostState);
        intent.putExtra("sit_walk_mode", viewModel.petMode);
        // The pet's coordinates are added only when the current pet GPS passes MapUtils.isGpsOk.
        if (MapUtils.isGpsOk(viewModel.currPetGpsLatLng)) {
            intent.putExtra("LatLng_data", new LocationGPSBean(viewModel.currPetGpsLatLng.latitude, viewModel.currPetGpsLatLng.longitude));
        }
        intent.setClass(getActivity(), PetEleFenceActivity.class);
        startActivity(intent);
        LogUtils.dTag(TAG, "gotoAntiLostPage antiLostFlag =" + viewModel.eleFenceState + ",petMode="
                +viewModel.petMode+",currPetGpsLatLng="+viewModel.currPetGpsLatLng);
    }

    @Override  // implements View.OnClickListener
    public void onClick(View view) {
        // Tapping locate or compass ends retain mode, so moveToLocation works again from then on.
        if (view == binding.ivLocationHere || view == binding.ivOrientation) {
            retainCameraViewport = false;
        }
        if (binding.mapBtnRl == view || binding.mapImgBack == view) {
            if (getActivity() != null) {
                ((LiveActivity) getActivity()).showHidePetRecorderFragment(null);
            }
        } else if (binding.ivLocationHere == view) {
            // Falls back from the last shown point, to the last pet GPS, to the phone's position.
            // If none passes isGpsOk, the tap does nothing.
            if (MapUtils.isGpsOk(viewModel.lastShowPoint)) {
                LogUtils.dTag(TAG, "onClick()左下角，回到宠物位置 lastShowPoint=" + viewModel.lastShowPoint);
                moveToLocation(viewModel.lastShowPoint);
            } else if (MapUtils.isGpsOk(viewModel.currPetGpsLatLng)) {
                moveToLocation(viewModel.currPetGpsLatLng);
                LogUtils.dTag(TAG, "onClick()左下角，回到上一次宠物gps位置 currPetGpsLatLng=" + viewModel.currPetGpsLatLng);
            } else if (MapUtils.isGpsOk(viewModel.lastPhoneLatLng)) {
                LogUtils.dTag(TAG, "onClick()左下角，回到手机位置。因为没有设备位置");
                moveToLocation(viewModel.lastPhoneLatLng);
            }
        } else if (binding.ivOrientation == view) {
            if (mAMap != null) {
                CameraPosition currentCameraPosition = mAMap.getCameraPosition();
                // 构建新相机位置，仅重置方向
                CameraPosition newCameraPosition = new CameraPosition.Builder()
                        .target(currentCameraPosition.target)
                        .zoom(currentCameraPosition.zoom)
                        .tilt(currentCameraPosition.tilt)
                        .bearing(0f)
                        .build();
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(newCameraPosition);
                mAMap.animateCamera(update, 800, null);

            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        isMapDragging = false;
        // An error code of 0 marks a successful fix. Forwarding it to mListener updates AMap's own
        // location dot.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            //定位成功回调信息，设置相关消息
            mAMapLocation = amapLocation;
            if (mListener != null) {
                mListener.onLocationChanged(amapLocation);
            }
            com.amap.api.maps.model.LatLng amapPoint = new com.amap.api.maps.model.LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
            // The phone fix is converted from AMap coordinates back to GPS coordinates, because
            // the view model stores every position in GPS form.
            viewModel.lastPhoneLatLng = MapUtils.getGpsFromAmap(amapPoint);
            LogUtils.dTag(TAG, "onLocationChanged() 拿到手机定位 lastPhoneLatLng=" + viewModel.lastPhoneLatLng);

        } else {
            LogUtils.eTag(TAG, "onLocationChanged() 拿到手机定位 定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
        }
    }

    public void moveToLocation(LatLng location) {
        // Returns while a restored camera is being kept, so data updates do not pull the view away
        // from it.
        if (retainCameraViewport) {
            return;
        }
        if ((!MapUtils.isGpsOk(location)) || getActivity() == null) {
            LogUtils.dTag(TAG, "moveToLocation()  locatin.latitude ==0 && locatin.longitude=0 retrun");
            return;
        }
        LogUtils.dTag(TAG, "移动到某个坐标   moveToLocation ：" + location.toString());
        // Converts the GPS point to AMap coordinates and animates to zoom 18. The move is posted,
        // so it runs after the view work already queued.
        mMapView.post(() -> mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MapUtils.getAmapFromGps(location), 18)));
    }

    private void startLocalGpsStation(LatLng lastGps, boolean needMove) {
        // An invalid point returns before lastShowPoint is touched, so the previous shown point
        // stays.
        if (!MapUtils.isGpsOk(lastGps)) return;
        if (mMapView == null) return;
        mMapView.post(() -> {
            LogUtils.dTag(TAG, "定位显示 start LocalGpsStation " + lastGps + ",name=" + viewModel.petName + ",isFirstGetGpsData=" + viewModel.isFirstGetGpsData+",needMove="+needMove);
            if (needMove) {
                moveToLocation(lastGps);
            }
            updateMarkersMap(lastGps);
        });
        // Updated at once, even though the marker update runs later from the posted runnable.
        viewModel.lastShowPoint = lastGps;//更新 lastShowPoint
    }

    private void startWalkingPet() {
        // Local walking state is set and the old fence and LBS overlays and track lists are
        // cleared before the mode command is sent. That way the new path starts empty.
        viewModel.walkingState = 1;
        viewModel.eleFenceState = 0;
        removeCircle();
        removeCircleLbs();
        viewModel.devTrackPathGpsList.clear();
        viewModel.allGpsPathList.clear();//清空所有轨迹点
        initWalkingStartIcon();
        viewModel.initMergeServerAndDeviceTrack();
        drawGpsPath();
        viewModel.startCountLocationing();
        checkShowTopTipsLocation();

        // A new track id replaces currWalkingTrackId only when it is non-null, but
        // setPetCurrModeData receives the new value either way.
        String trackIdNew = AppCommonConvertUtils.getRandomAndUtcTrackId();

        if (trackIdNew != null) {
            viewModel.currWalkingTrackId = trackIdNew;
        }
        LogUtils.iTag(TAG, "开启遛宠模式 walkingState=" + viewModel.walkingState + ",isSavePowerMode=" + viewModel.isSavePowerMode+",new track_id="+trackIdNew);
        // Set after the log line, so the log shows the value from before walking started.
        viewModel.isSavePowerMode = true;
        // Mode 4 is one of the values page 3 treats as walking, and setModeSuccessData treats it
        // as power saving.
        viewModel.setPetCurrModeData(4, 0, 0, trackIdNew);
    }

    private void drawGpsPath() {
        if (mAMap == null) {
            LogUtils.dTag(TAG, "draw GpsPath() end mMap == null");
            return;
        }
        // Redraws the whole merged track from the view model on each call instead of appending new
        // points.
        polyLineToMap(viewModel.getLatlngListFromAllTrack());
    }


    private void polyLineToMap(List<LatLng> path) {
        // The previous polyline is removed first, so only one track line is ever on the map from
        // this method.
        clearGpsPath();
        mPolyline = new ArrayList<>();
        PolylineOptions polylineOptions = new PolylineOptions().width(10).color(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
        // Points that fail isGpsOk are skipped; a path of three points with one invalid one
        // becomes a two-point line. The logged size counts every input point, skipped ones
        // included.
        for (LatLng gpsPoint : path) {
            if (MapUtils.isGpsOk(gpsPoint)) {
                polylineOptions.add(MapUtils.getAmapFromGps(gpsPoint));
            }
        }
        // With no valid point at all, no polyline is added and mPolyline stays an empty list.
        if (!polylineOptions.getPoints().isEmpty()) {
            mPolyline.add(mAMap.addPolyline(polylineOptions));
        }
        LogUtils.dTag(TAG, "draw GpsPath() end 有轨迹数据 size:" + path.size());
    }

    private void showStartMarker(LatLng latLng) {
        if (mAMap == null || (!MapUtils.isGpsOk(latLng))) {
            LogUtils.eTag(TAG, "show Start Marker  错误mMap == null,return LatLng=" + latLng);
            return;
        }
        com.amap.api.maps.model.LatLng amapPoint = MapUtils.getAmapFromGps(latLng);
        //更新起点门球
        if (startMarker != null && isStartMarkerAdded) {
            LogUtils.dTag(TAG, "update Start Marker setPosition, " + latLng);
            startMarker.setPosition(amapPoint);
        } else {
            LogUtils.dTag(TAG, "add Start Marker  addMarker ," + latLng);
            if (startMarker != null) {
                startMarker.remove();
            }
            Bitmap mgs_start_icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pet_location_start);
            BitmapDescriptor descriptor_start = BitmapUtil.resizeMarkerIcon(mgs_start_icon, MARKER_SIZE, MARKER_SIZE);
            LogUtils.dTag(TAG, "Start Marker imageBitmap == null?" + (mgs_start_icon == null) + "," + (descriptor_start == null));
            // Centre-anchored at zIndex 11 so the start icon sits above the pet marker at 10.
            startMarker = mAMap.addMarker(new MarkerOptions().position(amapPoint).title("").draggable(true).icon(descriptor_start).anchor(0.5f, 0.5f).zIndex(11));
            isStartMarkerAdded = true;
        }
        // Also re-shows a marker that removeStartWalkingIcon only hid.
        startMarker.setInfoWindowEnable(false);
        startMarker.setVisible(true);
    }


    private void updateMarkersMap(LatLng latLng) {
        if (mAMap == null || !MapUtils.isGpsOk(latLng)) {
            LogUtils.dTag(TAG, "update Markers () 错误mMap == null");
            return;
        }
        com.amap.api.maps.model.LatLng amapPoint = MapUtils.getAmapFromGps(latLng);
        //更新gps门球
        if (mMarker != null && isMarkerAdded) {
            LogUtils.dTag(TAG, "update mMarker.setPosition() " + latLng);
            mMarker.setPosition(amapPoint);
        } else {
            LogUtils.dTag(TAG, " addMarker， isMapDragging=" + isMapDragging + "," + latLng);
            if (mMarker != null) {
                mMarker.remove();
            }
            // Uses the pet's own picture from the view model when it has one, and the paw drawable
            // otherwise.
            Bitmap imageBitmap = viewModel.getIcPet();
            if (imageBitmap == null) {
                imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pet_paw_in_map_blue2);
            }
            if (imageBitmap != null) {
                BitmapDescriptor descriptor = BitmapUtil.resizeMarkerIcon(imageBitmap, MARKER_SIZE, MARKER_SIZE);
                if (descriptor != null) {
                    mMarker = mAMap.addMarker(new MarkerOptions().position(amapPoint)
                            .title("")  //标题
                            .icon(descriptor)
                            .anchor(0.5f, 0.5f)
                            .zIndex(10)
                    );
                    isMarkerAdded = true;
                }
            }
        }
        mMarker.setInfoWindowEnable(false);
        mMarker.setVisible(true);
    }


    public void clearCurrentMarker() {
        if (mMarker != null && mMapView != null) {
            // Removal is posted, and the flag is cleared in the same runnable, so the next update
            // rebuilds the marker instead of moving a removed one.
            mMapView.post(() -> {
                mMarker.remove();//先移除之前的
                isMarkerAdded = false;
            });
        }
    }


    public void clearGpsPath() {
        LogUtils.dTag(TAG, "清空轨迹 ");
        // Runs synchronously, unlike most other removals here. Any exception thrown while removing
        // the lines is caught and only printed.
        if (mPolyline == null || mPolyline.isEmpty()) return;
        try {
            for (Polyline line : mPolyline){
                if (line != null) {
                    line.remove();
                }
            }
            mPolyline.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeStartWalkingIcon() {
        // Only hides the marker. isStartMarkerAdded stays true, so the next showStartMarker moves
        // and shows the same marker.
        if (startMarker != null) {
            startMarker.setVisible(false);
        }
    }

    public void setCircleColor(boolean isNight) {
        // The parameter is only logged; the fill colour is picked from isMapDarkMode when the
        // posted runnable runs.
        LogUtils.dTag(TAG, "setCircleColor isNight=" + isNight);
        if (mAMap == null || mMapView == null) return;
        mMapView.post(() -> {
            try {
                if (mFenceCircle != null) {
                    int fillCircleColor = getActivity().getResources().getColor(isMapDarkMode() ? R.color.brown_8BBDFF_b2 : R.color.brown_C2F3_4c); //填充的颜色
                    mFenceCircle.setFillColor(fillCircleColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //lbs虚圆显示（没有gps数据）
    public void drawCircleLbs(LatLng lastPoint) {
        // Draws a translucent dot marker at the approximate LBS position, sized lbsMarkerSize and
        // at zIndex 8 beneath the pet marker.
        if (mAMap == null || !MapUtils.isGpsOk(lastPoint)) return;
        mMapView.post(() -> {
            com.amap.api.maps.model.LatLng amapPoint = MapUtils.getAmapFromGps(lastPoint);
            //更新半透明门球
            if (mLbsMarker != null && isLbsMarkerAdded) {
                LogUtils.dTag(TAG, "drawCircleLbs  setPosition :" + lastPoint);
                mLbsMarker.setPosition(amapPoint);
            } else {
                LogUtils.dTag(TAG, " drawCircleLbs add :" + lastPoint);
                if (mLbsMarker != null) {
                    mLbsMarker.remove();
                }
                Bitmap circle_lbs_Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pet_marker_circle_lbs4);
                if (isMapDarkMode()) {
                    circle_lbs_Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pet_marker_circle_lbs3);
                }
                BitmapDescriptor descriptor = BitmapUtil.resizeMarkerIcon(circle_lbs_Bitmap, lbsMarkerSize, lbsMarkerSize);
                mLbsMarker = mAMap.addMarker(new MarkerOptions().position(amapPoint)
                        .title("")  //标题
                        .icon(descriptor)
                        .zIndex(8)
                        .anchor(0.5f, 0.5f));
                isLbsMarkerAdded = true;
            }
            mLbsMarker.setInfoWindowEnable(false);//不可点击
            mLbsMarker.setVisible(true);
        });
    }

    //lbs虚线圈显示（没有gps数据）
    public void drawCircleLbs_big(LatLng lastPoint) {
        if ((mAMap == null) || !MapUtils.isGpsOk(lastPoint)) return;
        // The dashed circle is always removed and rebuilt, with radius viewModel.mLbsCircleRadius
        // in metres.
        mMapView.post(() -> {
            if (mCircle_Lbs != null) {
                mCircle_Lbs.remove();
            }
            com.amap.api.maps.model.LatLng amapPoint = MapUtils.getAmapFromGps(lastPoint.latitude, lastPoint.longitude);
            LogUtils.iTag(TAG, "更新 lbs虚线圈显示 r=" + viewModel.mLbsCircleRadius + ",gps=" + lastPoint + ",amap=" + amapPoint);
            try {
                mCircle_Lbs = mAMap.addCircle(new CircleOptions()
                        .center(amapPoint)
                        .radius(viewModel.mLbsCircleRadius)//半径米；
                        .fillColor(getActivity().getResources().getColor(R.color.skin_color_customer_service_top_bg))//填充的颜色
                        .strokeColor(getActivity().getResources().getColor(R.color.blue_4d))
                        .strokeWidth(10)//  划的宽度
                        .setStrokeDottedLineType(2)
                        .zIndex(5)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
            // While this is true, the GPS and page-switch observers do not draw the small LBS dot.
            viewModel.isShowCircleLbs_big = true;
        });
    }

    public void drawCircle(LatLng centerPoint, double r) {
        if ((mAMap == null) || !MapUtils.isGpsOk(centerPoint)) return;
        // Only one fence circle exists at a time. Its radius r is in metres, its stroke is
        // transparent, and its fill follows isMapDarkMode.
        mMapView.post(() -> {
            if (mFenceCircle != null) {
                mFenceCircle.remove();
            }
            com.amap.api.maps.model.LatLng amapPoint = MapUtils.getAmapFromGps(centerPoint.latitude, centerPoint.longitude);
            LogUtils.iTag(TAG, "更新电子围栏显示 r=" + r + ",rio=" + r + ",gps=" + centerPoint + ",amap=" + amapPoint);
            int fillCircleColor = getActivity().getResources().getColor(isMapDarkMode() ? R.color.brown_8BBDFF_b2 : R.color.brown_C2F3_4c); //填充的颜色
            try {
                mFenceCircle = mAMap.addCircle(new CircleOptions()
                        .center(amapPoint)
                        .radius(r)//半径米；
                        .fillColor(fillCircleColor)
                        .strokeColor(getActivity().getResources().getColor(R.color.transparent))//透明色
                        .strokeWidth(5)//  划的宽度
                        .zIndex(5));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void removeCircle() {
        if (mMapView == null) return;
        // Posted, so it runs after any drawCircle runnable queued before it.
        mMapView.post(() -> {
            if (mFenceCircle != null) {
                mFenceCircle.remove();
            }
        });
    }

    private void removeCircleLbs_big() {
        LogUtils.dTag(TAG, " removeCircleLbs");
        if (mMapView == null) return;
        mMapView.post(() -> {
            if (mCircle_Lbs != null) {
                mCircle_Lbs.remove();
            }
            // Cleared inside the posted runnable, after the circle is removed.
            viewModel.isShowCircleLbs_big = false;
        });
    }

    private void removeCircleLbs() {
        LogUtils.dTag(TAG, " removeCircleLbs");
        if (mMapView == null) return;
        mMapView.post(() -> {
            // Only hides the marker. isLbsMarkerAdded stays true, so drawCircleLbs later
            // repositions and re-shows the same marker.
            if (mLbsMarker != null) {
                mLbsMarker.setVisible(false);
            }
        });
    }


    // ======================= 高德SDK ==================================

    /**
     * 高德地图 设置 定位资源  implements LocationSource
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // AMap calls this after setLocationSource. The listener is kept so onLocationChanged can
        // pass fixes to the map.
        mListener = listener;
        setLocation();
    }

    /**
     * 高德地图 定位参数设置
     */
    private void setLocation() {
        // Creates the client only once. Later calls, such as the second one from starLocation, do
        // nothing until deactivate clears the field.
        if (null == mlocationClient) {
            //初始化定位
            try {
                mlocationClient = new AMapLocationClient(getActivity());
            } catch (Exception e) {
                // If the client cannot be created, no location is requested and mlocationClient
                // stays null, so a later call tries again.
                e.printStackTrace();
                LogUtils.eTag(TAG, "setLocation Err=" + e.getMessage());
                return;
            }
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            // Single-fix mode: each startLocation produces one onLocationChanged callback rather
            // than continuous updates.
            mLocationOption.setOnceLocation(true);//单次定位
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 高德地图 停止定位
     */
    @Override
    public void deactivate() {
        // Called by AMap when location is turned off and by onDestroy. Clearing the field lets a
        // later setLocation create a new client.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    private void requestPermission() {
        PermissionUtils.permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        LogUtils.dTag(TAG, "onGranted");
                        starLocation();
                    }

                    @Override
                    public void onDenied() {
                        // Denial only logs; the map still works without the phone's position.
                        LogUtils.dTag(TAG, "onDenied");
                    }
                }).request();
    }

    private void starLocation() {
        LogUtils.dTag(TAG, "star Location, hasLocation=" + hasLocation);
        if (mAMap != null) {
            // Registering this as the location source leads AMap to call activate. Calling
            // setLocation directly as well creates the client at once, and the duplicate call does
            // nothing.
            mAMap.setLocationSource(this);
            setLocation();
            mAMap.setMyLocationEnabled(true);
            MyLocationStyle style = new MyLocationStyle();
            style.myLocationType(1);
            mAMap.setMyLocationStyle(style);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    @Override
    public int initVariableId() {
        // Binds the view model to the layout's viewModel variable.
        return BR.viewModel;
    }

    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout inflated for this fragment; its views are reached through binding.
        return R.layout.player_fragment_pet_guard_amap;
    }

    @Override
    public void initViewObservable() {
        // Most observers are tied to the fragment's lifecycle; clickAntiLostBtnData uses the
        // view's lifecycle owner.
        super.initViewObservable();

        /**
         * 获取模式信息数据后，决定 标题栏的按钮的显示
         */
        viewModel.getModeSuccessData.observe(this, aBoolean -> {
            dismissDialog();
            // Once the mode is known, the fragment moves to the walking page if walking, and to
            // the sitting page otherwise. Server walking data is added to the path only in the
            // walking case.
            if (aBoolean) {
                if (viewModel.isOnWalkingMode()) {
                    viewModel.pageFlag = 3;
                    viewModel.isNeedAddServerWalkingData = true;
                    initWalkingStartIcon();
                    checkShowTopTipsLocation();
                } else {
                    viewModel.pageFlag = 1;
                    viewModel.isNeedAddServerWalkingData = false;
                    LogUtils.vTag(TAG, "getModeSuccessData set is NeedAddServerWalkingData =false");
                }
                setSwitchPageTab(viewModel.pageFlag);
                setSwitchButton(viewModel.pageFlag);
                checkSavePowerBtnEnable();
            }
        });

        /**
         * 获取GPS数据
         */
        viewModel.getGPSSuccessData.observe(this, lastGPS -> {
            checkShowTopTipsLocation();
            boolean needMove = false;
            // First update: the display source falls back from device GPS, to server track GPS, to
            // device LBS, to server track LBS, to server geo-info GPS, to the server device GPS.
            // After that it uses geo-info LBS or device LBS. Every branch except the first two
            // also draws the LBS dot.
            if (viewModel.isFirstGetGpsData){
                if (MapUtils.isGpsOk(lastGPS)){
                    startLocalGpsStation(lastGPS,true);
                    removeCircleLbs();
                } else if (MapUtils.isGpsOk(viewModel.serverTrackLastGps)) {
                    LogUtils.iTag(TAG, "从服务端 track数据显示gps=" + viewModel.serverTrackLastGps);
                    startLocalGpsStation(viewModel.serverTrackLastGps,true);
                } else if (MapUtils.isGpsOk(viewModel.currPetLbsLatLng)){
                    LogUtils.iTag(TAG, "从设备 track数据显示lbs=" + viewModel.currPetLbsLatLng);
                    startLocalGpsStation(viewModel.currPetLbsLatLng,true);
                    drawCircleLbs(viewModel.currPetLbsLatLng);
                } else if (MapUtils.isGpsOk(viewModel.serverTrackLastLbs)) {
                    LogUtils.iTag(TAG, "从服务端 track数据显示lbs=" + viewModel.serverTrackLastLbs);
                    startLocalGpsStation(viewModel.serverTrackLastLbs,true);
                    drawCircleLbs(viewModel.serverTrackLastLbs);
                } else if (MapUtils.isGpsOk(viewModel.serverGeoinfoGps)) {
                    LogUtils.iTag(TAG, "从服务端 设备geo数据显示gps=" + viewModel.serverGeoinfoGps);
                    drawCircleLbs(viewModel.serverGeoinfoGps);//先显示蓝点，再显示gps
                    startLocalGpsStation(viewModel.serverGeoinfoGps,true);
                } else if (MapUtils.isGpsOk(viewModel.serverDeviceGps)) {
                    LogUtils.iTag(TAG, "使用服务端 geo point的设备位置经纬度gps:" + viewModel.serverDeviceGps);
                    drawCircleLbs(viewModel.serverDeviceGps);
                    startLocalGpsStation(viewModel.serverDeviceGps,true);
                } else {
                    // If neither LBS value passes isGpsOk, lbs stays null and is passed on as
                    // null.
                    LatLng lbs = null;
                    if (MapUtils.isGpsOk(viewModel.serverGeoinfoLbs)) {
                        lbs = viewModel.serverGeoinfoLbs;
                    } else if (MapUtils.isGpsOk(viewModel.serverDeviceLbs)) {
                        lbs = viewModel.serverDeviceLbs;
                    }
                    startLocalGpsStation(lbs,true);
                    drawCircleLbs(lbs);
                    LogUtils.iTag(TAG, "gps为空，启用设备lbs，lbs=" + viewModel.currPetLbsLatLng);
                }
                // In walking mode the start icon and merged track are set up once. The path is
                // drawn only when server walking data is to be included.
                if (viewModel.isOnWalkingMode()){
                    initWalkingStartIcon();
                    removeCircleLbs();
                    viewModel.initMergeServerAndDeviceTrack();
                    if (viewModel.isNeedAddServerWalkingData) {
                        drawGpsPath();
                    }
                } else if (!viewModel.isGetDevGpsOk &&
                        viewModel.isFirstIntoPet &&
                        viewModel.eleFenceState != 1) {
                    removeCircleLbs();
                }
                // Both flags are cleared, so later updates take the incremental path below.
                viewModel.isFirstGetGpsData = false;
                viewModel.isFirstIntoPet = false;
                return;
            }
            // Once device GPS is available it replaces the server position, so the approximate LBS
            // dot is hidden.
            if (viewModel.isGetDevGpsOk){//设备gps数据 接替 服务器gps
                removeCircleLbs();//接替了服务器的
                // A start point still waiting for a real fix is replaced by the current device
                // GPS, and the camera recentres once to show it.
                if (viewModel.isOnWalkingMode() &&
                        viewModel.walkingStartPoint != null && viewModel.walkingStartPoint.isWaitResetGps
                        && MapUtils.isGpsOk(viewModel.currPetGpsLatLng)){
                    //设置轨迹的起点
                    viewModel.walkingStartPoint=new PetTrackLatlng(viewModel.currPetGpsLatLng);
                    viewModel.walkingStartPoint.setWaitResetGps(false);
                    showStartMarker(viewModel.walkingStartPoint.latLng);
                    needMove=true;
                }
            }
            // The camera moves only when the start point was just reset; other updates only move
            // the marker.
            startLocalGpsStation(lastGPS,needMove);
            if (viewModel.isGetDevGpsOk&& viewModel.isOnWalkingMode()){//更新轨迹图
                drawGpsPath();
            }
            // Without fresh device GPS, outside walking, with the fence off and no big LBS circle,
            // the last shown point is marked as approximate with the LBS dot.
            if (!viewModel.isGetDevGpsOk &&
                    viewModel.eleFenceState != 1 &&
                    !viewModel.isOnWalkingMode() && !viewModel.isShowCircleLbs_big){//服务器gps没更新，继续使用设备lbs
                drawCircleLbs(viewModel.lastShowPoint);
            }
        });

        /**
         * 获取到位置后，请求服务器电子围栏
         */
        viewModel.getPositionFromServerData.observe(this, s -> {
            // Fence data is requested only after a position has come back from the server.
            viewModel.getEleFanceFromServer();
        });

        /**
         * 获取到设备电子围栏数据
         */
        viewModel.getEleFanceInfoFromServerData.observe(this, size -> {
        });
        viewModel.getEleFanceFinishData.observe(this, aDouble -> {
            // Returns early when UbiaUtil.isDoubleClick() reports a repeat.
            if (UbiaUtil.isDoubleClick()) return;
            setSwitchButton(viewModel.pageFlag);
            // The fence is drawn only for a positive value with a valid centre and eleFenceState
            // 1; the button is refreshed in every other case as well.
            if (aDouble > 0 && MapUtils.isGpsOk(viewModel.mCenterPoint)) {
                if (viewModel.eleFenceState == 1) {
                    drawCircle(viewModel.mCenterPoint, viewModel.mRadius);
                }
                LogUtils.wTag(TAG, "getEleFanceInfoData，eleFaceState=" + viewModel.eleFenceState);
            }
        });

        /**
         * 模式点击 切换 标准模式，遛宠，守护
         */
        viewModel.clickSwitchPageData.observe(this, pageFlag -> {
            setSwitchPageTab(pageFlag);
            setSwitchButton(pageFlag);
            checkShowTopTipsLocation();
            // Sitting page: the fence is drawn only when sitting with the fence on; otherwise the
            // circle and walking overlays are removed. The LBS dot rules match the GPS observer.
            if (pageFlag == 1) {
                if (viewModel.isOnSittingMode()) {
                    clearGpsPath();
                    removeStartWalkingIcon();
                    if (viewModel.eleFenceState == 1) {
                        drawCircle(viewModel.mCenterPoint, viewModel.mRadius);
                    } else {
                        removeCircle();
                    }
                } else {
                    removeCircle();
                }
                if (!viewModel.isGetDevGpsOk && viewModel.eleFenceState != 1 && !viewModel.isOnWalkingMode() && !viewModel.isShowCircleLbs_big){
                    drawCircleLbs(viewModel.lastShowPoint);
                }
            } else if (pageFlag == 3) {
                LogUtils.wTag(TAG, "遛宠页，.petMode" + viewModel.petMode + ",walkingState=" + viewModel.walkingState);
                // Walking page: the start marker and path are shown while walking. Otherwise
                // walking overlays are cleared, and without device GPS and with the fence off the
                // LBS dot is drawn.
                if (viewModel.isOnWalkingMode()) {
                    removeCircle();
                    if (viewModel.walkingStartPoint != null) {
                        showStartMarker(viewModel.walkingStartPoint.latLng);
                    }
                    drawGpsPath();
                } else {
                    clearGpsPath();
                    removeStartWalkingIcon();
                    if (viewModel.isOnSittingMode()) {
                        removeCircle();
                    }
                    if (!viewModel.isGetDevGpsOk && viewModel.eleFenceState!=1){
                        drawCircleLbs(viewModel.lastShowPoint);
                    }
                }
            }
        });

        /**
         * 点击 守护 按钮
         */
        viewModel.clickAntiLostBtnData.observe(getViewLifecycleOwner(), aBoolean -> {
            LogUtils.iTag(TAG, "OnClickPetModeBtn  pageFlag=" + viewModel.pageFlag);
            // Sitting page: while walking, the user confirms switching to the fence page. While
            // sitting, the mode drops to standard (0). Otherwise the fence page opens to start
            // guarding.
            if (viewModel.pageFlag == 1) {
                if (viewModel.isOnWalkingMode()) {
                    showCloseWalkingOpenSittingDialog();
                } else if (viewModel.isOnSittingMode()) {
                    LogUtils.iTag(TAG, "看护已开启 切换 标准模式 petMode=" + viewModel.petMode);
                    // Mode 0 is sent and the local fence and anti-lost state is cleared at once,
                    // without waiting for setModeSuccessData.
                    viewModel.setPetCurrModeData(0, 0, 0, viewModel.currWalkingTrackId);
                    viewModel.eleFenceState = 0;
                    removeCircle();
                    viewModel.antiLostState = 0;
                    setSwitchButton(viewModel.pageFlag);//刷新看护及按钮是否可点击
                } else {
                    gotoAntiLostPage();
                }
            } else if (viewModel.pageFlag == 3) {//遛宠 按钮名称显示看护或遛宠
                // Walking page: while walking, walking stops at once. While sitting, the user
                // confirms leaving sitting. Otherwise the walking notice is shown and walking
                // starts.
                if (viewModel.isOnWalkingMode()) {//遛宠已开启 切换 标准模式
                    LogUtils.iTag(TAG, "遛宠 切换 标准模式 petMode=" + viewModel.petMode + ",walkingTopTipsState=" + viewModel.walkingTopTipsState);
                    viewModel.isSavePowerMode = false;
                    viewModel.closeWalking();
                    clearGpsPath();
                    removeStartWalkingIcon();
                    setSwitchButton(viewModel.pageFlag);
                    checkShowTopTipsLocation();
                } else if (viewModel.isOnSittingMode()) {//看护已开启
                    LogUtils.iTag(TAG, "遛宠已关闭 处于看护模式 弹窗是否开启遛宠  petMode=" + viewModel.petMode + ",walkingTopTipsState=" + viewModel.walkingTopTipsState);
                    showCloseSitOpenWalkDialog();
                } else {
                    showWalkingGPSDialog();
                }
            }
        });
        //点击 遛宠 按钮
        viewModel.setWalkTrackerModeData.observe(this, aBoolean -> {
            setWalkingTrackerMode(viewModel.petMode, aBoolean);
        });

        //点击 标准模式省电
        viewModel.clickSavePowerModeData.observe(this, aBoolean -> {
            clickSavePowerMode();
        });

        //点击 标准模式设置
        viewModel.setSettingModeData.observe(this, aBoolean -> {
            setSettingsMode(viewModel.petMode, aBoolean);
        });

        //安全区模式改变时设置  守护/遛宠 按钮图标
        viewModel.setAntiLostFlagModeData.observe(this, aBoolean -> {
            setSwitchButton(viewModel.pageFlag);
        });

        //设置电子围栏完成，隐藏弹窗
        viewModel.setEleFanceFinishData.observe(this, aBoolean -> {
            setSwitchButton(viewModel.pageFlag);
            dismissDialog();
        });

        //设置模式成功回调
        viewModel.setModeSuccessData.observe(this, aBoolean -> {
            dismissDialog();
            setSwitchButton(viewModel.pageFlag);
            // Modes 2 and 4 mark power saving; every other mode clears it before the button state
            // is refreshed.
            if (viewModel.petMode == 2 || viewModel.petMode == 4) {//省电模式
                viewModel.isSavePowerMode = true;
            } else {
                viewModel.isSavePowerMode = false;
            }
            checkSavePowerBtnEnable();
            checkShowTopTipsLocation();
            LogUtils.iTag(TAG, "setModeSuccessData petMode=" + viewModel.petMode + ",eleFenceState=" + viewModel.eleFenceState + ",isGetDevGpsOk=" + viewModel.isGetDevGpsOk);
            if (viewModel.isOnWalkingMode()) {
                removeCircle();
                // The path redraw waits 500 ms on the handler and is dropped if onStop clears the
                // handler first.
                mUihandler.postDelayed(() -> drawGpsPath(), 500);
            } else if (viewModel.isOnSittingMode()) {
                clearGpsPath();
                removeStartWalkingIcon();
                if (viewModel.eleFenceState == 1) {
                    drawCircle(viewModel.mCenterPoint, viewModel.mRadius);
                }
                // With device GPS the LBS dot is hidden; without it the dot marks the last shown
                // point.
                if (viewModel.isGetDevGpsOk) {
                    removeCircleLbs();
                } else {
                    drawCircleLbs(viewModel.lastShowPoint);
                }
            } else {//标准模式
                clearGpsPath();
                removeStartWalkingIcon();
                if (viewModel.isGetDevGpsOk) {
                    removeCircleLbs();
                } else {
                    drawCircleLbs(viewModel.lastShowPoint);
                }
                viewModel.isNeedAddServerWalkingData = false;
                // Leaving walking for standard mode stops server walking data being merged and
                // clears the track list.
                viewModel.initTrackListAndClear();
            }
        });

        //设置遛宠页top tips显示
        viewModel.showTopTextLocationingData.observe(this, resId -> {
            // Codes 1, 2 and 3 set the locating, not-synchronized and no-GPS texts; other codes
            // leave the text unchanged. Visibility is handled by isGpsOkOrFailChangeData and
            // showTopLocationing.
            if (resId == 1) {//定位中
                showTopTextString(getString(R.string.player_locating));
            } else if (resId == 2) {//坐标未同步
                showTopTextString(getString(R.string.player_gps_is_not_synchronized));
            } else if (resId == 3) {//无GPS信号
                showTopTextString(getString(R.string.play_no_gps));
            }
        });
        //gps 状态变化时更新顶部提示
        viewModel.isGpsOkOrFailChangeData.observe(this, isgpsOk -> {
            LogUtils.dTag(TAG, "isGpsOkOrFailChangeData isgpsOk=" + String.valueOf(isgpsOk) + ",tvTopTip=" + binding.tvTopTipLocationing.getText() + ",petMode=" + viewModel.petMode);
            // Same page and mode rules as checkShowTopTipsLocation. When the tip is not relevant
            // it is hidden and the GPS status is ignored.
            if (viewModel.pageFlag == 3) {//遛宠页
                if (viewModel.isOnWalkingMode()) {
                    viewModel.showTopTextLocationingData.postValue(viewModel.walkingTopTipsState);
                } else {
                    showTopLocationing(false);
                    LogUtils.dTag(TAG, "isGpsOkOrFailChangeData 遛宠页 不遛宠 不显示toptips");
                    return;
                }
            } else {//看护页
                if (viewModel.isOnSittingMode() && viewModel.eleFenceState == 1) {
                    viewModel.showTopTextLocationingData.postValue(3);
                } else {
                    showTopLocationing(false);
                    LogUtils.dTag(TAG, "isGpsOkOrFailChangeData 看护页 不看护 不显示toptips");
                    return;
                }
            }
            // The tip is shown only while GPS is failing and hidden again once it is good.
            if (isgpsOk) {
                showTopLocationing(false);
            } else {
                showTopLocationing(true);
            }
        });
    }

    @Override
    public void registerRxBus() {
        LogUtils.dTag(TAG, "registerRxBus");
        //设置地图类型
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnGetPetMapType.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayerEventOnGetPetMapType>() {
                    @Override
                    public void accept(PlayerEventOnGetPetMapType event) {
                        handlePetMapType(event);
                    }

                    private void handlePetMapType(PlayerEventOnGetPetMapType event) {
                        LogUtils.dTag(TAG, "OnGetPetMapType   set map type=" + event.getType());
                        // Type 0 is ignored. A new type is applied only once the map is ready, and
                        // then the fence fill is recoloured for dark or normal maps.
                        if (event.getType() != 0) {
                            AMap amap = mAMap;
                            if (amap != null && isMapHasReady) {
                                amap.setMapType(event.getType());
                                setCircleColor(isMapDarkMode());
                            } else {
                                LogUtils.wTag(TAG, "mMap or event is null, cannot set map type");
                            }
                        }
                    }
                }));

        //设备有低电量上报
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventReceivePetLowPowerFromDevice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // The low-power flag is always recorded, so the settings route carries it. The
                    // dialog appears only while the pet map is visible.
                    viewModel.isLowPowerState = true;
                    if (getActivity() instanceof LiveActivity && ((LiveActivity) getActivity()).isPetMapIsVisible()) {
                        showPetLowPowerDialog();
                    }
                }));
        // 注册设备登录回调监听器
        addSubscribe(RxBus.getDefault().toObservableSticky(PlayerEventClientLoginCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    DeviceLoginCallbackToUiInterface(event.getDid(), event.getFunction(), event.getEx_function_1(), event.getIccid());
                }));
    }


    private void showPetLowPowerDialog() {
        // Only one low-power dialog is kept; an open one is closed before it is replaced.
        if (showTopTipsDialog != null && showTopTipsDialog.isShowing()) {
            showTopTipsDialog.dismiss();
        }
        showTopTipsDialog = DialogUtil.getInstance().showCommTipDialog(getContext(),
                R.drawable.comm_ic_warning,
                getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.player_low_battery_tip4),
                null,
                getString(R.string.player_enter_low_power_mode),
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.dTag(TAG, "goto PetRecorderLowPowerActivity");
                        String currWalkingTrackId = viewModel.currWalkingTrackId;
                        // A null track id is sent as an empty string.
                        if (currWalkingTrackId == null) currWalkingTrackId = "";
                        ARouter.getInstance().build("/player/petRecorder/lowPower")
                                .withString("device_uid", viewModel.selectUidStr)
                                .withString("uid", viewModel.selectUidStr)
                                .withInt("sit_walk_mode", viewModel.petMode)
                                .withString("track_id_mode", currWalkingTrackId)
                                .withBoolean("is_fence_open", viewModel.eleFenceState == 1)
                                .withBoolean("pet_low_power_return_to_device_list", true)
                                .navigation();
                    }
                });
    }

    public void showOrHideLiveVideoButton(boolean isShow) {
        if (getActivity() == null) return;
        // The live-video button and the map button are never shown together. The live-video button
        // appears only when requested while LivePlayerManager.sIsPetGuardFullScreen is true.
        if (isShow && LivePlayerManager.sIsPetGuardFullScreen) {
            binding.rlLiveVideo.setVisibility(View.VISIBLE);
            binding.mapBtnRl.setVisibility(View.GONE);
        } else {
            binding.rlLiveVideo.setVisibility(View.GONE);
            binding.mapBtnRl.setVisibility(View.VISIBLE);
        }
    }
}
