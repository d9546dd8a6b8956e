/*
 * Lists the app's runtime permissions with an allowed or not-allowed label for each and lets the
 * user tap a row to change it. onResume re-reads every permission and hides rows that do not apply
 * to the running Android version, so labels refresh whenever the user comes back from system
 * settings. Taps on the notification row open notification settings, the Bluetooth row requests
 * permissions, and all other rows open the app's settings page.
 */
package cn.sylato.my.ui;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import cn.sylato.activity.BaseMvvmActivity;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.PermissionManagement;
import cn.sylato.mvvm.base.BaseViewModel;
import cn.sylato.my.R;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AuthorityBinding;

public class AuthorityActivity extends BaseMvvmActivity<AuthorityBinding, BaseViewModel> implements View.OnClickListener {
    /**
     * The identity hash in hex tells apart log lines from different instances of this screen.
     */
    private final String TAG = "AuthorityAct@" + Integer.toHexString(hashCode());

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_authority;
    }

    @Override
    public void initData() {
        super.initData();
        binding.titleBar.title.setText(R.string.my_secure_permission);
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.titleBar.leftLl.setOnClickListener(view -> finish());
        binding.titleBar.back.setOnClickListener(view -> finish());
        binding.llLoc.setOnClickListener(this);
        binding.llMic.setOnClickListener(this);
        binding.llNotification.setOnClickListener(this);
        binding.llShoot.setOnClickListener(this);
        binding.llStorage.setOnClickListener(this);
        binding.llBle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that follows the previous one too closely, so one double tap cannot open
        // settings twice.
        if (UbiaUtil.isDoubleClick()){
            return;
        }
        if (binding.llNotification == v) {
            PermissionManagement.goToNotification(this);
        } else if (binding.llBle == v) {
            requestBluetoothPermission();
        } else {
            PermissionManagement.goToSetting(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String enabel = getResources().getString(R.string.my_authority_allow) ;
        String disable = getResources().getString(R.string.my_authority_not_allow) ;
        boolean hasNotification = PermissionManagement.isNotificationGranted();
        boolean hasShoot = PermissionManagement.isShootGranted();
        boolean hasMic = PermissionManagement.isMicGranted();
        boolean hasStorage = PermissionManagement.isStorageGranted();
        boolean hasLocation = PermissionManagement.isLocationGranted();
        boolean hasBle = PermissionManagement.isBluetoothGranted();
        // The notification label uses this context-based check; the no-argument result above is
        // only logged.
        boolean hasNotification_fix_hw = PermissionManagement.isNotificationGranted(this);
        LogUtils.dTag(TAG, "onResume PermissionManagement.hasLocation=" + hasLocation
                +",hasStorage=" + hasStorage + ",hasBle=" + hasBle +",hasNotification=" + hasNotification
        +",hasNotification_fix_hw=" + hasNotification_fix_hw);
        binding.tvLoc.setText(hasLocation ? enabel : disable);
        binding.tvMic.setText(hasMic ? enabel : disable);
        binding.tvNotification.setText(hasNotification_fix_hw ? enabel : disable);
        binding.tvShoot.setText(hasShoot ? enabel : disable);
        binding.tvStorage.setText(hasStorage ? enabel : disable);
        binding.tvBle.setText(hasBle ? enabel : disable);
        // The Bluetooth row is shown only on Android 12 (API 31) and later, the level that
        // introduced the requested Bluetooth permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            binding.llBle.setVisibility(View.VISIBLE);
        }else {
            binding.llBle.setVisibility(View.GONE);
        }
        // The storage row shows only up to Android 10 (API 29) and is hidden from API 30 on.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            binding.llStorage.setVisibility(View.GONE);
        }else{
            binding.llStorage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On Android 12 and later asks for the scan, advertise and connect permissions under the
     * shared Bluetooth request code; earlier versions get a toast instead. Both branches then open
     * the app's settings page straight away, without waiting for the permission dialog's result.
     */
    public void requestBluetoothPermission() {
        // 检查Android版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12及以上
            // 动态请求BLUETOOTH_CONNECT, BLUETOOTH_SCAN权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,Manifest.permission.BLUETOOTH_CONNECT}, PermissionConstant.CODE_FOR_BLUETOOTH_PERMISSION);
        } else { // Android 12之前
            CommToastUtil.showToast(getString(R.string.main_please_enable_location_services_to_ensure_bluetooth));
        }
        PermissionManagement.goToSetting(this);
    }
}
