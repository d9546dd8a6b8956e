/*
 * Startup screen, reachable at /main/splash, that gates the first launch on an agreement dialog
 * and then routes the user onward. On first boot the dialog is shown: accepting stores FIRSTBOOT
 * as false and starts a chain of permission requests (notifications on API 33 and later, then fine
 * location), while declining closes the screen. onRequestPermissionsResult moves request code 2 on
 * to the location check and every other code to switchToNextPage. Later boots call
 * switchToNextPage directly, which runs push, logging and application set-up, then after one
 * second opens the main or login page and finishes the splash.
 */
package cn.sylato.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.log.LogManager;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.utils.ReportManager;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.my.R;
import cn.sylato.push.PushManagement;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.P4PUserInfoUtil;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/splash")
public class SplashActivity extends BaseSingleActivity {

    /**
     * The hex identity hash in the tag lets log lines from separate instances of this activity be
     * told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private ActivityHelper mHelper;
    private WifiAdmin wifiAdmin;
    private final int REQUEST_CODE_ASK_PERMISSIONS_CAM = 123;
    private final int REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 124;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 125;

    @Override
    public ActivityHelper getHelper() {
        // Created on first use and reused on every later call.
        if (mHelper == null) {
            mHelper = new ActivityHelper(this);
        }
        return mHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        showAgree();

        final WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());

        // Passing false suits a dark status bar background with light icons, and passing true
        // switches the icons to dark.
        if (UbiaAppUtils.isUCon()) {
            windowInsetsController.setAppearanceLightStatusBars(false);
        } else {
            windowInsetsController.setAppearanceLightStatusBars(true);
        }

        // true keeps content inside the system bars instead of drawing behind them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

    }

    private void addPermission(List<String> permissionsList, String permission) {
        // Only permissions not yet granted are collected, so an empty list means there is nothing
        // to ask for.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }
    }

    private void requestPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();
        addPermission(permissionsNeeded, Manifest.permission.READ_EXTERNAL_STORAGE);
        addPermission(permissionsNeeded, Manifest.permission.RECORD_AUDIO);
        // On API 33 and later the notification permission is requested in place of
        // external-storage writing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            addPermission(permissionsNeeded, Manifest.permission.POST_NOTIFICATIONS);
        } else {
            addPermission(permissionsNeeded, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // The answer arrives in onRequestPermissionsResult with code 125, which is not 2, so the
        // app moves to the next page whatever the user grants.
        if (permissionsNeeded.size() > 0) {
            requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

        } else {
            switchToNextPage();
        }

    }

    private void checkNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Request code 2 sends the answer back to onRequestPermissionsResult, which
                // continues with the location check.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 2);
            } else {
                checkLocalPermission();
            }
        } else {
            checkLocalPermission();
        }
    }

    private void checkLocalPermission() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 3 falls into the default branch of onRequestPermissionsResult, so the
            // app proceeds whether location is granted or denied.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
        } else {
            switchToNextPage();
        }
    }

    private void checkPermission() {
        try {
            requestPermissions();
        } catch (Exception e) {
            // Any failure while requesting still moves the app on, so the splash screen is never
            // left waiting.
            switchToNextPage();
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant results are not read: denying notifications (code 2) still leads to the
        // location prompt, and denying location (code 3) still leads to the next page.
        if (requestCode == 2) {
            checkLocalPermission();
        } else {
            switchToNextPage();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void switchToNextPage() {
        // These set-up calls run each time switchToNextPage is reached, before the delayed
        // routing.
        PushManagement.ensureInitialized(SplashActivity.this, TAG);
        UbiaApplication.initBugly();
        LogManager.INSTANCE.init(this);
        LogManager.INSTANCE.openTrack();
        // The last user name is read now, while the login state and kuid are read only when the
        // delayed task runs one second later.
        String lastUserName = getHelper().getConfig("LAST_USER_NAME");
        // A Handler created here posts to the main thread's looper, so the routing runs on the UI
        // thread after 1000 ms.
        new Handler().postDelayed(() -> {
            // In AP mode the splash only finishes and opens no other page.
            if (UbiaUtil.isAPMode(SplashActivity.this)) {
                LogUtils.dTag(TAG, "isAPMode ");
                finish();
                return;
            }
            boolean isLogin = UserManager.getInstance().getUser().isLogin();
            String kuid = getHelper().getConfig("USER_KUID_3");
            LogUtils.iTag(TAG, "switchToNextPage,lastUserName:" + lastUserName + ",isLogin=" + isLogin + ",kuid=" + kuid);
            // The main page needs all three: a stored last user name, a logged-in user and a
            // non-empty kuid. For example, a stored name and a login with an empty kuid still go
            // to the login page.
            if (lastUserName != null) {
                if (isLogin && !StringUtils.isEmpty(kuid)) {
                    P4PUserInfoUtil.setUserInfo(SplashActivity.this, kuid);
                    gotoMainPage();
                } else {
                    gotoLoginPage();
                }
            } else {
                gotoLoginPage();
            }
        }, 1000);

        // Runs at once, before the delayed routing fires.
        ReportManager.get().clearMap();
    }

    /**
     * Passed to the main page as the isNeedGetDevice extra; no shown code changes it from true.
     */
    private boolean isNeedGetDevice = true;

    @SuppressLint("HandlerLeak")
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops any other queued messages and callbacks first, so a burst of messages opens
            // the main page only once.
            loginHandler.removeCallbacksAndMessages(null);
            gotoMainPage();
            super.handleMessage(msg);
        }
    };

    private void showAgree() {
        PreferenceUtil.getInstance().init(SplashActivity.this);
        // The default of true means a fresh install with no stored value shows the dialog.
        boolean isFirstboot = PreferenceUtil.getInstance().getBoolean("FIRSTBOOT", true);

        if (isFirstboot) {
            try {
                DialogUtil.getInstance().showPriTipDialog(SplashActivity.this, new DialogUtil.DialogPriCallback() {
                    @Override
                    public void commit(String url) {
                        // A non-null url opens the web helper page, with a title chosen by whether
                        // the url contains "privacy".
                        if (url != null) {
                            String title = null;
                            if (url.contains("privacy")) {
                                title = getString(R.string.login_register_protocol_title_2);
                            } else {
                                title = getString(R.string.login_register_protocol_title_1);
                            }
                            ARouter.getInstance()
                                    .build("/my/WebHelper")
                                    .withString("url", url)
                                    .withString("title", title)
                                    .withBoolean("is_show_help", false)
                                    .navigation();
                        }
                    }

                    @Override
                    public void commit() {
                        // The flag is saved before the permission chain, so the dialog is not
                        // shown again even if the user leaves during a permission prompt.
                        PreferenceUtil.getInstance().putBoolean("FIRSTBOOT", false);
                        checkNotifications();
                    }

                    @Override
                    public void cancel() {
                        // Declining finishes the screen without saving the flag, so the dialog
                        // appears again on the next launch.
                        finish();
                    }

                });
            } catch (Exception e) {
            }
        } else {
            switchToNextPage();
        }
    }

    private void gotoLoginPage() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Navigating and then finishing removes the splash from the back stack, so Back does not
        // return to it.
        ARouter.getInstance().build("/login/login").navigation(this);
        finish();
    }

    private void gotoRegisterPage() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        ARouter.getInstance().build("/login/register/name").navigation(this);
        finish();
    }

    private void gotoMainPage() {
        // The splash finishes right after starting the main page, so it is not on the back stack
        // behind it.
        ARouter.getInstance().build("/main/home/main").withBoolean("isNeedGetDevice", isNeedGetDevice).navigation(this);
        finish();
    }

}
