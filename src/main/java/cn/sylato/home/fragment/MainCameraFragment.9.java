package cn.sylato.home.fragment;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ui.sim.AddevEsimSwitchCountryActivity;
import cn.sylato.device.util.EsimRegionRepairPolicy;
import cn.sylato.home.R;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.adapter.DeviceListAdapter;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.interfaceManager.PopupQueueManager;
import cn.sylato.interfaceManager.PopupTask;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.my.friend.MyFriendActivity;
import cn.sylato.pay.utils.RelayDataPlanNavigationUtils;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.interfaceManager.RefreshListCallBackInterface;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.CameraListBinding;
import java.util.List;

public class MainCameraFragment extends BaseCommFragment<CameraListBinding, MainCameraViewModel> implements RefreshListCallBackInterface {

    private final String TAG = getClass().getSimpleName()+"@"+Integer.toHexString(hashCode());

    public RecyclerView mDevListView;
    public SwipeRefreshLayout swipeRefreshLayout;
    private DeviceListAdapter mDevListAdapter;

    private final Handler countdownHandler;
    private Runnable countdownRunnable;
    private boolean waitForShowBleDialog = false;//是否需要等待显示蓝牙列表弹框
    private Dialog tipsShareDialog;
    private Dialog linkAccountTipDialog;
    private Dialog tipsDialog;
    private Dialog tipsOfflineDialog;
    private Dialog showBleTipDialog;
    private Dialog bleListDialog;
    //延迟展示蓝牙候选弹框的截止时刻（SystemClock.elapsedRealtime()）
    private long repairListDialogBlockedUntil;

