/*
 * Shows the screen for a failed device-pairing attempt and offers the user recovery steps and a
 * retry button. onCreate copies the launching intent's extras into the view model through
 * initExtralData, then initView resets the widgets and calls reflashPageStateToNew. That method
 * reads failErrorCode, fills viewModel.stepItems with numbered hints and linked actions, and
 * renders them through addStepsToLayout. It also stores a retry target in viewModel.btnNextState,
 * which onClickRetryBtn later maps to a navigation method. Tapping a linked step goes through
 * onClickBlueText, which dispatches on the step's key, and each user action is reported through
 * reportFailAction.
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
import android.text.SpannableString;
import android.text.Spanned;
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
import cn.sylato.bean.DeviceImageBean;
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
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.eldania.uboxpro.databinding.AddevActivityResultFailBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this ARouter path so other modules can open the page by path string instead of
 * by class; the caller must supply the intent extras read in initExtralData.
 */
@Route(path = "/device/result_fail_check")
public class AddevResultFailCheckActivity extends BaseDevActivity<AddevActivityResultFailBinding, AddevResultTimeOutViewModel> {
    /**
     * Log tag used for every LogUtils call in this activity.
     */
    private final String TAG = "ResultFailCheck";
    /**
     * Edge length in pixels for the reset images loaded by Glide. initView replaces this default
     * with the result of getPicWidth before any image is loaded.
     */
    private int picWidthHeight = 500;
    private int picSmallWidthHeight = 400;

    /**
     * Obtains the view model through the shared DeviceViewModelFactory bound to the application.
     * The provider returns the same instance for this activity across configuration changes, so
     * the fields copied in initExtralData survive a rotation.
     */
    @Override
    public AddevResultTimeOutViewModel initViewModel() {
        AddevResultTimeOutViewModel viewModel = ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(AddevResultTimeOutViewModel.class);
        return viewModel;
    }

    /**
     * Appends the optional tail steps to viewModel.stepItems, so it must be called after the
     * branch-specific steps and before addStepsToLayout. The guide step is added only when it is
     * requested and the view model already reports a video URL. Both steps are marked as links,
     * with the keys "guide" and "contact" that onClickBlueText dispatches on.
     */
    private void addGuideOrContactToStep(boolean isNeedAddGuide, boolean isNeedAddContact) {
        LogUtils.iTag(TAG, "addGuideOrContactToStep hasVideoUrl" + viewModel.hasVideoUrl);
        // hasVideoUrl is filled by viewModel.getVideoUrl from onStart. Whether the guide link
        // appears therefore depends on what that flag holds at the moment the list is built.
        if (isNeedAddGuide && viewModel.hasVideoUrl) {
            viewModel.stepItems.add(new StepItem(getString(R.string.add_view_add_device_guide), null, "guide", true));
        }
        if (isNeedAddContact) {
            viewModel.stepItems.add(new StepItem(getString(R.string.add_contact_customer_service), null, "contact", true));
        }
    }

