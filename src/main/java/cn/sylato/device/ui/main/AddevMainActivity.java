/*
 * Runs the add-device discovery screen: it lists devices reported over RxBus as BleDialogEventBus
 * events, keeps that list pruned by expiry timers, and turns a chosen entry into navigation to the
 * next add step. Before any scan or add, it checks Bluetooth permission, adapter state and (below
 * Android S) location, and shows a prompt view while any of them is missing. Adding a GATT device
 * first runs a timed BleDeviceInfoTask precheck, then an optional eSIM region interception, then a
 * BleAddStatePolicy verdict that either opens a dialog or query, or routes to the naming, relay
 * QR, fail-check, APN, pay or eSIM pages. State is shared through the view model's fields and the
 * static fields of BleManager. Lifecycle order matters: onResume starts at most one scan per
 * resume, onPause drops pending timers, and onStop cancels any running precheck.
 */
package cn.sylato.device.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.callback.IClickPositionListener;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ble.task.BleDeviceInfoTask;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.local.LocalDeviceDataStore;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.CaptureActivity;
import cn.sylato.device.ui.adapter.BleDeviceListAdapter;
import cn.sylato.device.ui.apn.ApnInfoActivity;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.config.AddevCheckFourActivity;
import cn.sylato.device.ui.config.AddevCheckWifiActivity;
import cn.sylato.device.ui.config.AddevGuideUidActivity;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.device.ui.config.AddevResetActivity;
import cn.sylato.device.ui.redcard.AddevRedTeaActivity;
import cn.sylato.device.ui.relay.AddevRelayQrCodeActivity;
import cn.sylato.device.util.BleAddStatePolicy;
import cn.sylato.device.util.EsimRegionAddInterceptor;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.device.util.SetupDialogUtil;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleDialogEventBus;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.RelayDeviceListAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.eldania.uboxpro.databinding.AddevMainBleDiscoverBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * ARouter opens this screen by this path. Intent extras read in initExtraData decide whether it
 * adds any device or only relay cameras for one router.
 */
