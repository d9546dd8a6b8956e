package cn.sylato.home.fragment;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseCommActivity;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.callback.SellectItemClickListener;
import cn.sylato.device.ble.BleManager;
import cn.sylato.home.R;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.activity.MessageListActivity;
import cn.sylato.home.activity.local.LocalAddActivity;
import cn.sylato.home.adapter.DeviceListAdapter;
import cn.sylato.home.adapter.RelayDataPlanEntryPolicy;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.interfaceManager.PopupQueueManager;
import cn.sylato.interfaceManager.PopupTask;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.BleRepareDeviceListAdapter;
import cn.sylato.widget.MyProgressBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.interfaceManager.RefreshListCallBackInterface;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.CameraListBinding;

public class MainCameraFragment extends BaseCommFragment<CameraListBinding, MainCameraViewModel> implements RefreshListCallBackInterface {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private ViewGroup mRootView;
    private LinearLayout relayLayoutView;
    private LinearLayout relayLayoutView_empty;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView addButtonTv;
    public TextView addGuideTv;
    public View homeLl;
    public ImageView rightIco;
    public View right_ll;
    public EditText etSearch;
    public TextView tvSearchCancel;
    public ImageView icTxtCancel;
    public ImageView notice_cancel;
    public TextView notice_context;
    public TextView notice_expand;
    public RecyclerView mDevListView;
    private BleRepareDeviceListAdapter bleAddDeviceAdapter;//blue list item
    private BleRepareDeviceListAdapter bleRepairAdapter;
    private Dialog tipsDialog;
    private Dialog bottomTimeSelectDialog;
    public boolean isSearch = false;
    private DeviceListAdapter mDevListAdapter;
    private MyProgressBar mProgressBar;
    private View addDeviceFootView;
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private final Runnable showRepairListDialogAfterDelayRunnable;
    private SellectItemClickListener mDevItemClickListener;


    private void onRelayFlowClick(Device device, int relayIotCheckTypeRequest) {
        DeviceInfo deviceInfo = device.deviceInfo;
        LogUtils.iTag(TAG, "[RelayEsim] flow_click uid=" + device.getUid() + ", owner=" + deviceInfo.owner + ", isUbiaEsim=" + deviceInfo.is_ubia_esim + ", index=" + relayIotCheckTypeRequest);
        // Extra relay cards count only when the child-device list exists and is non-empty.
        boolean hasExtraRelayCards = device.zjInfo != null && device.zjInfo.getChild_devices() != null && !device.zjInfo.getChild_devices().isEmpty();
        RelayDataPlanEntryPolicy.Entry entry = RelayDataPlanEntryPolicy.resolve(deviceInfo, hasExtraRelayCards, DeviceManagerment.isEsimHavePullEventFromEid(deviceInfo.esim_eid));
        LogUtils.dTag(TAG, "[RelayEsim] flow_click entry=" + entry + ", uid=" + device.getUid());
        switch (entry) {
            // Both the expiring and low states open payment with the same argument.
            case EXPIRING:
            case LOW:
                gotoPay(device, 1);
                break;
            case EXPIRED:
                showRelay4GNoFlow(getString(R.string.main_4g_flow_has_expired), device);
                break;
            case ESIM_UPDATE:
                RedTeaCardPullEvent pullMobileEvent = DeviceManagerment.getRedTeaCardPullEvent(deviceInfo.esim_eid);
                // If the BLE prompt is shown, the P4P update runs only on confirm, with true;
                // otherwise it runs at once with false.
                boolean bleEsim = showBleEsimPrompt(pullMobileEvent, device, 1, null, () ->
                        gotoRelayP4pUpdate(device, relayIotCheckTypeRequest, true));
                if (!bleEsim) {
                    LogUtils.dTag(TAG, "[RelayEsim] flow_click -> p4p_fallback reason=ble_unavailable, uid=" + device.getUid());
                    gotoRelayP4pUpdate(device, relayIotCheckTypeRequest, false);
                }
                break;
            case QUERY:
                gotoFlowQuery(device);
                break;
            default:
                break;
        }
    }

