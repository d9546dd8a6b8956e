package cn.sylato.home.fragment;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ui.config.AddevGuideUidActivity;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.device.ui.redcard.AddevRedTeaActivity;
import cn.sylato.device.ui.relay.AddevRelayQrCodeActivity;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.home.R;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.activity.OfflineSettingActivity;
import cn.sylato.home.activity.local.LocalListActivity;
import cn.sylato.home.adapter.DeviceListAdapter;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.home.viewmodel.MainViewModel;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.pay.utils.PayTrackUtil;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.RefreshListCallBackInterface;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.CameraListBinding;

import java.util.List;
import java.util.function.Predicate;

public class MainCameraFragment extends BaseCommFragment<CameraListBinding, MainCameraViewModel> implements RefreshListCallBackInterface {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    private MainViewModel mShareViewModel;

    public RecyclerView mDevListView;
    public LinearLayout ll_notice;

    private DeviceListAdapter mDevListAdapter;
    private Dialog routerListDialog;//路由list dialog
    private Dialog tipsDialog;//提示dialog
    private Dialog tipsOfflineDialog;//离线原因说明弹窗
    private Dialog linkAccountTipDialog;
    private Dialog bleListDialog;//ble设备list dialog

    private Handler uiHandler = new Handler(Looper.getMainLooper());

    private void closeNotice() {
        ll_notice.setVisibility(View.GONE);
        // The key combines account and notice id, so closing one notice does not hide a different
        // notice or the same notice for another account.
        getHelper().saveConfig("notice_by_user_" + viewModel.resultAccount.getAccount() + "_" + viewModel.noticesData.getId(), true);
    }

    /**
     * 延迟3秒允许再弹ble dialog
     */
    private void delayForCanShowBleDev() {
        // The flag is cleared at once and restored after 3000 ms; repeated calls each post a
        // restore, so the earliest pending one re-enables the dialog.
        if (mShareViewModel != null) {
            mShareViewModel.isCanShowBleDialog = false;
        }
        uiHandler.postDelayed(() -> {
            if (mShareViewModel != null) {
                mShareViewModel.isCanShowBleDialog = true;
            }
        }, 3000);
    }

    /**
     * 获取当前滚动位置的第一个可见item
     *
     * @return int[originPosition, offsetTop]
     */
    private int[] deviceListScrollAnchor() {
        int firstPosition = -1;
        int offsetTop = 0;
        if (mDevListView != null && mDevListAdapter != null && mDevListView.getLayoutManager() != null) {
            for (int i = 0; i < mDevListView.getChildCount(); i++) {
                View child = mDevListView.getChildAt(i);
                // Child views map through the adapter's source position, so the anchor refers to
                // the underlying device list rather than the adapter's own row index.
                int pos = mDevListAdapter.getSourcePosition(mDevListView.f0(child));
                if (pos == RecyclerView.NO_POSITION) {
                    continue;
                }
                // Only positions below getCount() are eligible, and the smallest visible one wins
                // because child order is not assumed to match data order.
                if (pos < mDevListAdapter.getCount() && (firstPosition == -1 || pos < firstPosition)) {
                    firstPosition = pos;
                    // The offset is measured from inside the padding, so a first item flush with
                    // the padded edge gives 0, and a partly scrolled-off item gives a negative
                    // value such as -40.
                    offsetTop = mDevListView.getLayoutManager().getDecoratedTop(child) - mDevListView.getPaddingTop();
                }
            }
        }
        // With no eligible child, or a missing list, adapter or layout manager, the result is {-1,
        // 0}.
        return new int[]{firstPosition, offsetTop};
    }

    private void dismissBleAndClear() {
        if (viewModel.bleAddDeviceList != null) {
            for (Device device : viewModel.bleAddDeviceList) {
                if (device != null && device.getUid() != null) {
                    // Each listed BLE uid is added to the ignore list once, so a dismissed device
                    // is not offered again by later scans.
                    if (!BleManager.isUidInIgnoreBleList_Add(device.getUid())) {
                        BleManager.addUidToIgnoreBleList_Add(device.getUid());
                    }
                }
            }
        }

        if (viewModel.bleRepareDeviceList != null) {
            for (Device device : viewModel.bleRepareDeviceList) {
                if (device != null && device.getUid() != null) {
                    if (!BleManager.isUidInIgnoreBleList_Repair(device.getUid())) {
                        BleManager.addUidToIgnoreBleList_Repair(device.getUid());
                    }
                }
            }
        }
        // The lists are cleared only after their uids are recorded, because clearing first would
        // leave nothing to ignore.
        viewModel.clearBleDeviceList();
        viewModel.clearBleDeviceRepairList();

        if (mShareViewModel != null) {
            // Scanning is stopped and then rescheduled with zero delay through the hosting
            // MainActivity, which this cast requires.
            mShareViewModel.stopBleScan();
            ((MainActivity) requireActivity()).doDelayForScan(0);
        }
    }

