/*
 * Runs the electronic fence screen for one pet device. It puts one of two map fragments and a
 * bottom sheet fragment on screen, and keeps all edit and device state in PetEleFenceViewModel.
 * LiveData observers react to the view model's results. They pick which location to show from a
 * fixed order of device and server sources, and they chain the server fetches one after another.
 * User actions from the sheet open or close the fence, the sound alarm, notifications and photo
 * location. Each action sends a request through the view model, then uses mUiHandler to run map
 * drawing and pet mode changes after 100 or 200 ms. Fence edit values are written to the
 * saved-instance bundle and read back in onCreate.
 */
package cn.sylato.player.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.mv.data.busevent.PlayerEventClientSessionClose;
import cn.sylato.mv.data.busevent.PlayerEventReceivePetLowPowerFromDevice;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.databinding.ActivityPetEleFenceBinding;
import cn.sylato.player.fragment.PetEleFenceAmapFragment;
import cn.sylato.player.fragment.PetEleFenceMapFragment;
import cn.sylato.player.fragment.PetEleFenceSheetFragment;
import cn.sylato.player.repository.PlayerViewModelFactory;
import cn.sylato.player.viewmodel.PetEleFenceViewModel;
import cn.sylato.util.MapWindowContinuity;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.model.LatLng;
import com.sylato.util.MapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class PetEleFenceActivity extends BaseCommActivity<ActivityPetEleFenceBinding, PetEleFenceViewModel> {
    /**
     * Only one of the two map fragments is assigned, chosen by viewModel.isSupportGoogle in
     * showMapFragment. Every map helper below checks that flag and null-checks the fragment before
     * calling it.
     */
    private PetEleFenceAmapFragment mAmapFragment;
    private PetEleFenceMapFragment mMapFragment;
    /**
     * Set in showBottomSheet. Callers still null-check it because delayed callbacks and bus events
     * can run at any point in the lifecycle.
     */
    private PetEleFenceSheetFragment bottomSheetFragment;

    /**
     * Runs the delayed mode, drawing and sheet-refresh steps on the main thread. onDestroy removes
     * all pending callbacks, so none of them runs after the screen is gone.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Bound to the content view at the end of onCreate and refreshed on every configuration
     * change.
     */
    private final MapWindowContinuity mapWindowContinuity = new MapWindowContinuity();
    /**
     * Shared by the cloud-service, power-saving and LBS warning dialogs. Each of them dismisses a
     * dialog that is still showing before it creates a new one, so this field holds at most one
     * live tip dialog at a time.
     */
    private Dialog showTipDialog;
    private Dialog sellectTypeDialog;

    private final String TAG = "PetEleFenceAct";
    /**
     * Allows at most one automatic permission request per activity instance. initExtralData sets
     * it to true, and it turns false after the request is made or any result comes back.
     */
    private boolean needRequestPermission = true;
    /**
     * Updated by both checkLocationPermissions and onRequestPermissionsResult.
     */
    public boolean hasLocationPermission = false;//权限

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pet_ele_fence;
    }

    @Override
    public PetEleFenceViewModel initViewModel() {
        PlayerViewModelFactory factory = PlayerViewModelFactory.getInstance(this.getApplication());
        // The provider is scoped to this activity, so the same view model instance survives a
        // configuration change and keeps its fields across recreation.
        return ViewModelProviders.of(this, factory).get(PetEleFenceViewModel.class);

    }


    @Override
    public void back(View view) {
        // The title bar back button uses the same exit path as the system back key, including the
        // double-click guard and the low-power redirect.
        doBackFinish();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The callback passed here is empty. Only the refresh of the bound content view takes
        // effect.
        mapWindowContinuity.refresh(findViewById(android.R.id.content), () -> {
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 保存电子围栏编辑状态数据
        outState.putParcelable(EXTRA_PET_FENCE_EDIT_CENTER, viewModel.editCenterPoint);
        // onCreate checks for this radius key to decide whether saved fence state exists. The
        // center, flags and photo interval are saved next to it.
        outState.putDouble(EXTRA_PET_FENCE_EDIT_RADIUS, viewModel.editRadius);
        outState.putInt(EXTRA_PET_FENCE_IS_ENABLED, viewModel.eleFenceState);
        outState.putInt(EXTRA_PET_FENCE_IS_SOUND, viewModel.alarmMode);
        outState.putInt(EXTRA_PET_FENCE_IS_SVIBRATE, viewModel.notificationMode);
        outState.putInt(EXTRA_PET_FENCE_IS_SPHOTO_MODE, viewModel.picLocationState);
        outState.putInt(EXTRA_PET_FENCE_IS_SPHOTO_INTERVAL, viewModel.picHz);

        // The fence values are written into outState before the framework adds its own state.
        super.onSaveInstanceState(outState);
    }


    /**
     * Keys of the saved-instance bundle. They are read back only in onCreate.
     */
    private static final String EXTRA_PET_FENCE_EDIT_CENTER = "fence_edit_center";
    private static final String EXTRA_PET_FENCE_EDIT_RADIUS = "fence_edit_radius";
    private static final String EXTRA_PET_FENCE_IS_ENABLED = "fence_enabled";
    private static final String EXTRA_PET_FENCE_IS_SOUND = "fence_sound";
    private static final String EXTRA_PET_FENCE_IS_SVIBRATE = "fence_notification";
    private static final String EXTRA_PET_FENCE_IS_SPHOTO_MODE = "fence_photo_mode";
    private static final String EXTRA_PET_FENCE_IS_SPHOTO_INTERVAL = "fence_photo_interval";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are loaded first. When a saved bundle exists, the restore block below
        // overwrites the fence fields that were loaded from the intent.
        initExtralData(savedInstanceState);
        // Restores only when the radius key is present. If a key is missing, the defaults are a
        // radius of 30.0, notificationMode 3 and picHz 60, and the other ints default to 0.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_PET_FENCE_EDIT_RADIUS)) {
            viewModel.editCenterPoint = savedInstanceState.getParcelable(EXTRA_PET_FENCE_EDIT_CENTER);
            viewModel.editRadius = savedInstanceState.getDouble(EXTRA_PET_FENCE_EDIT_RADIUS, 30.0);
            viewModel.eleFenceState = savedInstanceState.getInt(EXTRA_PET_FENCE_IS_ENABLED);
            viewModel.alarmMode = savedInstanceState.getInt(EXTRA_PET_FENCE_IS_SOUND);
            viewModel.notificationMode = savedInstanceState.getInt(EXTRA_PET_FENCE_IS_SVIBRATE, 3);
            viewModel.picLocationState = savedInstanceState.getInt(EXTRA_PET_FENCE_IS_SPHOTO_MODE);
            viewModel.picHz = savedInstanceState.getInt(EXTRA_PET_FENCE_IS_SPHOTO_INTERVAL, 60);

            // If no center was saved, the next GPS update counts as the first one: it runs the
            // full source-fallback chain and moves the camera. A restored center skips that.
            viewModel.isFirstGetGpsData = viewModel.editCenterPoint == null;
        }
        // Runs after the restore, so the bottom sheet created in initView receives the restored
        // eleFenceState.
        initView(savedInstanceState);
        LogUtils.dTag(TAG, "onCreate selectUidStr=" + viewModel.selectUidStr + " ,petMode =" + viewModel.petMode + " ,eleFenceState =" + viewModel.eleFenceState);
        // Bound only after initView has placed the fragments inside the content view.
        mapWindowContinuity.bind(findViewById(android.R.id.content));
    }

    private void initExtralData(Bundle savedInstanceState) {

        needRequestPermission = true;
        viewModel.isSupportGoogle = UbiaAppUtils.isSupportGoogle(getApplication());
        // Reset on every creation. The flag stays false here until some other code sets it.
        viewModel.isMapReady = false;
        // Reads the intent when the activity starts fresh, or when the retained view model has no
        // uid. Missing extras default to 0 for anti-lost and fence mode and to -1 for the walk
        // mode. viewModel.initExralData then runs with these values.
        if (savedInstanceState == null || TextUtils.isEmpty(viewModel.selectUidStr)) {
            viewModel.selectUidStr = getIntent().getStringExtra("uid");
            viewModel.antiLostState = getIntent().getIntExtra("anti_lost_mode", 0);
            viewModel.eleFenceState = getIntent().getIntExtra("ele_fence_mode", 0);
            viewModel.petMode = getIntent().getIntExtra("sit_walk_mode", -1);
            viewModel.initExralData();
        }

    }

    private void initView(Bundle savedInstanceState) {
        binding.titleBar.title.setText(getString(R.string.player_anti_lost));
        // The map fragment is created first, then the sheet. refalshPicNumber only queues a
        // refresh 200 ms later, when the sheet already exists.
        showMapFragment();
        showBottomSheet();
        refalshPicNumber();
    }

    public void showMapFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored a fragment into this
        // container. Reusing it, instead of replacing it, keeps a single map instance.
        Fragment fragmentTmp = fragmentManager.findFragmentById(R.id.fl_fragment_map_container);

        if (viewModel.isSupportGoogle) {
            if (fragmentTmp instanceof PetEleFenceMapFragment) {
                mMapFragment = (PetEleFenceMapFragment) fragmentTmp;
            } else {
                mMapFragment = PetEleFenceMapFragment.newInstance();
                // commitNow attaches the fragment synchronously, so later calls in this pass can
                // already use mMapFragment.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_map_container, mMapFragment).commitNow();
            }
        } else {
            if (fragmentTmp instanceof PetEleFenceAmapFragment) {
                mAmapFragment = (PetEleFenceAmapFragment) fragmentTmp;
            } else {
                mAmapFragment = PetEleFenceAmapFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_map_container, mAmapFragment).commitNow();
            }
        }

    }

    @Override
    public void initViewObservable() {

        LogUtils.dTag(TAG, "initViewObservable ");

        // Any mode fetch result, success or not, only dismisses the loading dialog.
        viewModel.getModeSuccessData.observe(this, aBoolean -> {
            dismissDialog();
        });
        viewModel.getGPSSuccessData.observe(this, latLng -> {
            // On the first update, the location shown comes from the first valid source in this
            // order: device GPS, server track GPS, device LBS, server track LBS, server geo GPS,
            // server device GPS, server geo LBS, server device LBS. Device GPS and server track
            // GPS draw no LBS circle. Every later source draws one around the chosen point.
            if (viewModel.isFirstGetGpsData) {
                LatLng currLocation = MapUtils.getNewLatLng(latLng);
                LogUtils.dTag(TAG, "getGPSSuccessData:" + latLng + " . "
                        + viewModel.serverTrackLastGps + " . "
                        + viewModel.currPetLbsLatLng + " . "
                        + viewModel.serverTrackLastLbs + " . "
                        + viewModel.serverGeoinfoGps + " . "
                        + viewModel.serverDeviceGps + " . "
                        + viewModel.serverGeoinfoLbs + " . "
                        + viewModel.serverDeviceLbs);
                if (MapUtils.isGpsOk(latLng)) {//设备gps数据
                    LogUtils.iTag(TAG, "从 设备数据显示gps，locatin=" + latLng);

                    // A valid device GPS point removes the LBS circle and hides the no-GPS tip
                    // only when isGetDevGpsOk is also set.
                    if (viewModel.isGetDevGpsOk) { //收到 设备GPS
                        removeCircleLbs();
                        viewModel.showOrDissmissLocationingData.postValue(0);
                    }
                } else if (MapUtils.isGpsOk(viewModel.serverTrackLastGps)) {//服务端track 数据
                    currLocation = MapUtils.getNewLatLng(viewModel.serverTrackLastGps);
                    LogUtils.iTag(TAG, "从服务端 track数据显示gps=" + currLocation);
                } else if (MapUtils.isGpsOk(viewModel.currPetLbsLatLng)) {//设备lbs 数据
                    currLocation = MapUtils.getNewLatLng(viewModel.currPetLbsLatLng);
                    LogUtils.iTag(TAG, "从设备 显示lbs=" + currLocation);
                    drawCircleLbs(currLocation);
                } else if (MapUtils.isGpsOk(viewModel.serverTrackLastLbs)) {//服务端track 数据
                    currLocation = MapUtils.getNewLatLng(viewModel.serverTrackLastLbs);
                    LogUtils.iTag(TAG, "从服务端 track数据显示lbs=" + currLocation);
                    drawCircleLbs(currLocation);
                } else {
                    if (MapUtils.isGpsOk(viewModel.serverGeoinfoGps)) {//服务端 设备geo数据
                        currLocation = MapUtils.getNewLatLng(viewModel.serverGeoinfoGps);
                        LogUtils.iTag(TAG, "从服务端 设备geo数据显示gps=" + currLocation);
                    } else if (MapUtils.isGpsOk(viewModel.serverDeviceGps)) {//服务端设备GPS
                        currLocation = MapUtils.getNewLatLng(viewModel.serverDeviceGps);
                        LogUtils.iTag(TAG, "使用服务端 geo point的设备位置经纬度gps:" + currLocation);
                    } else {
                        if (MapUtils.isGpsOk(viewModel.serverGeoinfoLbs)) {//服务端 设备geo数据
                            currLocation = MapUtils.getNewLatLng(viewModel.serverGeoinfoLbs);
                        } else if (MapUtils.isGpsOk(viewModel.serverDeviceLbs)) {//服务端设备lbs
                            currLocation = MapUtils.getNewLatLng(viewModel.serverDeviceLbs);
                        }
                        // If no source is valid, currLocation keeps the device value.
                        // startLocalGpsStation then ignores the invalid point, but the
                        // first-update flag is still cleared.
                        LogUtils.iTag(TAG, "gps为空，启用设备lbs，lbs=" + currLocation);
                    }
                    drawCircleLbs(currLocation);
                }

                // needMove is true only here, so the camera jumps to the first fix. Later updates
                // only move markers.
                startLocalGpsStation(currLocation, true);
                viewModel.isFirstGetGpsData = false;
            } else {
                // After the first update, only valid device GPS points update the markers. Server
                // and LBS sources are no longer consulted here.
                if (MapUtils.isGpsOk(latLng)) {//设备gps数据
                    startLocalGpsStation(MapUtils.getNewLatLng(latLng), false);
                }
                if (viewModel.isGetDevGpsOk) { //收到 设备GPS
                    removeCircleLbs();
                    viewModel.showOrDissmissLocationingData.postValue(0);
                }
            }
        });
        // A fence-info result from the device redraws the fence and syncs the sheet switches.
        viewModel.getEleFanceInfoData.observe(this, aBoolean -> {
            reflashEleFenceShow();
        });
        viewModel.setEleFanceInfoData.observe(this, aBoolean -> {

        });
        // These three observers chain the server requests: the position triggers the fence fetch,
        // the fence triggers the photo-location count, and the count refreshes the sheet.
        viewModel.getPositionFromServerData.observe(this, aBoolean -> {
            viewModel.getEleFanceFromServer();

        });
        viewModel.getEleFanceInfoFromServerData.observe(this, aBoolean -> {
            viewModel.getPicLocationNumber();

        });
        viewModel.getPicLocationNumberData.observe(this, aBoolean -> {
            refalshPicNumber();
        });
        viewModel.setPicModeData.observe(this, aBoolean -> {
            // Only successes are reported with a message, shown for 2 seconds.
            getHelper().showMessage(getString(R.string.comm_success), 2);
        });
        viewModel.setModeSuccessData.observe(this, aBoolean -> {

        });
        viewModel.showOrDissmissLocationingData.observe(this, isgpsOk -> {
            LogUtils.wTag(TAG, "showOrDissmissLocationingData isgpsOk=" + isgpsOk);
            // The int form uses 1 to show the no-GPS tip and any other value to hide it. Both
            // values go through the non-low-power branch of showTopTipLowPower.
            if (isgpsOk == 1) {
                showTopTipLowPower(false, 1);
            } else {
                showTopTipLowPower(false, 0);
            }
        });
        viewModel.isGpsOkOrFailChangeData.observe(this, isgpsOk -> {
            LogUtils.wTag(TAG, "isGpsOkOrFailChangeData isgpsOk=" + isgpsOk);
            // The Boolean form uses the opposite meaning: true means GPS is fine and hides the
            // tip, false shows it.
            if (isgpsOk) {
                showTopTipLowPower(false, 0);
            } else {
                showTopTipLowPower(false, 1);
            }
        });

    }

    public void gotoPhontoPage() {

        Intent intent = new Intent();
        // Passes the same four extras that initExtralData reads, so the photo page opens for the
        // same device and modes.
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("anti_lost_mode", viewModel.antiLostState);
        intent.putExtra("sit_walk_mode", viewModel.petMode);
        intent.putExtra("ele_fence_mode", viewModel.eleFenceState);
        intent.setClass(this, PetPhotoPositionActivity.class);
        startActivity(intent);


    }


    //单选列表
    public void showPictureSelletionDialog() {
        // Dismisses a list that is still open, so two choice dialogs never stack through this
        // field.
        if (sellectTypeDialog != null && sellectTypeDialog.isShowing()) {
            sellectTypeDialog.dismiss();
        }
        sellectTypeDialog = cn.sylato.widget.DialogUtil.showChoiseListDialog(this, viewModel.picLocationState, null, new cn.sylato.widget.DialogUtil.DialogChooseUidscallback() {
            @Override
            public void commit() {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void chooseItem(int chooseID) {
                // Choices 0 and 1 turn photo location on, with the cloud-service and power-saving
                // checks first. Any other choice turns it off.
                if (chooseID == 0 || chooseID == 1) {
                    checkShowOpenCloudServiceDialog(chooseID);
                } else {
                    // Choosing 2 while both the sheet and the view model already show photo
                    // location off returns without sending a request.
                    if (getBottomSheetFragment() != null
                            && getBottomSheetFragment().picOffMode == 0
                            && viewModel.picLocationState == 0
                            && chooseID == 2) {
                        LogUtils.iTag(TAG, "show PictureSelletionDialog 旧picOffMode=" + getBottomSheetFragment().picOffMode + ",picLocationState=" + viewModel.picLocationState + ",return！chooseItem=" + chooseID);
                        return;
                    }
                    // Turning off keeps the current picHz and sends state 0 with it.
                    viewModel.picLocationState = 0;
                    openOrClosePicLocation(viewModel.picLocationState, viewModel.picHz);
                }
                LogUtils.dTag(TAG, "show PictureSelletionDialog selPicMode=" + viewModel.picLocationState + ",.picHz" + viewModel.picHz);

            }
        });

    }

    //判断是否展示 购买对话框
    public void checkShowOpenCloudServiceDialog(int chooseID) {
        LogUtils.iTag(TAG, "check ShowOpenCloudServiceDialog isNowHasCloudService=" + viewModel.isNowHasCloudService + ",isHadCloudServiceBefore=" + viewModel.isHadCloudServiceOpen + ",isSavePowerMode=" + viewModel.isSavePowerMode);
        // Skips the purchase prompt when the cloud service is active now and was open before, or
        // when the photo-location count has not arrived yet. Power-saving mode first shows a
        // confirmation dialog before opening.
        if ((viewModel.isNowHasCloudService && viewModel.isHadCloudServiceOpen) || viewModel.getPicLocationNumberData.getValue() == null) {
            if (viewModel.isSavePowerMode) {
                showOpenLowPowerDialog(chooseID);
            } else {
                doOpenPictureLocation(chooseID);
            }
            return;
        }

        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }
        // Cancel only closes the dialog. Activate closes it and opens the payment page for the
        // current uid.
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.cloud_delete_expired), getString(R.string.comm_cancel), getString(R.string.pay_activate), v -> {
            showTipDialog.dismiss();
        }, v -> {
            showTipDialog.dismiss();
            gotoPayCloudService(viewModel.selectUidStr);
        });

    }

    public void gotoPayCloudService(String uid) {
        Device device = DeviceManagerment.getDevice(uid);
        // Navigation happens only when the device manager knows the uid. The route receives the
        // device uid, ICCID and nickname.
        if (device != null) {
            ARouter.getInstance().build("/pay/main/ai_cloud")
                    .withString("uid", device.getUid())
                    .withString("iccid", device.deviceInfo.iccid)
                    .withString("name", device.deviceInfo.nickName)
                    .withInt("PAY_TYPE", 4)
                    .navigation();
        }
    }

    private void showOpenLowPowerDialog(int chooseID) {

        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }
        // This dialog has only a positive button. Confirming it opens photo location with the
        // choice the user already made.
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(this, this.getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.player_power_saving_mode_tip2), null, getString(R.string.comm_ok), null, v -> {
                    showTipDialog.dismiss();
                    doOpenPictureLocation(chooseID);
                });
    }

    public void doOpenPictureLocation(int chooseID) {
        // Returns without a request when photo location is already on and the chosen interval
        // matches the sheet's current one. For example, with picHz 60 on the sheet, choice 1
        // returns, while choice 0 goes on and switches to 30.
        if (getBottomSheetFragment() != null
                && getBottomSheetFragment().picOffMode == 1
                && viewModel.picLocationState == 1) {
            if ((getBottomSheetFragment().picHz == 30 && chooseID == 0)
                    || (getBottomSheetFragment().picHz == 60 && chooseID == 1)) {
                LogUtils.iTag(TAG, "check ShowOpenCloudServiceDialog 旧picHz=" + getBottomSheetFragment().picHz + ",selState=" + chooseID + "，old STATE is OPEN,return！");
                return;
            }
        }

        // 0：picHz=30，其他：picHz=60
        if (chooseID == 0) {
            viewModel.picHz = 30;
        } else {
            viewModel.picHz = 60;
        }
        viewModel.picLocationState = 1;
        openOrClosePicLocation(viewModel.picLocationState, viewModel.picHz);

    }

    // 开关相册定位
    public void openOrClosePicLocation(int picOperation, int picInterval) {
        // The sheet is updated right after the request is sent, without waiting for the view
        // model's result.
        viewModel.setPetPicLocation(picOperation, picInterval);
        if (bottomSheetFragment != null) {
            bottomSheetFragment.setPicOffState(picOperation, picInterval);
        }
        // When turning on, the pet is switched into sitting mode 200 ms later unless petMode is
        // already 1 or 2.
        if (picOperation == 1) {
            LogUtils.dTag(TAG, "开 相册定位  ,pic_operation=" + picOperation + ",pic_interval=" + picInterval);
            mUiHandler.postDelayed(() -> {
                if (viewModel.petMode != 1 && viewModel.petMode != 2) {
                    openSittingMode();
                }
            }, 200);
            return;
        }
        LogUtils.dTag(TAG, "关闭 相册定位  ,pic_operation=" + picOperation + ",pic_interval=" + picInterval);
        // When turning off, the mode is reset only if the fence is also off. closenSittingMode
        // sends 0 for the fence flag as well.
        mUiHandler.postDelayed(() -> {
            if (viewModel.eleFenceState == 0) {
                closenSittingMode();
            }
        }, 200);
    }

    //底部菜单
    public void showBottomSheet() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragmentTmp = fragmentManager.findFragmentById(R.id.fl_fragment_container);
        // Reuses a restored sheet fragment. A new one is built from the uid, petMode and
        // eleFenceState as they stand, and its later state is pushed through its setters.
        if (fragmentTmp instanceof PetEleFenceSheetFragment) {
            bottomSheetFragment = (PetEleFenceSheetFragment) fragmentTmp;
        } else {
            bottomSheetFragment = PetEleFenceSheetFragment.newInstance(viewModel.selectUidStr, viewModel.petMode, viewModel.eleFenceState);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, bottomSheetFragment).commitNow();
        }
        FragmentContainerView panel = findViewById(R.id.fl_fragment_container);
        // A clickable container consumes touches on the panel, so taps on it do not reach the map
        // beneath.
        panel.setClickable(true);
        panel.setFocusable(true);
    }

    private PetEleFenceSheetFragment getBottomSheetFragment() {
        return bottomSheetFragment;
    }


    /**
     * Returns true only when both fine and coarse location are granted. Otherwise it asks the user
     * at most once while needRequestPermission is true. It is called from onResume and onMapReady.
     */
    private boolean checkLocationPermissions() {
        hasLocationPermission = hasPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        if (!hasLocationPermission) {
            if (needRequestPermission) {
                requestPermission();
                needRequestPermission = false;
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as with an interrupted request, leaves every flag unchanged.
        if (grantResults.length > 0) {
            Map<String, Integer> map = new HashMap<>();
            for (int i = 0; i < permissions.length; i++) {
                map.put(permissions[i], grantResults[i]);
            }
            // Results are matched by permission name rather than position. Both location
            // permissions must be granted for isGranted.
            if (requestCode == PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL) {
                boolean isGranted = true;
                try {
                    isGranted = map.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && map.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After any answer, no further automatic request is made from onResume.
                needRequestPermission = false;
                LogUtils.dTag(TAG, "onRequestPermissionsResult，CODE_FOR_LOCATION allGranted=" + isGranted);
                if (isGranted) {
                    hasLocationPermission = true;
                } else {
                    hasLocationPermission = false;
                    boolean shouldShowRationale = true;
                    if (permissions.length > 0) {
                        // Only the first permission's rationale flag is checked. The denial
                        // message appears only when the system would still show a rationale, which
                        // it does not after the user has chosen not to be asked again.
                        shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                    }

                    if (shouldShowRationale) {
                        getHelper().showMessage(getString(R.string.comm_permission_denied));
                    }

                }
            }
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION},
                PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL);
        LogUtils.dTag(TAG, "requestPermission，hasLocation=" + hasLocationPermission);
    }

    public void onMapReady() {
        // Permission state is stored in the view model before device info retrieval starts.
        viewModel.hasLocation = checkLocationPermissions();
        LogUtils.dTag(TAG, "onMapReady hasLocation:" + viewModel.hasLocation);
        viewModel.startGetDeviceInfo();
    }

    public void setAlarmOpenOrClose(boolean isOpen) {
        viewModel.alarmMode = isOpen ? 1 : 0;
        LogUtils.dTag(TAG, "设置声波告警 isOpen=" + isOpen);
        // Toggling the alarm resends the whole fence configuration. If no center exists yet, 0,0
        // is sent as the center.
        LatLng center = viewModel.editCenterPoint != null ? viewModel.editCenterPoint : new LatLng(0, 0);
        viewModel.setPetEleFanceInfo(viewModel.eleFenceState, viewModel.alarmMode,
                center.latitude, center.longitude, viewModel.editRadius);
    }

    public void setOrientationRotation(float rotation) {
        // The rotation is in degrees, and the orientation icon turns by that amount.
        binding.ivOrientation.setRotation(rotation);
    }

    public void setNotificationOpenOrClose(boolean isOpen) {
        // On is stored as 3 and off as 0, matching the default of 3 used when the state is
        // restored.
        viewModel.notificationMode = isOpen ? 3 : 0;
        viewModel.setAppNotification(viewModel.notificationMode);
        LogUtils.dTag(TAG, "设置通知栏 isOpen=" + isOpen);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after onSaveInstanceState, so the saved bundle still holds editCenterPoint even
        // though the retained view model's center points are nulled here.
        clearElectronicFence();
        // Drops pending delayed steps, so no mode request or drawing runs against the destroyed
        // activity.
        mUiHandler.removeCallbacksAndMessages(null);
    }

    private void clearElectronicFence() {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) {
                mMapFragment.clearElectronicFence();
            }
        } else if (mAmapFragment != null) {
            mAmapFragment.clearElectronicFence();
        }
        viewModel.mInitCenterPoint = null;
        viewModel.editCenterPoint = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.dTag(TAG, "onResume selectUidStr=" + viewModel.selectUidStr + " ,petMode =" + viewModel.petMode + " ,eleFenceState =" + viewModel.eleFenceState + ",isMapReady=" + viewModel.isMapReady + ",isLowPower=" + viewModel.isLowPower);
        // Checked again on every resume, so the permission flags follow changes made in system
        // settings. The request itself still happens at most once.
        checkLocationPermissions();
        // Reapplies the low-power layout to the sheet once the sheet is attached, because the flag
        // may have been set while the screen was in the background.
        if (viewModel.isLowPower && bottomSheetFragment != null && bottomSheetFragment.isAdded()) {
            bottomSheetFragment.showIsLowPowerUI();
        }
    }


    //电子围栏操作
    public void setEleFanceOpenOrClose(boolean isOpen) {
        // isActivityRunning comes from the base class. Toggles that arrive while the screen is not
        // running are ignored.
        if (!isActivityRunning) {
            return;
        }
        if (isOpen) {
            // Without device GPS the user must first accept the LBS accuracy warning. Its OK
            // button calls openEleFance directly, skipping this check.
            if (!viewModel.isGetDevGpsOk) {//电子围栏，提示LBS 可能不准 ok
                showTipLbsMissOkDialog();
                return;
            }
            openEleFance();

        } else {
            closeEleFance();
        }
    }

    //打开电子围栏
    public void openEleFance() {
        // The fence center is the last point shown, or else the device LBS point. If neither is
        // valid the previous editCenterPoint is used; if that is null the fence is not opened.
        if (MapUtils.isGpsOk(viewModel.lastShowPoint)) {
            viewModel.editCenterPoint = new LatLng(viewModel.lastShowPoint.latitude, viewModel.lastShowPoint.longitude);
        } else if (MapUtils.isGpsOk(viewModel.currPetLbsLatLng)) {
            viewModel.editCenterPoint = new LatLng(viewModel.currPetLbsLatLng.latitude, viewModel.currPetLbsLatLng.longitude);
        }
        if (viewModel.editCenterPoint == null) {
            if (bottomSheetFragment != null) {
                bottomSheetFragment.setAntiLostCheck(false);
            }
            return;
        }
        LogUtils.iTag(TAG, "开启 电子围栏  ,editCenter gps=" + viewModel.editCenterPoint + ",alarm=" + viewModel.alarmMode + ",petMode=" + viewModel.petMode + ",center amap:" + MapUtils.getAmapFromGps(viewModel.editCenterPoint));
        // The state is set to 1 before the request, so the delayed steps below see the fence as
        // open.
        viewModel.eleFenceState = 1;

        viewModel.setPetEleFanceInfo(viewModel.eleFenceState, viewModel.alarmMode, viewModel.editCenterPoint.latitude, viewModel.editCenterPoint.longitude, viewModel.editRadius);


        // 100 ms later: switches into sitting mode if petMode is not 1 or 2, draws the fence
        // circle and edit marker, and checks the sheet's switch.
        mUiHandler.postDelayed(() -> {
            if (!(viewModel.petMode == 1 || viewModel.petMode == 2)) {
                openSittingMode();
            }

            drawCircle(viewModel.editCenterPoint, viewModel.editRadius);
            showEditMarker(viewModel.editCenterPoint);
            if (bottomSheetFragment != null) {
                bottomSheetFragment.setAntiLostCheck(viewModel.eleFenceState == 1);
            }
        }, 100);

        // 200 ms later, notifications are turned on and ticked in the sheet only if the fence is
        // still open. A close within that window cancels the step.
        mUiHandler.postDelayed(() -> {
            if (viewModel.eleFenceState == 1) {
                setNotificationOpenOrClose(true);
                if (bottomSheetFragment != null) {
                    bottomSheetFragment.setNotificationCheckBox(true);
                }
            }
        }, 200);

    }

    //关闭电子围栏
    public void closeEleFance() {
        // The center sent falls back from editCenterPoint to lastShowPoint, and then to 0,0. The
        // radius sent is mLastRadius, not editRadius.
        LatLng tmpLat = new LatLng(0, 0);
        if (MapUtils.isGpsOk(viewModel.editCenterPoint)) {
            tmpLat = viewModel.editCenterPoint;
        } else if (MapUtils.isGpsOk(viewModel.lastShowPoint)) {
            tmpLat = viewModel.lastShowPoint;
        }
        LogUtils.iTag(TAG, "关闭 电子围栏  ,antiLostFlag=" + viewModel.eleFenceState + ",editCenterPoint=" + tmpLat + ",alarmMode=" + viewModel.alarmMode);
        viewModel.eleFenceState = 0;

        viewModel.setPetEleFanceInfo(viewModel.eleFenceState, viewModel.alarmMode, tmpLat.latitude, tmpLat.longitude, viewModel.mLastRadius);

        // 100 ms later: resets the pet mode only if photo location is off, removes the fence
        // drawings and syncs the sheet. Without device GPS, the LBS circle is redrawn at the last
        // shown point.
        mUiHandler.postDelayed(() -> {
            if (viewModel.picLocationState == 0) {
                closenSittingMode();
            }
            removeCircleAndEditMarker();
            if (bottomSheetFragment != null) {
                bottomSheetFragment.setAntiLostCheck(viewModel.eleFenceState == 1);
            }

            if (!viewModel.isGetDevGpsOk && MapUtils.isGpsOk(viewModel.lastShowPoint)) {
                drawCircleLbs(viewModel.lastShowPoint);
            }
        }, 100);

    }

    //打开睡觉模式
    public void openSittingMode() {
        // Power-saving mode asks for mode 2 and otherwise mode 1. The current fence and
        // photo-location flags are sent with it.
        if (viewModel.isSavePowerMode) {
            viewModel.setPetCurrModeData(2, viewModel.eleFenceState, viewModel.picLocationState);
        } else {
            viewModel.setPetCurrModeData(1, viewModel.eleFenceState, viewModel.picLocationState);
        }
    }

    //关闭睡觉模式
    public void closenSittingMode() {
        // Resets the mode and clears both the fence and photo-location flags in one request.
        viewModel.setPetCurrModeData(0, 0, 0);
    }

    //返回键监听
    @Override
    public void onBackPressed() {
        LogUtils.dTag(TAG, "onBackPressed");
        doBackFinish();

    }

    // 点击返回
    private void doBackFinish() {
        // A second tap in quick succession is ignored, so only one exit runs.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        LogUtils.dTag(TAG, "doBackFinish() isLowPower=" + viewModel.isLowPower);
        // In low power the app goes to the home page at index 0 without finishing and without
        // calling checkSetPetEleFanceInfo. Otherwise the fence info is checked first and then the
        // activity finishes.
        if (viewModel.isLowPower) {
            ARouter.getInstance().build("/main/home/main")
                    .withInt("home_page_index", 0)
                    .navigation(getApplication());
        } else {
            viewModel.checkSetPetEleFanceInfo();
            finish();
        }
    }


    //定位此处
    public void locationHere() {
        // Both fragments release their retained viewport, since at most one is non-null. The
        // camera then moves to lastShowPoint, or else to currPetGpsLatLng, and does not move if
        // neither point is valid.
        if (mMapFragment != null) {
            mMapFragment.releaseRetainedViewport();
        }
        if (mAmapFragment != null) {
            mAmapFragment.releaseRetainedViewport();
        }
        if (MapUtils.isGpsOk(viewModel.lastShowPoint)) {
            LogUtils.dTag(TAG, "locationHere()左下角，回到宠物位置 currPetLocation=" + viewModel.lastShowPoint);
            moveToLocation(viewModel.lastShowPoint);

        } else if (MapUtils.isGpsOk(viewModel.currPetGpsLatLng)) {
            moveToLocation(viewModel.currPetGpsLatLng);
            LogUtils.dTag(TAG, "locationHere()左下角，回到上一次宠物gps位置 currPetGpsLatLng=" + viewModel.currPetGpsLatLng);
        }
    }

    public void onClickOrientation(View view) {
        // The tap is forwarded to whichever map fragment is active, with double taps ignored.
        if (!UbiaUtil.isDoubleClick()) {
            if (viewModel.isSupportGoogle) {
                if (mMapFragment != null) {
                    mMapFragment.onClickOrientation();
                }
            } else if (mAmapFragment != null) {
                mAmapFragment.onClickOrientation();
            }
        }
    }

    public void refalshPicNumber() {
        // The sheet is read when the delayed callback runs, 200 ms later, not at call time.
        mUiHandler.postDelayed(() -> {
            if (bottomSheetFragment != null) {
                bottomSheetFragment.refalshPicNumber();
            }
        }, 200);

    }

    //顶部提示：低电量或无gps
    public void showTopTipLowPower(boolean isLowPower, int showMode) {

        LogUtils.dTag(TAG, "showTopTipLowPower，lowPower=" + isLowPower + ",showMode=" + showMode);
        // With isLowPower false, showMode 1 shows the no-GPS text and any other value hides the
        // banner. With isLowPower true, the low-battery text depends on the current pet mode and
        // the banner is always shown.
        if (!isLowPower) {
            if (showMode == 1) {
                binding.tvTopTipLowPower.setText(getString(R.string.play_no_gps));
                binding.tvTopTipLowPower.setVisibility(View.VISIBLE);
            } else {
                binding.tvTopTipLowPower.setVisibility(View.GONE);
            }
            return;
        }

        if (viewModel.isOnSittingMode()) {
            binding.tvTopTipLowPower.setText(getString(R.string.player_low_battery_tip2));
        } else if (viewModel.isOnWalkingMode()) {
            binding.tvTopTipLowPower.setText(getString(R.string.player_low_battery_tip3));
        } else {
            binding.tvTopTipLowPower.setText(getString(R.string.player_low_battery_tip));
        }
        binding.tvTopTipLowPower.setVisibility(View.VISIBLE);

    }

    //定位显示
    public void startLocalGpsStation(LatLng latLng, boolean needMove) {
        // Invalid points are ignored entirely, leaving lastShowPoint unchanged. lastShowPoint is
        // the point openEleFance, closeEleFance and locationHere use.
        if (MapUtils.isGpsOk(latLng)) {
            viewModel.lastShowPoint = latLng;
            LogUtils.dTag(TAG, "定位显示 start LocalGpsStation gps:" + latLng + "，isFirstGetGpsData=" + viewModel.isFirstGetGpsData + ",needMove=" + needMove + ",isFirstMoveToServerLocation=" + viewModel.isFirstMoveToServerLocation);
            if (needMove) {
                // Only the camera move depends on the map type: PetEleFenceMapFragment uses
                // moveToLocation and PetEleFenceAmapFragment uses moveToLocationAndJump.
                if (viewModel.isSupportGoogle) {
                    moveToLocation(latLng);
                } else if (mAmapFragment != null) {
                    mAmapFragment.moveToLocationAndJump(latLng);
                }
            }
            updateMarkersMap(latLng);
        }
    }

    public void moveToLocation(LatLng latLng) {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) {
                mMapFragment.moveToLocation(latLng);
            }
        } else {
            if (mAmapFragment != null) {
                mAmapFragment.moveToLocation(latLng);
            }
        }
    }


    // 开启的时候 画圆
    public void drawCircle(LatLng tmpCenter, double radius) {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) {
                mMapFragment.drawCircle(tmpCenter, radius);
            }
        } else if (mAmapFragment != null) {
            mAmapFragment.drawCircle(tmpCenter, radius);
        }
    }

    //删除 圆和 编辑图标
    private void removeCircleAndEditMarker() {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) {
                mMapFragment.removeCircleAndEditMarker();
            }
        } else if (mAmapFragment != null) {
            mAmapFragment.removeCircleAndEditMarker();
        }
    }

    // 开启的时候显示lbs围栏
    public void drawCircleLbs(LatLng tmpCenter) {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) {
                // LBS circles use viewModel.mLbsCircleRadius, which is separate from the fence
                // radius in editRadius.
                mMapFragment.drawCircleLbs(tmpCenter, viewModel.mLbsCircleRadius);
            }
        } else if (mAmapFragment != null) {
            mAmapFragment.drawCircleLbs(tmpCenter, viewModel.mLbsCircleRadius);
        }
    }

    //删除 lbs 圆
    public void removeCircleLbs() {
        LogUtils.iTag(TAG, " removeCircleLbs");
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) {
                mMapFragment.removeCircleLbs();
            }
        } else if (mAmapFragment != null) {
            mAmapFragment.removeCircleLbs();
        }
    }

    // 刷新显示 半径改变检测
    public void setEleRio(double tmpRio) {
        if (!isActivityRunning) {
            return;
        }
        // A radius of 10.0 or less is dropped and editRadius stays as it was.
        if (tmpRio > 10.0) {
            viewModel.editRadius = tmpRio;
            LatLng center = viewModel.editCenterPoint;
            // The circle is redrawn only for an open fence with nonzero coordinates. For example,
            // 50 on a closed fence is stored but not drawn until the fence is opened.
            if (center != null && center.longitude != 0 && center.latitude != 0
                    && viewModel.eleFenceState == 1) {//打开半径改变了，并且位置不空 才做更新
                drawCircle(center, tmpRio);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void showEditMarker(LatLng center) {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) {
                mMapFragment.showEditMarker(center);
            }
        } else if (mAmapFragment != null) {
            mAmapFragment.showEditMarker(center);
        }
    }

    private void updateMarkersMap(LatLng latLng) {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) {
                mMapFragment.updateMarkersMap(latLng);
            }
        } else if (mAmapFragment != null) {
            mAmapFragment.updateMarkersMap(latLng);
        }
    }


    public void reflashEleFenceShow() {


        if (!isActivityRunning) {
            return;
        }
        // Fence drawing needs a valid center, but the sheet below is synced either way. The circle
        // is drawn with mLastRadius, while the sheet is given editRadius.
        if (MapUtils.isGpsOk(viewModel.editCenterPoint)) {
            LogUtils.dTag(TAG, "reflashEleFenceShow ,editCenterPoint=" + viewModel.editCenterPoint + ",editRadius=" + viewModel.editRadius
                    + "，selPicMode=" + viewModel.picLocationState + ",picHz=" + viewModel.picHz);
            if (viewModel.eleFenceState == 1) {
                drawCircle(viewModel.editCenterPoint, viewModel.mLastRadius);
                showEditMarker(viewModel.editCenterPoint);
            } else {
                removeCircleAndEditMarker();
            }

        }
        if (bottomSheetFragment != null) {
            bottomSheetFragment.setAntiLostCheck(viewModel.eleFenceState == 1);
            bottomSheetFragment.setAntiRio(viewModel.editRadius);
            bottomSheetFragment.setPicOffState(viewModel.picLocationState, viewModel.picHz);

        }


    }

    //提示lbs有误差 对话框
    private void showTipLbsMissOkDialog() {

        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }

        // The warning shows the LBS circle radius plus the fence radius, cut to an int. For
        // example, 500 and 30.7 give 530 in the message.
        int addRadis = viewModel.mLbsCircleRadius + (int) viewModel.editRadius;
        String msg = String.format(getString(R.string.player_the_device_is_currently_using_lbs_positioning), "" + addRadis);
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(this, R.drawable.comm_ic_warning,
                getString(R.string.player_ptz_ai_track_dialog_title),
                msg,
                getString(R.string.comm_cancel), getString(R.string.comm_ok), (v) -> {
                    // Cancel unchecks the fence switch in the sheet, since no fence was opened.
                    showTipDialog.dismiss();
                    if (bottomSheetFragment != null) {
                        bottomSheetFragment.setAntiLostCheck(false);

                    }
                }, (v) -> {
                    showTipDialog.dismiss();
                    openEleFance();
                });
    }


    //设备低电量、会话关闭事件
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // Bus subscriptions are added through addSubscribe and observed on the main thread, so
        // their handlers can touch views directly.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventReceivePetLowPowerFromDevice.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(filterDeviceEvent -> {

                    // On a low-power event, the flag is set and the banner is shown. The dialog
                    // appears only while the screen is active, and the sheet is updated if it is
                    // attached.
                    viewModel.isLowPower = true;
                    showTopTipLowPower(true, 0);//展示gps低电量提示
                    if (isOnActive) {
                        showPetLowPowerDialog();
                    }

                    if (bottomSheetFragment != null && bottomSheetFragment.isAdded()) {
                        bottomSheetFragment.setIsLowPower();
                    }

                }));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientSessionClose.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(filterDeviceEvent -> {
                    // A session-close event is shown only while the screen is active, and only
                    // through an attached sheet.
                    if (isOnActive) {
                        if (bottomSheetFragment != null && bottomSheetFragment.isAdded()) {
                            bottomSheetFragment.showClientSessionCloseDialog();
                        }
                    }

                }));

    }

    private void showPetLowPowerDialog() {

        // This dialog is not stored in showTipDialog, so it is not dismissed when other tip
        // dialogs open. Confirming it switches the sheet to its low-power layout.
        DialogUtil.getInstance().showCommTipDialog(this,
                R.drawable.comm_ic_warning,
                getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.player_low_battery_tip4), null,
                getString(R.string.comm_ok), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.dTag(TAG, "showPetLowPowerDialog() click ");
                        if (getBottomSheetFragment() != null && getBottomSheetFragment().isAdded()) {
                            getBottomSheetFragment().showIsLowPowerUI();
                        }
                    }
                });
    }

}
