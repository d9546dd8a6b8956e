/*
 * Shows a QR code for a device to scan during relay device setup, with the view model supplying
 * the payload and reporting every outcome. onCreate copies the launching intent's setup parameters
 * into the view model, starts the animations and the brightness controller, and asks for location
 * and Wi‑Fi permissions. After that the view model drives the screen through LiveData: a URL to
 * encode, tip text, error and timeout messages, numbered UI messages, and success or failure
 * events. Most dialog paths share showTipDialog and check it before showing, so a tip already on
 * screen blocks a new one. The screen is left through checkGotoMainPage (home), gotoFailInfoPage
 * (result page) or doBackFinish (cancel), and each of these releases the sound player.
 */
package cn.sylato.device.ui.relay;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.result.AddevResultFailCheckActivity;
import cn.sylato.device.ui.result.AddevResultTimeOutActivity;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.QrCodeBrightnessController;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.Device;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.eldania.uboxpro.databinding.AddevActivityRelayQrBinding;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Relay二维码页面
 */
@Route(path = "/device/relay/qrcode")
public class AddevRelayQrCodeActivity extends BaseDevActivity<AddevActivityRelayQrBinding, AddevRelayQrCodeViewModel>  {

    private final String TAG = "RelayQrCodeAct";
    /**
     * Pixel size of the generated QR bitmap, used for the matrix, the pixel array and the bitmap
     * alike; at 1080×1080 the int array holds 1,166,400 entries and the ARGB_8888 bitmap takes
     * 4,665,600 bytes.
     */
    public int QR_WIDTH = 1080;
    public int QR_HEIGHT = 1080;
    /**
     * Holds the most recent QR image; each successful createQRImage replaces it.
     */
    private Bitmap mBitmap;

