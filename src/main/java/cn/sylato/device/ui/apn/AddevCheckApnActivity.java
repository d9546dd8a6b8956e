/*
 * Reads the launch extras into the view model, picks the Device the page works with, and shows
 * either a two-paragraph hint or a numbered list of light patterns, three of which open a
 * light-check page. The Next button forwards the extras to ApnInfoActivity. When a Bluetooth
 * device is needed, it first looks for a scan result under five minutes old. Otherwise it starts a
 * scan behind a wait dialog and checks again after three seconds. The waitingForBleDevice flag and
 * the posted finishBleCheck runnable are shared state: onClickNext sets them, cancelBleCheck and
 * finishBleCheck clear them, and onStop cancels a pending check.
 */
package cn.sylato.device.ui.apn;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.bean.StepItem;
import cn.sylato.device.ble.BleAdvertisingModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.Device;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AddevActivityCheckApnBinding;

import java.util.List;

/**
 * Troubleshooting page for APN setup. When a BLE device is required, it waits briefly
 * for a recent BLE scan result before opening the APN info page.
 */
@Route(path = "/device/apn/check")
public class AddevCheckApnActivity extends
        BaseDevActivity<AddevActivityCheckApnBinding, AddevCheckApnViewModel> {
    private static final String TAG = "AddevCheckApnAct";
    /**
     * Time between starting a scan in onClickNext and the second look in finishBleCheck.
     */
    private static final long BLE_CHECK_WAIT_MS = 3000L;
    /**
     * hasRecentBleDevice treats scan results older than this as stale: 5 * 60 * 1000 = 300000 ms,
     * measured on the elapsedRealtime clock.
     */
    private static final long BLE_SCAN_RESULT_MAX_AGE_MS = 5 * 60 * 1000L;
    /**
     * Bound to the main looper, so finishBleCheck runs on the UI thread, where it touches dialogs
     * and starts activities.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept in one field so that removeCallbacks in cancelBleCheck is given the same object that
     * onClickNext posted; Handler matches callbacks by identity.
     */
    private final Runnable finishBleCheck = this::finishBleCheck;
    /**
     * Last tip dialog shown; showTipBleDialog checks it to avoid stacking dialogs, and onDestroy
     * dismisses it.
     */
    private Dialog showTipDialog;
    /**
     * True from the moment onClickNext starts a Bluetooth wait until finishBleCheck or
     * cancelBleCheck runs; while set, further Next taps are ignored.
     */
    private boolean waitingForBleDevice;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_check_apn;
    }


    @Override
    public void initViewObservable() {
    }

    @Override
    public int initVariableId() {
        return BR.ResetVM;
    }

    @Override
    public AddevCheckApnViewModel initViewModel() {
        DeviceViewModelFactory factory = DeviceViewModelFactory.getInstance(getApplication());
        // The shared factory builds the view model, which is scoped to this activity.
        return ViewModelProviders.of(this, factory).get(AddevCheckApnViewModel.class);
    }

    /**
     * Missing boolean extras read as false and missing strings as null. The Device is resolved in
     * three tiers. First comes the BLE current device whose uid is contained in the selected uid,
     * e.g. "ABC123" inside "ABC123XYZ". Next comes the AddevConfig device whose uid contains the
     * selected uid; the containment runs the other way. Otherwise a new Device is built.
     */
    public void initExtraData() {
        getHelper().getConfig("LOGIN_NODE");

        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.isNoAdd = getIntent().getBooleanExtra("isNoAdd", false);
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.isRelay4G = getIntent().getBooleanExtra("isRelay4G", false);
        viewModel.isRelay = getIntent().getBooleanExtra("isRelay", false);
        viewModel.isRelayCamera = getIntent().getBooleanExtra("isRelayCamera", false);
        viewModel.isFromTimeout = getIntent().getBooleanExtra("isFromTimeout", false);
        viewModel.isEsimCard = getIntent().getBooleanExtra("isEsimCard", false);
        viewModel.issues = getIntent().getStringExtra("issues");
        viewModel.apn = getIntent().getStringExtra("apn");
        viewModel.isNeedGotoAdd = getIntent().getBooleanExtra("apn_need_goto_add", false);
        viewModel.isBleSendApn = getIntent().getBooleanExtra("apn_send_ble_info", false);
        viewModel.fromPage = getIntent().getStringExtra("is_from_page");
        if (viewModel.isBle && BleManager.currDevice != null && viewModel.selectUidStr != null
                && !TextUtils.isEmpty(BleManager.currDevice.getUid())
                && viewModel.selectUidStr.contains(BleManager.currDevice.getUid())) {
            viewModel.currDevice = BleManager.currDevice;
            // A device type of 101 can only set isRelay4G; the |= never clears a true value passed
            // in the extras.
            viewModel.isRelay4G |= 101 == viewModel.currDevice.deviceInfo.deviceType;
        } else if (AddevConfig.get().currDevice != null
                && !TextUtils.isEmpty(viewModel.selectUidStr)
                && AddevConfig.get().currDevice.getUid() != null
                && AddevConfig.get().currDevice.getUid().contains(viewModel.selectUidStr)) {
            viewModel.currDevice = AddevConfig.get().currDevice;
            viewModel.isRelay4G |= 101 == viewModel.currDevice.deviceInfo.deviceType;//是否为Relay
        } else {
            // A uid longer than six characters gets a Device built from that uid and "admin"; a
            // null or short uid gets a bare Device.
            if (viewModel.selectUidStr != null && viewModel.selectUidStr.length() > 6) {
                viewModel.currDevice = new Device(getApplication(), viewModel.selectUidStr, "admin");
            } else {
                viewModel.currDevice = new Device(getApplication());
            }
        }
        LogUtils.dTag(TAG, "onClickBlueText gotoCheckApn，isRelay4G=" + viewModel.isRelay4G + ",isFromTimeout=" + viewModel.isFromTimeout
                + ",isEsimCard=" + viewModel.isEsimCard + ",isNoAdd=" + viewModel.isNoAdd + ",isBle=" + viewModel.isBle + ",uid=" + viewModel.selectUidStr
                + ",isNeedGotoAdd=" + viewModel.isNeedGotoAdd + ",isBleSendApn=" + viewModel.isBleSendApn);

    }

    public void initView() {
        // The title and the step layout both depend on isFromTimeout, so initExtraData must
        // already have run.
        if (viewModel.isFromTimeout) {
            binding.detailTitle.title.setText(getString(R.string.add_troubleshooting_guide));
        } else {
            binding.detailTitle.title.setText(getString(R.string.add_blue_light_isnot_on));
        }
        initStepView();
    }

    private void initStepView() {
        // Timeout path: five steps are shown. The first three carry the keys solid, fast and slow
        // and are links; the last two have no key and render as plain text. Clearing first keeps
        // the list from doubling if this runs again.
        if (viewModel.isFromTimeout) {
            binding.tvDetailShow1.setText(getString(R.string.add_red_blue_flashing_failed_android));
            binding.tvDetailShow2.setVisibility(View.GONE);
            binding.stepsContainer.setVisibility(View.VISIBLE);
            viewModel.stepItems.clear();
            viewModel.stepItems.add(new StepItem(getString(R.string.add_red_light_solid), null, "solid", true));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_red_and_blue_flashing_alternately_fast), null, "fast", true));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_red_and_blue_flashing_alternately_slow), null, "slow", true));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_red_light_flashing_device_faulty), null, null, false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_blue_light_flashing_network_status_wrong), null, null, false));
            addStepsToLayout(viewModel.stepItems);
        } else {
            // Non-timeout path: the step container is hidden and the second detail line explains
            // instead.
            binding.tvDetailShow1.setText(getString(R.string.add_red_blue_flashing_failed_android));
            binding.tvDetailShow2.setVisibility(View.VISIBLE);
            binding.tvDetailShow2.setText(getString(R.string.add_red_blue_flashing_failed_2_android));
            binding.stepsContainer.setVisibility(View.GONE);
        }
    }

    private void addStepsToLayout(List<StepItem> items) {
        binding.stepsContainer.removeAllViews();
        // The five timeout items therefore show as 2. through 6.
        for (int i = 0; i < items.size(); i++) {
            StepItem stepItem = items.get(i);
            int stepNumber = i + 2; // Start numbering from 2

            // Inflated without a parent, so the item root's own layout params are dropped and
            // addView gives it the container's defaults.
            View stepView = LayoutInflater.from(this).inflate(R.layout.failed_layout_item_1, null);

            // Get references to views within the step layout
            TextView tvTitleNum = stepView.findViewById(R.id.tv_title_num);
            TextView tvTitleName = stepView.findViewById(R.id.tv_title_name);
            TextView tvDetail = stepView.findViewById(R.id.tv_detail);
            LinearLayout titleBoard = stepView.findViewById(R.id.ll_title_board);

            tvTitleNum.setText(stepNumber + ".");
            tvTitleNum.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(stepItem.title)) {
                tvTitleName.setText(stepItem.title);
            }

            // An item with an empty title hides its whole title row, number included.
            if (!TextUtils.isEmpty(stepItem.title)) {
                titleBoard.setVisibility(View.VISIBLE);
            } else {
                titleBoard.setVisibility(View.GONE);
            }
            // Link items are drawn in the fixed blue, underlined across the full title by a span,
            // and clickable. The click passes the item's key on to onClickBlueText. The spannable
            // set here replaces the plain title set above.
            if (stepItem.isLink) {
                int alwaysBlueColorId = R.color.skin_color_primary_blue_00c2f3;
                tvTitleName.setTextColor(getColor(alwaysBlueColorId));
                tvTitleName.setOnClickListener(v -> {
                    LogUtils.iTag(TAG, "setOnClickListener key=" + stepItem.key + ",stepNumber=" + stepNumber);
                    onClickBlueText(v, stepItem.key);
                });
                SpannableString spannableString = new SpannableString(stepItem.title);
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitleName.setText(spannableString);
            } else {
                int adaptiveBlackColorId = R.color.black_cc_or_white_cc;
                tvTitleName.setTextColor(getColor(adaptiveBlackColorId));
                tvTitleName.setText(stepItem.title);
            }
            // Every item built in initStepView has a null description, so the detail line stays
            // hidden for all of them.
            if (!TextUtils.isEmpty(stepItem.description)) {
                tvDetail.setText(stepItem.description);
                tvDetail.setVisibility(View.VISIBLE);
            } else {
                tvDetail.setVisibility(View.GONE);
            }
            binding.stepsContainer.addView(stepView);
        }
    }

    /**
     * Forwards only the device-type flags and uid, plus isShowNext set to true; apnRedMode is
     * added only for a non-empty light type.
     */
    public void gotoRedCheck(String selectLightType) {
        Intent intent = new Intent();
        intent.setClass(this, AddevCheckApnLightActivity.class);
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isShowNext", true);
        if (!TextUtils.isEmpty(selectLightType)) {
            intent.putExtra("apnRedMode", selectLightType);
        }
        startActivity(intent);
    }

    /**
     * Only the three linked keys lead anywhere; a null, empty or unknown key is ignored.
     */
    public void onClickBlueText(View view, String type) {
        if (TextUtils.isEmpty(type) || (!type.equals("solid") && !type.equals("fast") && !type.equals("slow"))) {
            return;
        }
        gotoRedCheck(type);
    }

    /**
     * The checks run in order. A double tap or an ongoing wait returns at once. With no device
     * needed, the page opens directly. An empty uid or unavailable Bluetooth shows the tip without
     * scanning. A fresh scan result opens the page directly. Otherwise a scan starts, and
     * cancelling the wait dialog calls cancelBleCheck.
     */
    public void onClickNext(View view) {
        if (UbiaUtil.isDoubleClick() || waitingForBleDevice) {
            return;
        }
        boolean needBleDevice = requiresBleDevice();
        if (!needBleDevice) {
            gotoApnInfoPage();
            return;
        }
        String selectedUid = viewModel.selectUidStr;
        if (TextUtils.isEmpty(selectedUid) || !isBluetoothAvailable()) {
            showTipBleDialog();
            return;
        }
        if (hasRecentBleDevice(selectedUid)) {
            gotoApnInfoPage();
            return;
        }
        startScanBleCheck();
        // Set before the dialog and the delayed post, so a tap that slips through during the wait
        // returns early.
        waitingForBleDevice = true;
        showWaitDialog(0, null, this::cancelBleCheck);
        uiHandler.postDelayed(finishBleCheck, BLE_CHECK_WAIT_MS);
    }

    /**
     * A device is needed when the caller asks for it explicitly, or when the target is a relay 4G
     * device that receives its APN over Bluetooth.
     */
    private boolean requiresBleDevice() {
        return getIntent().getBooleanExtra("apn_require_ble_device", false)
                || (viewModel.isRelay4G && viewModel.isBleSendApn);
    }

    /**
     * A RuntimeException from the permission or adapter check counts as unavailable, so callers
     * show the tip dialog instead of failing.
     */
    private boolean isBluetoothAvailable() {
        try {
            return isHasBluetoothPermission() && BleManager.isEnableBle();
        } catch (RuntimeException exception) {
            LogUtils.wTag(TAG, "Unable to check Bluetooth for APN", exception);
            return false;
        }
    }

    /**
     * Needs both a known Bluetooth device for the uid and a positive scan time. Example: scanned
     * at 1000000 ms and checked at 1250000 gives 250000 < 300000, so it is recent; checked at
     * 1400000 it is stale. A scan time of zero means no result.
     */
    private boolean hasRecentBleDevice(String uid) {
        if (TextUtils.isEmpty(uid) || BleManager.getBluetoothDevice(uid) == null) {
            return false;
        }
        long scanTime = BleManager.getBluetoothDeviceScanTime(uid);
        return scanTime > 0 && SystemClock.elapsedRealtime() - scanTime < BLE_SCAN_RESULT_MAX_AGE_MS;
    }

    /**
     * Leaves the wait dialog alone; onStop dismisses it separately.
     */
    private void cancelBleCheck() {
        uiHandler.removeCallbacks(finishBleCheck);
        waitingForBleDevice = false;
    }

    /**
     * The flag is cleared and the dialog dismissed before the lifecycle check, so nothing stays
     * stuck in the waiting state even if the page has gone.
     */
    private void finishBleCheck() {
        waitingForBleDevice = false;
        dismissWaitDialog();
        if (!isActivityRunning || isFinishing() || isDestroyed()) {
            return;
        }
        // Bluetooth is checked again because it may have been switched off during the wait.
        if (!isBluetoothAvailable() || !hasRecentBleDevice(viewModel.selectUidStr)) {
            showTipBleDialog();
            return;
        }
        gotoApnInfoPage();
    }

    /**
     * from_scan_check is copied straight from this page's own intent rather than from the view
     * model.
     */
    private void gotoApnInfoPage() {
        Intent intent = new Intent();
        intent.setClass(this, ApnInfoActivity.class);
        intent.putExtra("isNoAdd", viewModel.isNoAdd);
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isFromTimeout", viewModel.isFromTimeout);
        intent.putExtra("isEsimCard", viewModel.isEsimCard);
        intent.putExtra("issues", viewModel.issues);
        intent.putExtra("apn", viewModel.apn);
        intent.putExtra("apn_need_goto_add", viewModel.isNeedGotoAdd);
        intent.putExtra("from_scan_check", getIntent().getBooleanExtra("from_scan_check", false));
        intent.putExtra("apn_send_ble_info", viewModel.isBleSendApn);
        // For relay 4G devices the next page always runs in BLE mode, and the shared
        // BleManager.currDevice is replaced with the scanned entry for the selected uid.
        if (viewModel.isRelay4G) {
            intent.putExtra("isBle", true);
            BleManager.currDevice = BleManager.getBleDeviceFromList(viewModel.selectUidStr);
        } else {
            intent.putExtra("isBle", viewModel.isBle);
        }
        startActivity(intent);
    }

    /**
     * A failed start is only logged; finishBleCheck later finds no recent result and shows the tip
     * dialog.
     */
    public void startScanBleCheck() {
        try {
            boolean isScan = BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan();
            LogUtils.dTag(TAG, "startScanBleCheck，isScan =" + isScan);
            // When BLE is set up here, no scan can be running yet, so isScan is reset and a scan
            // starts below.
            if (!BleManager.isInitBle) {
                BleManager.initBle(getApplication());
                isScan = false;
            }
            // Skips starting a second scan when advertising settings report one already running.
            if (BleManager.isInitBle && !isScan) {
                BleManager.startScanBle();
            }
        } catch (RuntimeException exception) {
            LogUtils.wTag(TAG, "Unable to start Bluetooth scan for APN", exception);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed here so a tip still showing does not outlive the activity's window.
        if (showTipDialog != null) {
            showTipDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Releases the shared sound player whenever the page leaves the foreground.
        SoundPoolUtil.getInstance().releasePlayer();
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void onClickCustomer(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        LogUtils.iTag(TAG, "onClickCustomer selectUidStr=" + viewModel.selectUidStr);
        // The selected uid is passed for both arguments.
        getIMGroupAndChat(viewModel.selectUidStr, viewModel.selectUidStr);
    }

    private void showTipBleDialog() {
        // Returns while a tip is already showing; the OK button dismisses the dialog through this
        // same field.
        if (showTipDialog != null && showTipDialog.isShowing()) {
            return;
        }

        String content = getString(R.string.add_bluetooth_was_unable_to_find_the_device);
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(this, null, content, null,
                getString(R.string.comm_ok), null, v -> showTipDialog.dismiss());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered with the app-wide activity list before the base setup runs.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        // The extras must be in the view model before initView reads isFromTimeout.
        initExtraData();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Scans early for relay 4G devices so a fresh result may already exist by the time Next is
        // tapped.
        if (viewModel.isRelay4G
                && isBluetoothAvailable()) {
            startScanBleCheck();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A wait cut short by leaving the page is dropped rather than resumed; the user must tap
        // Next again.
        if (waitingForBleDevice) {
            cancelBleCheck();
            dismissWaitDialog();
        }
    }
}
