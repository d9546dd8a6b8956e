/*
 * Runs the add-device step where the phone shows a QR code for the device's camera to read. Launch
 * extras are copied into a view model that is keyed by request id, token, uid and the 4G flag. The
 * view model then drives the page through LiveData: the QR content to draw, cloud device info that
 * sets the distance tip and voice playback, a jump to the failure or timeout page, a network-error
 * tip, and the success signal. On success, showAddSuccessDialog checks in a fixed order and shows
 * one dialog: region mismatch, eSIM-to-SIM switch, data-plan purchase, Alexa linking, or a plain
 * congratulation. Exits go through finishAndRelease or checkGotoMainPage, which release handler
 * callbacks, sound players and, for Bluetooth, the BLE task.
 */
package cn.sylato.device.ui.connect;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.bean.LocalInfo;
import cn.sylato.constant.HomeConstant;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.local.LocalDeviceData;
import cn.sylato.device.local.LocalDeviceDataStore;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.apn.ApnInfoActivity;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.result.AddevResultFailCheckActivity;
import cn.sylato.device.ui.result.AddevResultTimeOutActivity;
import cn.sylato.device.util.AddDeviceConnectTracker;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.device.util.SetupDialogUtil;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.QrCodeBrightnessController;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sylato.alexa.alexaoauth2.AlexaUtil;
import com.sylato.alexa.alexaoauth2.Util;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.eldania.uboxpro.databinding.AddevActivitySettingDeviceQrBinding;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 二维码连接的连接界面
 */
@Route(path = "/device/qrcode_setting")
public class AddevQrCodeActivity extends BaseDevActivity<AddevActivitySettingDeviceQrBinding, AddevQrCodeViewModel> {
    private final String TAG = "AddevQrCodeAct";
    /**
     * Created in onCreate and closed and cleared in onDestroy, so it lives as long as the QR page
     * is on screen.
     */
    private QrCodeBrightnessController qrBrightnessController;
    /**
     * Requested pixel size passed to QRCodeWriter; the bitmap itself is sized from the returned
     * matrix, not from these fields.
     */
    public int QR_WIDTH = 1080;
    public int QR_HEIGHT = 1080;
    /**
     * Most recent QR bitmap; recycled in releaseGifView when the activity is destroyed.
     */
    private Bitmap mBitmap;
    /**
     * Main-thread handler whose pending callbacks are all dropped in onStop and in
     * finishAndRelease, so nothing queued runs after the page stops or finishes.
     */
    public Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the current success or choice dialog; most show methods return early while it is
     * showing, so only one such dialog is on screen at a time.
     */
    private Dialog comfirmCongraDialog;
    /**
     * Holds the current error tip; while it shows, observeUIHandlerDialog ignores every message
     * except code 9.
     */
    private Dialog showTipDialog;

    @Override
    public AddevQrCodeViewModel initViewModel() {
        // The four extras form the view model key, so a recreated activity for the same add
        // request gets the same model back, while a different request gets a fresh one.
        String stringExtra = getIntent().getStringExtra("requestId");
        String stringExtra2 = getIntent().getStringExtra("token");
        String stringExtra3 = getIntent().getStringExtra("uid");
        boolean booleanExtra = getIntent().getBooleanExtra("is4G", false);
        String modelKey = AddDeviceConnectTracker.viewModelKey(AddevQrCodeViewModel.class.getName(), stringExtra, stringExtra2, stringExtra3, booleanExtra);
        DeviceViewModelFactory instance = DeviceViewModelFactory.getInstance(getApplication());
        // The factory comes from the application, so the model gets application-scoped
        // dependencies rather than this activity.
        return ViewModelProviders.of(this, instance).get(modelKey, AddevQrCodeViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_setting_device_qr;
    }

    @Override
    public int initVariableId() {
        return BR.QrCodeShareInfoVM;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering with ActivityManager lets finishAllActivityAbout close this page later, from
        // the recharge and Alexa paths.
        ActivityManager.getAppManager().addActivity(this);
        // Hardware volume keys adjust the media stream while this page is up, not the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Keeps the screen from sleeping while the device's camera reads the QR code.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window flags and the audio stream are set before super.onCreate; the steps after it use
        // viewModel and binding, so they must run after the base class has created them.
        super.onCreate(savedInstanceState);
        initExtraData();
        initView();
        // The brightness controller is created only after the views exist and is released in
        // onDestroy.
        registerBrightnessObserver();
        checkLocationPermissions();
    }

    private void finishAndRelease() {
        finishAndRelease(false);
    }

    /**
     * The double-click guard drops a repeated tap, so cancel is reported and finish is called at
     * most once per burst. Only the back arrow and system back pass true, so only a user exit
     * reports a cancel.
     */
    private void finishAndRelease(boolean isBtnKeyBack) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        if (isBtnKeyBack) {
            viewModel.reportUserCancel();
        }
        mUiHandler.removeCallbacksAndMessages(null);
        releaseAllPlayerVoice(false);
        finish();
    }

    /**
     * Asks for the location group first, then separately for Wi-Fi state if missing. Both requests
     * can be pending at once; their results arrive in onRequestPermissionsResult under two
     * different request codes.
     */
    private void checkLocationPermissions() {
        LogUtils.dTag(TAG, "checkLocationPermissions");
        requestPermissionGroup(PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL);
        String[] needPermission = new String[]{"android.permission.ACCESS_WIFI_STATE"};
        // From Android Q on, background location is added to the same request as Wi-Fi state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //android Q add permission
            needPermission = new String[]{"android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_BACKGROUND_LOCATION"};
        }

