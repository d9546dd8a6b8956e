package cn.sylato.home.fragment;

import android.app.Dialog;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.callback.IClickPositionListener;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.local.LocalDeviceDataStore;
import cn.sylato.home.R;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.interfaceManager.PopupQueueManager;
import cn.sylato.interfaceManager.PopupTask;
import cn.sylato.widget.BleRepareDeviceListAdapter;
import cn.sylato.widget.RelayDeviceListAdapter;
import com.cysatec.Device;
import com.cysatec.interfaceManager.RefreshListCallBackInterface;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.eldania.uboxpro.databinding.CameraListBinding;
import java.util.List;

/**
 * Fragment on the camera list screen that owns the BLE add/repair list dialog, the relay chooser
 * dialog and several tip dialogs. Each dialog field holds the latest instance, so every show path
 * dismisses or replaces the previous one before creating a new one.
 */
public class MainCameraFragment extends BaseCommFragment<CameraListBinding, MainCameraViewModel> implements RefreshListCallBackInterface {
    /**
     * The hex identity hash tells apart log lines from several live instances of this fragment.
     */
    private final String TAG = getClass().getSimpleName() + "@"+  Integer.toHexString(hashCode());

    private Dialog showBleTipDialog;
    Dialog showConfirmDialog;
    private Dialog tipsDialog;
    private Dialog tipsOfflineDialog;
    private Dialog bleListDialog;
    private Dialog routerListDialog;

    private RecyclerView mBleListRecyclerView;
    private RecyclerView mBleRepairRecyclerView;
    private RecyclerView mRouterListRecyclerView;
    private BleRepareDeviceListAdapter bleRepairAdapter;
    private BleRepareDeviceListAdapter bleAddDeviceAdapter;
    private RelayDeviceListAdapter routerAdapter;
    private TextView repairDialogOkBtn;
    /**
     * Deadline on the elapsedRealtime clock, not wall time, so changing the system clock cannot
     * shorten or stretch the block on the BLE list dialog.
     */
    private long repairListDialogBlockedUntil;
    private ImageView addScroller;
    private ImageView repairScroller;
    private LinearLayout ll_view_add;
    private LinearLayout ll_view_repair;

