/*
 * Shared base for MVVM screens. It adds toast helpers, a helper object created on first use,
 * navigation to Bluetooth or app settings and back to the home screen, runtime permission checks
 * and requests, a night-mode decision based on app-variant checks, and keyboard hiding on outside
 * touches. Permission requests are sent with codes from PermissionConstant, and the grant or
 * denial arrives later in the activity's permission-result callback under those codes. onNewIntent
 * stores each new intent, so later getIntent calls return the latest launch.
 */
package cn.sylato.base;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import cn.sylato.activity.BaseMvvmActivity;
import cn.sylato.constant.HomeConstant;
import cn.sylato.interfaceManager.TouchOutsideListener;
import cn.sylato.interfaceManager.TouchOutsideManager;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.PermissionManagement;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.base.BaseViewModel;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;

public abstract class BaseCommActivity<V extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseMvvmActivity<V, VM> {
    private ActivityHelper mHelper;

    @Override
    public void showToast(@StringRes Integer stringId) {
        CommToastUtil.showToast(this,stringId.intValue(), 0);
    }

    public void showToastLong(@StringRes Integer stringId, int flag) {
        // Resolves the resource id to text first, passes 1 where the short variants pass 0, and
        // forwards the caller's flag unchanged.
        CommToastUtil.showToast(this,getString(stringId), 1, flag);
    }

    @Override
    public void showToast(String msg) {
        CommToastUtil.showToast(this,msg, 0);
    }

    public void showToastLong(String msg, int flag) {
        CommToastUtil.showToast(this,msg, 1, flag);
    }

    public void showToast(@StringRes Integer stringId, int flag) {
        CommToastUtil.showToast(this,getString(stringId), 0, flag);
    }

    public void showToast(String msg, int flag) {
        CommToastUtil.showToast(this,msg, 0, flag);
    }

    public ActivityHelper getHelper() {
        // Built on the first call and returned unchanged on every later call.
        if (mHelper == null) {
            mHelper = new ActivityHelper(this);
        }
        return mHelper;
    }
     public void gotoBlueSettings(boolean gotoApp) {
        // When gotoApp is false, the system Bluetooth settings screen opens, falling back to the
        // general settings screen if no activity handles that action. When it is true,
        // PermissionManagement opens the settings page instead.
        if (!gotoApp){
            // 兼容不同系统
            try {
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            } catch (ActivityNotFoundException e1) {
                try {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                } catch (Exception e2) {
                    // A second failure is only printed, so the call returns with no screen opened.
                    e2.printStackTrace();
                }
            }
        }else {
            PermissionManagement.goToSetting(this);
        }
    }

    public void gotoMain(){
        BaseCommActivity mActivity=this;
        // The body always runs on the UI thread, whichever thread calls gotoMain.
        runOnUiThread(() -> {
            // In AP mode the whole app is exited and this activity finished, so the home route is
            // never built.
            if (UbiaUtil.isAPMode(mActivity.getApplication())) {
                ActivityManager.getAppManager().AppExit(mActivity);
                mActivity.finish();
                return;
            }
            if (!ActivityManager.getAppManager().finishAllActivityAbout(HomeConstant.ACTIVITY_FULL_NAME_HOME)) {
                // The home route is opened with page index 0 only when finishAllActivityAbout
                // returns false.
                ARouter.getInstance().build("/main/home/main").withInt("home_page_index", 0).navigation(mActivity.getApplication());
            }
        });
    }

    /**
     * 当前权限是否开启
     * @param  [permission]
     * @return boolean
     */
    public boolean hasPermissions(String[] permission) {
        boolean hasPermissions = true;
        // Stops at the first permission not granted. An empty array makes the result true.
        for (String per: permission
             ) {
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
                break;
            }
        }

        return hasPermissions;
    }
    public boolean  isHasBluetoothPermission(){
        // From Android 12 (API 31) Bluetooth needs the three runtime Bluetooth permissions. On
        // earlier versions, fine location is the permission checked.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
            if (hasPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT})){
                return true;
            }
        }else {
            if (hasPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isNightMode() {
        // If isUcon is true the answer is always dark. If any of the three later checks is true it
        // is always light. Only otherwise does the system setting decide.
        if (UbiaAppUtils.isUcon()){
            return true;
        }
        if (UbiaAppUtils.isXega() || UbiaAppUtils.isXegaPro() || UbiaAppUtils.isSoliomPlus()){
            return false;
        }
        Configuration configuration = getResources().getConfiguration();
        // Masking keeps only the night bits of uiMode, so other mode flags do not affect the
        // result. An undefined night state counts as not night.
        int nightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent that first started the
        // activity.
        setIntent(intent);
    }

    /**
     * 申请蓝牙权限
     * @param
     * @return void
     */
    public void requestBluetoothPermission() {
        // 需要申请的权限
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT}, PermissionConstant.CODE_FOR_BLUETOOTH_PERMISSION);
        }else {
            // Below Android 12 the request carries the location code, so its result arrives as a
            // location result rather than a Bluetooth one.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PermissionConstant.CODE_FOR_LOCATION_PERMISSION);
        }
    }

    /**
     * 检测权限并申请，返回true说明有权限已经授权了
     * @param [request_Code] 请求码
     * @return boolean
     */
    public boolean requestPermissionGroup(int request_Code){
        // Each block handles one request code. True means the permission is already held. False
        // means a request was just sent or the code matched none of the blocks.
        if (request_Code==PermissionConstant.CODE_FOR_RECORD_AUDIO_PERMISSION) {
            if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PermissionConstant.CODE_FOR_RECORD_AUDIO_PERMISSION);
            } else {
                return true;
            }
        }

        if (request_Code==PermissionConstant.CODE_FOR_WRITE_PERMISSION) {
            // Above Android 10 (API 29) this returns true without checking or requesting write
            // storage.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
                return true;
            }
            //用于存放未被授予的权限
            if (ContextCompat.checkSelfPermission(getApplication(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionConstant.CODE_FOR_WRITE_PERMISSION);
            }else {
                return true;
            }
        }

        if (request_Code==PermissionConstant.CODE_FOR_CAMREA_PERMISSION){
            //检查摄像头权限
            if (ContextCompat.checkSelfPermission(getApplication(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PermissionConstant.CODE_FOR_CAMREA_PERMISSION);
            }else {
                return true;
            }
        }
        if (request_Code==PermissionConstant.CODE_FOR_LOCATION_PERMISSION) {
            if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PermissionConstant.CODE_FOR_LOCATION_PERMISSION);
            } else {
                return true;
            }
        }

        // Reached when a request was just sent or the code was unknown. The user's answer comes
        // later in the permission-result callback.
        return false;
    }

    /**
     * 点击键盘外区域自动隐藏键盘
     * @param
     * @return void
     */
    public void setupTouchOutsideHideKeyboard() {
        // 在 Activity 的根布局上设置触摸监听
        TouchOutsideManager.setupTouchOutsideListener(
                this,
                findViewById(android.R.id.content),
                new TouchOutsideListener() {
                    @Override
                    public void onTouchOutside(View v, MotionEvent event) {
                        // 隐藏键盘
                        TouchOutsideManager.hideKeyboard(BaseCommActivity.this);
                        // After the keyboard is hidden, the view passed to the listener also drops
                        // its focus.
                        v.clearFocus();
                    }
                });
    }

}
