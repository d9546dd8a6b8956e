/*
 * Runs the Wi-Fi step of adding a device. It collects the network name and password, checks them,
 * and asks the view model for a temporary token. Two fragments share one container: a check page
 * asking the user to confirm a 2.4G network, and an input form. Which one shows is decided by
 * viewModel.curFragmentMode, which survives recreation through the saved-state bundle. LiveData
 * observers set up in initViewObservable react to the view model's results by opening the QR code
 * page, the device name page, a chat or the help page. A Wi-Fi network callback registered in
 * onCreate and removed in onDestroy, along with window focus changes, keeps the SSID on the input
 * form current.
 */
package cn.sylato.device.ui.config;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.LocalInfo;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.connect.AddevQrCodeActivity;
import cn.sylato.device.ui.fragment.AddevCheckWifiFragment;
import cn.sylato.device.ui.fragment.AddevInputWifiFragment;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.interfaceManager.TouchOutsideManager;
import cn.sylato.ubox.databinding.ActivityAddWifiPasswordBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.util.MobileInfoUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

@Route(path = "/device/wifi_add")
@SuppressLint({})
public class AddevWifiPasswordActivity
        extends BaseDevActivity<ActivityAddWifiPasswordBinding, AddevWifiPasswordViewModel> {

    // Kept as a field so unregisterWifiCallback can hand the same instance back to
    // ConnectivityManager.
    private ConnectivityManager.NetworkCallback networkCallback;
    // Single slot for the current tip dialog. Each path that opens a dialog first dismisses a
    // showing one, and onDestroy dismisses whatever is left.
    private Dialog tipsDialog;
    // The identity hash in the tag tells apart log lines from two instances of this activity, for
    // example before and after a recreation.
    private final String TAG = "WifiPasswordAct@" + Integer.toHexString(hashCode());
    // Looked up by tag or created in initView. After that it is the same instance that
    // showFragment and onResume toggle.
    private AddevCheckWifiFragment mCheck5GFragment;
    private AddevInputWifiFragment mInputWifiFragment;
    // Bound to the main looper, so work posted from the network callback runs on the UI thread.
    // onDestroy clears its pending posts.
    public Handler myUiHandler;
    // Created while the activity is being constructed, so it uses that thread's looper. It carries
    // the delayed voice release posted in onResume, and onPause clears it.
    public Handler voiceHandler = new Handler();

    // Fragment tags let initView find fragments the fragment manager restored, instead of adding
    // duplicates.
    private static final String TAG_CHECK_WIFI = "check_wifi";
    private static final String TAG_INPUT_WIFI = "input_wifi";
    // Bundle keys for the two view-model values saved in onSaveInstanceState and read back in
    // onCreate.
    private static final String STATE_FRAGMENT_MODE = "wifi_fragment_mode";
    private static final String STATE_REFRESH_SSID = "wifi_refresh_ssid";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is registered with the app-wide activity manager before super.onCreate
        // runs.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        PreferenceUtil.getInstance().init(getApplicationContext());
        myUiHandler = new Handler(Looper.getMainLooper());
        // Marks globally that a device setup flow is in progress.
        UbiaApplication.isSetupDevice = true;
        // Reads intent extras before the saved state is restored, so restored values override the
        // intent defaults. It also runs before initView, which reads curFragmentMode.
        initExtraData();
        if (savedInstanceState != null) {
            // A missing key keeps the view model's current value as the default.
            viewModel.curFragmentMode = savedInstanceState.getInt(STATE_FRAGMENT_MODE, viewModel.curFragmentMode);
            viewModel.needReflashSSID = savedInstanceState.getBoolean(STATE_REFRESH_SSID, viewModel.needReflashSSID);
        }
        initView();
        // Registered once per creation; onDestroy unregisters it.
        registerWifiCallback();
    }

    @Override
    public void back(View v) {
        // The double-click guard drops a second tap that comes right after the first.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        doBackFinish();
    }

    // Returns true when the activity finishes or has navigated away. Returns false when it only
    // switched back to the check page, so onBackPressed skips the default back handling. Example:
    // on the input page with fromPage "form_timeout_page", it calls gotoDiscovery and returns
    // true.
    private boolean doBackFinish() {
        // Stops prompt audio before any navigation.
        releaseAllPlayerVoice(false);
        LogUtils.iTag(TAG, "doBackFinish,currWifi5GMode=" + viewModel.currWifi5GMode +
                ",curFragmentMode=" + viewModel.curFragmentMode);
        if (viewModel.curFragmentMode == viewModel.FRAGMENT_MODE_INPUT_INFO) {
            if ("form_fail_page".equals(viewModel.fromPage) ||
                    "form_timeout_page".equals(viewModel.fromPage)) {
                gotoDiscovery();
                return true;
            }
            // A value of 1 comes from the "is_wifi_5g" extra. In that case back from the input
            // page finishes the activity instead of returning to the check page.
            if (viewModel.currWifi5GMode == 1) {
                finish();
                return true;
            } else {
                showFragment(mCheck5GFragment);
                return false;
            }
        } else {
            finish();
            return true;
        }
    }

    // Looking fragments up by tag first keeps a recreated activity from adding a second copy of
    // each fragment to the container.
    private void initView() {
        mCheck5GFragment = ((AddevCheckWifiFragment) getSupportFragmentManager()
                .findFragmentByTag(TAG_CHECK_WIFI));
        mInputWifiFragment = ((AddevInputWifiFragment) getSupportFragmentManager()
                .findFragmentByTag(TAG_INPUT_WIFI));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCheck5GFragment == null) {
            mCheck5GFragment = AddevCheckWifiFragment.newInstance();
            ft.add(R.id.fl_fragment_container, mCheck5GFragment, TAG_CHECK_WIFI);
        }
        if (mInputWifiFragment == null) {
            mInputWifiFragment = AddevInputWifiFragment.newInstance();
            ft.add(R.id.fl_fragment_container, mInputWifiFragment, TAG_INPUT_WIFI);
        }

        // Both fragments stay added; only visibility changes, so the input form keeps its fields
        // while hidden.
        if (viewModel.curFragmentMode == viewModel.FRAGMENT_MODE_INPUT_INFO) {
            ft.hide(mCheck5GFragment).show(mInputWifiFragment);
        } else {
            ft.hide(mInputWifiFragment).show(mCheck5GFragment);
        }
        // commitNow attaches the fragments synchronously, so later calls such as showFragment in
        // onResume see them already in the manager.
        ft.commitNow();
        // Sets up the step indicator. Any exception here is printed, and the keyboard handler
        // below is still installed.
        try {
            binding.guideTitle.imageView1.setImageResource(R.drawable.adddevice_icon_info_selected);
            binding.guideTitle.textView1.setText(R.string.add_sonic_searchdevice);
            binding.guideTitle.textView1.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            binding.guideTitle.imageView2.setImageResource(R.drawable.adddevice_icon_wifi_selected);
            binding.guideTitle.textView2.setText(R.string.add_setup_wifi);
            binding.guideTitle.textView2.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            binding.guideTitle.ivLineLeft.setBackgroundResource(R.drawable.dashed_line_blue);

            binding.guideTitle.imageView3.setImageResource(R.drawable.addev_ic_add_finish);
            binding.guideTitle.textView3.setText(R.string.add_add_device);
            binding.guideTitle.textView3.setTextColor(getResources().getColor(R.color.comm_text_gray_99));
            binding.guideTitle.ivLineLeft.setBackgroundResource(R.drawable.dashed_line_blue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping outside an input field hides the soft keyboard.
        setupTouchOutsideHideKeyboard();
    }

    // Called from showFragment when the check page becomes visible. It sets the title and mode,
    // then restarts the spoken prompt.
    private void initCheck5G() {
        binding.detailTitle.title.setText(getText(R.string.add_connect_to_g_net));
        viewModel.curFragmentMode = viewModel.FRAGMENT_MODE_CHECK_5G;
        // Releasing first keeps the previous prompt from overlapping the new one.
        SoundPoolUtil.getInstance().releasePlayer();
        SoundPoolUtil.getInstance().playDelay(this, SoundPoolUtil.SOUND_add5_sure_wifi_24ghz);
    }

    /**
     * 初始化界面
     */
    private void initInputWifi() {
        // curFragmentMode is what onResume, back handling and onClickGoNext branch on, so it must
        // match the visible fragment.
        binding.detailTitle.title.setText(getText(R.string.add_configure_wifi));
        viewModel.curFragmentMode = viewModel.FRAGMENT_MODE_INPUT_INFO;
        SoundPoolUtil.getInstance().releasePlayer();
        SoundPoolUtil.getInstance().playDelay(this, SoundPoolUtil.SOUND_add6_input_wifi_info);
    }

    @Override
    public void initViewObservable() {
        // The image refresh is applied only while the activity is running and the check page is
        // the active mode. Otherwise the value is ignored.
        viewModel.reflashImageData.observe(this, value -> {
            if (isActivityRunning && viewModel.curFragmentMode == viewModel.FRAGMENT_MODE_CHECK_5G) {
                mCheck5GFragment.reflashImagePic(value);
            }
        });

        // Only a true value triggers navigation; false is ignored.
        viewModel.gotoWifiDeviceData.observe(this, value -> {
            if (value) {
                gotoWifiHomeInfo();
            }
        });

        // A non-null group opens a temporary chat, and the last argument is true when no issue has
        // been submitted yet. A null value falls back to the help page.
        viewModel.imGroupLiveData.observe(this, item -> {
            if (item != null) {
                IMUtil.goToTemporaryChat(AddevWifiPasswordActivity.this,
                        item.getDevice_uid(), item.getOpenim_group_id(), item.getImTitle(),
                        !item.isIs_submitted_issue());
            } else {
                gotoHelpPage();
            }
        });
        observeAddTokenRequst();

        initSnInfoObserve();
    }

    // Handles the token result from getTempToken2. An empty token asks the view model to retry
    // with the same SSID, key and type, and no navigation happens.
    private void observeAddTokenRequst() {
        // tempToken
        viewModel.mWifiToken.observe(this, tempToken -> {
            if (tempToken != null) {
                try {
                    String token = tempToken.getTempToken();
                    String requestId = tempToken.getRequestId();
                    if (StringUtils.isEmpty(token)) {
                        viewModel.retryGetToken(tempToken.getSsidStr(), tempToken.getKey(),
                                tempToken.getType());
                        return;
                    }
                    // The QR code page receives the credentials, the token, the request id and any
                    // known device context.
                    Intent intent = new Intent(AddevWifiPasswordActivity.this, AddevQrCodeActivity.class);
                    // The token itself is masked in the log.
                    LogUtils.iTag(TAG, "observeAddTokenRequst ssidStr:" + tempToken.getSsidStr() +
                            ",getType()=" + tempToken.getType() + ",TempToken=***,RequestId="
                            + requestId);
                    // The zone id from the token response is written into localInfo before
                    // localInfo is serialized into the extras.
                    if (viewModel.localInfo != null) {
                        viewModel.localInfo.setZoneId(tempToken.getZoneId());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("local", viewModel.localInfo);
                        intent.putExtras(bundle);
                    }
                    if (viewModel.devName != null) {
                        intent.putExtra("devName", viewModel.devName);
                    }
                    intent.putExtra("isBle", viewModel.isBle);
                    // scanDevType defaults to -1 in initExtraData, so the extra is added only when
                    // a real type was passed in.
                    if (viewModel.scanDevType > 0) {
                        intent.putExtra("dev_type", viewModel.scanDevType);
                    }
                    // The uid is forwarded only when it is non-empty.
                    if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
                        intent.putExtra("uid", viewModel.selectUidStr);
                    }
                    intent.putExtra("ssidStr", tempToken.getSsidStr());
                    intent.putExtra("key", tempToken.getKey());
                    intent.putExtra("token", token);
                    intent.putExtra("requestId", requestId);
                    startActivity(intent);
                } catch (Exception e) {
                    // Any exception is printed and no navigation occurs.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initSnInfoObserve() {
        // Navigates to the naming page only when net_type is not exactly "4g". A null bean shows a
        // toast instead.
        viewModel.mInfoForAddBean.observe(AddevWifiPasswordActivity.this, infoForAddBean -> {
            if (infoForAddBean != null) {
                infoForAddBean.getUid();
                boolean isCellularDevice = infoForAddBean.getNet_type().equals("4g");
                infoForAddBean.getPnum();
                if (!isCellularDevice) {
                    goAddWifiDevice();
                }
            } else if (infoForAddBean == null) {
                Toast.makeText(AddevWifiPasswordActivity.this, R.string.add_qrcode_scan_alarm_photo, Toast.LENGTH_LONG)
                        .show();
            }
        });
    }

    // Opens the device naming page for a Wi-Fi device.
    private void goAddWifiDevice() {
        // Clears the 4G flag on the shared BLE device, when one is held, so later steps treat it
        // as Wi-Fi.
        if (BleManager.currDevice != null) {
            BleManager.currDevice.deviceInfo.is4GDevice = false;
        }

        Intent intent = new Intent();
        intent.setClass(AddevWifiPasswordActivity.this, AddevInfoNameActivity.class);
        intent.putExtra("is4G", false);
        intent.putExtra("isBle", viewModel.isBle);
        if (viewModel.scanDevType > 0) {
            intent.putExtra("dev_type", viewModel.scanDevType);
        }
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        startActivity(intent);
    }

    // Opens an app store page. UbiaUtil.isCN decides which of two fixed addresses is used.
    private void gotoNewVerPage() {
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Uri uri;
        if (UbiaUtil.isCN(this)) {
            uri = Uri.parse("http://app.vendor.example/app/uboxpro");
        } else {
            uri = Uri.parse(url);
        }
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    // Builds the help URL from the comm_help_center_url format and the device language code, for
    // example "en". It appends a fixed article path and, in night mode, a dark theme parameter.
    private void gotoHelpPage() {
        String themeStr = "";
        if (isNightMode()) {
            themeStr = "&theme=dark";
        }
        String helpHref = String.format(getString(R.string.comm_help_center_url), Locale.getDefault().getLanguage());
        String url = helpHref + "/add-device/common-issues-with-connecting-to-wifi?app=UBoxPro" + themeStr;
        // Passes the device context flags along, so the web helper page knows which flow it was
        // opened from.
        ARouter.getInstance().build("/my/WebHelper")
                .withString("url", url)
                .withString("title", getString(R.string.help_center))
                .withString("uid", viewModel.selectUidStr)
                .withBoolean("is4G", viewModel.is4G)
                .withBoolean("isBle", viewModel.isBle)
                .withBoolean("is_show_help", true)
                .navigation();
    }

    // Shown when the SSID field is empty. Cancel only closes the dialog. Confirm calls
    // gotoSettingWifi(false), which may open location settings instead of Wi-Fi settings while a
    // hotspot is on.
    private void showCheckWifiPmsDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }

        tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, null,
                getString(R.string.add_sonic_getssid_fail),
                getString(R.string.comm_cancel), getString(R.string.comm_notify_tip_yes),
                view -> {
                    tipsDialog.dismiss();
                },
                view -> {
                    gotoSettingWifi(false);
                });
    }

    private void initExtraData() {
        // The view model outlives configuration changes, so this flag stops the intent from being
        // read again and overwriting values changed since.
        if (viewModel.extraDataInitialized) {
            return;
        }
        viewModel.localInfo = (LocalInfo) getIntent().getSerializableExtra("local");
        viewModel.devName = getIntent().getStringExtra("devName");
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        // -1 means no device type was passed.
        viewModel.scanDevType = getIntent().getIntExtra("dev_type", -1);
        viewModel.deviceShapeId_Long = getIntent()
                .getLongExtra("shepe_id", 0);
        // The boolean extra becomes the int mode used elsewhere: true gives 1, false gives 0.
        viewModel.currWifi5GMode = getIntent().getBooleanExtra("is_wifi_5g", false)
                ? 1
                : 0;
        viewModel.fromPage = getIntent().getStringExtra("is_from_page");
        // The view model's own initialization runs after all extras are stored on it.
        viewModel.initExtraData();
        viewModel.extraDataInitialized = true;

        // Updates the reporting context once per flow, inside the same guard, and sets the BLE
        // failure scope for this step.
        ReportAliUtil.getInstance().updateAddContext(
                ReportAliUtil.getInstance().getAddMode(viewModel.isBle),
                "", viewModel.selectUidStr, viewModel.is4G, viewModel.isBle,
                false, false, viewModel.currDevice);
        ReportAliUtil.getInstance().updateBleFailScope(viewModel.isBle,
                "F2");
    }

    // Sets needReflashSSID so onResume refills the SSID when the user returns. A true argument, or
    // a hotspot that is off, leads to Wi-Fi settings. Otherwise, with a hotspot on, it opens
    // location settings if either location permission is missing, or else the app permission page.
    private void gotoSettingWifi(boolean toWifiSettings) {
        viewModel.needReflashSSID = true;
        if (toWifiSettings || !isWifiApEnabled()) {
            try {
                MobileInfoUtils.openWifiSettings(this);
            } catch (SecurityException e) {
                LogUtils.wTag(TAG, "Wi-Fi settings unavailable", e);
                openNetworkSettingsFallback();
            }
        } else { // 移动热点，只开地理位置权限
            if (!hasPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION })) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                try {
                    startActivity(intent);
                } catch (Exception ex) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            } else {
                MobileInfoUtils.gotoAppPermissionSetting(this);
            }
        }
    }

    // Tries wireless settings and then main settings, stopping at the first one that starts. If
    // both fail, the failures are only logged.
    private void openNetworkSettingsFallback() {
        String[] actions = new String[] {
                Settings.ACTION_WIRELESS_SETTINGS,
                Settings.ACTION_SETTINGS
        };
        for (String action : actions) {
            try {
                startActivity(new Intent(action));
                return;
            } catch (ActivityNotFoundException | SecurityException e) {
                LogUtils.wTag(TAG, "Unable to open " + action, e);
            }
        }
    }

    // Calls the WifiManager method isWifiApEnabled by name through reflection. Any failure,
    // including a missing method, returns false.
    public boolean isWifiApEnabled() {
        try {
            WifiManager manager = (WifiManager) getApplication().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            Method method = manager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(manager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Like goAddWifiDevice, but it does not forward dev_type or uid and does not touch BleManager.
    private void gotoWifiHomeInfo() {
        Intent intent = new Intent();
        intent.setClass(AddevWifiPasswordActivity.this, AddevInfoNameActivity.class);
        intent.putExtra("is4G", false);
        intent.putExtra("isBle", viewModel.isBle);
        startActivity(intent);
    }

    public void onClickHelp(View view) {
        LogUtils.dTag(TAG, "onClickHelp() activity");
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        gotoHelpPage();
    }

    // Always goes to the Wi-Fi settings page, whatever the hotspot state.
    public void onClickSwitchNetwork(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        gotoSettingWifi(true);
    }

    // Only clears focus and hides the keyboard when an EditText holds focus. Taps elsewhere do
    // nothing.
    public void onClickFormBackground(View view) {
        View focused = getCurrentFocus();
        if (focused instanceof EditText) {
            TouchOutsideManager.hideKeyboard(this);
            focused.clearFocus();
        }
    }

    // Does the same as onClickSwitchNetwork: it opens Wi-Fi settings so the user can copy the
    // password there.
    public void onClickCopy(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        gotoSettingWifi(true);
    }

    public void onClickGoNext(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }

        // On the check page the button moves to the input form. On the input form it validates and
        // requests the token.
        if (viewModel.curFragmentMode == viewModel.FRAGMENT_MODE_CHECK_5G) {
            showFragment(mInputWifiFragment);
        } else {
            checkWifiInfoAndGetToken();
        }
    }

    // Validates in order: an empty SSID, the password length, combined size, confirmation match,
    // and then the 5G name check. It stops at the first failure. On success it reports the
    // submission and calls getTempToken2, whose result arrives through the mWifiToken observer.
    private void checkWifiInfoAndGetToken() {
        // searchType 2 is set here before the log line and is passed on to the token request.
        viewModel.searchType = 2;
        LogUtils.iTag(TAG, "getInfo ,isBle=" + viewModel.isBle + ", searchType =" + viewModel.searchType + ",currWifiMode"
                + viewModel.currWifi5GMode);
        // Created on demand here as well as in onResume, because getWifiInfoSource reads the
        // current SSID through it.
        if (viewModel.wifiAdmin == null) {
            viewModel.wifiAdmin = new WifiAdmin(this);
        }
        String password = mInputWifiFragment.getEdtPw().getText().toString();
        String ssid = mInputWifiFragment.getEdtSSID().getText().toString();
        String repeatPwd = mInputWifiFragment.getEdtConfirm().getText().toString();
        if (!ssid.equals("")) {
            // An empty password, a password of exactly 5 characters, or one of 8 or more is
            // accepted. For example, 6 characters shows the tip dialog, while 5 or 8 pass.
            if (password.length() < 8 && password.length() != 5 && !password.equals("")) {
                if (tipsDialog != null && tipsDialog.isShowing()) {
                    tipsDialog.dismiss();
                }
                tipsDialog = DialogUtil.getInstance()
                        .showCommTipDialog(this, getString(R.string.add_sonic_wifi_password_tip),
                                getString(R.string.comm_ok), null);
                return;
            } else {
                // Password characters plus SSID bytes in the default charset may not exceed 50. A
                // 20-byte SSID with a 31-character password gives 51, which is rejected.
                if (password.length() + ssid.getBytes().length > 50) {
                    getHelper().showMessage(R.string.add_sonic_ssid_key_tip);
                    return;
                }
                if (!repeatPwd.equals(password)) {
                    if (tipsDialog != null && tipsDialog.isShowing()) {
                        tipsDialog.dismiss();
                    }
                    tipsDialog = DialogUtil.getInstance().showCommTipDialog(this,
                            getString(R.string.login_password_donot_match),
                            getString(R.string.comm_ok), null);
                    return;
                }
                // A 5G-looking name triggers the confirm dialog unless the flow was opened in 5G
                // mode (currWifi5GMode 1).
                if (viewModel.isWifiName5G(ssid)
                        && viewModel.currWifi5GMode != 1) {
                    showCheck5GDialog(ssid, password);
                    return;
                }
                ReportAliUtil.getInstance().reportWifiInfoSubmit(reportContext(),
                        "wifi_network_config",
                        ssid, password, getWifiInfoSource(ssid),
                        viewModel.isWifiName5G(ssid), true);
                // The same SSID and password that were validated are sent, together with the
                // searchType set above.
                viewModel.getTempToken2(ssid, password, viewModel.searchType);
            }
        } else {
            showCheckWifiPmsDialog();
        }
    }

    // Asks whether to continue with a name that looks like 5G. The value "1" reports and requests
    // the token as the normal path does. Any other value shows a message asking for a 2.4G
    // network. Cancel opens Wi-Fi settings.
    private void showCheck5GDialog(String ssid, String password) {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = cn.sylato.widget.DialogUtil.getInstance().showCheckBoxDialog(this,
                getString(R.string.comm_add_sonic_config_5g_tip), null, null,
                new cn.sylato.widget.DialogUtil.DialogCallback() {
                    @Override
                    public void commit() {
                    }

                    @Override
                    public void commit(String value) {
                        // The user's choice is reported before acting on it.
                        ReportAliUtil.getInstance().reportWifi24GConfirm(reportContext(), value.equals("1"));
                        if (value.equals("1")) { // 还是配置2.4G
                            ReportAliUtil.getInstance().reportWifiInfoSubmit(reportContext(),
                                    "wifi_network_config",
                                    ssid, password, getWifiInfoSource(ssid),
                                    viewModel.isWifiName5G(ssid),
                                    true);
                            viewModel.getTempToken2(ssid, password, viewModel.searchType);
                        } else {
                            getHelper().showMessage(R.string.comm_confirm_2_4G_network);
                        }
                    }

                    @Override
                    public void cancel() {
                        gotoSettingWifi(true);
                    }
                });
    }

    // Reports "system_current_wifi" only when the typed SSID is non-empty and equals the SSID that
    // wifiAdmin reads. Otherwise it reports "manual_input", including when wifiAdmin is null.
    private String getWifiInfoSource(String ssid) {
        String currWifi = viewModel.wifiAdmin == null ? null : viewModel.wifiAdmin.getSsidForProvisioning();
        if (!TextUtils.isEmpty(ssid) && ssid.equals(currWifi)) {
            return "system_current_wifi";
        } else {
            return "manual_input";
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy, while the window is still attached.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }

        super.onDestroy();
        // Removing pending posts stops delayed form refreshes from running after destruction.
        // Unregistering stops new ones from arriving.
        myUiHandler.removeCallbacksAndMessages(null);
        unregisterWifiCallback();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when doBackFinish did not just switch pages.
        if (doBackFinish()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Cancels the delayed voice release from onResume so it does not fire while paused, then
        // stops any playing prompt.
        voiceHandler.removeCallbacksAndMessages(null);
        SoundPoolUtil.getInstance().releasePlayer();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.dTag(TAG, "onRequestPermissionsResult:" + requestCode);
    }

    // A new WifiAdmin is created on each resume so it reflects the current network. Showing the
    // fragment for the current mode also replays that page's prompt through initCheck5G or
    // initInputWifi.
    @Override
    public void onResume() {
        super.onResume();
        releaseAllPlayerVoice(false);
        viewModel.wifiAdmin = new WifiAdmin(this);
        LogUtils.iTag(TAG, "onResume,needReflashSSID=" + viewModel.needReflashSSID +
                ",curFragmentMode=" + viewModel.curFragmentMode + ",wifiAdmin.getSSID="
                + viewModel.wifiAdmin.getSSID());
        if (viewModel.curFragmentMode == viewModel.FRAGMENT_MODE_INPUT_INFO) {
            showFragment(mInputWifiFragment);
            // After a trip to settings (needReflashSSID true) the SSID is refilled. Otherwise only
            // the displayed info is refreshed.
            if (viewModel.needReflashSSID) {
                mInputWifiFragment.fillSsid(true);
            } else {
                mInputWifiFragment.reflashSSIDInfo();
            }
        } else if (viewModel.curFragmentMode == viewModel.FRAGMENT_MODE_CHECK_5G) { // 5G检测界面
            showFragment(mCheck5GFragment);
        }
        // Cleared so the refill happens only once per return from settings.
        viewModel.needReflashSSID = false;
        // Releases prompt voices one second after resume; onPause cancels this if the activity
        // leaves first.
        voiceHandler.postDelayed(() -> {
            releaseAllPlayerVoice(true);
        }, 1000);
    }

    // Hides every fragment the manager holds, then shows the target in one transaction. The
    // target's init method then sets curFragmentMode and the title, and only the two known
    // fragment types change the mode.
    private void showFragment(BaseCommFragment nextFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fg : fragments) {
            if (fg != null) {
                ft.hide(fg);
            }
        }
        if (nextFragment != null) {
            ft.show(nextFragment);
        }
        // commitAllowingStateLoss does not throw when state has already been saved, but the change
        // may then be lost on recreation.
        ft.commitAllowingStateLoss();
        if (nextFragment instanceof AddevCheckWifiFragment) {
            initCheck5G();
        } else if (nextFragment instanceof AddevInputWifiFragment) {
            initInputWifi();
        }
        LogUtils.iTag(TAG, " show Fragment," + nextFragment.toString() + ",curFragmentMode="
                + viewModel.curFragmentMode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved before super so both values go into the bundle that onCreate reads.
        outState.putInt(STATE_FRAGMENT_MODE, viewModel.curFragmentMode);
        outState.putBoolean(STATE_REFRESH_SSID, viewModel.needReflashSSID);
        super.onSaveInstanceState(outState);
    }

    private void registerWifiCallback() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only Wi-Fi transport changes reach the callback.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                try {
                    // Built from the application context; the SSID is read here only for the log.
                    WifiAdmin wifiAdmin = new WifiAdmin(getApplicationContext());
                    String ssid = wifiAdmin.getSsidForProvisioning();
                    LogUtils.iTag(TAG, "WifiCallback WiFi连接成功: " + ssid + ",isActivityRunning="
                            + isActivityRunning);
                    // The refresh is posted only while the activity is running, after 500 ms, on
                    // the main thread.
                    if (isActivityRunning) {
                        // 通过UI线程更新Fragment
                        myUiHandler.postDelayed(() -> {
                            refreshVisibleWifiForm();
                        }, 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLost(Network network) {
                LogUtils.dTag(TAG, "WifiCallback WiFi已断开");
                // Posted without a running check, but refreshVisibleWifiForm rechecks
                // isActivityRunning when it runs.
                myUiHandler.postDelayed(() -> {
                    refreshVisibleWifiForm();
                }, 200);
            }
        };
        cm.registerNetworkCallback(request, networkCallback);
    }

    private void unregisterWifiCallback() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Skipped when registration never set the callback.
        if (networkCallback != null) {
            cm.unregisterNetworkCallback(networkCallback);
            LogUtils.dTag(TAG, "WifiCallback unregisterWifiCallback");
        }
    }

    private void refreshVisibleWifiForm() {
        // Refreshes only when the activity is running, the input fragment exists and the input
        // page is the active mode.
        if (isActivityRunning && mInputWifiFragment != null &&
                viewModel.curFragmentMode == viewModel.FRAGMENT_MODE_INPUT_INFO) {
            mInputWifiFragment.reflashSSIDInfo();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog or system panel closes, re-reads the SSID.
        if (hasFocus) {
            refreshVisibleWifiForm();
        }
    }

    public void showWifiPasswordCopyTip(String ssid) {
        // Each guard returns silently: not running, unfocused, finishing, not on the input page,
        // or a tip dialog is already showing.
        if (!isActivityRunning || !hasWindowFocus() || isFinishing()) {
            return;
        }
        if (viewModel.curFragmentMode != viewModel.FRAGMENT_MODE_INPUT_INFO) {
            return;
        }
        if (tipsDialog != null && tipsDialog.isShowing()) {
            return;
        }
        // The view model decides per SSID whether the prompt may show. On false the tip is
        // skipped.
        if (!viewModel.markWifiPasswordCopyPromptShown(ssid)) {
            return;
        }
        // Focus moves from the text field to the fragment root so the keyboard does not reopen
        // behind the dialog.
        TouchOutsideManager.hideKeyboard(this);
        if (mInputWifiFragment != null && mInputWifiFragment.getView() != null) {
            mInputWifiFragment.getView().requestFocus();
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, null,
                getString(R.string.add_jump_to_setting_page),
                getString(R.string.comm_cancel), getString(R.string.add_go_to_copy),
                null, view -> {
                    gotoSettingWifi(true);
                });
        Window window = tipsDialog.getWindow();
        if (window != null) {
            // These flags keep the dialog from taking input-method focus and keep the keyboard
            // hidden, without resizing the window.
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        tipsDialog.setCancelable(true);
    }

    // Builds a fresh context on each call, so reports carry the view model's current values.
    private ReportAliUtil.PageContext reportContext() {
        return new ReportAliUtil.PageContext(viewModel.selectUidStr, viewModel.is4G,
                viewModel.isBle, false, false, viewModel.currDevice);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the base class; nothing is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // Layout inflated by the base activity.
        return R.layout.addev_activity_wifi_password;
    }

    @Override
    public int initVariableId() {
        // Binding variable that receives the view model.
        return BR.AddWifiPasswordVM;
    }

    @Override
    public AddevWifiPasswordViewModel initViewModel() {
        // Scoped to this activity, so the same view model instance survives configuration changes,
        // which the extraDataInitialized guard relies on.
        return ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication()))
                .get(AddevWifiPasswordViewModel.class);
    }
}