    /**
     * Dismisses any tip that is still showing before creating the next one, so only one BLE tip is
     * ever on screen.
     */
    private void showBleTip(String message) {
        if (showBleTipDialog != null && showBleTipDialog.isShowing()) {
            showBleTipDialog.dismiss();
        }
        showBleTipDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), message, getString(R.string.comm_ok), view -> showBleTipDialog.dismiss());
    }

    /**
     * Shows the bottom sheet that lists nearby BLE devices to add and offline devices to repair.
     * It returns null when the popup is disabled in prefs, when a block is still running (the call
     * is rescheduled for the time left), or when both lists are empty. Otherwise it returns the
     * dialog it just showed.
     */
    private Dialog showChoiseRepairListDialog(){
        boolean isForceDisable = SPUtils.getInstance().getBoolean("IS_DISABLE_HOME_BLE_POPUP", false);
        if (isForceDisable) {
            return null;
        }

        // Example: if the block ends at 50000 ms and now is 42000 ms, showing is deferred by 8000
        // ms instead of being dropped.
        long now = SystemClock.elapsedRealtime();
        if (repairListDialogBlockedUntil > now) {
            long leftMs = repairListDialogBlockedUntil - now;
            scheduleShowRepairListDialogAfterDelay(leftMs);
            LogUtils.dTag(TAG, "show RepairListDialog delayed, remaining=" + leftMs);
            return null;
        }

        // With nothing to list, a dialog left open from before is closed, so the user does not see
        // stale entries.
        if (viewModel.bleRepareDeviceList.isEmpty() && viewModel.bleAddDeviceList.isEmpty()) {
            LogUtils.dTag(TAG, " show RepairListDialog but Repare and AddDevice 列表为空 return");
            if (bleListDialog != null && bleListDialog.isShowing()) {
                bleListDialog.dismiss();
            }
            return null;
        }

        // A new dialog is built on every call, and the field is overwritten without dismissing the
        // old one. Callers get past this point only when no block is running.
        bleListDialog = new Dialog(getActivity(), R.style.ListDialogTransparentTheme);
        LayoutInflater inflater2 = bleListDialog.getLayoutInflater();
        View dialogView2 = inflater2.inflate(R.layout.addev_dialog_ble_device_sel, null);
        LogUtils.dTag(TAG, "....show ChoiseListDialog new create ,add size=" + viewModel.bleAddDeviceList.size() +
                ",Repair size=" + viewModel.bleRepareDeviceList.size());

        boolean isNightMode = ((MainActivity) requireActivity()).isNightMode();
        TextView title1= dialogView2.findViewById(R.id.tv_relay_title);
        TextView titleRepair= dialogView2.findViewById(R.id.tv_relay_title_repair);

        title1.setText(getString(R.string.add_connectable_devices_nearby));
        titleRepair.setText(getString(R.string.main_offline_devices));
        addScroller = dialogView2.findViewById(R.id.iv_list_scrollbar_add);
        repairScroller = dialogView2.findViewById(R.id.iv_list_scrollbar_repair);
        ll_view_add = dialogView2.findViewById(R.id.ll_view_add);
        ll_view_repair = dialogView2.findViewById(R.id.ll_view_repair);

        repairDialogOkBtn = dialogView2.findViewById(R.id.ok_btn);
        View dialogBtn2 = dialogView2.findViewById(R.id.cancel_btn);
        // Add Device RecyclerView
        bleAddDeviceAdapter = new BleRepareDeviceListAdapter(getActivity(), viewModel.bleAddDeviceList,
                new IClickPositionListener() {
                    @Override
                    public void setClickHelp(int position) {
                        LogUtils.dTag(getFragmentTag(MainCameraFragment.this), "....show ChoiseListDialog setClickHelp =" + position);
                    }
                    @Override
                    public void setClickPosition(int position) {
                        LogUtils.dTag(getFragmentTag(MainCameraFragment.this), ".... Choise bleRepair ListDialog Click Position =" + position);
                    }
                }, false);
        bleAddDeviceAdapter.setNightMode(isNightMode);

        mBleListRecyclerView = dialogView2.findViewById(R.id.deviceAddRecyclerView);
        mBleListRecyclerView.setAdapter(bleAddDeviceAdapter);
        // Disabling item animations avoids flicker while the lists refresh in place during
        // scanning.
        mBleListRecyclerView.setItemAnimator(null);

        // Repair Device RecyclerView
        bleRepairAdapter = new BleRepareDeviceListAdapter(getActivity(), viewModel.bleRepareDeviceList,
                new IClickPositionListener() {
                    @Override
                    public void setClickHelp(int position) {
                        LogUtils.dTag(getFragmentTag(MainCameraFragment.this), "....show ChoiseListDialog setClickHelp =" + position);
                    }
                    @Override
                    public void setClickPosition(int position) {
                        LogUtils.dTag(getFragmentTag(MainCameraFragment.this), ".... Choise bleRepair ListDialog Click Position =" + position);
                        // The bound check is needed because the list can shrink between binding
                        // and the click while scans update it.
                        if (position >= 0 && position < viewModel.bleRepareDeviceList.size()) {
                            Device selDevice = viewModel.bleRepareDeviceList.get(position);
                            if (selDevice != null) {
                                viewModel.selBleDevice = selDevice;
                                LocalDeviceDataStore.saveBleDevice(requireContext(), viewModel.selBleDevice);
                                callCheckRepairDeviceState(MainCameraFragment.this, selDevice);
                                // Picking a repair target blocks this dialog for 15 s, so a scan
                                // refresh does not pop it back over the repair flow.
                                callWaitDelayForShowListDialog(MainCameraFragment.this, 15000L);

                                LogUtils.dTag(getFragmentTag(MainCameraFragment.this), "....show ChoiseListDialog index_repair=" + position + ",deviceType=" + selDevice.deviceInfo.deviceType);
                            }
                        }
                        // The dialog is reached through the accessor because this anonymous
                        // listener can outlive the dialog that created it.
                        if (getBleListDialog(MainCameraFragment.this) != null && getBleListDialog(MainCameraFragment.this).isShowing()) {
                            getBleListDialog(MainCameraFragment.this).dismiss();
                        }
                        callDelayForCanShowBleDev(MainCameraFragment.this);
                    }
                }, true);
        bleRepairAdapter.setNightMode(isNightMode);

        mBleRepairRecyclerView = dialogView2.findViewById(R.id.deviceRepairRecyclerView);
        mBleRepairRecyclerView.setAdapter(bleRepairAdapter);
        mBleRepairRecyclerView.setItemAnimator(null);

        // Visibility and heights are set before the selection defaults so the sections are sized
        // from the current list contents.
        checkRepairListEmptyVisible();
        updateBleRecyclerViewHeight(true);
        updateBleRepairRecyclerViewHeight(true);

        // Repair starts with no selection (-1), so a repair needs an explicit tap. Add preselects
        // its first item (0), so the OK button works at once.
        bleRepairAdapter.setSellection(-1);
        bleAddDeviceAdapter.setSellection(0);

        // Scrollbar artwork is applied only when both sections are present. Note that the add-list
        // branch also tests the repair list size.
        if (!viewModel.bleRepareDeviceList.isEmpty() && !viewModel.bleAddDeviceList.isEmpty()) {
            // Set scrollbar for the add list
            if (viewModel.bleRepareDeviceList.size() > 2 && addScroller != null) {
                addScroller.setBackgroundResource(R.drawable.home_huatiao_offline_devices_1);
            }

            // Handle repair size logic
            if (viewModel.bleRepareDeviceList.size() > 2 && repairScroller != null) {
                repairScroller.setBackgroundResource(R.drawable.home_huatiao_offline_devices_1);
            }
        }

        // Add observers
        bleAddDeviceAdapter.registerAdapterDataObserver(new DeviceListScrollObserver(this));
        bleRepairAdapter.registerAdapterDataObserver(new RelayListScrollObserver(this));

        repairDialogOkBtn.setText(getString(R.string.add_add_device));

        // Button listeners
        repairDialogOkBtn.setOnClickListener(view -> {
            // Re-checked against the live list, because the selection may point past the end after
            // the list shrinks.
            int idex = bleAddDeviceAdapter.getSelPositon();
            if (idex < 0 || idex >= viewModel.bleAddDeviceList.size()) {
                getHelper().showMessage(getString(R.string.pay_please_selected_device));
                return;
            }

            // The block is set before navigating, so the list does not reappear for 20 s while
            // device setup is in progress.
            waitDelayForShowListDialog(20_000L);
            dismissWaitDialog();

            if (idex >= 0 && idex < viewModel.bleAddDeviceList.size()) {
                // Handle Add Device selection
                Device selDevice = viewModel.bleAddDeviceList.get(idex);
                if (selDevice != null) {
                    viewModel.selBleDevice = selDevice;
                    viewModel.sellectBlueIndex = idex;
                    LocalDeviceDataStore.saveBleDevice(requireContext(), selDevice);
                    gotoSetDeviceInfo(selDevice);

                    LogUtils.dTag(TAG, "....show ChoiseListDialog index_add =" + idex + ",deviceType=" + selDevice.deviceInfo.deviceType);
                }
            }

            if (bleListDialog != null && bleListDialog.isShowing()) {
                bleListDialog.dismiss();
            }
            delayForCanShowBleDev();
        });

        // Cancel also blocks the dialog for 20 s, so a dismissed list is not shown again straight
        // away by the next scan result.
        dialogBtn2.setOnClickListener(view -> {
            if (bleListDialog != null && bleListDialog.isShowing()) {
                bleListDialog.dismiss();
            }
            waitDelayForShowListDialog(20_000L);
            dismissBleAndClear();
        });

        // Dialog window setup
        bleListDialog.setContentView(dialogView2);
        // Outside touches are ignored, so the dialog closes only through OK or Cancel, and both of
        // those set the re-show block.
        bleListDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow2 = bleListDialog.getWindow();
        if (dialogWindow2 != null) {
            dialogWindow2.setGravity(Gravity.BOTTOM);
            dialogWindow2.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        bleListDialog.show();

        return bleListDialog;
    }

    /**
     * Shows the centered chooser of online relay devices for linking originDev. Any previous
     * instance is dismissed first.
     */
    private Dialog showChoiseRouterDialog(Device originDev) {
        if (routerListDialog != null && routerListDialog.isShowing()) {
            routerListDialog.dismiss();
        }
        routerListDialog = new Dialog(getActivity(), R.style.ListDialogTransparentTheme);
        LayoutInflater inflater = routerListDialog.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.relay_dialog_camera_sel, null);
        // Logs the size of the full relay list, while the adapter shows only the online sublist.
        LogUtils.dTag(TAG, "....show ChoiseRouterDialog new create ,size=" + viewModel.relayDeviceLists.size());

        TextView title= dialogView.findViewById(R.id.tv_relay_title);
        title.setText("" + getString(R.string.add_please_choose_a_relay_device));
        routerAdapter = new RelayDeviceListAdapter(getActivity(), viewModel.relayDeviceListsOnline,
                new IClickPositionListener() {
                    @Override
                    public void setClickHelp(int position) {
                        LogUtils.dTag(getFragmentTag(MainCameraFragment.this), "...show ChoiseRouterDialogg setClickHelp =" + position);
                        if (position >= 0 && position < viewModel.relayDeviceListsOnline.size()) {
                            Device selDevice = viewModel.relayDeviceListsOnline.get(position);
                            if (getRouterListDialog(MainCameraFragment.this) != null && getRouterListDialog(MainCameraFragment.this).isShowing()) {
                                getRouterListDialog(MainCameraFragment.this).dismiss();
                            }
                            callGotoDeviceHelp(MainCameraFragment.this, selDevice);
                        }
                    }
                    @Override
                    public void setClickPosition(int position) {

                    }
                }
        );

        mRouterListRecyclerView = dialogView.findViewById(R.id.deviceRecyclerView);
        mRouterListRecyclerView.setAdapter(routerAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        mRouterListRecyclerView.setLayoutManager(layoutManager);
        // A single relay takes the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (getRouterAdapter(MainCameraFragment.this).getItemCount() == 1) ? 2 : 1;
            }
        });
        routerAdapter.registerAdapterDataObserver(new RouterListScrollObserver(this));
        routerAdapter.setSellection(0);

        TextView dialogBtn1 = dialogView.findViewById(R.id.ok_btn);
        dialogBtn1.setText(getString(R.string.comm_ok));
        dialogBtn1.setOnClickListener(view -> {
            // The dialog is dismissed before validation, so an invalid selection shows a message
            // with the dialog already closed.
            routerListDialog.dismiss();

            int index = routerAdapter.getSelPositon();
            if (index < 0) {
                getHelper().showMessage(getString(R.string.add_please_connect_a_relay_device_first));
                return;
            }
            List<Device> devList = viewModel.relayDeviceListsOnline;
            // Guards against a selection that is stale after the online list shrank. Entries with
            // no zjInfo are skipped silently.
            if (devList != null && index < devList.size()) {
                Device relayDev = viewModel.relayDeviceListsOnline.get(index);
                if (relayDev == null || relayDev.zjInfo == null) {
                    return;
                }
                LogUtils.dTag(TAG, "....show ChoiseRouterDialog ClickPosition =" + index + ".router uid=" + relayDev.zjInfo.getRouter_device_id() + ",name=" + relayDev.zjInfo.getRouter_device_name());
                gotoAddRelayQRCodePage(originDev, relayDev);
            }
        });
        TextView dialogBtn2 = dialogView.findViewById(R.id.cancel_btn);
        dialogBtn2.setText(getString(R.string.comm_cancel));
        dialogBtn2.setOnClickListener(view -> routerListDialog.dismiss());

        routerListDialog.setContentView(dialogView);
        routerListDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = routerListDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        routerListDialog.show();

        return routerListDialog;
    }

    /**
     * Queued at priority 8 through PopupQueueManager, so it does not overlap other queued popups.
     * The queue moves on only when callback.onFinish runs.
     */
    private void showClosePirDialog(final String title, final String content) {
        PopupQueueManager.get().enqueue(new PopupTask(
                "showClosePirDialog",
                8,
                (activity, callback) -> {
                    // If the fragment is detached by the time the task runs, the task still
                    // finishes, so the queue does not stall.
                    if (!isAdded()) {
                        callback.onFinish();
                        return;
                    }
                    int iconResId = 0;
                    // Only the AI track title gets a warning icon. An icon id of 0 means no icon.
                    if (title.equals(getString(R.string.player_ptz_ai_track_dialog_title))) {
                        iconResId = R.drawable.comm_ic_warning;
                    }
                    showConfirmDialog = DialogUtil.getInstance().showCommTipDialog(
                            getActivity(),
                            true,
                            iconResId,
                            "<b>" + title + "</b>",
                            content,
                            null,
                            getString(R.string.comm_ok),
                            Gravity.START,
                            new ConfirmDialogDismissListener(MainCameraFragment.this),
                            null
                    );
                    // Finishing on dismiss, not on show, keeps the next queued popup waiting until
                    // the user closes this one.
                    showConfirmDialog.setOnDismissListener(dialog -> callback.onFinish());
                }
        ));
    }

    /**
     * Stops the pending BLE info requests and any other dialog before showing the failure message
     * with a customer service option. An empty message falls back to the ICCID registration text.
     */
    private void showCommConstomerDialog(String message) {
        viewModel.removeBleGetInfoMsg();
        dismissDialog();
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    
        if(TextUtils.isEmpty(message)) {
            message = getString(R.string.comm_iccid_registration_failed);
        }
    
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(
                getActivity(),
                null,
                message,
                getString(R.string.comm_ok),
                getString(R.string.add_contact_customer_service),
                view -> tipsDialog.dismiss(),
                view -> {
                    tipsDialog.dismiss();
                    viewModel.getIMGroup(viewModel.getFullDeviceUid(viewModel.devUid), viewModel.getFullDeviceUid(viewModel.devUid), "AfterSales");
                }
        );
        // The GATT connection is closed at once, while the dialog is still open, whichever button
        // is pressed later.
        BleManager.closeGattDev();
    }
    
    /**
     * Unlike showCommConstomerDialog, this releases GATT only for a GATT type device when
     * btGattStep is 2.
     */
    private void showConstomerHelpDialog() {
        viewModel.removeBleGetInfoMsg();
        dismissDialog();
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        String message = getString(R.string.add_sim_card_activation_failed);
    
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(
                getActivity(),
                null,
                message,
                getString(R.string.comm_ok),
                getString(R.string.add_contact_customer_service),
                view -> tipsDialog.dismiss(),
                view -> {
                    tipsDialog.dismiss();
                    viewModel.getIMGroup(viewModel.getFullDeviceUid(viewModel.devUid), viewModel.getFullDeviceUid(viewModel.devUid), "AfterSales");
                }
        );

        if(viewModel.selBleDevice != null && viewModel.selBleDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep == 2) {
            BleManager.releaseGattDev();
        }
    }

    /**
     * An empty message falls back to the remove-success text followed by the extra tip text.
     */
    private void showDeleteDeviceTip(String message) {
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.setting_remove_successfully) + getString(R.string.setting_remove_tip_msg3);
        }
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), message, getString(R.string.comm_ok), null);
    }

    /**
     * Explains to the user that the device is offline because of its region. With no country list
     * it shows the generic unavailable text.
     */
    private void showEsimRegionUnsupportedDialog(Device device, String supportedCountries) {
        LogUtils.iTag(TAG, "[EsimRegionOffline] showUnsupportedDialog uid=" + device.getUid()
                + ",supportedCountries=" + supportedCountries);
        viewModel.removeBleGetInfoMsg();
        dismissOfflineReasonDialog();
        // The uid is captured now, so the support chat opens for this device even if the device
        // object changes before the tap.
        final String uid = device.getUid();
        String title = getString(R.string.comm_offline_reason);
        String content = TextUtils.isEmpty(supportedCountries)
                ? getString(R.string.main_it_is_not_available_in_your_current_country)
                : getString(R.string.main_this_device_is_only_supported_in, supportedCountries);
    
        tipsOfflineDialog = DialogUtil.getInstance().showCommTipDialog(
                getActivity(),
                title,
                content,
                getString(R.string.comm_ok),
                getString(R.string.add_contact_customer_service),
                view -> tipsOfflineDialog.dismiss(),
                view -> {
                    tipsOfflineDialog.dismiss();
                    viewModel.getIMGroup(uid, uid, "AfterSales");
                }
        );
    }

}
