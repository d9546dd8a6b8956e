/*
 * Shows the timeout result screen of the add-device flow and turns its launch extras into a list
 * of troubleshooting steps plus a retry button. onCreate copies the intent extras into the view
 * model. initView then resets the page, and reflashPageStateToNew picks a step list from
 * failErrorCode, or from the device type flags when the code is not one of the listed ones. Steps
 * are kept in viewModel.stepItems and inflated into stepsContainer; rows with isLink are tappable
 * and route by their key through onClickBlueText, which reports the action through
 * reportFailAction before opening the matching page or chat. The retry button acts on
 * viewModel.btnNextState, which only setNextButtonState writes here, and the reset, APN, Wi-Fi and
 * scan pages receive the device flags and UID forwarded from this page.
 */
package cn.sylato.device.ui.result;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.activity.FaultGuideActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.bean.StepItem;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.CaptureActivity;
import cn.sylato.device.ui.apn.AddevCheckApnActivity;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.device.ui.config.AddevResetActivity;
import cn.sylato.device.ui.config.AddevWifiPasswordActivity;
import cn.sylato.device.ui.main.AddevMainActivity;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.manager.UserManager;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.eldania.uboxpro.databinding.AddevActivitySearchFailInfoBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加设备超时页面（兼容4G和Wifi设备）
 */
@Route(path = "/device/result_timeout_check")
public class AddevResultTimeOutActivity extends BaseDevActivity<AddevActivitySearchFailInfoBinding, AddevResultTimeOutViewModel> {

    /**
     * Tag used for every LogUtils call in this activity, so log lines from this page can be
     * filtered together.
     */
    private final String TAG = "ResultTimeOut";


    /**
     * Image size in pixels; the 500 is only a starting value, and initView replaces it with the
     * tier chosen by getPicWidth before the image is loaded.
     */
    private int picWidthHeight = 500;

