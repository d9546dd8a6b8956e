/*
 * Drives the screen shown while a relay device is being connected and added: it copies the
 * launching intent's extras into the view model, sizes and plays a connecting animation, and turns
 * the view model's LiveData events into dialogs and page changes. Progress, success, failure,
 * timeout, no-fee and message-code events arrive through observers registered in
 * initViewObservable, and most dialog confirm actions end on the main page through
 * checkGotoMainPage. The showTipDialog field is shared by most tip dialogs, and their isShowing
 * checks keep a new one from stacking on a visible one. Back presses either offer to restart the
 * add flow or cancel it, depending on isBle.
 */
package cn.sylato.device.ui.relay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.bean.LocalInfo;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.device.ui.main.AddevReadyActivity;
import cn.sylato.device.ui.result.AddevResultFailCheckActivity;
import cn.sylato.device.ui.result.AddevResultTimeOutActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.eldania.uboxpro.databinding.AddevActivityRelayConnectPfpBinding;

/**
 * <pre>
 *     desc   : 添加中继
 * </pre>
 */
@Route(path = "/device/relay/scan_connect")
public class AddevConnectRelayScanActivity extends BaseDevActivity<AddevActivityRelayConnectPfpBinding, AddevConnectRelayScanViewModel> {
    private final String TAG = "ConnectRelayScan";
    /**
     * Success dialog; replaced on each success event after dismissing any visible one.
     */
    private Dialog comfirmCongraDialog;
    /**
     * Shared by the restart, error-message and message-code dialogs, so at most one of them is on
     * screen at a time.
     */
    private Dialog showTipDialog;
    /**
     * No-fee dialog; while it is showing, further no-fee events are ignored.
     */
    private Dialog showNoFeeDialog;

    /**
     * Created by showConnectDialog and dismissed by showAddSuccessDialog once the device is added.
     */
    private ProgressDialog connectProgressDialog;