    private void dismissOfflineReasonDialog() {
        if (tipsOfflineDialog != null) {
            tipsOfflineDialog.dismiss();
            // The reference is cleared so a later call does not dismiss a stale dialog.
            tipsOfflineDialog = null;
        }
    }

    /**
     * Each dialog is dismissed only when showing, and the pending BLE info request is dropped too.
     */
    private void dissmissAllDialog() {
        if (routerListDialog != null) {
            if (routerListDialog.isShowing())
                routerListDialog.dismiss();
        }
        dismissOfflineReasonDialog();
        if (linkAccountTipDialog != null) {
            if (linkAccountTipDialog.isShowing())
                linkAccountTipDialog.dismiss();
        }
        if (tipsDialog != null) {
            if (tipsDialog.isShowing())
                tipsDialog.dismiss();
        }
        if (bleListDialog != null) {
            if (bleListDialog.isShowing())
                bleListDialog.dismiss();
        }
        viewModel.removeBleGetInfoMsg();
    }

    private void gotoAddDevice() {
        ActivityManager.isFinishMainActivity = false;
        ARouter.getInstance().build("/device/ready").navigation();
        if (mShareViewModel != null) {
            mShareViewModel.stopBleScan();
        }
        dissmissAllDialog();
    }

    private void gotoAddRelayInfoNamePage(Device device) {
        long delay = 0;
        // Only GATT devices show the wait dialog, so only they dismiss it when the delayed step
        // runs.
        if (device.bleType == Device.BLE_TYPE_GATT) {
            showWaitDialog();
            long t = BleManager.releaseLastTime;
            // A GATT connect is issued at once only when the last BLE release is known and over 3
            // s old; otherwise it waits 2 s. Either way the page opens about 2 s later, so the
            // connect has a head start before the next screen.
            if (t > 0 && System.currentTimeMillis() - t > 3000) {
                BleManager.connectGattDevice(device.getUid());
            } else {
                uiHandler.postDelayed(() -> BleManager.connectGattDevice(device.getUid()), 2000);
            }
            delay = 2000;
        }
        // The extra 10 ms keeps the non-GATT path asynchronous too, so navigation always runs
        // after the current call returns on the main thread.
        uiHandler.postDelayed(() -> {
            if (device.bleType == Device.BLE_TYPE_GATT) {
                dismissDialog();
            }
            gotoAddRelayInfoNamePageActing(device);
        }, delay + 10);
    }

