/*
 * Scans QR codes from the camera preview or from an album picture, sorts the decoded string into
 * one of several kinds, and starts the matching device-add, share, link or after-sales flow.
 * Camera hits come in through onScanResultCallback and handleDecode. Album pictures are decoded on
 * a pool thread and posted to mHandler. Both paths reach checkScanResult, which either asks the
 * ViewModel for server info (the reply comes back through mInfoForAddData) or starts the region
 * check directly. Both routes end in checkGetDeviceInfoResult, which picks BLE or QR add, relay or
 * normal, and opens the next page. Scan state lives mainly in the CaptureViewModel, and tipsDialog
 * is one shared dialog slot.
 */
package cn.sylato.device.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.callback.IClickPositionListener;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.local.LocalDeviceDataStore;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.scan.MlKitQRCodeAnalyzer;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.config.AddevCheckFourActivity;
import cn.sylato.device.ui.config.AddevCheckWifiActivity;
import cn.sylato.device.ui.config.AddevGuideUidActivity;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.device.ui.config.AddevResetActivity;
import cn.sylato.device.ui.relay.AddevCheckRelayLightActivity;
import cn.sylato.device.ui.relay.AddevRelayQrCodeActivity;
import cn.sylato.device.ui.result.AddevBleFailCheckActivity;
import cn.sylato.device.util.AppLocationStore;
import cn.sylato.device.util.BleAddStatePolicy;
import cn.sylato.device.util.EsimRegionAddInterceptor;
import cn.sylato.device.util.EsimRegionRepairPolicy;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.device.util.ScanRegionAddCoordinator;
import cn.sylato.device.util.SetupDialogUtil;
import cn.sylato.link.HandleLinkUtil;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.data.busevent.BleDialogEventBus;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.PermissionManagement;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.RelayDeviceListAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.BaseCameraScan;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.ICameraControl;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.util.CodeUtils;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.eldania.uboxpro.databinding.AddevActivityQrCameraBinding;
import com.zbar.lib.decode.BitmapDecoder;
import com.zbar.lib.decode.InactivityTimer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registered under a router path so other modules can open it by path. It implements the scanner
 * callback, so BaseCameraScan hands each decoded Barcode to onScanResultCallback.
 */