        if (!hasPermissions(needPermission)) {
            ActivityCompat.requestPermissions(this, needPermission, PermissionConstant.CODE_FOR_WIFI_PERMISSION);
        }
    }

    /**
     * 根据本地保存的扫码距离选择初始提示语
     */
    private String getInitialQrTipText() {
        // Uses the distance saved by an earlier cloud reply for this uid. For example, 25 cm gives
        // tip20, 35 cm gives tip30, and 10 cm or no saved record gives the default tip.
        // checkGetDeviceInfoResult later replaces this text when fresh cloud data arrives.
        LocalDeviceData localData = LocalDeviceDataStore.get(this, viewModel.selectUidStr);
        Integer distance;
        if (localData == null) {
            distance = null;
        } else {
            distance = localData.getScanQrcodeDistanceCm();
        }
        if (distance != null && distance >= 30) {
            return getString(R.string.add_qr_tip30);
        }
        if (distance != null && distance >= 20) {
            return getString(R.string.add_qr_tip20);
        }
        return getString(R.string.add_qr_tip);
    }

    private void initExtraData() {
        // When the model already holds connection state (for example after recreation), the extras
        // are not read again, so progress is not overwritten.
        if (viewModel.hasConnectionState()) {
            return;
        }
        viewModel.localInfo = (LocalInfo) getIntent().getSerializableExtra("local");
        viewModel.devName = getIntent().getStringExtra("devName");
        viewModel.addDeviceTempToken = getIntent().getStringExtra("token");
        viewModel.addDeviceRequestId = getIntent().getStringExtra("requestId");
        String tempWifi = getIntent().getStringExtra("ssidStr");
        // An empty or missing SSID extra leaves whatever SSID the model already holds; the key
        // below follows the same rule.
        if (!TextUtils.isEmpty(tempWifi)) {
            viewModel.ssidStr = tempWifi;
        }
        String wifiPwd = getIntent().getStringExtra("key");
        if (!TextUtils.isEmpty(wifiPwd)) {
            viewModel.ssidKey = wifiPwd;
        }
        //是否4G设备
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        //判断是否使用蓝牙
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        //二维码扫描返回的结果
        viewModel.scanResultString = getIntent().getStringExtra("result");
        //设备的uid
        viewModel.selectUidStr = getIntent().getStringExtra("uid");

        //判断是否是中继模式
        viewModel.isRelay4G = getIntent().getBooleanExtra("isRelay4G", false);
        viewModel.localInfo = (LocalInfo) getIntent().getSerializableExtra("local");
        viewModel.addDeviceTempToken = getIntent().getStringExtra("token");
        viewModel.addDeviceRequestId = getIntent().getStringExtra("requestId");

        //从扫一扫二维码带过来的5g
        viewModel.is5gWifiDevice = getIntent().getBooleanExtra("is_wifi_5g", false);
        viewModel.scanDevType = getIntent().getIntExtra("dev_type", -1);

        viewModel.isNeedGotoQRcode = getIntent().getBooleanExtra("apn_need_goto_qrcode_4g", false);//需要跳到二维码页面进行更换4g卡
        // Marks the 4G flow as having no scanned uid when the add mode for the current BLE setting
        // is "app_qr", or when the APN page sent the user here to change the 4G card.
        if (viewModel.is4G && ("app_qr".equals(ReportAliUtil.getInstance().getAddMode(viewModel.isBle)) || viewModel.isNeedGotoQRcode)) {
            viewModel.is4GAndNoScanNoUid = true;
        } else {
            viewModel.is4GAndNoScanNoUid = false;
        }
        // Sound-wave playback starts disabled only for Bluetooth adds that already have a uid.
        // checkGetDeviceInfoResult may change this flag once the cloud replies.
        if (!TextUtils.isEmpty(viewModel.selectUidStr) && viewModel.isBle) {
            viewModel.isNeedViocePlay = false;
        } else {
            viewModel.isNeedViocePlay = true;
        }
        // The model is initialised only after every field above is set, because these calls read
        // those fields.
        viewModel.initDeviceData();
        viewModel.initBleData();
        viewModel.onConnectionPageEntered();

        // The Wi-Fi key is logged only as "***" or empty, never in clear text.
        LogUtils.dTag(TAG, "initExtraData uid:" + viewModel.selectUidStr + ",is4G:" + viewModel.is4G + ",wifiName：" + viewModel.ssidStr + ",wifiKey=" + (TextUtils.isEmpty(wifiPwd) ? "" : "***") + ",TempToken：" + viewModel.addDeviceTempToken + "，RequestId：" + viewModel.addDeviceRequestId + "，isNeedGotoQRcode=" + viewModel.isNeedGotoQRcode);
    }

    private void initView() {
        ((AddevActivitySettingDeviceQrBinding) binding).detailTitle.title.setText(R.string.add_qrconnecting);

        // Animation setup sits in a try block, so a missing resource or a failed cast does not
        // stop the tip text below from being set.
        try {
            ((AddevActivitySettingDeviceQrBinding) binding).addGifView.setGifResource(R.drawable.addev_setting_wifi_qr_light);
            ((AddevActivitySettingDeviceQrBinding) binding).gifView.setVisibility(View.VISIBLE);
            // The named drawable is looked up only in Ucon builds. An id of 0 means it does not
            // exist, and the code falls back to the frame animation.
            int logoRes = 0;
            if (UbiaAppUtils.isUcon()) {
                logoRes = this.getResources().getIdentifier("addev_scan_wifi_qr", "drawable", this.getPackageName());
            }
            if (logoRes != 0) {
                ((AddevActivitySettingDeviceQrBinding) binding).gifView.setBackground(null);
                ((AddevActivitySettingDeviceQrBinding) binding).gifView.setScaleType(ImageView.ScaleType.FIT_XY);

                // Glide plays the GIF into gifView and shows gif_anim until it loads;
                // releaseGifView clears this load for Ucon builds.
                Glide.with(this).asGif().load(logoRes)
                        .placeholder(R.drawable.gif_anim)
                        .into(((AddevActivitySettingDeviceQrBinding) binding).gifView);
            } else {
                ((AddevActivitySettingDeviceQrBinding) binding).gifView.setBackgroundResource(R.drawable.gif_anim);
                // The cast assumes gif_anim is an animation-list drawable; if it is not, the
                // ClassCastException is caught below.
                AnimationDrawable rocketAnimation = (AnimationDrawable) ((AddevActivitySettingDeviceQrBinding) binding).gifView.getBackground();
                rocketAnimation.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((AddevActivitySettingDeviceQrBinding) binding).qrTip.setText(getInitialQrTipText());
        ((AddevActivitySettingDeviceQrBinding) binding).tvConnectWait.setText(getString(R.string.add_adjust_the_screen));

        // The tip colour depends only on the build flavour check, not on the tip text.
        if (UbiaAppUtils.isUcon()) {
            ((AddevActivitySettingDeviceQrBinding) binding).qrTip.setTextColor(getColor(R.color.skin_color_primary_blue_00c2f3));
        } else {
            ((AddevActivitySettingDeviceQrBinding) binding).qrTip.setTextColor(getColor(R.color.qrcode_text_black_99_or_white_cc));
        }
    }

    @Override
    public void initViewObservable() {
        // The dialog observer is registered first, together with the other observers, all tied to
        // this activity's lifecycle.
        observeUIHandlerDialog();

        // A login timeout replaces any error tip that is showing with the timeout dialog, but only
        // while the activity is running.
        viewModel.loginTimeoutDialogData.observe(this, value -> {
            if (!isActivityRunning) {
                return;
            }
            if (showTipDialog != null && showTipDialog.isShowing()) {
                showTipDialog.dismiss();
            }
            DialogUtil.getInstance().showLoginTimeoutDialog(this);

        });
        viewModel.gotoFailInfoPageData.observe(this, value -> {
            gotoFailInfoPage();
        });
        viewModel.showCongratulationsData.observe(this, value -> {
            showAddSuccessDialog();
        });
        // A null value hides the QR view. An empty string goes on to createQRImage, which hides
        // the view and reports the empty result to the model.
        viewModel.createQRImageUrlData.observe(this, s -> {
            if (s != null) {
                createQRImage(s);
            } else {
                ((AddevActivitySettingDeviceQrBinding) binding).fqCodeIv.setVisibility(View.GONE);
            }
        });
        // Cloud replies that arrive while the activity is not running are dropped; they are not
        // queued for later.
        viewModel.mInfoForAddData.observe(this, value -> {
            if (!isActivityRunning) {
                return;
            }
            checkGetDeviceInfoResult(value);
        });

        viewModel.imGroupLiveData.observe(this, value -> {
            if (value != null) {
                if (isActivityRunning) {
                    // The last argument is the inverse of is_submitted_issue, so it is true only
                    // when no issue has been submitted for this device.
                    IMUtil.goToTemporaryChat(AddevQrCodeActivity.this, value.getDevice_uid(), value.getOpenim_group_id(), value.getImTitle(), !value.isIs_submitted_issue());
                }
            }
        });
        // Any reply from getDeviceInfoFromServer, whatever its value, opens the
        // eSIM-works-but-SIM-failed dialog.
        viewModel.getDeviceInfoServerData.observe(this, value -> {
            showComfirmDialogApn();
        });
    }

    private void observeUIHandlerDialog() {
        // Filters messages in order: null, then activity not running, then an error tip already
        // showing (except code 9). Only code 6 is acted on in the switch.
        viewModel.uiHandlerData.observe(this, msg -> {
            if (msg == null) {
                return;
            }
            if (!isActivityRunning) {
                return;
            }
            if (9 != msg.what) {
                if (showTipDialog != null && showTipDialog.isShowing()) {
                    return;
                }
            }
            switch (msg.what) {
                case 6:
                    // The wait dialog is closed before the network-failure tip opens, so the two
                    // are never shown together. Pressing OK reports a network exit and then leaves
                    // to home.
                    dismissWaitDialog();
                    try {
                        String msgstr = getString(R.string.add_device_bind_fail_network);

                        showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddevQrCodeActivity.this, msgstr, getString(R.string.comm_ok), v -> {
                            viewModel.reportNetworkExit();
                            checkGotoMainPage();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        });
    }

    /**
     * 跳转到失败详情或超时页面
     */
    private void gotoFailInfoPage() {
        Intent intent = new Intent();
        // The guide error code picks the target page. Codes that SetupUtil treats as failure codes
        // open the fail-check page; any other code opens the timeout page.
        boolean isInFail = SetupUtil.isUpdateLogCodeInFail(viewModel.uplogErrorCodeGuide);
        if (isInFail) {
            //启动失败详情页面
            intent.setClass(AddevQrCodeActivity.this, AddevResultFailCheckActivity.class);
        } else {
            //启动超时页面
            intent.setClass(AddevQrCodeActivity.this, AddevResultTimeOutActivity.class);
        }


        Bundle bundle = new Bundle();
        // The local info bundle is attached only when present, so the next page sees no "local"
        // extra rather than a null one.
        if (viewModel.localInfo != null) {
            bundle.putSerializable("local", viewModel.localInfo);
            intent.putExtras(bundle);
        }
        if (viewModel.mDevInfo != null) {
            //服务器拒绝返回code
            intent.putExtra("serverrspcode", viewModel.mDevInfo.serverrspcode);
            //报错原因返回code
            intent.putExtra("reasoncode", viewModel.mDevInfo.reasoncode);
            // The device object goes through the AddevConfig singleton rather than the intent. It
            // is set to null when absent, so the next page never reads a device left over from an
            // earlier attempt.
            AddevConfig.get().deviceInfo = viewModel.mDevInfo;
        } else {
            AddevConfig.get().deviceInfo = null;
        }
        intent.putExtra("ErrorCode", viewModel.uplogErrorCodeGuide);
        intent.putExtra("isBle", viewModel.isBle);//是否使用的蓝牙
        intent.putExtra("tempToken", viewModel.addDeviceTempToken);
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("uid", viewModel.selectUidStr);        //设备的uid
        intent.putExtra("ssidStr", viewModel.ssidStr);
        intent.putExtra("key", viewModel.ssidKey);
        // The temp token is sent under both "tempToken" and "token", so readers of either key
        // receive the same value.
        intent.putExtra("token", viewModel.addDeviceTempToken);
        intent.putExtra("requestId", viewModel.addDeviceRequestId);
        // This page always reports a non-relay Wi-Fi/QR attempt; 4G relay is carried separately in
        // isRelay4G.
        intent.putExtra("isRelay", false);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        if (!TextUtils.isEmpty(viewModel.devName)) {
            intent.putExtra("devName", viewModel.devName);
        }

        // The 5G extra is added only when true; readers that default to false see the same result
        // either way.
        if (viewModel.is5gWifiDevice) {
            intent.putExtra("is_wifi_5g", viewModel.is5gWifiDevice);
        }

        LogUtils.iTag(TAG, "---------------------gotoFailInfoPage:" + (viewModel.currDevice == null) + ",is4G=" + viewModel.is4G);
        startActivity(intent);
        // Leaves without a cancel report, since reaching this page is not a user cancel.
        finishAndRelease();
    }

    /**
     * 处理云端返回的设备添加信息
     */
    private void checkGetDeviceInfoResult(UbiaApiType_GetInfoForDeviceAddReplyData.Data value) {
        // Starts from the default tip. Only a cloud reply with a distance of 20 cm or more changes
        // the text.
        String text = getString(R.string.add_qr_tip);
        if (value != null) {
            // Saving the reply lets getInitialQrTipText show the right distance tip the next time
            // this uid is added.
            LocalDeviceDataStore.saveQrDevice(this, viewModel.selectUidStr, value);
            // A blank scan_qr_tip from the cloud keeps the previous hint text.
            if (!TextUtils.isEmpty(value.scan_qr_tip)) {
                viewModel.scanQrTips = value.scan_qr_tip;
            }
            // A missing distance counts as 10 cm. For example, null or 15 gives the default text
            // and the scanning10 sound, 22 gives tip20 with scanning20, and 30 or more gives tip30
            // with scanning30.
            int distance = null != value.scan_qrcode_distance_cm ? value.scan_qrcode_distance_cm : 10;
            if (distance >= 30) {
                text = getString(R.string.add_qr_tip30);
                SoundPoolUtil.getInstance().play(AddevQrCodeActivity.this, SoundPoolUtil.SOUND_add9_dev_scanning30);
            } else if (distance >= 20) {
                text = getString(R.string.add_qr_tip20);
                SoundPoolUtil.getInstance().play(AddevQrCodeActivity.this, SoundPoolUtil.SOUND_add8_dev_scanning20);
            } else {
                SoundPoolUtil.getInstance().play(AddevQrCodeActivity.this, SoundPoolUtil.SOUND_add7_dev_scanning10);
            }
        } else {
            SoundPoolUtil.getInstance().play(AddevQrCodeActivity.this, SoundPoolUtil.SOUND_add7_dev_scanning10);
        }
        ((AddevActivitySettingDeviceQrBinding) binding).qrTip.setText(text);

        // The voice decision is made only for non-Bluetooth adds with a uid longer than six
        // characters. is_no_sound_wave true turns voice off, false turns it on and starts it now,
        // and null turns it on without starting it here.
        if (value != null && !viewModel.isBle && !TextUtils.isEmpty(viewModel.selectUidStr) && viewModel.selectUidStr.length() > 6) {
            if (null != value.is_no_sound_wave) {
                viewModel.isNeedViocePlay = !value.is_no_sound_wave;
                if (viewModel.isNeedViocePlay) {
                    viewModel.startPlayVioce();
                }
            } else {
                viewModel.isNeedViocePlay = true;
            }
            LogUtils.iTag("AddevQrCodeAct", "check GetDeviceInfoResult isBle=false,is_no_sound_wave=" + value.is_no_sound_wave);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void back(View view) {
        finishAndRelease(true);
    }

    @Override
    public void onBackPressed() {
        // System back is treated the same as the title-bar back button: cancel is reported, then
        // the page is released.
        finishAndRelease(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.dTag(TAG, "onRequestPermissionsResult:" + requestCode);
        // An empty result array (an interrupted request) is ignored.
        if (grantResults.length > 0) {
            Map<String, Integer> resultMap = new HashMap<>();
            // Results are keyed by permission name, so lookups below do not depend on the order of
            // the arrays.
            for (int index = 0; index < permissions.length; index++) {
                resultMap.put(permissions[index], grantResults[index]);
            }
            if (requestCode == PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL) {
                try {
                    // Fine location is looked up by name; if it is absent, the null unboxing
                    // throws and the catch swallows it. A toast appears only when the permission
                    // was denied and the system still allows a rationale.
                    if (resultMap.get("android.permission.ACCESS_FINE_LOCATION").intValue() != 0
                            && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
                        getHelper().showMessage(getString(R.string.comm_permission_denied));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PermissionConstant.CODE_FOR_WIFI_PERMISSION) {
                try {
                    if (resultMap.get("android.permission.ACCESS_WIFI_STATE").intValue() != 0) {
                        ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_WIFI_STATE");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping callbacks here means handler work queued while visible never runs after the
        // page is hidden, even if the activity later resumes.
        mUiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The GIF view and bitmap are released only after the base class has done its destroy
        // work.
        releaseGifView();
        unregisterBrightnessObserver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Players are released whenever the page leaves the foreground, so prompts stop when the
        // user switches away.
        SoundPoolUtil.getInstance().releasePlayer();
    }


    private void registerBrightnessObserver() {
        UbiaAppUtils.isUcon();
        // The controller receives this activity twice, once as context and once as the second
        // argument, along with a fixed factor of 0.8F.
        qrBrightnessController = new QrCodeBrightnessController(this, this, 0.8F);
    }


    private void unregisterBrightnessObserver() {
        // Clearing the field after close means a second call does nothing.
        if (qrBrightnessController != null) {
            qrBrightnessController.close();
            qrBrightnessController = null;
        }
    }

    private void releaseGifView() {
        // The recycled check avoids recycling twice if destroy runs again.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        if (((AddevActivitySettingDeviceQrBinding) binding).gifView != null) {
            // Only Ucon builds loaded a GIF through Glide, so only they need the load cleared. The
            // application context is used because the activity is being destroyed.
            if (UbiaAppUtils.isUcon()) {
                Glide.with(this.getApplicationContext()).clear(((AddevActivitySettingDeviceQrBinding) binding).gifView);
            }
            Drawable frontDrawable = ((AddevActivitySettingDeviceQrBinding) binding).gifView.getBackground();
            // Stopping the animation and removing its callback means the drawable no longer drives
            // or references gifView after teardown.
            if (frontDrawable != null && frontDrawable instanceof AnimationDrawable) {
                AnimationDrawable frontAnim = (AnimationDrawable) frontDrawable;
                frontAnim.stop();
                frontAnim.setCallback(null);
            }
            ((AddevActivitySettingDeviceQrBinding) binding).gifView.setBackground(null);
        }
        if (((AddevActivitySettingDeviceQrBinding) binding).addGifView != null) {
            ((AddevActivitySettingDeviceQrBinding) binding).addGifView.clearAnimation();
        }
    }

    /**
     * @param imagUrl 要生成二维码图片的内容
     */
    public void createQRImage(String imagUrl) {
        try {
            LogUtils.dTag(TAG, "Start createQRImage，url=" + imagUrl + ",isOnActive=" + isOnActive + ",isActivityRunning=" + isActivityRunning);
            // When the activity is not running, the QR view is hidden and nothing is reported to
            // the model.
            if (!isActivityRunning) {
                ((AddevActivitySettingDeviceQrBinding) binding).fqCodeIv.setVisibility(View.GONE);
                return;
            }
            if (TextUtils.isEmpty(imagUrl)) {
                ((AddevActivitySettingDeviceQrBinding) binding).fqCodeIv.setVisibility(View.GONE);
                // An empty string is reported as generated with empty content, not as a failure.
                viewModel.onQrCodeGenerated("");
                return;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // UTF-8 lets non-ASCII content encode correctly. A margin of 0 removes the quiet zone,
            // so the code fills the whole image.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置字符集编码类型

            hints.put(EncodeHintType.MARGIN, 0);
            // 二维码图片数据构造
            QRCodeWriter writer = new QRCodeWriter();
            // QRCodeWriter scales the modules to the requested size, so the matrix size is read
            // back below rather than assumed.
            BitMatrix bitMatrix = writer.encode(imagUrl, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT,
                    hints);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();

            LogUtils.dTag(TAG, " createQRImage，,width=" + width + "-" + height + ",QR_WIDTH=" + QR_WIDTH + "-" + QR_HEIGHT);
            // One ARGB int per pixel. At 1080 by 1080 this is 1,166,400 entries, about 4.7 MB in
            // the ARGB_8888 bitmap, which is why OutOfMemoryError is caught.
            int[] pixels = new int[width * height];
            //遍历bitMatrix对象生成像素数组
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Row-major indexing: for example, x=5 and y=2 at width 1080 goes to index
                        // 2*1080+5 = 2165. Set modules are opaque black and empty ones opaque
                        // white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            ((AddevActivitySettingDeviceQrBinding) binding).fqCodeIv.setImageBitmap(mBitmap);
            ((AddevActivitySettingDeviceQrBinding) binding).fqCodeIv.setVisibility(View.VISIBLE);
            // The model is told about success only after the bitmap is on screen, and it receives
            // the exact content that was drawn.
            viewModel.onQrCodeGenerated(imagUrl);
        } catch (WriterException e) {
            e.printStackTrace();
            // Both an encoding error and running out of memory go to the same failure callback,
            // and the view keeps its previous state.
            viewModel.onQrCodeGenerationFailed();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            viewModel.onQrCodeGenerationFailed();
        }
    }

    private void showAddSuccessDialog() {
        // Without a connected device there is nothing to describe, so no dialog and no sound.
        if (null == viewModel.currDevice) {
            return;
        }
        LogUtils.dTag(TAG, "showAddSuccessDialog：alexa_service =" + viewModel.alexa_service + ",alexa_is_bound=" + viewModel.alexa_is_bound + ",bird=" + viewModel.currDevice.deviceInfo.bird + ",long_power=" + viewModel.currDevice.deviceInfo.long_power + "，animal=" + viewModel.currDevice.deviceInfo.animal);
        String successTip;
        // Devices with long_power equal to 1 get the short success text; all others get the full
        // text.
        if (viewModel.currDevice.deviceInfo.long_power == 1) {
            successTip = getString(R.string.add_device_success_simple);
        } else {
            successTip = getString(R.string.add_device_success);
        }

        //添加设备成功播放语音
        if (viewModel.currDevice.deviceInfo.long_power == 1 || viewModel.isRelay4G) {
            SoundPoolUtil.getInstance().play(this.getApplication(), SoundPoolUtil.SOUND_add29_success_add);
        } else {
            SoundPoolUtil.getInstance().play(this.getApplication(), SoundPoolUtil.SOUND_add10_success_fully_charged);
        }

        LogUtils.dTag(TAG, "showAddSuccessDialog sim_slot_id =" + viewModel.currDevice.deviceInfo.sim_slot_id + ",sim_error_code=" + viewModel.currDevice.deviceInfo.sim_error_code + "，no_usim=" + viewModel.currDevice.deviceInfo.no_usim + ",isSendFreeTrialOk=" + viewModel.isSendFreeTrialOk + ",using_card_is_esim=" + viewModel.currDevice.deviceInfo.using_card_is_esim
                + ",isRelay4G=" + viewModel.isRelay4G + ",user_error_code=" + viewModel.currDevice.deviceInfo.user_error_code + ",isNeedTipUsageRegion=" + viewModel.isNeedTipUsageRegion);
        //使用地区不一致的提示界面
        if (viewModel.isNeedTipUsageRegion && !TextUtils.isEmpty(viewModel.currDevice.deviceInfo.usage_region_error_tip)) {
            showSuccessRegionDiffDialog(successTip);
            return;
        }
        // For 4G devices currently on eSIM, the user may be offered a switch to their own SIM. The
        // relay variant differs only in its title.
        if (viewModel.is4G && viewModel.currDevice.deviceInfo.using_card_is_esim) {
            //是4g设备需要根据用户卡的状态显示不同的添加成功提醒
            //蓝牙跟wifi版判断卡槽不同
            if (viewModel.isBle && viewModel.currDevice.bleType == Device.BLE_TYPE_GATT) {
                int errorCode = viewModel.currDevice.deviceInfo.sim_error_code;
                int userErrorCode = viewModel.currDevice.deviceInfo.user_error_code;
                if (userErrorCode != 13 && !viewModel.is4GSimCardStatusOk(userErrorCode)) {
                    //提示是否切换到SIM卡
                    if (viewModel.isRelay4G) {
                        showComfirmRelayEsimDialog();
                    } else {
                        showComfirmDialogApnSwitch();
                    }
                    return;
                }
            } else {
                int noUsim = viewModel.currDevice.deviceInfo.no_usim;
                if (noUsim != 1) {
                    //提示是否切换到SIM卡
                    if (viewModel.isRelay4G) {
                        showComfirmRelayEsimDialog();
                    } else {
                        showComfirmDialogApnSwitch();
                    }
                    return;
                }
            }
        }
        // When a 4G plan must be bought and prompt text exists, that text is appended and the
        // recharge dialog replaces the normal congratulation.
        if (viewModel.is4G && viewModel.isNeedBuyFourPlanPackage && !TextUtils.isEmpty(viewModel.buyFourPlanPromptText)) {
            if (viewModel.currDevice.deviceInfo.long_power == 1) {
                successTip = successTip + "\n" + viewModel.buyFourPlanPromptText;
            } else {
                successTip = successTip + "\n" + viewModel.buyFourPlanPromptText;
            }
            showComfirmNeedRechargePlanDialog(successTip);
            return;
        }
        // A successful cloud free trial appends a trial note after a blank line; animal equal to 2
        // picks the animal wording, and anything else picks the bird wording.
        if (viewModel.isSendFreeTrialOk) {
            //如果包含云服务试用成功提醒的话，需要在提醒语句后再添加试用成功内容
            if (viewModel.currDevice.deviceInfo.animal == 2) {
                successTip = successTip + "\n\n" + getString(R.string.comm_prepaid_animal_active_cloud_tip);
            } else {
                successTip = successTip + "\n\n" + getString(R.string.comm_prepaid_brid_active_cloud_tip);
            }
        }
        //亚马逊需要判断是否需要绑定账号提醒 需要判断alexa_service
        if (viewModel.alexa_service == 1 && viewModel.alexa_is_bound == 0) {
            showComfirmDialogNeedPayAlexa(successTip);
        } else {
            showComfirmCongratulationDialog(successTip);
        }
    }

    /**
     * 需要购买四元组提示
     */
    private void showComfirmNeedRechargePlanDialog(String str) {
        // Unlike the other success dialogs, this one dismisses any open dialogs and takes their
        // place instead of returning early.
        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }
        if (comfirmCongraDialog != null && comfirmCongraDialog.isShowing()) {
            comfirmCongraDialog.dismiss();
        }
        comfirmCongraDialog = DialogUtil.getInstance().showCommTipDialog(this, getString(R.string.comm_congratulations), str, getString(R.string.comm_ok), getString(R.string.comm_setting_4g_recharge), v -> {
            checkGotoMainPage();
        }, v -> {
            // When iccid is empty, mainiccid is used if it is non-empty; otherwise the empty iccid
            // is passed on.
            String iccid = viewModel.currDevice.deviceInfo.iccid;
            if (TextUtils.isEmpty(iccid) && !TextUtils.isEmpty(viewModel.currDevice.deviceInfo.mainiccid)) {   //usim
                iccid = viewModel.currDevice.deviceInfo.mainiccid;
            }
            if (viewModel.isBle) {
                viewModel.releaseBleTask();
            }
            SoundPoolUtil.getInstance().releasePlayer();
            // Closes every activity except home and this one, then finishes this page last, after
            // navigation has been started.
            ActivityManager.getAppManager().finishAllActivityAbout(HomeConstant.ACTIVITY_FULL_NAME_HOME, AddevQrCodeActivity.class.getName());
            //goTo Recharge Four plan
            ARouter.getInstance().build("/pay/main/data_plan")
                    .withString("uid", viewModel.currDevice.getUid())
                    .withString("iccid", iccid)
                    .withString("name", viewModel.currDevice.deviceInfo.nickName)
                    .withInt("PAY_TYPE", 1)   //购买流量
                    .withBoolean("need_to_load_device_info", true)   //需要重新刷新设备列表
                    .navigation();
            finish();
        });
    }

    /**
     * 跳转到APN设置里
     */
    public void gotoAPNPage(boolean isEsim, boolean isEsimOrEsim) {
        // Non-4G devices have no APN or SIM settings, so the call does nothing and the page stays
        // open.
        if (!viewModel.is4G) {
            return;
        }
        LogUtils.iTag(TAG, "goto APNPage,isHighSettingPage=" + isEsimOrEsim + ",viewModel.selectUidStr=" + viewModel.selectUidStr + ",devPassword=" + (TextUtils.isEmpty(viewModel.devAddSuccessPassword) ? "" : "***"));
        // True opens the SIM-switch settings after the model releases its connection; false opens
        // ApnInfoActivity with the eSIM flag. Both callers in this class pass true for both
        // arguments.
        if (isEsimOrEsim) {
            //进入高级设置页里的sim卡切换
            viewModel.releaseConnectionForSimSettings();
            ARouter.getInstance()
                    .build("/settings/switch_sim")
                    .withString("uid", viewModel.selectUidStr)
                    .withBoolean("is4G", viewModel.is4G)
                    .withBoolean("isBle", viewModel.isBle)
                    .withBoolean("isEsimCard", isEsim)
                    .withBoolean("defence_new_add", true)
                    .withString("devpwd", viewModel.devAddSuccessPassword)
                    .navigation();
        } else {
            //通过apn设置页面,指定使用sim卡
            Intent intent = new Intent();
            intent.setClass(AddevQrCodeActivity.this, ApnInfoActivity.class);
            if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
                intent.putExtra("uid", viewModel.selectUidStr);
            }
            intent.putExtra("is4G", viewModel.is4G);        // 是否4G设备
            intent.putExtra("isBle", viewModel.isBle);
            intent.putExtra("isEsimCard", isEsim);
            startActivity(intent);
        }

        // Playback is released before finishing, whichever page was opened.
        SoundPoolUtil.getInstance().releasePlayer();
        finish();
    }

    /**
     * 跳转到主页
     */
    private void checkGotoMainPage() {
        // The exit is reported before the BLE task and players are released and before gotoMain
        // runs.
        viewModel.reportHomeExit();
        if (viewModel.isBle) {
            viewModel.releaseBleTask();
        }
        SoundPoolUtil.getInstance().releasePlayer();
        gotoMain();
    }

    /**
     * 用户卡失败但esim卡可用的提醒界面
     */
    private void showComfirmDialogApn() {
        if (comfirmCongraDialog != null && comfirmCongraDialog.isShowing()) {
            comfirmCongraDialog.dismiss();
        }
        // Reached from getDeviceInfoServerData, after a SIM-switch dialog asked the server for
        // fresh device info. OK goes home; the second button opens the SIM-switch settings.
        comfirmCongraDialog = DialogUtil.getInstance().showCommTipDialog(AddevQrCodeActivity.this, getString(R.string.comm_congratulations), getString(R.string.add_device_the_user_card_fail_but_esim_ok), getString(R.string.comm_ok), getString(R.string.add_retry_your_sim), v -> {
            comfirmCongraDialog.dismiss();
            checkGotoMainPage();
        }, v -> {
            comfirmCongraDialog.dismiss();
            gotoAPNPage(true, true);
        });
    }

    private void showComfirmDialogApnSwitch() {
        // Returns while another success dialog is up, so repeated success signals do not stack
        // dialogs.
        if (comfirmCongraDialog != null && comfirmCongraDialog.isShowing()) {
            return;
        }
        // The title is the relay-connected text for 4G relays, otherwise the short or full success
        // text depending on long_power.
        String title = viewModel.isRelay4G ? getString(R.string.add_relay_device_is_connected) : (viewModel.currDevice.deviceInfo.long_power == 1 ? getString(R.string.add_device_success_simple) : getString(R.string.add_device_success));
        comfirmCongraDialog = SetupDialogUtil.showAddSuccessTipDialog(AddevQrCodeActivity.this, getString(R.string.comm_congratulations), title, getString(R.string.add_current_network_built_in_esim), getString(R.string.add_you_can_switch_to_a_sim_card_by_going_to), null, getString(R.string.add_to_go_to_setup), getString(R.string.comm_ok), v -> {
            comfirmCongraDialog.dismiss();
            //视具体情况去使用esim卡或者切换到sim卡
            if (viewModel.selectUidStr.length() > 6) {
                //重新获取设备信息
                viewModel.getDeviceInfoFromServer();
            } else {
                //蓝牙的无uid设备
                if (viewModel.isBle && viewModel.currDevice.bleType == Device.BLE_TYPE_GATT) {
                    viewModel.setDeviceNoSleep();
                }
                gotoAPNPage(true, true);
            }
        }, v -> {
            comfirmCongraDialog.dismiss();
            checkGotoMainPage();
        });
    }

    /**
     * 弹窗提示是否切换sim卡
     */
    private void showComfirmRelayEsimDialog() {
        if (comfirmCongraDialog != null && comfirmCongraDialog.isShowing()) {
            return;
        }
        // The same flow as showComfirmDialogApnSwitch, but the title is always the relay-connected
        // text.
        comfirmCongraDialog = SetupDialogUtil.showAddSuccessTipDialog(AddevQrCodeActivity.this, getString(R.string.comm_congratulations), getString(R.string.add_relay_device_is_connected), getString(R.string.add_current_network_built_in_esim), getString(R.string.add_you_can_switch_to_a_sim_card_by_going_to), null, getString(R.string.add_to_go_to_setup), getString(R.string.comm_ok), v -> {
            comfirmCongraDialog.dismiss();
            //视具体情况去使用esim卡或者切换到sim卡
            if (viewModel.selectUidStr.length() > 6) {
                //重新获取设备信息
                viewModel.getDeviceInfoFromServer();
            } else {
                //蓝牙的无uid设备
                if (viewModel.isBle && viewModel.currDevice.bleType == Device.BLE_TYPE_GATT) {
                    viewModel.setDeviceNoSleep();
                }
                gotoAPNPage(true, true);
            }
        }, v -> {
            comfirmCongraDialog.dismiss();
            checkGotoMainPage();
        });
    }

    /**
     * 添加成功的提醒界面
     */
    private void showComfirmCongratulationDialog(String tipmsg) {
        if (comfirmCongraDialog != null && comfirmCongraDialog.isShowing()) {
            return;
        }
        // The only button dismisses the dialog and leaves to the home page.
        comfirmCongraDialog = DialogUtil.getInstance().showCommTipDialog(AddevQrCodeActivity.this, getString(R.string.comm_congratulations), tipmsg, null, getString(R.string.comm_ok), null, v -> {
            comfirmCongraDialog.dismiss();
            checkGotoMainPage();
        });
    }

    /**
     * 添加成功后提示是否绑定Alexa账号
     */
    private void showComfirmDialogNeedPayAlexa(String str) {
        // An error tip is dismissed first; an existing success dialog, however, keeps priority and
        // this call returns.
        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }
        if (comfirmCongraDialog != null && comfirmCongraDialog.isShowing()) {
            return;
        }
        comfirmCongraDialog = SetupDialogUtil.showAddSuccessTipDialog(AddevQrCodeActivity.this, getString(R.string.comm_congratulations), str, getString(R.string.comm_whether_link_alexa), null, null, getString(R.string.main_remind_me_later), getString(R.string.setting_alexa_account_link), v -> {
            checkGotoMainPage();
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    @Override
                    public void run() {
                        //需要通知登录并且绑定
                        AlexaUtil alexaUtil = new AlexaUtil();
                        // The Alexa login runs on a background thread using the stored user name
                        // and password from the helper config. The Alexa hand-off happens only
                        // when a code comes back.
                        String alexaCodeStr = alexaUtil.loginByPost(getHelper().getConfig("USER_NAME"), getHelper().getConfig("USER_PASSWORD"), "uboxpro");
                        if (alexaCodeStr != null) {
                            Util alexaServiceUtil = new Util();
                            alexaServiceUtil.toAlexaService(AddevQrCodeActivity.this, alexaUtil.doesAlexaAppSupportAppToApp(AddevQrCodeActivity.this), alexaCodeStr);
                        }
                        dismissDialog();
                        // BLE and player release, and closing every activity except home, are
                        // posted back to the main thread.
                        new Handler(getMainLooper()).post(() -> {
                            if (viewModel.isBle) {
                                viewModel.releaseBleTask();
                            }
                            SoundPoolUtil.getInstance().releasePlayer();
                            ActivityManager.getAppManager().finishAllActivityAbout(HomeConstant.ACTIVITY_FULL_NAME_HOME);
                        });
                        super.run();
                    }

                }.start();
                // The wait dialog is shown right after the thread starts, while the login is still
                // in progress.
                showWaitDialog();
            }
        });
    }


    private void showSuccessRegionDiffDialog(String str) {
        if (comfirmCongraDialog != null && comfirmCongraDialog.isShowing()) {
            return;
        }
        String mUsageRegionErrorMessage = viewModel.currDevice.deviceInfo.usage_region_error_tip;
        // An empty region tip falls back to a fixed English sentence.
        if (TextUtils.isEmpty(mUsageRegionErrorMessage)) {
            mUsageRegionErrorMessage = "it is not recommended for use in your current country or region.";
        }
        comfirmCongraDialog = SetupDialogUtil.showAddSuccessRegionDiffDialog(AddevQrCodeActivity.this, getString(R.string.comm_congratulations), str, mUsageRegionErrorMessage, null, getString(R.string.comm_ok), null, v -> {
            comfirmCongraDialog.dismiss();
            checkGotoMainPage();
        });
    }

    private void showTipDialogErrMsg(String str) {
        // While an error tip is showing, a new one is not created; its OK button leaves to the
        // home page.
        if (showTipDialog != null && showTipDialog.isShowing()) {
            return;
        }
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddevQrCodeActivity.this, str, getString(R.string.comm_ok), v -> {
            showTipDialog.dismiss();
            checkGotoMainPage();
        });
    }
}