    public class ProtocolClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            String whb_url = UbiaAppUtils.isSoliomPlus() ? getString(R.string.term_service_url) : String.format(getString(R.string.comm_term_service_url), "uboxpro");
            ARouter.getInstance()
                    .build("/my/WebHelper")
                    .withString("url", whb_url)
                    .withString("title", getString(R.string.login_register_protocol_title_1))
                    .navigation();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(true);
        }
    }

    public class CollapseNoticeSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            callInitTopHint(MainCameraFragment.this);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(getActivity(), R.color.skin_color_primary_blue_00c2f3));
            ds.setUnderlineText(false);
        }
    }

    private void setupView(View rootView) {
        binding.detailTitleDev.title.setText(getString(R.string.comm_title_device));
        if (UbiaAppUtils.isUboxPro()) {
            binding.detailTitleDev.content.setBackground(null);
        }
        binding.detailTitleDev.ivSearch.setVisibility(View.VISIBLE);
        mRootView = (ViewGroup) rootView;
        if (UbiaAppUtils.isUcon()) {
            binding.ivBgUboxMainTop.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        }
        // Each footer must be inflated before its layout field is hidden.
        initFootView();
        relayLayoutView.setVisibility(View.GONE);
        initFootViewEmpty();
        relayLayoutView_empty.setVisibility(View.GONE);
        mProgressBar = new MyProgressBar(getActivity(), mRootView);

        // The adapter is built on the shared sortDeviceList, so changes made through
        // DeviceManagerment appear after a notify.
        mDevListAdapter = new DeviceListAdapter(getActivity(), DeviceManagerment.sortDeviceList, mDevItemClickListener);
        mDevListAdapter.setFooterView(addDeviceFootView);
        mDevListAdapter.setFooterVisible(true);

        // A failure in list setup or the countdown is logged and the listeners below are still
        // wired.
        try {
            mDevListView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mDevListView.setAdapter(mDevListAdapter);
            startGlobalCountdown();

        } catch (Exception e) {
            e.printStackTrace();
        }
        rightIco.setVisibility(View.VISIBLE);
        right_ll.setOnClickListener(view -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            cn.sylato.widget.DialogUtil.getInstance().showAddDialog(getContext(), index -> {
                // Menu indices: 1 opens scan, 2 opens add, 3 opens sort; any other index does
                // nothing.
                if (index == 2) {
                    gotoAddDevice();
                } else if (index == 1) {
                    gotoScanCapture();
                } else if (index == 3) {
                    gotoSortDevice();
                }
            });
        });

        binding.detailTitleDev.messageLl.setOnClickListener(view -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            Intent intent = new Intent(getActivity(), MessageListActivity.class);
            startActivity(intent);
        });
        initAddDeviceButton(addButtonTv);
        addGuideTv.setOnClickListener(view -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            gotoplayProDemoVideo();
        });
        homeLl.setOnClickListener(view -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            gotoLocalList();
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull during search or while a load is running starts no second load; the flag is
            // set only after the request is issued.
            if (!viewModel.isRefreshing && !isSearch) {
                // In AP mode no server request is made and the spinner is stopped at once.
                if (UbiaUtil.isAPMode(getActivity())) {
                    stopRefresh();
                    LogUtils.dTag(TAG,"setOnRefreshListener isAPMode return ");
                    return;
                }
                viewModel.loadMyCameraListFromWebServer();
                viewModel.isRefreshing = true;
            }
            // The spinner is stopped after 4 seconds on every pull, even when no load was started
            // because a refresh or search was already in progress, so it never spins indefinitely.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopRefresh();
                }
            }, 4000);
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtils.dTag(getFragmentTag(MainCameraFragment.this), "before TextChanged = " + charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtils.dTag(getFragmentTag(MainCameraFragment.this), "on TextChanged = " + charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.dTag(getFragmentTag(MainCameraFragment.this), "after TextChanged = " + editable.toString());
                setSearchQuery(MainCameraFragment.this, editable.toString());
                callUpdateDisplayedDeviceList(MainCameraFragment.this);
            }
        });
        tvSearchCancel.setOnClickListener(v -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            onSearchCancel();
        });
        binding.detailTitleDev.ivSearch.setOnClickListener(v -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            onSearchShow();
        });
        icTxtCancel.setOnClickListener(v -> {
            // Clearing the text triggers afterTextChanged, which reapplies the empty query to the
            // list.
            etSearch.setText("");
        });
        notice_cancel.setOnClickListener(v -> {
            closeNotice();
        });
        notice_expand.setOnClickListener(v -> {
            // A missing tag counts as collapsed, so the first tap always expands. The tag is the
            // only record of the expanded state.
            if (v.getTag(R.id.edit_key) == null || !(Boolean) v.getTag(R.id.edit_key)) {
                //设置标记和展示
                v.setTag(R.id.edit_key, Boolean.TRUE);
                String noticeText = viewModel.noticesData.getContent();
                String seeMore = getString(R.string.comm_see_more);
                String putaway = getString(R.string.comm_putaway);
                SpannableStringBuilder builder = new SpannableStringBuilder(noticeText + seeMore + " " + putaway);
                ClickableSpan seeMoreSpan = new ProtocolClickableSpan();
                ClickableSpan putawaySpan = new CollapseNoticeSpan();
                // The "see more" span covers exactly the seeMore text appended after the notice;
                // e.g. notice of 10 chars and seeMore of 4 gives span 10..14. It opens the terms
                // page, not more notice text.
                builder.setSpan(seeMoreSpan, noticeText.length(), noticeText.length() + seeMore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The "put away" span starts one past seeMore to skip the separating space and
                // runs to the end of the builder; with the numbers above and a 2-char putaway it
                // covers 15..17.
                builder.setSpan(putawaySpan, noticeText.length() + seeMore.length() + 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                notice_context.setMaxLines(Integer.MAX_VALUE);
                notice_context.setEllipsize(TextUtils.TruncateAt.END);
                notice_context.setMovementMethod(LinkMovementMethod.getInstance());
                notice_context.setHighlightColor(UbiaApplication.getInstance().getResources().getColor(R.color.transparent));
                notice_context.setText(builder);
                // Hiding the expand control means the else branch is reached only if the view
                // becomes visible again through other code.
                notice_expand.setVisibility(View.GONE);
            } else {
                //恢复标记和展示
                notice_context.setMaxLines(2);
                v.setTag(R.id.edit_key, Boolean.FALSE);
            }
        });

    }

    private void show4GNoFlow(String msg) {
        viewModel.removeBleGetInfoMsg();
        dismissWaitDialog();
        // A dialog that is already showing is kept, and the new message is dropped. The pending
        // BLE info message and the wait dialog are cleared before this check.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            // The full-width ideographic stop is used for Chinese, and a period plus space
            // otherwise, to join the two default sentences.
            String dot = UbiaUtil.isLanguageCns() ? "\u3002" : ". ";
            msg = getString(R.string.add_sim_card_activation_failed) + dot + getString(R.string.add_please_contact_your_sim_card_provider_to_purchase_data);
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), null, msg, null, getString(R.string.comm_ok), null, view -> tipsDialog.dismiss());
        // A GATT connection is released only at step 2, and only after the tip is shown.
        if (viewModel.selBleDevice != null && viewModel.selBleDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep == 2) {
            BleManager.releaseGattDev();
        }
    }

    private void showAddLocalFail() {

        // Unlike show4GNoFlow, any showing tip is replaced here so that the add-failure prompt
        // always appears.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), null, getString(R.string.comm_family_add_failed), getString(R.string.comm_cancel), getString(R.string.comm_ok), null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LocalAddActivity.class);
                startActivity(intent);
            }
        });

    }

    // Shows the eSIM update prompt over BLE when a GATT device is reachable; returns false otherwise.
    private boolean showBleEsimPrompt(@Nullable RedTeaCardPullEvent event, Device device, int mode, @Nullable Runnable onCancel, @Nullable Runnable onConfirm) {
        // The cast assumes the host is a MainActivity; a null activity or null event skips BLE and
        // returns false.
        BaseCommActivity activity = (MainActivity) getActivity();
        if (activity != null && event != null) {
            Device bleDevice = BleManager.getBleDeviceFromList(device.getUid());
            boolean isGatt = bleDevice != null && bleDevice.bleType == Device.BLE_TYPE_GATT;
            boolean bluetoothEnabled = BleManager.isEnableBle();
            boolean hasPermission = activity.isHasBluetoothPermission();
            LogUtils.dTag(TAG, "\u9996\u9875 eSIM \u68c0\u67e5 uid=" + device.getUid() + ", mode=" + mode + ", relay=" + device.isZjDevice + ", onlineState=" + device.deviceInfo.status + ", isGatt=" + isGatt + ", bluetoothEnabled=" + bluetoothEnabled + ", hasPermission=" + hasPermission);
            // All three conditions are required. If any fails, false is returned and the caller
            // falls back to the P4P update.
            if (isGatt && bluetoothEnabled && hasPermission) {
                viewModel.selBleDevice = bleDevice;
                BleManager.currDevice = bleDevice;
                // Mode 1 also switches BleManager into BLE mode; other modes only select the
                // device.
                if (mode == 1) {
                    BleManager.isBle = true;
                }
                // Error state 7 shows the offline updating dialog instead, and the callbacks are
                // not passed along.
                if (bleDevice.deviceInfo.error_state == 7) {
                    showOfflineEsimUpdatingDialog(bleDevice, null);
                } else {
                    showEsimUpdataDialog(event, device, mode, onCancel, onConfirm);
                }
                // True means a BLE dialog took over, even when it was the offline dialog and
                // onConfirm will not run.
                return true;
            }
        }
        return false;
    }

    private void setNoticeTime(long time) {
        // The method does nothing when no device is selected; otherwise the server request is sent
        // before the local state changes.
        if (viewModel.selectedDevice == null || viewModel.selectedDevice.deviceInfo == null) {
            return;
        }
        viewModel.noticeSetting(0, time, viewModel.selectedDevice.getUid());

        if (bottomTimeSelectDialog != null && bottomTimeSelectDialog.isShowing()) {
            bottomTimeSelectDialog.dismiss();
        }
        // Local fields and the cached push state are set to off, so the list shows the change
        // before the server responds.
        viewModel.selectedDevice.deviceInfo.notice = 0;
        viewModel.selectedDevice.deviceInfo.notiCountdown = time;
        //缓存设备推送状态
        SharedPreferencesMaganger.setPushState(getActivity(), viewModel.selectedDevice.deviceInfo.UID, 0);

        if (mDevListAdapter != null) {
            mDevListAdapter.notifyDataSetChanged();
        }
        // Search is closed after the setting is applied, which also resets the device list.
        onSearchCancel();
    }

    private void onSearchShow() {
        isSearch = true;
        resetDeviceListAndTabBar();
        KeyboardUtils.showSoftInput(etSearch);
    }


    private void setPermission() {

        // The settings redirect is offered only once: the flag is stored after the first redirect,
        // whatever the user then chooses.
        if (PreferenceUtil.getInstance().getBoolean("NOTIFYMANAGER", false)) {
            return;
        }

        boolean isOpened = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
        if (!isOpened) {
            gotoAppSetting();
            PreferenceUtil.getInstance().putBoolean("NOTIFYMANAGER", true);
        }
    }

    private void reAddDialogToTaskList() {
        //add task here
        MainCameraFragment instance = this;
        // The popup task must call onFinish on every path, including when another dialog is
        // showing or none is created, or the queue will not advance.
        PopupTask task = new PopupTask("checkShowBleDeviceListDialog", 7, (act, callback) -> {
            if (instance.isAnotherDialogOnShowing()) {
                callback.onFinish();
                return;
            }
            Dialog dialog = instance.showChoiseRepairListDialog();
            if (dialog == null) {
                callback.onFinish();
                return;
            }
            // For a shown dialog, the queue resumes only after it is dismissed.
            dialog.setOnDismissListener(l -> {

                callback.onFinish();
            });
        });
        PopupQueueManager.get().enqueue(task);
    }


    private void refreshAdapter() {
        // When the activity is not running, refreshes are dropped rather than deferred. This
        // assumes the host is a MainActivity.
        if (!((MainActivity) getActivity()).isActivityRunning) {
            LogUtils.dTag(TAG, "refresh Dev Adapter() but isActivityRunning =false , retrun !");
            return;
        }

        // Adapter updates are refused off the main thread instead of being posted; callers on
        // other threads must use refreshAdapterItem.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtils.wTag(TAG, "refreshAdapter not in UI thread, return");
            return;
        }

        try {
            if (mDevListAdapter != null && DeviceManagerment.sortDeviceList != null) {
                // The battery display setting is reread only when there are devices; the displayed
                // list is still rebuilt for an empty list.
                if (!DeviceManagerment.sortDeviceList.isEmpty()) {
                    viewModel.isShowBattary = getHelper().getBooleanConfig("BATTERYDIPSPLAY", true);
                    mDevListAdapter.setShowBattary(viewModel.isShowBattary);
                }
                updateDisplayedDeviceList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshAdapterItem() {
        if (!((MainActivity) getActivity()).isActivityRunning) {
            LogUtils.dTag(TAG, "refresh AdapterItem but isActivityRunning =false , retrun !");
            return;
        }
        try {
            // Posting to the main looper lets this be called from any thread; the checks run again
            // when the runnable executes.
            uiHandler.post(() -> {
                if (mDevListAdapter != null && DeviceManagerment.sortDeviceList != null) {
                    updateDisplayedDeviceList();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void resetBleDeviceListDialog(boolean isRepair, int device_status) {
        if (bleAddDeviceAdapter != null) {
            bleAddDeviceAdapter.setData(viewModel.bleAddDeviceList);
        }

        if (bleRepairAdapter != null) {
            bleRepairAdapter.setData(viewModel.bleRepareDeviceList);
        }
        checkRepairListEmptyVisible();
        LogUtils.dTag(TAG, "check ShowBleDeviceListDialog isShowing,Add size=" + viewModel.bleAddDeviceList.size() + ",Repare size=" + viewModel.bleRepareDeviceList.size() + ",isRepair=" + isRepair);
    }

    private void scheduleShowRepairListDialogAfterDelay(long delay) {
        // Removing the pending runnable first keeps only the latest request, so repeated calls
        // postpone a single dialog instead of queueing several.
        uiHandler.removeCallbacks(showRepairListDialogAfterDelayRunnable);
        // The delay is clamped to at least 1 ms, so zero or negative values still post rather than
        // run inline.
        uiHandler.postDelayed(showRepairListDialogAfterDelayRunnable, Math.max(1, delay));
    }
}