    /**
     * Rebuilds the step list view from scratch by inflating one row per StepItem. Only rows with a
     * non-empty key receive a number, so unnumbered sub-rows do not advance the counter. For
     * example, with the 741 branch and a video URL present, the keys are "-1", "", "", "guide".
     * The rows are then numbered "1、", none, none, "2、".
     */
    private void addStepsToLayout(List<StepItem> stepItems, int startNum) {
        // Clears any rows left from a previous render, so calling this again after
        // reflashPageStateToNew does not duplicate steps.
        binding.stepsContainer.removeAllViews();
        int initAdderNumber = startNum;
        for (int i = 0; i < stepItems.size(); i++) {
            StepItem item = stepItems.get(i);
            // Inflated with a null parent, so the row's root layout params from the XML are not
            // applied until addView attaches it to stepsContainer.
            View itemView = LayoutInflater.from(this).inflate(R.layout.failed_layout_item_1, null);
            TextView tvTitleNumber = itemView.findViewById(R.id.tv_title_num);
            TextView tvTitleName = itemView.findViewById(R.id.tv_title_name);
            TextView tvTitleDetail = itemView.findViewById(R.id.tv_detail);
            LinearLayout llTitleBoard = itemView.findViewById(R.id.ll_title_board);

            // Rows with an empty title, such as the "a." and "b." detail rows in the 741 group,
            // hide the whole title board and show only the description.
            if (!TextUtils.isEmpty(item.title)) {
                llTitleBoard.setVisibility(View.VISIBLE);
            } else {
                llTitleBoard.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(item.key)) {
                tvTitleNumber.setVisibility(View.GONE);
            } else {
                tvTitleNumber.setVisibility(View.VISIBLE);
                tvTitleNumber.setText(initAdderNumber + "、");
                initAdderNumber++;
            }
            // Title
            if (item.isLink) {
                tvTitleName.setTextColor(getColor(R.color.skin_color_primary_blue_00c2f3));
                tvTitleName.setOnClickListener(v -> {
                    // Ignores a second tap that comes in quickly, so a link cannot open its target
                    // page twice.
                    if (UbiaUtil.isDoubleClick()) {
                        return;
                    }
                    LogUtils.iTag(TAG, "setOnClickListener key=" + item.key);
                    onClickBlueText(v, item.key);
                });
                // Underlining requires a Spannable, so the title is wrapped before setText. The
                // span covers index 0 to the full length, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it
                // from growing if the text changes.
                SpannableString underlinedText = new SpannableString(item.title);
                underlinedText.setSpan(new UnderlineSpan(), 0, underlinedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitleName.setText(underlinedText);
            } else {
                tvTitleName.setTextColor(getColor(R.color.black_cc_or_white_cc));
                tvTitleName.setText(item.title);
            }

            // Detail Description
            if (!TextUtils.isEmpty(item.description)) {
                tvTitleDetail.setText(item.description);
                // Locale text direction plus START gravity aligns the description to the reading
                // direction of the current language, including right-to-left locales.
                tvTitleDetail.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                tvTitleDetail.setGravity(Gravity.START);
                tvTitleDetail.setVisibility(View.VISIBLE);
            } else {
                tvTitleDetail.setVisibility(View.GONE);
            }

            binding.stepsContainer.addView(itemView);
        }
    }

    /**
     * Copies the given text to the system clipboard and shows a result toast. Empty text, or any
     * exception thrown while reaching the clipboard, falls through to the comm_fail message. The
     * early return after a successful copy is what keeps the failure message from also appearing.
     */
    private void copyTextToClipboard(String textToCopy) {
        if (!TextUtils.isEmpty(textToCopy)) {
            try {
                ClipboardManager clipboard = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                //复制，将文本内容放到系统剪贴板里。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    clipboard.clearPrimaryClip();
                }
                clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", textToCopy));
                // The second argument of showMessage differs between the success (2) and failure
                // (3) paths.
                getHelper().showMessage(R.string.add_uid_number_copied_successfully, 2);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getHelper().showMessage(R.string.comm_fail, 3);
    }

    /**
     * Builds a "label: value" line, with each part isolated by BidiFormatter.unicodeWrap. This
     * keeps an SSID or password with characters of the other script direction from reordering
     * around the colon. A null value is rendered as an empty string instead of the word "null".
     */
    private CharSequence formatWifiInfo(int resId, String value) {
        BidiFormatter formatter = BidiFormatter.getInstance();
        return TextUtils.concat(
                formatter.unicodeWrap(getString(resId)),
                ": ",
                formatter.unicodeWrap(value == null ? "" : value)
        );
    }

    /**
     * Chooses the size of the reset image from the real screen metrics, including system bars. The
     * dp_400 dimension is the default, dp_280 is used for the smallest screens, and dp_340 for
     * medium ones. For example, 1080x2400 at density 2.75 and ydpi 400 gives 872.7 dp, 6.0 inches
     * and a ratio of 2.22, so no condition matches and dp_400 is used. A 720x1280 screen at
     * density 2 gives 640 dp, which matches the first test and yields dp_280.
     */
    private int getPicWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        float dpiY = displayMetrics.ydpi;
        float heightInches = height / dpiY;
        // Height divided by width, so a tall 20:9 phone gives about 2.22 and a 16:9 phone about
        // 1.78. Each test in a group is joined by OR, so failing any single threshold is enough to
        // pick the smaller size.
        float ratioWidthHeight = height / (float) width;
        float heightDp = height / density;
        int finalSize = getResources().getDimensionPixelSize(R.dimen.dp_400);
        if (heightDp <= 640 || heightInches < 4.45f || ratioWidthHeight < 1.78f) {
            finalSize = getResources().getDimensionPixelSize(R.dimen.dp_280);
        } else if (heightDp <= 760 || heightInches < 4.56f || ratioWidthHeight < 1.9f) {
            finalSize = getResources().getDimensionPixelSize(R.dimen.dp_340);
        }
        return finalSize;
    }

    /**
     * Opens the APN check page with the device type flags and the extras that page reads. The page
     * is stacked on top of this one, which stays open so that going back returns here.
     */
    private void gotoCheckApn() {
        LogUtils.dTag(TAG, "onClickBlueText gotoCheckApn，isRelay4G=" + viewModel.isRelay4G + ",is4G=" + viewModel.is4G + ",uid=" + viewModel.selectUidStr);
        Intent intent = new Intent();
        intent.setClass(this, AddevCheckApnActivity.class);
        // A BLE device is required only when this device is not itself BLE but is 4G or relay-4G.
        intent.putExtra("apn_require_ble_device", !viewModel.isBle && (viewModel.is4G || viewModel.isRelay4G));
        intent.putExtra("is4G", viewModel.is4G);
        // Relay-4G devices are always sent as BLE, both here and in apn_send_ble_info, whatever
        // the value of isBle.
        intent.putExtra("isBle", viewModel.isRelay4G ? true : viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        intent.putExtra("isFromTimeout", true);
        intent.putExtra("isShowNext", true);
        intent.putExtra("isNoAdd", true);
        intent.putExtra("apn_need_goto_add", true);
        intent.putExtra("apn_send_ble_info", viewModel.isRelay4G ? true : viewModel.isBle);
        if (!TextUtils.isEmpty(viewModel.devName)) {
            intent.putExtra("devName", viewModel.devName);
        }
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        startActivity(intent);
    }

    /**
     * Returns to the main add-device page with BLE re-initialisation requested. It also closes the
     * name and Wi-Fi password pages and this activity, so those pages are not left behind the new
     * one.
     */
    private void gotoDiscoveryPage() {
        Intent intent = new Intent();
        intent.setClass(this, AddevMainActivity.class);
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("isNeedInitBle", true);
        intent.putExtra("isFromTimeout", true);
        startActivity(intent);
        ActivityManager.getAppManager().finishActivity(AddevInfoNameActivity.class);
        ActivityManager.getAppManager().finishActivity(AddevWifiPasswordActivity.class);
        finish();
    }

    /**
     * Opens the fault guide for non-4G devices; onClickBlueText sends 4G and relay-4G devices to
     * the APN check instead.
     */
    private void gotoFaultGuide() {
        Intent intent = new Intent(this, FaultGuideActivity.class);
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("is4G", viewModel.is4G);
        startActivity(intent);
    }

    /**
     * Opens the guide URL in the web helper through ARouter. A null URL shows the setting_fail
     * message instead, which happens when getVideoUrl has not produced mVideoUrlOld.
     */
    private void gotoGuidePage() {
        LogUtils.dTag(TAG, "gotoGuidePage,mVideoUrl=" + viewModel.mVideoUrlOld);
        String newVideoUrl = viewModel.mVideoUrlOld;
        if (newVideoUrl != null) {
            ARouter.getInstance().build("/my/WebHelper")
                    .withString("url", newVideoUrl)
                    .withString("title", getString(R.string.main_device_guide))
                    .withBoolean("is_show_title_bar", true)
                    .navigation();
        } else {
            getHelper().showMessage(getString(R.string.setting_fail), 3);
        }
    }

    /**
     * Opens the reset instructions with the same device type flags as the other targets. This page
     * stays open underneath.
     */
    private void gotoResetDevice() {
        LogUtils.dTag(TAG, "onClickBlueText gotoResetDevice");
        Intent intent = new Intent();
        intent.setClass(this, AddevResetActivity.class);
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isShowNext", true);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        intent.putExtra("isFromTimeout", true);
        if (!TextUtils.isEmpty(viewModel.devName)) {
            intent.putExtra("devName", viewModel.devName);
        }
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        startActivity(intent);
    }

    /**
     * Restarts pairing from the QR scan page. The scan and Wi-Fi retry paths forward the temporary
     * token, request id and local info, so the new attempt continues with the same pairing session
     * data. Both then call finishAllActivityAbout with two class names and finish this page.
     */
    private void gotoScanCodePage() {
        LogUtils.dTag(TAG, "gotoScanCodePage");
        Intent intent = new Intent(this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isShowNext", true);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        intent.putExtra("isFromTimeout", true);
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        // localInfo goes into a separate Bundle as a Serializable, and that Bundle is merged into
        // the intent by putExtras just before startActivity.
        if (viewModel.localInfo != null) bundle.putSerializable("local", viewModel.localInfo);
        if (!TextUtils.isEmpty(viewModel.addDeviceTempToken)) {
            // The same temporary token is written under both "token" and "tempToken".
            intent.putExtra("token", viewModel.addDeviceTempToken);
            intent.putExtra("tempToken", viewModel.addDeviceTempToken);
        }
        if (!TextUtils.isEmpty(viewModel.addDeviceRequestId)) {
            intent.putExtra("requestId", viewModel.addDeviceRequestId);
        }
        if (!TextUtils.isEmpty(viewModel.devName)) {
            intent.putExtra("devName", viewModel.devName);
        }
        intent.putExtra("is_from_page","form_fail_page");
        intent.putExtras(bundle);
        startActivity(intent);
        ActivityManager.getAppManager().finishAllActivityAbout(AddevMainActivity.class.getName(), CaptureActivity.class.getName());
        finish();
    }

    /**
     * Retry target 5, set by the Wi-Fi password failure branch. It reopens the password page with
     * the same session extras as the scan path.
     */
    private void gotoWifiInputPage() {
        LogUtils.dTag(TAG, "gotoWifiInputPage");
        Intent intent = new Intent(this, AddevWifiPasswordActivity.class);
        Bundle bundle = new Bundle();
        // Only error 607 forwards the error code and SSID to the password page; the 606, 922 and
        // 923 codes that share the branch open the page without them.
        if (viewModel.failErrorCode == 607) {
            intent.putExtra("ErrorCode", viewModel.failErrorCode);
            intent.putExtra("ssidStr", viewModel.ssidName);
        }
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isShowNext", true);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isFromTimeout", true);
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        if (viewModel.localInfo != null) bundle.putSerializable("local", viewModel.localInfo);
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
        intent.putExtra("is_from_page","form_fail_page");
        intent.putExtras(bundle);
        startActivity(intent);
        ActivityManager.getAppManager().finishAllActivityAbout(AddevMainActivity.class.getName(), AddevWifiPasswordActivity.class.getName());
        finish();
    }

    /**
     * Puts every widget into a neutral state before reflashPageStateToNew picks the branch for the
     * error code. It must run after initExtralData, because it reads selectUidStr, isLowPower and,
     * through the refresh, failErrorCode.
     */
    @SuppressLint({"NonConstantResourceId"})
    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.add_device_pairing_failed));
        // The UID row and its copy icon are shown only when a UID was passed in; otherwise the
        // text is blanked and the whole row is hidden.
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            binding.settingDeviceidRl.setVisibility(View.VISIBLE);
            binding.tvUidContent.setText(getString(R.string.setting_uid) + " : " + viewModel.selectUidStr);
            binding.ivUidCopy.setVisibility(View.VISIBLE);
        } else {
            binding.tvUidContent.setText("");
            binding.ivUidCopy.setVisibility(View.GONE);
            binding.settingDeviceidRl.setVisibility(View.GONE);
        }
        // Text Content
        binding.tvBlueTitleDetail.setVisibility(View.GONE);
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

        // Creates the step list if the view model has none yet, and always empties it, so a reused
        // view model starts with no steps.
        if (viewModel.stepItems == null) {
            viewModel.stepItems = new ArrayList<>();
        }
        viewModel.stepItems.clear();
        binding.stepsContainer.removeAllViews();
        binding.checkboxReset.setChecked(false);
        // Registered once here and kept for every later refresh. Toggling the box stores the
        // choice in the view model and enables or disables the retry button. It passes a null
        // label and -1, so the button's text and retry target stay as the current branch left
        // them.
        binding.checkboxReset.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtils.dTag(TAG, "checkboxReset isChecked:" + isChecked);
            viewModel.isCheckBoxOk = isChecked;
            setNextButtonState(true, isChecked, null, -1);
        });
        binding.checkboxView.setVisibility(View.GONE);
        // The size must be known before reflashImagePic and any reflashResetImagePic call, because
        // both use picWidthHeight.
        picWidthHeight = getPicWidth();
        reflashImagePic(0, picWidthHeight);
        reflashPageStateToNew();
    }

    /**
     * Picks the retry target for most error branches. It returns 2, which onClickRetryBtn maps to
     * gotoDiscoveryPage, when AddevConfig records "discovery" as the last add-device entry page.
     * Any other value, including null, gives 4, which maps to gotoMain.
     */
    private int lastPageIsHomeOrDiscovery() {
        int resultState = 4;
        if (AddevConfig.get().lastIntoAddDevicePage != null && "discovery".equals(AddevConfig.get().lastIntoAddDevicePage)) {
            resultState = 2;
        }
        return resultState;
    }

    /**
     * Shows a static drawable in the result image view; an iv of 0 selects the default timeout
     * tip.
     */
    private void reflashImagePic(int iv, int size) {
        try {
            int realIV = iv;
            if (iv == 0)
                realIV = R.drawable.add_device_time_out_tip;
            // Cancels any Glide load still bound to the view first, so a pending image or GIF
            // cannot replace the static resource after it is set.
            Glide.with(this).clear(binding.ivScanFourFail);
            binding.ivScanFourFail.setScaleType(ImageView.ScaleType.FIT_CENTER);
            binding.ivScanFourFail.setImageResource(realIV);
            return;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the page for viewModel.failErrorCode. It is called from initView and again whenever
     * getRegionDiffData emits. Each branch sets the blue detail line and adds its steps, then the
     * optional guide and contact steps. It then renders the list starting at 1 and sets the retry
     * button. Codes matched by no branch fall through to setUIToDefauft, which builds the list
     * from the device type.
     */
    private void reflashPageStateToNew() {
        int error_code = viewModel.failErrorCode;
        // Wi-Fi details apply to relays that are not wired, and to plain devices that are neither
        // 4G, relay nor relay camera. For example, a relay with isLineConnectNoWifi true gives
        // false, while a plain Wi-Fi device gives true.
        boolean isNeedShowWiFI = (viewModel.isRelay && !viewModel.isLineConnectNoWifi) || (!viewModel.is4G && !viewModel.isRelay && !viewModel.isRelayCamera);
        if (isNeedShowWiFI && !TextUtils.isEmpty(viewModel.ssidName)) {
            binding.tvWifi.setText(formatWifiInfo(R.string.add_sonic_setupwifi_name, viewModel.ssidName));
            binding.tvWifi.setVisibility(View.VISIBLE);
            binding.tvPassword.setVisibility(View.VISIBLE);
            // An empty password still shows the password line with an empty value, because
            // tvPassword was made visible above.
            if (!TextUtils.isEmpty(viewModel.wifiKey)) {
                binding.tvPassword.setText(formatWifiInfo(R.string.add_sonic_setupwifi_password, viewModel.wifiKey));
            } else {
                binding.tvPassword.setText(formatWifiInfo(R.string.add_sonic_setupwifi_password, ""));
            }
        }
        binding.tvContentTipBig.setVisibility(View.VISIBLE);
        LogUtils.dTag(TAG, "reflashPageStateToNew error_code:" + error_code);

        // Clears the steps and rows again, because this method can run several times for one
        // activity through the region observer.
        viewModel.stepItems.clear();
        binding.stepsContainer.removeAllViews();
        binding.tvContentTipS1.setVisibility(View.GONE);
        // This branch returns early. It is the only branch that adds the trouble_guide link, which
        // onClickBlueText routes to the APN check or the fault guide depending on the device type.
        if (error_code == 802) {
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE); // 设备无法连接服务
            binding.tvBlueTitleDetail.setText(getString(R.string.add_the_device_cannot_connect_to_the_service));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            setContentTipS1(0, null);
            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_check_whether_the_devices_blue_indicator), null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_troubleshooting_guide), null, "trouble_guide", true));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
            return;
        }
        if (error_code == 803 ||
                error_code == 809 ||
                error_code == 717
        ) {
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_the_device_has_not_been_reset));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            binding.tvContentTipS1.setVisibility(View.GONE);
            // The reset step carries the reset instruction as its description, shown under the
            // title.
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reinstall_the_device_after_resetting_it), getString(R.string.add_press_hold_reset_until_sys), "-1", false));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            reflashResetImagePic();
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 805) { // 连接异常
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_network_connection_error));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_your_phones_network_connection), getString(R.string.add_make_sure_the_app_has_permission_to_use), "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_restart_your_phone), null, "-1", false));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 811) {  //设备添加失败
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_failed_to_add_the_device));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 815 ||
                error_code == 608 ||
                error_code == 716 ||
                error_code == 702
        ) {
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_device_disconnected_from_the_app));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            setContentTipS1(0, null);
            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_check_whether_the_devices_blue_indicator), null, "-1", false));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 816) { //设备安装服务暂时不可用
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_device_installation_services_are_temporarily));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 606 ||
                error_code == 607 ||
                error_code == 922 ||
                error_code == 923
        ) {
            // All four codes share the same steps. The title text is chosen per code, and the
            // final else cannot be reached with these four values.
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            if (error_code == 606 ||
                    error_code == 922) {
                binding.tvBlueTitleDetail.setText(getString(R.string.add_wifi_password_is_incorrect));
            } else if (error_code == 607 ||
                    error_code == 923) {
                binding.tvBlueTitleDetail.setText(getString(R.string.wifi_device_wifi_password_error));
            } else {
                binding.tvBlueTitleDetail.setText(getString(R.string.add_wifi_password_is_incorrect));
            }
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            // Both hints go into a single step description as an "a." part and a "b." part
            // separated by a blank line, so they show under one numbered title.
            String content_b = "a. " + getString(R.string.add_press_hold_reset_until_sys)
                    + "\n\nb. " +
                    getString(R.string.add_an_incorrect_wifi_password_has_been_detected);
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reinstall_the_device_after_resetting_it), content_b, "-1", false));
            // Only the guide link is offered here, without the contact link, because the retry
            // path goes to the Wi-Fi password page.
            addGuideOrContactToStep(true, false);
            addStepsToLayout(viewModel.stepItems, 1);
            // The confirmation checkbox is reset to unchecked and shown, and the retry button
            // starts disabled. The listener from initView enables it only after the user ticks the
            // box.
            binding.checkboxReset.setChecked(false);
            binding.checkboxReset.setEnabled(true);
            binding.checkboxView.setVisibility(View.VISIBLE);
            // retry goes to the wifi password page
            setNextButtonState(true, false, getString(R.string.comm_retry), 5);
            reflashResetImagePic();
        } else if (error_code == 704) { // 设备信号弱
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.comm_offline_reason_weak_signal));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_install_the_device_in_an_open_area_near_a_window), null, "-1", false));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 710 ||
                error_code == 711 ||
                error_code == 609 ||
                error_code == 603 || error_code == 602) {
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_device_malfunction));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 714) { // sim卡激活失败
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_sim_card_activation_failed));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_to_see_if_your_device_has), null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_the_sim_card), getString(R.string.add_check_the_devices_sim_card_slot_to_ensure), "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_check_whether_the_devices_blue_indicator), null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_contact_your_sim_card_provider_to_purchase_data), null, "-1", false));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 713 || error_code == 707) {
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_no_sim_card_detected));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_to_see_if_your_device_has), null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_the_sim_card), getString(R.string.add_check_the_devices_sim_card_slot_to_ensure), "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_check_whether_the_devices_blue_indicator), null, "-1", false));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 715) {
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_sim_card_activation_failed));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            LogUtils.dTag(TAG, "error_code = ESIM_NO_NET esimCardState:" + viewModel.esimCardState);
            // The steps depend on esimCardState. State 2 adds the "apn" link; states 1, 3 and 4
            // add plain hints. Any other value adds no steps and skips addStepsToLayout, so the
            // list stays empty after the clear above. The retry button is still set.
            if (viewModel.esimCardState == 1) { //need check
                viewModel.stepItems.add(new StepItem(getString(R.string.add_check_to_see_if_your_device_has), null, "-1", false));
                viewModel.stepItems.add(new StepItem(getString(R.string.add_check_the_sim_card), getString(R.string.add_check_the_devices_sim_card_slot_to_ensure), "-1", false));
                viewModel.stepItems.add(new StepItem(getString(R.string.add_please_check_whether_the_devices_blue_indicator), null, "-1", false));
                addGuideOrContactToStep(true, true);
                addStepsToLayout(viewModel.stepItems, 1);
            } else if (viewModel.esimCardState == 2) {// need setup APN
                viewModel.stepItems.add(new StepItem(getString(R.string.add_setup_apn), null, "apn", true));
                addGuideOrContactToStep(true, true);
                addStepsToLayout(viewModel.stepItems, 1);
            } else if (viewModel.esimCardState == 3) { //need DATA Ready
                viewModel.stepItems.add(new StepItem(getString(R.string.add_please_contact_your_sim_card_provider_to_purchase_data), null, "-1", false));
                addGuideOrContactToStep(true, true);
                addStepsToLayout(viewModel.stepItems, 1);
            } else if (viewModel.esimCardState == 4) { //is signal weak or too slow
                viewModel.stepItems.add(new StepItem(getString(R.string.add_install_the_device_in_an_open_area_near_a_window), null, "-1", false));
                addGuideOrContactToStep(true, true);
                addStepsToLayout(viewModel.stepItems, 1);
            }
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 741 ||
                error_code == 742 ||
                error_code == 743 ||
                error_code == 744 ||
                error_code == 745 ||
                error_code == 746 ||
                error_code == 747 ||
                error_code == 748 ||
                error_code == 749 ||
                error_code == 751) {
            LogUtils.dTag(TAG, "error_code = 741-751 error_code:" + error_code);
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_device_pairing_failed));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            binding.tvContentTipS1.setVisibility(View.GONE);
            // The reset step is followed by two unnumbered detail rows with an empty title and
            // key. addStepsToLayout hides their title board and does not advance the number for
            // them.
            String content_B = "";
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reinstall_the_device_after_resetting_it), "", "-1", false));

            content_B = "a." + getString(R.string.add_press_hold_reset_until_sys);
            viewModel.stepItems.add(new StepItem("", content_B, "", false));
            content_B = "b." + getString(R.string.add_a_device_connection_failure_has_been_detected);
            viewModel.stepItems.add(new StepItem("", content_B, "", false));
            addGuideOrContactToStep(true, false);
            addStepsToLayout(viewModel.stepItems, 1);
            binding.checkboxView.setVisibility(View.VISIBLE);
            // retry goes to the scan code page
            setNextButtonState(true, binding.checkboxReset.isChecked(), getString(R.string.comm_retry), 6);
            reflashResetImagePic();
        } else if (error_code == 605 || error_code == 927) { // 请长按reset键恢复出厂设置后重试
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_the_device_has_not_been_reset));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_press_hold_reset_until_sys), null, "-1", false));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
            reflashResetImagePic();
        } else if (error_code == 925 || error_code == 926) { // 请长按reset键恢复出厂设置后重试
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_the_device_has_not_been_reset));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_press_hold_reset_until_sys), null, "-1", false));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
            reflashResetImagePic();
        } else if (error_code == 761 || error_code == 763) {
            binding.detailTitle.title.setText(getString(R.string.add_device_pairing_failed));
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            // The region tip from the device info replaces the detail text only when it is
            // non-empty; otherwise the line keeps its previous text. The red (761/763) or yellow
            // (762/764) colour is applied either way.
            if (viewModel.currDevice != null && viewModel.currDevice.deviceInfo != null && !TextUtils.isEmpty(viewModel.currDevice.deviceInfo.usage_region_error_tip)) {
                binding.tvBlueTitleDetail.setText(viewModel.currDevice.deviceInfo.usage_region_error_tip);
            }
            binding.tvBlueTitleDetail.setTextColor(getColor(R.color.red_E72000));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 762 || error_code == 764) {
            binding.detailTitle.title.setText(getString(R.string.add_device_pairing_failed));
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            if (viewModel.currDevice != null && viewModel.currDevice.deviceInfo != null && !TextUtils.isEmpty(viewModel.currDevice.deviceInfo.usage_region_error_tip)) {
                binding.tvBlueTitleDetail.setText(viewModel.currDevice.deviceInfo.usage_region_error_tip);
            }
            binding.tvBlueTitleDetail.setTextColor(getColor(R.color.yellow_FA6401));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_to_see_if_your_device_has), null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_the_sim_card), getString(R.string.add_check_the_devices_sim_card_slot_to_ensure), "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_check_whether_the_devices_blue_indicator), null, "-1", false));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 703) {
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_sim_card_activation_failed));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_setup_apn), null, "apn", true));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 705) {
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_sim_card_activation_failed));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_contact_your_sim_card_provider_to_purchase_data), null, "-1", false));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 712) { //设备升级中
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_the_device_is_being_upgraded));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_wait_35_minutes_for_the_update_to_complete), null, "-1", false));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 812 || error_code == 813) {
            binding.detailTitle.title.setText(getString(R.string.add_device_pairing_failed));
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_failed_to_add_the_device));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_your_phones_network_connection), getString(R.string.add_make_sure_the_app_has_permission_to_use), "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_there_is_a_network_connection_error), null, "-1", false));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else if (error_code == 610) { // 无wifi
            binding.detailTitle.title.setText(getString(R.string.add_device_pairing_failed));
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.comm_no_wifi));
            binding.tvContentTipBig.setVisibility(View.GONE);
            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_network_connection), getString(R.string.add_please_make_sure_your_router_is_in_dhcp_mode), "-1", false));
            addGuideOrContactToStep(true, true);
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.comm_retry), lastPageIsHomeOrDiscovery());
        } else {
            setUIToDefauft();
        }
    }

    /**
     * Loads the reset illustration. It prefers the server image for the current theme and
     * otherwise uses a bundled GIF chosen by relay type, each scaled to picWidthHeight. In night
     * mode with no dark URL, imgUrl stays null and a bundled GIF is shown, not the light image.
     */
    private void reflashResetImagePic() {
        int shapeId = 0;
        if (!TextUtils.isEmpty(viewModel.deviceShapeId)) {
            try {
                shapeId = Integer.parseInt(viewModel.deviceShapeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A zero result, whether from a missing id, an unparseable id or a literal "0", falls back
        // to the long form of the shape id when that is positive.
        if (shapeId == 0) {
            if (viewModel.deviceShapeId_Long > 0) {
                shapeId = (int) viewModel.deviceShapeId_Long;
            }
        }
        boolean isNight = isNightMode();
        LogUtils.iTag(TAG, "reflash ImagePic shapeid:" + shapeId + ",imageAppearance==null?" + (viewModel.imageAppearance == null));

        if (viewModel.currDevice != null && viewModel.currDevice.deviceInfo != null &&
                viewModel.currDevice.deviceInfo.imageAppearance != null) {
            DeviceImageBean beanImages = viewModel.currDevice.deviceInfo.imageAppearance;
            String imgUrl = null;
            if (isNight && beanImages.device_reset_dark != null) {
                imgUrl = beanImages.device_reset_dark;
            } else if (!isNight) {
                imgUrl = beanImages.device_reset_light;
            }
            if (imgUrl != null) {
                LogUtils.iTag(TAG, "isNight=" + isNight + " reflashImagePic,gif_url=" + imgUrl);
                // The remote image replaces the placeholder drawable once loaded, and the method
                // returns so the bundled GIF is not loaded over it.
                Glide.with(this).load(imgUrl).override(picWidthHeight, picWidthHeight).transform(new FitCenter())
                        .placeholder(R.drawable.add_gif_t32_relay_router_nm_1)
                        .into(binding.ivScanFourFail);
                return;
            }
        }
        if (viewModel.isRelay && !viewModel.isRelayCamera) {
            Glide.with(this).asGif().load(R.drawable.addev_relay_reset)
                    .override(picWidthHeight, picWidthHeight).fitCenter()
                    .into(binding.ivScanFourFail);
        } else if (viewModel.isRelayCamera) {
            Glide.with(this).asGif().load(R.drawable.addev_reset_dev2)
                    .override(picWidthHeight, picWidthHeight).fitCenter()
                    .into(binding.ivScanFourFail);
        } else {
            Glide.with(this).asGif().load(R.drawable.addev_reset_dev2)
                    .override(picWidthHeight, picWidthHeight).fitCenter()
                    .into(binding.ivScanFourFail);
        }
        LogUtils.iTag(TAG, "reflash ImagePic end with default-------");
    }

    /**
     * Sends one add-failure event with the current device context. Extras are added only where
     * they apply: help_type when it is non-empty, has_guide_url for guide_click, and has_uid for
     * contact_support. isRelay and isRelay4G are merged into a single relay flag.
     */
    private void reportFailAction(String action, String helpType) {
        Map<String, Object> extras = new HashMap<>();
        if (!TextUtils.isEmpty(helpType)) {
            extras.put("help_type", helpType);
        }
        if ("guide_click".equals(action)) {
            extras.put("has_guide_url", !TextUtils.isEmpty(viewModel.mVideoUrlOld));
        }
        if ("contact_support".equals(action)) {
            extras.put("has_uid", !TextUtils.isEmpty(viewModel.selectUidStr));
        }
        ReportAliUtil.getInstance().reportAddFailedAction(
                new ReportAliUtil.PageContext(
                        viewModel.selectUidStr,
                        viewModel.is4G,
                        viewModel.isBle,
                        viewModel.isRelay || viewModel.isRelay4G,
                        viewModel.isRelayCamera,
                        viewModel.currDevice),
                viewModel.addDeviceRequestId,
                action,
                extras);
    }

    /**
     * A pos of 0 with null text hides the tip, and a pos of 0 with text shows it as is. Any other
     * pos prefixes the number, so (2, "X") shows "2、X".
     */
    private void setContentTipS1(int pos, String text) {
        if (pos == 0 && text == null) {
            binding.tvContentTipS1.setVisibility(View.GONE);
            return;
        } else if (pos == 0 && text != null) {
            binding.tvContentTipS1.setVisibility(View.VISIBLE);
            binding.tvContentTipS1.setText(text);
        } else {
            String str = pos + "、";
            binding.tvContentTipS1.setText(str + text);
            binding.tvContentTipS1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * visible controls visibility and enable controls whether the button can be tapped. Empty text
     * keeps the current label, and a negative state keeps the current retry target.
     */
    private void setNextButtonState(boolean visible, boolean enable, String text, int state) {
        binding.btnRetry.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.btnRetry.setEnabled(enable);
        if (!TextUtils.isEmpty(text)) binding.btnRetry.setText(text);
        if (state >= 0) viewModel.btnNextState = state;
    }

    /**
     * Fallback step list for error codes with no branch, including the default 0 when no ErrorCode
     * extra was sent. The device type decides the steps: isRelayCamera is tested before isRelay,
     * so a device with both flags gets the camera list. Each list ends with the "reset" link
     * before the guide and contact steps.
     */
    private void setUIToDefauft() {
        binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
        if (viewModel.isRelayCamera) {
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));
            addGuideOrContactToStep(true, true);
        } else if (viewModel.isRelay) {
            if (viewModel.isLineConnectNoWifi) {
                viewModel.stepItems.add(new StepItem(getString(R.string.add_check_network_connection), getString(R.string.add_ensure_the_device_is_properly), null, false));
                viewModel.stepItems.add(new StepItem(getString(R.string.add_check_device_status), getString(R.string.add_make_sure_the_target_device), null, false));
                viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));
                addGuideOrContactToStep(true, true);
            } else {
                viewModel.stepItems.add(new StepItem(getString(R.string.add_ensure_correct_wifi_light_reset_guide), null, "-1", false));
                viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));
                addGuideOrContactToStep(true, true);
            }

        } else if (viewModel.is4G) {
            // For 4G devices, the troubleshooting title is bound to the "apn" key, so it opens the
            // APN check page.
            viewModel.stepItems.add(new StepItem(getString(R.string.add_troubleshooting_guide), null, "apn", true));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));
            addGuideOrContactToStep(true, true);
        } else {
            viewModel.stepItems.add(new StepItem(getString(R.string.add_ensure_correct_wifi_light_reset_guide), null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reset_device), null, "reset", true));
            addGuideOrContactToStep(true, true);
        }
        addStepsToLayout(viewModel.stepItems, 1);
    }

    /**
     * The toolbar back button ignores rapid repeats and then follows the same path as the system
     * back key.
     */
    @Override
    public void back(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        onBackPressed();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_result_fail;
    }


    /**
     * Copies the launching intent's extras into the view model; this must happen before initView.
     * Missing booleans become false, missing ints 0 and missing strings null. An absent ErrorCode
     * therefore leads to setUIToDefauft. viewModel.initExtraData runs after every field is set, so
     * it sees the full state.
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
        viewModel.localInfo = (LocalInfo) getIntent().getSerializableExtra("local");
        viewModel.devName = getIntent().getStringExtra("devName");
        viewModel.titleName = getIntent().getStringExtra("title");
        viewModel.isRelay = getIntent().getBooleanExtra("isRelay", false);
        viewModel.isLineConnectNoWifi = getIntent().getBooleanExtra("isLineConnect", false);
        viewModel.isRelayCamera = getIntent().getBooleanExtra("isRelayCamera", false);
        viewModel.isRelay4G = getIntent().getBooleanExtra("isRelay4G", false);
        // The app version string joins the app name, the local version name and the Android
        // release, with "/Android-" between the last two.
        viewModel.appverString = getString(R.string.app_name) +
                UbiaUtil.getLocalVersionName(this)
                + "/Android-" +
                Build.VERSION.RELEASE;
        viewModel.failErrorCode = getIntent().getIntExtra("ErrorCode", 0);
        viewModel.isLowPower = getIntent().getBooleanExtra("is_low_power", false);
        viewModel.is5gWifiDevice = getIntent().getBooleanExtra("is_wifi_5g", false);
        viewModel.initExtraData();
        LogUtils.dTag(TAG, "initExtralData   ," + "selectUidStr=" + viewModel.selectUidStr + ",failErrorCode=" + viewModel.failErrorCode +
                "，is4G=" + viewModel.is4G + ",isBle=" + viewModel.isBle);
    }

    @Override
    public int initVariableId() {
        return BR.AddFailVM;
    }

    @Override
    public void initViewObservable() {
        viewModel.showHasVideoUrlData.observe(this, has -> {
        });
        viewModel.reflashImageData.observe(this, reflash -> {
        });

        // A region-difference result rebuilds the whole page, for example to show the usage region
        // tip for codes 761 to 764. Results that arrive while the activity is not running are
        // ignored.
        viewModel.getRegionDiffData.observe(this, is_diffregion -> {
            if (!isActivityRunning) return;
            reflashPageStateToNew();
        });
    }

    /**
     * Both the system back key and the toolbar back button end in gotoMain instead of returning to
     * the previous page.
     */
    @Override
    public void onBackPressed() {
        gotoMain();
    }

    /**
     * Dispatches a tapped link by its StepItem key. Keys such as "-1", an empty string or an
     * unknown value do nothing. Most keys report before navigating, but trouble_guide reports
     * after the page has been chosen.
     */
    public void onClickBlueText(View v, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        } else if (key.equals("reset")) {
            reportFailAction("help_click", "reset");
            gotoResetDevice();
        } else if (key.equals("guide")) {
            reportFailAction("guide_click", null);
            gotoGuidePage();
        } else if (key.equals("contact")) {
            reportFailAction("contact_support", null);
            String uid = viewModel.selectUidStr;
            getIMGroupAndChat(uid, uid);
        } else if (key.equals("apn")) {
            reportFailAction("help_click", "blue_light");
            gotoCheckApn();
        } else if (key.equals("trouble_guide")) {
            if (viewModel.is4G || viewModel.isRelay4G) {
                gotoCheckApn();
            } else {
                gotoFaultGuide();
            }
            reportFailAction("help_click", "blue_light");
        }
    }

    /**
     * Called when the copy icon is tapped, and does nothing when no UID was passed in.
     */
    public void onClickCopyUid(View view) {
        if (TextUtils.isEmpty(viewModel.selectUidStr)) return;
        LogUtils.dTag(TAG, "onClickCopyUid uid:" + viewModel.selectUidStr);
        copyTextToClipboard(viewModel.selectUidStr);
    }

    /**
     * Maps the retry target stored by setNextButtonState to a page: 4 opens main, 2 discovery, 3
     * the APN check, 5 Wi-Fi input and 6 scan. Any other value falls back to gotoMain. Targets 3
     * and 5 report and start a new add attempt in UserManager before navigating; target 6 reports
     * after starting the scan page.
     */
    public void onClickRetryBtn(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        if (viewModel.btnNextState == 4) { //main page
            gotoMain();
        } else if (viewModel.btnNextState == 2) {
            gotoDiscoveryPage();
        } else if (viewModel.btnNextState == 3) { // to apn page
            reportFailAction("retry_add", null);
            UserManager.getInstance().startAddAttempt();
            gotoCheckApn();
        } else if (viewModel.btnNextState == 5) {
            reportFailAction("retry_add", null);
            UserManager.getInstance().startAddAttempt();
            gotoWifiInputPage();
        } else if (viewModel.btnNextState == 6) {
            gotoScanCodePage();
            reportFailAction("retry_add", null);
        } else {
            gotoMain();
        }
    }

    /**
     * The activity is registered with ActivityManager before super.onCreate, so other pages can
     * close it through finishActivity or finishAllActivityAbout. The steps that follow run in
     * order: extras are read first, then the views are built, and bindInfo runs last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initExtralData();
        initView();
        viewModel.bindInfo();
    }

    @Override
    public void onPause() {
        // Stops any sound from SoundPoolUtil when the page leaves the foreground.
        SoundPoolUtil.getInstance().stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The video URL is requested each time the page becomes visible, which sets the hasVideoUrl
     * and mVideoUrlOld values used by the guide step and gotoGuidePage.
     */
    @Override
    public void onStart() {
        super.onStart();
        viewModel.getVideoUrl();
    }
}