    @Override
    public AddevConnectRelayScanViewModel initViewModel() {
        return ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication()))
                .get(AddevConnectRelayScanViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag holds the display awake while the connection runs. Intent extras
        // are copied into the view model before initView builds the screen and before the
        // connecting sound plays.
        ActivityManager.getAppManager().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        initExtraData();
        initView();
        //播放开始广播提示连接过程
        SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add15_dev_conectting);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void checkBle4GP4pIsOk(boolean isOkFlag) {

    }

    /**
     * Reports the exit and releases the sound player before leaving, so no prompt keeps playing on
     * the main page.
     */
    private void checkGotoMainPage() {
        //上报home_exit操作
        viewModel.reportHomeExit();
        //返回首页
        SoundPoolUtil.getInstance().releasePlayer();
        gotoMain();
    }

    /**
     * A non-BLE flow shows a restart prompt and returns true. A BLE flow cancels at once and
     * returns false. Both callers ignore the return value.
     */
    private boolean checkNeedTips() {
        if (!viewModel.isBle) {
            showRestartDeviceDialog();
            return true;
        } else {
            doBackFinish();
            return false;
        }
    }

    /**
     * Reports the user cancel first, releases the sound player, lets the view model wind down,
     * then closes this screen without opening another.
     */
    private void doBackFinish() {
        //connect_cancel操作
        viewModel.reportUserCancel();
        SoundPoolUtil.getInstance().releasePlayer();
        viewModel.backToFinsh();
        finish();
    }

    /**
     * Picks the animation size from the real screen height in dp, in inches and as a
     * height-to-width ratio. For example, 1080x2340 at density 2.75 and ydpi 400 gives about 851
     * dp, 5.85 in and a ratio of 2.17. That fails both the first and second tests, so it gets
     * dp_480. A 720x1280 screen at density 2 gives exactly 640 dp and gets dp_400. Any single
     * small value picks the smaller size.
     */
    private int getPicWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        float rHeight = dm.heightPixels;
        float density = rHeight / dm.density;
        float ydpi = rHeight / dm.ydpi;
        float hwPixelsRate = rHeight / dm.widthPixels;

        if ((density <= 640 || ydpi < 4.45f || hwPixelsRate < 1.78f)) {
            return getResources().getDimensionPixelSize(R.dimen.dp_400);
        } else if ((density <= 760 || ydpi < 4.56f || hwPixelsRate < 1.9f)) {
            return getResources().getDimensionPixelSize(R.dimen.dp_440);
        }
        return getResources().getDimensionPixelSize(R.dimen.dp_480);

    }

    /**
     * Chooses the fail-check page or the timeout page from the upload error code, then forwards
     * the flow's state so that page can retry. The uid comes from the selected uid, or else from
     * the current device when it has device info. Wi-Fi name, key, device name and title are added
     * only when non-empty.
     */
    private void gotoFailInfoPage(String title) {
        Intent intent = new Intent();
        if (SetupUtil.isUpdateLogCodeInFail(viewModel.uplogErrorCode)) {
            intent.setClass(this, AddevResultFailCheckActivity.class);
        } else {
            intent.setClass(this, AddevResultTimeOutActivity.class);
        }

        intent.putExtra("ErrorCode", viewModel.uplogErrorCode);
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        } else {
            Device device = viewModel.currDevice;
            if (device.deviceInfo != null) {
                intent.putExtra("uid", device.getUid());
            }
        }
        intent.putExtra("pkg", viewModel.pkg);
        intent.putExtra("is4G", viewModel.is4G);

        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("tempToken", viewModel.addDeviceTempToken);
        intent.putExtra("pmn", viewModel.pmn);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isLineConnect", viewModel.isLineConnectNoWifi);

        if (!TextUtils.isEmpty(viewModel.ssidName)) {
            intent.putExtra("ssidStr", viewModel.ssidName);
        }
        if (!TextUtils.isEmpty(viewModel.wifiKey)) {
            intent.putExtra("key", viewModel.wifiKey);
        }
        if (!TextUtils.isEmpty(viewModel.devName)) {
            intent.putExtra("devName", viewModel.devName);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }

        // Device info is handed over through the AddevConfig singleton rather than the intent. It
        // is cleared when the current device has none, so no earlier value is left behind.
        if (viewModel.currDevice.deviceInfo != null) {
            AddevConfig.get().deviceInfo = viewModel.mDevInfo;
        } else {
            AddevConfig.get().deviceInfo = null;
        }

        startActivity(intent);
        // Unlike the ready page, this screen closes when the failure page opens.
        finish();
    }

    /**
     * The uid, ICCID and nickname are passed only when the uid is longer than 6 characters.
     * Otherwise the data-plan page opens with just the payment type.
     */
    private void gotoPay(Device currDevice) {
        if (currDevice != null && currDevice.getUid() != null && currDevice.getUid().length() > 6) {
            ARouter.getInstance().build("/pay/main/data_plan")
                    .withString("uid", currDevice.getUid())
                    .withString("iccid", viewModel.bindIccidStr)
                    .withString("name", currDevice.deviceInfo.nickName)
                    .withBoolean("isNoAdd", true)
                    .withInt("PAY_TYPE", 1)
                    .navigation();
        } else {
            ARouter.getInstance().build("/pay/main/data_plan")
                    .withInt("PAY_TYPE", 1)
                    .navigation();
        }
    }

    /**
     * Opens the ready page to restart the add flow with the same uid, mode flags, pkg, pmn and
     * temp token. isFromConnect marks where it came from. This screen stays open.
     */
    private void gotoReadyPowerPage() {
        SoundPoolUtil.getInstance().releasePlayer();
        Intent it = new Intent();
        it.setClass(this, AddevReadyActivity.class);
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            it.putExtra("uid", viewModel.selectUidStr);
        } else {
            Device device = viewModel.currDevice;
            if (device.deviceInfo != null) {
                it.putExtra("uid", device.getUid());
            }
        }
        it.putExtra("isAddRelayCamera", false);
        it.putExtra("isBle", viewModel.isBle);
        it.putExtra("is4G", viewModel.is4G);
        it.putExtra("isRelay", viewModel.isRelay);
        it.putExtra("isRelayCamera", viewModel.isRelayCamera);
        it.putExtra("pkg", viewModel.pkg);

        it.putExtra("tempToken", viewModel.addDeviceTempToken);
        it.putExtra("pmn", viewModel.pmn);
        it.putExtra("isLineConnect", viewModel.isLineConnectNoWifi);
        it.putExtra("isFromConnect", true);
        startActivity(it);
    }

    /**
     * is4G is sent as true here whatever the view model holds.
     */
    private void gotoSetupInfo() {
        Intent intent = new Intent();
        intent.setClass(this, AddevInfoNameActivity.class);
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("pkg", viewModel.pkg);
        intent.putExtra("is4G", true);
        intent.putExtra("isBle", viewModel.isBle);
        startActivity(intent);
    }

    /**
     * The animation is loaded square, width by width, at the size getPicWidth picked. The guide
     * marks the search and network steps in blue and the add step in gray.
     */
    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.add_add_device));
        int width = getPicWidth();
        Glide.with(this).asGif().load(R.drawable.addev_connecting).override(width, width).fitCenter().into(binding.wirelessGifView);
        try {
            binding.guideTitle.imageView1.setImageResource(R.drawable.addev_relay_check_1);
            binding.guideTitle.textView1.setText(R.string.add_sonic_searchdevice);
            binding.guideTitle.textView1.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            binding.guideTitle.imageView2.setImageResource(R.drawable.addev_ic_net_check);
            binding.guideTitle.textView2.setText(R.string.add_network_connect);
            binding.guideTitle.textView2.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            binding.guideTitle.ivLineLeft.setBackgroundResource(R.drawable.dashed_line_blue);
            binding.guideTitle.imageView3.setImageResource(R.drawable.addev_ic_add_finish);
            binding.guideTitle.textView3.setText(R.string.add_add_device);
            binding.guideTitle.textView3.setTextColor(getResources().getColor(R.color.comm_text_gray_99));
            binding.guideTitle.ivLineLeft.setBackgroundResource(R.drawable.dashed_line_blue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the dialog and navigation observers. Each observer that shows a dialog first
     * checks isActivityRunning, so no dialog is shown on a screen that is no longer running.
     */
    private void observaTipDialog() {
        viewModel.showNoFeeDialogData.observe(this, integer -> {
            if (!isActivityRunning) {
                return;
            }
            // A visible tip dialog is closed so the no-fee dialog replaces it.
            if (null != showTipDialog && showTipDialog.isShowing()) {
                showTipDialog.dismiss();
            }
            if (null != showNoFeeDialog && showNoFeeDialog.isShowing()) {
                return;
            } else if (0 == integer) {
                showNoFeeDialog = DialogUtil.getInstance().showCommTipDialog(AddevConnectRelayScanActivity.this, null, getString(R.string.pay_flow_has_expired),
                        getString(R.string.comm_cancel), getString(R.string.comm_setting_4g_recharge), null, v -> {
                            if (null != showNoFeeDialog) {
                                showNoFeeDialog.dismiss();
                            }
                            gotoPay(viewModel.currDevice);
                        });
            } else {
                showNoFeeDialog = DialogUtil.getInstance().showCommTipDialog(AddevConnectRelayScanActivity.this, getString(R.string.pay_flow_has_expired),
                        getString(R.string.comm_ok), v -> {
                            if (null != showNoFeeDialog) {
                                showNoFeeDialog.dismiss();
                            }
                            checkGotoMainPage();
                        });
            }
        });
        viewModel.loginTimeoutDialogData.observe(this, flag -> {
            if (flag && isActivityRunning) {
                DialogUtil.getInstance().showLoginTimeoutDialog(AddevConnectRelayScanActivity.this);
            }
        });
        viewModel.showConnectDialogData.observe(this, isShow -> {
            if (isShow && isActivityRunning) {
                showConnectDialog();
            }
        });
        // A failure event passes the connect-failed title, while a timeout event passes null, so
        // the failure page gets no title extra.
        viewModel.gotoFailInfo.observe(this, o -> gotoFailInfoPage(getString(R.string.add_connect_failed)));
        viewModel.goFailInfoMsgData.observe(this, msg -> {
            if (!TextUtils.isEmpty(msg) && isActivityRunning) {
                showTipDialogErrMsg(msg);
            }
        });
        viewModel.goTimeOutDialog.observe(this, o -> gotoFailInfoPage(null));

        // The success dialog is driven only by this event.
        viewModel.congratulationsData.observe(this, o -> showAddSuccessDialog());

        // message codes posted by the view model
        viewModel.uiHandlerMessage.observe(this, what -> {
            // A code arrives only when no tip dialog is visible; otherwise it is dropped. Codes 2,
            // 4, 5, 6, 7, 10 and 11 each map to their own message. Any other code shows nothing.
            if (null == showTipDialog || !showTipDialog.isShowing()) {
                if (2 == what) {
                    showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddevConnectRelayScanActivity.this,
                            getString(R.string.add_4g_noreset), getString(R.string.add_back_to_home_page), v -> checkGotoMainPage());
                } else if (4 == what) {
                    showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddevConnectRelayScanActivity.this,
                            getString(R.string.add_device_setup_family_err), getString(R.string.comm_ok), v -> checkGotoMainPage());

                } else if (5 == what) {
                    // Code 5 appends the view model's messageCode to the retry message, for
                    // example "…:1002" for a messageCode of 1002.
                    int errorCode = viewModel.messageCode;
                    showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddevConnectRelayScanActivity.this,
                            getString(R.string.add_device_bind_fail_retry) + ":" + errorCode, getString(R.string.comm_ok), v -> checkGotoMainPage());

                } else if (6 == what) {
                    try {
                        showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddevConnectRelayScanActivity.this,
                                getString(R.string.add_device_bind_fail_network), getString(R.string.comm_ok), v -> {
                                    // Only this network-failure path reports the network exit
                                    // before leaving.
                                    viewModel.reportNetworkExit();
                                    showTipDialog.dismiss();
                                    checkGotoMainPage();
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (7 == what) {
                    showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddevConnectRelayScanActivity.this,
                            getString(R.string.add_device_bind_fail_service), getString(R.string.comm_ok), v -> {
                                showTipDialog.dismiss();
                                checkGotoMainPage();
                            });
                } else if (10 == what) {
                    showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddevConnectRelayScanActivity.this,
                            getString(R.string.comm_add_4g_try_recharge_tip), getString(R.string.comm_ok), v -> {
                                showTipDialog.dismiss();
                                checkGotoMainPage();
                            });
                } else if (11 == what) {
                    showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddevConnectRelayScanActivity.this,
                            getString(R.string.add_pro_is_not_fully_campatible).replace("%s", "UBoxPro"),
                            getString(R.string.comm_ok), v -> checkGotoMainPage());
                }
            }
        });

    }

    /**
     * The progress dialog is closed before the result is announced.
     */
    private void showAddSuccessDialog() {
        if (connectProgressDialog != null) {
            connectProgressDialog.dismiss();
        }

        String congratulations = getString(R.string.add_relay_device_is_connected);
        Device oldDeviceStatus = DeviceManagerment.getBoxDevice(viewModel.selectUidStr);
        // The message depends on whether the selected uid is already in DeviceManagerment. If it
        // is absent, the device was newly connected. If it is present with owner 1, the repaired
        // message is used. If it is present with any other owner, the connected message stays.
        boolean oldStatus = oldDeviceStatus == null || (oldDeviceStatus.deviceInfo.owner == 1);
        LogUtils.dTag(TAG, "showAddSuccessDialog ,isble：" + viewModel.isBle + ",uid:" + viewModel.selectUidStr + ",是否复位添加？" + (oldDeviceStatus == null) + ",isOwer=" + oldStatus);
        if (oldDeviceStatus != null && oldStatus) {
            congratulations = getString(R.string.main_the_relay_station_has_been_repaired);
        }

        // The success sound is played through the application context.
        SoundPoolUtil.getInstance().play(getApplication(), SoundPoolUtil.SOUND_add29_success_add);

        showComfirmCongraDialog(congratulations);
    }

    /**
     * Any visible success dialog is dismissed first, so the field never loses track of a dialog
     * that is still showing.
     */
    private void showComfirmCongraDialog(String congratulations) {
        if (null != comfirmCongraDialog && comfirmCongraDialog.isShowing()) {
            comfirmCongraDialog.dismiss();
        }

        comfirmCongraDialog = DialogUtil.getInstance().showCommTipDialog(this,
                getString(R.string.comm_congratulations),
                congratulations,
                null, getString(R.string.comm_ok),
                null, v -> {
                    checkGotoMainPage();
                    LogUtils.dTag(TAG, "show AddSuccessDialog：goto Main end");
                });
    }

    /**
     * Cancel only closes the dialog and the connection continues. OK restarts from the ready page.
     */
    private void showRestartDeviceDialog() {
        if (null != showTipDialog && showTipDialog.isShowing()) {
            return;
        }
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddevConnectRelayScanActivity.this, null,
                getString(R.string.add_restart_adding_devices), getString(R.string.comm_cancel),
                getString(R.string.comm_ok), v -> showTipDialog.dismiss(),
                v -> {
                    showTipDialog.dismiss();
                    gotoReadyPowerPage();
                });

    }

    /**
     * Returns early if a tip dialog is already showing, so only the first error message is shown.
     */
    private void showTipDialogErrMsg(String msg) {
        if (null != showTipDialog && showTipDialog.isShowing()) {
            return;
        }
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddevConnectRelayScanActivity.this,
                msg, getString(R.string.add_back_to_home_page), v -> {
                    showTipDialog.dismiss();
                    checkGotoMainPage();
                });
    }

    @Override
    public void back(View view) {
        // Rapid repeated taps are ignored so the back handling runs once.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        checkNeedTips();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_relay_connect_pfp;
    }

    /**
     * 初始化额外数据
     */
    public void initExtraData() {
        // Defaults: is4G is true, isBle, isRelay, isRelayCamera and isLineConnect are false, and
        // pkg and pmn are 0.
        viewModel.is4G = getIntent().getBooleanExtra("is4G", true);
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.scanResultString = getIntent().getStringExtra("result");
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.isRelay = getIntent().getBooleanExtra("isRelay", false);
        viewModel.isRelayCamera = getIntent().getBooleanExtra("isRelayCamera", false);
        viewModel.apnInfo = getIntent().getStringExtra("apnInfo");
        viewModel.localInfo = (LocalInfo) getIntent().getSerializableExtra("local");
        viewModel.devName = getIntent().getStringExtra("devName");
        viewModel.addDeviceTempToken = getIntent().getStringExtra("token");
        viewModel.addDeviceRequestId = getIntent().getStringExtra("requestId");
        viewModel.isLineConnectNoWifi = getIntent().getBooleanExtra("isLineConnect", false);

        viewModel.ssidName = getIntent().getStringExtra("ssidStr");
        viewModel.wifiKey = getIntent().getStringExtra("key");

        viewModel.pkg = getIntent().getIntExtra("pkg", 0);
        // A missing pkg (0) falls back to the pkg from the last scan result held in AddevConfig,
        // when there is one.
        if (0 == viewModel.pkg && null != AddevConfig.get().scanResult) {
            viewModel.pkg = AddevConfig.get().scanResult.pkg;
        }
        viewModel.pmn = getIntent().getIntExtra("pmn", 0);
        viewModel.tip = getIntent().getStringExtra("tip");
        viewModel.issues = getIntent().getStringExtra("issues");
        viewModel.apn = getIntent().getStringExtra("apn");

        // The area is set only when location info was passed.
        if (null != viewModel.localInfo) {
            viewModel.setArea(viewModel.localInfo);
        }

        // Runs only after every intent value has been copied into the view model.
        viewModel.initConnectData();
        // the Wi-Fi key and the temp token are masked so they never reach the log
        LogUtils.dTag(TAG, "initExtraData ssidName:" + viewModel.ssidName + ",wifiKey:" + (TextUtils.isEmpty(viewModel.wifiKey) ? viewModel.wifiKey : "***") + ",isble：" + viewModel.isBle + ",isRelayCamera:" + viewModel.isRelayCamera + "\nTempToken=" + (TextUtils.isEmpty(viewModel.addDeviceTempToken) ? viewModel.addDeviceTempToken : "***") + ",uid:" + viewModel.selectUidStr + ",isLineConnectNoWifi=" + viewModel.isLineConnectNoWifi);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Override for How to initialize observe
     */
    @Override
    public void initViewObservable() {
        // Connection events drive the UI from here on: the setup event opens the naming page, and
        // progress updates the percentage text.
        viewModel.checkBle4GP4pData.observe(this,
                isOkFlag -> checkBle4GP4pIsOk(isOkFlag));

        viewModel.gotoSetupData.observe(this, o -> gotoSetupInfo());

        viewModel.mTempTokenData.observe(this, s -> {

        });

        viewModel.processcountData.observe(this,
                integer -> binding.ivRotateCircleProcess.setText(String.valueOf(integer) + "%"));

        observaTipDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.iTag(TAG, "onActivityResult:" + requestCode + "," + resultCode);
        // Handles only results for request code 101 that carry data. The result string is read
        // from the intent extra, or from the extras bundle when that is null.
        if (requestCode == 101 && data != null) {
            String scanResult = data.getStringExtra("result");
            if (scanResult == null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    scanResult = bundle.getString("result");
                }
            }
            if (scanResult != null) {
                // Spaces and line breaks are removed before the string is split on colons, so a
                // wrapped code still parses.
                scanResult = scanResult.replace(" ", "");
                scanResult = StringUtils.replaceNewLine(scanResult);
                String[] ss = scanResult.split(":");

                // With exactly five fields, a UBIA prefix takes the third field as the uid, for
                // example "UBIA:a:UID:b:c" gives "UID". Otherwise a first field of 20 letters and
                // digits is used. Anything else shows the scan-alarm toast.
                if (ss.length == 5) {
                    if (ss[0].equals("UBIA")) {
                        viewModel.selectUidStr = ss[2];
                    } else if (ss[0].length() == 20 && RegexUtils.isMatch("[a-zA-Z0-9]+", ss[0])) {
                        viewModel.selectUidStr = ss[0];
                    } else {
                        CommToastUtil.showToastLong(R.string.add_qrcode_scan_alarm_photo);
                    }

                } else {
                    // With any other field count, a first field of 20 letters and digits wins, for
                    // example a bare 20-character uid. Otherwise a UBIA prefix needs at least
                    // three fields and a third field longer than 18 characters.
                    if (ss[0].length() == 20 && RegexUtils.isMatch("[a-zA-Z0-9]+", ss[0])) {
                        viewModel.selectUidStr = ss[0];
                    } else if ("UBIA".equals(ss[0]) && ss.length >= 3) {
                        if (ss[2].length() > 18) {
                            viewModel.selectUidStr = ss[2];
                        } else {
                            CommToastUtil.showToastLong(R.string.add_qrcode_scan_alarm_photo);
                        }

                    } else {
                        CommToastUtil.showToastLong(R.string.add_qrcode_scan_alarm_photo);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same path as the title-bar back button, but without the
        // double-click guard.
        this.checkNeedTips();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A new spinner dialog is created on each call and stored in the field. Touching outside does
     * not close it; it stays until the success handler dismisses it.
     */
    public void showConnectDialog() {
        connectProgressDialog = new ProgressDialog(this);
        connectProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        connectProgressDialog.setMessage(getText(R.string.add_connect).toString());
        connectProgressDialog.setCanceledOnTouchOutside(false);
        connectProgressDialog.show();
    }

}
