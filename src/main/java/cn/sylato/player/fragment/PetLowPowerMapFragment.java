/*
 * Shows a pet device's location on a Google Map for a low-power page, hosting a SupportMapFragment
 * child and driven by LiveData from PetLowPowerViewModel. Once onMapReady stores the map, a poll
 * starts: getWalkingDataFromServer asks the view model for the current position and queues a
 * petHandler message that repeats the request every minute. Server results come back through the
 * view-model observers, which call startLocalGpsStation to move the camera, place the pet marker,
 * and draw either the walking track with its start marker or the fence circle with the LBS marker.
 * GPS success or failure becomes a numeric show mode that picks the text of the top tip bar.
 * Camera position and map type are captured on configuration change, view destruction and state
 * saving, then reapplied through MapWindowContinuity, while most map drawing is posted to
 * mUihandler so it runs in posting order.
 */
package cn.sylato.player.fragment;

import android.Manifest;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetMapType;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.activity.PetRecorderLowPowerActivity;
import cn.sylato.player.adapter.ACalibrationCustomInfoWindowAdapter;
import cn.sylato.player.databinding.PlayerFragmentPetLowPowerMapBinding;
import cn.sylato.player.viewmodel.PetLowPowerViewModel;
import cn.sylato.util.MapWindowContinuity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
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
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sylato.util.MapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PetLowPowerMapFragment extends BaseCommFragment<PlayerFragmentPetLowPowerMapBinding, PetLowPowerViewModel> implements OnMapReadyCallback, View.OnClickListener, com.google.android.gms.maps.GoogleMap.OnMyLocationClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Alternating 20-pixel dash and 20-pixel gap pattern for dashed map lines.
     */
    private static final List<PatternItem> DASHED_LINE_PATTERN = Arrays.asList(new Dash(20.0f), new Gap(20.0f));
    private DeviceInfo deviceInfo;
    /**
     * Set in onMapReady from the fine and coarse location permission check; when false, a
     * permission request is started.
     */
    private boolean hasLocation;
    /**
     * Null until onMapReady runs; most drawing methods return early while it is null.
     */
    private GoogleMap mAMap;
    private Circle mCircle_Lbs;
    private int mCurrentSecond;
    private String mDevUID;
    /**
     * Fence circle; each drawCircle removes the previous one before adding a new one.
     */
    private Circle mFenceCircle;
    private ACalibrationCustomInfoWindowAdapter mInfoWindowAdapter;
    /**
     * Larger marker shown at the pet position when the device GPS fix is not OK; removeCircleLbs
     * hides it instead of removing it.
     */
    private Marker mLbsMarker;

    private Marker mMarker;
    private List<Polyline> mPolyline;
    private Marker startMarker;
    /**
     * Bound to the root view in onViewCreated and used by restoreMapViewport to reapply the
     * camera.
     */
    private final MapWindowContinuity mapWindowContinuity = new MapWindowContinuity();
    /**
     * True when saved state held a camera position; it stops moveToLocation and the initial device
     * fetch, and only the orientation button clears it.
     */
    private boolean retainCameraViewport;
    private CameraPosition retainedCameraPosition;
    /**
     * -1 means no map type has been captured, so restoreMapViewport leaves the type alone.
     */
    private int retainedMapType = -1;
    /**
     * Class name plus hex identity hash, so log lines from separate instances can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Set true when a camera move starts and false when it is cancelled or the camera goes idle.
     */
    private boolean isMapDragging = false;

    private boolean isMarkerVisibleInScreen = true;
    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment; posts to
     * it run one after another in posting order.
     */
    private Handler mUihandler = new Handler();

    /**
     * When false, the next position update removes and re-creates the pet marker instead of moving
     * it; reset in initExralData and onResume.
     */
    boolean isMarkerAdded = false;
    boolean isLbsMarkerAdded = false;
    /**
     * Placeholder pixel sizes, replaced by the dp_70 and dp_140 dimensions in initLayoutView.
     */
    private int MARKER_SIZE = 100;
    private int lbsMarkerSize = 200;
    /**
     * Lets onResume restart polling only after onMapReady has run.
     */
    boolean isMapHasReady = false;

    private final int HANLDER_GET_PET_MODE = 1;
    private final int HANLDER_GET_DEV_GPS = 5;
    /**
     * A message with what=5 runs getWalkingDataFromServer(false), which queues the next what=5
     * message, so the poll repeats every minute until messages are cleared; returning false leaves
     * the message unconsumed.
     */
    private Handler petHandler = new Handler(msg -> {
        switch (msg.what) {
            case HANLDER_GET_PET_MODE:
                break;
            case HANLDER_GET_DEV_GPS:
                getWalkingDataFromServer(false);
                break;
        }
        return false;
    });
    /**
     * Recomputes isMarkerVisibleInScreen when run.
     */
    private Runnable checkMarkerVisibilityRunnable = () -> refreshMarkerVisibility(this);

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.player_fragment_pet_low_power_map;
    }

    @Override
    public int initVariableId() {
        // Binding variable id that the base class uses to attach the view model to the layout.
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void registerRxBus() {
        // Map type events are handled on the main thread because GoogleMap calls need it; after
        // the type changes the fence color is recomputed, since isMapDarkMode treats any
        // non-normal type as dark.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnGetPetMapType.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayerEventOnGetPetMapType>() {
                    @Override
                    public void accept(PlayerEventOnGetPetMapType event) {
                        GoogleMap googleMap = getMap(PetLowPowerMapFragment.this);
                        if (googleMap != null) {
                            googleMap.setMapType(event.getType());
                            setCircleColor(checkMapDarkMode(PetLowPowerMapFragment.this));
                        } else {
                            LogUtils.wTag(getTag(PetLowPowerMapFragment.this), "mMap or event is null, cannot set map type");
                        }
                    }
                }));
    }

    /**
     * Static accessors let the anonymous listeners and lambdas reach private state through the
     * fragment instance.
     */
    public static String getTag(PetLowPowerMapFragment fragment) {
        return fragment.TAG;
    }

    public static GoogleMap getMap(PetLowPowerMapFragment fragment) {
        return fragment.mAMap;
    }

    public static void setMapDragging(PetLowPowerMapFragment fragment, boolean isMapDragging) {
        fragment.isMapDragging = isMapDragging;
    }

    public static boolean checkMapDarkMode(PetLowPowerMapFragment fragment) {
        return fragment.isMapDarkMode();
    }

    public static void refreshMarkerVisibility(PetLowPowerMapFragment fragment) {
        fragment.isMarkerVisibleInScreen();
    }

    /**
     * Takes a snapshot of the current camera and map type; while the map is null the previous
     * snapshot is kept.
     */
    private void captureMapViewport() {
        if (mAMap != null) {
            retainedCameraPosition = mAMap.getCameraPosition();
            retainedMapType = mAMap.getMapType();
        }
    }

    /**
     * Copies the view model's server track into a new list and redraws it; an empty or null track
     * only clears the old path, and the start marker is placed either way.
     */
    private void drawGpsPath() {
        LogUtils.dTag(TAG, "drawGpsPath() start");
        if (mAMap == null) {
            LogUtils.dTag(TAG, "drawGpsPath() end mMap == null");
            return;
        }

        ArrayList<LatLng> locationBeanList = new ArrayList<>();

        if (viewModel.serverTrackListGps != null && !viewModel.serverTrackListGps.isEmpty()) {
            locationBeanList.addAll(viewModel.serverTrackListGps);
        }

        LogUtils.dTag(TAG, "绘制轨迹 start，size=" + locationBeanList.size());
        polyLine(locationBeanList);

        showWalkingStartIcon();
        LogUtils.dTag(TAG, "drawGpsPath() end 有轨迹数据");
    }

    // Requests the position now and schedules the next poll in one minute
    private void getWalkingDataFromServer(boolean isInitGetData) {
        viewModel.getCurrPositionFromServer(isInitGetData, "");

        // Removing any pending poll before queuing a new one keeps at most one poll message
        // waiting, so calls from onMapReady and from the handler do not stack up.
        if (petHandler.hasMessages(HANLDER_GET_DEV_GPS)) {
            petHandler.removeMessages(HANLDER_GET_DEV_GPS);
        }
        // 1000 * 60 = 60000 ms, one minute between polls.
        petHandler.sendEmptyMessageDelayed(HANLDER_GET_DEV_GPS, 1000 * 60);
    }

    /**
     * getArguments() must be non-null here; the host activity must be a
     * PetRecorderLowPowerActivity, and its walkingTrackId replaces the value read from the
     * "track_id_mode" argument.
     */
    private void initExralData() {
        // Resets the ready and marker flags so a re-created view starts by adding fresh markers.
        isMapHasReady = false;
        isMarkerAdded = false;
        isLbsMarkerAdded = false;
        viewModel.selectUidStr = getArguments().getString("uid");
        viewModel.petMode = getArguments().getInt("sit_walk_mode");
        viewModel.walkingTrackId = getArguments().getString("track_id_mode");

        if (getActivity() != null) {
            viewModel.currDevice = DeviceManagerment.getDevice(viewModel.selectUidStr);
            mDevUID = viewModel.selectUidStr;
            viewModel.walkingTrackId = ((PetRecorderLowPowerActivity) getActivity()).walkingTrackId;
            viewModel.eleFenceState = ((PetRecorderLowPowerActivity) getActivity()).eleFenceState;
        }
        viewModel.initExralData();
    }

    private void initLayoutView(Bundle savedInstanceState) {
        binding.ivOrientation.setOnClickListener(this);
        binding.ivCompass.setOnClickListener(this);
        MARKER_SIZE = getResources().getDimensionPixelSize(R.dimen.dp_70);
        lbsMarkerSize = getResources().getDimensionPixelSize(R.dimen.dp_140);
        // Starts with tip mode 7; postValue delivers it to the observer later on the main thread.
        viewModel.showTopTextLocationingData.postValue(7);
        showTopLocationing(true);
        initFragmentPage();
    }

    private void initMarker() {
        // Needs mDevUID, which initExralData sets before this runs from onMapReady.
        mInfoWindowAdapter = new ACalibrationCustomInfoWindowAdapter(getContext(), mDevUID);
        LogUtils.dTag(TAG, "addMarker() start  mDevUID=" + mDevUID);
        LogUtils.dTag(TAG, "addMarker() end isMarkerAdded=" + isMarkerAdded + " isMapDragging=" + isMapDragging);
    }

    /**
     * Any map type other than normal (for example satellite or hybrid) counts as dark; false while
     * the map is null.
     */
    private boolean isMapDarkMode() {
        return mAMap != null && mAMap.getMapType() != GoogleMap.MAP_TYPE_NORMAL;
    }

    /**
     * Projects the pet marker to screen pixels and checks it against the map view's size,
     * inclusive; for a 1080x1920 view, a marker at (1100, 500) gives false and one at (540, 960)
     * gives true.
     */
    private void isMarkerVisibleInScreen() {

        if (mAMap == null || mMarker == null) {
            isMarkerVisibleInScreen = false;
            return;
        }

        LatLng latLng = mMarker.getPosition();
        Point screenPosition = mAMap.getProjection().toScreenLocation(latLng);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        View mapView = mapFragment.getView();

        if (screenPosition == null || mapView == null) {
            isMarkerVisibleInScreen = false;
            return;
        }

        int mapWidth = mapView.getWidth();
        int mapHeight = mapView.getHeight();

        isMarkerVisibleInScreen = screenPosition.x >= 0 && screenPosition.x <= mapWidth &&
                screenPosition.y >= 0 && screenPosition.y <= mapHeight;

    }

    /**
     * Rebuilds the track as a single 10-pixel opaque green polyline after removing the old one.
     */
    private void polyLine(List<LatLng> latLngList) {
        clearGpsPath();
        mPolyline = new ArrayList<>();
        PolylineOptions options = new PolylineOptions();
        options.width(10f);
        options.color(Color.argb(255, 1, 255, 1));
        for (LatLng latLng : latLngList) {
            // Drops null points and any point whose latitude or longitude is zero, so (0, 120.1)
            // is skipped as well as (0, 0).
            if (latLng != null && latLng.latitude != 0 && latLng.longitude != 0)
                options.add(new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude));
        }
        // A polyline is added only when at least one point survived the filter.
        if (!options.getPoints().isEmpty()) {
            mPolyline.add(mAMap.addPolyline(options));
        }
    }

    /**
     * Posted rather than run directly so it executes after any drawCircle already posted to the
     * same handler, keeping add and remove in order.
     */
    private void removeCircle() {
        if (mUihandler != null) {
            mUihandler.post(() -> {
                if (mFenceCircle != null) {
                    mFenceCircle.remove();
                }
            });
        }
    }

    private void requestPermission() {
        // Asks for fine and coarse location; both outcomes are only logged.
        PermissionUtils
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .callback(new PermissionUtils.SimpleCallback() {

                    @Override
                    public void onGranted() {
                        LogUtils.dTag(TAG, "onGranted");
                    }

                    @Override
                    public void onDenied() {
                        LogUtils.dTag(TAG, "onDenied");
                    }
                })
                .request();
    }

    /**
     * Scales to width by height without filtering; a null input bitmap or any exception during
     * scaling gives null.
     */
    private BitmapDescriptor resizeMarkerIcon(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        try {
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            return BitmapDescriptorFactory.fromBitmap(resizedBitmap);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reapplies the captured camera once MapWindowContinuity refreshes the view; the local copy
     * fixes the position to apply even if a later capture replaces the field.
     */
    private void restoreMapViewport() {
        if (mAMap == null || retainedCameraPosition == null || getView() == null) {
            return;
        }
        CameraPosition cameraPosition = retainedCameraPosition;
        mapWindowContinuity.refresh(getView(), () -> {
            // The callback re-checks map and view because it may run after either has gone.
            if (mAMap == null || getView() == null) {
                return;
            }
            if (retainedMapType >= 0) {
                mAMap.setMapType(retainedMapType);
            }
            mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        });
    }

    /**
     * Opens the pet settings route for this device, flagged as coming from the low-power page.
     */
    private void setSettingsMode(int sitWalkToolbarMode, boolean isFromLowPowerPage) {
        ARouter.getInstance()
                .build("/settings/pet/info_setting")
                .withString("device_uid", mDevUID)
                .withBoolean("is_low_power", true)
                .withBoolean("pet_jump_setting_page_is_from_low_power_page", true)
                .navigation();
    }

    private void setWalkingTrackerMode(int sitWalkToolbarMode, boolean isFromLowPowerPage) {
        // Navigates to the walking track page only while attached to an activity.
        if (getActivity() != null) {
            ARouter.getInstance()
                    .build("/player/petRecorder/trackWalkingPage")
                    .withString("device_uid", mDevUID)
                    .navigation();
        }
    }

    /**
     * Moves the existing start marker, or creates a draggable one at z 11, above the pet marker
     * (10), the LBS marker (8) and the fence circle (5); positions that MapUtils.isGpsOk rejects
     * are ignored.
     */
    private void showStartMarker(LatLng lantg) {
        if (mAMap == null || !MapUtils.isGpsOk(lantg)) {
            LogUtils.dTag(TAG, "show Edit Marker  错误mMap == null");
            return;
        }

        if (startMarker != null) {
            LogUtils.dTag(TAG, "update editMarker setPosition " + lantg);
            startMarker.setPosition(lantg);
        } else {
            LogUtils.dTag(TAG, "add editMarker  " + lantg);
            if (startMarker != null) {
                startMarker.remove();
            }

            Bitmap start = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_pet_location_start);
            BitmapDescriptor customMarkerIcon = resizeMarkerIcon(start, MARKER_SIZE, MARKER_SIZE);

            this.startMarker = mAMap.addMarker(new MarkerOptions().position(lantg)
                    .title("")
                    .draggable(true)
                    .icon(customMarkerIcon)
                    .anchor(0.5f, 0.5f)
                    .zIndex(11f));
        }
        startMarker.setVisible(true);
    }

    private void showTopLocationing(boolean showTopTip) {
        if (showTopTip) {
            binding.tvTopTipLowPower.setVisibility(View.VISIBLE);
        } else {
            binding.tvTopTipLowPower.setVisibility(View.GONE);
        }
        LogUtils.dTag(TAG, "showTopLocationing isShow=" + showTopTip);
    }

    private void showTopTextString(String value) {
        // Null and empty values both set empty text.
        if (!TextUtils.isEmpty(value)) {
            binding.tvTopTipLowPower.setText(value);
        } else {
            binding.tvTopTipLowPower.setText("");
        }
        LogUtils.dTag(TAG, "showTopTextString value=" + value);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.setWalkTrackerModeData.observe(this, isFromLowPowerPage -> {
            PetLowPowerMapFragment.this.setWalkingTrackerMode(viewModel.petMode, isFromLowPowerPage);
        });
        viewModel.setSettingModeData.observe(this, isFromLowPowerPage -> {
            PetLowPowerMapFragment.this.setSettingsMode(viewModel.petMode, isFromLowPowerPage);

        });
        // On the first fetch the view model goes to its default location; later fetches move to
        // the pet's latest GPS position.
        viewModel.getPositionFromServerData.observe(this, isGpsOk -> {
            if (viewModel.isFirstGetGpsData) {//刚进入获取数据时，先回到默认位置上
                viewModel.initCurrPetLocatin();
            } else {
                //移动到 宠物的最新gps位置上
                startLocalGpsStation(viewModel.currPetGpsLatLng);
            }
        });
        // Fence info always refreshes the map; when GPS is OK it re-posts the current GPS flag so
        // the isGpsOkOrFailChangeData observer recomputes the tip with the new fence state.
        viewModel.getEleFanceInfoFromServerData.observe(this, isGpsOk -> {
            if (viewModel.isFirstGetGpsData) {//刚进入获取数据时，先回到默认位置上
                viewModel.initCurrPetLocatin();
            }
            //移动到 宠物的最新gps位置上
            startLocalGpsStation(viewModel.currPetGpsLatLng);

            if (isGpsOk && viewModel.isGpsOkOrFailChangeData.getValue() != null) {
                viewModel.isGpsOkOrFailChangeData.postValue(viewModel.isGpsOkOrFailChangeData.getValue());
            }
        });
        viewModel.showTopTextLocationingData.observe(this, (showMode) -> {
            PetLowPowerMapFragment.this.showTopTipLowPower(showMode);
        });
        // Maps mode and GPS result to a tip mode: walking gives 4 on success and 2 on failure,
        // sitting gives 5 and 3, any other mode gives 7 and 6.
        viewModel.isGpsOkOrFailChangeData.observe(this, isgpsOk -> {
            LogUtils.dTag(TAG, "isGpsOkOrFailChangeData isgpsOk=" + isgpsOk + ",tvTopTip=" + binding.tvTopTipLowPower.getText() + ",petMode=" + viewModel.petMode);
            if (viewModel.isOnWalkingMode()) {
                if (isgpsOk) {
                    viewModel.showTopTextLocationingData.postValue(4);
                } else {
                    viewModel.showTopTextLocationingData.postValue(2);
                }
            } else if (viewModel.isOnSittingMode()) {
                if (isgpsOk) {
                    viewModel.showTopTextLocationingData.postValue(5);
                } else {
                    viewModel.showTopTextLocationingData.postValue(3);
                }
            } else {
                LogUtils.dTag(TAG, "isGpsOkOrFailChangeData 不看护 看护不围栏  不遛宠 isGPSOk=" + isgpsOk);
                if (isgpsOk) {
                    viewModel.showTopTextLocationingData.postValue(7);
                } else {
                    viewModel.showTopTextLocationingData.postValue(6);
                }
            }
        });

    }

    /**
     * Builds the top tip from the show mode; 0, 7 and any unlisted value fall to the plain common
     * tip, so mode 2 gives the walking low-battery text followed by the GPS-not-synchronized text.
     */
    private void showTopTipLowPower(int showMode) {

        String commStr = getString(R.string.player_low_battery_tip);

        String lowPowerStr = getString(R.string.player_low_battery_tip2);
        String lowPowerWalkingStr = getString(R.string.player_low_battery_tip3);
        String gpsLocngStr = getString(R.string.player_locating);
        String gpsFailStr = getString(R.string.player_gps_is_not_synchronized);//宠物没有追踪，同步位置失败
        String gpsFailStr2 = getString(R.string.play_no_gps);
        String locationFailStr = getString(R.string.player_gps_positioning_is_unavailable);//定位失败

        String showStr = lowPowerStr;
        if (showMode == 1) {//定位中，gps
            showStr = lowPowerWalkingStr + gpsLocngStr;
        } else if (showMode == 2) {//遛宠模式 gps 定位失败
            showStr = lowPowerWalkingStr + gpsFailStr;
        } else if (showMode == 3) {//宠物看护模式  gps 定位失败
            showStr = lowPowerStr + gpsFailStr2;
        } else if (showMode == 4) {//遛宠成功
            showStr = lowPowerWalkingStr;
        } else if (showMode == 5) {//宠物看护模式  定位成功
            showStr = lowPowerStr;
        } else if (showMode == 6) {//看护、籠子都不开 定位失败
            showStr = commStr + locationFailStr;
        } else {//看护、籠子都不开 定位成功
            showStr = commStr;
        }


        showTopTextString(showStr);
        LogUtils.dTag(TAG, "show TopTipLowPower ,showMode=" + showMode + ",isOnWalkingMode=" + viewModel.isOnWalkingMode() + ",eleFenceState=" + viewModel.eleFenceState + ",text=" + binding.tvTopTipLowPower.getText());
    }

    private void showWalkingStartIcon() {
        // When the stored start point fails MapUtils.isGpsOk it is reset first; showStartMarker
        // still ignores it if it stays invalid.
        if (!MapUtils.isGpsOk(viewModel.walkingStartPoint)) {
            viewModel.resetWalkingStartEndPoint();
        }
        showStartMarker(viewModel.walkingStartPoint);
    }

    /**
     * Animates to zoom 18 on the posted handler; skipped while a restored viewport is kept, for a
     * null location, for exactly (0, 0), or when detached.
     */
    public void moveToLocation(LatLng location) {
        if (retainCameraViewport) {
            return;
        }

        if ((location == null) || (location.latitude == 0 && location.longitude == 0)) {
            LogUtils.dTag(TAG, "moveToLocation()  locatin.latitude ==0 && locatin.longitude=0 retrun");
            return;
        }

        if (getActivity() == null) {
            LogUtils.dTag(TAG, "moveToLocation()  locatin.latitude ==0 && locatin.longitude=0 retrun");
            return;
        }

        mUihandler.post(() -> {
            LogUtils.dTag(TAG, "移动到某个坐标   moveToLocation ：" + location.toString());
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 18));
        });
    }

    @Override
    public void onClick(View v) {
        if (binding.ivOrientation == v) {
            // Pressing orientation releases the restored viewport so moveToLocation works again.
            retainCameraViewport = false;
        }
        if (binding.ivOrientation == v) {
            // A pet position with either coordinate zero is ignored.
            if (viewModel.currPetGpsLatLng == null || viewModel.currPetGpsLatLng.latitude == 0 || viewModel.currPetGpsLatLng.longitude == 0) {
                return;
            }
            LogUtils.dTag(TAG, "onClick()左下角，回到宠物位置");
            moveToLocation(viewModel.currPetGpsLatLng);
        } else if (binding.ivCompass == v) {
            if (mAMap != null) {
                CameraPosition position = mAMap.getCameraPosition();
                // Keeps target, zoom and tilt but sets bearing 0, turning the map north-up with no
                // animation.
                CameraPosition build = new CameraPosition(position.target, position.zoom, position.tilt, 0);
                mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(build));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Captures and then restores in one call, so the current camera is reapplied after
        // MapWindowContinuity refreshes the view.
        captureMapViewport();
        restoreMapViewport();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // retainCameraViewport becomes true only when a saved camera position exists.
        if (savedInstanceState != null) {
            retainedCameraPosition = savedInstanceState.getParcelable("map_camera");
            retainedMapType = savedInstanceState.getInt("map_type", -1);
            retainCameraViewport = retainedCameraPosition != null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The 100 ms delay lets the child map fragment exist after the base class inflates the
        // layout; if it is not found, getMapAsync is never called and onMapReady never runs.
        mUihandler.postDelayed(() -> {
            SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_main_fragment);
            if (supportMapFragment != null) {
                supportMapFragment.getMapAsync(this);
            }
        }, 100);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all pending polls so none run after destruction.
        petHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        // Captured before the view goes so a re-created view can return to the same camera.
        captureMapViewport();
        super.onDestroyView();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.dTag(TAG, "onHiddenChanged() " + (hidden ? "hidden" : "visible"));

    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        LogUtils.dTag(TAG, "onMapReady()=====================");
        // Marks the map ready so onResume may restart polling, then starts every view in normal
        // map type.
        isMapHasReady = true;
        mAMap = googleMap;
        mAMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mAMap.getUiSettings().setMapToolbarEnabled(false);
        // Each camera move start marks dragging and turns the compass icon by minus the bearing; a
        // bearing of 30 gives a rotation of -30.
        mAMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                LogUtils.dTag(TAG, "onCameraMoveStarted() " + i + "set isMapDragging = false");
                //手动移动  地图
                setMapDragging(PetLowPowerMapFragment.this,true);
                CameraPosition position = getMap(PetLowPowerMapFragment.this).getCameraPosition();
                binding.ivCompass.setRotation(-position.bearing);
            }
        });
        mAMap.setOnCameraMoveCanceledListener(new GoogleMap.OnCameraMoveCanceledListener() {
            @Override
            public void onCameraMoveCanceled() {
               LogUtils.dTag(TAG, "onCameraMoveCanceled() set isMapDragging = false");
                setMapDragging(PetLowPowerMapFragment.this,false);
            }
        });
        mAMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
               LogUtils.dTag(TAG, "onCameraIdle() set isMapDragging = false");
                setMapDragging(PetLowPowerMapFragment.this,false);
            }
        });
        hasLocation = PermissionUtils.isGranted(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        );
        if (!hasLocation) {
            requestPermission();
        }
        // With a restored viewport the initial device fetch is skipped so it cannot reposition the
        // camera.
        if (!retainCameraViewport) {
            viewModel.initGetDeviceData();
        }
        initMarker();
        binding.ivCompass.setVisibility(View.VISIBLE);
        // walkingState 1 means an active walk; any other value clears the fence circle and the
        // track.
        if (viewModel.walkingState != 1) {
            removeCircle();
        }
        if (viewModel.walkingState != 1) {
            clearGpsPath();
        }

        // An active walk with a track id fetches that track once, then polls the latest position
        // in one minute, since onResume ran before the map was ready and started no poll.
        if (!TextUtils.isEmpty(viewModel.walkingTrackId) && viewModel.walkingState == 1) {
            viewModel.getCurrPositionFromServer(true, viewModel.walkingTrackId);
            petHandler.sendEmptyMessageDelayed(HANLDER_GET_DEV_GPS, 1000 * 60);
        } else {
            getWalkingDataFromServer(true);
        }

        // Runs last so the restored camera wins over the setup above.
        restoreMapViewport();
    }

    private void starLocation() {
    }

    @Override
    public void onMyLocationClick(@NonNull Location location) {

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while paused; onResume queues a poll one second later if the map is ready.
        petHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            LogUtils.dTag(TAG, "onResume(),-------");

            // Forces the next position update to remove and re-add the pet and LBS markers instead
            // of moving them.
            isMarkerAdded = false;
            isLbsMarkerAdded = false;
            if (!petHandler.hasMessages(HANLDER_GET_DEV_GPS) && isMapHasReady) {//onMapReady
                petHandler.sendEmptyMessageDelayed(HANLDER_GET_DEV_GPS, 1000);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // captureMapViewport runs before writing so the latest camera is saved; if the map never
        // became ready, the older snapshot or null is stored.
        outState.putInt("pet_mode", viewModel.petMode);
        outState.putInt("walking_state", viewModel.walkingState);
        captureMapViewport();
        outState.putParcelable("map_camera", retainedCameraPosition);
        outState.putInt("map_type", retainedMapType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds before initLayoutView and any restore, so MapWindowContinuity has the view when
        // refresh is called.
        mapWindowContinuity.bind(view);
        initExralData();
        if (savedInstanceState != null) {
            // Saved mode and walking state replace those set by initExralData from the arguments.
            viewModel.petMode = savedInstanceState.getInt("pet_mode", viewModel.petMode);
            viewModel.walkingState = savedInstanceState.getInt("walking_state", viewModel.walkingState);
        }
        initLayoutView(savedInstanceState);
    }

    public void removeCircleLbs() {
        // Only hides the marker; mLbsMarker and isLbsMarkerAdded stay, so drawCircleLbs later just
        // moves and shows it.
        mUihandler.post(() -> {
            if (mLbsMarker != null)
                mLbsMarker.setVisible(false);
        });
    }

    /**
     * Removes each polyline from the map; the list itself is kept until polyLine replaces it.
     */
    public void clearGpsPath() {
        if (mPolyline != null && !mPolyline.isEmpty()) {
            for (Polyline polyline : mPolyline) {
                polyline.remove();
            }
        }
    }

    /**
     * Ignores a null or exactly (0, 0) center; the posted work swaps in a new circle of the given
     * radius in meters, colored by map mode, with a transparent stroke at z 5 below all markers.
     */
    public void drawCircle(LatLng location, double distance) {
        if (mAMap == null) {
            return;
        }
        if (location == null) {
            return;
        }
        if (location.latitude == 0 && location.longitude == 0) {
            return;
        }


        mUihandler.post(() -> {
            if (mFenceCircle != null) {
                mFenceCircle.remove();
            }
            LogUtils.dTag(TAG, "更新电子围栏显示 r=" + distance + ",mCenterPoint=" + location.toString());
            // getActivity() must still be non-null when this posted work runs.
            int fillColor = getActivity().getResources().getColor(isMapDarkMode() ?
                    R.color.brown_8BBDFF_b2
                    : R.color.brown_C2F3_4c);
            try {
                mFenceCircle = mAMap.addCircle(new CircleOptions()
                        .center(location)
                        .radius(distance) // Radius in meters
                        .fillColor(fillColor)
                        .strokeColor(getActivity().getResources().getColor(R.color.transparent))
                        .strokeWidth(5f)
                        .zIndex(5f));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Moves the LBS marker if it is already added, otherwise replaces it with a marker whose icon
     * is picked from the map type at creation time, sized lbsMarkerSize at z 8.
     */
    public void drawCircleLbs(LatLng gpsLatLng) {

        if (mAMap == null || !MapUtils.isGpsOk(gpsLatLng)) {
            return;
        }
        mUihandler.post(() -> {
            if (mLbsMarker != null && isLbsMarkerAdded) {
                LogUtils.dTag(TAG, "drawCircleLbs  setPosition :" + gpsLatLng);
                mLbsMarker.setPosition(gpsLatLng);
            } else {
                LogUtils.dTag(TAG, " drawCircleLbs add :" + gpsLatLng);
                if (mLbsMarker != null) {
                    mLbsMarker.remove();
                }

                int normalIconId;
                if (mAMap.getMapType() != GoogleMap.MAP_TYPE_NORMAL) {
                    normalIconId = R.drawable.pet_marker_circle_lbs3;
                } else normalIconId = R.drawable.pet_marker_circle_lbs4;

                Bitmap iconLbs = BitmapFactory.decodeResource(this.getResources(), normalIconId);
                BitmapDescriptor customMarkerIconLbs = resizeMarkerIcon(iconLbs, lbsMarkerSize, lbsMarkerSize);

                this.mLbsMarker = mAMap.addMarker(new MarkerOptions().position(gpsLatLng)
                        .title("")
                        .icon(customMarkerIconLbs)
                        .anchor(0.5f, 0.5f)
                        .zIndex(8f));
                isLbsMarkerAdded = true;
            }
            this.mLbsMarker.setVisible(true);
        });
    }

    /**
     * The parameter is only logged; the fill color is recomputed from isMapDarkMode when the
     * posted work runs, and only an existing fence circle is recolored.
     */
    public void setCircleColor(boolean enabled) {
        LogUtils.dTag(TAG, "setCircleColor isNight=" + enabled);
        if (mAMap == null) {
            return;
        }
        mUihandler.post(() -> {
            try {
                if (mFenceCircle != null) {
                    int fillColor = getActivity().getResources().getColor(isMapDarkMode() ?
                            R.color.brown_8BBDFF_b2
                            : R.color.brown_C2F3_4c);
                    mFenceCircle.setFillColor(fillColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag(TAG, "setUserVisibleHint(),isVisibleToUser=" + isVisibleToUser);
    }

    public void initFragmentPage() {
        LogUtils.dTag(TAG, "setUserVisibleHint(),selectUidStr=" + viewModel.selectUidStr);
    }

    /**
     * Central update for each fetched position, posted so it runs after earlier map work;
     * isFirstGetGpsData is cleared at the end, so the initial camera move and walking point reset
     * happen once per first fetch.
     */
    private void startLocalGpsStation(LatLng gpsLatLng) {
        if (!MapUtils.isGpsOk(gpsLatLng)) {
            return;
        }
        mUihandler.post(() -> {
            LogUtils.dTag(TAG, "定位显示 startLocalGpsStation , locatin=" + gpsLatLng + ",petMode=" + viewModel.petMode + ",isFirstGetGpsData=" + viewModel.isFirstGetGpsData + "，walkingState=" + viewModel.walkingState + ",eleFenceState=" + viewModel.eleFenceState);

            if (viewModel.isFirstGetGpsData) {
                moveToLocation(gpsLatLng);
            }

            // The pet marker is updated in every mode before the mode-specific overlays.
            updateMarkersMap(gpsLatLng);

            if (viewModel.isOnWalkingMode()) {
                if (viewModel.isFirstGetGpsData)
                    viewModel.resetWalkingStartEndPoint();
                drawGpsPath();

                // drawCircle and removeCircle post again, so their work runs after this runnable
                // finishes.
                removeCircle();
            } else {
                clearGpsPath();
                if (viewModel.eleFenceState == 1) {
                    drawCircle(viewModel.mCenterPoint, viewModel.mRadius);
                } else {
                    removeCircle();
                }
                // When the device GPS fix is OK the LBS marker is hidden; otherwise it is shown at
                // the same position as the pet marker.
                if (viewModel.isGetDevGpsOk) {
                    removeCircleLbs();
                } else {
                    drawCircleLbs(gpsLatLng);
                }
            }
            viewModel.isFirstGetGpsData = false;
        });

    }

    /**
     * Moves the existing pet marker, or re-creates it with the view model's pet bitmap or the
     * default paw icon, sized MARKER_SIZE at z 10.
     */
    private void updateMarkersMap(LatLng gpsLatLng) {
        if (mAMap == null || !MapUtils.isGpsOk(gpsLatLng)) {
            LogUtils.dTag(TAG, "update Markers () 错误mMap == null");
            return;
        }
        if (mMarker != null && isMarkerAdded) {
            LogUtils.dTag(TAG, "update Markers () mMarker 不为空 mMarker.setPosition() ");

            mMarker.setPosition(gpsLatLng);
        } else {
            LogUtils.dTag(TAG, "addMarker， isMapDragging=" + isMapDragging + "," + gpsLatLng);
            if (mMarker != null) {
                mMarker.remove();
            }

            @Nullable Bitmap icPetBitmap = viewModel.getIcPet();
            if (icPetBitmap == null) {
                icPetBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_pet_paw_in_map_blue2);
            }
            BitmapDescriptor customMarkerIcon = resizeMarkerIcon(icPetBitmap, MARKER_SIZE, MARKER_SIZE);

            this.mMarker = mAMap.addMarker(new MarkerOptions().position(gpsLatLng)
                    .title("")
                    .icon(customMarkerIcon)
                    .anchor(0.5f, 0.5f)
                    .zIndex(10f));
            isMarkerAdded = true;
        }
        this.mMarker.setVisible(true);
    }

}
