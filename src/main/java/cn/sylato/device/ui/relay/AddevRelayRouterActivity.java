/*
 * Runs the settings screen for a relay router and its child cameras. Launch extras are copied into
 * the view model, the camera list and buttons are built from it, and LiveData observers refresh
 * the list, buttons, dialogs and card-service row as results arrive. Actions that need the
 * router's P4P login go through checkDeviceConnect: it lets them run at once, rechecks after a
 * delay, or offers a retry, and doConnectOkAndGotoNext resumes the action. Pending-action flags in
 * the view model let the login-finished observer replay a delete, add, OTA or SIM switch. One
 * dialog slot is reused for prompts, and mUiHandler holds the delayed dismissals and the restart
 * timeout.
 */
package cn.sylato.device.ui.relay;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.adapter.CameraListAdapter;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.mv.data.busevent.DeleteDeviceEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.DateUtil;
import cn.sylato.util.EsimP4pUpdatePrompt;
import cn.sylato.util.ListUtils;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.serverapi.type.UbiaApiType_CardService;
import com.sylato.serverapi.type.UbiaApiType_CardSubscriptionChannelProduct;
import com.sylato.serverapi.type.UbiaApiType_EsimService;
import com.eldania.uboxpro.databinding.AddevActivityRelayRouterBinding;

import java.util.List;

/**
 * Registered with ARouter under this path so other screens can open it by path; the binding and
 * view model types come from the BaseDevActivity type parameters.
 */
@Route(path = "/device/relay/router")
public class AddevRelayRouterActivity extends BaseDevActivity<AddevActivityRelayRouterBinding, AddevRelayRouterViewModel> {
    public static final int ZERO = 0;
    /**
     * Set in initView to the binding's device list; it shows viewModel.relayCameraLists through
     * cameraListAdapter.
     */
    public RecyclerView cameraLv;

    private final String TAG = "RelayRouterAct";

    /**
     * Holds the same list object as viewModel.relayCameraLists; observers call setData again after
     * the view model reports a change.
     */
    private CameraListAdapter cameraListAdapter;
    /**
     * Shared slot for every confirm or tip dialog on this screen. Each show method dismisses the
     * current one first, so only one dialog from this slot is visible at a time, and the click
     * lambdas dismiss it through this field.
     */
    private Dialog showComfirmDialog;
    /**
     * Created lazily on the first restart and reused afterwards.
     */
    private Dialog restartProgressDialog;
    /**
     * Kept so checkEsimUpdate does not stack a second prompt and so onDestroy can dismiss it.
     */
    private Dialog esimUpdateDialog;
    /**
     * Main-thread handler for the delayed wait-dialog checks and the restart timeout; onDestroy
     * clears it with removeCallbacksAndMessages(null).
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_relay_router;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initExralData and initView read viewModel and binding, so they run only after
        // super.onCreate, which sets those up through the base class.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initExralData();
        initView();
    }


    /**
     * String extras are null when absent and boolean extras default to false. isFirstCreate stays
     * true until the first login-finished event clears it.
     */
    private void initExralData() {
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.messageId = getIntent().getStringExtra("ubia_msg_id");
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.scanResultString = getIntent().getStringExtra("result");
        viewModel.isRelay = getIntent().getBooleanExtra("isRelay", false);
        viewModel.isFromRelayCam = getIntent().getBooleanExtra("isFromRelayCam", false);
        viewModel.isOnRouterInfoPage = false;
        viewModel.isFirstCreate = true;
        // isFromStatingAdd is true only when the uid that showRedoAddRouterDialog stored matches
        // this uid, and the stored value is then cleared so it is used once. Example: stored "A",
        // opened with "A" gives true and clears it; opened with "B" gives false and leaves "A"
        // stored.
        if (AddevConfig.get().isNeedRouterWaitUid != null && viewModel.selectUidStr != null) {
            if (viewModel.selectUidStr.equals(AddevConfig.get().isNeedRouterWaitUid)) {
                AddevConfig.get().isNeedRouterWaitUid = null;
                viewModel.isFromStatingAdd = true;
            } else {
                viewModel.isFromStatingAdd = false;
            }
        } else {
            viewModel.isFromStatingAdd = false;
        }
        // Called only after all launch fields and isFromStatingAdd are set, so the view model sees
        // the final launch state.
        viewModel.initConnectData();
        LogUtils.dTag(TAG, "....isOwnerRouter=" + viewModel.isOwnerRouter
                + ",isNeedRouterWaitUid=" + AddevConfig.get().isNeedRouterWaitUid);
    }