@Route(path = "/device/main")
public class AddevMainActivity extends BaseDevActivity<AddevMainBleDiscoverBinding, AddevMainViewModel> {
    /**
     * The hex hash code lets log lines from two live instances of this screen be told apart.
     */
    private final String TAG = "AddevMainAct@" + Integer.toHexString(hashCode());
    /**
     * Bundle keys for the three permission flags saved in onSaveInstanceState and read back at the
     * end of onCreate.
     */
    private static final String STATE_BT_INITIAL_REQUEST = "bt_initial_request";
    private static final String STATE_BT_SETTINGS_RETURN = "bt_settings_return";
    private static final String STATE_BT_REQUEST_IN_FLIGHT = "bt_request_in_flight";
    private final int VAL_MAX_COUNT = 2;
    /**
     * This flag and the next two are cached results. updateBluetoothAvailability overwrites all
     * three before they are used to decide readiness or which prompt to show.
     */
    private boolean isBlueOpen = true; //蓝牙是否打开
    private boolean isHasBluePermission = true;//蓝牙权限是否开启
    private boolean isLocationOpen = true;//位置信息是否打开
    /**
     * Starts from the "isDenieLocaion" intent extra. Below Android S it is set from the permission
     * result, and it is cleared once a scan starts. Here it only appears in log lines.
     */
    public boolean isDenieLocationRequest = false;//蓝牙或位置信息是否被拒绝
    private Dialog tipsDialog;
    private Dialog sellectTypeDialog;
    /**
     * One-shot guard for the automatic permission prompt. It is cleared when the prompt is
     * attempted, when a request is sent and when a result arrives. After recreation it is restored
     * with a default of false, so the prompt does not repeat unless it was still pending.
     */
    private boolean needRequestPermission = true;//是否需要请求权限——只请求一次
    /**
     * Posted 300 ms after resuming from the app-details settings screen. onPause and
     * onClickBlueSettings remove it so that a stale recovery never runs.
     */
    private final Runnable bluetoothSettingsRecovery = this::recoverBluetoothPermissionsAfterSettings;
    /**
     * Set just before the app-details settings screen opens. onResume uses it to choose delayed
     * recovery instead of the automatic prompt.
     */
    private boolean returningFromBluetoothPermissionSettings;
    /**
     * True between ActivityCompat.requestPermissions and onRequestPermissionsResult. Readiness
     * checks, scan start, the settings click and the recovery runnable all back off while it is
     * set, so requests never overlap.
     */
    private boolean bluetoothPermissionRequestInFlight;
    /**
     * Limits initBleAndScan to one call per resume. onPause, Bluetooth ON/OFF broadcasts and any
     * check that finds Bluetooth not ready reset it.
     */
    private boolean bleScanStartedThisResume;
    /**
     * Each precheck captures the value after incrementing it; cancelAddPrecheck increments it
     * again. Example: a precheck starts with generation 1, the user cancels so it becomes 2, and
     * the late callback sees 1 != 2 and does nothing.
     */
    private int addPrecheckGeneration;
    private boolean addPrecheckRunning;
    private BleDeviceInfoTask addPrecheckTask;
    /**
     * Passed to BleDeviceInfoTask as its wait limit and written to the precheck start log.
     */
    private static final long BLE_ADD_PRECHECK_TIMEOUT_MS = 8000L;
    /**
     * Decides whether an eSIM device should detour through a region query page before the state
     * check. Its isRunning() also blocks a new add while it is busy.
     */
    private final EsimRegionAddInterceptor addRegionInterceptor = new EsimRegionAddInterceptor();
    private Dialog routerListDialog, showBleTipDialog;
    //路由器适配器
    private RelayDeviceListAdapter routerAdapter;
    /**
     * Kept so the adapter observer and updateRouterRecyclerViewHeight can resize the list after
     * the dialog is built.
     */
    private RecyclerView mRouterListRecyclerView;
    /**
     * Item count seen by the previous height update. A width change is applied only when the count
     * moves to or from exactly one.
     */
    private int routerLastCount = 0;
    @SuppressLint({})
    private Handler myUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RECHECK_BLUE_PERMISSION) {
                if (isOnActive) {
                    recheckBluetoothPermission();
                    refalshDeviceListView();
                }
            }
            super.handleMessage(msg);
        }
    };
    private BleDeviceListAdapter mDevicesListAdapter;

    /**
     * stopPageTimeCount holds SystemClock.elapsedRealtime() at onStop (0 means never stopped).
     * TIME_COUNT_NEED_CLEAR is 1000*15*60 = 900000 ms, so a stop longer than 15 minutes forces a
     * BLE re-init on the next scan.
     */
    private long stopPageTimeCount = 0, TIME_COUNT_NEED_CLEAR = 1000 * 15 * 60;
    /**
     * Handle to the BleDialogEventBus subscription. It is added to RxSubscriptions on creation and
     * removed in onDestroy.
     */
    private Disposable mSubscripBleFind;
    /**
     * Reposted by refalshDeviceListView for the earliest device expiry, so stale entries leave the
     * list even when no new event arrives.
     */
    private final Runnable expireBleDevices = this::refalshDeviceListView;

    /**
     * Called from onResume only when not returning from app settings. It tries at most once, and
     * if the needed permissions are already granted it only spends the one-shot flag.
     */
    private void autoRequestBtPermission() {
        if (!needRequestPermission || bluetoothPermissionRequestInFlight) return;
        needRequestPermission = false;
        if (hasRequiredBluetoothPermissions()) {
            return;
        }
        requestMissingBluetoothPermissions();
    }

    @Override
    public AddevMainViewModel initViewModel() {
        return ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(AddevMainViewModel.class);
    }

    /**
     * Entry point for the add button. It rejects the click when Bluetooth is not ready, the device
     * has no info or UID, or a precheck or interception is already running. Non-GATT devices go
     * straight to the routing overload. GATT devices first have their UID and SIM data read over
     * BLE.
     */
    private void gotoSetDeviceInfo(Device selBleDevice) {
        if (!ensureBluetoothReady()) {
            return;
        }
        if (null == selBleDevice || null == selBleDevice.deviceInfo || TextUtils.isEmpty(selBleDevice.getUid())) {
            return;
        }
        if (addPrecheckRunning || addRegionInterceptor.isRunning()) {
            return;
        }
        // Starts a new add attempt and reports the selection before any branch, so both the GATT
        // and non-GATT paths are counted.
        UserManager.getInstance().startAddAttempt();
        ReportAliUtil.getInstance().reportBleDeviceSelected(selBleDevice, "ble_search_list");
        // Passing false lets the region interceptor run. Passing true skips it, which is how the
        // fallback and retry paths avoid a second interception.
        if (selBleDevice.bleType != Device.BLE_TYPE_GATT) {// 不是蓝牙类型的设备
            gotoSetDeviceInfo(selBleDevice, false);
        } else {
            //蓝牙类型的设备点击后，先建立连接，获取设备的UID,再跳到配置页面
            viewModel.removeBleGetInfoMsg();
            viewModel.selBleDevice = selBleDevice;
            addPrecheckRunning = true;
            int generation = ++addPrecheckGeneration;
            showWaitDialog(0, null, () -> cancelAddPrecheck());
            LogUtils.iTag(TAG, "add BLE precheck start, uid=" + selBleDevice.getUid()
                    + ",waitMs=" + BLE_ADD_PRECHECK_TIMEOUT_MS);
            addPrecheckTask = new BleDeviceInfoTask(this, selBleDevice, false,
                    BLE_ADD_PRECHECK_TIMEOUT_MS, true, result -> {
                        // Drops results from a cancelled or superseded precheck, and results that
                        // arrive after the activity stopped running.
                        if (generation != addPrecheckGeneration || !isActivityRunning) {
                            return;
                        }
                        addPrecheckRunning = false;
                        addPrecheckTask = null;
                        dismissWaitDialog();
                        LogUtils.iTag(TAG, "add BLE precheck result, uid=" + selBleDevice.getUid()
                                + ",success=" + result.isSuccess()
                                + ",error=" + result.getErrorCode());
                        if (result.isSuccess()) {
                            BleDeviceInfoDataEvent event = result.getData();
                            // Copies the fields read over BLE onto the device before routing. The
                            // SIM slot mapping turns sim_index 1 into sim_slot_id 2 and any other
                            // index into 1; for example, sim_index 0 gives slot 1.
                            selBleDevice.setUid(event.getUid());
                            selBleDevice.deviceInfo.iccid = event.getIccid();
                            selBleDevice.deviceInfo.subiccid = event.getUser_iccid();
                            selBleDevice.deviceInfo.sim_slot_id = event.getSim_index() == 1 ? 2 : 1;
                            selBleDevice.deviceInfo.sim_error_code = event.getSim_error_code();
                            // Success keeps region interception enabled and hands the BLE event to
                            // the interceptor.
                            gotoSetDeviceInfo(selBleDevice, false, event);
                            return;
                        }
                        // When the precheck fails but the device qualifies for the eSIM region
                        // flow and the phone's country is supported, the interceptor's page opens
                        // directly and normal routing stops here.
                        if (EsimRegionAddInterceptor.isEligible(selBleDevice)
                                && EsimRegionAddInterceptor.isSupportedPhoneCountry(AddevMainActivity.this)) {
                            LogUtils.iTag(TAG, "[EsimRegionAdd] precheck failed, query in middle page, uid="
                                    + selBleDevice.getUid()
                                    + ",netStatus=" + selBleDevice.deviceInfo.net_status
                                    + ",error=" + result.getErrorCode());
                            EsimRegionAddInterceptor.open(AddevMainActivity.this, selBleDevice,
                                    "form_discovery_page", null);
                            return;
                        }
                        // Any other failure still continues into routing, with interception
                        // skipped.
                        gotoSetDeviceInfo(selBleDevice, true);
                    });
            // Starts the task only after addPrecheckTask is assigned, so cancelAddPrecheck can
            // reach it even if the callback is fast.
            addPrecheckTask.start();
        }
    }

    /**
     * Called by the wait dialog's cancel action and by onStop. Bumping the generation first makes
     * any callback still in flight ignore itself. With no task running, it only bumps the counter
     * and dismisses the wait dialog.
     */
    private void cancelAddPrecheck() {
        addPrecheckGeneration++;
        addPrecheckRunning = false;
        if (addPrecheckTask != null) {
            addPrecheckTask.cancel();
            addPrecheckTask = null;
        }
        dismissWaitDialog();
    }

    /**
     * Routing without a BLE info event, used by the non-GATT path, the precheck fallback and the
     * interceptor's retry callback.
     */
    private void gotoSetDeviceInfo(Device selBleDevice, boolean allowRegionInterception) {
        gotoSetDeviceInfo(selBleDevice, allowRegionInterception, null);
    }

    /**
     * Saves the device locally and publishes it through BleManager's static fields. Unless the
     * interceptor takes over, it then maps checkDeviceStateOk's verdict to the fail-check page, to
     * nothing (a dialog or query was already started), or to checkTypeAndGotoInfo.
     */
    private void gotoSetDeviceInfo(Device currDevice, boolean allowRegionInterception,
                                   BleDeviceInfoDataEvent bleInfoEvent) {
        int state_check = 0;
        if (null == currDevice || null == currDevice.deviceInfo || TextUtils.isEmpty(currDevice.getUid())) {
            return;
        }
        if (!ensureBluetoothReady()) {
            return;
        }
        LogUtils.iTag(TAG, "[EsimRegionAdd] gotoSetDeviceInfo, uid=" + currDevice.getUid()
                + ",regionChecked=" + allowRegionInterception);
        if (null != currDevice.deviceInfo) {
            LocalDeviceDataStore.saveBleDevice(this, currDevice);
            if (currDevice.getUid().length() > 6) {
                // Stores at most the first 6 UID characters. For example, "ABCDEF123456" gives
                // "ABCDEF", while a 4-character UID is stored whole.
                BleManager.currUidPrefix = currDevice.getUid().substring(0, 6);
            } else {
                BleManager.currUidPrefix = currDevice.getUid();
            }
            BleManager.currDevice = currDevice;
            BleManager.isBle = true;
            viewModel.removeBleGetInfoMsg();
            // intercept() returns true when it takes over the flow. Its callbacks retry this
            // method with interception skipped, show a wait dialog whose cancel cancels the
            // interceptor, and dismiss that dialog.
            if (allowRegionInterception || !addRegionInterceptor.intercept(this, this, currDevice,
                    "form_discovery_page",
                    () -> gotoSetDeviceInfo(currDevice, true),
                    () -> showWaitDialog(0, null, () -> addRegionInterceptor.cancel("user_cancel_loading")),
                    this::dismissDialog, bleInfoEvent)) {
                // 0 means no listed policy action matched, 1 means continue, and 2 means
                // checkDeviceStateOk already opened a dialog or started a query.
                state_check = checkDeviceStateOk(currDevice);
                if (state_check == 0) {//存在非法的情形直接提示并阻收
                    LogUtils.iTag(TAG,  " check DeviceStateOk gotoBleFailCheck, uid：" + currDevice.getUid()
                            + ", is4G =" + currDevice.deviceInfo.is4GDevice + ",bleType=" + currDevice.bleType
                            + ",net_status=" + currDevice.deviceInfo.net_status + ",state_check=" +state_check);
                    gotoBleFailCheck(currDevice);
                } else if (state_check == 2) {
                    LogUtils.iTag(TAG,  " check DeviceStateOk 已弹窗 ,click uid：" + currDevice.getUid()
                            + ", is4G =" + currDevice.deviceInfo.is4GDevice + ",bleType=" + currDevice.bleType
                            + ",net_status=" + currDevice.deviceInfo.net_status + ",state_check=" +state_check);
                } else {
                    ReportAliUtil.getInstance().reportEntryFromDevice("ble_search_list",
                            "ble_add", currDevice, "ble");
                    checkTypeAndGotoInfo(currDevice);
                }
            }
        }
    }

    /**
     * Picks the next page by device type: type 100 goes to the relay naming page, relay cameras
     * need an online router, and everything else opens AddevInfoNameActivity with the UID, 4G and
     * BLE flags.
     */
    private void checkTypeAndGotoInfo(Device currDevice) {
        if (currDevice != null && currDevice.deviceInfo != null) {
            if (currDevice.deviceInfo.deviceType == 100) {
                gotoAddRelayInfoNamePage(currDevice);
            } else if (DeviceUtil.isRelayCamera(currDevice.deviceInfo.deviceType)) { //相机分支
                // Any earlier tip is closed first, so the empty-router tip below never stacks on
                // top of another dialog.
                if (null != tipsDialog && tipsDialog.isShowing()) {
                    tipsDialog.dismiss();
                }

                // Rebuilds relayDeviceListsOnline for this camera before the empty check, so the
                // check sees only routers that can take it.
                checkOnlineRouterInList(currDevice);

                if (null == viewModel.relayDeviceListsOnline || viewModel.relayDeviceListsOnline.isEmpty()) {
                    tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, getString(R.string.add_repeater_empty),
                            getString(R.string.comm_ok), t -> tipsDialog.dismiss());

                    return;
                }

                //扫码
                if (viewModel.isAddRouterCamera && !TextUtils.isEmpty(viewModel.routerUid)) {
                    gotoAddRelayQRCodePage(currDevice, viewModel.routerUid);
                } else {
                    showChoiseRouterDialog(currDevice);
                }
            } else {
                ReportAliUtil.getInstance().reportBleAddAlready(currDevice, "ble_search_list");
                //主机分支
                Intent intent = new Intent();
                intent.setClass(this, AddevInfoNameActivity.class);
                LogUtils.dTag(TAG,  "goto SetDeviceInfo " + " click uid：" + currDevice.getUid()
                        + ", is4G =" + currDevice.deviceInfo.is4GDevice + ",bleType=" + currDevice.bleType
                        + ",net_status=" + currDevice.deviceInfo.net_status);
                intent.putExtra("is4G", currDevice.deviceInfo.is4GDevice);
                intent.putExtra("isBle", true);
                intent.putExtra("uid", currDevice.getUid());
                // A shape_id that does not parse as an integer is ignored by the catch, and only
                // positive values are passed on as "shepe_id".
                if (!TextUtils.isEmpty(currDevice.deviceInfo.shape_id)) {
                    try {
                        int shepid = Integer.parseInt(currDevice.deviceInfo.shape_id);
                        if (shepid > 0) {
                            intent.putExtra("shepe_id", shepid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                startActivity(intent);
            }
        } else {
            LogUtils.eTag(TAG, "goto SetDeviceInfo failed device ==null ");
        }
    }

    /**
     * Shown when the eSIM pull query returns data. Cancel opens the fail-check page, and update
     * opens the eSIM card page in update mode.
     */
    public void showEsimUpdataDialog(RedTeaCardPullEvent data, Device device) {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.main_the_esim_service_number_has_expired2), getString(R.string.comm_cancel), getString(R.string.main_update), v -> {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
            }
            gotoBleFailCheck(device);
        }, v1 -> {
            gotoRedcardPage(data, device, true);
        });
    }

    /**
     * Opens the relay camera QR page for the given router. The BLE add event is reported before
     * navigation, and a positive shape_id is passed on when it parses.
     */
    private void gotoAddRelayQRCodePage(Device currDevice, String routerUid) {
        if (currDevice == null || routerUid == null) {
            return;
        }
        ReportAliUtil.getInstance().reportBleAddAlready(currDevice, "ble_search_list");
        Intent intent = new Intent();
        intent.setClass(this, AddevRelayQrCodeActivity.class);
        intent.putExtra("uid", currDevice.getUid());
        intent.putExtra("isRelay", true);
        intent.putExtra("isRelayCamera", true);
        if (!TextUtils.isEmpty(routerUid)) {
            intent.putExtra("router_uid", routerUid);
        }
        if (currDevice != null && currDevice.deviceInfo != null) {
            if (currDevice.deviceInfo.shape_id != null) {
                try {
                    int shepid = Integer.parseInt(currDevice.deviceInfo.shape_id);
                    if (shepid > 0) {
                        intent.putExtra("shepe_id", shepid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        intent.putExtra("isBle", true);
        startActivity(intent);
    }

    /**
     * For GATT devices it connects immediately only when the last GATT release was more than 3000
     * ms ago. Otherwise, including when no release was recorded (value 0), the connect is posted
     * 2000 ms later. Navigation then follows after delay + 10 ms: 2010 ms for GATT and 10 ms
     * otherwise.
     */
    private void gotoAddRelayInfoNamePage(Device currDevice) {
        //如果是蓝牙类型的话，先做连接
        long delay = 0;
        if (currDevice.bleType == Device.BLE_TYPE_GATT) {
            //蓝牙类型的设备点击后，先建立连接，获取设备的UID,再跳到配置页面
            showWaitDialog();
            if (BleManager.releaseLastTime > 0 && System.currentTimeMillis() - BleManager.releaseLastTime > 3000) {
                BleManager.connectGattDevice(currDevice.getUid());
            } else {
                myUiHandler.postDelayed(() -> BleManager.connectGattDevice(currDevice.getUid()), 2000);
            }
            delay = 2000;
        }
        myUiHandler.postDelayed(() -> {
            //2s+10毫秒后才开始跳转、
            if (currDevice.bleType == Device.BLE_TYPE_GATT) {
                dismissDialog();
            }

            gotoAddRelayInfoNamePageActing(currDevice);
        }, delay + 10);
    }

    /**
     * Rebuilds relayDeviceListsOnline from relayDeviceLists. If the source list is null or empty,
     * it returns at once and the online list keeps its previous contents.
     */
    private void checkOnlineRouterInList(Device d) {
        if (viewModel.relayDeviceLists == null || viewModel.relayDeviceLists.size() == 0) {
            return;
        }
        viewModel.relayDeviceListsOnline.clear();
        for (int i = 0; i < viewModel.relayDeviceLists.size(); i++) {
            Device d1 = viewModel.relayDeviceLists.get(i);
            int size = 0;
            // A router counts as online unless its online_state parses to something other than 1
            // or 2. Missing dynamic info or an unparseable state leaves it online.
            boolean isOnline = true;
            boolean subFound = false;
            if (d1.zjInfo != null) {
                if (d1.zjInfo.getDynamic_info() != null) {//路由器在线状态检查
                    String online = d1.zjInfo.getDynamic_info().getOnline_state();
                    try {
                        int state = Integer.parseInt(online);
                        if (state == 1 || state == 2) {
                            isOnline = true;
                        } else {
                            isOnline = false;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (d1.zjInfo.getChild_devices() != null) {//路由器对应id是否已经存在
                    size = d1.zjInfo.getChild_devices().size();
                    for (DeviceListJsonV2Bean.DataBean.ZjChildDevices items : d1.zjInfo.getChild_devices()) {
                        if (items != null && items.device_uid != null) {
                            // The match is a substring test on device_uid, not an exact
                            // comparison.
                            if (d != null && items.device_uid.contains(d.getUid())) {
                                LogUtils.iTag(TAG, "check OnlineRouter , 其中一个camera相同 ， 可以继续添加! " + d.getUid());
                                subFound = true;
                                break;
                            }
                        }
                    }
                }
            }
            // A router with no deviceInfo counts as owned; otherwise owner must equal 1.
            boolean isOwner = true;
            if (d1.deviceInfo != null) {//拥有者检测
                if (d1.deviceInfo.owner != 1) {
                    isOwner = false;
                }
            }

            // If an online, owned router already lists this camera, it becomes the only choice and
            // the scan stops.
            if (subFound && isOnline && isOwner) {//如果已经包含了，则只添加它一个
                LogUtils.iTag(TAG, "check OnlineRouter 基站已包含该camera,  isOwner=" + isOwner + ",routerSize=" + size
                        + ",isOnline=" + isOnline + ",belongRouter=" + d1.getUid());
                viewModel.relayDeviceListsOnline.clear();
                viewModel.relayDeviceListsOnline.add(d1);
                return;
            }
            //如果不在线,则不用管了;如果不是当前用户的路由器,则不用管;如果子设备已经达到4个,则不用管
            if (isOnline && size < 4 && isOwner) {
                viewModel.relayDeviceListsOnline.add(d1);
            } else {
                LogUtils.iTag(TAG, "check OnlineRouter , return! isOwner="
                        + isOwner + ",routerSize=" + size + ",isOnline=" + isOnline);
            }
        }
    }

    /**
     * Final step of the relay naming path, reached after any GATT connect delay. It opens
     * AddevInfoNameActivity marked as a relay but not a relay camera.
     */
    private void gotoAddRelayInfoNamePageActing(Device currDevice) {
        ReportAliUtil.getInstance().reportBleAddAlready(currDevice, "ble_search_list");
        Intent intent = new Intent();
        intent.setClass(this, AddevInfoNameActivity.class);
        intent.putExtra("uid", currDevice.getUid());
        intent.putExtra("isRelay", true);
        intent.putExtra("isRelayCamera", false);
        intent.putExtra("isBle", true);
        try {
            if (currDevice != null && currDevice.deviceInfo != null) {
                String scapeid = currDevice.deviceInfo.shape_id;
                if (scapeid != null) {
                    int shepid = Integer.parseInt(scapeid);
                    if (shepid > 0) {
                        intent.putExtra("shepe_id", shepid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        startActivity(intent);
    }

    /**
     * Opens the QR scanner as a normal add, not a return-only scan. It passes the router-camera
     * mode and, when set, the router UID under "uid".
     */
    private void gotoScanCapture(boolean isShowSucAndFailPlay) {
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        if (isShowSucAndFailPlay) {
            intent.putExtra("isPlayQrCodeVoice", true);
        }
        intent.putExtra("isJustReturn", false);
        intent.putExtra("qrcode_from", 1);
        intent.putExtra("isAddRelayCamera", viewModel.isAddRouterCamera);
        if (!TextUtils.isEmpty(viewModel.routerUid)) {
            intent.putExtra("uid", viewModel.routerUid);
        }
        startActivity(intent);
    }

    /**
     * Opens the BLE fail-check page with the device's net_status. Battery counts as low only from
     * 1 to 20: 15 gives true, while 0 (read as unknown here) gives false.
     */
    private void gotoBleFailCheck(Device currDevice) {
        boolean isLowPower = false;
        if (currDevice.deviceInfo.battery > 0 && currDevice.deviceInfo.battery <= 20) {
            isLowPower = true;
        }
        ARouter.getInstance().build("/device/ble_fail_check")
                .withString("uid", currDevice.getUid())
                .withBoolean("is4G", currDevice.deviceInfo.is4GDevice)
                .withBoolean("isBle", true)
                .withInt("device_state",currDevice.deviceInfo.net_status)
                .withBoolean("isNoAdd", true)
                .withBoolean("is_low_power", isLowPower)
                .withString("is_from_page", "form_discovery_page")
                .navigation();
    }

    /**
     * Releases BLE before leaving so no connection outlives this screen.
     */
    private void gotoHomePage() {
        Log.i(TAG, "act back click: goto home");
        viewModel.releaseBle();
        //跳转回首页
        gotoMain();
    }

    /**
     * Opens APN settings for the device. apn_need_goto_add is the opposite of isEsimCard, and
     * indexOfCard is 1 only for SIM slot 2, otherwise 0.
     */
    public void gotoAPNPage(Device currDevice, boolean isEsimCard) {
        Intent intent = new Intent();
        intent.setClass(this, ApnInfoActivity.class);
        if (null != currDevice && !TextUtils.isEmpty(currDevice.getUid())) {
            LogUtils.dTag(TAG, "goto APNPage selBleDevice uid: " + currDevice.getUid());
            intent.putExtra("uid", currDevice.getUid());
        }
        intent.putExtra("is4G", true);
        intent.putExtra("isBle", true);
        intent.putExtra("isEsimCard", isEsimCard);//是否是ESimCard
        intent.putExtra("apn_need_goto_add", !isEsimCard);
        intent.putExtra("apn_send_ble_info", true);
        intent.putExtra("is_from_page", "form_discovery_page");
        if (null != currDevice && currDevice.deviceInfo.sim_slot_id == 2) {
            intent.putExtra("indexOfCard", 1);
        } else {
            intent.putExtra("indexOfCard", 0);
        }
        startActivity(intent);
    }

    /**
     * A UID longer than 6 characters sends the UID, the view model's ICCID and the nickname to the
     * data plan page. Anything shorter opens that page with only the pay type.
     */
    private void gotoDevicePay(Device currDevice) {
        if (null != currDevice) {
            LogUtils.iTag(TAG, "gotoDevicePay  uid: " + currDevice.getUid() + ",devIccid=" + viewModel.devIccid);
            if (null != currDevice.getUid() && currDevice.getUid().length() > 6) {
                ARouter.getInstance().build("/pay/main/data_plan")
                        .withString("uid", currDevice.getUid())
                        .withString("iccid", viewModel.devIccid)
                        .withString("name", currDevice.deviceInfo.nickName)
                        .withBoolean("isNoAdd", true)
                        .withInt("PAY_TYPE", 1)
                        .navigation();
            } else {
                ARouter.getInstance().build("/pay/main/data_plan")
                        .withInt("PAY_TYPE", 1)
                        .withBoolean("isNoAdd", true)
                        .navigation();
            }
        }
    }

    /**
     * Takes the UID from the device, falling back to the pull event's UID. Only the first
     * profile's code, ICCID and activation string are passed on.
     */
    private void gotoRedcardPage(RedTeaCardPullEvent data, Device currDevice, boolean isUpdateEsim) {
        Intent intent = new Intent();
        intent.setClass(this, AddevRedTeaActivity.class);
        if (null != currDevice && !TextUtils.isEmpty(currDevice.getUid())) {
            intent.putExtra("uid", currDevice.getUid());
        } else if (data != null && data.getUid() != null) {
            intent.putExtra("uid", data.getUid());
        }
        intent.putExtra("is4G", true);
        intent.putExtra("isBle", true);
        if (null != data) {
            if (null != data.eid) {
                intent.putExtra("eid", data.eid);
            }
            if (null != data.profiles && !data.profiles.isEmpty()) {
                intent.putExtra("profile_code", data.profiles.get(0).profile_code);
                intent.putExtra("iccid", data.profiles.get(0).iccid);
                //eSim 启用码
                intent.putExtra("event_ac_code", data.profiles.get(0).lpa_str);//要跳转去下载的激活码
            }
        }
        intent.putExtra("isNoAdd", isUpdateEsim);
        startActivity(intent);
    }

    /**
     * Opens the UID guide page. The UID and 4G flag are added only when the device and its UID are
     * present.
     */
    public void gotoClickHelp(Device selBleDevice) {
        Intent intent = new Intent();
        if (null != selBleDevice && null != selBleDevice.getUid()) {
            intent.putExtra("uid", selBleDevice.getUid());
            intent.putExtra("is4G", selBleDevice.deviceInfo.is4GDevice);
        }
        intent.putExtra("isBle", true);
        intent.setClass(this, AddevGuideUidActivity.class);
        startActivity(intent);
    }

    /**
     * The raw scan result goes both into the intent and into the AddevConfig singleton, so later
     * pages can read it either way.
     */
    private void gotoCheck4GDevice() {
        Intent intent = new Intent(this, AddevCheckFourActivity.class);
        intent.putExtra("result", viewModel.scanResultString);
        AddevConfig.get().setScanResult(viewModel.scanResultString);
        if (!TextUtils.isEmpty(viewModel.scanResultUid)) {
            intent.putExtra("uid", viewModel.scanResultUid);
        }
        intent.putExtra("is4G", true);
        intent.putExtra("isBle", false);
        startActivity(intent);
    }

    /**
     * Same as the 4G check above, but for Wi-Fi devices, with is4G set to false.
     */
    private void gotoCheckWifiDevice() {
        Intent intent = new Intent(this, AddevCheckWifiActivity.class);
        intent.putExtra("result", viewModel.scanResultString);
        AddevConfig.get().setScanResult(viewModel.scanResultString);
        if (!TextUtils.isEmpty(viewModel.scanResultUid)) {
            intent.putExtra("uid", viewModel.scanResultUid);
        }
        intent.putExtra("is4G", false);
        intent.putExtra("isBle", false);
        startActivity(intent);
    }

    /**
     * Opens the reset guide, asking it to continue to device type selection afterwards.
     */
    private void gotoResetPage() {
        Intent intent = new Intent();
        intent.setClass(this, AddevResetActivity.class);
        intent.putExtra("need_goto_sel_type", true);
        intent.putExtra("isShowNext", true);
        intent.putExtra("isBle", false);
        startActivity(intent);
    }

    /**
     * The discovery GIF is drawn as a square sized by getPicWidth.
     */
    private void initShowGif() {
        int picWight;
        picWight = getPicWidth();

        Glide.with(this).asGif().load(R.drawable.addev_discover_dev).override(picWight, picWight).fitCenter().into(binding.gifView);
    }

    /**
     * Picks one of three sizes from the physical screen. Example: 1080x2400 at density 2.75 and
     * ydpi 400 gives about 873 dp, 6.0 inches and aspect 2.22, so dp_500. A 720x1280 screen at
     * density 2.0 is 640 dp and gets dp_400.
     */
    private int getPicWidth() {
        int picWight;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        float density = dm.density;        // 屏幕密度（像素比例：0.75/1.0/1.5/2.0/3.0）
        //屏幕高度算法:屏幕高度（像素）/屏幕密度
        int screenHeight = dm.heightPixels; // 屏幕高（像素数）
        float yDpi = dm.ydpi;
        //屏幕高度，单位为英寸
        float screenSize = screenHeight / yDpi;
        float hw = screenHeight / (float) dm.widthPixels;
        LogUtils.iTag(TAG, "reflashImagePic,isTooSmallNeedAdjust heightDp=" + screenHeight / density
                + ",heightInch=" + screenSize + ",aspectRatio=" + hw);
        // Any one small measure is enough for the smaller tier; the largest size needs all three
        // measures above the second tier's limits.
        if (screenHeight / density <= 640 || screenSize < 4.45f || hw < 1.78f) {//长宽比小于16：9
            picWight = getResources().getDimensionPixelSize(R.dimen.dp_400);
        } else if (screenHeight / density <= 760 || screenSize < 4.56f || hw < 1.9f) {
            picWight = getResources().getDimensionPixelSize(R.dimen.dp_450);
        } else {
            picWight = getResources().getDimensionPixelSize(R.dimen.dp_500);
        }
        return picWight;
    }

    /**
     * Builds a fresh router picker each time over relayDeviceListsOnline, replacing any visible
     * one. OK opens the relay QR page with the selected router's router_device_id. A help tap
     * closes the picker and opens the UID guide for that router.
     */
    private Dialog showChoiseRouterDialog(Device d) {
        if (routerListDialog != null && routerListDialog.isShowing()) {
            routerListDialog.dismiss();
        }
        routerListDialog = new Dialog(this, R.style.ListDialogTransparentTheme);
        View mDialogView = routerListDialog.getLayoutInflater().inflate(R.layout.relay_dialog_camera_sel, null);
        LogUtils.dTag(TAG, "....showChoiseRouterDialog new create ," +
                "size=" + viewModel.relayDeviceListsOnline.size());
        TextView title = mDialogView.findViewById(R.id.tv_relay_title);
        title.setText("" + getString(R.string.add_please_choose_a_relay_device));
        routerAdapter = new RelayDeviceListAdapter(this, viewModel.relayDeviceListsOnline, new IClickPositionListener() {
            @Override
            public void setClickPosition(int position) {
            }

            @Override
            public void setClickHelp(int position) {
                LogUtils.dTag(TAG, "...showChoiseRouterDialogg setClickHelp =" + position);
                if (position >= 0 && position < viewModel.relayDeviceListsOnline.size()) {
                    if (null != routerListDialog && routerListDialog.isShowing()) {
                        routerListDialog.dismiss();
                    }
                    Device selBleDevice = viewModel.relayDeviceListsOnline.get(position);
                    gotoClickHelp(selBleDevice);
                }
            }
        });


        mRouterListRecyclerView = mDialogView.findViewById(R.id.deviceRecyclerView);
        mRouterListRecyclerView.setAdapter(routerAdapter);

        GridLayoutManager lm = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        mRouterListRecyclerView.setLayoutManager(lm);

        // A single router spans both grid columns so it appears centered; otherwise each item
        // takes one column.
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (routerAdapter.getItemCount() == 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });


        // Size and scrollbar changes are posted so they run after the RecyclerView lays out the
        // new data. The scrollbar shows only for 4 or more items.
        routerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (mRouterListRecyclerView != null) {
                    mRouterListRecyclerView.post(() -> updateRouterRecyclerViewHeight());
                    mRouterListRecyclerView.post(() -> mRouterListRecyclerView.setVerticalScrollBarEnabled(routerAdapter.getItemCount() >= 4));
                }
            }
        });
        // Preselects the first router, so OK works without a tap.
        routerAdapter.setSelection(0);

        TextView okButton = mDialogView.findViewById(R.id.ok_btn);
        okButton.setText(getString(R.string.comm_ok));
        okButton.setOnClickListener(v -> {
            routerListDialog.dismiss();
            int clickPosition = routerAdapter.getSelPosition();
            if (null != viewModel.relayDeviceListsOnline && clickPosition >= 0
                    && clickPosition < viewModel.relayDeviceListsOnline.size()) {
                Device selBleDevice = viewModel.relayDeviceListsOnline.get(clickPosition);
                if (selBleDevice != null && selBleDevice.zjInfo != null) {
                    LogUtils.dTag(TAG, "....showChoiseRouterDialog ClickPosition =" + clickPosition
                            + ".router uid=" + selBleDevice.zjInfo.getRouter_device_id()
                            + ",name=" + selBleDevice.zjInfo.getRouter_device_name());
                    gotoAddRelayQRCodePage(d, selBleDevice.zjInfo.getRouter_device_id());
                }
            } else if (clickPosition < 0) {
                getHelper().showMessage(getString(R.string.pay_please_selected_device));
            }
        });

        TextView cancelButton = mDialogView.findViewById(R.id.cancel_btn);
        cancelButton.setText(getString(R.string.comm_cancel));
        cancelButton.setOnClickListener(v -> {
            routerListDialog.dismiss();
        });
        routerListDialog.setContentView(mDialogView);
        routerListDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = routerListDialog.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        routerListDialog.show();
        return routerListDialog;
    }

    /**
     * Up to 4 routers use WRAP_CONTENT height, and more use the fixed dp_616 height so the list
     * scrolls. Width changes only on a move to or from exactly one item. For example, going from 1
     * to 3 sets MATCH_PARENT width, and going from 3 to 5 changes only the height.
     */
    private void updateRouterRecyclerViewHeight() {
        if (null != routerListDialog && routerListDialog.isShowing()
                && mRouterListRecyclerView != null
                && routerAdapter != null && routerAdapter.getItemCount() != 0) {
            int height = (int) this.getResources().getDimension(R.dimen.dp_616);
            int currentSize = routerAdapter.getItemCount();
            boolean needLayout = false;
            if (currentSize <= 4) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (routerLastCount != currentSize && (currentSize == 1 || routerLastCount == 1)) {
                needLayout = true;
                if (currentSize == 1) {
                    mRouterListRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    mRouterListRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
            routerLastCount = currentSize;
            if (mRouterListRecyclerView.getLayoutParams().height != height) {
                mRouterListRecyclerView.getLayoutParams().height = height;
                needLayout = true;
            }
            if (needLayout) {
                mRouterListRecyclerView.requestLayout();
            }
        }
    }

    /**
     * Ignores double taps, then shares the back-key logic.
     */
    @Override
    public void back(View v) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        LogUtils.iTag(TAG, "act back click isFromTimeout=" + viewModel.isFromTimeout);
        doBackFinishCheck();
    }

    /**
     * After a timeout that was not an APN timeout, BLE is released and the home page opens.
     * Otherwise the add flow unwinds to AddevReadyActivity: if it is on the stack, the activities
     * tracked for it are finished; if not, some add pages are finished and a new ready page
     * starts. This screen finishes in both branches.
     */
    private void doBackFinishCheck() {
        LogUtils.iTag(TAG, "act doBackFinishCheck  isFromTimeout=" + viewModel.isFromTimeout
                + ",isFromAPNTimeout=" + viewModel.isFromAPNTimeout);
        if (viewModel.isFromTimeout && !viewModel.isFromAPNTimeout) {
            gotoHomePage();
        } else {
            if (ActivityManager.getAppManager().isActivityOnTrack(AddevReadyActivity.class.getName())) {
                ActivityManager.getAppManager().finishAllActivityAbout(AddevReadyActivity.class.getName(), AddevMainActivity.class.getName());
            } else {
                ActivityManager.getAppManager().finishActivity(AddevCheckFourActivity.class);
                ActivityManager.getAppManager().finishActivity(AddevInfoNameActivity.class);
                ActivityManager.getAppManager().finishAllActivityAbout(AddevMainActivity.class);
                startActivity(new Intent(this, AddevReadyActivity.class));
            }
            finish();
        }
    }

    /**
     * Acts only when the info fetch finished and the selected device is on SIM slot 2.
     * sim_error_code 13 gets the customer-service dialog, any other code gets the eSIM APN dialog,
     * and both log event 715.
     */
    private void checkESimInfoState(boolean eSimInfoFinish) {
        dismissDialog();
        if (eSimInfoFinish) {
            if (null == viewModel.selBleDevice) return;

            LogUtils.dTag(TAG, "checkESimInfoState sim_slot_id: " + viewModel.selBleDevice.deviceInfo.sim_slot_id
                    + ",sim_error_code=" + viewModel.selBleDevice.deviceInfo.sim_error_code);
            if (viewModel.selBleDevice.deviceInfo.sim_slot_id == 2) {
                //ESim卡
                if (viewModel.selBleDevice.deviceInfo.sim_error_code != 13) {
                    showEsimAPNDialog(viewModel.selBleDevice);
                    BleManager.updateLog(715, "ESIM入网失败", "4g", "", "F1");
                } else {
                    //ESim卡&&错误码为13
                    showCommConstomerDialog(getString(R.string.add_failed_to_activate_the_esim_card));
                    BleManager.updateLog(715, "ESIM入网失败", "4g", "", "F1");
                    return;
                }
            }
        }
    }

    /**
     * Cancelling here keeps a precheck or interception from navigating after the page is hidden.
     * The stop time recorded here decides the forced BLE re-init in recheckBluetoothPermission.
     */
    @Override
    public void onStop() {
        super.onStop();
        cancelAddPrecheck();
        addRegionInterceptor.cancel("discovery_stop");
        stopPageTimeCount = SystemClock.elapsedRealtime();
        dismissWaitDialog();//可能会在这弹出弹窗，需要释放
        AddevConfig.get().lastIntoAddDevicePage = "discovery";
    }

    /**
     * Refreshes the cached flags first. It returns true only when active, ready and with no
     * permission request pending; otherwise it refreshes the list, which switches the page to the
     * prompt view.
     */
    private boolean ensureBluetoothReady() {
        updateBluetoothAvailability();
        if (isOnActive && isBluetoothReady() && !bluetoothPermissionRequestInFlight) {
            return true;
        }
        refalshDeviceListView();
        return false;
    }

    /**
     * Only results with RESULT_OK are handled: request 102 is logged and request 103 triggers a
     * permission recheck.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.iTag(TAG, "onActivityResult," + "requestCode:" + requestCode + "," + "resultCode:" + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    if (null != data) {
                        LogUtils.iTag(TAG, "onActivityResult," + "scanResult:" + data.getStringExtra("result"));
                    }
                    break;
                case 103:
                    recheckBluetoothPermission();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The activity is added to the tracked stack before super.onCreate. initExtraData must run
     * before initView because it creates the device list that the adapter binds to. Saved flags
     * are applied last so they override initExtraData's defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initExtraData();
        initView();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);
        if (savedInstanceState != null) {
            needRequestPermission = savedInstanceState.getBoolean(STATE_BT_INITIAL_REQUEST, false);
            returningFromBluetoothPermissionSettings = savedInstanceState.getBoolean(STATE_BT_SETTINGS_RETURN);
            bluetoothPermissionRequestInFlight = savedInstanceState.getBoolean(STATE_BT_REQUEST_IN_FLIGHT);
        }
    }

    /**
     * Both request codes are handled alike: the in-flight lock and the one-shot prompt are
     * cleared, and an active screen rechecks and refreshes. Below Android S the location-denied
     * flag records whether fine location is still missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.dTag(TAG, "onRequestPermissionsResult:" + requestCode);
        if (requestCode == PermissionConstant.CODE_FOR_BLUETOOTH_PERMISSION
                || requestCode == PermissionConstant.CODE_FOR_LOCATION_PERMISSION) {
            bluetoothPermissionRequestInFlight = false;
            needRequestPermission = false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                isDenieLocationRequest = !hasRequiredBluetoothPermissions();
            }
            if (isOnActive) {
                recheckBluetoothPermission();
                refalshDeviceListView();
            }
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_main_ble_discover;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    /**
     * Releases in the reverse order of creation: the bus subscription, every pending handler
     * message or runnable, then the receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeRxBusBleDialog();
        myUiHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(bluetoothReceiver);
    }

    /**
     * Dropping both runnables keeps timers from firing while paused. Clearing the scan flag lets
     * the next onResume start a scan again.
     */
    @Override
    public void onPause() {
        myUiHandler.removeCallbacks(bluetoothSettingsRecovery);
        myUiHandler.removeCallbacks(expireBleDevices);
        bleScanStartedThisResume = false;
        super.onPause();
        SoundPoolUtil.getInstance().releasePlayer();
    }

    /**
     * Clears any pending 2 s recheck, then either schedules settings recovery 300 ms later or
     * tries the one-shot prompt, and finally checks readiness and redraws.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (myUiHandler.hasMessages(MSG_RECHECK_BLUE_PERMISSION)) {
            myUiHandler.removeMessages(MSG_RECHECK_BLUE_PERMISSION);
        }
        if (returningFromBluetoothPermissionSettings) {
            myUiHandler.removeCallbacks(bluetoothSettingsRecovery);
            myUiHandler.postDelayed(bluetoothSettingsRecovery, 300L);
        } else {
            autoRequestBtPermission();
        }
        recheckBluetoothPermission();
        refalshDeviceListView();
    }

    /**
     * Saved before super so these keys are included in the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_BT_INITIAL_REQUEST, needRequestPermission);
        outState.putBoolean(STATE_BT_SETTINGS_RETURN, returningFromBluetoothPermissionSettings);
        outState.putBoolean(STATE_BT_REQUEST_IN_FLIGHT, bluetoothPermissionRequestInFlight);
        super.onSaveInstanceState(outState);
    }

    private static final int MSG_RECHECK_BLUE_PERMISSION = 1;//蓝牙状态变化后重新检查蓝牙、位置权限


    /**
     * Returning to this screen drops any GATT link left connected or connecting by a later page,
     * so it cannot stay open here.
     */
    @Override
    public void onStart() {
        super.onStart();
        SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add2_bt_find_dev);
        if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK || BleManager.bleConnecting) {
            BleManager.releaseGattDev();
        }
    }

    /**
     * Resets per-launch state from the intent extras and empties the device list without replacing
     * it, so the adapter built later shares the same list.
     */
    private void initExtraData() {
        needRequestPermission = true;
        isDenieLocationRequest = getIntent().getBooleanExtra("isDenieLocaion", false);
        viewModel.isGetInfoFinish = false;
        viewModel.needForceInitBle = getIntent().getBooleanExtra("isNeedInitBle", false);
        viewModel.isAddRouterCamera = getIntent().getBooleanExtra("isAddRelayCamera", false);
        viewModel.routerUid = getIntent().getStringExtra("uid");
        viewModel.isFromTimeout = getIntent().getBooleanExtra("isFromTimeout", false);
        viewModel.isFromAPNTimeout = getIntent().getBooleanExtra("FROM_APN_TIMEOUT", false);

        if (null == viewModel.devecesList) {
            viewModel.devecesList = new ArrayList<>();
        }
        viewModel.devecesList.clear();
        stopPageTimeCount = 0;
        LogUtils.dTag(TAG, "initExtraData isAddRouterCamera=" + viewModel.isAddRouterCamera
                + ",isFromTimeout=" + viewModel.isFromTimeout + ",routerUid=" + viewModel.routerUid
                + ",isDenieLocationRequest=" + isDenieLocationRequest
                + ",needRequestPermission=" + needRequestPermission);
    }

    /**
     * A router-camera launch with a router UID shows the camera title and hides the no-QR option.
     */
    private void initView() {
        initDeviceListView();
        if (viewModel.isAddRouterCamera && !TextUtils.isEmpty(viewModel.routerUid)) {
            binding.detailTitle.title.setText(getString(R.string.add_add_camera));
            binding.tvNotFindQr.setVisibility(View.INVISIBLE);
        } else {
            binding.detailTitle.title.setText(getString(R.string.add_add_device));
            binding.tvNotFindQr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Help taps open the UID guide for the tapped device. Item taps only record the selection and
     * report it, because adding happens through onClickAddDevice.
     */
    private void initDeviceListView() {

        mDevicesListAdapter = new BleDeviceListAdapter(this, viewModel.devecesList,//  正常待添加设备列表&&配置列表
                new IClickPositionListener() {
                    @Override
                    public void setClickHelp(int position) {
                        if (!UbiaUtil.isDoubleClick()) {
                            //做一些点击帮助的逻辑
                            Device selBleDevice = viewModel.devecesList.get(position);
                            if (null != selBleDevice) {
                                viewModel.selBleDevice = selBleDevice;
                                gotoClickHelp(selBleDevice);
                            }
                        }
                    }

                    @Override
                    public void setClickPosition(int position) {
                        if (!UbiaUtil.isDoubleClick()) {

                            if (position >= 0 && position < viewModel.devecesList.size()) {
                                Device selBleDevice = viewModel.devecesList.get(position);
                                if (null != selBleDevice) {
                                    viewModel.selBleDevice = selBleDevice;
                                    ReportAliUtil.getInstance().reportBleDeviceItemClick(selBleDevice);
                                }
                            }
                        }
                    }
                });

        mDevicesListAdapter.setNightMode(isNightMode());
        // Item animations are disabled, since the list is replaced wholesale on each refresh.
        binding.deviceRecyclerView.setItemAnimator(null);
        binding.deviceRecyclerView.setAdapter(mDevicesListAdapter);
        binding.deviceRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Preselects the first device when the list already has entries. After initExtraData
        // clears it, it is normally empty here.
        if (!viewModel.devecesList.isEmpty()) {
            viewModel.selBleDevice = viewModel.devecesList.get(0);
            mDevicesListAdapter.setSelBleDeviceIndex(0);
        }
    }

    /**
     * 切换查找&&显示结果界面
     *
     * @param resultVisible 是否显示查找结果
     */
    private void switchFindingOrResultPage(boolean resultVisible) {
        updateBluetoothAvailability();
        if (resultVisible && isBluetoothReady()) {
            binding.findingView.setVisibility(View.GONE);
            binding.resultView.setVisibility(View.VISIBLE);
            binding.btnAddDevice.setVisibility(View.VISIBLE);
            binding.rlBlueCloseView.setVisibility(View.GONE);
            binding.tvScanIcon.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            binding.ivScanIcon.setBackgroundResource(R.drawable.comm_ic_scan_in_btn_highlight);
            binding.llScanBtn.setBackgroundResource(R.drawable.bg_btn_blue_wrap_or_gray);
        } else {
            LogUtils.iTag(TAG,  "switch FindingOrResultPage isHasBluePermission" + isHasBluePermission + ",isBlueOpen=" + isBlueOpen
                    + ",isLocationOpen=" + isLocationOpen + ",isDenieLocationRequest=" + isDenieLocationRequest);
            // Below Android S location services must be on as well; from S onward only permission
            // and adapter state count.
            if (isHasBluePermission && isBlueOpen && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || isLocationOpen)) {
                binding.findingView.setVisibility(View.VISIBLE);
                binding.rlBlueCloseView.setVisibility(View.GONE);
                initShowGif();
            } else {//需要提示打开蓝牙、位置权限等
                binding.findingView.setVisibility(View.GONE);
                binding.rlBlueCloseView.setVisibility(View.VISIBLE);
                String mBlueText, mBottoText;
                // Prompts follow a fixed priority: missing permission first, then Bluetooth off,
                // then location off. The permission text and icon differ by API level.
                if (!isHasBluePermission) {
                    mBlueText = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? getString(R.string.add_bluetooth_permissions_not_enabled) : getString(R.string.add_location_services_have_not_been_authorized);
                    mBottoText = getString(R.string.add_grant_permissions);
                    binding.ivBlueIcon.setBackgroundResource(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? R.drawable.add_blue_permission_ic : R.drawable.add_location_permission_ic);
                } else if (!isBlueOpen) {
                    mBlueText = getString(R.string.add_bluetooth_is_not_on);
                    mBottoText = getString(R.string.add_turn_on);
                    binding.ivBlueIcon.setBackgroundResource(R.drawable.add_blue_permission_ic);
                } else {
                    mBlueText = getString(R.string.add_location_services_are_not_enabled);
                    mBottoText = getString(R.string.add_turn_on);
                    binding.ivBlueIcon.setBackgroundResource(R.drawable.add_location_permission_ic);
                }
                binding.tvBlueTips.setText(mBlueText);
                binding.tvBlueTurnOn.setText(mBottoText + " >");
            }
            binding.resultView.setVisibility(View.GONE);
            binding.btnAddDevice.setVisibility(View.GONE);
            binding.tvScanIcon.setTextColor(getResources().getColor(R.color.white));
            binding.ivScanIcon.setBackgroundResource(R.drawable.comm_ic_scan_in_btn_no_highlight);
            binding.llScanBtn.setBackgroundResource(R.drawable.comm_btn_blue);
        }
    }

    /**
     * 连接设备过程中的提示
     */
    public void showDeviceOnConnectingDialog() {
        if (null != tipsDialog && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        // 提示框
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.account_device_is_starting_up),//设备启动过程中
                null, getString(R.string.comm_ok), null, v -> tipsDialog.dismiss());
    }


    /**
     * Wires view model results to this screen. The scan flag toggles the pages, the eSIM and data
     * plan results open dialogs or pages, and most failures end in the no-data dialog. The BLE
     * event subscription is started last.
     */
    @Override
    public void initViewObservable() {
        //蓝牙
        viewModel.isHasScanResult.observe(this, aBoolean -> {
            switchFindingOrResultPage(aBoolean);
            if (aBoolean)
                refalshDeviceListView();
        });

        // A null pull event means the eSIM query failed, so the fail-check page opens for the
        // selected device.
        viewModel.mPullEventForAddData.observe(this, redTeaCardPullEvent -> {
            if (!isActivityRunning) {
                return;
            }
            dismissDialog();
            if (null != redTeaCardPullEvent) {//更新
                showEsimUpdataDialog(redTeaCardPullEvent, viewModel.selBleDevice);
            } else {//失败
                gotoBleFailCheck(viewModel.selBleDevice);
            }
        });
        viewModel.mInfoForBindIssueData.observe(this, data -> {
            if (data != null) {//查询成功
                // Only an unlimited-mode card gets the customer-service dialog; any other
                // successful result shows nothing.
                if (data.is_unlimitmode_card != null
                        && data.is_unlimitmode_card) {//联系客服
                    showConstomerHelpDialog();
                }
            } else {
                show4GNoFlow(null);
            }
        });
        viewModel.get4GCardServicesData.observe(this, aBoolean -> {
            if (!aBoolean) {
                show4GNoFlow(null);
            }
        });
        viewModel.getSmallRechargeData.observe(this, aBoolean -> {
            if (!aBoolean) {
                show4GNoFlow(null);
            } else {
                check4GCardSmallRechargeOk();
            }
        });
        viewModel.getESimInfoFinishData.observe(this, aBoolean -> {
            checkESimInfoState(aBoolean);
        });
        viewModel.checkDevicePlanServiceData.observe(this, event -> {
            if (!isActivityRunning) {
                return;
            }
            if (null != event) {
                showRechagePayDialog();
            } else {
                show4GNoFlow(null);
            }
        });
        viewModel.checkDevicePlanICCIDData.observe(this, event -> {
            if (!isActivityRunning) {
                return;
            }
            if (null != event && event.packages != null && !event.packages.isEmpty()) {
                showRechagePayDialog();
            } else {
                show4GNoFlow(null);
            }
        });
        addRxBusBleSubscribe();

    }


    /**
     * Receives discovered devices on the main thread. Devices with bind_status 1 are skipped, and
     * update events (isUpdata 2) for devices already listed are dropped. In router-camera mode
     * only relay cameras are kept. The list redraws only while running and active.
     */
    public void addRxBusBleSubscribe() {
        mSubscripBleFind = RxBus.getDefault().toObservable(BleDialogEventBus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bleDialogEventBus -> {
                    if (null != bleDialogEventBus && null != bleDialogEventBus.getDevice()) {
                        Device d = bleDialogEventBus.getDevice();
                        boolean isRepair = d.deviceInfo.bind_status == 1;
                        if (isRepair) {
                            return;
                        }
                        boolean isDevExist = viewModel.isDeviceHasInBleAddList(d);
                        if (bleDialogEventBus.isUpdata() == 2 && isDevExist) {
                            return;
                        }
                        if (viewModel.isAddRouterCamera && !TextUtils.isEmpty(viewModel.routerUid)) {
                            if (d.deviceInfo == null || !DeviceUtil.isRelayCamera(d.deviceInfo.deviceType)) {
                                return;
                            }
                            viewModel.addDeviceToList(d);
                        } else {
                            viewModel.addDeviceToList(d);
                        }

                        if (isActivityRunning) {
                            LogUtils.dTag(TAG, "BleDialogEventBus uid:" + d.getUid() + ",isAddRouterCamera=" + viewModel.isAddRouterCamera
                                    + ",routerUid=" + viewModel.routerUid
                                    + ",isOnActive=" + isOnActive
                                    + ",isRepair=" + isRepair
                                    + ",isUpdata=" + bleDialogEventBus.isUpdata() + ",isDevExist=" + isDevExist
                                    + ",net_status=" + d.deviceInfo.net_status);
                            if (isOnActive)
                                refalshDeviceListView();
                        }

                    }
                });
        RxSubscriptions.add(mSubscripBleFind);
    }

    public void removeRxBusBleDialog() {
        RxSubscriptions.remove(mSubscripBleFind);
    }

    /**
     * Posted to the UI thread, since it can be reached from callbacks. removeExpiredBleDevices
     * returns the delay in ms to the next expiry, or a negative value when none. The single expiry
     * timer is reposted only while active.
     */
    private void refalshDeviceListView() {
        runOnUiThread(() -> {
            long earliestExpire = viewModel.removeExpiredBleDevices();
            myUiHandler.removeCallbacks(expireBleDevices);
            if (isOnActive && earliestExpire >= 0) {
                myUiHandler.postDelayed(expireBleDevices, earliestExpire);
            }
            mDevicesListAdapter.setData(viewModel.devecesList);
            boolean showResult = !viewModel.devecesList.isEmpty();
            // Selects the first device when results exist but nothing is selected.
            if (showResult && mDevicesListAdapter.getSelBleDeviceIndex() == -1) {
                mDevicesListAdapter.setSelBleDeviceIndex(0);
            }
            switchFindingOrResultPage(showResult);
        });
    }

    @Override
    public void onBackPressed() {
        doBackFinishCheck();
    }

    /**
     * Checks the selected device's remaining lifetime against elapsedRealtime. An already expired
     * entry triggers a refresh that removes it instead of starting an add.
     */
    public void onClickAddDevice(View v) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        //做一些点击查找结果后，添加设备的逻辑
        int selIndex = mDevicesListAdapter.getSelBleDeviceIndex();
        if (selIndex >= 0 && selIndex < viewModel.devecesList.size()) {
            Device selBleDevice = viewModel.devecesList.get(selIndex);
            long remainingMs = viewModel.getBleDeviceRemainingMs(selBleDevice, SystemClock.elapsedRealtime());
            if (remainingMs <= 0) {
                refalshDeviceListView();
                return;
            }
            viewModel.selBleDevice = selBleDevice;
            gotoSetDeviceInfo(selBleDevice);
        }
    }

    public void onClickScanQR(View v) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        ReportAliUtil.getInstance().reportPageAction("ble_search_list", "ble_search_list",
                "scan_qr_click", null);
        gotoScanCapture(true);
    }

    /**
     * The type dialog maps choice 1 to the Wi-Fi check, 0 to the 4G check and any other index to
     * the reset guide. Each choice clears BleManager.isBle and starts a new add attempt.
     */
    public void onClickCannotFind(View v) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        ReportAliUtil.getInstance().reportPageAction("ble_search_list", "ble_search_list",
                "no_qr_code_click", null);
        viewModel.selDeviceMode = 0;
        if (null != sellectTypeDialog && sellectTypeDialog.isShowing()) {
            sellectTypeDialog.dismiss();
        }
        sellectTypeDialog = SetupDialogUtil.showChoiseListDialog(this
                , viewModel.selDeviceMode, getString(R.string.add_select_your_device_type),
                new cn.sylato.widget.DialogUtil.DialogChooseUidscallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void commit() {
                    }

                    @Override
                    public void chooseItem(int selectIndex) {
                        viewModel.selDeviceMode = selectIndex;
                        LogUtils.dTag(TAG, "showChoiseListDialog chooseItem selDeviceMode=" + viewModel.selDeviceMode);
                        BleManager.isBle = false;
                        UserManager.getInstance().startAddAttempt();
                        ReportAliUtil.getInstance().reportEntry("app_qr",
                                "ble_search_list",
                                "no_qr_code_select", "",
                                viewModel.selDeviceMode == 0,
                                false, false, false);
                        ReportAliUtil.getInstance().reportNoQrCodeDeviceTypeSelect(
                                "ble_search_list", "ble_search_list", selectIndex);
                        if (viewModel.selDeviceMode == 1) {
                            gotoCheckWifiDevice();
                        } else if (viewModel.selDeviceMode == 0) {
                            gotoCheck4GDevice();
                        } else {
                            gotoResetPage();
                        }
                    }
                });
    }

    /**
     * Falls back to the general settings screen when no location settings activity exists.
     */
    public void gotoSettingLocation() {
        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            startActivity(settings);
        } catch (Exception e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * When a tip is already visible, no second dialog is stacked, but the BLE connection is still
     * released. An empty title becomes the default activation-failed text.
     */
    private void show4GNoFlow(String msgTitle) {
        viewModel.removeBleGetInfoMsg();
        dismissWaitDialog();
        if (null != tipsDialog && tipsDialog.isShowing()) {
            viewModel.releaseSelBleConnect();
            return;
        }

        if (TextUtils.isEmpty(msgTitle)) {
            // Chinese text joins the two sentences with a full-width stop; other languages use ".
            // ".
            String language = UbiaUtil.isLanguageCns() ? "。" : ". ";
            msgTitle = getString(R.string.add_sim_card_activation_failed) + language + getString(R.string.add_please_contact_your_sim_card_provider_to_purchase_data);
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, null, msgTitle,
                null, getString(R.string.comm_ok)
                , null, v1 -> {
                    tipsDialog.dismiss();
                });
        viewModel.releaseSelBleConnect();
    }

    /**
     * Customer-service variant: the contact button opens a chat keyed by the view model's devUid.
     * The GATT link is closed after the dialog is shown.
     */
    private void showCommConstomerDialog(String msgTitle) {
        viewModel.removeBleGetInfoMsg();
        dismissDialog();
        if (null != tipsDialog && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        if (TextUtils.isEmpty(msgTitle)) {
            msgTitle = getString(R.string.comm_iccid_registration_failed);
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, null, msgTitle, getString(R.string.comm_ok)
                , getString(R.string.add_contact_customer_service), v1 -> {
                    tipsDialog.dismiss();
                }, v2 -> {
                    tipsDialog.dismiss();
                    String deviceAssistid = viewModel.devUid;
                    getIMGroupAndChat(deviceAssistid, deviceAssistid);
                });
        BleManager.closeGattDev();
    }

    /**
     * Replaces any visible BLE tip with a one-button message.
     */
    private void showBleTip(String msg) {
        //show tip
        if (null != showBleTipDialog && showBleTipDialog.isShowing()) {
            showBleTipDialog.dismiss();
        }
        showBleTipDialog = DialogUtil.getInstance().showCommTipDialog(this, msg,
                getString(R.string.comm_ok), v -> showBleTipDialog.dismiss());
    }

    /**
     * Cancel only closes the dialog; continue resumes routing through checkTypeAndGotoInfo.
     */
    private void showSinalWeakTip(String msg, Device selBleDevice) {
        if (null != showBleTipDialog && showBleTipDialog.isShowing()) {
            showBleTipDialog.dismiss();
        }
        showBleTipDialog = DialogUtil.getInstance().showCommTipDialog(this, null, msg,
                getString(R.string.comm_cancel), getString(R.string.comm_continue)
                , v -> showBleTipDialog.dismiss()
                , v -> {
                    showBleTipDialog.dismiss();
                    //信号弱仍然走
                    checkTypeAndGotoInfo(selBleDevice);
                });
    }

    /**
     * The recharge prompt needs a selected UID longer than 6 characters; otherwise the no-data
     * dialog is used. The BLE connection is released either way.
     */
    private void showRechagePayDialog() {
        viewModel.removeBleGetInfoMsg();
        dismissWaitDialog();
        if (null != tipsDialog && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }

        if (null != viewModel.selBleDevice && viewModel.selBleDevice.getUid() != null
                && viewModel.selBleDevice.getUid().length() > 6) {
            tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.pay_flow_has_expired),
                    getString(R.string.comm_ok), getString(R.string.comm_setting_4g_recharge), null, v1 -> {
                        if (null != tipsDialog) {
                            tipsDialog.dismiss();
                        }
                        gotoDevicePay(viewModel.selBleDevice);
                    });
        } else {
            show4GNoFlow(null);
        }
        viewModel.releaseSelBleConnect();
    }

    /**
     * Shown when a small recharge succeeded or was already done for this UID. It only informs and
     * then releases the BLE connection.
     */
    private void check4GCardSmallRechargeOk() {
        viewModel.removeBleGetInfoMsg();
        dismissWaitDialog();
        if (null != tipsDialog && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.comm_add_4g_try_recharge_tip),
                null, getString(R.string.comm_ok), null, v -> {
                    tipsDialog.dismiss();
                });
        viewModel.releaseSelBleConnect();
    }


    /**
     * Without a known ICCID only a failure message is shown. Otherwise the data plan page opens
     * using BleManager.currDevice's nickname.
     */
    public void gotoRechargePay() {
        LogUtils.iTag(TAG, "gotoRechargePay getUid=" + viewModel.devUid + ",iccid= " + viewModel.devIccid);
        if (viewModel.devIccid == null) {
            getHelper().showMessage(getString(R.string.comm_fail), 3);// 充值失败
        } else {
            ARouter.getInstance().build("/pay/main/data_plan")
                    .withString("uid", viewModel.devUid)
                    .withString("iccid", viewModel.devIccid)
                    .withString("name", BleManager.currDevice.deviceInfo.nickName)
                    .withInt("PAY_TYPE", 1)
                    .withBoolean("isNoAdd", true)
                    .navigation();
        }
    }

    /**
     * Cancel does nothing; confirm opens APN settings for a physical SIM.
     */
    public void showAPNDialog(Device currDevice) {

        DialogUtil.getInstance().showCommTipDialog(this, null
                , getString(R.string.add_an_issue_has_been_detected_with_the_sim_cards_network_connection),
                getString(R.string.comm_cancel), getString(R.string.comm_notify_tip_yes)
                , v -> {
                }, v1 -> gotoAPNPage(currDevice, false));
    }

    /**
     * OK releases the GATT link for GATT devices. The APN button opens APN settings in eSIM mode.
     */
    public void showEsimAPNDialog(Device currDevice) {
        DialogUtil.getInstance().showCommTipDialog(this, R.drawable.comm_ic_warning,
                getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.add_device_your_sim_failed_confirm_pin),
                getString(R.string.comm_ok), getString(R.string.add_setup_apn)
                , v2 -> {
                    if (null != currDevice && currDevice.bleType == Device.BLE_TYPE_GATT) {
                        BleManager.releaseGattDev();
                    }
                }
                , v1 -> {
                    gotoAPNPage(currDevice, true);
                });
    }

    /**
     * Same shape as showCommConstomerDialog, but with the fixed activation-failed text.
     */
    private void showConstomerHelpDialog() {
        viewModel.removeBleGetInfoMsg();
        dismissDialog();
        if (null != tipsDialog && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        String commReinsertCardAndTry = getString(R.string.add_sim_card_activation_failed);
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, null, commReinsertCardAndTry,
                getString(R.string.comm_ok)
                , getString(R.string.add_contact_customer_service), v1 -> tipsDialog.dismiss(), v2 -> {
                    tipsDialog.dismiss();
                    String deviceAssistid = viewModel.devUid;//暂时用Uid
                    getIMGroupAndChat(deviceAssistid, deviceAssistid);
                });
        BleManager.closeGattDev();
    }

    /**
     * For GATT devices with a UID, it reads fresh BLE info and passes it, or null on failure, to
     * updateESimInfo. Other devices get the eSIM APN dialog directly.
     */
    public void doBle2ConnectCheckESimState(Device currDevice) {
        if (currDevice.bleType == Device.BLE_TYPE_GATT && currDevice.getUid() != null) {
            if (!ensureBluetoothReady()) {
                return;
            }
            showWaitDialog();
            viewModel.getBleDeviceInfo(this, currDevice, false, result -> {
                dismissDialog();
                if (!result.isSuccess()) {
                    LogUtils.eTag(TAG, "get ble device info for APN failed, errorCode=" + result.getErrorCode());
                }
                viewModel.updateESimInfo(result.isSuccess() ? result.getData() : null);
            });
        } else {
            showEsimAPNDialog(currDevice);
        }
    }

    /**
     * Only the final ON and OFF states count; TURNING states are ignored. A recheck is scheduled 2
     * s later only when the new state differs from the cached flag, and the scan flag is reset so
     * the recheck can start a scan.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 蓝牙状态监听
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action) && isOnActive) {

                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                boolean bleOpen = (blueState == BluetoothAdapter.STATE_ON);
                if (blueState == BluetoothAdapter.STATE_ON || blueState == BluetoothAdapter.STATE_OFF) {
                    bleScanStartedThisResume = false;
                    if (isBlueOpen != bleOpen) {
                        myUiHandler.sendEmptyMessageDelayed(MSG_RECHECK_BLUE_PERMISSION, 2000);
                    }
                    LogUtils.iTag(TAG, "bluetoothReceiver state=" + blueState + ",isBleEnabled=" + bleOpen + ",oldEnabled=" + isBlueOpen);
                }
            }
        }
    };

    /**
     * Starts a scan when active, ready, with no permission request pending and no scan started
     * this resume. After a stop longer than 15 minutes, for example 20 minutes, BLE is
     * force-reinitialized. The force flag and the location-denied flag are cleared once the scan
     * starts.
     */
    public void recheckBluetoothPermission() {
        updateBluetoothAvailability();
        LogUtils.iTag(TAG, "recheckPermission isHasBluePermission=" + isHasBluePermission
                + ",scan=" + isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN)
                + ",connect=" + isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)
                + ",advertise=" + isPermissionGranted(Manifest.permission.BLUETOOTH_ADVERTISE)
                + ",isBlueOpen=" + isBlueOpen + ",isLocationOpen=" + isLocationOpen
                + ",isDenieLocationRequest=" + isDenieLocationRequest);
        if (!isBluetoothReady()) {
            bleScanStartedThisResume = false;
        }
        if (!isOnActive || !isBluetoothReady() || bluetoothPermissionRequestInFlight || bleScanStartedThisResume) {
            return;
        }
        long timeCount = SystemClock.elapsedRealtime();
        if (stopPageTimeCount > 0 && timeCount - stopPageTimeCount > TIME_COUNT_NEED_CLEAR) {
            //清除缓存，重新初始化蓝牙
            viewModel.needForceInitBle = true;
        }
        viewModel.initBleAndScan(viewModel.needForceInitBle);
        bleScanStartedThisResume = true;
        viewModel.needForceInitBle = false;
        isDenieLocationRequest = false;
    }

    /**
     * Android S and above need all three Bluetooth runtime permissions; earlier versions need fine
     * location only.
     */
    private boolean hasRequiredBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN)
                    && isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)
                    && isPermissionGranted(Manifest.permission.BLUETOOTH_ADVERTISE);
        }
        return isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private boolean isPermissionGranted(String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(this, permission)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Lists, in a fixed order, only the permissions that hasRequiredBluetoothPermissions would
     * find missing; an empty array means nothing to request.
     */
    private String[] getMissingBluetoothPermissions() {
        java.util.ArrayList<String> missing = new java.util.ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN)) {
                missing.add(Manifest.permission.BLUETOOTH_SCAN);
            }
            if (!isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
                missing.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
            if (!isPermissionGranted(Manifest.permission.BLUETOOTH_ADVERTISE)) {
                missing.add(Manifest.permission.BLUETOOTH_ADVERTISE);
            }
        } else if (!isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return missing.toArray(new String[0]);
    }

    /**
     * Clears the one-shot prompt and sets the in-flight lock before the request. The request code
     * follows the API level, and both codes are handled in onRequestPermissionsResult.
     */
    private void requestMissingBluetoothPermissions() {
        if (!isOnActive || isFinishing() || isDestroyed() || bluetoothPermissionRequestInFlight) {
            return;
        }
        String[] missingPermissions = getMissingBluetoothPermissions();
        if (missingPermissions.length == 0) {
            return;
        }
        needRequestPermission = false;
        bluetoothPermissionRequestInFlight = true;
        LogUtils.iTag(TAG, "Request missing BLE permissions: " + Arrays.toString(missingPermissions));
        try {
            ActivityCompat.requestPermissions(
                    this,
                    missingPermissions,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            ? PermissionConstant.CODE_FOR_BLUETOOTH_PERMISSION
                            : PermissionConstant.CODE_FOR_LOCATION_PERMISSION);
        } catch (RuntimeException exception) {
            bluetoothPermissionRequestInFlight = false;
            LogUtils.eTag(TAG, "Request BLE permissions failed", exception);
        }
    }

    /**
     * Reads only the cached flags, so callers refresh them first with updateBluetoothAvailability.
     */
    private boolean isBluetoothReady() {
        return isHasBluePermission && isBlueOpen
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || isLocationOpen);
    }

    /**
     * Maps the policy verdict to 1 (continue), 2 (a dialog or query was started here) or 0 (any
     * other action, which leads to the fail-check page). The check and UID actions show
     * customer-service dialogs, and some also write BleManager log events.
     */
    private int checkDeviceStateOk(Device currDevice) {
        BleAddStatePolicy.Action action = BleAddStatePolicy.evaluate(currDevice);
        LogUtils.dTag(TAG, "checkDeviceStateOk action=" + action);
        switch (action) {
            case CONTINUE:
                return 1;
            case CHECK_ESIM_UPDATE:
                checkNoBindEsimUpdate(currDevice);
                return 2;
            case CHECK_DATA_PLAN:
                checkFourPlanUsedUp(currDevice);
                return 2;
            case USER_SIM_NO_DATA:
                show4GNoFlow(null);
                return 2;
            case NUMERIC_UID:
                showCommConstomerDialog(getString(R.string.add_ble_4g_uid_fff) + getString(R.string.add_press_and_hold_the_reset_button_to_reset));
                BleManager.updateLog(603, "产测uid", "wifi", "", "F1");
                return 2;
            case TEST_UID:
                showCommConstomerDialog(getString(R.string.add_ble_4g_uid_fff));
                // For TEST_UID, event 603 is logged only when the UID contains "FFFFFFFF" or the
                // device is type 100 or a relay camera.
                if (currDevice.getUid() == null || !currDevice.getUid().contains("FFFFFFFF")) {
                    int deviceType = currDevice.deviceInfo.deviceType;
                    if (deviceType != 100 && !DeviceUtil.isRelayCamera(deviceType)) {
                        return 2;
                    }
                }
                BleManager.updateLog(603, "测试uid", "wifi", "", "F1");
                return 2;
            case NO_UID:
                showCommConstomerDialog((getString(R.string.add_the_device_does_not_have_a_uid))
                        + (UbiaUtil.isLanguageCns() ? "。" : ". "));
                // For NO_UID, event 602 is logged only for type 100 devices and relay cameras.
                int deviceType = currDevice.deviceInfo.deviceType;
                if (deviceType == 100 || DeviceUtil.isRelayCamera(deviceType)) {
                    BleManager.updateLog(602, "没有uid", "wifi", "", "F1");
                }
                return 2;
            case UID_LENGTH:
                showCommConstomerDialog(getString(R.string.add_the_device_uid_length_is_incorrect));
                return 2;
            case HOST_DISCONNECTED:
                showCommConstomerDialog(getString(R.string.add_failed_to_start_the_device)
                        + getString(R.string.add_press_and_hold_the_reset_button_to_reset));
                return 2;
            case DEVICE_ERROR:
                showCommConstomerDialog(getString(R.string.add_device_error) + " "
                        + getString(R.string.add_press_and_hold_the_reset_button_to_reset));
                return 2;
            case NO_ESIM_CARD:
                showCommConstomerDialog(getString(R.string.add_no_esim_card_detected)
                        + getString(R.string.add_press_and_hold_the_reset_button_to_reset));
                return 2;
            default:
                return 0;
        }
    }


    /**
     * 打开APP的详情设置
     */
    private void openAppPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        returningFromBluetoothPermissionSettings = true;
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            LogUtils.eTag(TAG, "App permission settings intent failed", exception);
            try {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (ActivityNotFoundException fallbackException) {
                returningFromBluetoothPermissionSettings = false;
                LogUtils.eTag(TAG, "Settings unavailable", fallbackException);
            }
        }
    }

    /**
     * Runs 300 ms after returning from settings. If permission is still missing it asks again,
     * then rechecks and redraws. While a request is in flight it returns early, leaving the return
     * flag set.
     */
    private void recoverBluetoothPermissionsAfterSettings() {
        if (!isOnActive || isFinishing() || isDestroyed() || bluetoothPermissionRequestInFlight) {
            return;
        }
        returningFromBluetoothPermissionSettings = false;
        updateBluetoothAvailability();
        if (!isHasBluePermission) {
            requestMissingBluetoothPermissions();
        }
        recheckBluetoothPermission();
        refalshDeviceListView();
    }

    /**
     * From Android S the adapter can be read only with BLUETOOTH_CONNECT, so without it Bluetooth
     * counts as off. A SecurityException while reading marks permission as missing instead of
     * failing.
     */
    private void updateBluetoothAvailability() {
        isHasBluePermission = hasRequiredBluetoothPermissions();
        isBlueOpen = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
            try {
                isBlueOpen = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
            } catch (SecurityException exception) {
                isHasBluePermission = false;
                LogUtils.wTag(TAG, "Bluetooth permission changed while reading adapter state");
            }
        }
        isLocationOpen = isLocationEnabled();
    }

    /**
     * 进入系统蓝牙设置
     */
    private void openBluetoothSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            LogUtils.eTag(TAG, "Bluetooth settings intent failed", exception);
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * With a UID longer than 6 characters and an ICCID, a matching completed recharge shows the
     * success tip; otherwise the bind issue query runs. Without those, the ICCID is read over BLE
     * first, and a read failure posts false so the no-data dialog appears.
     */
    private void checkFourPlanUsedUp(Device d) {
        if (null != d) {
            LogUtils.dTag(TAG, "check FourPlanUsedUp  bleType=" + d.bleType
                    + ",uid=" + d.getUid() + ",isRechargeFinish=" + viewModel.isRechargeFinish);
            //进行套餐查询使用

            if (d.getUid() != null && d.getUid().length() > 6
                    && !TextUtils.isEmpty(d.deviceInfo.iccid)) {
                //如果是充值成功 && 按充值前的uid跳转过来的，
                if (viewModel.isRechargeFinish && viewModel.recharge5MPlanUid != null
                        && viewModel.recharge5MPlanUid.equals(d.getUid())) {
                    check4GCardSmallRechargeOk();
                } else {
                    showWaitDialog();
                    viewModel.checkBindIssue(d.getUid(), d.deviceInfo.iccid);
                }
            } else {//iccid不存在
                if (ensureBluetoothReady()) {
                    showWaitDialog();
                    viewModel.getBleDeviceInfo(this, d, true, result -> {
                        dismissDialog();
                        if (result.isSuccess()) {
                            LogUtils.dTag(TAG, "checkBindIssue, getUid=" + result.getData().getUid()
                                    + ",getIccid=" + result.getData().getIccid());
                            viewModel.checkBindIssue(result.getData().getUid(), result.getData().getIccid());
                        } else {
                            LogUtils.eTag(TAG, "get ble device info failed, errorCode=" + result.getErrorCode());
                            viewModel.get4GCardServicesData.postValue(false);
                        }
                    });
                }
            }
        }
    }

    /**
     * Non-GATT devices and devices without a UID go to the fail-check page. A known EID with a UID
     * longer than 6 characters queries the card directly; otherwise the EID is read over BLE
     * before the card info request.
     */
    private void checkNoBindEsimUpdate(Device d) {
        if (null != d) {
            LogUtils.dTag(TAG, "....check NoBindEsimUpdate  getUid:" + d.getUid() + ",bleType:" + d.bleType);
            if ((d.bleType != Device.BLE_TYPE_GATT) || d.getUid() == null) {//不是蓝牙连接或没有Uid
                gotoBleFailCheck(d);
            } else if (!TextUtils.isEmpty(d.deviceInfo.esim_eid) && d.getUid().length() > 6) {
                //直接查卡
                viewModel.getUidAddIssueInfo(d.getUid(), d.deviceInfo.esim_eid);
            } else if (ensureBluetoothReady()) {
                //先获取EID、再拉起业务
                showWaitDialog();
                viewModel.getBleDeviceInfo(this, d, false, result -> {
                    if (result.isSuccess()) {
                        viewModel.startGetRedTeaCardInfo();
                    } else {
                        dismissDialog();
                        LogUtils.eTag(TAG, "get ble device info for EID failed, errorCode=" + result.getErrorCode());
                        gotoBleFailCheck(d);

                    }
                });
            }
        }
    }

    /**
     * The first missing permission whose rationale may still be shown triggers a new runtime
     * request; if none can, app settings open instead. Bluetooth off opens Bluetooth settings,
     * location off (below Android S) opens location settings, and a ready state rescans. Any
     * failure falls back to general settings.
     */
    public void onClickBlueSettings(View v) {
        if (UbiaUtil.isDoubleClick() || !isOnActive || bluetoothPermissionRequestInFlight) {
            return;
        }
        myUiHandler.removeCallbacks(bluetoothSettingsRecovery);
        updateBluetoothAvailability();
        try {
            if (!isHasBluePermission) {
                String[] missingPermissions = getMissingBluetoothPermissions();
                for (String permission : missingPermissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        returningFromBluetoothPermissionSettings = false;
                        requestMissingBluetoothPermissions();
                        return;
                    }
                }
                openAppPermissionSettings();
            } else if (!isBlueOpen) {
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !isLocationOpen) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            } else {
                recheckBluetoothPermission();
                refalshDeviceListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

}