    /**
     * Kept apart from showTipDialog so the success dialog is not blocked by an open tip;
     * showCongratulations dismisses any earlier one before showing a new one.
     */
    private Dialog comfirmCongraDialog;
    /**
     * Shared by most tip and error dialogs; callers check isShowing() on it before creating
     * another, and the newest dialog is stored back here.
     */
    private Dialog showTipDialog;
    /**
     * Runs the delayed scanning sound posted in onResume; pending posts are cleared in onPause and
     * onDestroy.
     */
    private Handler mPlayHandler =new Handler(Looper.getMainLooper());
    /**
     * Created in registerBrightnessObserver during onCreate, then closed and set to null in
     * unregisterBrightnessObserver from onDestroy.
     */
    private QrCodeBrightnessController qrBrightnessController;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_relay_qr;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public AddevRelayQrCodeViewModel initViewModel() {
        // The view model comes from the shared device factory and is scoped to this activity, so
        // it outlives configuration changes.
        return ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication()))
                .get(AddevRelayQrCodeViewModel.class);
    }

    @Override
    public void initViewObservable() {

        // Registered first; it handles the numbered Message codes the view model posts.
        observeUIHandlerDialog();

        // Any non-null value triggers the timeout dialog; setupTimeOutDialog itself returns early
        // if a tip is already showing.
        viewModel.showTimeOutDialogData.observe(this,state ->{
            if(state != null){
                if(isActivityRunning) {
                    setupTimeOutDialog();
                }
            }
        });

        // No null check here; the open tip dialog is dismissed first so the login timeout dialog
        // is not stacked over it.
        viewModel.loginTimeoutDialogData.observe(this,state ->{
                if(isActivityRunning) {
                    if(showTipDialog != null && showTipDialog.isShowing()){
                        showTipDialog.dismiss();
                    }
                    DialogUtil.getInstance().showLoginTimeoutDialog(this);
                }
        });

        // Unlike the other observers, this one navigates without checking isActivityRunning; a
        // null or empty title simply leaves the "title" extra out.
        viewModel.gotoFailInfoPageData.observe(this,msg ->{
            gotoFailInfoPage(msg);
        });

        viewModel.showMsgTipData.observe(this, msg -> {
            if(msg != null) {
                if(isActivityRunning) {
                    showTipDialogErrMsg(msg);
                }
            }
        });
        // The posted value is ignored; any emission shows the success dialog.
        viewModel.showCongratulationsData.observe(this, msg -> {
                if(isActivityRunning) {
                    showAddSuccess();
                }
        });

        // Null is filtered out here, and createQRImage handles the empty string itself.
        viewModel.createQRImageUrlData.observe(this, url -> {
            if(url != null) {
                createQRImage(url);
            }
        });

        viewModel.mInfoForAddData.observe(this, data -> {
            if(isActivityRunning) {
                // An empty tip leaves the layout's own text in place; a non-empty one is also kept
                // on the view model as scanQrTips.
                if (!TextUtils.isEmpty(data.scan_qr_tip)) {
                    String text = data.scan_qr_tip;
                    viewModel.scanQrTips = text;
                    binding.qrTip.setText(text);
                }
            }
        });

        //im service
        viewModel.imGroupLiveData.observe(this,data ->{
            if(data != null){
                if(isActivityRunning) {
                    // The last argument is the negation of isIs_submitted_issue(), so it is true
                    // when no issue has been submitted yet.
                    IMUtil.goToTemporaryChat(AddevRelayQrCodeActivity.this, data.getDevice_uid(), data.getOpenim_group_id(), data.getImTitle(), !data.isIs_submitted_issue());
                }
            }
        });

        viewModel.showErrorMsgDialogData.observe(this, strMsg -> {
            if (strMsg != null) {
                if(isActivityRunning) {
                    if(showTipDialog == null || !showTipDialog.isShowing()) {
                        // The button leaves for the home page, so this error ends the setup flow.
                        showTipDialog = DialogUtil.getInstance().showCommTipDialog(this, strMsg, getString(R.string.add_back_to_home_page), v -> {
                            checkGotoMainPage();
                        });
                    }
                }
            }
        });

        viewModel.showBleTipData.observe(this, strMsg -> {
            if (strMsg != null) {
                if(isActivityRunning) {
                        if(showTipDialog == null || !showTipDialog.isShowing()){
                            // No click handler is passed, so unlike the error dialog above, this
                            // tip starts no exit from the page.
                            showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddevRelayQrCodeActivity.this, strMsg, getString(R.string.comm_ok), null);
                        }
                }
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void initData() {
        super.initData();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered with the app-wide activity list before super.onCreate runs.
        ActivityManager.getAppManager().addActivity(this);
        // FLAG_KEEP_SCREEN_ON keeps the display awake so the device camera can keep scanning the QR
        // code. It is set before super.onCreate so it is in place before the content view is
        // inflated.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // The view model gets its intent inputs and runs initConnectData before the view,
        // brightness and permission steps that follow.
        initExtraData();
        initView();
        registerBrightnessObserver();
        // Permission requests come last; their results arrive in onRequestPermissionsResult.
        checkLocationPermissions();
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermissions() {
        LogUtils.dTag(TAG,"checkLocationPermissions");
            // The location result comes back under CODE_FOR_LOCATION_PERMISSION_ALL, which
            // onRequestPermissionsResult checks for a fine location denial.
            requestPermissionGroup(PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL);


        String[] wifiPermission;
        // Android10以上额外申请后台定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wifiPermission = new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        } else {
            wifiPermission = new String[]{Manifest.permission.ACCESS_WIFI_STATE};
        }

        // The Wi‑Fi request is made only when hasPermissions reports the set as not held, and its
        // result comes back under CODE_FOR_WIFI_PERMISSION.
        if (!hasPermissions(wifiPermission)) {
            int wifiCameraRequestCode = PermissionConstant.CODE_FOR_WIFI_PERMISSION;
            ActivityCompat.requestPermissions(this, wifiPermission, wifiCameraRequestCode);
        }
    }

    private void initView(){
        binding.detailTitle.title.setText(R.string.add_qrconnecting);
        // Both animations sit in a try, so a resource or cast failure is logged and the page still
        // opens without them.
        try {

            binding.addGifView.setGifResource(R.drawable.addev_setting_wifi_qr_light);
            binding.gifView.setVisibility(View.VISIBLE);
            binding.gifView.setBackgroundResource(R.drawable.gif_anim);
            // The cast needs gif_anim to be an animation-list drawable; any other type throws
            // ClassCastException, which the catch logs.
            AnimationDrawable ad=(AnimationDrawable)binding.gifView.getBackground();
            ad.start();

        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    private void observeUIHandlerDialog(){
        // Null messages are ignored, and while a tip dialog is showing the message is dropped, not
        // queued.
        viewModel.uiHandlerData.observe(this,msg ->{
            if (msg == null) {
                return;
            }
            if (isActivityRunning) {
                if (showTipDialog != null && showTipDialog.isShowing()) {
                    return;
                }
                // Codes with no case below have no effect.
                int idx = msg.what;
                // message codes sent by the view model
                switch (idx) {
                    // Code 9 goes home at once, with no dialog; the other codes show a tip whose
                    // button leads home.
                    case 9:
                        checkGotoMainPage();
                        break;
                    case 2:
                        showTipDialog =  DialogUtil.getInstance().showCommTipDialog(this,getString(R.string.add_4g_noreset),getString(R.string.add_back_to_home_page),(v)->{
                            checkGotoMainPage();
                        });
                        break;
                    case 11:
                        dismissWaitDialog();
                        // The %s placeholder is filled by plain text replacement, not by
                        // String.format.
                        showTipDialog = DialogUtil.getInstance().showCommTipDialog(this, getString(R.string.add_pro_is_not_fully_campatible).replace("%s","UBoxPro"),getString(R.string.comm_ok),(v)->{
                            checkGotoMainPage();
                        });
                        break;
                    case 4:
                        showTipDialog = DialogUtil.getInstance().showCommTipDialog(this,getString(R.string.add_device_setup_family_err),getString(R.string.comm_ok),(v)->{
                            checkGotoMainPage();
                        });
                        break;
                    case 5:
                        dismissWaitDialog();
                        // arg1 carries the error code and is appended after a colon; for example,
                        // arg1 = -3 yields "<bind fail text>:-3".
                        int errorCode = msg.arg1;
                        showTipDialog =  DialogUtil.getInstance().showCommTipDialog(this, getString(R.string.add_device_bind_fail_retry) + ":" + errorCode,getString(R.string.comm_ok),(v)->{
                            checkGotoMainPage();
                        });
                        break;
                    case 6:
                        dismissWaitDialog();
                        try {
                            showTipDialog =  DialogUtil.getInstance().showCommTipDialog(this, getString(R.string.add_device_bind_fail_network),getString(R.string.comm_ok),(v)->{
                                // Reports the network exit before checkGotoMainPage, which also
                                // reports a home exit, so both reports are sent.
                                viewModel.reportNetworkExit();
                                checkGotoMainPage();
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 7:
                        dismissWaitDialog();
                        showTipDialog =  DialogUtil.getInstance().showCommTipDialog(this, getString(R.string.add_device_bind_fail_service),getString(R.string.comm_ok),(v)->{
                            checkGotoMainPage();
                        });
                        break;
                }
            }
        });
    }

    /**
     * The cancel exit reports user cancel and finishes; unlike checkGotoMainPage, it neither
     * releases the BLE task nor opens the home page.
     */
    private void doBackFinish(){
        viewModel.reportUserCancel();
        SoundPoolUtil.getInstance().releasePlayer();
        finish();
    }
    /**
     * A missing string extra becomes null, a missing boolean becomes false, and a missing dev_type
     * becomes -1.
     */
    private void initExtraData() {
        viewModel.localInfo = (LocalInfo) getIntent().getSerializableExtra("local");
        viewModel.devName = getIntent().getStringExtra("devName");
        viewModel.addDeviceTempToken = getIntent().getStringExtra("token");
        viewModel.addDeviceRequestId = getIntent().getStringExtra("requestId");
        viewModel.ssidName = getIntent().getStringExtra("ssidStr");
        viewModel.wifiKey = getIntent().getStringExtra("key");
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.cameraUid = getIntent().getStringExtra("uid");
        viewModel.scanDevType = getIntent().getIntExtra("dev_type",-1);
        viewModel.isRelay = getIntent().getBooleanExtra("isRelay",false);
        viewModel.routerUid= getIntent().getStringExtra("router_uid");
        viewModel.isRelayCamera = getIntent().getBooleanExtra("isRelayCamera",false);
        // Called only after every field above has been set, so connection setup sees the full
        // intent data.
        viewModel.initConnectData();
        LogUtils.dTag(TAG,"initExtraData uid:"+viewModel.cameraUid+",RouterUid:"+viewModel.routerUid+",ssid："+viewModel.ssidName+",TempToken："+viewModel.addDeviceTempToken+"，RequestId："+viewModel.addDeviceRequestId);
    }

    private void registerBrightnessObserver() {
        UbiaAppUtils.isUcon();
        qrBrightnessController = new QrCodeBrightnessController(this, this, 0.8f);
    }

    private void unregisterBrightnessObserver() {
        // The null check and the reset let a repeated call pass without closing the controller
        // twice.
        if (null != qrBrightnessController) {
            qrBrightnessController.close();
            qrBrightnessController = null;
        }
    }

    @Override
    public void back(View view) {
        // Ignores rapid repeat taps, so the cancel is reported and finish() is called once.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        doBackFinish();
    }

    /**
     * 生成二维码并显示二维码
     */
    public void createQRImage(String url) {
        try {
            LogUtils.dTag(TAG,"Start createQRImage，url："+url+",isOnActive="+isOnActive +",isActivityRunning="+isActivityRunning);
            // With an empty payload no encoding is tried: the image view is hidden and the view
            // model is told the generation failed.
            if (url == null || "".equals(url) || url.length() < 1) {
                binding.fqCodeIv.setVisibility(View.GONE);
                viewModel.onQrGenerateFailed();
                return;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
            // A margin of 0 drops ZXing's quiet-zone border, so the modules fill the whole
            // 1080-pixel square.
            hst.put(EncodeHintType.MARGIN, 0); // 设置边距

            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT, hst);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Pixels are stored row by row at index y*width + x; for example, x=5, y=2 lands at
            // 2*1080+5 = 2165. Set modules become opaque black and the rest opaque white.
            for (int y = 0; y < QR_WIDTH; y++) {
                for (int x = 0; x < QR_HEIGHT; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }

                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            mBitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            // The stride equals the width, so each row of the array maps to one bitmap row with no
            // padding.
            mBitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            // 显示到一个ImageView上面
            binding.fqCodeIv.setImageBitmap(mBitmap);
            binding.fqCodeIv.setVisibility(View.VISIBLE);
            // The view model learns of success only after the bitmap is shown.
            viewModel.onQrGenerated(url);
        } catch (WriterException | RuntimeException e) {
            viewModel.onQrGenerateFailed();
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same cancel exit as the title-bar back button before the event
        // passes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBackFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void gotoFailInfoPage(String title){
        Intent intent = new Intent();
        // The error code chooses the target: codes accepted by isUpdateLogCodeInFail open the
        // fail-check page, and all others open the timeout page.
        if(SetupUtil.isUpdateLogCodeInFail(viewModel.uplogErrorCode)){
            intent.setClass(this, AddevResultFailCheckActivity.class);
        }else{
            intent.setClass(this, AddevResultTimeOutActivity.class);
        }
        intent.putExtra("ErrorCode", viewModel.uplogErrorCode);
        DeviceInfo deviceInfo = viewModel.mDevInfo;
        // Server response and reason codes are added only when device info exists.
        if(deviceInfo != null) {
            intent.putExtra("serverrspcode", deviceInfo.serverrspcode);
            intent.putExtra("reasoncode", viewModel.mDevInfo.reasoncode);
        }
        if(!TextUtils.isEmpty(title)){
            intent.putExtra("title",title);
        }
        intent.putExtra("isBle", viewModel.isBle);
        // The temp token goes out under both "tempToken" and "token", so either key on the result
        // page can read it.
        intent.putExtra("tempToken",viewModel.addDeviceTempToken);
        // is4G is sent as false no matter what viewModel.is4G holds.
        intent.putExtra("is4G",false);
        intent.putExtra("uid",viewModel.cameraUid);
        if (!TextUtils.isEmpty(viewModel.ssidName)) {
            intent.putExtra("ssidStr", viewModel.ssidName);
        }
        if (!TextUtils.isEmpty(viewModel.wifiKey)) {
            intent.putExtra("key", viewModel.wifiKey);
        }
        intent.putExtra("token",viewModel.addDeviceTempToken);
        intent.putExtra("requestId",viewModel.addDeviceRequestId);
        intent.putExtra("isRelay",viewModel.isRelay);
        intent.putExtra("isRelayCamera",viewModel.isRelayCamera);
        intent.putExtra("isLineConnect",viewModel.isLineConnectNoWifi);
        if (!TextUtils.isEmpty(viewModel.devName)) {
            intent.putExtra("devName",viewModel.devName);
        }

        // The shared AddevConfig carries the device info to the next page and is set to null when
        // there is none, so a value from an earlier run is not left behind.
        if (viewModel.mDevInfo != null) {
            AddevConfig.get().deviceInfo = viewModel.mDevInfo;
        } else {
            AddevConfig.get().deviceInfo = null;
        }
        // The next page is started before the BLE task and the sound player are released and this
        // activity finishes.
        startActivity(intent);

        //退出后台线程
        if(viewModel.isBle) {
            viewModel.releaseBleTask();
        }
        SoundPoolUtil.getInstance().releasePlayer();
        finish();
    }

    private void setupTimeOutDialog() {
        if(showTipDialog != null && showTipDialog.isShowing()){
            return;
        }

        // Uses the title-plus-detail dialog variant, and its OK button returns home.
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(this, getString(R.string.add_connect_timeout),getString(R.string.connection_fail_time_out_detail), null,getString(R.string.comm_ok),null,
                (v) -> {
                    checkGotoMainPage();
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停播放声音
        SoundPoolUtil.getInstance().stop();
        // Cancels the scanning sound posted in onResume, so leaving within 200 ms plays nothing.
        mPlayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shared exit for the home page: it reports a home exit, stops the BLE task when in BLE mode,
     * and releases sound before leaving.
     */
    private void checkGotoMainPage(){
        viewModel.reportHomeExit();
        //退出后台线程
        if(viewModel.isBle) {
            viewModel.releaseBleTask();
        }
        SoundPoolUtil.getInstance().releasePlayer();
        gotoMain();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除HandlerStack，避免延时回调
        mPlayHandler.removeCallbacksAndMessages(null);
        // Closes the brightness controller made in onCreate.
        unregisterBrightnessObserver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.dTag(TAG,"onRequestPermissionsResult requestCode:"+requestCode);

        // An empty result array, as from a cancelled request, is skipped.
        if (grantResults.length > 0) {

            Map<String, Integer> map = new HashMap<>();
            // Pairs each permission with its result by index.
            for (int i = 0; i < permissions.length; i++) {
                map.put(permissions[i], grantResults[i]);
            }

            if (requestCode == PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL) {
                try {
                    // On a fine location denial, the message appears only while the system would
                    // still show a rationale; after "don't ask again" nothing is shown.
                    if (map.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // 判断是否勾选禁止后不再询问
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
                        if (showRequestPermission) {
                            // 拒绝权限
                            getHelper().showMessage(getString(R.string.comm_permission_denied));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PermissionConstant.CODE_FOR_WIFI_PERMISSION){
                try {
                    if (map.get(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                        // 判断是否勾选禁止后不再询问
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_WIFI_STATE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on each resume, so the scanning prompt replays 200 ms after every return to the
        // page.
        mPlayHandler.postDelayed(()->{
            SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add7_dev_scanning10);
        },200);
    }

    private void showAddSuccess() {
        LogUtils.iTag(TAG,"showAddSuccess isActivityRunning="+isActivityRunning);
        String congraMessage = getString(R.string.add_device_success);

        Device currDevice = viewModel.currCameraDevice;
        // Devices with long_power == 1 get the short success text and their own sound; all others
        // get the fully-charged sound.
        if (currDevice != null && currDevice.deviceInfo != null && currDevice.deviceInfo.long_power == 1) {
            congraMessage = getString(R.string.add_device_success_simple);
            SoundPoolUtil.getInstance().play(getApplication(),SoundPoolUtil.SOUND_add29_success_add);
        } else {
            SoundPoolUtil.getInstance().play(getApplication(),SoundPoolUtil.SOUND_add10_success_fully_charged);
        }

        // The free-trial note follows after a blank line: the animal tip when animal == 2,
        // otherwise the bird tip.
        if(viewModel.isSendFreeTrialOk) {
            congraMessage = congraMessage + "\n\n";
            Device freeTrialDevice = viewModel.currCameraDevice;
            if(freeTrialDevice != null && freeTrialDevice.deviceInfo.animal == 2) {
                congraMessage += getString(R.string.comm_prepaid_animal_active_cloud_tip);
            } else {
                congraMessage += getString(R.string.comm_prepaid_brid_active_cloud_tip);
            }
        }
        showCongratulations(congraMessage);
    }

    private void showCongratulations(String content) {
        if(comfirmCongraDialog != null && comfirmCongraDialog.isShowing()){
            comfirmCongraDialog.dismiss();
        }
        comfirmCongraDialog = DialogUtil.getInstance().showCommTipDialog(this,getString(R.string.comm_congratulations),content, null,getString(R.string.comm_ok),null,
                (v) -> {
                    // Returns home first, then dismisses the dialog it was opened from.
                    checkGotoMainPage();
                    comfirmCongraDialog.dismiss();
                });
    }

    private void showTipDialogErrMsg(String errMsg) {
        // An open tip dialog blocks this message; when it is shown, OK dismisses the dialog and
        // returns home.
        if(showTipDialog != null && showTipDialog.isShowing()){
            return;
        }
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(this, errMsg, getString(R.string.comm_ok), (V) -> {
            showTipDialog.dismiss();
            checkGotoMainPage();
        });
    }
}
