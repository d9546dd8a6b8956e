/*
 * Runs the screen shown while a relay device is being connected and added. It copies the
 * add-device parameters from the launching Intent into the view model, starts the connecting
 * animation and sound, and then reacts to LiveData events that the view model posts. A success
 * event shows a congratulations dialog whose confirm button leads to the main page. A failure or
 * timeout event forwards the collected parameters to a result page and finishes. Event code 6
 * shows a network-bind tip that also leads home. The back, failure and home exits each release the
 * sound player.
 */
package cn.sylato.device.ui.relay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.bean.LocalInfo;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.device.ui.result.AddevResultFailCheckActivity;
import cn.sylato.device.ui.result.AddevResultTimeOutActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.eldania.uboxpro.databinding.AddevActivityRelayConnectBleBinding;

/**
 * Registered with ARouter under this path so other modules can open the screen by route string
 * instead of by class.
 */
@Route(path = "/device/relay/connect")
public class AddevConnectRelayBleActivity extends BaseDevActivity<AddevActivityRelayConnectBleBinding, AddevConnectRelayBleViewModel> {

    /**
     * Appending the identity hash lets log lines from separate instances of this screen be told
     * apart.
     */
    private final String TAG = "ConnectRelayAct" + "@" + Integer.toHexString(hashCode());
    /**
     * Shared by the code-6 tip, showBleTip and showTipDialogErrMsg; each of them returns early
     * while one is showing, so only one of these tips is visible at a time.
     */
    private Dialog showTipDialog;
    /**
     * Replaced on each success event; a previous instance that is still showing is dismissed
     * first.
     */
    private Dialog comfirmCongraDialog;
    /**
     * Built by showConnectDialog and dismissed in showAddSuccessDialog when it is non-null.
     */
    private ProgressDialog connectProgressDialog;
    private Dialog showNoFeeDialog;