    public class ProtocolClickableSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            String url = UbiaAppUtils.isSoliomPlus() ? getString(R.string.term_service_url) : String.format(getString(R.string.comm_term_service_url), "uboxpro");
            ARouter.getInstance().build("/my/WebHelper")
                    .withString("url", url)
                    .withString("title", getString(R.string.login_register_protocol_title_1))
                    .navigation();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(true);
        }
    }



    /**
     * esim设备在当前国家不被支持时弹「不支持卡」提示，引导《更新SIM卡》（跳转 {@link AddevEsimSwitchCountryActivity}）。
     */
    private void showEsimSwitchCountryDialog(Device dev, EsimRegionRepairPolicy.Decision decision) {
        LogUtils.iTag(TAG, "[EsimRegionOffline] showSwitchDialog uid=" + dev.getUid()
                + ",target=" + decision.countryIso + ",lbs=" + decision.countryCode);
        // Pending BLE info requests are cancelled and any earlier offline-reason dialog is closed
        // first, so only this prompt stays on screen.
        viewModel.removeBleGetInfoMsg();
        dismissOfflineReasonDialog();
        String uid = dev.getUid();
        tipsOfflineDialog = DialogUtil.getInstance().showCommTipDialog(
                getActivity(),
                getString(R.string.comm_offline_reason),
                getString(R.string.main_this_device_is_not_supported_in, decision.countryName),
                getString(R.string.comm_cancel),
                getString(R.string.main_update_esim),
                v -> tipsOfflineDialog.dismiss(),
                v -> {
                    tipsOfflineDialog.dismiss();
                    // The device is published through BleManager.currDevice before the
                    // switch-country screen starts, and the decision's country fields travel as
                    // extras.
                    BleManager.currDevice = dev;
                    Intent intent = new Intent(getActivity(), AddevEsimSwitchCountryActivity.class);
                    LogUtils.iTag(TAG, "[EsimRegionOffline] userConfirmed -> AddevEsimSwitchCountryActivity uid=" + uid
                            + ",target=" + decision.countryIso + ",lbs=" + decision.countryCode);
                    intent.putExtra("isNoAdd", false);
                    intent.putExtra("uid", uid);
                    intent.putExtra("iccid", dev.deviceInfo.iccid);
                    intent.putExtra("esim_shipping_country_name", decision.shippingCountryName);
                    intent.putExtra("esim_original_country_iso", decision.originalCountryIso);
                    intent.putExtra("CRY_CODE_STR", decision.countryIso);
                    intent.putExtra("CRY_CODE_INT", decision.countryCode);
                    startActivity(intent);
                }
        );
    }

    private void showRelayOfflineReason(Device device, String offlineReason) {
        dismissOfflineReasonDialog();
        // An empty or null reason falls back to the generic relay offline text.
        if (TextUtils.isEmpty(offlineReason)) {
            offlineReason = getString(R.string.main_relay_offlinetip);
        }
        tipsOfflineDialog = DialogUtil.getInstance().showCommTipDialog(
                getActivity(),
                getString(R.string.comm_offline_reason),
                offlineReason,
                getString(R.string.comm_ok),
                getString(R.string.comm_my_contact_us),
                v -> tipsOfflineDialog.dismiss(),
                v -> {
                    tipsOfflineDialog.dismiss();
                    String uid = device.getUid();
                    // Without device info the uid stands in for the nickname in the after-sales
                    // group request.
                    String nickName = device.deviceInfo != null ? device.deviceInfo.nickName : uid;
                    viewModel.getIMGroup(viewModel.getFullDeviceUid(device.getUid()), nickName, "AfterSales");
                }
        );
    }

    private void showRelay4GNoFlow(String msg, Device device) {
        viewModel.removeBleGetInfoMsg();
        dismissWaitDialog();
        // If a tips dialog is already showing, this prompt is dropped rather than replacing it.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.main_4g_flow_has_expired);
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(
                getActivity(), null, msg,
                getString(R.string.comm_cancel),
                getString(R.string.main_cloud_renew),
                v -> tipsDialog.dismiss(),
                v -> {
                    tipsDialog.dismiss();
                    RelayDataPlanNavigationUtils.navigateToPurchase(device);
                });
    }

    private void showRelay4GNoFlowNoRecharge(String msg) {
        viewModel.removeBleGetInfoMsg();
        dismissWaitDialog();
        if (tipsDialog != null && tipsDialog.isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.main_4g_data_plan_for_the_relay_station2);
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(
                getActivity(), null, msg,
                null,
                getString(R.string.comm_ok),
                null,
                v -> tipsDialog.dismiss());
    }

    private void showRepairListDialogAfterDelay() {
        // The block deadline is measured on elapsedRealtime, so wall-clock changes cannot shorten
        // or stretch the wait; while time remains, the call reschedules itself for exactly the
        // remaining milliseconds instead of showing early.
        long remaining = repairListDialogBlockedUntil - SystemClock.elapsedRealtime();
        if (remaining > 0L) {
            scheduleShowRepairListDialogAfterDelay(remaining);
            return;
        }
        // The candidate dialog is shown only when the fragment is attached, the host activity is
        // running, and the list page or the first main tab is in front; otherwise the request is
        // remembered in waitForShowBleDialog for when the page becomes visible.
        if (isAdded() && getActivity() != null && ((MainActivity) getActivity()).isActivityRunning
                && (viewModel.isOnListPage || UbiaApplication.mainTabIndex == 0)) {
            // Nothing is shown if the list dialog is already open or both the add and repair
            // candidate lists are empty, so repeated triggers never stack a second dialog or open
            // an empty one.
            if (bleListDialog != null && bleListDialog.isShowing()
                    || viewModel.bleAddDeviceList.isEmpty() && viewModel.bleRepareDeviceList.isEmpty()) {
                return;
            }
            checkShowBleDeviceListDialog(false, 0);
            return;
        }
        //当前页面不可见，等待可见时再显示蓝牙列表弹框
        waitForShowBleDialog = true;
    }

    private void showSimTip(String tips) {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        // Any visible tips dialog is closed before this one replaces it in the same field.
        this.tipsDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, tips,
                getString(R.string.comm_cancel),
                getString(R.string.main_cloud_renew), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The renew button does nothing when no device is selected.
                        if (viewModel.selectedDevice != null) {
                            ARouter.getInstance().build("/pay/main/data_plan")
                                    .withString("uid", viewModel.selectedDevice.getUid())
                                    .withString("iccid", viewModel.selectedDevice.deviceInfo.iccid)
                                    .withString("name", viewModel.selectedDevice.deviceInfo.nickName)
                                    .withInt("PAY_TYPE", 1)
                                    .navigation();
                        }
                    }
                });
    }

    private void showOfflineRechagePayDialog(Device dev, String position) {
        viewModel.removeBleGetInfoMsg();
        dismissWaitDialog();
        dismissOfflineReasonDialog();
        tipsOfflineDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), getString(R.string.comm_offline_reason),
                position, getString(R.string.comm_ok), getString(R.string.comm_setting_4g_recharge), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tipsOfflineDialog != null) {
                            tipsOfflineDialog.dismiss();
                        }
                        if (bleListDialog != null && bleListDialog.isShowing()) {
                            bleListDialog.dismiss();
                        }
                        gotoDevicePay(dev);
                    }
                });
        // A GATT connection still at step 2 is released once the recharge prompt is shown.
        if (viewModel.selBleDevice != null && viewModel.selBleDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep == 2) {
            BleManager.releaseGattDev();
        }
    }

    private void showRechagePayDialog() {
        viewModel.removeBleGetInfoMsg();
        dismissWaitDialog();
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        // Only a selected BLE device whose uid is longer than 6 characters gets the recharge
        // prompt; all others fall back to the no-data-flow tip.
        if(viewModel.selBleDevice != null && viewModel.selBleDevice.getUid() != null && viewModel.selBleDevice.getUid().length() > 6){
            tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), null, getString(R.string.main_your_4g_data_plan_has_expired_or_run_out),
                    getString(R.string.comm_cancel), getString(R.string.comm_setting_4g_recharge), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tipsDialog != null) {
                                tipsDialog.dismiss();
                            }
                            gotoDevicePay(viewModel.selBleDevice);
                        }
                    });
        }else{
            show4GNoFlow(null);
        }
        if (viewModel.selBleDevice != null && viewModel.selBleDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep == 2) {
            BleManager.releaseGattDev();
        }
    }

    private void showMoreNotification() {
        // Queued with priority 5 through PopupQueueManager; the queue moves on only when
        // callback.onFinish runs, which here happens when the dialog is dismissed.
        PopupQueueManager.get().enqueue(new PopupTask("showMoreNotification", 5, (activity, callback) -> {
            if (tipsShareDialog != null && tipsShareDialog.isShowing()) {
                tipsShareDialog.dismiss();
            }
            tipsShareDialog = DialogUtil.getInstance()
                    .showCommTipDialog(getActivity(), null, getString(R.string.comm_multi_device_share_tip), getString(R.string.comm_cancel),
                            getString(R.string.comm_ok), null, v -> {
                                Intent it = new Intent(getActivity(), MyFriendActivity.class);
                                startActivity(it);
                            });
            tipsShareDialog.setOnDismissListener(dialog -> callback.onFinish());
        }));
    }

    private void showLinkAccount() {
        PopupQueueManager.get().enqueue(new PopupTask("showLinkAccount", 3, (activity, callback) -> {
            // A detached fragment must still finish the task, or the popup queue would stay
            // blocked.
            if (!isAdded()) {
                callback.onFinish();
                return;
            }
            linkAccountTipDialog = cn.sylato.widget.DialogUtil.getInstance().showLinkAuthAccount(activity,
                    getHelper().getConfig("USER_NAME"), new AccountLinkDialogCallback(MainCameraFragment.this));
            linkAccountTipDialog.setOnDismissListener(dialog -> {
                // The field is cleared on dismiss so a stale dialog reference is not kept.
                linkAccountTipDialog = null;
                callback.onFinish();
            });
        }));
    }

    private void showNoticeTipDialog() {
        PopupQueueManager.get().enqueue(new PopupTask("showNoticeTipDialog", 8, (activity, callback) -> {
            // Without notice data, or when detached, the task finishes at once so the queue keeps
            // going.
            if (isAdded() && viewModel.noticesData != null) {
                tipsDialog = DialogUtil.getInstance().showNoticeTipDialog(getActivity(), viewModel.noticesData, new ProtocolClickableSpan(),
                        v -> {
                            tipsDialog.dismiss();
                            closeNotice();
                        });
                tipsDialog.setOnDismissListener(dialog -> callback.onFinish());
            } else {
                callback.onFinish();
            }
        }));
    }

    private void showOpenNotification(View v, Device dev, int position) {
        DialogUtil.getInstance().showCommTipDialog(
                getContext(),
                R.drawable.comm_ic_warning,
                getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.main_reopen_event_notification_confirm),
                getString(R.string.comm_cancel),
                getString(R.string.comm_ok),
                null,
                v1 -> {
                    DeviceInfo deviceInfo = dev.deviceInfo;
                    viewModel.noticeSetting(1, 0L, dev.getUid());
                    SharedPreferencesMaganger.setPushState(getActivity(), deviceInfo.UID, 1);
                    // position is used as a background resource id and applied only when positive.
                    if (position > 0) {
                        v.setBackgroundResource(position);
                    }
                    // The local state is switched to notifications on with no countdown so the
                    // list shows the change without waiting for a reload.
                    deviceInfo.notice = 1;
                    deviceInfo.notiCountdown = 0;
                    mDevListAdapter.notifyDataSetChanged();
                });
    }

    private void showNetErrorTip(String errorMsg) {
        showBleTip(errorMsg);
    }

    private void showSinalWeakTip(final String tips, final Device dev) {
        if (showBleTipDialog != null && showBleTipDialog.isShowing()) {
            showBleTipDialog.dismiss();
        }
        showBleTipDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), null,
                tips, getString(R.string.comm_cancel), getString(R.string.comm_continue),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBleTipDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBleTipDialog.dismiss();
                        checkTypeAndGotoInfo(dev);
                    }
                });
    }

    private void showT32AovGotoLiveDialog(String msg) {
        Device dev = viewModel.selectedDevice;
        if (!isAdded() || dev == null) return;

        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }

        tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), null, msg,
                UbiaUtil.isUbiaCard(dev) ? getString(R.string.main_cloud_renew) : getString(R.string.comm_cancel),
                getString(R.string.main_enter_ap_mode), UbiaUtil.isUbiaCard(dev) ? v -> gotoPay(dev, 1) : null, v -> gotoLive(dev));
    }

    private void startGlobalCountdown() {
        // Only one countdown loop may run at a time; a second call while countdownRunnable is set
        // returns at once, so counters never drop by two per second.
        if (countdownRunnable != null) return; // 已经在跑了
        //每秒递减所有设备的通知倒计时，并刷新可见条目
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                List<Device> sortDeviceList = DeviceManagerment.sortDeviceList;
                if (sortDeviceList != null) {
                    for (Device device : sortDeviceList) {
                        // Counters stop at zero and are never decremented into negative values;
                        // null devices or devices without info are skipped.
                        if (device != null && device.deviceInfo != null && device.deviceInfo.notiCountdown > 0) {
                            device.deviceInfo.notiCountdown--;
                        }
                    }
                }
                if (mDevListView != null && mDevListAdapter != null && mDevListAdapter.getDeviceList() != null) {
                    mDevListAdapter.updateVisibleCountdowns(mDevListView);
                }
                // The runnable reposts itself every 1000 ms, so the loop runs until
                // stopGlobalCountdown removes it and clears the field.
                countdownHandler.postDelayed(this, 1000L);
            }
        };
        // Removing any pending copy before posting keeps exactly one scheduled instance of this
        // runnable on the handler.
        countdownHandler.removeCallbacks(countdownRunnable);
        countdownHandler.post(countdownRunnable);
    }

    private void stopGlobalCountdown() {
        if (countdownRunnable != null) {
            // countdownRunnable is cleared after removal so a later startGlobalCountdown can build
            // and post a new loop.
            countdownHandler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    private void stopRefresh() {
        // The view model flag and the spinner are reset together; the spinner step is skipped
        // while the layout is not yet bound.
        viewModel.isRefreshing = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