    @Override
    public AddevResultTimeOutViewModel initViewModel() {
        // ViewModelProviders.of scopes the view model to this activity, so the same instance
        // survives configuration changes; the factory is built from the application rather than
        // the activity.
        return ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(this.getApplication())).get(AddevResultTimeOutViewModel.class);
    }

    /**
     * Decides where the retry button leads back to: only the exact string "discovery" in
     * AddevConfig.lastIntoAddDevicePage gives the discovery state, while null or any other value
     * gives the home state.
     */
    private int lastPageIsHomeOrDiscovery() {
        if (AddevConfig.get().lastIntoAddDevicePage != null) {
            if ("discovery".equals(AddevConfig.get().lastIntoAddDevicePage)) {
                return viewModel.NEXT_GOTO_MAIN_PAGEDISCOVERY;
            } else {
                return viewModel.NEXT_GOTO_MAIN_PAGE_HOME;
            }
        }
        return viewModel.NEXT_GOTO_MAIN_PAGE_HOME;
    }

    /**
     * Resets the page to a known state before the error-specific layout is applied, so the
     * visibility set here is only a baseline that reflashPageStateToNew overrides at the end.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        binding.tvFourTitle.setText(getString(R.string.add_connect_time_out));
        // The UID row and its copy icon appear only when a UID was passed in; with no UID the text
        // is blanked too, so onClickCopyUid has nothing to copy.
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            binding.settingDeviceidRl.setVisibility(View.VISIBLE);
            binding.tvUidContent.setText(getString(R.string.setting_uid) + " : " + viewModel.selectUidStr);

            binding.ivUidCopy.setVisibility(View.VISIBLE);
        } else {

            binding.tvUidContent.setText("");
            binding.ivUidCopy.setVisibility(View.GONE);
            binding.settingDeviceidRl.setVisibility(View.GONE);
        }
        // These defaults are temporary: reflashPageStateToNew hides tvContentTipS1 again and shows
        // tvContentTipBig for every failErrorCode, and it shows the Wi-Fi rows only when its own
        // condition holds.
        binding.tvContentTipBig.setVisibility(View.GONE);

        binding.tvContentTipS1.setVisibility(View.VISIBLE);
        binding.tvContentTipS1.setText(getString(R.string.add_if_your_timeout_try_following));

        binding.tvWifi.setVisibility(View.GONE);
        binding.tvPassword.setVisibility(View.GONE);

        if (viewModel.isLowPower) {
            binding.tvTopTipBattry.setVisibility(View.VISIBLE);
        } else {
            binding.tvTopTipBattry.setVisibility(View.GONE);
        }
        // The list may still be null on first use, so it is created here before clear; both the
        // list and the container are emptied so no rows from an earlier build remain.
        if (viewModel.stepItems == null) {
            viewModel.stepItems = new ArrayList<>();
        }
        viewModel.stepItems.clear();
        binding.stepsContainer.removeAllViews();
        // Measures the screen first so the image size is known before the image is set.
        picWidthHeight = getPicWidth();
        // Passing 0 makes reflashImagePic fall back to the default timeout drawable.
        reflashImagePic(0, picWidthHeight);
        reflashPageStateToNew();
    }


    /**
     * Copies every launch extra into the view model; absent extras become 0, false or null, so a
     * missing ErrorCode gives failErrorCode 0, which matches none of the listed codes and leads to
     * the default step list.
     */
    public void initExtralData() {
        viewModel.serverRspcode = getIntent().getIntExtra("serverrspcode", 0);
        viewModel.reasonCode = getIntent().getIntExtra("reasoncode", 0);
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.ssidName = getIntent().getStringExtra("ssidStr");
        viewModel.wifiKey = getIntent().getStringExtra("key");

        viewModel.addDeviceTempToken = getIntent().getStringExtra("tempToken");
        viewModel.addDeviceRequestId = getIntent().getStringExtra("requestId");

        viewModel.devName = getIntent().getStringExtra("devName");
        viewModel.localInfo = (LocalInfo) getIntent().getSerializableExtra("local");

        viewModel.titleName = getIntent().getStringExtra("title");
        viewModel.isRelay = getIntent().getBooleanExtra("isRelay", false);
        viewModel.isLineConnectNoWifi = getIntent().getBooleanExtra("isLineConnect", false);
        viewModel.isRelayCamera = getIntent().getBooleanExtra("isRelayCamera", false);
        viewModel.isRelay4G = getIntent().getBooleanExtra("isRelay4G", false);

        // Builds a version label from the app name, the local version name and the Android
        // release, joined as name + version + "/Android-" + release.
        viewModel.appverString = getString(R.string.app_name) + UbiaUtil.getLocalVersionName(this) + "/Android-" + android.os.Build.VERSION.RELEASE;
        viewModel.failErrorCode = getIntent().getIntExtra("ErrorCode", 0);
        viewModel.isLowPower = getIntent().getBooleanExtra("is_low_power", false);
        // Called only after all fields above are filled, so the view model sees the complete set
        // of extras.
        viewModel.initExtraData();


        LogUtils.dTag(TAG, "initExtralData   " + ",selectUidStr=" + viewModel.selectUidStr + ",failErrorCode=" + viewModel.failErrorCode + "，is4G=" + viewModel.is4G + ",isBle=" + viewModel.isBle);


    }

    /**
     * Opens the guide web page through ARouter with the stored URL and the title bar shown; when
     * no URL is stored, a failure message is shown instead.
     */
    private void gotoGuidePage() {
        LogUtils.dTag(TAG, "gotoGuidePage" + ",mVideoUrl=" + viewModel.mVideoUrlOld);
        String webUrl = viewModel.mVideoUrlOld;
        if (webUrl != null) {
            ARouter.getInstance().build("/my/WebHelper").withString("url", webUrl).withString("title",
                    getString(R.string.main_device_guide)).withBoolean("is_show_title_bar",
                    true).navigation();
        } else {
            //暂时没引导链接
            getHelper().showMessage(getString(R.string.setting_fail), 3);
        }
    }

    /**
     * Opens the fault guide and passes only the UID, not the device type flags.
     */
    private void gotoFaultGuide() {
        Intent intent = new Intent(AddevResultTimeOutActivity.this, FaultGuideActivity.class);
        intent.putExtra("uid", viewModel.selectUidStr);
        startActivity(intent);
    }

    /**
     * 去重置设备
     */
    private void gotoResetDevice() {
        LogUtils.dTag(TAG, "onClickBlueText gotoResetDevice");

        // Forwards the device type flags and marks the request as coming from the timeout page;
        // the UID extra is added only when non-empty, so the reset page gets no uid key at all
        // when there is none.
        Intent intent = new Intent();
        intent.setClass(this, AddevResetActivity.class);
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isShowNext", true);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isFromTimeout", true);

        intent.putExtra("devName", viewModel.devName);
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        startActivity(intent);
    }

    /**
     * 用4G的APN设置下去发ble排查问题
     */
    private void gotoCheckApn() {
        LogUtils.dTag(TAG, "onClickBlueText gotoCheckApn");
        Intent intent = new Intent();
        intent.setClass(this, AddevCheckApnActivity.class);
        // True only when the device was not added over BLE and is a 4G or relay-4G device. For
        // example, is4G=true and isBle=false give true, while isBle=true always gives false.
        intent.putExtra("apn_require_ble_device", (!viewModel.isBle) && (viewModel.is4G || viewModel.isRelay4G));
        intent.putExtra("is4G", viewModel.is4G);
        // For relay-4G devices the APN page is always told it is a BLE setup, whatever the
        // original isBle was.
        if (viewModel.isRelay4G) {
            intent.putExtra("isBle", true);
        } else {
            intent.putExtra("isBle", viewModel.isBle);
        }
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isFromTimeout", true);
        intent.putExtra("isShowNext", true);
        intent.putExtra("devName", viewModel.devName);
        intent.putExtra("apn_need_goto_add", true);
        intent.putExtra("apn_send_ble_info", true);
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        startActivity(intent);
    }

    /**
     * Reopens the Wi-Fi password page for a new attempt and carries over the device flags, UID,
     * serialized LocalInfo, temporary token and request id so the flow can continue from where it
     * failed.
     */
    private void gotoWifiInputPage() {
        LogUtils.dTag(TAG, "gotoWifiInputPage");
        Intent intent = new Intent(AddevResultTimeOutActivity.this, AddevWifiPasswordActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isShowNext", true);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isFromTimeout", true);
        intent.putExtra("devName", viewModel.devName);
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        // LocalInfo goes into a separate Bundle that is merged into the intent by putExtras just
        // before start; it is skipped when null.
        LocalInfo localInfo = viewModel.localInfo;
        if (localInfo != null) {
            bundle.putSerializable("local", localInfo);
        }

        // The same temporary token is sent under both the "token" and "tempToken" keys, and only
        // when it is non-empty.
        if (!TextUtils.isEmpty(viewModel.addDeviceTempToken)) {
            intent.putExtra("token", viewModel.addDeviceTempToken);
            intent.putExtra("tempToken", viewModel.addDeviceTempToken);
        }
        if (!TextUtils.isEmpty(viewModel.addDeviceRequestId)) {
            intent.putExtra("requestId", viewModel.addDeviceRequestId);
        }

        if (!TextUtils.isEmpty(viewModel.devName)) {
            intent.putExtra("devName", viewModel.devName);
        }
        // Tells the target page that it was opened from this failure page.
        intent.putExtra("is_from_page", "form_fail_page");
        intent.putExtras(bundle);

        startActivity(intent);
    }


    /**
     * Builds the same set of extras as gotoWifiInputPage, but opens the code scanning page
     * instead.
     */
    private void gotoScanCodePage() {
        LogUtils.dTag(TAG, "gotoScanCodePage");
        Intent intent = new Intent(AddevResultTimeOutActivity.this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isShowNext", true);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isFromTimeout", true);
        intent.putExtra("devName", viewModel.devName);
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        LocalInfo localInfo = viewModel.localInfo;
        if (localInfo != null) {
            bundle.putSerializable("local", localInfo);
        }

        if (!TextUtils.isEmpty(viewModel.addDeviceTempToken)) {
            intent.putExtra("token", viewModel.addDeviceTempToken);
            intent.putExtra("tempToken", viewModel.addDeviceTempToken);
        }
        if (!TextUtils.isEmpty(viewModel.addDeviceRequestId)) {
            intent.putExtra("requestId", viewModel.addDeviceRequestId);
        }

        if (!TextUtils.isEmpty(viewModel.devName)) {
            intent.putExtra("devName", viewModel.devName);
        }
        intent.putExtra("is_from_page", "form_fail_page");
        intent.putExtras(bundle);

        startActivity(intent);
    }

    // 回主页
    private void gotoDiscoveryPage() {
        // Opens the add-device main page with BLE init requested, then closes the info-name and
        // Wi-Fi password pages tracked by ActivityManager and this page, so Back does not return
        // into the failed flow.
        Intent intent = new Intent();
        intent.setClass(this, AddevMainActivity.class);
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("isNeedInitBle", true);
        intent.putExtra("isFromTimeout", true);
        startActivity(intent);
        ActivityManager.getAppManager().finishActivity(AddevInfoNameActivity.class);
        ActivityManager.getAppManager().finishActivity(AddevWifiPasswordActivity.class);
        this.finish();
    }

    /**
     * Dispatches on viewModel.btnNextState; every failure branch in reflashPageStateToNew sets it
     * through setNextButtonState to the home or discovery value, and any value not matched below
     * also falls back to the discovery page.
     */
    public void onClickRetryBtn(View v) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        // A double tap within UbiaUtil's interval is ignored by the check above, so one press
        // never triggers two navigations.
        if (viewModel.btnNextState == viewModel.NEXT_GOTO_MAIN_PAGE_HOME) {
            gotoMain();

        } else if (viewModel.btnNextState == viewModel.NEXT_GOTO_MAIN_PAGEDISCOVERY) {
            gotoDiscoveryPage();

        } else if (viewModel.btnNextState == viewModel.NEXT_GOTO_APN_PAGE) {
            // Retry actions that restart setup are reported as retry_add before the next page
            // opens.
            reportFailAction("retry_add", null);

            // A new add attempt is started on UserManager before the APN page opens, and the same
            // happens for the Wi-Fi page below.
            UserManager.getInstance().startAddAttempt();
            gotoCheckApn();
        } else if (viewModel.btnNextState == viewModel.NEXT_GOTO_INFO_PAGE) {//重新连接wifi
            reportFailAction("retry_add", null);

            UserManager.getInstance().startAddAttempt();
            gotoWifiInputPage();

        } else if (viewModel.btnNextState == viewModel.NEXT_GOTO_SCAN_CODE_PAGE) {
            // The scan path reports the retry but does not call startAddAttempt.
            reportFailAction("retry_add", null);

            gotoScanCodePage();
        } else {
            gotoDiscoveryPage();
        }

    }


    /**
     * Back, whether from the toolbar handler or a double-guarded tap, always leads to gotoMain.
     */
    public void onClickBack(View v) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        gotoMain();
    }


    /**
     * Shows a local drawable in the status image; an id of 0 selects the default timeout picture.
     * The size argument is not used by this method.
     */
    private void reflashImagePic(int id, int picWidthHeight) {
        try {
            if (id == 0) {
                id = R.drawable.add_device_time_out_tip;
            }

            // Clearing Glide on the view first cancels any pending Glide request for it, so a late
            // load cannot replace the resource set below. Any exception is printed and ignored,
            // leaving the previous image.
            Glide.with(this).clear(binding.ivScanFourFail);

            binding.ivScanFourFail.setScaleType(ImageView.ScaleType.FIT_CENTER);
            binding.ivScanFourFail.setImageResource(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the help content from failErrorCode. Each listed code group adds a fixed set of
     * tips, then the optional guide and the contact rows, renders them numbered from 1 and sets a
     * retry button with the home or discovery state. Codes not listed go to setUIToDefauft, which
     * picks steps by device type. For example, 806 with a guide URL gives blue-indicator, network,
     * restart, reset, guide and contact rows, numbered 1 to 6.
     */
    private void reflashPageStateToNew() {

        int failErrorCode = viewModel.failErrorCode;

        // Because && binds tighter than ||, this is true for a relay device that is not
        // line-connected, or for a plain Wi-Fi device that is neither 4G, relay nor relay camera.
        // For example, isRelay=false, is4G=false and isRelayCamera=false give true.
        boolean isRelayCamera = viewModel.isRelay
                && !viewModel.isLineConnectNoWifi
                || (!viewModel.is4G
                && !viewModel.isRelay
                && !viewModel.isRelayCamera);


        if (isRelayCamera && !TextUtils.isEmpty(viewModel.ssidName)) { //4G、非联动不显示Wifi名称
            binding.tvWifi.setText(formatWifiInfo(R.string.add_sonic_setupwifi_name, viewModel.ssidName));
            binding.tvWifi.setVisibility(View.VISIBLE);
            binding.tvPassword.setVisibility(View.VISIBLE);
            // The password row is always shown with the Wi-Fi row; with no key it shows the label
            // followed by an empty value.
            if (!TextUtils.isEmpty(viewModel.wifiKey)) {
                binding.tvPassword.setText(formatWifiInfo(R.string.add_sonic_setupwifi_password, viewModel.wifiKey));
            } else {
                binding.tvPassword.setText(formatWifiInfo(R.string.add_sonic_setupwifi_password, ""));
            }
        }

        // The list and the container are cleared again here because this method also runs from the
        // getRegionDiffData observer; without the clear, every rerun would append a second copy of
        // the steps.
        viewModel.stepItems.clear();
        binding.stepsContainer.removeAllViews();
        binding.tvContentTipS1.setVisibility(View.GONE);

        // Rows with key "-1" are plain text, but they still count in the numbering because their
        // key is non-empty; only "reset" and the rows added by addGuideOrContactToStep are
        // tappable here.
        if (failErrorCode == 601 || failErrorCode == 701 || failErrorCode == 604 || failErrorCode == 903) {
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(
                    getString(R.string.add_please_check_whether_the_devices_blue_indicator),
                    null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));

            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (failErrorCode == 501) {

            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(
                    getString(R.string.add_ensure_correct_wifi_light_reset_guide),
                    null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));

            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (failErrorCode == 502) {

            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            // The "trouble_guide" key makes onClickBlueText pick the APN check for 4G devices and
            // the fault guide for all others.
            viewModel.stepItems.add(new StepItem(getString(R.string.add_troubleshooting_guide), null, "trouble_guide", true));

            viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (failErrorCode == 806 || failErrorCode == 810 || failErrorCode == 924) {

            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));

            viewModel.stepItems.add(new StepItem(
                    getString(R.string.add_please_check_whether_the_devices_blue_indicator),
                    null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_your_phones_network_connection),
                    getString(R.string.add_make_sure_the_app_has_permission_to_use), "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_restart_your_phone), null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (failErrorCode == 901) {

            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));

            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_your_phones_network_connection),
                    getString(R.string.add_make_sure_the_app_has_permission_to_use), "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_device_status),
                    getString(R.string.add_make_sure_the_target_device), "-1", false));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (failErrorCode == 814) {

            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            // This group offers no reset row, only the location tip followed by the guide and
            // contact rows.
            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_make_sure_that_location_is_enabled_on_your_phone),
                    null, "-1", false));

            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (failErrorCode == 722 || failErrorCode == 724 || failErrorCode == 721) {

            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(
                    getString(R.string.add_please_check_whether_the_devices_blue_indicator),
                    null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_make_sure_that_bluetooth_is_enabled_on_your_phone),
                    null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (failErrorCode == 723) {

            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_make_sure_that_location_is_enabled_on_your_phone),
                    null, "-1", false));

            viewModel.stepItems.add(new StepItem(
                    getString(R.string.add_please_make_sure_that_bluetooth_is_enabled_on_your_phone),
                    null, "-1", false));

            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else {
            setUIToDefauft();
        }
    }


    /**
     * Fallback step lists chosen by device type, checked in this order: relay camera, relay
     * (line-connected or not), 4G, then plain Wi-Fi. Unlike the code branches, this method does
     * not call setNextButtonState, so btnNextState keeps its earlier value.
     */
    private void setUIToDefauft() {
        binding.tvContentTipBig.setVisibility(View.VISIBLE);
        binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
        if (viewModel.isRelayCamera) {
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));
            addGuideOrContactToStep(true, true);
        } else if (viewModel.isRelay) { //联动设备
            if (viewModel.isLineConnectNoWifi) { //未连接上Wifi

                // These two tips use a null key, so addStepsToLayout shows them without a number;
                // here the reset row is numbered 1.
                viewModel.stepItems.add(new StepItem(getString(R.string.add_check_network_connection),
                        getString(R.string.add_ensure_the_device_is_properly), null, false));
                viewModel.stepItems.add(new StepItem(getString(R.string.add_check_device_status),
                        getString(R.string.add_make_sure_the_target_device), null, false));
                viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));
                addGuideOrContactToStep(true, true);
            } else {
                viewModel.stepItems.add(new StepItem(
                        getString(R.string.add_ensure_correct_wifi_light_reset_guide),
                        null, "-1", false));
                viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));
                addGuideOrContactToStep(true, true);
            }
        } else if (viewModel.is4G) { //4G wifi
            // For 4G devices the troubleshooting row uses the "apn" key, which always opens the
            // APN check page.
            viewModel.stepItems.add(new StepItem(getString(R.string.add_troubleshooting_guide), null, "apn", true));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));
            addGuideOrContactToStep(true, true);

        } else {//wifi
            viewModel.stepItems.add(new StepItem(
                    getString(R.string.add_ensure_correct_wifi_light_reset_guide),
                    null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));
            addGuideOrContactToStep(true, true);
        }
        addStepsToLayout(viewModel.stepItems, 1);
    }

    /**
     * Inflates one row per StepItem in list order. The title board is hidden when the title is
     * empty, and the detail line appears only for a non-empty description. startIndex numbers only
     * rows with a non-empty key, so with keys null, null and "reset" and a start of 1, the third
     * row is labelled 1.
     */
    private void addStepsToLayout(List<StepItem> steps, int startIndex) {
        binding.stepsContainer.removeAllViews();

        for (int i = 0; i < steps.size(); i++) {
            final StepItem item = steps.get(i);
            // Inflating with a null parent gives a row without layout params from the container;
            // addView then applies the container's default params.
            View view = LayoutInflater.from(this).inflate(R.layout.failed_layout_item_1, null);

            TextView tvNum = view.findViewById(R.id.tv_title_num);
            TextView tvDetail = view.findViewById(R.id.tv_detail);
            TextView tvTitle = view.findViewById(R.id.tv_title_name);
            LinearLayout llTitle = view.findViewById(R.id.ll_title_board);

            if (TextUtils.isEmpty(item.title)) {
                llTitle.setVisibility(View.GONE);
            } else {
                llTitle.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.key)) { //没key的话没蓝字，就不用显示序号
                tvNum.setVisibility(View.GONE);
            } else {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(startIndex + "、"); //序号由外部传入
                startIndex++;
            }
            // Link rows get the primary blue colour, a full-length underline span and a click
            // handler that is guarded against double taps and routed by the item's key; plain rows
            // get the normal text colour and no handler.
            if (item.isLink) { //蓝字
                tvTitle.setTextColor(getColor(R.color.skin_color_primary_blue_00c2f3));
                tvTitle.setOnClickListener(v -> {
                    if (UbiaUtil.isDoubleClick()) {
                        return;
                    }
                    LogUtils.iTag(TAG, "setOnClickListener key=" + item.key);
                    onClickBlueText(v, item.key);
                });
                SpannableString content = new SpannableString(item.title);
                //设置下划线文字
                content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(content);
            } else {
                tvTitle.setTextColor(getColor(R.color.black_cc_or_white_cc));
                tvTitle.setText(item.title);
            }
            if (!TextUtils.isEmpty(item.description)) {
                tvDetail.setText(item.description);
                // The detail text follows the locale direction and starts on the start edge, so
                // right-to-left languages align correctly.
                tvDetail.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                tvDetail.setGravity(Gravity.START);
                tvDetail.setVisibility(View.VISIBLE);
            } else {
                tvDetail.setVisibility(View.GONE);
            }
            binding.stepsContainer.addView(view);
        }
    }

    /**
     * The guide row is added only when viewModel.hasVideoUrl is already true when the steps are
     * built, and it is always placed before the contact row; both rows are appended after the tips
     * already in the list.
     */
    private void addGuideOrContactToStep(boolean addGuide, boolean addContact) {
        if (addGuide && viewModel.hasVideoUrl) {
            viewModel.stepItems.add(new StepItem(getString(R.string.add_view_add_device_guide), null, "guide", true));
        }
        if (addContact) {
            viewModel.stepItems.add(new StepItem(getString(R.string.add_contact_customer_service), null, "contact", true));
        }
    }

    /**
     * Also stores nextState in the view model, so the action taken by onClickRetryBtn always
     * matches the button state last shown.
     */
    private void setNextButtonState(boolean visible, boolean isEnable, String text, int nextState) {
        binding.btnRetry.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.btnRetry.setEnabled(isEnable);
        binding.btnRetry.setText(text);
        viewModel.btnNextState = nextState;
    }

    /**
     * Three cases: (0, null) hides the tip, (0, text) shows the text alone, and any other value is
     * prefixed with the number and "、", so (2, "x") shows "2、x".
     */
    private void setContentTipS1(int keyValue, String keyText) {
        if (keyValue == 0 && keyText == null) {
            binding.tvContentTipS1.setVisibility(View.GONE);
        } else if (keyValue == 0 && keyText != null) {
            binding.tvContentTipS1.setVisibility(View.VISIBLE);
            binding.tvContentTipS1.setText(keyText);
        } else {
            String number = keyValue + "、";
            binding.tvContentTipS1.setText(number + keyText);
            binding.tvContentTipS1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the label and the value separately in Unicode isolation marks, so a left-to-right SSID
     * or password does not reorder the label in a right-to-left locale; a null value is shown as
     * empty.
     */
    private CharSequence formatWifiInfo(int titleResId, String value) {
        BidiFormatter formatter = BidiFormatter.getInstance();
        return TextUtils.concat(
                formatter.unicodeWrap(getString(titleResId)),
                ": ",
                formatter.unicodeWrap(value != null ? value : ""));
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_search_fail_info;
    }

    @Override
    public int initVariableId() {
        return BR.AddFailVM;
    }

    @Override
    public void initViewObservable() {
        // Only getRegionDiffData changes the page: it rebuilds the steps, but only while the
        // activity is running, so no views are touched after the page has stopped.
        viewModel.showHasVideoUrlData.observe(this, s -> {
        });
        viewModel.reflashImageData.observe(this, s -> {
        });
        viewModel.getRegionDiffData.observe(this, s -> {
            if (!isActivityRunning) {
                return;
            }
            reflashPageStateToNew();
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Asks the view model for the guide URL on every start; the guide row and gotoGuidePage
        // use whatever URL and flag the view model holds when they run.
        viewModel.getVideoUrl();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is registered with ActivityManager before super.onCreate, so it is tracked
        // for finishActivity calls from other pages. The extras must be copied before initView,
        // because initView reads the UID, isLowPower and failErrorCode from the view model.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initExtralData();
        initView();
        viewModel.bindInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays the timeout sound each time the page returns to the foreground; onPause stops it,
        // so it does not keep playing on other pages.
        SoundPoolUtil.getInstance().play(getApplication(), SoundPoolUtil.SOUND_add11_timeout); //设置超时声音
    }

    @Override
    public void onPause() {
        SoundPoolUtil.getInstance().stop();
        super.onPause();
    }

    /**
     * Routes a tapped step by its key, reporting the action before navigating; an empty key, "-1"
     * or any unknown key does nothing.
     */
    public void onClickBlueText(View view, String key) {
        if (!TextUtils.isEmpty(key)) {
            if (key.equals("reset")) {
                reportFailAction("help_click", "reset");
                gotoResetDevice();
            } else if (key.equals("guide")) {
                reportFailAction("guide_click", null);
                gotoGuidePage();
            } else if (key.equals("contact")) {
                reportFailAction("contact_support", null);
                String uid = viewModel.selectUidStr;
                // The same UID is passed as both arguments of the chat call.
                getIMGroupAndChat(uid, uid);
            } else if (key.equals("apn")) {
                reportFailAction("help_click", "blue_light");
                gotoCheckApn();
            } else if (key.equals("trouble_guide")) {
                reportFailAction("help_click", "blue_light");
                if (viewModel.is4G) {
                    gotoCheckApn();
                } else {
                    gotoFaultGuide();
                }
            }
        }
    }

    /**
     * Returns with no report when there is no UID; otherwise it reports the copy together with the
     * request id, then copies.
     */
    public void onClickCopyUid(View view) {
        if (TextUtils.isEmpty(viewModel.selectUidStr)) {
            return;
        }
        LogUtils.dTag(TAG, "onClickCopyUid uid:" + viewModel.selectUidStr);
        ReportAliUtil.getInstance().reportAddFailedCopyUid(
                reportContext(), viewModel.addDeviceRequestId);
        copyTextToClipboard(viewModel.selectUidStr);

    }

    /**
     * Page context sent with every report from this page; relay and relay-4G devices share one
     * relay flag.
     */
    private ReportAliUtil.PageContext reportContext() {
        return new ReportAliUtil.PageContext(
                viewModel.selectUidStr,
                viewModel.is4G,
                viewModel.isBle,
                viewModel.isRelay || viewModel.isRelay4G,
                viewModel.isRelayCamera,
                viewModel.currDevice
        );
    }

    /**
     * help_type is added only when given, has_guide_url only for guide_click and has_uid only for
     * contact_support, so the other actions send only the base context and request id.
     */
    private void reportFailAction(String action, String helpType) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(helpType)) {
            params.put("help_type", helpType);
        }
        if ("guide_click".equals(action)) {
            params.put("has_guide_url", !TextUtils.isEmpty(viewModel.mVideoUrlOld));
        }
        if ("contact_support".equals(action)) {
            params.put("has_uid", !TextUtils.isEmpty(viewModel.selectUidStr));
        }
        ReportAliUtil.getInstance().reportAddFailedAction(
                reportContext(), viewModel.addDeviceRequestId, action, params);
    }

    /**
     * Empty text or any exception falls through to the failure message; only a completed copy
     * shows the success message and returns early.
     */
    private void copyTextToClipboard(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                ClipboardManager cm = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                // On Android 13 (Tiramisu) and later the primary clip is cleared before the new
                // one is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    cm.clearPrimaryClip();
                }
                ClipData clipData = ClipData.newPlainText("Copied Text", text);
                cm.setPrimaryClip(clipData);
                getHelper().showMessage(R.string.add_uid_number_copied_successfully, 2);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getHelper().showMessage(R.string.comm_fail, 3);
    }

    /**
     * Picks one of three image sizes from the real screen metrics. Any single small measure
     * (height at most 640 dp, under 4.45 inches, or a height to width ratio under 1.78) selects
     * the smallest size. For example, 1080x2340 at density 2.75 and 400 ydpi gives about 851 dp,
     * 5.85 inches and a ratio of 2.17, so dp_400 is chosen.
     */
    private int getPicWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        float screenHeightDp = (float) heightPixels / displayMetrics.density; // 屏幕高度（dp）
        float screenHeightDpX = (float) heightPixels / displayMetrics.ydpi; //屏幕高度（英寸）
        float screenRatio = (float) heightPixels / (float) displayMetrics.widthPixels;
        // The checks run in order, so a 720x1280 screen at density 2 gives exactly 640 dp and
        // takes dp_280 without reaching the middle tier.
        if (screenHeightDp <= 640f || screenHeightDpX < 4.45f || screenRatio < 1.78f) {
            return getResources().getDimensionPixelSize(R.dimen.dp_280);
        } else if (screenHeightDp <= 760f || screenHeightDpX < 4.56f || screenRatio < 1.9f) {
            return getResources().getDimensionPixelSize(R.dimen.dp_340);
        } else {
            return getResources().getDimensionPixelSize(R.dimen.dp_400);
        }
    }
}
