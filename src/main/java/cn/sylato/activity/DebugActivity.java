/*
 * Debug screen with switches for general, HTTP and decoder logging, live debug info and the home
 * BLE popup. Each switch shows its SPUtils boolean at start and writes the new value back when
 * toggled. The three logging switches also call an open or close method through static invoke
 * wrappers. Each of those methods shows a toast and then schedules the app to exit, so the stored
 * flag takes effect only after a restart. A text view shows the local version name with a fixed
 * build suffix.
 */
package cn.sylato.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.util.UbiaUtil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;

public class DebugActivity extends BaseSingleActivity {
    private void closeDecoderLog() {
        LogUtils.d("closeDecoderLog");
        ToastUtils.showShort("closeDecoderLog 已关闭 ");
        // The decoder flag has already been stored by the switch listener. This method changes no
        // logger state itself; it only reports and exits.
        exitApp();
    }

    private void closeHttpLog() {
        LogUtils.d("closeHttpLog");
        ToastUtils.showShort("httplog 已关闭 ");
        exitApp();
    }

    private void closeLog() {
        LogUtils.d("closeLog");
        // Only the general log switch changes at runtime. The persisted IS_OPEN_LOG value was
        // written by the listener before this call.
        LogUtils.getConfig().setLogSwitch(false);
        ToastUtils.showShort("log 已关闭 ");
        exitApp();
    }

    private void exitApp() {
        ToastUtils.showLong("3秒后自动关闭App 重启后生效");
        // Posts to the main looper with a 3000 ms delay, so the long toast above is visible before
        // AppUtils.exitApp closes every activity.
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.exitApp();
            }
        }, 3000);
    }

    private void initView() {
        SwitchCompat sw_log = findViewById(R.id.sw_log);
        // SPUtils.getBoolean returns false for a missing key, so each switch starts off on a fresh
        // install.
        boolean openLog = SPUtils.getInstance().getBoolean("IS_OPEN_LOG");
        sw_log.setChecked(openLog);
        sw_log.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written before the open or close method runs, so the stored
                // value already matches the switch when the exit is scheduled.
                SPUtils.getInstance().put("IS_OPEN_LOG", isChecked);
                if (isChecked) {
                    invokeOpenLog(DebugActivity.this);
                } else {
                    invokeCloseLog(DebugActivity.this);
                }
            }
        });

        SwitchCompat sw_http = findViewById(R.id.sw_http);
        boolean is_open_http_log = SPUtils.getInstance().getBoolean("IS_OPEN_HTTP_LOG");
        sw_http.setChecked(is_open_http_log);
        sw_http.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance().put("IS_OPEN_HTTP_LOG", isChecked);
                if (isChecked) {
                    invokeOpenHttpLog(DebugActivity.this);
                } else {
                    invokeCloseHttpLog(DebugActivity.this);
                }
            }
        });

        SwitchCompat sw_decoder = findViewById(R.id.sw_decoder);
        boolean is_open_decoder_log = SPUtils.getInstance().getBoolean("IS_OPEN_DECODER_LOG");
        sw_decoder.setChecked(is_open_decoder_log);
        sw_decoder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance().put("IS_OPEN_DECODER_LOG", isChecked);
                if (isChecked) {
                    invokeOpenDecoderLog(DebugActivity.this);
                } else {
                    invokeCloseDecoderLog(DebugActivity.this);
                }
            }
        });

        SwitchCompat switchLiveDebug = findViewById(R.id.sw_live_debug_info);
        // This switch and the BLE popup switch only persist their value. Whoever reads
        // IS_SHOW_LIVE_DEBUG_INFO picks up the change without a restart.
        switchLiveDebug.setChecked(SPUtils.getInstance().getBoolean("IS_SHOW_LIVE_DEBUG_INFO"));
        switchLiveDebug.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPUtils.getInstance().put("IS_SHOW_LIVE_DEBUG_INFO", isChecked);
        });

        SwitchCompat switchDisableHomeBlePopup = findViewById(R.id.sw_disable_home_ble_popup);
        switchDisableHomeBlePopup.setChecked(
                SPUtils.getInstance().getBoolean("IS_DISABLE_HOME_BLE_POPUP", false));
        switchDisableHomeBlePopup.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPUtils.getInstance().put("IS_DISABLE_HOME_BLE_POPUP", isChecked);
        });

        // Build 版本号显示
        {
            TextView tvBuildVersion = findViewById(R.id.tv_build_version);
            String versionName = UbiaUtil.getLocalVersionName(this);
            // For example, a version name of 1.2.3 gives "Build: v1.2.3" followed by the fixed
            // suffix.
            String buildVersion = "Build: v" + versionName + ".2611281755";
            tvBuildVersion.setText(buildVersion);
        }
    }

    private void openDecoderLog() {
        LogUtils.d("openDecoderLog");
        ToastUtils.showShort("openDecoderLog 已开启 ");
        exitApp();
    }

    private void openHttpLog() {
        LogUtils.d("openHttpLog");
        ToastUtils.showShort("httplog 已开启 ");
        exitApp();
    }

    private void openLog() {
        LogUtils.d("openLog");
        // Turns on logcat output and file output without borders, and keeps log files for 2 days.
        // The toast below reads the file directory back from the same config.
        LogUtils.getConfig()
                .setLogSwitch(true)
                .setConsoleSwitch(true)
                .setBorderSwitch(false)
                .setLog2FileSwitch(true)
                .setSaveDays(2);
        ToastUtils.showShort("log 已开启 储存路径" + LogUtils.getConfig().getDir() + " 储存时间2天 3秒后自动关闭App");
        // Both the toast above and the one in exitApp mention the 3-second close, so two toasts
        // appear in a row.
        exitApp();
    }

    /**
     * The six static invoke methods let the anonymous listeners reach the private open and close
     * methods. Each one forwards to exactly one of them.
     */
    public static void invokeCloseDecoderLog(DebugActivity debugActivity) {
        debugActivity.closeDecoderLog();
    }

    public static void invokeCloseHttpLog(DebugActivity debugActivity) {
        debugActivity.closeHttpLog();
    }

    public static void invokeCloseLog(DebugActivity debugActivity) {
        debugActivity.closeLog();
    }

    public static void invokeOpenDecoderLog(DebugActivity debugActivity) {
        debugActivity.openDecoderLog();
    }

    public static void invokeOpenHttpLog(DebugActivity debugActivity) {
        debugActivity.openHttpLog();
    }

    public static void invokeOpenLog(DebugActivity debugActivity) {
        debugActivity.openLog();
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the base class finds the layout in
        // place.
        setContentView(R.layout.activity_debug);

        super.onCreate(savedInstanceState);
        setTitle("调试页面");
        initView();
    }
}
