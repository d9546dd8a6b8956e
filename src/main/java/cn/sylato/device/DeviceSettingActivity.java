/*
 * Settings screen for one device, picked by the "device_uid" intent extra. initData looks the
 * device up, requests its advanced settings and builds the grid of setting entries. initView runs
 * on every resume and sets the view model's visibility fields from the device info flags. The view
 * model drives the screen through its uc event objects, which initViewObservable turns into
 * dialogs, toasts and grid refreshes; choices made in those dialogs call back into the view model.
 * showComfirmDialog is one slot shared by the removal, relay, disconnect and work-mode dialogs, so
 * each new dialog replaces the reference to the previous one.
 */
package cn.sylato.device;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.device.ui.SettingItem;
import cn.sylato.device.ui.SettingMainAdapter;
import cn.sylato.mv.data.busevent.PlayerEventFinishLiveActivity;
import cn.sylato.mv.data.busevent.PlayerEventSettingsFinishActivity;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.settings.databinding.ActivitySettingMainBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.ListViewUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/settings/main")
public class DeviceSettingActivity extends BaseCommActivity<ActivitySettingMainBinding, DeviceSettingViewModel> {
    /**
     * The instance hash in hex is appended so log lines from separate instances of this screen can
     * be told apart.
     */
    private final String TAG = "DeviceSettingActivity@" + Integer.toHexString(hashCode());
    /**
     * Held apart from showComfirmDialog so onDestroy can dismiss this dialog on its own.
     */
    private Dialog mDeviceOfflineDialog;
    private Dialog showComfirmDialog;

    /**
     * Removal path for relay cameras: a camera the view model reports as tied to the factory
     * router only gets an informational dialog with an OK button, while any other goes on to the
     * normal removal confirmation.
     */
    private void deleteRelayCamera() {
        if (viewModel.isCameraBelongFactoryRouter(viewModel.uid)) {
            showCameraCannotRemoveDialog();
        } else {
            showRemoveDialog();
        }
    }

    /**
     * Posts the finish-live event on the RxBus before finishing this screen; reached only after a
     * work mode result of 1 is confirmed.
     */
    private void gotoHome() {
        RxBus.getDefault().post(new PlayerEventFinishLiveActivity());
        finish();
    }

    /**
     * Called from onResume each time. Every rule here sets a field to GONE except the red spot,
     * which is set either way, so nothing in this method turns the other items visible again.
     */
    private void initView() {
        binding.detailTitle.title.setText(getString(cn.sylato.settings.R.string.setting_device_title));

        // Without a device or its info, the view model's visibility values are left as they are.
        if (viewModel.device != null && viewModel.device.deviceInfo != null) {
            if (viewModel.device.deviceInfo.reset == 0) {
                viewModel.resetVisibility.set(View.GONE);
            }

            if (UbiaUtil.isAPMode(this)) {
                viewModel.otaVisibility.set(View.GONE);
            }

            // Sharing is hidden when owner is 0, and also in AP mode, here checked against the
            // application context.
            if (viewModel.device.deviceInfo.owner == 0 || UbiaUtil.isAPMode(this.getApplication())) {
                viewModel.shareVisibility.set(View.GONE);
            }

            // The work mode row stays only when workMode is nonzero and noWorkMode is not 1.
            if (viewModel.device.deviceInfo.workMode == 0 || viewModel.device.deviceInfo.noWorkMode == 1) {
                viewModel.workModeVisibility.set(View.GONE);
            }

            viewModel.deviceName.set(viewModel.device.deviceInfo.nickName);

            // The red spot is shown when either UpdateReq or UpdateModuleReq is non-null, and
            // hidden only when both are null.
            if (viewModel.device.advancedSettings.UpdateReq == null && viewModel.device.advancedSettings.UpdateModuleReq == null) {
                viewModel.redSpotVisibility.set(View.GONE);
            } else {
                viewModel.redSpotVisibility.set(View.VISIBLE);
            }

            // The AOV row stays only for a device DeviceUtil treats as AOV whose
            // isSupportAovWorkMode is not 1.
            if (!DeviceUtil.isAovDevice(viewModel.device.deviceInfo) || viewModel.device.deviceInfo.isSupportAovWorkMode == 1) {
                viewModel.aovVisibility.set(View.GONE);
            }
            // The audio row stays only when both audioVolume and isSupportAovWorkMode are nonzero.
            if (viewModel.device.deviceInfo.audioVolume == 0 || viewModel.device.deviceInfo.isSupportAovWorkMode == 0) {
                viewModel.audioVisibility.set(View.GONE);
            }

            // The positioning frequency and gsensor recording rows both appear only for pet
            // recorders.
            if (!DeviceUtil.isPetRecorder(viewModel.device.deviceInfo)) {
                viewModel.positioningFrequencyVisibility.set(View.GONE);
                viewModel.gsensorRecordVisibility.set(View.GONE);
            }

            // Removal is hidden in AP mode, and for a relay camera whose owner flag is 0.
            if (UbiaUtil.isAPMode(this) || (viewModel.device.deviceInfo.owner == 0 && DeviceUtil.isRelayCamera(viewModel.device.deviceInfo.deviceType))) {
                viewModel.removeVisibility.set(View.GONE);
            }
        }

    }

