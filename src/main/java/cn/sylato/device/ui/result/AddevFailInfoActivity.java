/*
 * Shows the troubleshooting screen after a device setup times out. It copies the setup parameters
 * from the launching Intent into the view model, builds a numbered list of recovery steps chosen
 * by connection type, and turns link steps into navigation to reset, APN check, guide video or
 * support chat. Extras must be loaded before initView reads them. Each time showHasVideoUrlData
 * emits, hasVideoUrl is updated and the whole step list is rebuilt, so the guide step can appear
 * or disappear. A timeout sound plays on every resume and stops on pause.
 */
package cn.sylato.device.ui.result;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.bean.StepItem;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.apn.AddevCheckApnActivity;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.config.AddevResetActivity;
import cn.sylato.device.ui.main.AddevMainActivity;
import cn.sylato.device.ui.main.AddevReadyActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AddevActivitySearchFailInfoBinding;

import java.util.ArrayList;
import java.util.List;

public class AddevFailInfoActivity extends BaseDevActivity<AddevActivitySearchFailInfoBinding, AddevFailInfoViewModel> {

    /**
     * Log tag for this screen's LogUtils output.
     */
    private final String TAG = "AddevFailInfoAct";

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_search_fail_info;
    }

    @Override
    public int initVariableId() {
        return BR.AddFailVM;
    }

    @Override
    public AddevFailInfoViewModel initViewModel() {
        // The factory supplies the view model's dependencies; ViewModelProviders scopes the
        // instance to this activity, so it survives configuration changes.
        DeviceViewModelFactory factory = DeviceViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(AddevFailInfoViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers with the app-wide ActivityManager before the base setup runs.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);

        // Order matters: initView branches on fields set by initExtralData. At this point
        // hasVideoUrl still holds its current view-model value, so the guide step is only added
        // once the observer rebuilds the list.
        initExtralData();
        initView();
        viewModel.bindInfo();
        viewModel.getVideoUrl();//初始化视频地址
    }

    public void initExtralData(){
        // Missing extras fall back to 0 or false. Missing string extras come back as null, which
        // the TextUtils.isEmpty checks below treat as empty.
        viewModel.serverRspcode = getIntent().getIntExtra("serverrspcode",0);
        viewModel.reasonCode = getIntent().getIntExtra("reasoncode",0);
        viewModel.tempToken = getIntent().getStringExtra("tempToken");
        viewModel.is4G = getIntent().getBooleanExtra("is4G",false);
        viewModel.setupMode = getIntent().getIntExtra("setup_mode",0);
        viewModel.selectUidStr = getIntent().getStringExtra("uid") ;
        viewModel.isBle = getIntent().getBooleanExtra("isBle",false);
        viewModel.ssid = getIntent().getStringExtra("ssidStr");
        viewModel.wifiKey = getIntent().getStringExtra("key");
        viewModel.requestId = getIntent().getStringExtra("requestId");
        viewModel.titleName=getIntent().getStringExtra("title");
        viewModel.pmn = getIntent().getIntExtra("pmn",0);

        // Overwrites only when the shared config holds device info, so an existing view-model
        // value is otherwise kept.
        if (AddevConfig.get().deviceInfo != null) {
            viewModel.deviceInfo = AddevConfig.get().deviceInfo;
        }

        viewModel.isRelay = getIntent().getBooleanExtra("isRelay",false);
        viewModel.isLineConnectNoWifi = getIntent().getBooleanExtra("isLineConnect",false);
        viewModel.isRelayCamera = getIntent().getBooleanExtra("isRelayCamera",false);

        // App name and version name are joined with no separator, e.g. name "App", version "2.1.0"
        // and release "14" give "App2.1.0/Android-14".
        viewModel.appverString = getString(R.string.app_name) + UbiaUtil.getLocalVersionName(this) + "/Android-" + android.os.Build.VERSION.RELEASE;
    }

    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
    private void initView() {
        binding.tvTitle.setText(getString(R.string.add_connect_time_out));
        // The UID row and its copy button are shown only for a non-empty UID.
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            binding.layoutUid.setVisibility(View.VISIBLE);
            binding.tvUid.setText(getString(R.string.main_share_uid_a) + ":" + viewModel.selectUidStr);
            binding.btnCopyUid.setVisibility(View.VISIBLE);
        } else {
            binding.tvUid.setText("");
            binding.btnCopyUid.setVisibility(View.GONE);
            binding.layoutUid.setVisibility(View.GONE);
        }

        binding.tvTips.setVisibility(View.VISIBLE);
        binding.tvTips.setText(getString(R.string.add_if_your_timeout_try_following));

        // Wi-Fi rows start hidden and are re-shown only on the Wi-Fi branches. This reset is
        // needed because initView reruns on every video-URL update.
        binding.tvWifiName.setVisibility(View.GONE);
        binding.tvWifiPassword.setVisibility(View.GONE);

        if (viewModel.stepItems == null) {
            viewModel.stepItems = new ArrayList<>();
        }
        // Clearing prevents the steps from doubling each time initView runs again.
        viewModel.stepItems.clear();

        // The flags are tested in priority order: relay camera, then relay, then 4G, then plain
        // Wi-Fi. A device flagged both isRelayCamera and isRelay gets only the two relay-camera
        // steps.
        if (viewModel.isRelayCamera) {
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_contact_customer_service), null, "contact", true));
        }else if (viewModel.isRelay) {
            if (viewModel.isLineConnectNoWifi) {
                // A wired relay without Wi-Fi gets two informational, non-link steps with
                // descriptions, then the reset and contact links.
                viewModel.stepItems.add(new StepItem(getString(R.string.add_check_network_connection), getString(R.string.add_ensure_the_device_is_properly), null, false));
                viewModel.stepItems.add(new StepItem(getString(R.string.add_check_device_status), getString(R.string.add_make_sure_the_target_device), null, false));

                viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));
                viewModel.stepItems.add(new StepItem(getString(R.string.add_contact_customer_service), null, "contact", true));
            } else {
                // The password line is shown whenever an SSID exists. An empty key leaves only the
                // label and colon.
                if (!TextUtils.isEmpty(viewModel.ssid)) {
                    binding.tvWifiName.setText(getString(R.string.add_sonic_setupwifi_name) + ": " + viewModel.ssid);
                    binding.tvWifiName.setVisibility(View.VISIBLE);
                    binding.tvWifiPassword.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(viewModel.wifiKey)) {
                        binding.tvWifiPassword.setText(getString(R.string.add_sonic_setupwifi_password) + ": " + viewModel.wifiKey);
                    } else {
                        binding.tvWifiPassword.setText(getString(R.string.add_sonic_setupwifi_password) + ": ");
                    }
                }
                // Key "-1" with a null description marks the unnumbered first line that
                // addStepsToLayout prefixes with "1、". It is not a link.
                viewModel.stepItems.add(new StepItem(getString(R.string.add_ensure_correct_wifi_light_reset_guide), null, "-1", false));

                viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));

                // The guide link is added only after a non-empty video URL has been observed.
                if (viewModel.hasVideoUrl) {
                    viewModel.stepItems.add(new StepItem(getString(R.string.add_view_add_device_guide), null, "guide", true));
                }

                viewModel.stepItems.add(new StepItem(getString(R.string.add_contact_customer_service), null, "contact", true));
            }
        } else if (viewModel.is4G) {
            // For 4G devices the APN troubleshooting link comes first, in place of the Wi-Fi hint.
            viewModel.stepItems.add(new StepItem(getString(R.string.add_troubleshooting_guide), null, "apn", true));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));

            if (viewModel.hasVideoUrl) {
                viewModel.stepItems.add(new StepItem(getString(R.string.add_view_add_device_guide), null, "guide", true));
            }

            viewModel.stepItems.add(new StepItem(getString(R.string.add_contact_customer_service), null, "contact", true));
        } else {
            // Plain Wi-Fi setup builds the same rows and steps as the relay Wi-Fi branch.
            if (!TextUtils.isEmpty(viewModel.ssid)) {
                binding.tvWifiName.setText(getString(R.string.add_sonic_setupwifi_name) + ": " + viewModel.ssid);
                binding.tvWifiName.setVisibility(View.VISIBLE);
                binding.tvWifiPassword.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(viewModel.wifiKey)) {
                    binding.tvWifiPassword.setText(getString(R.string.add_sonic_setupwifi_password) + ": " + viewModel.wifiKey);
                }else{
                    binding.tvWifiPassword.setText(getString(R.string.add_sonic_setupwifi_password) + ": ");
                }
            }

            viewModel.stepItems.add(new StepItem(getString(R.string.add_ensure_correct_wifi_light_reset_guide), null, "-1", false));

            viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));

            if (viewModel.hasVideoUrl) {
                viewModel.stepItems.add(new StepItem(getString(R.string.add_view_add_device_guide), null, "guide", true));
            }

            viewModel.stepItems.add(new StepItem(getString(R.string.add_contact_customer_service), null, "contact", true));
        }

        addStepsToLayout(viewModel.stepItems);
    }

    private void addStepsToLayout(List<StepItem> stepItems) {
        // The container is emptied first because this runs on every initView call. Each step then
        // gets a freshly inflated row, so no old listeners carry over.
        binding.llSteps.removeAllViews();
        int stepNum = 0;
        for (StepItem item : stepItems) {
            stepNum++;
            // Effectively final copy of the counter, captured by the click lambda.
            final int stepNumber = stepNum;
            View layout = LayoutInflater.from(this).inflate(R.layout.failed_layout_item_1, null);

            TextView tvTitleNum = layout.findViewById(R.id.tv_title_num);
            TextView tvTitleName = layout.findViewById(R.id.tv_title_name);
            TextView tvDetail = layout.findViewById(R.id.tv_detail);

            // Numbering follows list position, e.g. the Wi-Fi branch with a video URL yields 1 to
            // 4: hint, reset, guide, contact.
            tvTitleNum.setText(stepNum + "、");
            // The "-1" row hides its number view and writes "1、" into the title itself. This
            // matches its position only because every branch that adds it adds it first.
            if (item.description == null && item.key != null && item.key.equals("-1")) {
                //用于第一条无标题描述的显示
                if (!TextUtils.isEmpty(item.title)) {
                    tvTitleName.setText("1、" + item.title);
                    tvTitleNum.setVisibility(View.GONE);
                }
            } else {
                tvTitleNum.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.title)) {
                    tvTitleName.setText(item.title);
                }
            }
            // Link steps are drawn blue and underlined and get a click handler. Other steps keep
            // the normal text color and stay unclickable.
            if (item.isLink) {
                tvTitleName.setTextColor(getColor(R.color.comm_blue_00c2f3));
                tvTitleName.setOnClickListener(v -> onStepLinkClick(item, stepNumber, v));
                tvTitleName.setPaintFlags(tvTitleName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                tvTitleName.setTextColor(getColor(R.color.black_cc_or_white_cc));
            }
            //有描述的单独进行显示
            if (!TextUtils.isEmpty(item.description)) {
                tvDetail.setText(item.description);
                tvDetail.setVisibility(View.VISIBLE);
            } else {
                tvDetail.setVisibility(View.GONE);
            }
            binding.llSteps.addView(layout);
        }
    }

    private void onStepLinkClick(StepItem item, int stepNumber, View view) {
        // Logs the key and displayed step number, then hands off to the shared key dispatcher.
        LogUtils.iTag(TAG, "setOnClickListener key=" + item.key + ",stepNumber=" + stepNumber);
        onClickBlueText(view, item.key);
    }

    public void onClickBack(View v) {
        // Repeated taps within the double-click window are ignored so navigation is not triggered
        // twice.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        gotoMain();
    }

    public void onClickBlueText(View v, String key) {
        // Empty keys and unknown keys such as "-1" do nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (key.equals("reset")) {
            gotoResetDevice();
        } else if (key.equals("guide")) {
            gotoGuidePage();
        } else if (key.equals("contact")) {
            // The selected UID is passed for both arguments and may be null when no UID was
            // supplied.
            getIMGroupAndChat(viewModel.selectUidStr, viewModel.selectUidStr);
        } else if(key.equals("apn")) {
            gotoCheckApn();
        }
    }

    public void onClickCopyUid(View v) {
        // The copy button is hidden when there is no UID, but this guard still protects against a
        // direct call.
        if (TextUtils.isEmpty(viewModel.selectUidStr)) {
            return;
        }
        LogUtils.dTag(TAG, "onClickCopyUid uid:" + viewModel.selectUidStr);
        copyTextToClipboard(viewModel.selectUidStr);
    }

    public void onClickRetryBtn(View v) {
        gotoDiscoveryPage();
    }

    private void gotoGuidePage() {
        LogUtils.dTag(TAG, "gotoGuidePage,mVideoUrl=" + viewModel.mVideoUrl);
        // Without a video URL the guide cannot open, so a failure message is shown instead.
        if (viewModel.mVideoUrl != null) {
            ARouter.getInstance().build("/my/WebHelper").withString("url", viewModel.mVideoUrl)
                    .withString("title", getString(R.string.main_device_guide)).navigation();
        } else {
            getHelper().showMessage(getString(R.string.setting_fail), 3);
        }
    }

    private void gotoResetDevice() {
        LogUtils.dTag(TAG, "onClickBlueText gotoResetDevice");
        Intent intent = new Intent();
        intent.setClass(this, AddevResetActivity.class);

        // The reset screen receives the same connection flags plus isFromTimeout and isShowNext.
        // The UID is added only when present, so the receiver sees no extra rather than an empty
        // string.
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isShowNext", true);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isFromTimeout", true);

        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        startActivity(intent);
    }

    private void gotoCheckApn() {
        // Mirrors gotoResetDevice with the same extras, targeting the APN check screen.
        LogUtils.dTag(TAG, "onClickBlueText gotoCheckApn");
        Intent intent = new Intent();
        intent.setClass(this, AddevCheckApnActivity.class);
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isFromTimeout", true);
        intent.putExtra("isShowNext", true);
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        startActivity(intent);
    }

    private void copyTextToClipboard(String text) {
        /**文本是否为空**/
        if (!TextUtils.isEmpty(text)) {
            try {
                /**获取剪贴板**/
                ClipboardManager cm = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);

                // On Android 13 and later the current clip is cleared before the new one is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    cm.clearPrimaryClip();
                }

                ClipData clipData = ClipData.newPlainText("Copied Text", text);
                cm.setPrimaryClip(clipData);

                getHelper().showMessage(R.string.add_uid_number_copied_successfully, 2);
                // Returning here skips the failure message below.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getHelper().showMessage(R.string.comm_fail, 3);
    }

    @Override
    public void onPause() {
        /**释放音频**/
        SoundPoolUtil.getInstance().stop();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first display.
        SoundPoolUtil.getInstance().play(getApplication(), SoundPoolUtil.SOUND_add_timeout);
    }

    private void gotoDiscoveryPage() {
        Intent intent = new Intent();
        intent.setClass(AddevFailInfoActivity.this, AddevMainActivity.class);
        // The UID may be null here; it is passed unchanged.
        intent.putExtra("uid", viewModel.selectUidStr);

        // Asks the main add-device screen to re-initialise BLE and marks the entry as coming from
        // a timeout.
        intent.putExtra("isNeedInitBle", true);
        intent.putExtra("isFromTimeout", true);

        startActivity(intent);
        // Finishes this screen and the ready screen, so Back from the main screen does not return
        // to either of them.
        finish();
        ActivityManager.getAppManager().finishActivity(AddevReadyActivity.class);
    }

    @Override
    public void initViewObservable() {
        // Each emission of the video-URL data drives a full rebuild of the screen through
        // handleHasVideoUrlChanged.
        viewModel.showHasVideoUrlData.observe(this, url -> handleHasVideoUrlChanged(url));
    }

    private void handleHasVideoUrlChanged(String url) {
        // A null or empty URL counts as no video, which drops the guide step on the rebuild.
        if (!TextUtils.isEmpty(url)) {
            viewModel.hasVideoUrl = true;
        } else {
            viewModel.hasVideoUrl = false;
        }
        // Re-running initView refreshes the UID row, the Wi-Fi rows and all steps, not only the
        // guide step.
        initView();
    }
}