    private void gotoAddRelayInfoNamePageActing(Device device) {
        dissmissAllDialog();

        ReportAliUtil.getInstance().reportBleAddAlready(device, "home");

        Intent intent = new Intent();
        intent.setClass(getActivity(), AddevInfoNameActivity.class);
        intent.putExtra("uid", device.getUid());
        intent.putExtra("isRelay", true);
        intent.putExtra("isRelayCamera", false);
        intent.putExtra("isBle", true);
        if (device.deviceInfo != null && device.deviceInfo.shape_id != null) {
            try {
                // A shape_id that is not a number is logged and skipped; only positive values are
                // passed on.
                int shapeId = Integer.parseInt(device.deviceInfo.shape_id);
                if (shapeId > 0) {
                    intent.putExtra("shepe_id", shapeId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startActivity(intent);
    }

    private void gotoAddRelayQRCodePage(Device device, Device mainDevice) {
        if (device == null || mainDevice == null) {
            return;
        }

        ReportAliUtil.getInstance().reportBleAddAlready(device, "home");

        dissmissAllDialog();
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddevRelayQrCodeActivity.class);
        intent.putExtra("uid", device.getUid());
        intent.putExtra("isRelay", true);
        intent.putExtra("isRelayCamera", true);
        if (mainDevice.zjInfo != null) {
            intent.putExtra("router_uid", mainDevice.zjInfo.getRouter_device_id());
        }
        if (device.deviceInfo != null && device.deviceInfo.shape_id != null) {
            try {
                int shapeId = Integer.parseInt(device.deviceInfo.shape_id);
                if (shapeId > 0) {
                    intent.putExtra("shepe_id", shapeId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("isBle", true);
        startActivity(intent);
    }

    private void gotoBaseSetting(Device device) {
        // Navigation is skipped while waitForDeviceDetails reports that details are still pending.
        if (waitForDeviceDetails(device)) return;
        ActivityManager.isFinishMainActivity = false;
        Intent mIntent = new Intent();
        mIntent.putExtra("device_uid", device.getUid());
        mIntent.putExtra("iccid", device.deviceInfo.iccid);
        mIntent.setClass(requireActivity(), OfflineSettingActivity.class);
        requireActivity().startActivity(mIntent);
    }

    private void gotoBleFailCheck(Device device) {
        boolean is20 = false;
        int battery = device.deviceInfo.battery;
        // A battery level of 0 does not count as low, so only 1 to 20 sets is_low_power.
        if (battery > 0 && battery <= 20) {
            is20 = true;
        }
        ARouter.getInstance().build("/device/ble_fail_check")
                .withString("uid", device.getUid())
                .withBoolean("is4G", device.deviceInfo.is4GDevice)
                .withBoolean("isBle", true)
                .withInt("device_state", device.deviceInfo.net_status)
                .withBoolean("isNoAdd", true)
                .withBoolean("is_low_power", is20)
                .withString("is_from_page", "form_main_page")
                .navigation();
    }

    private void gotoCloudPlayer(Device device) {
        // no_cloud == 1 blocks cloud playback outright; otherwise cloud == 0 leads to the purchase
        // page unless the expiry prompt is hidden.
        if(device.deviceInfo.no_cloud == 1){
            if(tipsDialog != null && tipsDialog.isShowing()){
                tipsDialog.dismiss();
            }
            // Any visible tip dialog is dismissed first so the field never loses track of a
            // showing dialog.
            tipsDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), getString(R.string.player_cloud_video_not_supported_according_local), getString(R.string.comm_ok),  null);
        }
        else if ( device.deviceInfo.cloud == 0 && !device.deviceInfo.hide_cloud_video_expire) {
            gotoPay(device,4);
        } else {
            ARouter.getInstance().build("/player/playback/activity/mp4")
                    .withString("KEY_PLAYBACK_MP4_PAGE_TYPE", "cloud")
                    .withString("device_uid", device.deviceInfo.UID)
                    .withInt("position", 0).navigation();
        }
    }

    private void gotoDeviceHelp(Device device) {
        Intent intent = new Intent();
        if (device != null && device.getUid() != null) {
            intent.putExtra("uid", device.getUid());
        }
        intent.setClass(getActivity(), AddevGuideUidActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转支付购买流量包,只提供给离线原因中的流量不足的情况(可能是未绑定购买，绑定购买)使用
     *
     * @param device device
     */
    private void gotoDevicePay(Device device) {
        if (device == null) return;
        LogUtils.iTag(TAG,"gotoDevicePay  uid: "+device.getUid()+",devIccid="+viewModel.devIccid);
        String uid = device.getUid();
        // A uid of six characters or fewer is treated as a short form and looked up in the device
        // list to get the full uid; the iccid is filled from that device only if none is set yet.
        if (uid.length() <= 6) {
            //队列获取
            Device device1 = DeviceManagerment.getDeviceFromDeviceList(uid);
            if (device1 != null && device1.getUid() != null) {
                //获取到uid存在的情况
                uid = device1.getUid();
                if (TextUtils.isEmpty(viewModel.devIccid)) {
                    viewModel.devIccid = device1.deviceInfo.iccid;
                }
            }
        }

        // A uid still six characters or fewer after the lookup falls through to the generic
        // traffic recharge page, which receives no uid or iccid.
        if (uid.length() > 6) {
            //有uid就去uid埋点跳转商品，没有的话，就走下面埋点
            PayTrackUtil.INSTANCE.trackPayEntryClick(
                    "no_bound_traffic",
                    "no_bound_device",
                    "offline_reason_no_bound_traffic",
                    "pay_service_select",
                    uid,
                    viewModel.devIccid,
                    null,
                    null
            );
            //这里直接跳转商品列表
            ARouter.getInstance().build("/pay/main/data_plan")
                    .withString("uid", uid)
                    .withString("iccid", viewModel.devIccid)
                    .withString("name", device.deviceInfo.nickName)
                    .withBoolean("isNoAdd", true)
                    .withInt("PAY_TYPE", 1)
                    .navigation();
            return;
        }
        PayTrackUtil.INSTANCE.trackPayEntryClick(
                "traffic",
                "offline_reason",
                "offline_reason_traffic_recharge",
                "pay_service_select",
                uid,
                null,
                null,
                null
        );
        ARouter.getInstance().build("/pay/main/data_plan")
                .withInt("PAY_TYPE", 1).navigation();
    }

    private void gotoEsimAndUpdataBeforePlanQuest(Device device) {
        if (device == null) {
            return;
        }

        String eid = device.deviceInfo.esim_eid;
        RedTeaCardPullEvent event = DeviceManagerment.getRedTeaCardPullEvent(eid);
        showBleEsimPrompt(event, device, 1, null, null);
    }

    private void gotoFlowQuery(Device device) {
        if (device == null) return;
        //需要获取流量其它信息的情况
        ARouter.getInstance().build("/pay/query/flow")
                .withString("uid", device.deviceInfo.UID)
                .withString("iccid", device.deviceInfo.iccid)
                .navigation();
    }

    private void gotoLive(Device device) {
        // The details check runs before the null check, so it must cope with a null device or
        // deviceInfo.
        if(waitForDeviceDetails(device))
            return;
        if (device == null || device.deviceInfo == null) {
            LogUtils.eTag(TAG, "gotoLive device == null or device.deviceInfo ==null return");
            return;
        }
        if (UbiaUtil.isAPMode(getContext())) {
            WifiAdmin wifiAdmin = new WifiAdmin(getContext());
            // The AP-mode SSID is split on '_' and its second part must prefix the device uid; an
            // SSID without '_' makes index 1 throw here, outside the try block.
            String apModelName = wifiAdmin.getSSID().split("_")[1];
            if (!device.getUid().startsWith(apModelName)) {
                showNetErrorTip(this.getString(R.string.add_your_phone_has_been_detected_as_connected));
                return;
            }
        }
        if (!WifiAdmin.isNetworkAvailable(getContext())) {
            showNetErrorTip(this.getString(R.string.login_neterror));
            return;
        }
        // The routing work runs on a pool thread; any exception there is printed and the
        // navigation is dropped.
        ThreadUtil.startInPool(() -> {
            try {
                DeviceInfo dev = device.deviceInfo;
                // A low-power pet recorder opens its own page and never reaches the live preview.
                if (DeviceUtil.isPetRecorder(dev) && dev.is_low_power) {
                    int petMode = PlayerUtils.getPetWorkMode(dev.pet_monitor_work_mode);
                    LogUtils.dTag(TAG, "goto PetRecorderLowPowerActivity petMode=" + petMode);
                    ARouter.getInstance().build("/player/petRecorder/lowPower")
                            .withString("device_uid", dev.UID)
                            .withInt("sit_walk_mode", petMode)
                            .navigation();
                    return;
                }

                // A DBID of 0 means the record has not been matched to the database yet, so it is
                // resolved from the UID before the live page opens.
                if (dev.DBID == 0) {//先设置当前设备的DBID
                    DeviceDB db = new DeviceDB(getActivity());
                    dev.setDBID(db.getDBIDbyUID(dev.UID));
                }

                //进入封装处理
                ActivityManager.isFinishMainActivity = false;
                LogUtils.dTag(TAG, "goto LiveActivity");

                ARouter.getInstance().build("/player/live/activity/preview")
                        .withString("device_uid", dev.UID)
                        .withBoolean("isUnlockScreen", false)
                        .navigation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    private void gotoLocalList() {
        ActivityManager.isFinishMainActivity = false;
        Intent intent = new Intent(getActivity(), LocalListActivity.class);
        startActivity(intent);
    }

    private void gotoNotificationAlarm(View view, Device device) {
        DeviceInfo deviceInfo = device.deviceInfo;
        String uid = device.getUid();

        //判断权限
        boolean isRole = PermissionUtil.hasUbiaPermission(deviceInfo, PermissionUtil.permission_recvmsg);
        // Without the receive-message permission, tapping does nothing.
        if (!isRole) {
            return;
        }
        int notice = deviceInfo.notice;
        // The selected device is stored before either dialog opens, as both act on it later.
        viewModel.selectedDevice = device;
        // notice == 0 means notifications are off, so the tap offers to enable them instead of
        // choosing a time.
        if (notice == 0) {
            showOpenNotification(view, device, R.drawable.home_btn_notice);
        } else {
            showNoticeTimeSelectDialog();
        }
    }

    /**
     * 跳转到支付页面
     */
    private void gotoPay(Device device, int payType) {
        // payType 4 routes to the cloud page and is tracked as "cloud"; every other value goes to
        // the data plan page as "traffic".
        String path = (payType == 4)? "/pay/main/ai_cloud" :"/pay/main/data_plan";
        ARouter.getInstance().build(path)
                .withString("uid", device.getUid())
                .withString("iccid", device.deviceInfo.iccid)
                .withString("name", device.deviceInfo.nickName)
                .withInt("PAY_TYPE", payType).navigation();
        String type;
        if(payType == 4){
            type = "cloud";
        }else{
            type = "traffic";
        }
        PayTrackUtil.INSTANCE.trackPayEntryClick(
                type,
                "home_device_cell",
                "home_device_cell_cloud",
                "pay_service_select",
                device.getUid(),
                null,
                null,
                null
        );
        dissmissAllDialog();
    }

    private void gotoRedcardPage(RedTeaCardPullEvent event, Device device, boolean isNoAdd) {
        dissmissAllDialog();
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddevRedTeaActivity.class);
        // The device uid takes priority over the event uid when both exist.
        if (device != null && !TextUtils.isEmpty(device.getUid())) {
            intent.putExtra("uid", device.getUid());
        } else if (event != null && event.getUid() != null) {
            intent.putExtra("uid", event.getUid());
        }
        intent.putExtra("is4G", true);
        intent.putExtra("isBle", true);
        if (event != null && event.eid != null) {
            intent.putExtra("eid", event.eid);
            LogUtils.dTag(TAG, " goto RedcardPage isNoAdd: " + isNoAdd + ",event_id=" + event.event_id + "，btGattStep=" + BleManager.btGattStep + ",eid=" + event.eid);
        }
        // Only the first profile of the event is forwarded.
        if (event != null && event.profiles != null && !event.profiles.isEmpty()) {
            intent.putExtra("profile_code", event.profiles.get(0).profile_code);
            intent.putExtra("iccid", event.profiles.get(0).iccid);
            intent.putExtra("event_ac_code", event.profiles.get(0).lpa_str);
        }
        intent.putExtra("isNoAdd", isNoAdd);
        startActivity(intent);
    }

    /**
     * 关联摄像头 >= 2 进关联摄像头页，否则进路由页。
     */
    private void gotoRelayP4pUpdate(Device device, int flowType, boolean notifySettingsUpdated) {
        List<String> cameraUids = SetupUtil.getChildCameraUidsList(device.zjInfo == null ? null : device.zjInfo.getChild_devices());
        // Empty uids are removed before counting, so blank entries in the child list never push
        // the count to 2.
        cameraUids.removeIf((Predicate<? super String>) TextUtils::isEmpty);
        String target = cameraUids.size() >= 2 ? "relay_preview" : "relay_settings";
        LogUtils.iTag(TAG, "[RelayEsim] flow_p4p_route uid=" + device.getUid()
                + ", cameraCount=" + cameraUids.size()
                + ", target=" + target
                + ", bleConnectionFailed=" + notifySettingsUpdated
                + ", updatePromptRequested=" + true);
        // Two or more linked cameras go to the relay preview, fewer go to the router settings
        // page; this must stay in step with the target string logged above.
        if (cameraUids.size() >= 2) {
            gotoRelayLive(device, flowType, notifySettingsUpdated, true);
        } else {
            gotoRelayRouterPage(device, flowType, notifySettingsUpdated, true);
        }
    }

    private void gotoScanCapture() {
        ActivityManager.isFinishMainActivity = false;
        // Result code 225 identifies this capture launch when the activity result returns.
        ARouter.getInstance().build("/device/capture/capture")
                .withBoolean("isPlayQrCodeVoice", true)
                .withBoolean("isJustReturn", false)
                .withInt("qrcode_from", 0)
                .navigation(MainCameraFragment.this.getActivity(), 225);
    }


}