    /**
     * Prompt for owners: a checkbox dialog whose confirm callback dismisses it and passes the
     * checked state to removeDevice; message may be null.
     */
    private void setShowCheckBoxDialog(String title, String message) {
        showComfirmDialog = DialogUtil.getInstance().showCommCheckDialog(this, title, message, getString(cn.sylato.settings.R.string.setting_remove_tip_msg), getString(cn.sylato.settings.R.string.comm_cancel), getString(cn.sylato.settings.R.string.setting_remove), checked -> {
            showComfirmDialog.dismiss();
            viewModel.removeDevice(checked);
        }, null, 3);
    }

    /**
     * Prompt for non-owners: a plain confirmation whose confirm button always calls
     * removeDevice(false).
     */
    private void setShowComfirmDialog() {
        showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this, null, getString(cn.sylato.settings.R.string.setting_remove_tip_title), getString(cn.sylato.settings.R.string.comm_cancel), getString(cn.sylato.settings.R.string.setting_remove), null, v -> {
            showComfirmDialog.dismiss();
            viewModel.removeDevice(false);
        }, 3);
    }

    /**
     * Any dialog still held in showComfirmDialog is dismissed first so two never stack.
     */
    private void showCameraCannotRemoveDialog() {
        if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
            showComfirmDialog.dismiss();
        }

        showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this, null, getString(cn.sylato.UBell.R.string.add_relay_the_camera_in_the_relay_station), null, getString(cn.sylato.settings.R.string.comm_ok), null, v -> showComfirmDialog.dismiss());
    }

    /**
     * Returns without showing anything while the activity is finishing or destroyed, while
     * isOnActive is false, or while viewModel.isRestartDevice is set.
     */
    private void showDeviceOfflineDialog() {
        LogUtils.dTag(TAG, "showDeviceOfflineDialog()");

        // 检查Activity状态，避免在finish()或onDestroy()时显示对话框
        if (isFinishing() || isDestroyed()) {
            LogUtils.dTag(TAG, "showDeviceOfflineDialog() Activity is finishing or destroyed, skip showing dialog");
            return;
        }

        if (!isOnActive) {
            LogUtils.dTag(TAG, "showDeviceOfflineDialog() return because isOnActive=false");
            return;
        }
        if (viewModel.isRestartDevice) {
            LogUtils.dTag(TAG, "showDeviceOfflineDialog() return because isRestartDevice=true");
            return;
        }
        // The dialog's single back button closes the screen.
        mDeviceOfflineDialog = DialogUtil.getInstance().showCommTipDialog(this,
            null, getString(cn.sylato.settings.R.string.add_failed_to_connect_to_device),
            null, getString(cn.sylato.settings.R.string.player_back), null, (v) -> {
                LogUtils.dTag(TAG, "showDeviceOfflineDialog() click");
                finish();
            });
    }

    /**
     * One-button dialog; pressing the button finishes the screen.
     */
    private void showDisconnectDialog() {
        showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this, getString(cn.sylato.settings.R.string.add_failed_to_connect_to_device), getString(cn.sylato.settings.R.string.player_back), (v) -> finish());
    }

    /**
     * Needs device info, because owner and is_pkg_bound_on_user pick the dialog: owner 1 gets the
     * checkbox dialog, with the extra message only when the package is bound to the user, and any
     * other owner value gets the plain confirmation.
     */
    private void showRemoveDialog() {
        if (viewModel.device == null || viewModel.device.deviceInfo == null) {
            return;
        }

        if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
            showComfirmDialog.dismiss();
        }

        if (viewModel.device.deviceInfo.owner != 1) {
            setShowComfirmDialog();
        } else {
            if (viewModel.device.deviceInfo.is_pkg_bound_on_user) {
                setShowCheckBoxDialog(getString(cn.sylato.settings.R.string.setting_remove_tip_title), getString(cn.sylato.settings.R.string.setting_remove_tip_msg4));
            } else {
                setShowCheckBoxDialog(getString(cn.sylato.settings.R.string.setting_remove_tip_title), null);
            }
        }
    }

    /**
     * This dialog is not stored in a field. On confirm it shows a non-cancelable wait dialog, with
     * 300 as its first argument, then calls restartDevice and then restart, in that order.
     */
    private void showRestartDialog() {
        DialogUtil.getInstance().showCommTipDialog(this, getString(cn.sylato.settings.R.string.setting_restart_tip), getString(cn.sylato.settings.R.string.setting_after_restart_please_use_again), getString(cn.sylato.settings.R.string.comm_cancel), getString(cn.sylato.settings.R.string.setting_restart), null, (v) -> {
            showWaitDialog(300, getString(cn.sylato.settings.R.string.setting_restart_wait), false);
            viewModel.restartDevice();
            viewModel.restart();
        }, 3);
    }

    /**
     * Its button finishes the screen.
     */
    private void showRestartFailDialog() {
        DialogUtil.getInstance().showCommTipDialog(this, getString(cn.sylato.settings.R.string.setting_restart_failed), getString(cn.sylato.settings.R.string.comm_cancel), (v) -> finish());
    }

    /**
     * Back-button exit clears isPauseShouldStopClient before leaving, the same as onBackPressed
     * does.
     */
    @Override
    public void back(View view) {
        viewModel.isPauseShouldStopClient = false;
        super.back(view);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return cn.sylato.settings.R.layout.activity_setting_main;
    }

    @Override
    public void initData() {
        super.initData();

        // getDevice may return null for an unknown uid, which is why the steps below check the
        // device first.
        viewModel.uid = getIntent().getStringExtra("device_uid");
        viewModel.device = DeviceManagerment.getDevice(viewModel.uid);

        Log.d(TAG, "initData...uid=" + viewModel.uid);

        // Devices that are not T31LNew request advanced settings once, here; T31LNew devices
        // request them in onResume instead, so they fetch again each time the screen returns.
        if (viewModel.device != null && !DeviceUtil.isT31LNew(viewModel.device.deviceInfo)) {
            Log.d(TAG, "initData...getAdvancedSettings");
            viewModel.device.advancedSettings.getAdvancedSettings();
            viewModel.advancedSettings = viewModel.device.advancedSettings;
        }
        // The grid is built before the wait event fires; the wait dialog stays until the view
        // model raises dismissWaitDialogEvent.
        initListData(this);
        viewModel.uc.showWaitDialogEvent.call();
    }

    /**
     * Entries go in a fixed order (work mode, motion, record, notification, video, PTZ, audio),
     * and record and video are always present. Example: a pet recorder with isSupportAovWorkMode
     * 1, no PTZ and both newMagic and isNotificationFunction 0 gets work mode, record and video.
     */
    public void initListData(Context activity) {

        if (viewModel.device != null && viewModel.device.deviceInfo != null) {
            List<SettingItem> items = new ArrayList<>();
            if (viewModel.device.deviceInfo.isSupportAovWorkMode == 1) {
                items.add(new SettingItem(getString(cn.sylato.settings.R.string.setting_workmode), getString(cn.sylato.settings.R.string.setting_aov_work_mode_settings)));
            }

            if (!DeviceUtil.isPetRecorder(viewModel.device.deviceInfo)) {
                items.add(new SettingItem(getString(cn.sylato.settings.R.string.setting_motion_detection), getString(cn.sylato.settings.R.string.setting_motion_detection_note)));
            }
            items.add(new SettingItem(getString(cn.sylato.settings.R.string.setting_record), getString(cn.sylato.settings.R.string.setting_record_note)));
            if (viewModel.device.deviceInfo.newMagic == 1 || viewModel.device.deviceInfo.isNotificationFunction == 1) {
                items.add(new SettingItem(getString(cn.sylato.settings.R.string.setting_notification), getString(cn.sylato.settings.R.string.setting_notification_note)));
            }
            items.add(new SettingItem(getString(cn.sylato.settings.R.string.setting_video), getString(cn.sylato.settings.R.string.setting_video_note)));
            if (DeviceUtil.isSupportPtz(viewModel.device.deviceInfo)) {
                items.add(new SettingItem(getString(cn.sylato.settings.R.string.setting_ptz), getString(cn.sylato.settings.R.string.setting_ptz_note)));
            }
            // Audio is listed only when isSupportAovWorkMode is 0 and audioVolume is exactly 1.
            if (viewModel.device.deviceInfo.isSupportAovWorkMode == 0 && viewModel.device.deviceInfo.audioVolume == 1) {
                items.add(new SettingItem(getString(cn.sylato.settings.R.string.setting_audio), getString(cn.sylato.settings.R.string.setting_audio_note)));
            }

            // Kept on the view model so showSettingMainEvent and setMotionEvent reuse this same
            // adapter.
            viewModel.adapter = new SettingMainAdapter(activity, items);

            binding.gdMain.setAdapter(viewModel.adapter);
            //设置gridview只有内容本身那么高
            ListViewUtil.setListViewHeightBasedOnChildren(binding.gdMain);
        }
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public int initVariableId() {
        return cn.sylato.settings.BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.showRestartFailDialogEvent.observe(this, (v) -> showRestartFailDialog());
        viewModel.uc.showRestartDialogEvent.observe(this, (v) -> showRestartDialog());
        viewModel.uc.showUpdateToastEvent.observe(this, (v) -> showToast(cn.sylato.settings.R.string.setting_current_version_is_the_latest));
        // Relay cameras go through the router check in deleteRelayCamera first; all others go
        // straight to the removal prompt.
        viewModel.uc.showRemoveDialogEvent.observe(this, (v) -> {
            if (viewModel.device != null && viewModel.device.deviceInfo != null && DeviceUtil.isRelayCamera(viewModel.device.deviceInfo.deviceType)) {
                deleteRelayCamera();
            } else {
                showRemoveDialog();
            }
        });

        viewModel.uc.showDisconnectDialogEvent.observe(this, (v) -> showDisconnectDialog());
        viewModel.uc.showWaitDialogEvent.observe(this, (v) -> showWaitDialog());
        viewModel.uc.dismissWaitDialogEvent.observe(this, (v) -> dismissWaitDialog());
        viewModel.uc.showToastEvent.observe(this, message -> {
            // Only the restart success text is shown with the extra argument 2; every other
            // message uses the default toast.
            if (getString(cn.sylato.settings.R.string.setting_restart_success).equals(message)) {
                showToast(message, 2);
            } else {
                showToast(message);
            }
        });
        // Relies on the adapter initListData creates, which exists only when the device and its
        // info were found.
        viewModel.uc.setMotionEvent.observe(this, (value) -> viewModel.adapter.setMotion(value));
        // Sets the same adapter again and recomputes the grid height after the view model changes
        // its data.
        viewModel.uc.showSettingMainEvent.observe(this, (v) -> {
            binding.gdMain.setAdapter(viewModel.adapter);
            //设置gridview只有内容本身那么高
            ListViewUtil.setListViewHeightBasedOnChildren(binding.gdMain);
        });
        // Any open shared dialog is dismissed first. Only the value 1 opens the success dialog,
        // whose button passes v twice to DeviceDB.updateUConWorkMode, copies v into
        // uConWorkModeCur and uConWorkMode, and then goes home only when device info is present.
        viewModel.uc.workModeSuccessData.observe(this, (v) -> {
                    if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
                        showComfirmDialog.dismiss();
                    }

                    if (v != null && v == 1) {
                        showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this, getString(cn.sylato.UBell.R.string.setting_workmode_success), getString(cn.sylato.settings.R.string.add_back_to_home_page),
                                (dialog) -> {
                                    showComfirmDialog.dismiss();
                                    new DeviceDB(this).updateUConWorkMode(viewModel.uid, v, v);
                                    if (viewModel.device != null && viewModel.device.deviceInfo != null) {
                                        viewModel.device.deviceInfo.uConWorkModeCur = v;
                                        viewModel.device.deviceInfo.uConWorkMode = v;
                                        gotoHome();
                                    }
                                });
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        viewModel.isPauseShouldStopClient = false;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers with the app's ActivityManager before the base class creates the screen.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A still-showing offline dialog is dismissed and dropped so it does not outlive the
        // activity's window.
        if (mDeviceOfflineDialog != null && mDeviceOfflineDialog.isShowing()) {
            mDeviceOfflineDialog.dismiss();
            mDeviceOfflineDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is refreshed on every resume, so device info changed on other screens shows
        // up on return.
        initView();

        if (viewModel.device != null && DeviceUtil.isT31LNew(viewModel.device.deviceInfo)) {
            Log.d(TAG, "initData...getAdvancedSettings");
            viewModel.device.advancedSettings.getAdvancedSettings();
            viewModel.advancedSettings = viewModel.device.advancedSettings;
        }
    }

    @Override
    public void registerRxBus() {
        // Any PlayerEventSettingsFinishActivity posted on the bus closes this screen; the event is
        // handled on the main thread, and addSubscribe keeps the subscription.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventSettingsFinishActivity.class).observeOn(AndroidSchedulers.mainThread()).subscribe(playerEvent -> finish()));

    }
}
