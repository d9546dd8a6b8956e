/*
 * Base activity for device screens built on BaseMvvmActivity. It offers a lazily created
 * ActivityHelper for messages and a server lookup of an after-sales IM group that then opens chat
 * through IMUtil. It also provides ARouter navigation to home or the device main page, release of
 * voice playback, permission checks and requests that vary by Android version, a location-service
 * check, a per-model night-mode override and a keyboard-hiding touch listener.
 * requestPermissionGroup returns true only when permission is already granted; otherwise it starts
 * a system request and returns false, so callers must wait for the permission result before going
 * on.
 */
package cn.sylato.device.ui.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import cn.sylato.activity.BaseMvvmActivity;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.constant.HomeConstant;
import cn.sylato.device.R;
import cn.sylato.device.ui.main.AddevMainActivity;
import cn.sylato.interfaceManager.TouchOutsideListener;
import cn.sylato.interfaceManager.TouchOutsideManager;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.base.BaseViewModel;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.MyVoicePlayer;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupRequest;
import com.sylato.serverapi.type.UbiaApiType_UbiaGroupInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import voice.encoder.VoicePlayer;

/**
 * 基activity
 */
public abstract class BaseDevActivity <V extends ViewDataBinding, VM extends BaseViewModel> extends BaseMvvmActivity<V, VM> {
    /**
     * Created on the first getHelper call and reused after that.
     */
    private ActivityHelper mHelper;
    public boolean isCancelOpenBle = false;
    private String BASE_TAG = "BaseDevAct";
    private boolean isToFeedback = false;

    private String checkImInstance;

    /**
     * Defaults temporary to true; the next overload defaults returnMainOnBack to false.
     */
    public void getIMGroupAndChat(String device_sn, String title){
        getIMGroupAndChat(device_sn, title,true);
    }
    public void getIMGroupAndChat(String device_sn, String title,boolean temporary){
        getIMGroupAndChat(device_sn, title,temporary,false);
    }