    @Override
    public void back(View view) {
        // Ignores a fast second tap, so the cancel report and finish do not run twice.
        if (UbiaUtil.isDoubleClick())
            return;
        doBackFinish();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_relay_connect_ble;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public AddevConnectRelayBleViewModel initViewModel() {
        DeviceViewModelFactory factory = DeviceViewModelFactory.getInstance(getApplication());
        // ViewModelProviders scopes the view model to this activity, so the same instance and its
        // connection state survive configuration changes.
        return ViewModelProviders.of(this, factory).get(AddevConnectRelayBleViewModel.class);
    }

    /**
     * Missing extras fall back to false for booleans, 0 for ints and null for strings; the view
     * model fields are filled before initConnectData reads them.
     */
    public void initExtraData() {
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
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
        viewModel.isLineConnectNoWifi = getIntent().getBooleanExtra("isLineConnect", false); //是否为直连无wifi
        viewModel.ssidName = getIntent().getStringExtra("ssidStr");
        viewModel.wifiKey = getIntent().getStringExtra("key");
        viewModel.pkg = getIntent().getIntExtra("pkg", 0);
        // When the Intent carries no pkg (or 0), the value from the shared scan result is used; if
        // there is no scan result either, pkg stays 0.
        if (viewModel.pkg == 0 && AddevConfig.get().scanResult != null) {
            viewModel.pkg = AddevConfig.get().scanResult.pkg;
        }
        viewModel.pmn = getIntent().getIntExtra("pmn", 0);
        viewModel.tip = getIntent().getStringExtra("tip");
        viewModel.issues = getIntent().getStringExtra("issues");
        viewModel.apn = getIntent().getStringExtra("apn");
        viewModel.suffix = getIntent().getStringExtra("suffix");

        // The value is 250 only when BLE and 4G are both set; any other combination, for example
        // BLE without 4G, gives 242.
        if (viewModel.isBle && viewModel.is4G)
            viewModel.currSend = 250;
        else
            viewModel.currSend = 242;

        // The area is set only when a LocalInfo was passed; otherwise the view model keeps its own
        // default.
        if (viewModel.localInfo != null) {
            viewModel.setArea(viewModel.localInfo);
        }
        viewModel.isSettingWifiFinish = getIntent().getBooleanExtra("set_wifi_finish", false);

        // Called last, after every field including isSettingWifiFinish is assigned, so the
        // connection setup sees the complete parameter set.
        viewModel.initConnectData();

        // wifi密码和临时token不写入日志
        LogUtils.dTag(TAG, "initExtraData ssidName:" + viewModel.ssidName + ",wifiKey:" + (TextUtils.isEmpty(viewModel.wifiKey) ? "" : "***") + ",isble："
                + viewModel.isBle + ",isRelayCamera:" + viewModel.isRelayCamera + "\nTempToken=" + (TextUtils.isEmpty(viewModel.addDeviceTempToken) ? "" : "***")
                + ",uid:" + viewModel.selectUidStr + ",isLineConnectNoWifi=" + viewModel.isLineConnectNoWifi);
    }

    @Override
    public void initViewObservable() {
        viewModel.checkBle4GP4pData.observe(this, aBoolean -> {
            checkBle4GP4pIsOk(aBoolean);
        });

        viewModel.gotoSetupData.observe(this, aBoolean -> {
            gotoSetupInfo();
        });

        viewModel.mTempTokenData.observe(this, s -> {
        });

        // The progress value is shown as percent text, for example 45 becomes "45%".
        viewModel.processcountData.observe(this, integer -> {
            binding.ivRotateCircleProcess.setText(String.valueOf(integer) + "%");
        });

        observaTipDialog();
    }

    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.add_add_device));

        // The GIF is decoded as a square of the size picked by getPicWidth, so taller screens get
        // a larger animation.
        int size = getPicWidth();
        Glide.with(this)
                .asGif()
                .load(R.drawable.addev_connecting)
                .override(size, size)
                .fitCenter()
                .into(binding.wirelessGifView);
        // The first two guide steps are tinted blue as reached and the third stays grey; any
        // exception while styling is printed and the rest of the screen still loads.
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The screen stays on for the whole connection, which can take a while without user input.
        ActivityManager.getAppManager().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initExtraData and initView run after super.onCreate because both use viewModel and
        // binding.
        super.onCreate(savedInstanceState);
        initExtraData();
        initView();

        // The connecting sound is released again by doBackFinish, checkGotoMainPage and
        // gotoFailInfoPage; any exit path that skips them keeps the player alive.
        SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add15_dev_conectting);

        // The permission is requested only when it is missing; onCreate does not wait for the
        // answer.
        if (!isHasBluetoothPermission()) {
            //无权限
            requestBluetoothPermission();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Picks one of three sizes from the real display metrics; the third value is the
     * height-to-width ratio. Example: 1080x2340 px at density 3 and ydpi 400 gives 780 dp, 5.85 in
     * and ratio 2.17, which passes neither threshold set, so dp_480. A 1080x1920 screen at density
     * 3 is 640 dp and gets dp_400.
     */
    private int getPicWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        float screenHeightInDp = dm.heightPixels / dm.density;
        float screenHeightInInch = dm.heightPixels / dm.ydpi;
        float inchToDp = (float) dm.heightPixels / dm.widthPixels;

        if (screenHeightInDp <= 640F || screenHeightInInch < 4.45F || inchToDp < 1.78F) {
            return getResources().getDimensionPixelSize(R.dimen.dp_400);
        } else if (screenHeightInDp <= 760F || screenHeightInInch < 4.56F || inchToDp < 1.9F) {
            return getResources().getDimensionPixelSize(R.dimen.dp_440);
        } else {
            return getResources().getDimensionPixelSize(R.dimen.dp_480);
        }
    }

    /**
     * The cancel is reported before the view model tears down, and the player is released because
     * finishing alone does not stop the sound.
     */
    private void doBackFinish() {
        viewModel.reportUserCancel();
        SoundPoolUtil.getInstance().releasePlayer();
        viewModel.backToFinsh();
        finish();
    }

    /**
     * The error code decides the target: SetupUtil picks the fail-check page for some codes and
     * the timeout page for all others. The cause, when non-empty, becomes the result page title.
     */
    private void gotoFailInfoPage(String cause) {

        Intent intent = new Intent();
        if (SetupUtil.isUpdateLogCodeInFail(viewModel.uplogErrorCodeGuide))
            intent.setClass(this, AddevResultFailCheckActivity.class);
        else
            intent.setClass(this, AddevResultTimeOutActivity.class);
        intent.putExtra("ErrorCode", viewModel.uplogErrorCodeGuide);

        // The uid extra prefers the selected uid, then the device uid when device info exists;
        // with neither, no uid is sent.
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        } else if (viewModel.currDevice.deviceInfo != null) {
            intent.putExtra("uid", viewModel.currDevice.getUid());
        }
        intent.putExtra("pkg", viewModel.pkg);
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isBle", viewModel.isBle);

        intent.putExtra("tempToken", viewModel.addDeviceTempToken);
        intent.putExtra("pmn", viewModel.pmn);

        // These relay flags are fixed here, whatever the view model holds.
        intent.putExtra("isRelay", true);
        intent.putExtra("isRelayCamera", false);
        //是否为直连无wifi
        intent.putExtra("isLineConnect", false);

        if (!TextUtils.isEmpty(cause)) //错误类型
            intent.putExtra("title", cause);

        // The shared config is cleared when there is no device info, so the result page does not
        // see device info left from an earlier attempt.
        if (viewModel.currDevice.deviceInfo != null)
            AddevConfig.get().deviceInfo = viewModel.mDevInfo;
        else
            AddevConfig.get().deviceInfo = null;


        if (!TextUtils.isEmpty(viewModel.devName)) {
            intent.putExtra("devName", viewModel.devName);
        }

        if (!TextUtils.isEmpty(viewModel.ssidName)) //选中的附近wifi
            intent.putExtra("ssidStr", viewModel.ssidName);

        if (!TextUtils.isEmpty(viewModel.wifiKey)) //wifi密码
            intent.putExtra("key", viewModel.wifiKey);

        // The result page is started before BLE and the player are released and this screen
        // finishes.
        startActivity(intent);
        if (viewModel.isBle)
            viewModel.releaseBleTask();
        SoundPoolUtil.getInstance().releasePlayer();
        finish();
    }


    private void observaTipDialog() {
        // Each dialog below is shown only while isActivityRunning is true, which keeps dialogs
        // from being attached to a screen that is no longer in front.
        viewModel.loginTimeoutDialogData.observe(this, b -> {
            if (b) {
                if (isActivityRunning) {
                    DialogUtil.getInstance().showLoginTimeoutDialog(this);
                }
            }
        });

        viewModel.gotoAddCameraWifi.observe(this, b -> {
        });

        viewModel.showConnectDialogData.observe(this, aBoolean -> {
            if (aBoolean) {
                if (isActivityRunning)
                    showConnectDialog();
            }
        });

        viewModel.gotoFailPageData.observe(this, cause -> {
            if (isActivityRunning)
                gotoFailInfoPage(cause);
        });

        // A timeout passes a null cause, so the result page gets no title extra.
        viewModel.goTimeOutPage.observe(this, aBoolean -> {
            if (isActivityRunning)
                gotoFailInfoPage(null);
        });

        viewModel.congratulationsData.observe(this, s -> {
            showAddSuccessDialog();
        });
        // Only code 6 is handled; every other message code is ignored.
        viewModel.uiHandlerMessage.observe(this, msg -> {
            switch (msg) {
                case 6:
                    try {
                        if (showTipDialog != null && showTipDialog.isShowing()) {
                            // This return leaves only the observer callback, so a second code-6
                            // event while the tip is open is dropped.
                            return;
                        }
                        showTipDialog = DialogUtil.getInstance().showCommTipDialog(this,
                                getString(R.string.add_device_bind_fail_network),
                                getString(R.string.comm_ok),
                                view -> {
                                    // The exit is reported before the tip closes and navigation
                                    // goes home.
                                    viewModel.reportNetworkExit();
                                    showTipDialog.dismiss();
                                    checkGotoMainPage();
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        });
    }


    /**
     * The connected text is the default; it switches to the repaired text only when the device is
     * already in DeviceManagerment and its owner field is 1. Examples: device not found gives
     * connected, owner 1 gives repaired, owner 2 gives connected.
     */
    private void showAddSuccessDialog() {
        if (connectProgressDialog != null) {
            connectProgressDialog.dismiss();
        }
        String tip = getString(R.string.add_relay_device_is_connected);
        Device device = DeviceManagerment.getBoxDevice(viewModel.selectUidStr);
        boolean isRepair = true;
        if (device != null) {
            if (device.deviceInfo.owner != 1) {
                isRepair = false;
            }
        }
        LogUtils.dTag(TAG, "showAddSuccessDialog " + ",isble："
                + viewModel.isBle + ",uid:" + viewModel.selectUidStr + ",是否复位添加？" + (device == null) + ",isOwer=" + (isRepair));
        if (device != null && isRepair) {
            tip = getString(R.string.main_the_relay_station_has_been_repaired);
        }
        // The application context is used for the success sound, so playback is not tied to this
        // activity.
        SoundPoolUtil.getInstance().play(getApplication(), SoundPoolUtil.SOUND_add29_success_add);
        showComfirmCongraDialog(tip);
    }

    /**
     * is4G is always sent as true here, and this screen stays open beneath the naming page.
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
     * Shared by the tip and congratulation buttons: it reports the home exit, frees BLE only for
     * BLE sessions, releases the player, then leaves through gotoMain.
     */
    private void checkGotoMainPage() {
        viewModel.reportHomeExit();
        if (viewModel.isBle) {
            viewModel.releaseBleTask();
        }
        SoundPoolUtil.getInstance().releasePlayer();
        gotoMain();
    }

    /**
     * Only dismisses the tip and does not navigate; it returns early if a tip is already showing.
     */
    private void showBleTip(String desc, Context context) {
        if (showTipDialog != null && showTipDialog.isShowing()) {
            return;
        }
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(context, desc, getString(R.string.comm_ok),
                view -> {
                    showTipDialog.dismiss();
                });
    }

    /**
     * Dismissing an open instance first keeps repeated success events from stacking dialogs;
     * confirming goes to the main page.
     */
    private void showComfirmCongraDialog(String tip) {
        if (comfirmCongraDialog != null && comfirmCongraDialog.isShowing()) {
            comfirmCongraDialog.dismiss();
        }
        comfirmCongraDialog = DialogUtil.getInstance().showCommTipDialog(this,
                getString(R.string.comm_congratulations),
                tip,
                null,
                getString(R.string.comm_ok),
                null,
                view -> {
                    comfirmCongraDialog.dismiss();
                    checkGotoMainPage();
                });
    }

    private void checkBle4GP4pIsOk(boolean apFwnewVersion) {
    }

    /**
     * Unlike showBleTip, the button here also takes the user back to the main page.
     */
    private void showTipDialogErrMsg(String tip) {
        if (showTipDialog != null && showTipDialog.isShowing()) {
            return;
        }
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(this,
                tip,
                getString(R.string.add_back_to_home_page),
                view -> {
                    showTipDialog.dismiss();
                    checkGotoMainPage();
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.iTag(TAG, "onActivityResult:" + requestCode + "," + resultCode);
        // Request 101 carries a scanned code text. Spaces and line breaks are removed and the text
        // is split on colons. Examples: "UBIA:a:XYZ:b:c" has five parts with "UBIA" first, so the
        // uid is "XYZ". A bare 20-character alphanumeric string has one part and becomes the uid.
        // "UBIA:a:X" uses X only when X is longer than 18 characters. Any other text shows a toast
        // and leaves the uid unchanged.
        if (requestCode == 101) {
            if (data != null) {
                String str = data.getStringExtra("result");

                if (str == null) {
                    // Falls back to reading "result" from the extras bundle when the direct lookup
                    // gave null.
                    Bundle bundleExtra = data.getExtras();
                    if (bundleExtra != null) {
                        str = bundleExtra.getString("result");
                    }
                }
                if (str != null) {
                    String cortentID = StringUtils.replaceNewLine(str.replace(" ", ""));
                    String[] strArray = cortentID.split(":");
                    // In the five-part form a "UBIA" prefix takes the third part without any
                    // length check, while a prefix-less form needs a 20-character alphanumeric
                    // first part.
                    if (strArray.length == 5) {
                        if (strArray[0].equals("UBIA")) {
                            viewModel.selectUidStr = strArray[2];
                        } else if (strArray[0].length() == 20 && RegexUtils.isMatch("[a-zA-Z0-9]+", strArray[0])) {
                            viewModel.selectUidStr = strArray[0];
                        } else {
                            //二维码不对
                            CommToastUtil.showToastLong(R.string.add_qrcode_scan_alarm_photo);
                        }


                    } else if (strArray[0].length() == 20 && RegexUtils.isMatch("[a-zA-Z0-9]+", strArray[0])) {
                        viewModel.selectUidStr = strArray[0];
                    } else if ("UBIA".equals(strArray[0]) && strArray.length >= 3) {
                        if (strArray[2].length() > 18) {
                            viewModel.selectUidStr = strArray[2];
                        } else {
                            //二维码不对
                            CommToastUtil.showToastLong(R.string.add_qrcode_scan_alarm_photo);
                        }
                    } else {
                        //二维码不对
                        CommToastUtil.showToastLong(R.string.add_qrcode_scan_alarm_photo);
                    }
                }

            }
        }
    }

    /**
     * 创建连接进度对话框
     */
    public void showConnectDialog() {
        // A new spinner dialog replaces any earlier one in the field; touching outside it does not
        // close it.
        connectProgressDialog = new ProgressDialog(this);
        connectProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        connectProgressDialog.setMessage(getText(R.string.add_connect).toString());
        connectProgressDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, the same cleanup as the back button runs: the cancel is
        // reported and the sound player is released.
        super.onBackPressed();
        doBackFinish();
    }
}
