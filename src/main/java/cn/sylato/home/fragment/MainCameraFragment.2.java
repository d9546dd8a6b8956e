package cn.sylato.home.fragment;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.ZjInfoBean;
import cn.sylato.callback.SellectItemClickListener;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.util.EsimRegionAddInterceptor;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.home.R;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.adapter.DeviceListAdapter;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.SwitchMainPageEvent;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.RelayDeviceListAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.RefreshListCallBackInterface;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.eldania.uboxpro.databinding.CameraListBinding;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainCameraFragment extends BaseCommFragment<CameraListBinding, MainCameraViewModel> implements RefreshListCallBackInterface {

    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public boolean isSearch = false;
    private Dialog linkAccountTipDialog;
    public RecyclerView mDevListView;
    View.OnClickListener demoLlOnClickListener = view -> {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        gotoplayProDemoVideo();
    };
    private RelayDeviceListAdapter routerAdapter;
    private ImageView repairScroller;
    private Dialog routerListDialog;
    private RecyclerView mRouterListRecyclerView;
    private RecyclerView mBleListRecyclerView;
    private RecyclerView mBleRepairRecyclerView;
    private Dialog tipsDialog;
    private DeviceListAdapter mDevListAdapter;
    private String searchQuery = "";
    private final Runnable adaptiveLayoutUpdate = this::updateAdaptiveDeviceListLayout;
    // 布局变化时刷新自适应布局
    private final View.OnLayoutChangeListener deviceListLayoutListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> refreshAdaptiveLayout();

    private int bleLastCount = 0;
    private int bleRepairLastCount = 0;
    private int routerLastCount = 0;

    private int footViewChangeFlag = 0;

    private final long TIME_FOR_DELAY_BLE = 5000;

    private final Runnable showRepairListDialogAfterDelayRunnable = this::showRepairListDialogAfterDelay;

    private boolean waitForShowBleDialog = false;

    private final Handler countdownHandler = new Handler(Looper.getMainLooper());

    private SellectItemClickListener mDevItemClickListener = (view, index, position) -> {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        LogUtils.dTag(TAG, "SellectItem click position " + position + ",getCount=" + mDevListAdapter.getCount() + ",DeviceList.size()=" + DeviceManagerment.DeviceList.size() + ",index=" + index);
        // A position past the adapter's count means the list changed under the click, so the main
        // activity is kept from finishing and nothing is opened.
        if (position >= mDevListAdapter.getCount()) {
            ActivityManager.isFinishMainActivity = false;
            return;
        }
        Device device = mDevListAdapter.getDeviceList().get(position);
        if (device == null) {
            LogUtils.eTag(TAG, "SellectItemClickListener click device == null ");
            return;
        }
        // Relay routers are looked up through the view model's relay data, and all other devices
        // through the global device manager, by the same uid.
        final Device currDevice = (device.deviceInfo != null && DeviceUtil.isRelayRouter(device.deviceInfo.deviceType)) ? viewModel.getDeviceFromRelay(device.getUid()) : DeviceManagerment.getDevice(device.getUid());
        if (currDevice == null) {
            LogUtils.eTag(TAG, "SellectItemClickListener click device == null ");
            return;
        }
        // Stops here while the device's details are still pending, so the actions below never run
        // on partial data.
        if (waitForDeviceDetails(currDevice)) {
            return;
        }
        viewModel.selectedDevice = currDevice;
        final DeviceInfo deviceInfo = currDevice.deviceInfo;
        viewModel.selectedListIndex = position;
        switch (index) {
            case 7://share
                gotoShare(currDevice);
                break;
            case 8://setting
                gotoBaseSetting(currDevice);
                break;
            case 9://player cloud
                gotoCloudPlayer(currDevice);
                break;
            case 10://connectivity_plan
                checkGoto4GPlan(currDevice);
                break;
            case 5:
                checkGotoPayOrShowPlan(currDevice);
                break;
            case 4://online state
                LogUtils.dTag(TAG, "click  ONLINE_STATE online_status= " + deviceInfo.status);
                // Only an offline device, status 0, is handled. With BLE permission and Bluetooth
                // available, a saved repair entry goes to repair first. A check result of 2 or
                // more means a dialog is already shown, so it stops; 1 falls through to the
                // default offline reason.
                if (deviceInfo.status == 0) {
                    if (getActivity() != null) {
                        MainActivity activity = (MainActivity) getActivity();
                        int checkState = activity.checkBtPermissionStateOffline();
                        if (checkState == 0) {
                            Device bleDev = viewModel.getDeviceFromSaveRepair(currDevice);
                            LogUtils.dTag(TAG, "click  ONLINE_STATE bleDev==null?" + (bleDev == null));
                            if (bleDev != null) {
                                viewModel.selBleDevice = bleDev;
                                checkRepairDeviceState(bleDev);
                                return;
                            }
                        } else if (checkState >= 2) {
                            LogUtils.dTag(TAG, "click ONLINE_STATE  无权限或蓝牙关闭 有弹窗");
                            return;
                        } else if (checkState == 1) {
                            LogUtils.dTag(TAG, "click ONLINE_STATE  无权限或蓝牙关闭 不弹窗 进入默认离线弹窗");
                        }
                    }
                    // Relay cameras show a power-supply hint instead of fetching the diagnosis
                    // document.
                    if (DeviceUtil.isRelayCamera(deviceInfo.deviceType)) {
                        showRelayOfflineReason(currDevice, getString(R.string.main_check_whether_the_cameras_power_supply_is_properly_connected));
                        return;
                    }
                    viewModel.getDiagDoc(currDevice);
                }
                break;
            case 2://notifica
                gotoNotificationAlarm(view, currDevice);
                break;
            case 15:
                if (PermissionUtil.hasUbiaPermission(deviceInfo, PermissionUtil.permission_recvmsg)) {
                    showOpenNotification(view, currDevice, 0);
                }
                break;
            case 1://customer_service
                // An empty uid switches to the general customer page instead of opening a
                // device-specific after-sales group.
                if (TextUtils.isEmpty(currDevice.getUid())) {
                    EventBus.getDefault().post(new SwitchMainPageEvent("customer"));
                } else {
                    viewModel.getIMGroup(currDevice.getUid(), currDevice.deviceInfo.nickName, "AfterSales");
                }
                break;
            case 11:
                boolean isOnline = viewModel.isRelayRouterOnline(currDevice);
                LogUtils.dTag(TAG, ".... onClick REALAY_ONLINE isOnline:" + isOnline);
                // For an offline relay router, a recorded error state above 0 leads to repair;
                // otherwise the offline reason is fetched.
                if (!isOnline) {
                    Device bleDev = viewModel.getDeviceFromSaveRepair(currDevice);
                    if (bleDev != null && bleDev.deviceInfo.error_state > 0) {
                        //有错误，跳转故障修复
                        viewModel.selBleDevice = bleDev;
                        checkRepairDeviceState(bleDev);
                    } else {
                        //无错误、显示离线原因
                        viewModel.getDiagDoc(currDevice);
                    }
                }
                break;
            case 13:
                LogUtils.dTag(TAG, ".... onClick REALAY_PLAY");
                gotoRelayLive(currDevice, index);
                break;
            case 12:
                LogUtils.dTag(TAG, ".... onClick REALAY_SETTING");
                gotoRelayRouterPage(currDevice, index);
                break;
            case 14:
                gotoPay(currDevice, 4);
                break;
            case 6:
            case 17:
                gotoFlowQuery(currDevice);
                break;
            case 16:
                onRelayFlowClick(currDevice, index);
                break;
            default:
                onClickGotoPlay(currDevice);
                break;
        }
    };

    private void applySearchUi() {
        binding.llSearch.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        binding.detailTitleDev.titleFather.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        // The footer is toggled only when its visibility is wrong for the current mode: shown
        // outside search and hidden during search.
        if (mDevListAdapter.isFooterVisible() == isSearch) {
            mDevListAdapter.setFooterVisible(!isSearch);
        }
        // In search mode the list is forced visible and the empty view hidden, whatever the list
        // currently holds.
        if (isSearch) {
            mDevListView.setVisibility(View.VISIBLE);
            binding.emptyLl.setVisibility(View.GONE);
        }
        refreshAdaptiveLayout();
    }

    /**
     * Replaces the shared sorted list's contents only while the list session is active, the
     * fragment is attached with a live view, and currentList is still the same object as
     * DeviceManagerment.sortDeviceList; otherwise nothing is changed and false is returned, so a
     * sort started against an older list cannot overwrite a newer one.
     */
    private boolean applySortedDeviceList(final List<Device> currentList,
                                          final List<Device> sortedDeviceList) {
        if (!viewModel.isDeviceListSessionActive()
                || !isAdded()
                || getView() == null
                || currentList != DeviceManagerment.sortDeviceList) {
            return false;
        }

        // Clearing and refilling in place keeps the same list object, so holders of the
        // DeviceManagerment.sortDeviceList reference see the new order without being handed a new
        // list.
        currentList.clear();
        currentList.addAll(sortedDeviceList);
        return true;
    }

    private int addPrecheckGeneration;
    private boolean addPrecheckRunning;

    private final EsimRegionAddInterceptor addRegionInterceptor = new EsimRegionAddInterceptor();

    private void gotoRelayLive(Device device, int index, final boolean bleConnectionFailed, final boolean updatePromptRequested) {
        ZjInfoBean zjinfo = device.zjInfo;
        // A missing zjInfo yields a null child list; blank uids are then removed so that only real
        // child cameras count toward the routing below.
        List lstChildDevExInfo = (zjinfo == null) ? null : zjinfo.getChild_devices();
        List<String> lstCameraUids = SetupUtil.getChildCameraUidsList(lstChildDevExInfo);
        lstCameraUids.removeIf(item -> TextUtils.isEmpty(item));
        String routerUid = device.getUid();
        LogUtils.dTag(TAG, "[RelayEsim] preview_route uid=" + routerUid
                + ", cameraCount=" + lstCameraUids.size()
                + ", bleConnectionFailed=" + bleConnectionFailed
                + ", updatePromptRequested=" + updatePromptRequested);
        // A relay with no child cameras has nothing to preview, so it opens the router page
        // instead, passing the BLE and update flags through.
        if (lstCameraUids.isEmpty()) {
            gotoRelayRouterPage(device, index, bleConnectionFailed, updatePromptRequested);
            return;
        }
        //机主已获取esim信息，或流量卡未过期时允许预览
        if ((device.deviceInfo.owner == 1 && DeviceManagerment.isEsimHavePullEventFromEid(device.deviceInfo.esim_eid))
                || !viewModel.isDeviceCardExpired(device)) {
            //正常
            if (lstCameraUids.size() == 1) {
                LogUtils.iTag(TAG, "[RelayEsim] preview_route -> child_preview uid=" + routerUid
                        + ", childUid=" + lstCameraUids.get(0));
                gotoLive(DeviceManagerment.getDevice(lstCameraUids.get(0)));
            } else {//多个设备同时播放
                LogUtils.iTag(TAG, "[RelayEsim] preview_route -> relay_preview uid=" + routerUid
                        + ", cameraCount=" + lstCameraUids.size()
                        + ", updatePromptRequested=" + updatePromptRequested);
                ARouter.getInstance()
                        .build("/player/live/activity/relay_preview")
                        .withString("device_uids", new Gson().toJson(lstCameraUids))
                        .withInt("RelayIndex", index)
                        .withString("device_uid", device.getUid())
                        .withBoolean("esim_ble_connection_failed", bleConnectionFailed)
                        .withBoolean("esim_update_prompt_requested", updatePromptRequested)
                        .withBoolean("isUnlockScreen", false)
                        .navigation();
            }
            return;
        }
        //过期
        LogUtils.dTag(TAG, "[RelayEsim] preview_blocked reason=plan_expired, uid=" + device.getUid());
        // Only the owner gets the prompt that offers a recharge; other users get a message without
        // that option.
        if (device.deviceInfo.owner == 1) {
            showRelay4GNoFlow(getString(R.string.main_4g_flow_has_expired), device);
        } else {
            showRelay4GNoFlowNoRecharge(getString(R.string.main_4g_data_plan_for_the_relay_station2));
        }
    }

    private void gotoSetDeviceInfo(Device currDevice, boolean skipRegionCheck) {
        gotoSetDeviceInfo(currDevice, skipRegionCheck, null);
    }

    private void gotoSetDeviceInfo(Device currDevice, boolean skipRegionCheck,
                                   BleDeviceInfoDataEvent preloadedBleInfoEvent) {
        if (currDevice == null) {
            return;
        }
        if (currDevice.deviceInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(currDevice.getUid())) return;
        LogUtils.iTag(TAG, "[EsimRegionAdd] gotoSetDeviceInfo, uid=" + currDevice.getUid()
                + ",regionChecked=" + skipRegionCheck);
        if (currDevice.deviceInfo != null) {
            // Keeps at most the first 6 characters of the uid as the BLE prefix, e.g. a
            // 20-character uid gives its first 6 characters, while a 4-character uid is kept
            // whole.
            if (currDevice.getUid().length() > 6) {
                BleManager.currUidPrefix = currDevice.getUid().substring(0, 6);
            } else {
                BleManager.currUidPrefix = currDevice.getUid();
            }
            BleManager.currDevice = currDevice;
            BleManager.isBle = true;
            viewModel.removeBleGetInfoMsg();

            // The region interceptor may take over the flow; its continuation calls back here with
            // skipRegionCheck set to true, so the region check runs at most once per add attempt
            // and the callback cannot loop.
            if (!skipRegionCheck && addRegionInterceptor.intercept(
                    getActivity(),
                    getViewLifecycleOwner(),
                    currDevice,
                    "form_main_page",
                    () -> gotoSetDeviceInfo(currDevice, true),
                    () -> showWaitDialog(0, null, () -> addRegionInterceptor.cancel("user_cancel_loading")),
                    this::dismissDialog,
                    preloadedBleInfoEvent)) {
                return;
            }

            // Result 0 starts the network-failure check, 2 means a prompt is already shown so
            // nothing more is done, and any other value reports the entry and continues to the
            // device info page.
            int checkStateOk = checkDeviceStateOk(currDevice);//检测是否有提示
            if (checkStateOk == 0) {
                LogUtils.iTag(TAG, " check DeviceStateOk gotoBleFailCheck, uid：" + currDevice.getUid() + ", is4G =" + currDevice.deviceInfo.is4GDevice + ",bleType=" + currDevice.bleType + ",net_status=" + currDevice.deviceInfo.net_status + ",state_check=" + checkStateOk);
                gotoBleFailCheck(currDevice);//联网失败检测
            } else if (checkStateOk == 2) {
                LogUtils.iTag(TAG, " check DeviceStateOk 已弹窗 ,click uid：" + currDevice.getUid() + ", is4G =" + currDevice.deviceInfo.is4GDevice + ",bleType=" + currDevice.bleType + ",net_status=" + currDevice.deviceInfo.net_status + ",state_check=" + checkStateOk);
            } else {
                ReportAliUtil.getInstance().reportEntryFromDevice("home", "ble_add", currDevice, "ble");
                checkTypeAndGotoInfo(currDevice);
            }
        } else {
            LogUtils.eTag(TAG, "goto SetDeviceInfo failed device ==null ");
        }
    }

    /**
     * Bumping the generation first makes every precheck started before this call stale, even when
     * no precheck is marked running; the dialog and pending BLE info message are only torn down
     * when one is running.
     */
    private void cancelAddPrecheck() {
        addPrecheckGeneration++;
        if (!addPrecheckRunning) {
            return;
        }
        addPrecheckRunning = false;
        viewModel.removeBleGetInfoMsg();
        dismissDialog();
    }

    /**
     * 4G卡小额充值状态
     */
    private void check4GCardSmallRechargeOk() {
        viewModel.removeBleGetInfoMsg();
        dismissWaitDialog();
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        String tips = getString(R.string.comm_add_4g_try_recharge_tip);
        // Any earlier tips dialog is dismissed first, so only one is showing and the field always
        // refers to the visible one.
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), null, tips, null, getString(R.string.comm_ok), null, view -> tipsDialog.dismiss());
        // A GATT connection is released only when the selected BLE device uses GATT and the GATT
        // step is 2.
        if (viewModel.selBleDevice != null && viewModel.selBleDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep == 2) {
            BleManager.releaseGattDev();
        }
    }

}