    @SuppressLint({"CheckResult"})
    public void getIMGroupAndChat(String device_sn, String title,boolean temporary,boolean returnMainOnBack) {
        UbiaApiType_GetAppUserGroupRequest request = new UbiaApiType_GetAppUserGroupRequest();
        // Asks the server for the after-sales group tied to the device.
        request.group_type = "AfterSales";
        if (!TextUtils.isEmpty(device_sn)) {
            // QRcodeUtil.isSN decides the field: a serial number goes into device_sn and anything
            // else into device_uid; an empty identifier leaves both unset.
            if (QRcodeUtil.isSN(device_sn))
                request.device_sn = device_sn;
            else
                request.device_uid = device_sn;
        }
        // Both the success and the error callback dismiss this wait dialog.
        showWaitDialog();
        ServerApiClient.getApiService().callGetIMGroup(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe( response -> {
                    dismissWaitDialog();
                    if (response != null && response.getCode() == 0) {
                        if(null != response.getData()) {
                            LogUtils.iTag(BASE_TAG, "getIMGroup onSuccess, uid=" + device_sn+",temporary="+temporary+",returnMainOnBack="+returnMainOnBack);
                            try {
                                UbiaApiType_UbiaGroupInfo ubia_group_info = response.getData().ubia_group_info;
                                if (ubia_group_info != null) {
                                    if (temporary) {
                                        // The device uid from the group info is preferred when it
                                        // is non-empty, and the passed identifier is used
                                        // otherwise; the flag handed to the chat is true when no
                                        // issue has been submitted yet.
                                        IMUtil.goToTemporaryChat(this, !TextUtils.isEmpty(ubia_group_info.device_uid) ? ubia_group_info.device_uid : device_sn, ubia_group_info.openim_group_id, title,
                                                !ubia_group_info.is_submitted_issue,returnMainOnBack);
                                        return;
                                    } else {
                                        // A non-temporary chat also receives whether the group
                                        // type is "InvitationComment".
                                        IMUtil.goToChat(this, !TextUtils.isEmpty(ubia_group_info.device_uid) ? ubia_group_info.device_uid : device_sn,
                                                ubia_group_info.openim_group_id, title, !ubia_group_info.is_submitted_issue, "InvitationComment".equals(ubia_group_info.group_type),returnMainOnBack);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.eTag(BASE_TAG, "callGetIMGroup onSuccess but Exception:" + e.getMessage() + e.getCause());
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reached when the response is null, the code is non-zero, the data or group
                    // info is null, or an exception is thrown; every one of these cases shows the
                    // same network error text.
                    getHelper().showMessage(getString(R.string.login_neterror));
                }, throwable -> {
                    LogUtils.eTag(BASE_TAG, "callGetIMGroup onFailure throwable:" + throwable.getMessage() + throwable.getCause());
                    dismissWaitDialog();
                    getHelper().showMessage(getString(R.string.login_neterror));
                });
    }


    public ActivityHelper getHelper() {
        if (this.mHelper == null) {
            this.mHelper = new ActivityHelper(this);
        }
        return this.mHelper;
    }


    /**
     * Stops the shared voice player only if it is running; the sound pool is released only when
     * keepSoundPool is false.
     */
    public void releaseAllPlayerVoice(boolean keepSoundPool) {

        VoicePlayer voicePlayer = MyVoicePlayer.getInstance();
        if(voicePlayer != null &&!voicePlayer.isStopped()){
            voicePlayer.stop();
        }

        if (!keepSoundPool)//传入false才停止所有声音
            SoundPoolUtil.getInstance().releasePlayer();
    }


    public void gotoMain() {
        // Runs on the UI thread so it can be called from any thread. It finishes the activities
        // tied to the home activity name, opens the home route at page index 0 and then finishes
        // this activity.
        runOnUiThread(() -> {
            ActivityManager.getAppManager().finishAllActivityAbout(HomeConstant.ACTIVITY_FULL_NAME_HOME);
            ARouter.getInstance()
                    .build("/main/home/main")
                    .withInt("home_page_index", 0)
                    .navigation(getApplication());
            finish();
        });
    }

    public void gotoDiscovery(){
        runOnUiThread(() -> {
            // Closes the activities tied to AddevMainActivity and that activity itself before
            // routing to the device main page; this activity is not finished here.
            ActivityManager.getAppManager().finishAllActivityAbout(AddevMainActivity.class);
            ActivityManager.getAppManager().finishActivity(AddevMainActivity.class);
            ARouter.getInstance()
                    .build("/device/main")
                    .navigation();
        });
    }


    /**
     * 判断位置权限是否开启
     *
     * @return
     */
    public boolean isHasLocationPermission() {
        // Only fine location is checked; coarse location alone counts as not granted.
        if (hasPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            return true;
        }

        return false;
    }

    /**
     * 判断位置定位是否开启
     *
     * @return
     */
    public boolean isLocationEnabled() {
        // Starts as true, so an exception in either branch reports location as enabled.
        boolean isEnabled = true;
        try {
            // Below Android P the secure LOCATION_MODE setting is read, with OFF as the default
            // when it is missing; from P onward LocationManager is asked, and a null manager
            // counts as disabled.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                int mode = Settings.Secure.getInt(getContentResolver(),
                        Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
                isEnabled = (mode != Settings.Secure.LOCATION_MODE_OFF);
            } else {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                isEnabled = locationManager != null && locationManager.isLocationEnabled();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnabled;
    }

    /**
     * 判断wifi页面必要权限：位置
     *
     * @return
     */
    public boolean isHasWifiPermissions() {
        String[] perss;
        // From Android Q the check uses Wi-Fi state plus background location; earlier versions use
        // Wi-Fi state plus fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            perss = new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        } else {
            perss = new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
        }
        if (hasPermissions(perss)) {
            return true;
        }

        return false;
    }

    /**
     * 蓝牙权限判断
     *
     * @return
     */
    public boolean isHasBluetoothPermission() {
        // From Android S all three Bluetooth runtime permissions are needed; earlier versions only
        // need fine location for Bluetooth scanning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] perms = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
            if (hasPermissions(perms)) {
                return true;
            }
        } else {
            String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            if (hasPermissions(perms)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 申请蓝牙权限
     */
    public void requestBluetoothPermission() {
        // Before Android S this delegates to the location group, so the result comes back under
        // the location request code rather than the Bluetooth one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] perms = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
            ActivityCompat.requestPermissions(this, perms, PermissionConstant.CODE_FOR_BLUETOOTH_PERMISSION);
        } else {
            requestPermissionGroup(PermissionConstant.CODE_FOR_LOCATION_PERMISSION);
        }
    }


    /**
     * 检测权限
     *
     * @param groupCode
     * @return TRUE:已授权  FALSE:未授权，已发起申请
     */
    public boolean requestPermissionGroup(int groupCode) {
        // For each known code, a granted permission returns true; a missing one starts a request
        // and falls through to false. An unknown code returns false without any request.
        if (groupCode == PermissionConstant.CODE_FOR_RECORD_AUDIO_PERMISSION) {
            if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                String permsiton = Manifest.permission.RECORD_AUDIO;

                ActivityCompat.requestPermissions(this, new String[]{permsiton}, PermissionConstant.CODE_FOR_RECORD_AUDIO_PERMISSION);
            } else {
                return true;
            }
        } else if (groupCode == PermissionConstant.CODE_FOR_WRITE_PERMISSION) {
            // From Android Q the write group returns true without any check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return true;
            }
            if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {

                String permsiton = Manifest.permission.WRITE_EXTERNAL_STORAGE;

                ActivityCompat.requestPermissions(this, new String[]{permsiton}, PermissionConstant.CODE_FOR_WRITE_PERMISSION);
            } else {
                return true;
            }
        } else if (groupCode == PermissionConstant.CODE_FOR_CAMREA_PERMISSION) {
            if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {

                String permsiton = Manifest.permission.CAMERA;

                ActivityCompat.requestPermissions(this, new String[]{permsiton}, PermissionConstant.CODE_FOR_CAMREA_PERMISSION);
            } else {
                return true;
            }
        } else if (groupCode == PermissionConstant.CODE_FOR_LOCATION_PERMISSION) {
            if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {

                String permsiton = Manifest.permission.ACCESS_FINE_LOCATION;
                ActivityCompat.requestPermissions(this, new String[]{permsiton}, PermissionConstant.CODE_FOR_LOCATION_PERMISSION);
            } else {
                return true;
            }
        } else if (groupCode == PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL) {
            // All three permissions must be granted; if any is missing, all three are requested
            // together.
            String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
            if (hasPermissions(perms)) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, perms, PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL);
            }
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest extras.
        setIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void back(View view) {
        // A rapid second tap is ignored, so one back press finishes only once.
        if (UbiaUtil.isDoubleClick()) return;
        finish();
    }


    /**
     * 检测系统是否处于夜间模式
     * 这里主要做了Ucon机型的适配，Ucon机型默认一直是深色主题
     *
     * @return 是否处于夜间模式
     */
    @Override
    public boolean isNightMode() {
        // Order matters: Ucon models are forced dark, the Xega, XegaPro and SoliomPlus checks then
        // force light, and only other models follow the system uiMode night flag.
        if (UbiaAppUtils.isUcon()) {
            return true;
        }

        if (UbiaAppUtils.isXega() ||UbiaAppUtils.isXegaPro()||UbiaAppUtils.isSoliomPlus()) {

            return false;
        }

        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        if ((configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
            return true;
        return false;
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    public boolean hasPermissions(String[] permsiton) {
        for (String permission : permsiton) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Attaches a listener to the content root: a touch outside the focused view hides the keyboard
     * and clears that view's focus, and the root is then asked to take focus itself.
     */
    public void setupTouchOutsideHideKeyboard() {

        View rootView = findViewById(android.R.id.content); // 获取 Activity 的根视图
        TouchOutsideManager.setupTouchOutsideListener(this, rootView, new TouchOutsideListener() {
            @Override
            public void onTouchOutside(View clickedView, MotionEvent event) {

                // 在这里处理点击外部区域的事件
                // 隐藏键盘
                TouchOutsideManager.hideKeyboard(BaseDevActivity.this);
                // 清除焦点
                clickedView.clearFocus();
            }
        });

        // 让根视图获取焦点
        View editTextView =  rootView;
        editTextView.requestFocus();

    }
}