@Route(path = "/device/capture/capture")
public class CaptureActivity extends BaseDevActivity<AddevActivityQrCameraBinding, CaptureViewModel>
        implements CameraScan.OnScanResultCallback<Barcode> {
    /**
     * Adding the instance hash to the tag keeps log lines apart when an old and a new instance of
     * this page overlap, for example during recreation.
     */
    private final String TAG = "CaptureAct@" + Integer.toHexString(hashCode());
    /**
     * Set to true whenever the camera is released or a permission is granted, and reset in
     * initExtral. openCamera only logs it and rebuilds the scanner unconditionally.
     */
    private boolean needInitCamera = false;
    /**
     * Null until the first HANDLE_INIT_CAMERA message runs openCamera, so every caller outside the
     * camera path null-checks it. openCamera replaces it with a fresh instance on each call.
     */
    private CameraScan<Barcode> mCameraScan;

    /**
     * 预览控件
     */
    protected PreviewView previewView;
    /**
     * 闪光灯开关按钮
     */
    protected View ivFlashlight;

    /**
     * Recreated together with the scanner and shut down whenever the camera is released.
     * handleDecode calls onActivity on it, so a result must not arrive before openCamera has run.
     */
    private InactivityTimer inactivityTimer;

    private Dialog mUpdateDialog;

    private String photo_path; // 相册的图片地址

    /**
     * At most one coordinator is live. cancelScanRegionCheck cancels and clears it before
     * startScanRegionCheck builds a new one, and onStop cancels it so no callback lands on a
     * stopped page.
     */
    private ScanRegionAddCoordinator scanRegionCoordinator;

    // 从权限页回来刷新监听
    private boolean isFromPermissionOk = false;

    /**
     * Codes 1 and 2 are mHandler messages for album decode results, and 3 and 4 are mCameraHandler
     * messages. Each handler reads only its own codes, so the values can repeat between handlers.
     */
    private final int CHACK_OK_SCAN_RESULT = 1;
    private final int INVALITE_SCAN_RESULT = 2;
    private final int HANDLE_INIT_CAMERA = 3;
    private final int HANDLE_INIT_LIGHT = 4; // 查询闪光灯开关状态
    /**
     * Request code for the album picker. It shares the value 1 with CHACK_OK_SCAN_RESULT without
     * conflict because one is an activity request code and the other a Handler what value.
     */
    private final int RESULT_CODE_ACTION_PICK = 1;

    private RecyclerView mRouterListRecyclerView;
    private RelayDeviceListAdapter routerAdapter;
    private Dialog routerListDialog;
    /**
     * Item count seen at the previous height update. updateRouterRecyclerViewHeight compares it
     * with the current count to detect a change to or from exactly one item.
     */
    private int routerLastCount = 0;

    /**
     * Most tip dialogs in this page are stored here. Callers either dismiss the old one before
     * replacing it, or return early while it is showing, as showInvalidAndRestartDialog and
     * showNoPermissionDialog do.
     */
    private Dialog tipsDialog; // 需要单例对话框防止弹出多次

    /**
     * Elapsed-realtime moment BLE data loading began, or 0 when it has not started. onResume uses
     * 0 to retry, and the value is passed to the region coordinator as the BLE scan start time.
     */
    private long bleScanStartedAt;

    private int picWidthHeight = 500;

    @Override
    public CaptureViewModel initViewModel() {
        // 使用工厂模式创建ViewModel
        DeviceViewModelFactory factory = DeviceViewModelFactory.getInstance(getApplication());
        // The factory gives the ViewModel its repository dependencies. Asking the provider with
        // this activity keeps one CaptureViewModel instance per activity across configuration
        // changes.
        return ViewModelProviders.of(this, factory).get(CaptureViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // 使用mvvm框架
        return R.layout.addev_activity_qr_camera;
    }

    /**
     * 指定ViewModel的id
     */
    @Override
    public int initVariableId() {
        return BR.CaptureVM;
    }

    /**
     * 注入RxBus
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Integer events arrive on the main thread. SHOW_INVALID_AND_RESTART_CAPTURE shows the
        // invalid-code dialog for the current scanResultString, and RESTART_CAPTURE resumes
        // analysis. Other integers are ignored.
        addSubscribe(RxBus.getDefault().toObservable(Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe((tag) -> {
            if (ConstantsEvent.SHOW_INVALID_AND_RESTART_CAPTURE == tag) {
                showInvalidAndRestart(viewModel.scanResultString);
            } else if (ConstantsEvent.RESTART_CAPTURE == tag) {
                viewModel.restartScanCheckDelay(true);
            }
        }));
    }

    /**
     * Kept in its own field, not through addSubscribe, so removeRxBusBleDialog can take exactly
     * this subscription out of RxSubscriptions in onDestroy.
     */
    private Disposable mSubscripBleFind;

    public void removeRxBusBleDialog() {
        RxSubscriptions.remove(mSubscripBleFind);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        // initExtral and initView both use viewModel and binding, so they run after
        // super.onCreate. initExtral must come first because initView branches on the fromPage
        // value it sets.
        initExtral();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the sound player here stops the scan prompt that initExtral may have started
        // once the page leaves the foreground.
        SoundPoolUtil.getInstance().releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Everything that could call back into a stopped page is torn down here: the region check,
        // the pending SN request, a queued camera init, and the camera itself. releaseAllScan also
        // marks needInitCamera.
        cancelScanRegionCheck();
        viewModel.cancelSnInfo();
        mCameraHandler.removeMessages(HANDLE_INIT_CAMERA);
        releaseAllScan();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Either fine or coarse location counts as permission. Location updates start only when
        // the permission is held and the system location switch is also on.
        viewModel.isHasLocationPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean isgpsSwitchOpen = isLocationEnabled();
        if (viewModel.isHasLocationPermission && isgpsSwitchOpen) {
            viewModel.startLocation();
        }
        // 权限检查
        viewModel.isHasCameraPermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        // Without the camera permission, checkAndRequestCameraPermission picks one of three
        // outcomes: a rationale dialog, the system settings page, or a first-time request.
        if (!viewModel.isHasCameraPermission) {
            checkAndRequestCameraPermission();
        }
        viewModel.isHasBluePermission = isHasBluetoothPermission();
        LogUtils.iTag(TAG, "onStart location permission=" + viewModel.isHasLocationPermission
                + ",hasBluePermission=" + viewModel.isHasBluePermission + ", loc serviceEnabled="
                + isgpsSwitchOpen + "， fromPage=" + viewModel.fromPage + ",hasCameraPermission="
                + viewModel.isHasCameraPermission);
        // BLE discovery runs only for fromPage 0, 1 or 5. The start time is stored only when
        // Bluetooth permission is held and the adapter is on. Otherwise it stays 0, so onResume
        // can start BLE later.
        if (viewModel.fromPage == 0 || viewModel.fromPage == 1
                || viewModel.fromPage == 5) {
            bleScanStartedAt = viewModel.isHasBluePermission && BleManager.isEnableBle() ? SystemClock.elapsedRealtime()
                    : 0L;
            viewModel.initBleData();
        }
        ReportAliUtil.getInstance().reportQrScanOpen();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.isHasCameraPermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        viewModel.isHasBluePermission = isHasBluetoothPermission();
        viewModel.isHasLocationPermission = isHasLocationPermission();
        // Retries BLE loading once conditions allow it. Example: Bluetooth is off at onStart, so
        // bleScanStartedAt is 0; the user turns it on and returns, canScanBleAdd is now true, so
        // the time is recorded and initBleData runs once.
        if (bleScanStartedAt == 0L && canScanBleAdd()) {
            bleScanStartedAt = SystemClock.elapsedRealtime();
            viewModel.initBleData();
        }
        LogUtils.iTag(TAG,
                "Capture onResume isFromPermissionOk=" + isFromPermissionOk + ",isHasCameraPermission="
                        + viewModel.isHasCameraPermission + ",isHasBluePermission=" + viewModel.isHasBluePermission
                        + ",isHasLocationPermission=" + viewModel.isHasLocationPermission);
        // The hasMessages check stops repeated resumes from queuing several camera opens. The 200
        // ms delay lets the preview view settle before openCamera binds it.
        if (!mCameraHandler.hasMessages(HANDLE_INIT_CAMERA)) {
            mCameraHandler.sendEmptyMessageDelayed(HANDLE_INIT_CAMERA, 200);
        }
        if (viewModel.isHasCameraPermission) {
            // Closes a camera-permission tip that is still open when the user returns from
            // settings with the permission granted.
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();// 从相机权限设置页返回，
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera is released here as well as in onStop. releaseCamera and the timer shutdown
        // are null-checked, so the second release path has nothing extra to guard.
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        removeRxBusBleDialog();
        releaseCamera();
    }

    /**
     * 订阅ViewModel的响应
     */
    @Override
    public void initViewObservable() {
        // LiveData observers are tied to this activity's lifecycle. The torch observer applies
        // both the icon state and the real torch state through setFlash.
        viewModel.backgroundOpenLight.observe(this, (isopen) -> {
            // 处理是否打开闪光灯及状态反显
            setFlash(isopen);
        });
        viewModel.shareFinishOkData.observe(this, (isok) -> {// 分享成功后关闭
            finishScanShareQr(isok);
        });
        viewModel.showdDialogAndRestartData.observe(this, msg -> {
            showInvalidAndRestartDialog(msg);
        });
        // Runs only while the activity is running. It resets the ViewModel's scan state and then
        // turns frame analysis on or off with the given flag, so false keeps the scanner paused.
        viewModel.restartScanData.observe(this, isRestart -> {
            if (isActivityRunning) {
                viewModel.initScanData();
                if (mCameraScan != null) {
                    mCameraScan.setAnalyzeImage(isRestart);// 二维码开始分析
                }
            }
        });
        // Reports a server-side failure for an SN lookup as INVALID. The pair's first and second
        // values go in as the code and message, in the same order onError uses.
        viewModel.infoForAddError.observe(this, pair -> {
            if (isActivityRunning) {
                ReportAliUtil.getInstance().reportScanQrResult(viewModel.scanResultString,
                        ReportAliUtil.QrCategory.INVALID, viewModel.scanResultUid, pair.first, pair.second);
            }
        });

        // Server info for an SN scan arrives here and starts the region check with a non-null
        // snInfo. That makes startScanRegionCheck report it and skip a second lookup.
        viewModel.mInfoForAddData.observe(this, (data) -> {
            if (!isActivityRunning) {
                return;
            }
            startScanRegionCheck(data);
        });

        // A null item opens nothing. The final flag passed to the chat is true only when the group
        // type is exactly "InvitationComment".
        viewModel.imGroupLiveData.observe(this, item -> {
            if (item != null) {
                IMUtil.goToChat(this, item.getDevice_uid(), item.getOpenim_group_id(), item.getImTitle(),
                        !item.isIs_submitted_issue(), "InvitationComment".equals(item.getGroup_type()));
            }
        });

        // BLE discovery events are only logged here. Events that arrive while the page is not
        // running, or that carry no device, are dropped.
        mSubscripBleFind = RxBus.getDefault()
                .toObservable(BleDialogEventBus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((bleFind) -> {
                    if (!isActivityRunning) {
                        return;
                    }
                    Device device = bleFind.getDevice();
                    if (device == null) {
                        return;
                    }
                    if (device.deviceInfo != null) {
                        LogUtils.dTag(TAG, " deviceType:" + device.deviceInfo.deviceType);
                    }
                    LogUtils.dTag(TAG, "BleDialogEventBus======== find:" + device.getUid());
                });
        RxSubscriptions.add(mSubscripBleFind);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. doBackFinish then adds the fromPage 5
        // redirect to discovery, and its finish call repeats the one already made.
        super.onBackPressed();
        doBackFinish("onBackPressed");
    }

    public Analyzer<Barcode> createAnalyzer() {
        // Each openCamera call gets a new analyzer instance, so no analyzer state carries over
        // from a released scanner.
        return new MlKitQRCodeAnalyzer();
    }

    private void releaseCamera() {
        if (mCameraScan != null) {
            mCameraScan.release(); // 释放摄像头
        }
    }

    private void openAppSettings() {
        // Opens this app's system details page by building a "package:" URI from the app's own
        // package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Reads the launch extras. fromPage defaults to 3 and becomes 5 when is_from_page names the
     * fail or timeout page. Example: qrcode_from=1 with is_from_page="form_timeout_page" gives
     * fromPage 5.
     */
    private void initExtral() {
        needInitCamera = false;
        isFromPermissionOk = false;
        // 播放扫码提示音
        if (getIntent().getBooleanExtra("isPlayQrCodeVoice", false)) {
            SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add16_phone_scanning);
        }
        viewModel.isJustReturn = getIntent().getBooleanExtra("isJustReturn", false);
        viewModel.fromPage = getIntent().getIntExtra("qrcode_from", 3);
        String from = getIntent().getStringExtra("is_from_page");
        if (from != null && (from.equals("form_fail_page") || from.equals("form_timeout_page"))) {
            viewModel.fromPage = 5;
        }
        viewModel.isAddRouterCamera = getIntent().getBooleanExtra("isAddRelayCamera", false);
        viewModel.routerUid = getIntent().getStringExtra("uid");
        LogUtils.iTag(TAG, "initData,onActivityResult isJustReturn:" + viewModel.isJustReturn + ",isAddRouterCamera="
                + viewModel.isAddRouterCamera + ",routerUid=" + viewModel.routerUid);
    }

    private void initView() {
        previewView = binding.capturePreview;
        initAnimation();
        // The same fromPage set that enables BLE also shows the "cannot find QR code" entry. Other
        // entry points hide it and use the plain scan prompt.
        if (viewModel.fromPage == 0 || viewModel.fromPage == 1
                || viewModel.fromPage == 5) {
            binding.btnScanText.setText(getString(R.string.add_scan_the_qr_code_to_add));
            binding.textCannotFind.setVisibility(View.VISIBLE);
            binding.textCannotFind.setText(getString(R.string.add_canot_find_qr_code));
        } else {
            binding.btnScanText.setText(getString(R.string.add_scan_the_qr_code_));
            binding.textCannotFind.setVisibility(View.GONE);
        }
        binding.detailTitle.title.setText(getString(R.string.main_device_scan));
    }

    /**
     * 加载扫描动画线，在 previewView 初始化之后调用
     */
    private void initAnimation() {

        // X stays fixed while Y moves from 0 to 0.9 of the parent height over 1500 ms. An infinite
        // repeat in REVERSE mode with a linear interpolator makes the scan line sweep down and
        // back up at steady speed.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(1500);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        binding.captureScanLine.setAnimation(animation);
    }

    /**
     * Shuts down the old timer and releases the old scanner before building new ones, so repeated
     * calls from onResume never leave two camera sessions bound to previewView. Analysis is on as
     * soon as the camera starts.
     */
    private void openCamera() {
        LogUtils.dTag(TAG, "Capture onResume CameraManager.init ,needInitCamera=" + needInitCamera);
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        releaseCamera();
        inactivityTimer = new InactivityTimer(this);
        mCameraScan = new BaseCameraScan<>(this, previewView);
        mCameraScan.setAnalyzer(createAnalyzer())// 设置分析器
                .bindFlashlightView(ivFlashlight) // 设置闪光灯
                .setOnScanResultCallback(this); // 设置扫码回调
        mCameraScan.setPlayBeep(true);
        mCameraScan.startCamera();// 打开摄像头
        mCameraScan.setAnalyzeImage(true);// 二维码开始分析
    }

    /**
     * Reuses the existing mCameraScan instead of rebuilding it, so it relies on openCamera having
     * created the scanner earlier.
     */
    private void openCameraFromPermission() {
        LogUtils.dTag(TAG, "Capture openCameraFromPermission ");
        inactivityTimer = new InactivityTimer(this);
        mCameraScan.startCamera();// 打开摄像头
        mCameraScan.setAnalyzeImage(true);// 二维码开始分析
    }

    private void releaseAllScan() {
        // Marks the camera as needing a fresh open and frees the timer and camera. The next
        // onResume queues HANDLE_INIT_CAMERA, which rebuilds both.
        needInitCamera = true;
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        releaseCamera();
    }

    public void doBackFinish(String tag) {
        // The double-click guard stops a fast second tap from finishing twice or opening discovery
        // twice. Only fromPage 5 redirects to discovery before finishing.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        if (viewModel.fromPage == 5) {
            gotoDiscovery();
        }
        finish();
    }

    @Override
    public void back(View view) {
        doBackFinish("back");
    }

    public void handleDecode(String resultString) {
        // Runs after the scanner has paused analysis. An empty decode is treated as an invalid
        // code, which reports it and shows the restart dialog.
        inactivityTimer.onActivity();
        LogUtils.dTag(TAG,
                "handleDecode Scan resultString=" + resultString + ",isJustReturn=" + viewModel.isJustReturn);
        if (TextUtils.isEmpty(resultString)) {
            showInvalidAndRestart(resultString);
            return;
        }
        checkScanResult(resultString);
    }

    /**
     * 检查扫描结果并处理
     *
     * @param resultString 扫码结果
     */

    private void checkScanResult(String resultString) {
        // The raw string is stored before any branching, so every later dialog, report and
        // next-page intent reads the same viewModel.scanResultString.
        viewModel.setScanResult(resultString);
        // In isJustReturn mode the string is not interpreted. It is reported as OTHER and handed
        // back to the caller through finishScanActivity.
        if (viewModel.isJustReturn) {
            // 不需处理，直接把结果返回上级页面
            ReportAliUtil.getInstance().reportScanQrResult(resultString, ReportAliUtil.QrCategory.OTHER);
            finishScanActivity();
        } else if (viewModel.isAddRouterCamera && !TextUtils.isEmpty(viewModel.routerUid)) {
            // 基站添加摄像头 规则
            if (resultString.startsWith("UBIA:3:") || resultString.startsWith("https://")
                    || resultString.startsWith("http://")) {
                // Adding a camera to a base station is the mode where a router uid is given. In
                // that mode, codes with the "UBIA:3:" prefix and any http or https link are
                // rejected as not a camera code, using the relay-specific message.
                ReportAliUtil.getInstance().reportScanQrResult(resultString, ReportAliUtil.QrCategory.INVALID);
                showInvalidAndRestartMayCamera();
                return;
            }
            // Pulls a device id or serial number out of the string. An empty result means the code
            // is not a device code at all.
            String serialNumber = QRcodeUtil.getResultByDeviceidOrSN(resultString);
            if (!TextUtils.isEmpty(serialNumber)) {
                // Each add attempt is opened before the wait dialog. SN codes go to the server via
                // getSnInfo and come back through mInfoForAddData. Plain UIDs start the region
                // check directly with no server data.
                UserManager.getInstance().startAddAttempt();
                showWaitDialog(4, false);
                if (QRcodeUtil.getResultIsSN(resultString)) {
                    viewModel.scanQRcodeDeviceType = "";
                    viewModel.getSnInfo(serialNumber, null, resultString);
                } else {
                    viewModel.scanResultUid = serialNumber;
                    viewModel.isScanSerial = false;
                    startScanRegionCheck(null);
                }
            } else {// 无效二维码
                showInvalidAndRestart(resultString);
            }
        } else {
            // Outside base-station mode, the "UBIA:3:" prefix opens an update tip. Cancel resumes
            // scanning. OK opens one of two store URIs, chosen by isCN, and finishes with the scan
            // result even if opening the store throws.
            if (resultString.startsWith("UBIA:3:")) {
                ReportAliUtil.getInstance().reportScanQrResult(resultString, ReportAliUtil.QrCategory.OTHER);
                DialogUtil.getInstance().showCommTipDialog(this, null,
                        getString(R.string.comm_app_new_version_tip),
                        getString(R.string.comm_cancel), getString(R.string.comm_ok),
                        (view) -> {
                            viewModel.restartScanCheckDelay(true);
                        },
                        (view) -> {
                            String otherAppMarketUri = "https://play.google.com/store/apps/details?id="
                                    + getPackageName();
                            String MarketUri = "http://app.vendor.example/app/download";
                            Uri uri = null;
                            if (UbiaUtil.isCN(this)) {
                                uri = Uri.parse(MarketUri);
                            } else {
                                uri = Uri.parse(otherAppMarketUri);
                            }
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finishScanActivity();
                        });
            } else if (resultString.startsWith("https://") || resultString.startsWith("http://")) {
                // For web links, a share barcode id is tried first. A link that carries one is
                // always handled as a device share and never reaches the domain check below.
                String barCodeId = QRcodeUtil.getScanesultBarCodeId(resultString);
                if (!TextUtils.isEmpty(barCodeId)) {// 设备共享
                    ReportAliUtil.getInstance().reportScanQrResult(resultString,
                            ReportAliUtil.QrCategory.DEVICE_SHARE);
                    // On isUCon builds the share is accepted without comparing login nodes.
                    if (UbiaAppUtils.isUCon()) {
                        viewModel.acceptShareQRcode(barCodeId);
                        return;
                    }
                    // Node rule: accept the share when either node is empty or both are equal.
                    // Example: link node "B" while the app is logged in on node "A" shows the
                    // region-mismatch dialog instead.
                    String nodeType = QRcodeUtil.getScanesultLoginNode(resultString);
                    String currNodeType = getHelper().getConfig("LOGIN_NODE");
                    if (TextUtils.isEmpty(nodeType) || TextUtils.isEmpty(currNodeType)) {
                        viewModel.acceptShareQRcode(barCodeId);
                    } else if (currNodeType.equals(nodeType)) {
                        viewModel.acceptShareQRcode(barCodeId);
                    } else {
                        showNoSameCountryDialog();
                    }
                    return;
                }
                // 非法跳转域名拦截：链接跳转前先校验域名是否为官方域名
                Uri uri = Uri.parse(resultString);
                // The host must equal one of two allowed domains or end with a dot plus that
                // domain. A host with no dot before the same letters, or a missing host, is
                // rejected as invalid.
                String host = uri.getHost();
                if (host == null || !(host.equals("eldania.com")
                        || host.endsWith(".eldania.com")
                        || host.equals("ubiam.com")
                        || host.endsWith(".ubiam.com"))) {
                    LogUtils.w(TAG, "非法跳转域名，拒绝执行: " + host);
                    showInvalidAndRestart(resultString);
                    return;
                }
                // 域名校验通过，执行活动跳转逻辑
                if (viewModel.fromPage == 0) {
                    // Only fromPage 0 follows allowed links. The "event" query value decides the
                    // report category, COUPON only for "coupon", and a missing event is passed to
                    // the jump as an empty string.
                    String event = uri.getQueryParameter("event");
                    ReportAliUtil.QrCategory category = "coupon".equals(event)
                            ? ReportAliUtil.QrCategory.COUPON
                            : ReportAliUtil.QrCategory.OTHER;
                    ReportAliUtil.getInstance().reportScanQrResult(resultString, category);
                    HandleLinkUtil.performJump(this, event != null ? event : "", resultString, true);
                    return;
                }
                showInvalidAndRestart(resultString);
                return;
            }
            String resultUid = QRcodeUtil.getResultByDeviceidOrSN(resultString);
            if (!TextUtils.isEmpty(resultUid)) {
                // Rejects UIDs equal to twenty F characters ignoring case, containing fourteen
                // upper-case F's in a row, or containing twelve lower-case f's in a row. These are
                // treated like any other invalid code.
                if ("FFFFFFFFFFFFFFFFFFFF".equalsIgnoreCase(resultUid) || resultUid.contains("FFFFFFFFFFFFFF")
                        || resultUid.contains("ffffffffffff")) {
                    showInvalidAndRestart(resultString);
                } else if (viewModel.fromPage == 2) {
                    // fromPage 2 opens after-sales chat for the scanned device instead of adding
                    // it. The IM lookup is posted 100 ms later through the camera handler and uses
                    // the uid for both id arguments.
                    ReportAliUtil.getInstance().reportScanQrResult(resultString,
                            ReportAliUtil.QrCategory.CUSTOMER_SERVICE);
                    String scanResultUid = resultUid;
                    LogUtils.iTag(TAG, "checkScanResult,FROM_HOME_CUSTOMER scanResultUid:" + scanResultUid);
                    mCameraHandler.postDelayed(() -> viewModel.getIMGroup(scanResultUid, scanResultUid, "AfterSales"),
                            100);
                } else {
                    // Normal add path. SN codes are resolved on the server first. UID codes set
                    // the device type from the code itself before the region check.
                    UserManager.getInstance().startAddAttempt();
                    this.showWaitDialog(4, false);
                    if (QRcodeUtil.getResultIsSN(resultString)) {
                        viewModel.scanQRcodeDeviceType = "";
                        viewModel.getSnInfo(resultUid, null, resultString);
                    } else {
                        viewModel.scanResultUid = resultUid;
                        viewModel.isScanSerial = false;
                        QRcodeUtil.getSimModeByQrcode(resultString);
                        // A 4G code sets the type to "4g". On isUCon builds the APN lookup takes
                        // over and this method returns without starting the region check. Its
                        // callback only reports. Any other code is typed as "wifi".
                        if (QRcodeUtil.is4G(resultString)) {
                            viewModel.scanQRcodeDeviceType = "4g";
                            if (UbiaAppUtils.isUCon()) {
                                viewModel.getApnInfo(resultUid, () -> {
                                    ReportAliUtil.getInstance().reportScanQrResult(resultString, resultUid, "4g",
                                            null);
                                });
                                return;
                            }
                        } else {
                            viewModel.scanQRcodeDeviceType = "wifi";
                        }
                        startScanRegionCheck(null);
                    }
                }
            } else {
                showInvalidAndRestart(resultString);
            }
        }
    }

    private void showInvalidAndRestart(String resultString) {
        // The INVALID report is always sent, even when showInvalidAndRestartDialog then returns
        // early because another tip is already showing.
        ReportAliUtil.getInstance().reportScanQrResult(resultString, ReportAliUtil.QrCategory.INVALID);
        this.showInvalidAndRestartDialog(getString(R.string.add_qrcode_scan_alarm_photo));
    }

    private void finishScanActivity() {
        // dealData runs on the string before it is returned. The caller reads it from the "result"
        // extra with RESULT_OK.
        viewModel.dealData(viewModel.scanResultString);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", viewModel.scanResultString);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void finishScanShareQr(boolean isok) {
        // Used after a share is accepted. The caller gets RESULT_OK even when the share failed,
        // and tells the outcome apart through the "result_share_ok" boolean.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("result_share_ok", isok);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * deviceType true means the user picked WiFi from the no-QR-code list, so no scan data is
     * attached. false attaches the scan string and uid. dev_type and shepe_id are added only when
     * positive, and is_wifi_5g only when true.
     */
    private void gotoCheckWifiDevice(boolean deviceType) {
        Intent intent = new Intent(CaptureActivity.this, AddevCheckWifiActivity.class);
        intent.putExtra("is4G", false);
        intent.putExtra("isBle", viewModel.isNeedRunBleAdd);
        if (!deviceType) {
            intent.putExtra("result", viewModel.scanResultString);
            AddevConfig.get().setScanResult(viewModel.scanResultString);
            if (!TextUtils.isEmpty(viewModel.scanResultUid)) {
                intent.putExtra("uid", viewModel.scanResultUid);
            }
            if (viewModel.scanSnDevType > 0) {
                intent.putExtra("dev_type", viewModel.scanSnDevType);
            }
            if (viewModel.devShapeID > 0) {
                intent.putExtra("shepe_id", viewModel.devShapeID);
            }
            if (viewModel.is5gWifiDevice) {
                intent.putExtra("is_wifi_5g", viewModel.is5gWifiDevice);
            }
        }
        startActivity(intent);
    }

    /**
     * Same extras rule as the WiFi check. issues, apn and isRelay4G are always attached because
     * the 4G check page uses them even for a manual pick without a code.
     */
    private void gotoCheck4GDevice(boolean deviceType) {
        Intent intent = new Intent();
        intent.setClass(CaptureActivity.this, AddevCheckFourActivity.class);
        intent.putExtra("is4G", true);
        intent.putExtra("isBle", viewModel.isNeedRunBleAdd);
        intent.putExtra("issues", viewModel.issues);
        intent.putExtra("apn", viewModel.apn);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        if (!deviceType) {
            intent.putExtra("result", viewModel.scanResultString);
            AddevConfig.get().setScanResult(viewModel.scanResultString);
            if (!TextUtils.isEmpty(viewModel.scanResultUid)) {
                intent.putExtra("uid", viewModel.scanResultUid);
            }
            if (viewModel.scanSnDevType > 0) {
                intent.putExtra("dev_type", viewModel.scanSnDevType);
            }
            if (viewModel.devShapeID > 0) {
                intent.putExtra("shepe_id", viewModel.devShapeID);
            }
            if (viewModel.is5gWifiDevice) {
                intent.putExtra("is_wifi_5g", viewModel.is5gWifiDevice);
            }
        }
        startActivity(intent);
    }

    private void gotoInputDeviceInfo(boolean deviceType) {
        // Unlike the check pages, this page always receives the scan data. The deviceType
        // parameter here carries the 4G flag, not the manual-pick flag.
        LogUtils.dTag(TAG, "   gotoInputDeviceInfo .is4g=" + deviceType + ",isNeedRunBleAdd=" + viewModel.isNeedRunBleAdd);
        Intent intent = new Intent();
        intent.setClass(CaptureActivity.this, AddevInfoNameActivity.class);
        intent.putExtra("is4G", deviceType);
        intent.putExtra("isBle", viewModel.isNeedRunBleAdd);
        intent.putExtra("issues", viewModel.issues);
        intent.putExtra("apn", viewModel.apn);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        intent.putExtra("result", viewModel.scanResultString);
        AddevConfig.get().setScanResult(viewModel.scanResultString);
        if (!TextUtils.isEmpty(viewModel.scanResultUid)) {
            intent.putExtra("uid", viewModel.scanResultUid);
        }
        if (viewModel.scanSnDevType > 0) {
            intent.putExtra("dev_type", viewModel.scanSnDevType);
        }
        if (viewModel.devShapeID > 0) {
            intent.putExtra("shepe_id", viewModel.devShapeID);
        }
        if (viewModel.is5gWifiDevice) {
            intent.putExtra("is_wifi_5g", viewModel.is5gWifiDevice);
        }
        startActivity(intent);
    }

    private void gotoAddRelayQRCodePage(String uid, String routerUid) {
        // Both ids are required. isRelay4G is forced to false and isRelayCamera to true because
        // this page is only reached from the base-station selection dialog.
        if (uid == null || routerUid == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(CaptureActivity.this, AddevRelayQrCodeActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("isRelay", viewModel.isRelayWifi);
        intent.putExtra("isRelayCamera", true);
        intent.putExtra("isRelay4G", false);
        if (!TextUtils.isEmpty(routerUid)) {
            intent.putExtra("router_uid", routerUid);
        }
        intent.putExtra("isBle", viewModel.isNeedRunBleAdd);
        if (!TextUtils.isEmpty(viewModel.scanResultString)) {
            intent.putExtra("result", viewModel.scanResultString);
        }
        startActivity(intent);
    }

    private void gotoAddRelayInfoNamePage() {
        // 关闭对应的蓝牙连接
        if (viewModel.bleCurrDevice != null && viewModel.isNeedRunBleAdd) {
            if (viewModel.bleCurrDevice.bleType == Device.BLE_TYPE_GATT) {
                BleManager.releaseGattDev();
            }
        }
        Intent intent = new Intent();
        intent.setClass(CaptureActivity.this, AddevInfoNameActivity.class);
        if (!TextUtils.isEmpty(viewModel.scanResultString))
            intent.putExtra("result", viewModel.scanResultString);
        intent.putExtra("isBle", viewModel.isNeedRunBleAdd);
        intent.putExtra("uid", viewModel.scanResultUid);
        intent.putExtra("isRelay", viewModel.isRelayWifi);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        if (viewModel.scanSnDevType > 0) {
            intent.putExtra("dev_type", viewModel.scanSnDevType);
        }
        if (viewModel.devShapeID > 0) {
            intent.putExtra("shepe_id", viewModel.devShapeID);
        }
        startActivity(intent);
    }

    /**
     * 基站添加摄像头时，跳转到中继灯光检查页
     */
    private void gotoAddRelayBlueLightPage(String uid, String routerUid) {
        // A missing camera or router uid opens nothing. The page is told it is adding a camera to
        // a base station through isAddCameraNeedToQr and isAddRelayCamera.
        if (uid == null || routerUid == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(CaptureActivity.this, AddevCheckRelayLightActivity.class);
        intent.putExtra("isAddCameraNeedToQr", true);
        intent.putExtra("isAddRelayCamera", true);// isAddRouterCamera
        intent.putExtra("uid", uid);
        intent.putExtra("isRelay", true);
        if (!TextUtils.isEmpty(routerUid)) {
            intent.putExtra("router_uid", routerUid);
        }
        intent.putExtra("isBle", viewModel.isNeedRunBleAdd);
        if (!TextUtils.isEmpty(viewModel.scanResultString)) {
            intent.putExtra("result", viewModel.scanResultString);
        }
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);// 是否中继摄像头
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        if (viewModel.scanSnDevType > 0) {
            intent.putExtra("dev_type", viewModel.scanSnDevType);
        }
        if (viewModel.devShapeID > 0) {
            intent.putExtra("shepe_id", viewModel.devShapeID);
        }
        startActivity(intent);
    }

    private void gotoCheckRelayLightPage() {
        // Light-check page for relay devices added by QR, or for relay WiFi and cameras when BLE
        // add does not apply. The relay flag is always true here.
        Intent intent = new Intent();
        intent.setClass(CaptureActivity.this, AddevCheckRelayLightActivity.class);
        if (!TextUtils.isEmpty(viewModel.scanResultString)) {
            intent.putExtra("result", viewModel.scanResultString);
        }
        intent.putExtra("isBle", viewModel.isNeedRunBleAdd);
        intent.putExtra("uid", viewModel.scanResultUid);
        intent.putExtra("isRelay", true);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        if (viewModel.scanSnDevType > 0) {
            intent.putExtra("dev_type", viewModel.scanSnDevType);
        }
        if (viewModel.devShapeID > 0) {
            intent.putExtra("shepe_id", viewModel.devShapeID);
        }
        startActivity(intent);
    }

    /**
     * Static forwarders such as this one let anonymous classes and lambdas call private members
     * through an explicit activity reference.
     */
    public static void refreshRouterHeight(CaptureActivity capture) {
        capture.updateRouterRecyclerViewHeight();
    }

    /**
     * 筛选在线的基站；若某基站已绑定当前待添加的摄像头，则只保留该基站
     */
    private void checkOnlineRouterInList(String expectUid) {
        // Both lists are rebuilt from the SDK's global BoxDeviceList on each call, so earlier
        // results never leak into a new check.
        viewModel.relayDeviceListsOnline.clear();
        viewModel.relayDeviceLists.clear();
        if (DeviceManagerment.BoxDeviceList != null && !DeviceManagerment.BoxDeviceList.isEmpty()) {
            viewModel.relayDeviceLists.addAll(DeviceManagerment.BoxDeviceList);
        }
        LogUtils.iTag(TAG,
                "check  OnlineRouterInList , camera_uid=" + expectUid + ",relayDeviceLists.size()="
                        + viewModel.relayDeviceLists.size());
        if (viewModel.relayDeviceLists == null || viewModel.relayDeviceLists.size() == 0) {
            return;
        }
        viewModel.relayDeviceListsOnline.clear();
        // For each router, online defaults to true when no online state is present, and also when
        // the state fails to parse. Example: state "2" is online, "0" is offline, and "abc" stays
        // online.
        for (int i = 0; i < viewModel.relayDeviceLists.size(); i++) {
            int onlineState = 0;
            Device routerDevice = viewModel.relayDeviceLists.get(i);
            boolean isOnLine = true;
            boolean hasSameCamera = false;
            int childDeviceCount = 0;
            if (routerDevice.zjInfo != null) {
                if (routerDevice.zjInfo.getDynamic_info() != null) {
                    String onState = routerDevice.zjInfo.getDynamic_info().getOnline_state();
                    try {
                        onlineState = Integer.parseInt(onState);
                        isOnLine = onlineState == 1 || onlineState == 2 ? true : false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (routerDevice.zjInfo.getChild_devices() != null) {
                    childDeviceCount = routerDevice.zjInfo.getChild_devices().size();
                    List<DeviceListJsonV2Bean.DataBean.ZjChildDevices> deviceChildList = routerDevice.zjInfo
                            .getChild_devices();
                    for (DeviceListJsonV2Bean.DataBean.ZjChildDevices childDevices : deviceChildList) {
                        // A child matches when its uid contains the expected uid as a substring,
                        // so a child uid that only extends the scanned uid also counts as the same
                        // camera.
                        if (childDevices != null && childDevices.device_uid != null
                                && childDevices.device_uid.contains(expectUid)) {
                            hasSameCamera = true;// 包含相同摄像头
                            LogUtils.iTag(TAG, "check OnlineRouter , 其中一个camera相同 ， 可以继续添加! camera_uid=" + expectUid);
                            break;
                        }
                    }
                }
            }
            // Ownership is assumed when deviceInfo is missing. Otherwise only owner == 1 counts.
            boolean isOwener = routerDevice.deviceInfo == null || routerDevice.deviceInfo.owner == 1;
            // A router that already holds this camera, is online and is owned replaces the whole
            // list and stops the loop. Otherwise online owned routers with fewer than 4 children
            // are kept. Example: A has 2 children and B holds the camera; the result is [B] in
            // either order.
            if (hasSameCamera && isOnLine && isOwener) {
                LogUtils.iTag(TAG,
                        "check OnlineRouter 基站已包含该camera,  isOwner=" + isOwener + ",routerSize=" + childDeviceCount
                                + ",isOnline=" + isOnLine + ",belongRouter=" + routerDevice.getUid());
                viewModel.relayDeviceListsOnline.clear();
                viewModel.relayDeviceListsOnline.add(routerDevice);
                break;// 中止跳出循环，无需继续添加
            } else if (isOnLine && childDeviceCount < 4 && isOwener) {
                LogUtils.iTag(TAG, "showRelayList  isOnline=" + isOnLine + ",routerSize=" + childDeviceCount);
                viewModel.relayDeviceListsOnline.add(routerDevice);
            } else {
                LogUtils.iTag(TAG, "check OnlineRouter , return! isOwner=" + isOwener + ",routerSize="
                        + childDeviceCount + ",isOnline=" + isOnLine);
            }
        }
    }

    private void gotoScannedBleFailCheck(Device device) {
        // Reads deviceInfo without a null check, so callers must pass a device with info, as
        // interceptScannedBleState does. Low power means battery from 1 to 20 inclusive.
        Intent intent = new Intent(CaptureActivity.this, AddevBleFailCheckActivity.class);
        intent.putExtra("uid", device.getUid());
        intent.putExtra("is4G", device.deviceInfo.is4GDevice);
        intent.putExtra("isBle", true);
        intent.putExtra("device_state", device.deviceInfo.net_status);
        intent.putExtra("isNoAdd", true);
        intent.putExtra("is_low_power",
                device.deviceInfo.battery > 0 && device.deviceInfo.battery <= 20);
        intent.putExtra("is_from_page", "form_discovery_page");
        intent.putExtra("skip_scan_region_query", shouldSkipScanRegionCheck(null));
        intent.putExtra("scan_region_checked_state", device.deviceInfo.net_status);
        startActivity(intent);
    }

    private boolean interceptScannedBleState() {
        Device device = viewModel.bleCurrDevice;
        // Takes over only when BLE add is on, a uid exists, BLE scanning is allowed, the uid is in
        // the public BLE list, and the BLE device has info. Otherwise it returns false and the
        // normal routing continues.
        if (!viewModel.isNeedRunBleAdd || TextUtils.isEmpty(viewModel.scanResultUid)
                || !canScanBleAdd() || !viewModel.isDeviceInPublicList(viewModel.scanResultUid)
                || device == null || device.deviceInfo == null) {
            return false;
        }

        // Binds the BLE globals to this scan. The prefix is at most the first six characters of
        // the uid. Example: "ABCDEFGH" gives "ABCDEF", and "ABC" stays "ABC".
        device.setUid(viewModel.scanResultUid);
        BleManager.currDevice = device;
        BleManager.isBle = true;
        BleManager.currUidPrefix = device.getUid().substring(0, Math.min(6, device.getUid().length()));
        LocalDeviceDataStore.saveBleDevice(this, device);

        // Checking, data-plan and eSIM-update states go to the BLE fail-check page. Each listed
        // error state builds a message for the tip below. Any other action returns false so the
        // normal add flow continues.
        BleAddStatePolicy.Action action = BleAddStatePolicy.evaluate(device);
        LogUtils.iTag(TAG, "scan BLE state=" + device.deviceInfo.net_status + ",action=" + action);
        String message;
        switch (action) {
            case CHECKING:
            case CHECK_DATA_PLAN:
            case CHECK_ESIM_UPDATE:
                gotoScannedBleFailCheck(device);
                return true;
            case NUMERIC_UID:
                message = getString(R.string.add_ble_4g_uid_fff)
                        + getString(R.string.add_press_and_hold_the_reset_button_to_reset);
                break;
            case TEST_UID:
                message = getString(R.string.add_ble_4g_uid_fff);
                break;
            case NO_UID:
                message = getString(R.string.add_the_device_does_not_have_a_uid) + (UbiaUtil.isLanguageCns() ? "。" : ". ");
                break;
            case UID_LENGTH:
                message = getString(R.string.add_the_device_uid_length_is_incorrect);
                break;
            case HOST_DISCONNECTED:
                message = getString(R.string.add_failed_to_start_the_device)
                        + getString(R.string.add_press_and_hold_the_reset_button_to_reset);
                break;
            case DEVICE_ERROR:
                message = getString(R.string.add_device_error) + " "
                        + getString(R.string.add_press_and_hold_the_reset_button_to_reset);
                break;
            case NO_ESIM_CARD:
                message = getString(R.string.add_no_esim_card_detected)
                        + getString(R.string.add_press_and_hold_the_reset_button_to_reset);
                break;
            case USER_SIM_NO_DATA:
                message = getString(R.string.add_sim_card_activation_failed)
                        + (UbiaUtil.isLanguageCns() ? "。" : ". ")
                        + getString(R.string.add_please_contact_your_sim_card_provider_to_purchase_data);
                break;
            default:
                return false;
        }

        // Before the tip appears, the wait dialog and any older tip are closed and the GATT
        // connection is dropped.
        dismissDialog();
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        BleManager.closeGattDev();
        // The SIM-without-data case gets a single OK button. All other errors add a
        // contact-support button that opens IM chat for the device uid.
        if (action == BleAddStatePolicy.Action.USER_SIM_NO_DATA) {
            tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, null, message, null, getString(R.string.comm_ok),
                    null, (view) -> tipsDialog.dismiss());
        } else {
            tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, null, message, getString(R.string.comm_ok),
                    getString(R.string.add_contact_customer_service), (view) -> tipsDialog.dismiss(), (view) -> {
                        tipsDialog.dismiss();
                        getIMGroupAndChat(device.getUid(), device.getUid());
                    });
        }
        // However the tip closes, scanning resumes through restartScanCheckDelay(true).
        tipsDialog.setOnDismissListener((dialogInterface) -> viewModel.restartScanCheckDelay(true));
        return true;
    }

    private boolean canScanBleAdd() {
        // BLE add needs all four conditions: not in isJustReturn mode, an entry point of 0, 1 or
        // 5, an enabled adapter, and the Bluetooth permission.
        return !viewModel.isJustReturn
                && (viewModel.fromPage == 0 || viewModel.fromPage == 1 || viewModel.fromPage == 5)
                && BleManager.isEnableBle() && isHasBluetoothPermission();
    }

    /**
     * 用 ML Kit 识别图片中的二维码
     */
    private String parseQRCodeByMlKit(Bitmap bitmap) {
        BarcodeScanner scanner = null;
        try {
            // Restricted to QR format. enableAllPotentialBarcodes lets ML Kit also return codes it
            // only partly recognises.
            BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                    .enableAllPotentialBarcodes()
                    .build();
            scanner = BarcodeScanning.getClient(options);
            // Blocks for up to 2 seconds waiting on the detection task, so this must not run on
            // the main thread. onActivityResult calls it from a pool thread.
            List<Barcode> barcodes = Tasks.await(scanner.process(InputImage.fromBitmap(bitmap, 0)), 2L,
                    TimeUnit.SECONDS);
            if (barcodes != null && !barcodes.isEmpty()) {
                // Returns the first barcode with a non-empty raw value. A timeout, an error or no
                // such code gives null, which lets the caller fall back to the ZXing decoder. The
                // scanner is closed in every case.
                for (Barcode barcode : barcodes) {
                    if (!TextUtils.isEmpty(barcode.getRawValue())) {
                        return barcode.getRawValue();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.wTag(TAG, "parseQRCodeByMlKit failed:" + e.getMessage());
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        return null;
    }

    /**
     * 从相册选择二维码图片
     */
    public void onClickPickerLat(View view) {
        // The double-click guard comes first. With storage access the picker opens at once.
        // Otherwise permission requests are throttled so taps within 2000 ms of the last request
        // are ignored.
        if (UbiaUtil.isDoubleClick())
            return;
        if (hasStoragePermission()) {
            pickPictureFromAblum();
            return;
        }

        long curClicktime = System.currentTimeMillis();
        if (viewModel.lastClickTime > 0 && (curClicktime - viewModel.lastClickTime < 2000)) {
            LogUtils.dTag(TAG, "onClickPickerLat lastClickTime<3000 return~");
            return;
        }
        viewModel.lastClickTime = curClicktime;
        requestPermissionGroup(PermissionConstant.CODE_FOR_WRITE_PERMISSION);
    }

    private boolean hasStoragePermission() {
        // From Android 10 the picker needs no storage permission, so the check always passes
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// 安卓10及以上
            return true;
        }
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Camera grant: mark the camera for re-init and close the permission tip on the next
        // main-loop turn. Denial without a rationale means "don't ask again", which shows the
        // settings dialog. A plain denial is only logged.
        if (requestCode == PermissionConstant.CODE_FOR_CAMREA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                needInitCamera = true;
                isFromPermissionOk = true;
                viewModel.isHasCameraPermission = true;
                mHandler.post(() -> {
                    if (tipsDialog != null && tipsDialog.isShowing()) {
                        tipsDialog.dismiss();
                    }
                });

            } else if (permissions.length > 0
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                LogUtils.dTag(TAG, "onRequestPermissionsResult 用户勾选了 不再提示");
                mHandler.post(() -> showNoPermissionDialog(getString(R.string.comm_camera_not_enabled)));
            } else {
                LogUtils.dTag(TAG, "onRequestPermissionsResult 用户拒绝但 未勾选不再提示");
            }

        } else if (requestCode == PermissionConstant.CODE_FOR_WRITE_PERMISSION) {
            // Storage grant opens the picker right away. Any denial shows a message and marks the
            // camera for re-init.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickPictureFromAblum();
            } else {
                if (permissions.length > 0) {
                    final String permission = permissions[0];
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        // 点击了“不再提示”按钮
                    } else {
                        // 只是点了拒绝权限,未选择“不再提示”
                    }
                }
                getHelper().showMessage(getString(R.string.album_permissions_unauthorized));
                needInitCamera = true;
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    public void pickPictureFromAblum() {
        LogUtils.dTag(TAG, "pickPictureFromAblum");
        // The result returns to onActivityResult under RESULT_CODE_ACTION_PICK, where the picture
        // is decoded off the main thread.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, RESULT_CODE_ACTION_PICK);
    }

    /**
     * Any open router dialog is closed and a fresh one is built. The adapter wraps
     * relayDeviceListsOnline itself, so the list must not change behind it without a notify call.
     */
    private Dialog showChoiseRouterDialog() {
        if (routerListDialog != null && routerListDialog.isShowing()) {
            routerListDialog.dismiss();
        }
        routerListDialog = new Dialog(this, R.style.ListDialogTransparentTheme);
        View myView = routerListDialog.getLayoutInflater().inflate(R.layout.relay_dialog_camera_sel, null);
        LogUtils.dTag(TAG, "....showChoiseListDialog new create ,size=" + viewModel.relayDeviceListsOnline.size());
        TextView tv_relay_title = myView.findViewById(R.id.tv_relay_title);
        tv_relay_title.setText("" + getString(R.string.add_please_choose_a_relay_device));

        routerAdapter = new RelayDeviceListAdapter(this, viewModel.relayDeviceListsOnline, new IClickPositionListener() {
            @Override
            public void setClickPosition(int postion) {

            }

            @Override
            public void setClickHelp(int postion) {
                LogUtils.dTag(TAG, "....showChoiseListDialog setClickHelp =" + postion);
                // The help icon checks the position against the current list, closes the dialog
                // and opens the uid guide for that router.
                if (postion >= 0 && postion < viewModel.relayDeviceListsOnline.size()) {
                    if (routerListDialog != null && routerListDialog.isShowing()) {
                        routerListDialog.dismiss();
                    }
                    Device selDevice = viewModel.relayDeviceListsOnline.get(postion);
                    openDeviceHelp(CaptureActivity.this, selDevice);
                }
            }
        });
        mRouterListRecyclerView = myView.findViewById(R.id.deviceRecyclerView);
        mRouterListRecyclerView.setAdapter(routerAdapter);
        // 创建 GridLayoutManager，列数 2，垂直方向，非反向布局
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRouterListRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 当只有一个item时，占2个span；否则正常占1个span
                return getRouterAdapter(CaptureActivity.this).getItemCount() == 1 ? 2 : 1;
            }
        });
        // 数据变化观察者：刷新时适配高度和滚动条
        routerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Resizing is posted to the view so it runs after the adapter change is laid out.
                // The scroll bar is enabled only from 4 items up.
                View rv = getRouterListRecyclerView(CaptureActivity.this);
                if (rv != null) {
                    rv.post(() -> {
                        refreshRouterHeight(CaptureActivity.this);
                        getRouterListRecyclerView(CaptureActivity.this).setVerticalScrollBarEnabled(
                                getRouterAdapter(CaptureActivity.this).getItemCount() >= 4);
                    });
                }
            }
        });
        // 初始选中第一个
        routerAdapter.setSelection(0);
        TextView okBtn = (TextView) myView.findViewById(R.id.ok_btn);
        okBtn.setText(getString(R.string.comm_ok));
        TextView cancelBtn = (TextView) myView.findViewById(R.id.cancel_btn);
        cancelBtn.setText(getString(R.string.comm_cancel));
        // 点击确定按钮
        okBtn.setOnClickListener((v) -> {
            // A valid selection with device info opens the relay QR page using the selected
            // router's uid. A negative selection asks the user to pick one. A position past the
            // end does nothing.
            int posotion = routerAdapter.getSelPosition();
            if (viewModel.relayDeviceListsOnline != null && posotion >= 0
                    && posotion < viewModel.relayDeviceListsOnline.size()) {
                // 关闭选择面板 ；
                routerListDialog.dismiss();
                Device selDevice = viewModel.relayDeviceListsOnline.get(posotion);
                if (!(selDevice == null || selDevice.deviceInfo == null)) {
                    gotoAddRelayQRCodePage(viewModel.scanResultUid, selDevice.getUid());
                    routerListDialog.dismiss();
                    LogUtils.dTag(TAG, "....showChoiseListDialog setClickPosition =" + posotion + ",deviceType="
                            + selDevice.deviceInfo.deviceType);
                }
            } else if (posotion < 0) {
                CaptureActivity.this.getHelper().showMessage(getString(R.string.pay_please_selected_device));
            }
        });
        // 点击取消按钮
        cancelBtn.setOnClickListener((v) -> {
            routerListDialog.dismiss();
        });
        routerListDialog.setContentView(myView);
        // Touching outside does not close the dialog, so the user must choose OK or Cancel.
        routerListDialog.setCanceledOnTouchOutside(false);
        Window window = routerListDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        routerListDialog.show();
        return routerListDialog;
    }

    // 数据刷新后设置列表宽度及高度
    private void updateRouterRecyclerViewHeight() {
        // Height wraps up to 4 items, otherwise it is fixed at the dp_616 dimension. Width wraps
        // for one item and fills the parent when leaving one. Example: 1 to 3 items sets width to
        // MATCH_PARENT with wrapped height, and 3 to 6 changes only the height.
        if (routerListDialog != null && routerListDialog.isShowing()) {
            if (mRouterListRecyclerView != null && routerAdapter != null && routerAdapter.getItemCount() != 0) {
                boolean needRequestLayout = false;
                int itemHeight = (int) getResources().getDimension(R.dimen.dp_616);
                int currentPositon = routerAdapter.getItemCount();
                if (currentPositon <= 4)
                    itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (routerLastCount == currentPositon) {
                } else {
                    if (currentPositon == 1 || routerLastCount == 1) {
                        if (currentPositon == 1) {
                            mRouterListRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

                        } else {
                            mRouterListRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        needRequestLayout = true;
                    }
                }
                routerLastCount = currentPositon;
                if (mRouterListRecyclerView.getLayoutParams().height != itemHeight) {
                    mRouterListRecyclerView.getLayoutParams().height = itemHeight;
                    needRequestLayout = true;
                }
                if (needRequestLayout) {
                    mRouterListRecyclerView.requestLayout();
                }
            }
        }
    }

    @Override
    public void onScanResultCallback(@NonNull AnalyzeResult<Barcode> result) {
        // Analysis is paused before handling so no further frames produce results while this one
        // is processed. The scan resumes only through restartScanData or restartScanCheckDelay.
        mCameraScan.setAnalyzeImage(false);// 停止分析
        LogUtils.dTag(TAG, "onScanResultCallback 停止分析 ");
        handleDecode(result.getResult().getRawValue());
    }

    @Override
    public void onScanResultFailure() {
        CameraScan.OnScanResultCallback.super.onScanResultFailure();
    }

    /**
     * 点击“找不到二维码”，弹出选择设备类型的列表
     */
    public void onClickCannotFind(View v) {
        if (UbiaUtil.isDoubleClick())
            return;
        ReportAliUtil.getInstance().reportPageAction("scan", "qr_scan", "no_qr_code_click", null); // QR_SCAN_NO_CODE
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        // Resets the choice to 0 before the list opens. The chosen code then replaces it.
        viewModel.selDeviceMode = 0;// 默认选中
        tipsDialog = SetupDialogUtil.showChoiseListDialog(CaptureActivity.this, 0,
                getString(R.string.add_select_your_device_type), new cn.sylato.widget.DialogUtil.DialogChooseUidscallback() {
                    @Override
                    public void commit() {
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void chooseItem(int code) {
                        viewModel.selDeviceMode = code;
                        getTipsDialog(CaptureActivity.this).dismiss();
                        LogUtils.dTag(TAG, "showChoiseListDialog chooseItem selDeviceMode：" + viewModel.selDeviceMode);
                        // ================跳转模式==========================
                        BleManager.isBle = false;
                        UserManager.getInstance().startAddAttempt();
                        ReportAliUtil.getInstance().reportEntry(
                                "app_qr",
                                "scan",
                                "no_qr_code_select",
                                "",
                                viewModel.selDeviceMode == 0,
                                false, // 非蓝牙扫码路径，始终 isNeedRunBleAdd=false
                                false,
                                false);// QR_SCAN_NO_CODE_RESULT
                        ReportAliUtil.getInstance().reportNoQrCodeDeviceTypeSelect("scan", "qr_scan", code);
                        AddevConfig.get().currDevice = null;
                        // deviceType true tells the check pages this is a manual pick, so they get
                        // no scan data. Any code other than 0 or 1 opens the reset page.
                        if (viewModel.selDeviceMode == 1) { // 1 表示 WiFi，0 表示 4G
                            openCheckWifiDevice(CaptureActivity.this, true);
                        } else if (viewModel.selDeviceMode == 0) {
                            openCheck4GDevice(CaptureActivity.this, true);
                        } else {
                            openResetPage(CaptureActivity.this);
                        }
                    }
                });
    }

    public static Dialog getTipsDialog(CaptureActivity capture) {
        return capture.tipsDialog;
    }

    public static boolean isBleAddScanAllowed(CaptureActivity capture) {
        return capture.canScanBleAdd();
    }

    public static void openResetPage(CaptureActivity capture) {
        capture.gotoResetPage();
    }

    public static void applyFlash(CaptureActivity capture, boolean open) {
        capture.setFlash(open);
    }

    public static boolean shouldSkipRegionCheck(CaptureActivity capture, UbiaApiType_GetInfoForDeviceAddReplyData.Data data) {
        return capture.shouldSkipScanRegionCheck(data);
    }

    public static void openCheckWifiDevice(CaptureActivity capture, boolean deviceType) {
        capture.gotoCheckWifiDevice(deviceType);
    }

    public static void openCheck4GDevice(CaptureActivity capture, boolean deviceType) {
        capture.gotoCheck4GDevice(deviceType);
    }

    public static void showScanInvalid(CaptureActivity capture, String resultString) {
        capture.showInvalidAndRestart(resultString);
    }

    private void setFlash(boolean isOpen) {
        // Does nothing, not even updating isOpenLight, while no scanner exists. The icon and text
        // are always updated. The torch is switched only when its real state differs from the
        // request.
        if (mCameraScan != null) {
            viewModel.isOpenLight = isOpen;
            boolean isTorch = mCameraScan.isTorchEnabled();
            LogUtils.dTag(TAG, "setFlash 闪光灯是否开启 isTorch=" + isTorch + ",set to :" + isOpen);
            if (isOpen) {
                binding.btnOpenLightShow.setBackgroundResource(R.drawable.adddevice_scan_light_selected);
                binding.tvAddFlashLight.setTextColor(getColor(R.color.orange_ffaa00));
            } else {
                binding.btnOpenLightShow.setBackgroundResource(R.drawable.addev_ic_lamp_n);
                binding.tvAddFlashLight.setTextColor(getColor(R.color.black_4c_or_white_99));
            }
            if (isTorch != isOpen) {
                mCameraScan.enableTorch(isOpen);// 打开或关闭闪光灯
            }
            if (ivFlashlight != null) {
                ivFlashlight.setSelected(isOpen);
            }
        }
    }

    // 跳转到重置页面
    private void gotoResetPage() {
        // need_goto_sel_type and isShowNext are always set. Model and shape extras are added only
        // when positive, as in the other page launches.
        Intent intent = new Intent();
        intent.setClass(CaptureActivity.this, AddevResetActivity.class);
        intent.putExtra("need_goto_sel_type", true);
        if (viewModel.scanSnDevType > 0) {
            intent.putExtra("dev_type", viewModel.scanSnDevType);
        }
        if (viewModel.devShapeID > 0) {
            intent.putExtra("shepe_id", viewModel.devShapeID);
        }
        intent.putExtra("isShowNext", true);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        startActivity(intent);
    }

    private void showMsgTip(String msg) {
        // Replaces any open tip with a single-button message. Unlike the invalid-code dialog,
        // closing it does not restart scanning.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(CaptureActivity.this, msg,
                getString(R.string.comm_ok),
                (view) -> {
                    tipsDialog.dismiss();
                });
    }

    private void showUpdateDialog() {
        // Cancel resumes scanning. Update opens the store page for this package as a new task and
        // then finishes with the scan result. A failure to open the store is caught and the dialog
        // is still closed.
        mUpdateDialog = DialogUtil.getInstance().showCommTipDialog(this, null,
                getString(R.string.main_this_feature_is_not_available_in_the_current_app),
                getString(R.string.comm_cancel), getString(R.string.main_update),
                (view) -> {
                    viewModel.restartScanCheckDelay(true);
                    if (mUpdateDialog != null) {
                        mUpdateDialog.dismiss();
                    }
                },
                (view) -> {
                    try {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finishScanActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mUpdateDialog != null) {
                        mUpdateDialog.dismiss();
                    }
                });
    }

    private boolean shouldSkipScanRegionCheck(UbiaApiType_GetInfoForDeviceAddReplyData.Data snInfo) {
        // The region check is skipped when the phone's country is unsupported, in base-station
        // camera mode, or for relay devices. Otherwise the QR-derived type takes priority over the
        // server's net_type. Example: "wifi" from the code is used even if the server says "4g".
        if (!EsimRegionAddInterceptor.isSupportedPhoneCountry(this)
                || viewModel.isAddRouterCamera && !TextUtils.isEmpty(viewModel.routerUid)
                || viewModel.isRelayCamera
                || viewModel.isRelayWifi) {
            return true;
        }
        String deviceType = !TextUtils.isEmpty(viewModel.scanQRcodeDeviceType) ? viewModel.scanQRcodeDeviceType
                : (snInfo == null ? null : snInfo.net_type);
        return ScanRegionAddCoordinator.isNon4GOrRelay(deviceType, snInfo == null ? null : snInfo.model_type);
    }

    private void startScanRegionCheck(UbiaApiType_GetInfoForDeviceAddReplyData.Data snInfo) {
        // Cancels any previous check first. Server info is reported here when present.
        // markScannedDeviceInfoReported keeps that to one report per scan.
        cancelScanRegionCheck();
        if (snInfo != null) {
            reportScannedDeviceInfo(snInfo);
        }
        LogUtils.iTag(TAG, "[EsimRegionScan] entry uid=" + viewModel.scanResultUid
                + ",phoneCountry=" + AppLocationStore.regionCountryForRequest(this)
                + ",isAddRouterCamera=" + viewModel.isAddRouterCamera
                + ",relayCamera=" + viewModel.isRelayCamera
                + ",relayWifi=" + viewModel.isRelayWifi
                + ",hasSnResponse=" + (snInfo != null)
                + ",skipRegion=" + shouldSkipScanRegionCheck(snInfo));

        // Skip path without server data: ask the server by uid. The reply comes back through
        // mInfoForAddData into this method with a non-null snInfo, and that second pass goes
        // straight to checkGetDeviceInfoResult.
        if (shouldSkipScanRegionCheck(snInfo)) {
            if (snInfo == null) {
                viewModel.getSnInfo(null, viewModel.scanResultUid, viewModel.scanResultString);
            } else {
                dismissDialog();
                checkGetDeviceInfoResult(snInfo);
            }
            return;
        }
        // The coordinator needs a uid. An SN lookup that produced none ends here as an invalid
        // code.
        if (TextUtils.isEmpty(viewModel.scanResultUid)) {
            dismissDialog();
            showInvalidAndRestart(viewModel.scanResultString);
            return;
        }
        scanRegionCoordinator = new ScanRegionAddCoordinator(this, new ScanRegionAddCoordinator.Host() {
            @Override
            public void showLoading() {
                // The loading dialog can be cancelled. Cancelling stops the coordinator and
                // resumes scanning.
                showWaitDialog(0, null, () -> {
                    LogUtils.iTag(TAG, "[EsimRegionScan] loading cancelled -> restart scan, uid=" + viewModel.scanResultUid);
                    cancelRegionCheck(CaptureActivity.this);
                    viewModel.restartScanCheckDelay(true);
                });
            }

            @Override
            public void dismissLoading() {
                dismissDialog();
            }

            @Override
            public Device findDevice(String uid) {
                // A BLE device is offered to the coordinator only when BLE add is allowed and the
                // uid is in the public BLE list. Otherwise it gets null.
                return isBleAddScanAllowed(CaptureActivity.this) && viewModel.isDeviceInPublicList(uid)
                        ? BleManager.getBleDeviceFromList(uid) : null;
            }

            @Override
            public void onResult(UbiaApiType_GetInfoForDeviceAddReplyData.Data info, Device device,
                                 EsimRegionRepairPolicy.Decision decision) {
                dismissDialog();
                if (!isActivityRunning) {
                    LogUtils.iTag(TAG, "[EsimRegionScan] ignore result: activity not running");
                    return;
                }
                // A uid from the server replaces the scanned one, including on the BLE device, so
                // later pages and reports use the server's uid.
                if (!TextUtils.isEmpty(info.uid)) {
                    viewModel.scanResultUid = info.uid;
                    if (device != null) {
                        device.setUid(info.uid);
                    }
                }
                // Reports only when this check started without server data. With server data,
                // startScanRegionCheck already reported it.
                if (snInfo == null) {
                    reportDeviceInfo(CaptureActivity.this, info);
                }
                // A missing model type becomes -1, so the positive-only dev_type checks leave that
                // extra out of every later intent.
                viewModel.scanSnDevType = info.model_type != null ? info.model_type : -1;
                if (!TextUtils.isEmpty(info.scan_qr_tip)) {
                    viewModel.scanQrTipe = info.scan_qr_tip;
                }
                LocalDeviceDataStore.saveQrDevice(CaptureActivity.this, viewModel.scanResultUid, info);
                boolean isSkipRegionCheck = shouldSkipRegionCheck(CaptureActivity.this, info);
                boolean canBleAdd = isBleAddScanAllowed(CaptureActivity.this);
                boolean isEligible = EsimRegionAddInterceptor.isEligible(device);
                // 只有后台要求切换国家，且目标国家与手机所在国家一致时，才跳转切换国家流程
                boolean isMatchPhoneCry = EsimRegionAddInterceptor.matchesPhoneCountry(
                        CaptureActivity.this, decision.countryIso);
                LogUtils.iTag(TAG, "scan result 切换国家 check, isSkipRegionCheck=" + isSkipRegionCheck
                        + ",canBleAdd" + canBleAdd + ",isEligible=" + isEligible
                        + ",action=" + decision.action
                        + ",isMatchPhoneCry=" + isMatchPhoneCry
                        + ",countryIso=" + decision.countryIso);
                // The country-switch flow runs only when all five conditions hold. Example: the
                // server asks to switch to a country other than the phone's, isMatchPhoneCry is
                // false, and the normal checks continue.
                if (!isSkipRegionCheck && canBleAdd && isEligible
                        && decision.action == EsimRegionRepairPolicy.Action.SWITCH_COUNTRY && isMatchPhoneCry) {
                    LogUtils.iTag(TAG, "[EsimRegionScan] route -> AddevBleFailCheckActivity, reason=SWITCH_COUNTRY"
                            + ",uid=" + viewModel.scanResultUid + ",target=" + decision.countryIso);
                    ReportAliUtil.getInstance().updateBleAddContext(device, "scan");
                    EsimRegionAddInterceptor.open(CaptureActivity.this, device,
                            "form_discovery_page", decision);
                    return;
                }
                LogUtils.iTag(TAG, "[EsimRegionScan] route -> original scan checks"
                        + ", uid=" + viewModel.scanResultUid
                        + ",action=" + decision.action);
                checkGetDeviceInfoResult(info);
            }

            @Override
            public void onError(boolean invalidScan, int code, String msg) {
                dismissDialog();
                if (!isActivityRunning) {
                    return;
                }
                // Only an invalid-scan error is reported. The message is the invalid-code text for
                // invalid scans and the network-error text otherwise.
                if (invalidScan) {
                    ReportAliUtil.getInstance().reportScanQrResult(
                            viewModel.scanResultString,
                            ReportAliUtil.QrCategory.INVALID,
                            viewModel.scanResultUid,
                            code,
                            msg);
                }
                showInvalidAndRestartDialog(getString(invalidScan ? R.string.add_qrcode_scan_alarm_photo
                        : R.string.login_neterror));
            }

            @Override
            public void onRegionUnavailable(Device device) {
                // If the page is gone, only the BLE link is freed. An eligible BLE device in a
                // supported country opens the repair flow with no decision. Any other case frees
                // the link and resumes scanning.
                dismissDialog();
                if (!isActivityRunning) {
                    BleManager.releaseGattDev();
                    return;
                }
                if (isBleAddScanAllowed(CaptureActivity.this) && EsimRegionAddInterceptor.isEligible(device)
                        && EsimRegionAddInterceptor.isSupportedPhoneCountry(CaptureActivity.this)) {
                    ReportAliUtil.getInstance().updateBleAddContext(device, "scan");
                    EsimRegionAddInterceptor.open(CaptureActivity.this, device, "form_discovery_page", null);
                    return;
                }
                BleManager.releaseGattDev();
                viewModel.restartScanCheckDelay(true);
            }
        });
        // The coordinator gets the uid, the BLE scan start time (0 if BLE never started), whether
        // BLE add is allowed, and any server info already fetched.
        scanRegionCoordinator.start(viewModel.scanResultUid, bleScanStartedAt, canScanBleAdd(), snInfo);
    }

    private void cancelScanRegionCheck() {
        if (scanRegionCoordinator != null) {
            // Cancelling and then clearing the field means later calls from onStop or the cancel
            // action do nothing.
            scanRegionCoordinator.cancel();
            scanRegionCoordinator = null;
        }
    }

    public void showInvalidAndRestartDialog(String msg) {
        // While any tip is showing the new message is dropped, so the first dialog wins. An empty
        // message falls back to the generic invalid-code text.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            return;
        }
        String message = TextUtils.isEmpty(msg) ? getString(R.string.add_qrcode_scan_alarm_photo) : msg;
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(CaptureActivity.this, null, message,
                null, getString(R.string.comm_ok),
                null,
                (view) -> {
                    // Pressing OK calls restartScanCheckDelay(true) on top of the dismiss
                    // listener's call with false. Closing the dialog any other way only gets the
                    // false call.
                    tipsDialog.dismiss();
                    viewModel.restartScanCheckDelay(true);
                });
        tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                viewModel.restartScanCheckDelay(false);
            }
        });
    }

    public void showInvalidAndRestartMayCamera() {
        // Base-station camera mode gets the relay-camera hint. Every other mode gets the generic
        // invalid-code text.
        if (viewModel.isAddRouterCamera && !TextUtils.isEmpty(viewModel.routerUid)) {
            showInvalidAndRestartDialog(getString(R.string.add_relay_camera_scan_tip));
        } else {
            showInvalidAndRestartDialog(getString(R.string.add_qrcode_scan_alarm_photo));
        }
    }

    public void showNoSameCountryDialog() {
        // Replaces any open tip. OK resumes scanning, but dismissing another way does not, because
        // no dismiss listener is set.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(CaptureActivity.this, getString(R.string.share_region_error),
                getString(R.string.comm_ok),
                (view) -> {
                    tipsDialog.dismiss();
                    viewModel.restartScanCheckDelay(true);
                });
    }

    public void showNoPermissionDialog(String msg) {
        // Not shown twice while a tip is open. The settings button requests the camera permission
        // again and then opens the settings page, so the result can still arrive in
        // onRequestPermissionsResult.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            return;// 已显示则不重复弹出
        }
        String message = msg;
        if (TextUtils.isEmpty(msg)) {
            message = getString(R.string.comm_permission_denied);
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(CaptureActivity.this,
                null,
                message,
                getString(R.string.comm_cancel),
                getString(R.string.add_to_go_to_setup),
                (view) -> {
                    tipsDialog.dismiss();
                    viewModel.restartScanCheckDelay(true);
                },
                (view) -> {
                    tipsDialog.dismiss();
                    // 前往设置
                    requestPermissionGroup(PermissionConstant.CODE_FOR_CAMREA_PERMISSION);
                    PermissionManagement.goToSetting(CaptureActivity.this);
                });
        tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                viewModel.restartScanCheckDelay(false);
            }
        });
    }

    /**
     * Three states: a rationale is due (shown as a dialog), permanently denied (straight to
     * settings, where no system prompt would appear), or neither (ask the system).
     */
    private void checkAndRequestCameraPermission() {
        // 1. 判断是否处于“被拒绝”但没有“永久拒绝”的状态
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            LogUtils.dTag(TAG, "用户之前临时拒绝过（没有勾选不再询问）");
            // 弹出需要相机权限的提示框
            showNoPermissionDialog(getString(R.string.comm_camera_not_enabled));
            return;
        }
        // 2. 判断是否处于“永久拒绝”状态
        if (isPermissionPermanentlyDenied()) {
            LogUtils.dTag(TAG, "永久拒绝状态，系统弹窗不会弹出，直接引导用户去设置页");
            // 跳转到设置页
            PermissionManagement.goToSetting(CaptureActivity.this);
            return;
        }
        // 3. 首次请求，直接发起权限请求
        LogUtils.dTag(TAG, "首次请求，系统弹窗会弹出，直接发起请求");
        requestPermissionGroup(PermissionConstant.CODE_FOR_CAMREA_PERMISSION);
    }

    /**
     * 判断是否处于“永久拒绝”状态
     */
    private boolean isPermissionPermanentlyDenied() {
        // Permanent denial is read as no rationale plus the camera_requested preference being set.
        // Example: on first launch the flag is false, so this returns false and the system prompt
        // is shown.
        boolean granted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (granted)
            return false;
        // 如果权限没有被授予，并且之前请求过（通过 SharedPreferences 记录），判断是否勾选了“不再提示”
        boolean shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
        SharedPreferences sharedPref = getSharedPreferences("permission_prefs", MODE_PRIVATE);
        boolean hasRequested = sharedPref.getBoolean("camera_requested", false);
        return !shouldShowRationale && hasRequested;
    }

    private void reportScannedDeviceInfo(UbiaApiType_GetInfoForDeviceAddReplyData.Data data) {
        // markScannedDeviceInfoReported lets only the first call per scan through, so later calls
        // return without reporting.
        if (!viewModel.markScannedDeviceInfoReported()) {
            return;
        }
        ReportAliUtil reportAli = ReportAliUtil.getInstance();
        // In base-station camera mode, server data for a non-relay model, or with no uid, is
        // reported as INVALID rather than as a device.
        if (viewModel.isAddRouterCamera && !TextUtils.isEmpty(viewModel.routerUid)) {
            if (data.model_type == null || !DeviceUtil.isRelayCamera(data.model_type) || TextUtils.isEmpty(viewModel.scanResultUid)) {
                reportAli.reportScanQrResult(viewModel.scanResultString,
                        ReportAliUtil.QrCategory.INVALID);
                return;
            }
        }
        reportAli.reportScanQrResult(viewModel.scanResultString, viewModel.scanResultUid,
                viewModel.scanQRcodeDeviceType, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.iTag(TAG, "onActivityResult,requestCode:" + requestCode + ",resultCode:" + resultCode);
        switch (requestCode) {
            case RESULT_CODE_ACTION_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    // Decoding and the 2-second ML Kit wait happen on a pool thread. Results
                    // return to the main thread through mHandler.
                    ThreadUtil.startInPool(() -> {
                        try {
                            Uri uri = data.getData();
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor actualimagecursor = null;
                            try {
                                // The file path is looked up only for logging. A failed lookup is
                                // logged and decoding still goes on from the URI.
                                actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
                                int actual_image_column_index = actualimagecursor
                                        .getColumnIndex(MediaStore.Images.Media.DATA);
                                actualimagecursor.moveToFirst();
                                photo_path = actualimagecursor.getString(actual_image_column_index);
                            } catch (Exception e) {
                                LogUtils.wTag(TAG, "photo_path query failed:" + e.getMessage());
                            } finally {
                                if (actualimagecursor != null) {
                                    actualimagecursor.close();
                                }
                            }
                            LogUtils.dTag(TAG, "photo_path =" + photo_path);
                            // ML Kit is tried first and ZXing's CodeUtils is the fallback. If the
                            // bitmap cannot be decoded, no message is posted and the scanner stays
                            // paused.
                            Bitmap bitmap = BitmapDecoder.decodeSampledBitmap(uri, CaptureActivity.this);
                            if (bitmap != null) {
                                String result = parseQRCodeByMlKit(bitmap);
                                if (result == null) {
                                    result = CodeUtils.parseQRCode(bitmap);
                                }
                                if (result != null) {
                                    Message m = mHandler.obtainMessage();
                                    m.what = CHACK_OK_SCAN_RESULT;
                                    m.obj = result;
                                    mHandler.sendMessage(m);
                                } else {
                                    Message m = mHandler.obtainMessage();
                                    m.what = INVALITE_SCAN_RESULT;
                                    mHandler.sendMessage(m);
                                }
                            }
                        } catch (Exception e) {
                            Message m = mHandler.obtainMessage();
                            m.what = INVALITE_SCAN_RESULT;
                            mHandler.sendMessage(m);
                            e.printStackTrace();
                        }
                    });
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("HandlerLeak")
    final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHACK_OK_SCAN_RESULT:
                    String resultString = (String) msg.obj;
                    LogUtils.dTag(TAG, "从相册扫码成功 CHACK_OK_SCAN_RESULT resultString =" + resultString);
                    if (TextUtils.isEmpty(resultString)) {
                        showInvalidAndRestart(resultString);
                    } else {// 有效
                        checkScanResult(resultString);
                    }
                    break;
                case INVALITE_SCAN_RESULT:
                    showInvalidAndRestart(null);// 解析图片无结果
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Built without an explicit looper, so it uses the looper of the thread that creates the
     * activity, which is the main thread.
     */
    private final Handler mCameraHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case HANDLE_INIT_CAMERA:
                    // Opens the camera only while running. The torch state is read 1200 ms later,
                    // after the camera has had time to start.
                    if (isActivityRunning) {
                        viewModel.initScanData();
                        LogUtils.dTag(TAG,
                                "HANDLE_INIT_CAMERA initScanData isFromPermissionOk=" + isFromPermissionOk);
                        startCamera(CaptureActivity.this);
                        // 延迟查询闪光灯状态
                        mCameraHandler.sendEmptyMessageDelayed(HANDLE_INIT_LIGHT, 1200L);
                    }
                    break;
                case HANDLE_INIT_LIGHT:
                    // Syncs the flash button with the torch's real state, since the torch can stay
                    // on from an earlier session.
                    ICameraControl tempCameraScan = getCameraScan(CaptureActivity.this);
                    if (tempCameraScan != null) {
                        boolean isTorch = tempCameraScan.isTorchEnabled();
                        LogUtils.dTag(getTag(CaptureActivity.this),
                                "INIT_LIGHT 闪光灯是否开启 isTorch=" + isTorch);
                        viewModel.isOpenLight = isTorch;
                        applyFlash(CaptureActivity.this, isTorch);
                    }
                default:
                    break;
            }
            return false;
        }
    });

    public static void startCamera(CaptureActivity capture) {
        capture.openCamera();
    }

    public static CameraScan getCameraScan(CaptureActivity capture) {
        return capture.mCameraScan;
    }

    public static Handler getCameraHandler(CaptureActivity capture) {
        return capture.mCameraHandler;
    }

    public static RecyclerView getRouterListRecyclerView(CaptureActivity capture) {
        return capture.mRouterListRecyclerView;
    }

    public static RelayDeviceListAdapter getRouterAdapter(CaptureActivity capture) {
        return capture.routerAdapter;
    }

    public static Dialog getRouterListDialog(CaptureActivity capture) {
        return capture.routerListDialog;
    }

    public static String getTag(CaptureActivity capture) {
        return capture.TAG;
    }

    public static boolean isFromPermissionOk(CaptureActivity capture) {
        return capture.isFromPermissionOk;
    }

    public static void cancelRegionCheck(CaptureActivity capture) {
        capture.cancelScanRegionCheck();
    }

    public static void reportDeviceInfo(CaptureActivity capture, UbiaApiType_GetInfoForDeviceAddReplyData.Data data) {
        capture.reportScannedDeviceInfo(data);
    }

    public static void handleScanResult(CaptureActivity capture, String resultString) {
        capture.checkScanResult(resultString);
    }

    public static void handleDeviceInfoResult(CaptureActivity capture, UbiaApiType_GetInfoForDeviceAddReplyData.Data data) {
        capture.checkGetDeviceInfoResult(data);
    }

    private void checkGetDeviceInfoResult(UbiaApiType_GetInfoForDeviceAddReplyData.Data data) {
        LogUtils.iTag(TAG, "scan result, uid=" + viewModel.scanResultUid
                + ",from=" + viewModel.fromPage + ",hasServerData=" + (data != null));
        // Shape id is reset on each call, so a shape from a previous scan never reaches the next
        // page unless this response sets it.
        viewModel.devShapeID = 0;
        // Reuses the SDK's device for this uid when one exists. Otherwise a new device is made
        // with the "admin" user, so scanDevice always has deviceInfo to fill.
        Device sdkDevice = DeviceManagerment.getDevice(viewModel.scanResultUid);
        if (sdkDevice == null) {// 本地无该设备时新建
            sdkDevice = new Device(getApplication(), viewModel.scanResultUid, "admin");
        }
        Device scanDevice = sdkDevice;
        boolean isSNdevice = QRcodeUtil.getResultIsSN(viewModel.scanResultString);
        // scanSnCodeType is 1 for a serial-number code and 0 for a uid code.
        int deviceType = isSNdevice ? 1 : 0;
        scanDevice.deviceInfo.scanSnCodeType = deviceType;
        LogUtils.dTag(TAG, "扫码设备类型 uid=" + viewModel.scanResultUid + ", scanSnCodeType="
                + scanDevice.deviceInfo.scanSnCodeType);
        boolean hasServerData = data != null;
        boolean isSpportPro = false;
        // Defaults to 4G. The server's net_type sets WiFi only when present and not "4g", and a
        // type taken from the QR code overrides both.
        boolean is4g = true;
        int isCountryFixMode = 0;
        int hasCardCanInsert = -1;
        if (hasServerData) {
            // 存储服务器给的数据
            LocalDeviceDataStore.saveQrDevice(this, viewModel.scanResultUid, data);
            try {
                DeviceInfo deviceInfo = scanDevice.deviceInfo;
                if (data.dev_func_ex == null || data.dev_func_ex.isEmpty()) {
                    isSpportPro = false;
                } else {
                    // The extended feature string fills uboxProNewFunction on the device info. A
                    // parse error leaves isSpportPro false without stopping the add.
                    DeviceUtil.getExFunction1(deviceInfo, data.dev_func_ex);
                    LogUtils.dTag(TAG, "check GetDeviceInfoResult Scan deviceInfo.uboxProNewFunction=" + deviceInfo.uboxProNewFunction);
                    if (DeviceUtil.isDeviceSupportUboxPro(deviceInfo.uboxProNewFunction)) {
                        isSpportPro = true;
                    } else {
                        isSpportPro = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSpportPro = false;
            }
            try {
                LogUtils.dTag(TAG, " data.model_type=" + data.model_type + ", shape_id=" + data.shape_id
                        + ",is_capable_wifi_5g=" + data.is_capable_wifi_5g
                        + ",can_insert_sim_card=" + data.can_insert_sim_card);
                if (TextUtils.isEmpty(data.net_type) || "4g".equals(data.net_type)) {
                    is4g = true;
                } else {
                    is4g = false;
                }
                // Relay flags change only when a model type is present. Model 100 marks a relay
                // WiFi device and 101 a relay 4G device, and the device type and 4G flag come from
                // the same value.
                if (data.model_type != null) {
                    viewModel.isRelayCamera = DeviceUtil.isRelayCamera(data.model_type);
                    viewModel.isRelayWifi = data.model_type == 100;
                    viewModel.isRelay4G = data.model_type == 101;
                    scanDevice.deviceInfo.deviceType = data.model_type;
                    scanDevice.deviceInfo.is4GDevice = DeviceUtil.is4GDevice(data.model_type);
                }
                if (data.shape_id > 0) {
                    viewModel.devShapeID = data.shape_id;
                    scanDevice.deviceInfo.shape_id = String.valueOf(data.shape_id);
                }
                if (data.is_capable_wifi_5g != null) {
                    viewModel.is5gWifiDevice = data.is_capable_wifi_5g;
                    scanDevice.deviceInfo.wifi_mode = data.is_capable_wifi_5g ? 1 : 0;
                }
                if (data.can_insert_sim_card != null) {
                    scanDevice.deviceInfo.can_insert_sim_card = data.can_insert_sim_card;
                    hasCardCanInsert = data.can_insert_sim_card ? 1 : 0;
                }
                if (data.is_sim_preinstalled != null) {
                    scanDevice.deviceInfo.is_sim_preinstalled = data.is_sim_preinstalled;
                }
                // 根据后台返回的区域错误码分类
                if (data.usage_region_error_code != null) {
                    scanDevice.deviceInfo.usage_region_error_code = data.usage_region_error_code;
                    if ("ble_region_unsupported".equals(data.usage_region_error_code)) {
                        isCountryFixMode = 761;
                    } else if ("ble_need_compatible_sim_card".equals(data.usage_region_error_code)) {
                        isCountryFixMode = 762;
                    } else if ("qrcode_region_unsupported".equals(data.usage_region_error_code)) {
                        isCountryFixMode = 763;
                    } else if ("qrcode_need_compatible_sim_card".equals(data.usage_region_error_code)) {
                        isCountryFixMode = 764;
                    }
                    if (data.usage_region_error_tip != null) {// 提示信息
                        scanDevice.deviceInfo.usage_region_error_tip = data.usage_region_error_tip;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(viewModel.scanQRcodeDeviceType)) {// 二维码类型优先：为4g按4g，否则按wifi
            if ("4g".equals(viewModel.scanQRcodeDeviceType)) {
                is4g = true;
            } else {
                is4g = false;
            }
        }
        LogUtils.dTag(TAG, "check GetDeviceInfoResult Scan.isSpportPro=" + isSpportPro + ",is4g=" + is4g + ""
                + ",devShapeID=" + viewModel.devShapeID + ",scanQRcodeDeviceType=" + viewModel.scanQRcodeDeviceType);
        // A mismatch between the device's 4G flag and the chosen type is only logged. Routing
        // below follows is4g.
        if (scanDevice.deviceInfo.is4GDevice != is4g) {
            LogUtils.eTag(TAG, "is4GDevice 4G类型校验失败 deviceInfo.is4GDevice="
                    + scanDevice.deviceInfo.is4GDevice + ",is4g=" + is4g);
        }
        LogUtils.dTag(TAG, "isRelayWifi=" + viewModel.isRelayWifi + ",is4g=" + is4g + ",fromPage=" + viewModel.fromPage);
        // 判断是否可走蓝牙添加
        viewModel.isNeedRunBleAdd = false;
        viewModel.bleCurrDevice = null;
        if (!TextUtils.isEmpty(viewModel.scanResultUid)
                && (viewModel.fromPage == 0
                || viewModel.fromPage == 1
                || viewModel.fromPage == 5)) {
            try {
                boolean isDeviceInBleList = viewModel.isDeviceInPublicList(viewModel.scanResultUid);
                boolean isBlueOpen = BleManager.isEnableBle();
                boolean isHasBluePermission = isHasBluetoothPermission();
                LogUtils.dTag(TAG, "  currDevice =" + viewModel.scanResultUid + ",isDeviceInBleList="
                        + isDeviceInBleList + ",isBlueOpen=" + isBlueOpen + ",isHasBluePermission="
                        + isHasBluePermission);
                if (isDeviceInBleList && isBlueOpen && isHasBluePermission) {
                    viewModel.bleCurrDevice = BleManager.getBleDeviceFromList(viewModel.scanResultUid);
                    if (viewModel.bleCurrDevice != null && viewModel.bleCurrDevice.deviceInfo != null) {
                        LogUtils.dTag(TAG, "   bleCurrDevice.bleType=" + viewModel.bleCurrDevice.bleType
                                + ",bind_status=" + viewModel.bleCurrDevice.deviceInfo.bind_status);
                        if (viewModel.bleCurrDevice.bleType == Device.BLE_TYPE_GATT
                                && viewModel.bleCurrDevice.deviceInfo.bind_status == 0) {
                            viewModel.bleCurrDevice.setUid(viewModel.scanResultUid);
                            if (viewModel.bleCurrDevice.deviceInfo.wifi_mode < 0) {
                                viewModel.bleCurrDevice.deviceInfo.wifi_mode = scanDevice.deviceInfo.wifi_mode;
                            }
                            viewModel.isNeedRunBleAdd = true;
                            BleManager.currDevice = viewModel.bleCurrDevice;
                        }
                    }
                } else {
                    viewModel.isNeedRunBleAdd = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The configured device is always the SDK device, even when BLE add uses bleCurrDevice.
        AddevConfig.get().currDevice = scanDevice;
        if (isCountryFixMode > 0 && !TextUtils.isEmpty(scanDevice.deviceInfo.usage_region_error_tip)) {// 区域不一致
            String usage_region_error_tip = scanDevice.deviceInfo.usage_region_error_tip;
            LogUtils.iTag(TAG, "check Scan Result 国家区域不一致  ：" + usage_region_error_tip
                    + ",isCountryFixMode=" + isCountryFixMode + ",卡槽hasCardCanInsert=" + hasCardCanInsert);
            // 761 and 763 always block. 762 and 764 block only when the server says a SIM cannot
            // be inserted. Example: 762 with can_insert_sim_card true gives hasCardCanInsert 1, so
            // the add continues.
            if (isCountryFixMode == 761 || isCountryFixMode == 763
                    || (isCountryFixMode == 762 || isCountryFixMode == 764) && hasCardCanInsert == 0) {
                DialogUtil.getInstance().showCommTipDialog(CaptureActivity.this, null,
                        usage_region_error_tip,
                        getString(R.string.comm_ok),
                        getString(R.string.comm_my_contact_us),
                        (view) -> {
                            viewModel.restartScanCheckDelay(true);
                        },
                        (view) -> {
                            getIMGroupAndChat(viewModel.scanResultUid, viewModel.scanResultUid);
                        });
                // isCountryFixMode is above 0 only when server data exists, so reading data here
                // cannot hit null. The warn report uses the tip, or the raw code when the tip is
                // empty.
                String msg = TextUtils.isEmpty(data.usage_region_error_tip) ? data.usage_region_error_code
                        : data.usage_region_error_tip;
                SetupUtil.reportAddDeviceWarn(viewModel.scanResultUid, isCountryFixMode, msg, "4g",
                        UserManager.getInstance().getAddDeviceTrackId(viewModel.scanResultUid), "");
                return;// 国家区域不一致，不允许添加
            }
        }
        // The add context is updated before any routing, so the BLE intercept and the next pages
        // report with this scan's channel and device.
        ReportAliUtil.getInstance().updateAddContext(
                viewModel.isNeedRunBleAdd ? "ble" : "qr",
                "scan",
                viewModel.scanResultUid,
                is4g,
                viewModel.isNeedRunBleAdd,
                viewModel.isRelayWifi || viewModel.isRelay4G,
                viewModel.isRelayCamera,
                viewModel.isNeedRunBleAdd ? viewModel.bleCurrDevice : scanDevice);

        // interceptScannedBleState can end the flow here with the fail-check page or an error tip
        // for BLE devices in a bad state.
        if (interceptScannedBleState()) {
            return;
        }

        // Base-station camera mode accepts only relay cameras with a uid. Both BLE and QR adds go
        // to the relay light page with the router uid passed in at launch.
        if (viewModel.isAddRouterCamera && !TextUtils.isEmpty(viewModel.routerUid)) {
            // 基站添加摄像头：扫到的必须是中继摄像头
            if (!viewModel.isRelayCamera || TextUtils.isEmpty(viewModel.scanResultUid)) {
                showInvalidAndRestartMayCamera();
                return;
            }
            if (viewModel.isNeedRunBleAdd) {// 若支持蓝牙添加
                ReportAliUtil.getInstance().reportEntry(
                        "ble",
                        "scan",
                        "ble_add",
                        viewModel.scanResultUid,
                        is4g,
                        viewModel.isNeedRunBleAdd,
                        false,
                        true);
                ReportAliUtil.getInstance().reportBleAddAlready(
                        viewModel.bleCurrDevice != null ? viewModel.bleCurrDevice : scanDevice,
                        "scan");
            } else {
                ReportAliUtil.getInstance().reportEntry(
                        "qr",
                        "scan",
                        "qr_add",
                        viewModel.scanResultUid,
                        false,
                        viewModel.isNeedRunBleAdd,
                        false,
                        true);// QR_ADD
            }
            gotoAddRelayBlueLightPage(viewModel.scanResultUid, viewModel.routerUid);
            return;
        }
        // Relay WiFi with BLE goes straight to naming. A relay camera with BLE must first pick an
        // online base station. Without BLE, both go to the relay light check.
        if (viewModel.isRelayWifi || viewModel.isRelayCamera) {// 中继设备的处理：中继wifi或者摄像头
            if (viewModel.isNeedRunBleAdd) {// 若支持蓝牙添加
                ReportAliUtil.getInstance().reportEntry(
                        "ble",
                        "scan",
                        "ble_add",
                        viewModel.scanResultUid,
                        is4g,
                        viewModel.isNeedRunBleAdd,
                        viewModel.isRelayWifi,
                        viewModel.isRelayCamera);
                ReportAliUtil.getInstance().reportBleAddAlready(
                        viewModel.bleCurrDevice == null ? scanDevice : viewModel.bleCurrDevice,
                        "scan");
            } else {
                ReportAliUtil.getInstance().reportEntry(
                        "qr",
                        "scan",
                        "qr_add",
                        viewModel.scanResultUid,
                        false,
                        viewModel.isNeedRunBleAdd,
                        viewModel.isRelayWifi,
                        viewModel.isRelayCamera);
            }
            if (viewModel.isRelayWifi) {// 中继wifi：蓝牙添加时直接进入名称设置
                if (viewModel.isNeedRunBleAdd) {
                    gotoAddRelayInfoNamePage();
                } else {
                    gotoCheckRelayLightPage();
                }
            } else if (viewModel.isRelayCamera) {// 中继摄像头
                if (viewModel.isNeedRunBleAdd) {
                    checkRelayCamera();
                } else {
                    gotoCheckRelayLightPage();
                }
            }
            return;
        }
        /* 正常非中继设备的处理 : */
        if (viewModel.isNeedRunBleAdd) {
            // Normal devices with BLE go straight to naming. QR adds go to the 4G check when is4g
            // or isRelay4G is set, otherwise to the WiFi check, both with scan data attached.
            ReportAliUtil.getInstance().reportEntry(
                    "ble",
                    "scan",
                    "ble_add",
                    viewModel.scanResultUid,
                    is4g,
                    viewModel.isNeedRunBleAdd,
                    viewModel.isRelay4G,
                    false);
            ReportAliUtil.getInstance().reportBleAddAlready(
                    viewModel.bleCurrDevice != null ? viewModel.bleCurrDevice : scanDevice,
                    "scan");
            gotoInputDeviceInfo(is4g);
        } else {
            ReportAliUtil.getInstance().reportEntry(
                    "qr",
                    "scan",
                    "qr_add",
                    viewModel.scanResultUid,
                    is4g,
                    viewModel.isNeedRunBleAdd,
                    viewModel.isRelay4G,
                    false); // QR_ADD
            if (is4g || viewModel.isRelay4G) {
                openCheck4GDevice(CaptureActivity.this, false);
            } else {
                openCheckWifiDevice(CaptureActivity.this, false);
            }
        }
    }

    private void checkRelayCamera() {
        // Closes any open tip, then filters routers. An empty list shows the no-repeater message.
        // Otherwise the selection dialog opens, with its list already filtered to a router that
        // holds this camera where one exists.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        // 检测在线的基站中是否已绑定同样的摄像头
        checkOnlineRouterInList(viewModel.scanResultUid);
        if (viewModel.relayDeviceListsOnline == null || viewModel.relayDeviceListsOnline.isEmpty()) {
            tipsDialog = DialogUtil.getInstance().showCommTipDialog(CaptureActivity.this,
                    getString(R.string.add_repeater_empty),
                    getString(R.string.comm_ok),
                    (view) -> {
                        tipsDialog.dismiss();
                    });
        } else {
            showChoiseRouterDialog();
        }
    }

    public static void openDeviceHelp(CaptureActivity capture, Device currDevice) {
        capture.gotoDeviceHelp(currDevice);
    }

    private void gotoDeviceHelp(Device currDevice) {
        Intent intent = new Intent();
        // The uid is attached only when the device and its uid are both present. The guide page
        // opens either way.
        if (currDevice != null && currDevice.getUid() != null) {
            intent.putExtra("uid", currDevice.getUid());
        }
        intent.setClass(CaptureActivity.this, AddevGuideUidActivity.class);
        startActivity(intent);
    }

}