    public void initView() {
        binding.detailTitle.title.setText(getString(R.string.setting_device_title));
        Device device = viewModel.currDevice;
        if (device != null && device.isZjDevice && device.zjInfo != null) {
            binding.tvDeviceName.setText(device.zjInfo.getRouter_device_name());
        }
        cameraLv = binding.deviceRecyclerView;
        // The bounds check skips a click whose index no longer fits the list, for example after a
        // camera was removed.
        cameraListAdapter = new CameraListAdapter(this, (view, position, extra) -> {
            //extra 设备在list中的真实下标
            if (extra < viewModel.relayCameraLists.size()) {
                Device device1 = viewModel.relayCameraLists.get(extra);
                deleteCamera(device1);
            }
        });
        cameraListAdapter.setData(viewModel.relayCameraLists);
        cameraListAdapter.setDeviceShareOwner(viewModel.isOwnerRouter);
        cameraListAdapter.setDevicePlayerFrom(viewModel.isFromRelayCam);
        cameraLv.setAdapter(cameraListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        cameraLv.setLayoutManager(linearLayoutManager);
        // The red dot shows when either firmware update request on the device's advanced settings
        // is non-null.
        boolean isShowRed = false;
        if (viewModel.currDevice != null) {
            if (viewModel.currDevice.advancedSettings.UpdateReq != null ||
                    viewModel.currDevice.advancedSettings.UpdateModuleReq != null) {
                isShowRed = true;
            }
        }
        viewModel.redSpotVisibility.set(isShowRed ? View.VISIBLE : View.GONE);
        // The enabled state comes from the online-and-not-full check, and visibility is decided
        // separately. Example: an owner with 3 cameras sees the button, 4 cameras hide it, and a
        // non-owner never sees it.
        viewModel.isOnlineAndNofull = viewModel.checkRouterOnlineAndnNoFull();
        setAddBtnState(viewModel.isOnlineAndNofull);
        if (viewModel.getChildCameraSize() < 4 && viewModel.isOwnerRouter) {
            binding.addBtnLine.setVisibility(View.VISIBLE);
        } else {
            binding.addBtnLine.setVisibility(View.GONE);
        }
        // Sharing is offered only to the router's owner.
        if (!viewModel.isOwnerRouter) {
            binding.settingShareRl.setVisibility(View.GONE);
        } else {
            binding.settingShareRl.setVisibility(View.VISIBLE);
        }
        DeviceInfo deviceInfo = viewModel.currDevice.deviceInfo;
        // The switch-SIM row needs no_usim == 0 and either an active eSIM or sim_index 1. Example:
        // physical card, sim_index 1, no_usim 0 gives visible; the same with no_usim 1 gives
        // hidden.
        if ((deviceInfo.using_card_is_esim || deviceInfo.sim_index == 1) && deviceInfo.no_usim == 0) {
            binding.settingSwitchRl.setVisibility(View.VISIBLE);
        } else {
            binding.settingSwitchRl.setVisibility(View.GONE);
        }
        initIccidInfo();
        LogUtils.dTag(TAG, "....initView ,isShowRed=" + isShowRed
                + ",isOnlineAndNofull=" + viewModel.isOnlineAndNofull
                + ",isFromRelayCam=" + viewModel.isFromRelayCam
                + ",isOwnerRouter=" + viewModel.isOwnerRouter);
    }


    /**
     * Every observer is bound to this activity's lifecycle, so it fires only while the activity is
     * at least started and is removed on destroy.
     */
    @Override
    public void initViewObservable() {
        //初始化组件数据
        viewModel.refalshCameraListData.observe(this, aBoolean -> {
            // 更新刷新子设备列表
            if (aBoolean && viewModel.relayCameraLists != null) {
                LogUtils.iTag(TAG, "hasFinishSearchDeviceData  isFinish=" + aBoolean
                        + ",.relayDeviceList.size=" + viewModel.relayCameraLists.size());
                // After a refresh the enabled state follows hasFinishLoginP4P, not the
                // isOnlineAndNofull value used in initView.
                if (cameraListAdapter != null) {
                    cameraListAdapter.setData(viewModel.relayCameraLists);
                }

                setAddBtnState(viewModel.hasFinishLoginP4P);
                checkAddBtnVisible();
            }
            // The wait dialog is dismissed for every emitted value, including false.
            dismissDialog();
        });

        // Codes 0 and 10010 are handled the same way: a sticky DeleteDeviceEvent is posted so
        // later subscribers still receive it, and then the router is deleted locally. Any other
        // code only shows a failure message.
        viewModel.deleteServerDeviceData.observe(this, code -> {
            if (code == 0 ) {
                RxBus.getDefault().postSticky(new DeleteDeviceEvent(getString(R.string.setting_remove_successfully) + getString(R.string.setting_remove_tip_msg3)));
                viewModel.doDeleteRouterDevice();
            } else if (code == 10010) {
                RxBus.getDefault().postSticky(new DeleteDeviceEvent(getString(R.string.setting_remove_successfully) + getString(R.string.setting_remove_tip_msg3)));
                viewModel.doDeleteRouterDevice();
            } else {
                getHelper().showMessage(getString(R.string.comm_fail), 3);
            }
        });

        // On success the server record goes first, then the local list entry, both keyed by
        // deleteCameraUid held in the view model.
        viewModel.isRemoveCameraFinishData.observe(this, isFinish -> {
            LogUtils.iTag(TAG, "isRemoveCameraFinishData  isFinish=" + isFinish);
            dismissDialog();
            if (isFinish) {
                getHelper().showMessage(getString(R.string.setting_remove_successfully), 2);
                viewModel.deleteServerCamera(viewModel.deleteCameraUid);
                viewModel.removeCameraFromList(viewModel.deleteCameraUid);
            } else {
                getHelper().showMessage(getString(R.string.comm_fail), 3);
            }
        });

        // Any emitted value reports success and deletes the router locally.
        viewModel.isRemoveResetCameraFinishData.observe(this, isFinish -> {
            getHelper().showMessage(getString(R.string.setting_remove_successfully), 2);
            viewModel.doDeleteRouterDevice();
        });
        // A null name leaves the label unchanged, but the wait dialog is still dismissed.
        viewModel.updataRouterNameData.observe(this, str -> {
            if (str != null) {
                binding.tvDeviceName.setText(str);
            }
            dismissDialog();
        });

        // The success message needs both a pending restart and a finished login.
        // isWaitingForRestartOk is cleared only then, so a later event can still report success.
        // dissmissProgress also cancels the 120 s failure timeout.
        viewModel.isFinishRetartData.observe(this, aBoolean -> {
            if (viewModel.isWaitingForRestartOk) {
                if (viewModel.hasFinishLoginP4P) {
                    LogUtils.iTag(TAG, "isFinishRetartData hasFinishLoginP4P show  restart success");
                    getHelper().showMessage(getString(R.string.setting_restart_success), 2);
                    viewModel.isWaitingForRestartOk = false;
                }
            }
            dissmissProgress();
            dismissDialog();
        });

        // While a restart is pending, the wait dialog stays up until login finishes; otherwise it
        // is dismissed on every event.
        viewModel.reflashBtnStateData.observe(this, aBoolean -> {
            setAddBtnState(viewModel.hasFinishLoginP4P);
            checkAddBtnVisible();
            if (viewModel.isWaitingForRestartOk) {
                if (viewModel.hasFinishLoginP4P) {
                    dismissDialog();
                }
            } else {
                dismissDialog();
            }
        });
        viewModel.getDeviceSettingData.observe(this, aBoolean -> {
            initFirstSimCard("getDeviceSettingData");
        });
        // The row is reset to hidden first, so any early return leaves it hidden. It needs data, a
        // device with a non-empty ICCID that UbiaUtil.isUbiaCard accepts, and a plan that is not
        // is_LeftTime_Plan.
        viewModel.getCardServicesData.observe(this, data -> {
            binding.settingCardServiceRl.setVisibility(View.GONE);
            binding.cardServiceExpiryTv.setText(null);
            binding.cardServiceSubscribedTv.setVisibility(View.GONE);
            Device device = viewModel.currDevice;
            if (data == null || device == null
                    || device.deviceInfo == null
                    || TextUtils.isEmpty(device.deviceInfo.iccid)
                    || !UbiaUtil.isUbiaCard(device)
                    || device.deviceInfo.is_LeftTime_Plan) {
                return;
            }
            // If no service entry matches, expiredTime stays 0, the future-expiry test fails and
            // the row stays hidden.
            long expiredTime = 0;
            boolean isSubscribed = false;
            // An eSIM is matched by esim_eid and a physical card by iccid, and the loop stops at
            // the first match. It counts as subscribed only when the last auto_subscribe entry has
            // state "3_activated".
            if (device.deviceInfo.using_card_is_esim) {
                if (!TextUtils.isEmpty(device.deviceInfo.esim_eid) && data.esim_items != null) {
                    for (UbiaApiType_EsimService item : data.esim_items) {
                        if (item != null && device.deviceInfo.esim_eid.equals(item.esim_eid)) {
                            expiredTime = item.expired_utc;
                            UbiaApiType_CardSubscriptionChannelProduct lastSub = ListUtils.lastOrNull(item.auto_subscribe);
                            if (null != lastSub && "3_activated".equals(lastSub.state)) {
                                isSubscribed = true;
                            }
                            break;
                        }
                    }
                }
            } else {
                if (data.items != null) {
                    for (UbiaApiType_CardService item : data.items) {
                        if (item != null && device.deviceInfo.iccid.equals(item.iccid)) {
                            expiredTime = item.expired_utc;
                            UbiaApiType_CardSubscriptionChannelProduct lastSub = ListUtils.lastOrNull(item.auto_subscribe);
                            if (null != lastSub && "3_activated".equals(lastSub.state)) {
                                isSubscribed = true;
                            }
                            break;
                        }
                    }
                }
            }
            // expired_utc is in seconds, so the current time is divided by 1000 to compare and
            // expiredTime is multiplied back for formatting. Example: expired_utc 1000 against
            // 999000 ms (999 s) is shown; against 1000000 ms it is hidden. Dashes in the formatted
            // date become slashes.
            if (expiredTime > System.currentTimeMillis() / 1000) {
                String expiryUtx = DateUtil.formatToEventDateStyle(expiredTime * 1000L).replace("-", "/");
                binding.cardServiceExpiryTv.setText((isSubscribed
                                ? getString(R.string.setting_valid_through)
                                : getString(R.string.setting_expires))
                                + " " + expiryUtx);
                binding.cardServiceSubscribedTv.setVisibility(isSubscribed ? View.VISIBLE : View.GONE);
                binding.settingCardServiceRl.setVisibility(View.VISIBLE);
            }
        });

        // Runs on every login result, success or failure, and clears isFirstCreate.
        viewModel.isFinishLoginP4PData.observe(this, isFinish -> {
            LogUtils.iTag(TAG, "isFinishLoginP4PData  isFinish=" + isFinish + ".isFirstCreate=" + viewModel.isFirstCreate);

            viewModel.isFirstCreate = false;
            setAddBtnState(isFinish);
            checkAddBtnVisible();

            AdvancedSettings setting = viewModel.advancedSettings;
            // If the first-SIM capability is not known yet, advanced settings are requested;
            // otherwise the first-SIM row is refreshed now.
            if (!setting.capabilityFirstSim) {
                setting.getAdvancedSettings();
            } else {
                initFirstSimCard("initView");
            }

            initIccidInfo();
            dismissDialog();

            // At most one pending action replays, in this priority: delete camera, add camera,
            // OTA, switch SIM. The SIM switch also needs a successful login. delPosition is
            // checked against the list size before use.
            if (viewModel.isWaitDelCamera && viewModel.delPosition >= 0) {
                if (viewModel.delPosition < viewModel.relayCameraLists.size()) {
                    Device delItem = viewModel.relayCameraLists.get(viewModel.delPosition);
                    if (delItem != null) {
                        deleteCamera(delItem);
                    }
                }
            } else if (viewModel.isWaitAddCamera) {
                onClickAddCamera(null);
            } else if (viewModel.isNeedStartOTA) {
                viewModel.startGotoOtaPage();
            } else if (viewModel.isWaitSwitchSim && isFinish) {
                viewModel.gotoSwitchSimCard();
            }
            // The delete, add and OTA flags are reset whichever branch ran. isWaitSwitchSim is not
            // reset here; the cancel button of the connect-fail dialog clears it.
            viewModel.isWaitDelCamera = false;
            viewModel.isWaitAddCamera = false;
            viewModel.isNeedStartOTA = false;
            viewModel.delPosition = -1;
            // Boolean.TRUE.equals treats a null value as false.
            if (Boolean.TRUE.equals(isFinish)) {
                checkEsimUpdate();
            }
        });

        viewModel.showTipDialogData.observe(this, s -> {
            showTipDialog(s);
        });

        viewModel.isDefaultPwLoginFinishData.observe(this, isFinish -> {
            if (isFinish) {
                showRedoAddRouterDialog();
            }
        });
    }

    /**
     * Static forwarders to the private progress methods; progressDismissDialogRunnable and the
     * restart confirm lambda call them.
     */
    public static void dismissProgressOf(final AddevRelayRouterActivity owner) {
        owner.dissmissProgress();
    }

    public static void showRestartProgressOf(final AddevRelayRouterActivity owner) {
        owner.showRestartProgressDialog();
    }

    /**
     * Skipped while going to OTA. Otherwise a wait dialog is shown, dismissed at 4 s if login has
     * finished, and dismissed without condition at 8 s, so it lasts at most 8 s from this call.
     */
    private void checkDissmissWaitDialog() {
        if (!viewModel.isGotoOTA) {
            showWaitDialog(false);
            mUiHandler.postDelayed(() -> {
                if (viewModel.hasFinishLoginP4P) {
                    dismissDialog();
                }
            }, 4000);
            mUiHandler.postDelayed(() -> {
                dismissDialog();
            }, 8000);
        }
    }

    /**
     * Posted 120 s after the restart progress dialog opens. dissmissProgress removes it when a
     * restart result arrives in time; if it runs, the restart is reported as failed and both
     * dialogs close.
     */
    public Runnable progressDismissDialogRunnable = new Runnable() {
        @Override
        public void run() {
            // 超时未收到重启成功结果，提示重启失败
            LogUtils.iTag(TAG, "progressDismissDialogRunnable show failed ");
            getHelper().showMessage(getString(R.string.setting_restart_failed), 3);
            dismissDialog();
            dismissProgressOf(AddevRelayRouterActivity.this);
        }
    };

    public void OnClickUpdateOTA(View view) {
        if (!UbiaUtil.isDoubleClick()) {
            LogUtils.iTag(TAG, "update OTA click ");
            if (checkDeviceConnect(viewModel.DeviceConnect_UPDATE_OTA, null)) {
                viewModel.startGotoOtaPage();
            }
        }
    }

    /**
     * Toggles between 1 and 0: simFirst 1 becomes 0, any other value becomes 1. The new value goes
     * to the settings object, the bound observable and the device. Nothing happens when settings
     * are null.
     */
    public void simFirstOnClickCommand(View view) {
        AdvancedSettings setting = viewModel.advancedSettings;
        if (null == setting) return;
        int value = (setting.simFirst == 1) ? 0 : 1;
        setting.simFirst = value;
        viewModel.simFirst.set(value);
        viewModel.advancedSettings.setFirstUserSimCard(value);
    }

    @Override
    public void back(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        backToFinish();
    }

    /**
     * The view model releases the router connection before the activity finishes.
     */
    public void backToFinish() {
        viewModel.stopConnectAndRelease();
        this.finish();
    }


    /**
     * Versions are passed only after a finished login with device info present; the 4G firmware
     * version goes through DeviceUtil.getFullVersion under the key "wifi_version".
     */
    private void gotoRouterInfoPage() {
        Intent intent = new Intent();
        intent.setClass(this, AddevRelayRouterInfoActivity.class);
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", true);
        intent.putExtra("isRelayCamera", false);
        intent.putExtra("is_finish_p4p", viewModel.hasFinishLoginP4P);
        if (viewModel.hasFinishLoginP4P && viewModel.currDevice != null
                && viewModel.currDevice.deviceInfo != null) {
            intent.putExtra("ota_version", viewModel.currDevice.deviceInfo.firmwareVersion);
            intent.putExtra("wifi_version", DeviceUtil.getFullVersion(viewModel.currDevice.deviceInfo.fwVer4G));
        }
        startActivity(intent);
    }

    /**
     * 设置添加按钮的状态
     *
     * @param isEnable
     */
    private void setAddBtnState(boolean isEnable) {
        LogUtils.dTag(TAG, "setAddBtnState ,hasFinishLoginP4P=" + viewModel.hasFinishLoginP4P
                + ",isEnable=" + isEnable);
        binding.addBtnLine.setEnabled(isEnable);
    }

    /**
     * 子设备已满(4个)或非主人时隐藏添加按钮
     */
    private void checkAddBtnVisible() {
        LogUtils.dTag(TAG, "checkAddBtnVisible ,hasFinishLoginP4P=" + viewModel.hasFinishLoginP4P
                + ",camera size=" + viewModel.relayCameraLists.size()
                + ",isOwnerRouter=" + viewModel.isOwnerRouter
                + ",isFromRelayCam=" + viewModel.isFromRelayCam);
        List<Device> cameraList = viewModel.relayCameraLists;
        if ((cameraList != null && cameraList.size() >= 4) || !viewModel.isOwnerRouter) {
            binding.addBtnLine.setVisibility(View.GONE);
        } else {
            binding.addBtnLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns true only when the P4P login has finished, and the caller proceeds only then. If a
     * connection attempt is running and the device is connected, a wait dialog shows and a 5 s
     * recheck either resumes the action through doConnectOkAndGotoNext or shows the fail dialog.
     * Otherwise the fail dialog shows at once. Both paths return false.
     */
    private boolean checkDeviceConnect(int from, Device item) {
        LogUtils.iTag(TAG, "check DeviceConnect  " +
                "hasFinishLoginP4P= " + viewModel.hasFinishLoginP4P
                + ",isConnectSuccess=" + viewModel.currDevice.isConnectSuccess()
                + ",onConnectingP4P=" + viewModel.onConnectingP4P
                + ",currDevice isConnected=" + viewModel.currDevice.isConnected()
                + ",from=" + from);

        // 路由器信息 --> 1，删子设备 --> 2，重启 --> 3，OTA升级 --> 4，添加子设备 --> 5，切换SIM卡 --> 6
        if (!viewModel.hasFinishLoginP4P) {
            if (viewModel.onConnectingP4P && viewModel.currDevice.isConnected()) {
                showWaitDialog(false);
                mUiHandler.postDelayed(() -> {
                    dismissDialog();
                    if (!viewModel.hasFinishLoginP4P) {
                        showConnectRouterFailDialog(from, item);
                    } else {
                        doConnectOkAndGotoNext(from, item);
                    }
                }, 5000);
                return false;
            } else {
                showConnectRouterFailDialog(from, item);
                return false;
            }
        }
        return true;
    }

    /**
     * Dispatches on the same codes checkDeviceConnect received; item is used only by the delete
     * branch, and an unknown code just dismisses the wait dialog.
     */
    private void doConnectOkAndGotoNext(int from, Device item) {
        dismissDialog();
        if (from == viewModel.DeviceConnect_GOTO_ROUTER_INFO) {
            gotoRouterInfoPage();
        } else if (from == viewModel.DeviceConnect_DELETE_CAMERA) {
            deleteCamera(item);
        } else if (from == viewModel.DeviceConnect_UPDATE_OTA) {
            viewModel.startGotoOtaPage();
        } else if (from == viewModel.DeviceConnect_Restart) {
            showRestartDialog();
        } else if (from == viewModel.DeviceConnect_Add_Camera) {
            onClickAddCamera(null);
        } else if (from == viewModel.DeviceConnect_Switch_SimCard) {
            viewModel.gotoSwitchSimCard();
        }
    }

    /**
     * Cancel clears isWaitSwitchSim so a later login does not open the SIM switch. Retry shows a
     * wait dialog. If a connection attempt is already running, it rechecks after 2 s and either
     * resumes the action or restarts the connection; otherwise it restarts at once.
     * connectP4PTimes is reset to 1 before each retryConnectP4P.
     */
    private void showConnectRouterFailDialog(int from, Device item) {
        if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
            showComfirmDialog.dismiss();
        }
        showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this,
                null,
                getString(R.string.add_failed_to_connect_to_device),
                getString(R.string.comm_cancel),
                getString(R.string.comm_retry),
                view -> {
                    viewModel.isWaitSwitchSim = false;
                    showComfirmDialog.dismiss();
                }, view -> {
                    showWaitDialog(false);
                    if (viewModel.onConnectingP4P) {
                        mUiHandler.postDelayed(() -> {
                            if (!viewModel.hasFinishLoginP4P) {
                                viewModel.connectP4PTimes = 1;
                                viewModel.retryConnectP4P(false);
                            } else {
                                doConnectOkAndGotoNext(from, item);
                            }
                        }, 2000);
                    } else {
                        viewModel.connectP4PTimes = 1;
                        viewModel.retryConnectP4P(false);
                    }
                });
    }


    /**
     * Shown for cameras that isCameraBelongFactoryRouter reports as bound to the router; it has
     * only an OK button.
     */
    private void showCameraCannotRemoveDialog() {
        if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
            showComfirmDialog.dismiss();
        }

        showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this,
                null,
                getString(cn.sylato.UBell.R.string.add_relay_the_camera_in_the_relay_station),
                null,
                getString(R.string.comm_ok),
                null,
                view -> {
                    showComfirmDialog.dismiss();
                });
    }

    /**
     * A null device only closes any open dialog. Bound cameras are refused before the connection
     * check, so no login wait happens for them.
     */
    public void deleteCamera(final Device information) {
        if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
            showComfirmDialog.dismiss();
        }
        if (information != null) {
            if (viewModel.isCameraBelongFactoryRouter(information.getUid())) {
                showCameraCannotRemoveDialog();
                return;
            }
            if (!checkDeviceConnect(viewModel.DeviceConnect_DELETE_CAMERA, information)) {
                return;
            }
            String title = getString(R.string.setting_remove_tip_title);
            // Falls back to the generic title when the camera has no nickname.
            if (information.deviceInfo.nickName != null) {
                title = String.format(getString(R.string.setting_relaycamera_remove), information.deviceInfo.nickName);
            }
            showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this,
                    title,
                    getString(R.string.setting_relaycamera_removetip),
                    getString(R.string.comm_cancel),
                    getString(R.string.setting_remove),
                    null,
                    view -> {
                        showComfirmDialog.dismiss();
                        // On true, the wait dialog stays until isRemoveCameraFinishData reports;
                        // on false, failure is shown at once.
                        if (viewModel.removeRouterCamera(information.getUid())) {
                            showWaitDialog();
                        } else {
                            getHelper().showMessage(getString(R.string.comm_fail), 3);
                        }
                    });
        }
    }

    /**
     * Also called with a null view when a pending add replays after login, so the double-click
     * guard still applies to it.
     */
    public void onClickAddCamera(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        LogUtils.dTag(TAG, "....onClickAddCamera ,hasFinishLoginP4P=" + viewModel.hasFinishLoginP4P
                + ",isOnlineAndNofull=" + viewModel.isOnlineAndNofull);
        if (checkDeviceConnect(viewModel.DeviceConnect_Add_Camera, null)) {
            // Opens the add flow as a relay-camera add from router settings, skipping the QR step,
            // and passes the router uid.
            ARouter.getInstance().build("/device/ready")
                    .withBoolean("isAddRelayCamera", true)
                    .withBoolean("isFromRelayRouterSettings", true)
                    .withBoolean("isAddCameraNeedToQr", false)
                    .withString("uid", viewModel.selectUidStr)
                    .navigation(this);
        }
    }

    //跳转到路由器信息页面
    public void onClickRelayInfo(View view) {
        if (!UbiaUtil.isDoubleClick()) {
            LogUtils.iTag(TAG, "onClick RelayInfo  ");
            if (checkDeviceConnect(viewModel.DeviceConnect_GOTO_ROUTER_INFO, null)) {
                gotoRouterInfoPage();
            }
        }
    }

    // 跳转到添加下个界面：inputname页面
    public void onClickNext(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, AddevInfoNameActivity.class);
        // uid and result are forwarded only when non-empty. is4G is always sent as true, whatever
        // viewModel.is4G holds.
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        if (!TextUtils.isEmpty(viewModel.scanResultString)) {
            intent.putExtra("result", viewModel.scanResultString);
        }
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("is4G", true);
        intent.putExtra("isBle", viewModel.isBle);

        startActivity(intent);
    }

    //删除路由器
    public void onClickRemoveRouter(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
            showComfirmDialog.dismiss();
        }

        // Confirming only starts the server deletion; the deleteServerDeviceData observer handles
        // the result code.
        showComfirmDialog = DialogUtil.getInstance()
                .showCommTipDialog(this,
                        getString(R.string.setting_remove_tip_title),
                        getString(R.string.setting_relaydevice_removetip),
                        getString(R.string.comm_cancel),
                        getString(R.string.setting_remove),
                        null,
                        view1 -> {
                            showComfirmDialog.dismiss();
                            viewModel.deleteServerDevice();
                        }, 3);

    }

    //重启设备
    public void onClickRestart(View view) {
        if (!UbiaUtil.isDoubleClick()) {
            if (checkDeviceConnect(viewModel.DeviceConnect_Restart, null)) {
                showRestartDialog();
            }
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch. ColorDrawable(0) makes the
     * window background fully transparent.
     */
    private void showRestartProgressDialog() {
        LogUtils.iTag(TAG, "showRestartProgressDialog start");
        if (restartProgressDialog == null) {
            restartProgressDialog = new Dialog(this);
            restartProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            restartProgressDialog.setContentView(cn.sylato.mvvm.R.layout.dialog_progress_loading);
        }
        restartProgressDialog.setCanceledOnTouchOutside(false);
        restartProgressDialog.setCancelable(false);
        TextView textView = (TextView) restartProgressDialog.findViewById(cn.sylato.mvvm.R.id.loading_text);
        textView.setText(R.string.setting_restart_wait);
        restartProgressDialog.show();
        Window window = restartProgressDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Any earlier timeout is removed before the new one is posted, so only one 120 s failure
        // timeout is pending.
        mUiHandler.removeCallbacks(progressDismissDialogRunnable);
        mUiHandler.postDelayed(progressDismissDialogRunnable, 120000);
    }

    private void showRestartDialog() {
        if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
            showComfirmDialog.dismiss();
        }

        showComfirmDialog = DialogUtil.getInstance()
                .showCommTipDialog(this,
                        getString(R.string.setting_are_you_sure_restart_device),
                        getString(R.string.setting_after_restart_please_use_again),
                        getString(R.string.comm_cancel),
                        getString(R.string.setting_restart),
                        null,
                        view -> {
                            // The progress dialog and its timeout start before restartRouter is
                            // called, so a quick result can still cancel them.
                            showComfirmDialog.dismiss();
                            showRestartProgressOf(this);
                            viewModel.restartRouter();
                        }, 3);
    }

    @Override
    public void onBackPressed() {
        // Releases the connection before super.onBackPressed finishes the activity.
        backToFinish();
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name label is refreshed from zjInfo on every resume, not only in initView.
        Device device = viewModel.currDevice;
        if (device != null
                && device.isZjDevice
                && device.zjInfo != null) {
            binding.tvDeviceName.setText(device.zjInfo.getRouter_device_name());
        }

        checkDissmissWaitDialog();
        // Posted so it runs after onResume returns, when the lifecycle reports RESUMED. A direct
        // call here would still see STARTED, and the check would return early.
        mUiHandler.post(() -> {
            checkEsimUpdate();
        });
    }


    private void checkEsimUpdate() {
        // The prompt is skipped unless resumed, logged in, not retrying with the default password,
        // and not already showing.
        boolean resumed = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        boolean dialogShowing = esimUpdateDialog != null && esimUpdateDialog.isShowing();
        String uid = viewModel.currDevice == null ? null : viewModel.currDevice.getUid();
        LogUtils.dTag(TAG, "[RelayEsim] settings_check uid=" + uid
                + ", resumed=" + resumed
                + ", p4pLoginFinished=" + viewModel.hasFinishLoginP4P
                + ", defaultPasswordRetry=" + viewModel.isTryDefaultPwLogin
                + ", dialogShowing=" + dialogShowing);
        if (!resumed
                || !viewModel.hasFinishLoginP4P
                || viewModel.isTryDefaultPwLogin
                || dialogShowing) {
            return;
        }
        boolean bleConnectionFailed = getIntent().getBooleanExtra("esim_ble_connection_failed", false);
        boolean requestedShowUpdatePrompt = getIntent().getBooleanExtra("esim_update_prompt_requested", false);
        LogUtils.dTag(TAG, "[RelayEsim] settings_prompt uid=" + uid
                + ", updatePromptRequested=" + requestedShowUpdatePrompt
                + ", bleConnectionFailed=" + bleConnectionFailed);
        esimUpdateDialog = EsimP4pUpdatePrompt.showForRelay(
                this,
                viewModel.currDevice,
                isHasBluetoothPermission(),
                bleConnectionFailed,
                requestedShowUpdatePrompt);
        // The request extra is removed once a prompt is actually showing, so a requested prompt is
        // consumed once. The BLE-failure extra is kept.
        if (esimUpdateDialog != null && esimUpdateDialog.isShowing()) {
            getIntent().removeExtra("esim_update_prompt_requested");
            if (requestedShowUpdatePrompt) {
                LogUtils.iTag(TAG, "[RelayEsim] settings_request_consumed uid=" + uid);
            }
        }
    }

    /**
     * The timeout is removed only when the dialog is showing. Any exception from dismiss is caught
     * and printed.
     */
    private void dissmissProgress() {
        try {
            if (restartProgressDialog != null && restartProgressDialog.isShowing()) {
                if (progressDismissDialogRunnable != null) {
                    mUiHandler.removeCallbacks(progressDismissDialogRunnable);
                }
                restartProgressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The eSIM prompt is dismissed before super.onDestroy. Clearing the handler afterwards
        // stops the delayed dismissals and the restart timeout from running on a destroyed
        // activity.
        if (esimUpdateDialog != null) {
            esimUpdateDialog.dismiss();
        }
        super.onDestroy();
        if (viewModel.currDevice != null) {
            viewModel.currDevice.stopClient();
        }
        mUiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public AddevRelayRouterViewModel initViewModel() {
        return ViewModelProviders.of(this,
                DeviceViewModelFactory.getInstance(getApplication())).get(AddevRelayRouterViewModel.class);
    }


    private void showTipDialog(String tip) {
        if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
            showComfirmDialog.dismiss();
        }

        showComfirmDialog = DialogUtil.getInstance()
                .showCommTipDialog(this,
                        tip,
                        getString(R.string.comm_got_it),
                        null);
    }

    /**
     * OK stores this uid in AddevConfig; the next time this screen opens for the same uid,
     * initExralData uses it to set isFromStatingAdd. The connection is then released and the app
     * goes to the main screen.
     */
    private void showRedoAddRouterDialog() {
        if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
            showComfirmDialog.dismiss();
        }
        showComfirmDialog = DialogUtil.getInstance()
                .showCommTipDialog(this,
                        null,
                        getString(R.string.main_the_relay_station_has_been_repaired),
                        null,
                        getString(R.string.comm_ok),
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AddevConfig.get().isNeedRouterWaitUid = viewModel.selectUidStr;
                                viewModel.stopConnectAndRelease();
                                gotoMain();
                            }
                        });
    }

    /**
     * 初始化SimCard数据
     *
     * @param tag
     */
    private void initFirstSimCard(String tag) {
        LogUtils.dTag(TAG, tag + " initFirstSimCard");
        boolean isShow = false;
        if (viewModel.advancedSettings != null
                && viewModel.currDevice != null
                && viewModel.currDevice.deviceInfo != null
                && viewModel.advancedSettings.capabilityFirstSim) {
            isShow = viewModel.currDevice.deviceInfo.sim_index != 1;
        }
        viewModel.firstSimCardVisibility.set(isShow ? View.VISIBLE : View.GONE);
        viewModel.simFirst.set(viewModel.advancedSettings != null ? viewModel.advancedSettings.simFirst : 0);
    }

    /**
     * The 4G row needs a non-empty identifier for the card type in use: EID for an eSIM, ICCID
     * otherwise.
     */
    private void initIccidInfo() {
        if (viewModel.currDevice != null
                && viewModel.currDevice.deviceInfo != null
                && (viewModel.currDevice.deviceInfo.using_card_is_esim
                ? !StringUtils.isEmpty(viewModel.currDevice.deviceInfo.esim_eid)
                : !StringUtils.isEmpty(viewModel.currDevice.deviceInfo.iccid))) {
            binding.setting4gRl.setVisibility(View.VISIBLE);
        } else {
            binding.setting4gRl.setVisibility(View.GONE);
        }
        Device device = viewModel.currDevice;
        if (device != null) {
            boolean isEsim = device.deviceInfo.using_card_is_esim;
            String eid = device.deviceInfo.esim_eid;
            LogUtils.dTag(TAG, "....  initIccidInfo isEsim=" + isEsim + "， eid=" + eid + ",iccid=" + viewModel.currDevice.deviceInfo.iccid + ",is_owner="+viewModel.currDevice.deviceInfo.owner);
            // An eSIM with an EID shows the flow row with the EID. Otherwise the ICCID is shown
            // when present, and the flow row is hidden only when it is empty; in that branch its
            // visibility is not set to visible here.
            if (isEsim && !StringUtils.isEmpty(eid)) {
                binding.settingFlowRl.setVisibility(View.VISIBLE);
                binding.tvShowIccid.setText(eid);
                binding.tvTitleIccid.setText(getString(R.string.pay_eid));
            } else {
                binding.tvTitleIccid.setText(getString(R.string.main_iccid));
                if (!StringUtils.isEmpty(viewModel.currDevice.deviceInfo.iccid)) {
                    binding.tvShowIccid.setText(viewModel.currDevice.deviceInfo.iccid);
                } else {
                    binding.settingFlowRl.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //流量查询
    public void onClickSettingFlow(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        // The ICCID is passed even when the active card is an eSIM.
        ARouter.getInstance().build("/pay/query/flow")
                .withString("uid", viewModel.selectUidStr)
                .withString("iccid", viewModel.currDevice.deviceInfo.iccid)
                .navigation();
    }

    //分享
    public void onClickSettingShare(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        ARouter.getInstance().build("/main/Share")
                .withString("uid", viewModel.selectUidStr)
                .navigation();
    }

    //切换SIM卡
    public void onClickSettingSwitchCard(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }

        // When login is not ready, isWaitSwitchSim is set so the login-finished observer opens the
        // SIM switch after a successful login.
        if (checkDeviceConnect(viewModel.DeviceConnect_Switch_SimCard, null)) {
            viewModel.gotoSwitchSimCard();
        } else {
            viewModel.isWaitSwitchSim = true;
        }
    }
}
