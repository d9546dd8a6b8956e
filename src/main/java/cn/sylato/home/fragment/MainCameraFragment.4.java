package cn.sylato.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.bean.ZjInfoBean;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.home.R;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.interfaceManager.PopupQueueManager;
import cn.sylato.interfaceManager.PopupTask;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.BleRepareDeviceListAdapter;
import cn.sylato.widget.HorizontalScrollListener;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.RefreshListCallBackInterface;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.eldania.uboxpro.databinding.CameraListBinding;

public class MainCameraFragment extends BaseCommFragment<CameraListBinding, MainCameraViewModel>
        implements RefreshListCallBackInterface {
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private RecyclerView mBleListRecyclerView,mBleRepairRecyclerView;
    private BleRepareDeviceListAdapter bleAddDeviceAdapter,bleRepairAdapter;
    private HorizontalScrollListener addHorizontalScrollListener,repairHorizontalScrollListener;
    private ImageView repairScroller,addScroller;
    private TextView repairDialogOkBtn;
    private LinearLayout ll_view_add,ll_view_repair;

    private Dialog tipsDialog, bleListDialog;
    private void checkShowEsimEventDialog() {
        if(DeviceManagerment.getEsimEventLists() == null || DeviceManagerment.getEsimEventLists().size() <=0){
           return;
        }
        // Only the first device whose eid has a pull event is posted as a sticky event, so at most
        // one dialog is triggered per call.
        for (Device dd : DeviceManagerment.getDeviceList()) {
            if (dd.deviceInfo.esim_eid != null) {
               RedTeaCardPullEvent eventBus = DeviceManagerment.getRedTeaCardPullEvent(dd.deviceInfo.esim_eid);
                if(eventBus!=null) {
                    RxBus.getDefault().postSticky(eventBus);
                    return;
                }
            }

        }

    }
    private void checkGotoPayOrShowPlan(Device device) {
        if (device == null) {
            return;
        }
        DeviceInfo deviceInfo = device.deviceInfo;
        boolean isHavePullEvent = DeviceManagerment.isEsimHavePullEventFromEid(deviceInfo.esim_eid);
        LogUtils.dTag(TAG, "check GotoPayOrShowPlan "+" is_ubia_esim=" + deviceInfo.is_ubia_esim + ",owner=" + deviceInfo.owner + ",esim_eid="+deviceInfo.esim_eid+",is_LeftTime_Plan="+deviceInfo.is_LeftTime_Plan+",isHavePullEvent=" +isHavePullEvent);
        // Only SIM-backed devices without a long-term plan go through the status checks, tried in
        // order: expired, data used up, pending eSIM pull event for the owner, expiring soon, data
        // low, then any card recognised by UbiaUtil.isUbiaCard.
        if ((deviceInfo.ourSim == 1 || deviceInfo.is_ubia_esim) && !deviceInfo.is_LeftTime_Plan) {
            try {
                if (deviceInfo.simDisableReason != null && deviceInfo.simDisableReason.equals("expired") ||
                        deviceInfo.card_pkg_expire_status != null && deviceInfo.card_pkg_expire_status.equals("expired")) {
                    LogUtils.dTag(TAG, "check GotoPayOrShowPlan "+" 卡到期 ,simDisableReason="+deviceInfo.simDisableReason +",card_pkg_expire_status="+deviceInfo.card_pkg_expire_status);
                    gotoPay(device, 1);
                    return;
                } else if (deviceInfo.card_pkg_flow_status != null && deviceInfo.card_pkg_flow_status.equals("run_out")) {
                    LogUtils.dTag(TAG, "check GotoPayOrShowPlan 卡流量用完  ,card_pkg_flow_status="+deviceInfo.card_pkg_flow_status);
                    gotoPay(device, 1);
                    return;
                } else if (deviceInfo.is_ubia_esim && deviceInfo.esim_eid != null && deviceInfo.owner == 1 && isHavePullEvent) {
                    gotoEsimAndUpdataBeforePlanQuest(device);
                    return;
                } else if (deviceInfo.card_pkg_expire_status != null && deviceInfo.card_pkg_expire_status.equals("soon_to_expire")) {
                    gotoPay(device, 1);
                    return;
                } else if (deviceInfo.card_pkg_flow_status != null && deviceInfo.card_pkg_flow_status.equals("low")) {
                    gotoPay(device, 1);
                    return;
                } else  if (!deviceInfo.is_LeftTime_Plan && UbiaUtil.isUbiaCard(device)) {  //不是长期卡的才检测
                    //goto pay list
                    gotoPay(device, 1);
                    return;
                }
            } catch (Exception e) {
               e.printStackTrace();
            }

        }else if(deviceInfo.is_ubia_esim && deviceInfo.esim_eid != null && deviceInfo.owner == 1 && isHavePullEvent){
            gotoEsimAndUpdataBeforePlanQuest(device);
            return;
        }
        //default goto pay list
        gotoPay(device, 1);
    }

    /**
     * Always returns false; the caller is steered through the view model calls and dialogs
     * instead.
     */
    private boolean checkNoBindEsimUpdate(Device device) {
        if (device == null) {
            return false;
        }
        if (device.bleType == Device.BLE_TYPE_GATT && device.getUid() != null) {
            // A GATT device that already knows its eid and has a uid longer than 6 characters only
            // requests its issue info; otherwise the device info is read over Bluetooth first.
            if (!TextUtils.isEmpty(device.deviceInfo.esim_eid) && device.getUid().length() > 6) {
                viewModel.getUidAddIssueInfo(device.getUid(), device.deviceInfo.esim_eid, null);
                return false;
            }
            showWaitDialog();
            // On success the red tea card query continues with the wait dialog still showing; on
            // failure the dialog is closed before the failure check.
            viewModel.getBleDeviceInfo(device, false, (baseRetData) -> {
                if (baseRetData.isSuccess()) {
                    viewModel.startGetRedTeaCardInfo();
                    return;
                }
                dismissDialog();
                gotoBleFailCheck(device);
            });
            return false;
        }
        gotoBleFailCheck(device);
        return false;
    }

    // Collects the online routers owned by the user that can still take this camera;
    // a router that already holds the camera becomes the only choice.
    private void checkOnlineRouterInList(Device device) {
        if (((MainCameraViewModel) viewModel).relayDeviceLists == null || ((MainCameraViewModel) viewModel).relayDeviceLists.size() == 0) {
            return;
        }
        ((MainCameraViewModel) viewModel).relayDeviceListsOnline.clear();
        for (int i = 0; i < ((MainCameraViewModel) viewModel).relayDeviceLists.size(); i++) {
            Device router = ((MainCameraViewModel) viewModel).relayDeviceLists.get(i);
            ZjInfoBean zjInfo = router.zjInfo;
            boolean isOnline = true;
            int routerSize = 0;
            boolean belongRouter = false;
            if (zjInfo != null) {
                if (zjInfo.getDynamic_info() != null) {
                    String onlineState = router.zjInfo.getDynamic_info().getOnline_state();
                    try {
                        // Only states 1 and 2 count as online; a missing dynamic info block or a
                        // state that is not a number leaves the router treated as online.
                        int state = Integer.parseInt(onlineState);
                        isOnline = state == 1 || state == 2;
                    } catch (Exception e) {
                        e.printStackTrace();
                        isOnline = true;
                    }
                }
                if (router.zjInfo.getChild_devices() != null) {
                    routerSize = router.zjInfo.getChild_devices().size();
                    for (DeviceListJsonV2Bean.DataBean.ZjChildDevices child : router.zjInfo.getChild_devices()) {
                        // A router counts as holding the camera when any child uid contains this
                        // camera's uid, so a substring match is enough; the first such owned,
                        // online router replaces every earlier candidate.
                        if (child != null && child.device_uid != null && device != null && child.device_uid.contains(device.getUid())) {
                            LogUtils.iTag(TAG, "check OnlineRouter , 其中一个camera相同 ， 可以继续添加! " + device.getUid());
                            belongRouter = true;
                            break;
                        }
                    }
                }
            }
            // A router with no device info is treated as owned by the user.
            boolean isOwner = router.deviceInfo == null || router.deviceInfo.owner == 1;
            if (belongRouter && isOnline && isOwner) {
                LogUtils.iTag(TAG, "check OnlineRouter 基站已包含该camera,  isOwner=" + isOwner + ",routerSize=" + routerSize + ",isOnline=" + isOnline + ",belongRouter=" + router.getUid());
                ((MainCameraViewModel) viewModel).relayDeviceListsOnline.clear();
                ((MainCameraViewModel) viewModel).relayDeviceListsOnline.add(router);
                return;
            }
            // A router is offered only while it has fewer than 4 children, so with 3 children it
            // is listed and with 4 it is skipped unless it already holds this camera.
            if (isOnline && routerSize < 4 && isOwner) {
                ((MainCameraViewModel) viewModel).relayDeviceListsOnline.add(router);
            } else {
                LogUtils.iTag(TAG, "check OnlineRouter , return! isOwner=" + isOwner + ",routerSize=" + routerSize + ",isOnline=" + isOnline);
            }
        }
    }

    private void checkRepair4GPlan(boolean isCardOk) {
        viewModel.removeBleGetInfoMsg();
        // With a working card, 1 in is4GCardNoFromUbia shows the used-up reason without a payment
        // offer; a device found in the list gets the recharge dialog instead.
        if (isCardOk) {
            LogUtils.iTag(TAG, "checkDevicePlanServiceData devUid=" + ((MainCameraViewModel) viewModel).devUid + ",devIccid=" + ((MainCameraViewModel) viewModel).devIccid + ",is4GCardNoFromUbia=" + ((MainCameraViewModel) viewModel).is4GCardNoFromUbia + ",isCardOk=" + isCardOk);
            if (((MainCameraViewModel) viewModel).is4GCardNoFromUbia == 1) {
                showOfflineRepairReasonDialog(getString(R.string.main_your_sim_card_data_for_this_device_has_been_exhausted2));
                return;
            }
            Device listDevice = DeviceManagerment.getDeviceFromDeviceList(((MainCameraViewModel) viewModel).devUid);
            if (listDevice != null) {
                showOfflineRechagePayDialog(listDevice, getString(R.string.main_your_sim_card_data_for_this_device_has_been_exhausted));
                return;
            }
        } else {
            Device listDevice = DeviceManagerment.getDeviceFromDeviceList(((MainCameraViewModel) viewModel).devUid);
            if (listDevice != null) {
                viewModel.getDiagDoc(listDevice);
                return;
            }
        }
        // Reached when the device is not in the list, whichever way isCardOk points.
        showOfflineRepairReasonDialog(getString(R.string.main_your_sim_card_data_for_this_device_has_been_exhausted));
    }

    private void checkRepairDeviceState(Device currDevice) {
        if (currDevice == null) {
            return;
        }
        DeviceInfo deviceInfo = currDevice.deviceInfo;
        // An error state of 0 means nothing to repair and no Bluetooth state is touched.
        int errorState = deviceInfo.error_state;
        int signalFlag = deviceInfo.signal_flag;
        LogUtils.dTag(TAG, "check RepairDeviceState 故障  error_state: " + errorState + ",rssi_signal=" + signalFlag + ",bind_status=" + currDevice.deviceInfo.bind_status);
        if (errorState == 0) {
            return;
        }
        // The Bluetooth prefix is the first 6 characters of the uid, for example "ABCDEF123" gives
        // "ABCDEF"; shorter uids are used whole.
        if (currDevice.getUid().length() > 6) {
            BleManager.currUidPrefix = currDevice.getUid().substring(0, 6);
        } else {
            BleManager.currUidPrefix = currDevice.getUid();
        }
        BleManager.currDevice = currDevice;
        BleManager.isBle = true;
        ((MainCameraViewModel) viewModel).selBleDevice = currDevice;
        // the error state reported by the device decides which repair flow is shown
        switch (errorState) {
            case 1:
                showOfflineRepairWifiDialog(currDevice, getString(R.string.main_the_device_cannot_detect_the_preset_wifi_network_name));
                break;
            case 2:
                showOfflineRepairWifiDialog(currDevice, getString(R.string.main_the_wifi_password_stored_on_the_device_does_not_match));
                break;
            case 3:
                showOfflineRepairReasonDialog(getString(R.string.main_the_devices_sim_card_is_loose_or_missing));
                break;
            case 4:
                checkFourPlanUsedUpRepair(currDevice);
                break;
            case 5:
                checkEsimOfflineRepair(currDevice);
                break;
            case 6:
                checkEsimOfflineRepair(currDevice);
                break;
            case 7:
                showOfflineEsimUpdatingDialog(currDevice, null);
                break;
            default:
                // For an unknown error state, a 4G device with signal flag 1 is told its signal is
                // weak; anything else fetches the diagnosis document, preferring the copy held in
                // the device list.
                if (currDevice.deviceInfo.is4GDevice && signalFlag == 1) {
                    showOfflineRepairReasonDialog(getString(R.string.main_weak_4g_signal_strength_may_be_due_to_the_device));
                    break;
                }
                Device listDevice = DeviceManagerment.getDeviceFromDeviceList(currDevice.getUid());
                viewModel.getDiagDoc(listDevice != null ? listDevice : currDevice);
                break;
        }
    }

    private void checkRepairListEmptyVisible() {
        // Repair selection is cleared on each layout change, while the add list keeps its
        // selection and only falls back to the first item when none is set.
        bleRepairAdapter.setSellection(-1);
        // Three layouts: only devices to add shows a two-column grid, only devices to repair shows
        // a grid with no OK button, and any other mix shows two horizontal rows.
        if (((MainCameraViewModel) viewModel).bleRepareDeviceList.isEmpty() && !((MainCameraViewModel) viewModel).bleAddDeviceList.isEmpty()) {
            //only devices to add
            GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
            mBleListRecyclerView.setLayoutManager(gridManager);
            ll_view_add.setVisibility(View.VISIBLE);
            ll_view_repair.setVisibility(View.GONE);
            addScroller.setVisibility(View.GONE);
            if (bleAddDeviceAdapter.getSelPositon() < 0) {
                bleAddDeviceAdapter.setSellection(0);
            }
            if (repairDialogOkBtn != null) {
                repairDialogOkBtn.setVisibility(View.VISIBLE);
            }
        } else if (!((MainCameraViewModel) viewModel).bleAddDeviceList.isEmpty() || ((MainCameraViewModel) viewModel).bleRepareDeviceList.isEmpty()) {
            ll_view_add.setVisibility(View.VISIBLE);
            ll_view_repair.setVisibility(View.VISIBLE);
            LinearLayoutManager addManager = new LinearLayoutManager(getActivity());
            addManager.setOrientation(RecyclerView.HORIZONTAL);
            mBleListRecyclerView.setLayoutManager(addManager);
            LinearLayoutManager repairManager = new LinearLayoutManager(getActivity());
            repairManager.setOrientation(RecyclerView.HORIZONTAL);
            mBleRepairRecyclerView.setLayoutManager(repairManager);
            // The scroll hint is shown only for more than 2 items, since 2 fit without scrolling.
            if (((MainCameraViewModel) viewModel).bleAddDeviceList.size() > 2) {
                addScroller.setVisibility(View.VISIBLE);
            } else {
                addScroller.setVisibility(View.GONE);
            }
            if (((MainCameraViewModel) viewModel).bleRepareDeviceList.size() > 2) {
                repairScroller.setVisibility(View.VISIBLE);
            } else {
                repairScroller.setVisibility(View.GONE);
            }
            if (repairDialogOkBtn != null) {
                repairDialogOkBtn.setVisibility(View.VISIBLE);
            }
            if (bleAddDeviceAdapter.getSelPositon() < 0) {
                bleAddDeviceAdapter.setSellection(0);
            }
            // Each scroll listener is created once and kept, but is added to its list again on
            // every call.
            if (addHorizontalScrollListener == null) {
                addHorizontalScrollListener = new HorizontalScrollListener(addManager, new HorizontalScrollListener.HorizontalScrollCallback() {
                    @Override
                    public void onFirstItemVisible() {
                        if(addScroller != null)
                            addScroller.setImageResource(R.drawable.main_no_my_device_icon_rightslide_gray);
                    }

                    @Override
                    public void onBottomStatus(int visibility) {
                        if(addScroller != null)
                            addScroller.setVisibility(visibility);
                    }
                });
            }
            mBleListRecyclerView.addOnScrollListener(addHorizontalScrollListener);
            if (repairHorizontalScrollListener == null) {
                repairHorizontalScrollListener = new HorizontalScrollListener(repairManager, new HorizontalScrollListener.HorizontalScrollCallback() {
                    @Override
                    public void onFirstItemVisible() {
                        if(repairScroller != null)
                            repairScroller.setImageResource(R.drawable.main_no_my_device_icon_rightslide_gray);
                    }

                    @Override
                    public void onBottomStatus(int visibility) {
                        if(repairScroller != null)
                            repairScroller.setVisibility(visibility);
                    }
                });
            }
            mBleRepairRecyclerView.addOnScrollListener(repairHorizontalScrollListener);
        } else {
            //only devices to repair
            GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
            mBleRepairRecyclerView.setLayoutManager(gridManager);
            ll_view_add.setVisibility(View.GONE);
            ll_view_repair.setVisibility(View.VISIBLE);
            repairScroller.setVisibility(View.GONE);
            if (repairDialogOkBtn != null) {
                repairDialogOkBtn.setVisibility(View.GONE);
            }
        }
    }

    private void checkShowBleDeviceListDialog(boolean misRepair,int position) {

        // When the home Bluetooth popup is turned off the list dialog is closed and nothing is
        // queued.
        if (SPUtils.getInstance().getBoolean("IS_DISABLE_HOME_BLE_POPUP", false)) {
            if (bleListDialog != null && bleListDialog.isShowing()) {
                bleListDialog.dismiss();
            }
            return;
        }
        LogUtils.dTag(TAG, "....check ShowBleDeviceListDialog isShowing,size=" + ((MainCameraViewModel) viewModel).bleAddDeviceList.size() + ",bleRepareDeviceList.size=" + ((MainCameraViewModel) viewModel).bleRepareDeviceList.size()+",misRepair="+misRepair);
        // An open dialog is refreshed on the next main loop turn instead of being queued again.
        if(bleListDialog != null && bleListDialog.isShowing()){
            uiHandler.post(() -> {
                    resetBleDeviceListDialog(misRepair,position);
            });
        }else {
            boolean isGuideNeedShow = SharedPreferencesMaganger.isNeedGuile(getActivity(),"GUIDE_MAIN");
            LogUtils.dTag(TAG, "check ShowBleDeviceListDialog isGuideNeedShow=" + isGuideNeedShow);
            if(isGuideNeedShow) {
                showGuide();
            }
            // The task must call onFinish on every path, including the dismiss of the new dialog,
            // or the popup queue stays blocked.
            PopupQueueManager.get().enqueue(new PopupTask("checkShowBleDeviceListDialog",7,(activityCallBack,callback)->{
                if(bleListDialog != null && bleListDialog.isShowing()){
                    resetBleDeviceListDialog(misRepair,position);
                    callback.onFinish();
                    return;
                }
                // When another dialog is open this task is dropped, not retried.
                if(isAnotherDialogOnShowing()){
                    callback.onFinish();
                    return;
                }
                Dialog dialog = showChoiseRepairListDialog();
                if (dialog == null) {
                    callback.onFinish();
                    return;
                }
                dialog.setOnDismissListener(dialog2 -> {
                    callback.onFinish();
                });

            }));
        }
    }

    private void checkTypeAndGotoInfo(Device device) {
        if (device != null && device.deviceInfo != null) {
            int deviceType = device.deviceInfo.deviceType;
            // Type 100 goes straight to the relay name page; relay cameras must first pick an
            // online router.
            if (deviceType == 100) {
                gotoAddRelayInfoNamePage(device);
            } else if (DeviceUtil.isRelayCamera(deviceType)) {
                if (tipsDialog != null && tipsDialog.isShowing()) {
                    tipsDialog.dismiss();
                }
                checkOnlineRouterInList(device);
                if (viewModel.relayDeviceListsOnline != null && viewModel.relayDeviceListsOnline.size() != 0) {
                    //已有基站列表（在线的），有进行筛选
                    showChoiseRouterDialog(device);

                } else {
                    // With no usable online router the user only gets a tip and the add flow
                    // stops.
                    tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), getString(R.string.add_repeater_empty), getString(R.string.comm_ok), (view) -> {
                        tipsDialog.dismiss();
                    });
                }
            } else {
                ReportAliUtil.getInstance().reportBleAddAlready(device,"home");
                dissmissAllDialog();
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddevInfoNameActivity.class);
                LogUtils.dTag(TAG, "goto SetDeviceInfo  click uid：" + device.getUid() + ", is4G =" + device.deviceInfo.is4GDevice + ",bleType=" + device.bleType + ",net_status=" + device.deviceInfo.net_status);
                intent.putExtra("is4G", device.deviceInfo.is4GDevice);
                intent.putExtra("isBle", true); //from ble list.
                intent.putExtra("uid", device.getUid());
                DeviceInfo deviceInfo = device.deviceInfo;
                if (deviceInfo != null && deviceInfo.shape_id != null) {
                    try {
                        // The shape id is passed on only when it parses to a positive number; a
                        // value that is not a number is skipped.
                        int shak = Integer.parseInt(deviceInfo.shape_id);
                        if (shak > 0) {
                            intent.putExtra("shepe_id", shak);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                startActivity(intent);
            }
            return;
        }
        LogUtils.eTag(TAG, "goto SetDeviceInfo failed device ==null ");

    }

}
