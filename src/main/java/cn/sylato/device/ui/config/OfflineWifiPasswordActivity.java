/*
 * Hosts the offline Wi-Fi setup step. An input fragment collects the SSID and password, the code
 * checks them and passes them to the view model for sending over Bluetooth, and the view model's
 * LiveData results are shown as dialogs. State that must outlive recreation, such as the fragment
 * mode, the refresh flag and the intent extras, lives in the view model. onCreate copies the
 * intent extras once, restores the refresh flag, attaches the fragment and registers a Wi-Fi
 * network callback. onResume refreshes the SSID field, and onDestroy unregisters the callback and
 * drops any UI tasks it posted.
 */
package cn.sylato.device.ui.config;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.base.Constants;
import cn.sylato.bean.LocalInfo;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.fragment.OfflineInputWifiFragment;
import cn.sylato.mv.data.busevent.RemoveRepairBleDeviceEvent;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.ubox.databinding.ActivityOfflineWifiPasswordBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.util.MobileInfoUtils;

import java.util.List;
import java.util.Locale;

@SuppressLint({"NonConstantResourceId"})
@Route(path = "/device/offline_wifi")
public class OfflineWifiPasswordActivity extends BaseDevActivity<ActivityOfflineWifiPasswordBinding, OfflineWifiPasswordViewModel> {

    // Adds the instance hash in hex, so log lines from an old and a recreated activity can be told
    // apart.
    private final String TAG = "OfflineWifiAct@" + Integer.toHexString(this.hashCode());

    // Lets initView find the fragment the framework restored after recreation instead of adding a
    // second copy.
    private static final String TAG_INPUT_WIFI = "offline_input_wifi";
    // Bundle key that carries needReflashSSID across process death.
    private static final String STATE_REFRESH_SSID = "offline_refresh_ssid";


    private OfflineInputWifiFragment mInputWifiFragment;
    // Shared by the check, connect-failed and success dialogs; each of them dismisses the one that
    // is showing before storing its own.
    private Dialog tipsDialog;

    // Bound to the main looper in onCreate; the network callback posts its UI work here, and
    // onDestroy clears it.
    public Handler myUiHandler;
    // The no-argument constructor binds to the looper of the thread that builds the activity;
    // onPause clears its pending voice-release task.
    public Handler voiceHandler = new Handler();

    // 添加WiFi状态监听器
    private ConnectivityManager.NetworkCallback networkCallback;



    @Override
    public OfflineWifiPasswordViewModel initViewModel() {
        // The factory-built view model survives configuration changes, which is why flags like
        // extraDataInitialized and curFragmentMode persist across recreation.
        return ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(OfflineWifiPasswordViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_offline_wifi_password;
    }

    @Override
    public int initVariableId() {

        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        viewModel.gotoWifiDeviceData.observe(this,needTo->{
            if (needTo) {
                gotoWifiHomeInfo();
            }
        });
        // 0 means the credentials were accepted and leads to the success dialog; any other value
        // shows the failure dialog with a retry choice. Both paths close the wait dialog first.
        viewModel.SendWifiInfoResultData.observe(this, integer -> {
            dismissWaitDialog();
            if (integer == 0) {
                showSuccessTip(getString(R.string.main_wifi_reset_successful));
            } else {
                showFailedWifiPw(getString(R.string.main_wifi_connection_failed));
            }
        });
        // Only a false result is handled here; on success the wait dialog stays open until
        // SendWifiInfoResultData reports.
        viewModel.connectGattFinishData.observe(this, result -> {
            if (!result) {
                dismissWaitDialog();
                showConnectDeviceFailedDialog();
            }
        });

    }

    private void initExtraData() {
        // The view model outlives recreation, so reading the intent again would overwrite values
        // that changed since the first read.
        if (viewModel.extraDataInitialized) {
            return;
        }

        viewModel.localInfo = (LocalInfo) getIntent().getSerializableExtra("local");
        viewModel.devName = getIntent().getStringExtra("devName");
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.isBle = getIntent().getBooleanExtra("isBle",false);
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        // Defaults apply when extras are absent: dev_type becomes -1 and shepe_id becomes 0.
        viewModel.scanDevType = getIntent().getIntExtra("dev_type", -1);
        viewModel.deviceShapeId_Long = getIntent().getLongExtra("shepe_id", 0);
        // The boolean becomes an int flag: "is_wifi_5g" true gives 1, and absent or false gives 0.
        viewModel.currWifi5GMode = getIntent().getBooleanExtra("is_wifi_5g", false) ? 1 : 0;
        // Runs only after every intent field above is assigned, and only once per view model.
        viewModel.initExtraData();
        viewModel.extraDataInitialized = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        PreferenceUtil.getInstance().init(this);

        myUiHandler = new Handler(Looper.getMainLooper() );
        // Global flag raised while this setup flow is open.
        UbiaApplication.isSetupDevice=true;
        // Must run before the saved-state restore below, so a restored needReflashSSID is not
        // replaced.
        initExtraData();
        if (savedInstanceState != null) {
            // Falls back to the view model's current value when the key is missing.
            viewModel.needReflashSSID = savedInstanceState.getBoolean(STATE_REFRESH_SSID, viewModel.needReflashSSID);
        }
        initView();
        if (!isHasBluetoothPermission()) {
            requestBluetoothPermission();
        }

        // 注册WiFi状态监听器
        registerWifiCallback();
    }

    @Override
    public void onPause() {
        // Removes the delayed voice release posted in onResume, so it cannot run after pause; the
        // player itself is released next.
        voiceHandler.removeCallbacksAndMessages(null);
        //释放语音
        SoundPoolUtil.getInstance().releasePlayer();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void back(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        // The double-click guard stops two rapid taps from releasing GATT and finishing twice.
        doBackFinish();
    }

    @Override
    public void onBackPressed() {
        // doBackFinish returns true on every path, so the default back handling runs after
        // finish().
        if (doBackFinish()) {
            super.onBackPressed();
        }
    }

    public void onClickCopy(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        // Same action as onClickSwitchNetwork: it opens system Wi-Fi settings and marks the SSID
        // for refilling on return.
        gotoSettingWifi();
    }

    public void onClickGoNext(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        checkWifiInfoAndSendBle();
    }

    public void onClickHelp(View view) {
        LogUtils.dTag(TAG,"onClickHelp() activity");
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        gotoHelpPage();
    }

    public void onClickSwitchNetwork(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        gotoSettingWifi();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.dTag(TAG, "onRequestPermissionsResult:" + requestCode);
        if (grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh WifiAdmin is built on each resume so the SSID read reflects the network now
        // connected.
        releaseAllPlayerVoice(false);
        viewModel.wifiAdmin = new WifiAdmin(this);
        LogUtils.iTag(TAG, "onResume,needReflashSSID="+viewModel.needReflashSSID+",curFragmentMode="+viewModel.curFragmentMode+",wifiAdmin.getSSID="+viewModel.wifiAdmin.getSSID());
        // mode 1: wifi input page
        if (viewModel.curFragmentMode == 1) {
            if (mInputWifiFragment != null) {
                // needReflashSSID is set when the user was sent to Wi-Fi settings, so the field is
                // refilled; otherwise only the displayed SSID info is refreshed.
                if (viewModel.needReflashSSID) {
                    mInputWifiFragment.fillSsid();
                } else {
                    mInputWifiFragment.reflashSSIDInfo();
                }
            }
        }
        SoundPoolUtil.getInstance().playDelay(this, SoundPoolUtil.SOUND_add6_input_wifi_info);
        // Cleared after use so later resumes do not refill the SSID over what the user typed.
        viewModel.needReflashSSID = false;
        // One second after the prompt is queued, releaseAllPlayerVoice(true) runs, unless onPause
        // removes it first.
        voiceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                releaseAllPlayerVoice(true);
            }
        }, 1000);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_REFRESH_SSID, viewModel.needReflashSSID);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // From Android Q the prompt also requires background location. The dialog is skipped once the
    // user has cancelled it, because cancelling stores PERMISSIONDENY as true.
    private void checkPermission() {
        requestPermissionGroup(PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL);

        String[] getWifiPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWifiPermission = new String[]{
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION

            };

        } else {
            getWifiPermission = new String[]{
                    Manifest.permission.ACCESS_WIFI_STATE

            };

        }
        if (!hasPermissions(getWifiPermission) && !getHelper().getBooleanConfig(Constants.PERMISSIONDENY, false)) {
            DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.comm_wifi_location_tip), getString(R.string.comm_cancel), getString(R.string.comm_ok), view -> {
                getHelper().saveConfig(Constants.PERMISSIONDENY, true);
            }, view -> {
                ActivityCompat.requestPermissions(OfflineWifiPasswordActivity.this, getWifiPermission, PermissionConstant.CODE_FOR_WIFI_PERMISSION);
            });
        }
    }

    private void checkWifiInfoAndSendBle() {
        // Set before validation, so it changes even when the input is rejected.
        viewModel.searchType = 2;
        String pswdStr = mInputWifiFragment.getEdtPw().getText().toString();
        String ssidStr = mInputWifiFragment.getEdtSSID().getText().toString();
        String pswdConfirmStr = mInputWifiFragment.getEdtConfirm().getText().toString();
        LogUtils.iTag(TAG, "checkWifiInfoAndSendBle ,isBle="+viewModel.isBle+ ", ssidStr=" + ssidStr);
        if(viewModel.wifiAdmin==null)
            viewModel.wifiAdmin = new WifiAdmin(this);
        // Checks run in order: SSID present, password length, combined size, confirmation match.
        // Only input that passes all of them shows the wait dialog and starts the send.
        if (!ssidStr.equals("")) {
            // Allows an empty password, exactly 5 characters, or 8 or more; for example "abc" (3)
            // or "abcdefg" (7) gets the password tip.
            if ((pswdStr.length() >= 8 || pswdStr.length() == 5) || pswdStr.equals("")) {
                String ssid = ssidStr;
                // SSID size counts bytes in the platform default charset while the password counts
                // chars. For example, a 30-byte SSID with a 21-character password totals 51 and is
                // rejected; with 20 characters it totals 50 and passes.
                if (ssid.getBytes().length + pswdStr.length() > 50) {
                    getHelper().showMessage(R.string.add_sonic_ssid_key_tip);
                } else if (!pswdConfirmStr.equals(pswdStr)) {
                    showCheckTipDialog(getString(R.string.login_password_donot_match));
                } else {
                    showWaitDialog();
                    viewModel.inputSsid = ssidStr;
                    viewModel.inputPassword = pswdStr;
                    viewModel.startTaskBleSend();
                    LogUtils.iTag(TAG,",btGattStep="+ BleManager.btGattStep+",bleConnecting="+BleManager.bleConnecting);

                    // When the GATT step is GATT_STEP_N and no connection is in progress,
                    // isWaitForSendSSID is raised and code 8 with 500 goes to the view model.
                    // Otherwise the credentials are written at once.
                    if(BleManager.btGattStep==BleManager.GATT_STEP_N && !BleManager.bleConnecting)
                    {
                        // GATT not connected yet: reconnect first, send ssid afterwards
                        viewModel.isWaitForSendSSID=true;
                        viewModel.setBleMessage(8,500);

                    }else
                    {
                        viewModel.startGattSetWifiPw(ssidStr,pswdStr);
                    }

                }
            } else {
                showCheckTipDialog(getString(R.string.add_sonic_wifi_password_tip));
            }
        } else {
            showCheckTipDialog(getString(R.string.add_sonic_getssid_fail));
        }
    }

    // GATT is released only in BLE flows; voice is stopped before finishing.
    private boolean doBackFinish() {
        if(viewModel.isBle)
        {
            BleManager.releaseGattDev();
        }
        releaseAllPlayerVoice(false);
        LogUtils.iTag(TAG, "doBackFinish");
        finish();
        return true;
    }

    private void doFinishGotoMain() {
        // Posts type 1 with the device uid on RxBus before leaving, so subscribers can act on that
        // device.
        RxBus.getDefault().post(new RemoveRepairBleDeviceEvent(1, viewModel.selectUidStr));
        if(viewModel.isBle)
        {
            BleManager.releaseGattDev();
        }
        releaseAllPlayerVoice(false);

        gotoMain();
        LogUtils.iTag(TAG, "doFinishGotoMain,");
    }

    private void gotoHelpPage() {
        String theme = "";
        if (isNightMode()) {
            theme = "&theme=dark";
        }
        // The device language fills the help-center URL pattern. For example, with language "en"
        // in night mode the path ends "...wifi?app=UBoxPro&theme=dark".
        String url = String.format(getString(R.string.comm_help_center_url), Locale.getDefault().getLanguage())
                + "/add-device/common-issues-with-connecting-to-wifi?"
                + "app=UBoxPro"
                + theme;


        ARouter.getInstance().build("/my/WebHelper")
                .withString("url", url)
                .withString("title", getString(R.string.help_center))
                .withString("uid", viewModel.selectUidStr)
                .withBoolean("is4G", viewModel.is4G)
                .withBoolean("isBle", viewModel.isBle)
                .withBoolean("is_show_help",true)
                .navigation();
    }

    private void gotoSettingWifi() {
        // Read by the next onResume, which then calls fillSsid on the input fragment.
        viewModel.needReflashSSID = true;
        MobileInfoUtils.openWifiSettings(this);
    }

    private void gotoWifiHomeInfo() {
        Intent intent = new Intent();
        intent.setClass(this, AddevInfoNameActivity.class);
        // Passes is4G as false whatever viewModel.is4G holds; this activity stays on the back
        // stack.
        intent.putExtra("is4G", false);
        intent.putExtra("isBle",viewModel.isBle);
        startActivity(intent);
    }

    private void initInputWifi() {
        binding.detailTitle.title.setText(getText(R.string.add_configure_wifi));
        // Mode 1 is what onResume and the network callback check before touching the input
        // fragment.
        viewModel.curFragmentMode = 1;
        SoundPoolUtil.getInstance().releasePlayer();
        SoundPoolUtil.getInstance().playDelay(this, SoundPoolUtil.SOUND_add6_input_wifi_info);
    }

    @SuppressLint("NonConstantResourceId")
    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.add_configure_wifi));

        // Reusing the tagged fragment keeps its state after recreation; commitNow applies the add
        // immediately instead of queuing it.
        mInputWifiFragment = (OfflineInputWifiFragment) getSupportFragmentManager().findFragmentByTag(TAG_INPUT_WIFI);
        if (mInputWifiFragment == null) {
            mInputWifiFragment = OfflineInputWifiFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, mInputWifiFragment, TAG_INPUT_WIFI).commitNow();
        }

        setupTouchOutsideHideKeyboard();
    }

    // Listens only to Wi-Fi transport. ConnectivityManager delivers these callbacks off the main
    // thread, so fragment updates are posted to myUiHandler.
    private void registerWifiCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
               if(isActivityRunning) {
                   try {
                       // WiFi连接成功，延迟执行
                       WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                       WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                       // The system returns the SSID wrapped in quotes; they are stripped here for
                       // the log only.
                       String ssidName = wifiInfo.getSSID();
                       if (ssidName != null) {
                           ssidName = ssidName.replace("\"", "");
                       }
                       LogUtils.iTag(TAG, "WifiCallback WiFi连接成功: " + ssidName);

                       // Waits 500 ms and re-checks isActivityRunning, because the activity may
                       // stop during the delay.
                       myUiHandler.postDelayed(() -> {
                           if (isActivityRunning) {
                               if (viewModel.curFragmentMode == 1) {
                                   OfflineInputWifiFragment fg = mInputWifiFragment;
                                   if (fg != null) {
                                       fg.reflashSSIDInfo();

                                   }

                               }

                           }
                       }, 500);
                   }
                   catch (Exception e)
                   {
                       e.printStackTrace();
                   }
               }
            }

            @Override
            public void onLost(Network network) {
                LogUtils.dTag(TAG, "WifiCallback WiFi已断开");
                // WiFi断开，延迟执行
                myUiHandler.postDelayed(() -> {
                    if(isActivityRunning) {
                        if (viewModel.curFragmentMode == 1) {
                            OfflineInputWifiFragment fg = mInputWifiFragment;

                            if (fg != null) {
                                WifiAdmin wifiAdmin = new WifiAdmin(OfflineWifiPasswordActivity.this);
                                if(wifiAdmin.getNetworkId()>=0)
                                {
                                    fg.reflashSSIDInfo();
                                }else
                                {
                                    fg.setWifiSSID("");
                                }
                            }
                        }
                    }
                }, 200);
            }
        };

        // Registration happens once per onCreate and is paired with unregisterWifiCallback in
        // onDestroy.
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    private void unregisterWifiCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        // Guards against onDestroy running before registerWifiCallback created the callback.
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            LogUtils.dTag(TAG, "WifiCallback unregisterWifiCallback");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 清理所有待执行任务
        myUiHandler.removeCallbacksAndMessages(null);

        // 取消注册WiFi监听
        unregisterWifiCallback();
    }

    private void showCheckTipDialog(String message) {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }

        // An empty or null message falls back to the "get SSID failed" text.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.add_sonic_getssid_fail);
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, message, getString(R.string.comm_ok), null);
    }

    private void showConnectDeviceFailedDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        LogUtils.dTag(TAG, "showConnectDeviceFailedDialog 连接设备失败");
        // Offers only a back button, which closes the dialog and leaves the page through
        // doBackFinish.
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.add_failed_to_connect_to_device)
                , null, getString(R.string.player_back), null
                , view -> {
                    tipsDialog.dismiss();
                    doBackFinish();

                });
    }

    private void showFailedWifiPw(String message) {
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.main_wifi_connection_failed);
        }
        // Not stored in tipsDialog, so other dialogs do not dismiss it. Cancel leaves the page,
        // and the retry callback does nothing, so the entered credentials stay in place.
        DialogUtil.getInstance().showCommTipDialog(this, null, message
                , getString(R.string.comm_cancel), getString(R.string.comm_retry),
                view -> {
                    doBackFinish();
                },
                view -> {
                });
    }

    private void showFragment(BaseCommFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Hides every attached fragment, then shows the requested one; the commit allows state
        // loss so it can run after state is saved.
        for (Fragment fg : fragments) {
            if (fg != null) {
                ft.hide(fg);
            }
        }
        if (fragment != null) {
            ft.show(fragment);
        }
        ft.commitAllowingStateLoss();

        // Only the Wi-Fi input fragment switches curFragmentMode to 1 and replays its voice
        // prompt.
        if (fragment instanceof OfflineInputWifiFragment) {
            initInputWifi();
        }
        LogUtils.iTag(TAG, " show Fragment," + fragment.toString());
    }

    private void showSuccessTip(String message) {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        // Confirming success posts the device-removal event and returns to the main screen through
        // doFinishGotoMain.
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, message, getString(R.string.comm_ok), view -> {
            tipsDialog.dismiss();
            doFinishGotoMain();
        });
    }

}
