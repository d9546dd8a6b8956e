/*
 * Base activity that screens extend, giving them shared lifecycle logging, one reusable loading
 * dialog with an optional timed auto-dismiss, a text spinner dialog, edge-to-edge inset padding, a
 * status bar icon shade chosen by build and night mode, runtime permission helpers, and cleanup of
 * RxJava subscriptions. onCreate sets context and httpClient, calls the registerRxBus hook and
 * runs initStatusBar; setContentView runs initStatusBar again once a layout exists. Dialog show
 * and dismiss work is posted to the main handler, so calls from any thread run on the UI thread in
 * the order they were made. The shared ProgressDismissRunnable lets a later showDialog cancel an
 * earlier timeout. onDestroy cancels that timeout, closes the loading dialog and disposes every
 * subscription added through addSubscribe.
 */
package cn.sylato.base;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import cn.sylato.constant.HomeConstant;
import cn.sylato.interfaceManager.TouchOutsideListener;
import cn.sylato.interfaceManager.TouchOutsideManager;
import cn.sylato.manager.GlobalPetLowPowerBackDialogManager;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.R;
import cn.sylato.network.GlobalNoNetworkManager;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.IntentUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.http.NewApiHttpClient;
import com.weltadex.FrontService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Timer;

public class BaseSingleActivity extends AppCompatActivity {
    /**
     * Request codes passed to requestPermission and returned to onRequestPermissionsResult. They
     * are mutable statics, kept apart from the PermissionConstant codes that
     * requestPermissionGroup uses.
     */
    public static int CODE_FOR_RECORD_AUDIO_PERMISSION = 1;
    public static int CODE_FOR_WRITE_PERMISSION = 2;
    public static int CODE_FOR_CAMREA_PERMISSION = 3;

    public static int CODE_FOR_LOCATION_PERMISSION = 4;

    /**
     * Built from the runtime subclass name plus the identity hash in hex, e.g.
     * "LoginActivity@1f2e3d", so log lines from two instances of the same screen can be told
     * apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    /**
     * Set to this in onCreate and null before it; httpClient is also filled there.
     */
    public Context context;
    public NewApiHttpClient httpClient;

    private ActivityHelper mHelper;
    /**
     * isActivityRunning is true between onStart and onStop; isOnActive is true between onResume
     * and onPause.
     */
    public boolean isActivityRunning = false;
    public boolean isOnActive = false;

    /**
     * Created lazily by addSubscribe and disposed in onRxBusDestroy.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Built on the first showDialog call and then reused; textProgressDialog is built by
     * showTextDialog and reset to null by dismissTextDialog.
     */
    private Dialog progressDialog;
    private ProgressDialog textProgressDialog;

    /**
     * One shared instance, so that removeCallbacks in showDialog and onDestroy can cancel a
     * timeout that was scheduled earlier. Its message field holds the toast text for the most
     * recent timeout.
     */
    public ProgressDismissRunnable progressDismissDialogRunnable = new ProgressDismissRunnable();
    public Timer timer;

    /**
     * Delegates to the ActivityManager singleton without an argument, so which activity closes is
     * decided there.
     */
    public void finishActivity() {
        ActivityManager.getAppManager().finishActivity();
    }

    public void showDialog(String message) {
        // A dismissTime of 0 skips the timer, so this dialog stays up until dismissDialog is
        // called.
        showDialog(message, 0, "");
    }

    /**
     * Shows the wait text, auto-dismisses after dismissTime seconds with no toast, and lets back
     * press cancel the dialog.
     */
    public void showWaitDialog(int dismissTime) {
        showWaitDialog(dismissTime, null, true);
    }

    /**
     * Captured in onCreate after initStatusBar, and restored by onConfigurationChanged when the
     * screen returns to portrait.
     */
    @ColorInt
    private int initialNavigationBarColor;

    /**
     * Closes by class through the ActivityManager singleton.
     */
    public void finishActivity(Class<?> cls) {
        ActivityManager.getAppManager().finishActivity(cls);
    }

    /**
     * The content root whose padding follows the window insets. It is remembered so that the two
     * initStatusBar calls, from onCreate and setContentView, attach the listener only once per
     * root view.
     */
    private View windowInsetsRoot;

    /**
     * Example: showDialog("Saving", 5, "Timed out") shows "Saving"; 5000 ms later
     * ProgressDismissRunnable shows the "Timed out" toast and dismisses the dialog. Calling again
     * within those 5 seconds removes the old callback first, so only the newest timeout fires.
     */
    public void showDialog(final String message, final int dismissTime, final String dismissMessage) {
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Created and set up only once, with no title and the loading layout; that layout
                // must contain loading_text, or the setText calls below fail.
                if (getProgressDialog(BaseSingleActivity.this) == null) {
                    setProgressDialog(BaseSingleActivity.this, new Dialog(BaseSingleActivity.this));
                    getProgressDialog(BaseSingleActivity.this).requestWindowFeature(Window.FEATURE_NO_TITLE);
                    getProgressDialog(BaseSingleActivity.this).setContentView(R.layout.dialog_progress_loading);
                }
                // Reset on every call because showWaitDialog may have changed cancelability on a
                // previous call.
                getProgressDialog(BaseSingleActivity.this).setCanceledOnTouchOutside(false);
                getProgressDialog(BaseSingleActivity.this).setCancelable(true);
                TextView textView = getProgressDialog(BaseSingleActivity.this).findViewById(R.id.loading_text);
                // A null or empty message falls back to the comm_loading string.
                if (!TextUtils.isEmpty(message)) {
                    textView.setText(message);
                } else {
                    textView.setText(R.string.comm_loading);
                }
                getProgressDialog(BaseSingleActivity.this).show();
                Window window = getProgressDialog(BaseSingleActivity.this).getWindow();
                if (window != null) {
                    // The background is made transparent after show(), so only the layout's own
                    // drawing is visible.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                // Clears any earlier timeout even when dismissTime is 0, so a stale timer cannot
                // close a dialog meant to stay open.
                ThreadUtils.getMainHandler().removeCallbacks(progressDismissDialogRunnable);
                if (dismissTime > 0) {
                    progressDismissDialogRunnable.setMessage(dismissMessage);
                    // dismissTime is in seconds and is multiplied by 1000 in int arithmetic, so
                    // values above about 2.1 million seconds overflow.
                    ThreadUtils.getMainHandler().postDelayed(progressDismissDialogRunnable, dismissTime * 1000);
                }

            }
        });
    }

    public void showWaitDialog(int dismissTime, String dismissMessage) {
        showWaitDialog(dismissTime, dismissMessage, true);
    }

    /**
     * Both steps are posted to the main handler in order. Passing cancel as false means back press
     * does not close the dialog.
     */
    public void showWaitDialog(int dismissTime, String dismissMessage, boolean cancel) {
        showDialog(getString(cn.sylato.UBell.R.string.comm_com_wait), dismissTime, dismissMessage);
        // Posted after showDialog's runnable, so the dialog already exists when this runs.
        ThreadUtils.getMainHandler().post(() -> getProgressDialog(BaseSingleActivity.this).setCancelable(cancel));
    }

    /**
     * The default wait dialog auto-dismisses after 20 seconds and shows no toast.
     */
    public void showWaitDialog() {
        showWaitDialog(20);
    }

    /**
     * The boolean is passed straight through as the cancelable flag.
     */
    public void showWaitDialog(int dismissTime, boolean isNoTip) {
        showWaitDialog(dismissTime, null, isNoTip);
    }

    /**
     * Static accessors that the posted runnables use to reach this instance's dialog fields.
     */
    public static Dialog getProgressDialog(BaseSingleActivity baseActivity) {
        return baseActivity.progressDialog;
    }

    public static ProgressDialog getTextProgressDialog(BaseSingleActivity baseActivity) {
        return baseActivity.textProgressDialog;
    }

    public static void setProgressDialog(BaseSingleActivity baseActivity, Dialog progressDialog) {
        baseActivity.progressDialog = progressDialog;
    }

    public static void setTextProgressDialog(BaseSingleActivity baseActivity, ProgressDialog progressDialog) {
        baseActivity.textProgressDialog = progressDialog;
    }

    /**
     * Everything collected here is disposed together in onDestroy through onRxBusDestroy. Per
     * RxJava, a CompositeDisposable that is already disposed disposes anything added to it later
     * at once.
     */
    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }


    /**
     * When isTypefaceScale returns true, which is the default, the base context gets a
     * configuration with fontScale 1.0, so the system font size setting does not resize text. A
     * subclass returns false to follow the system size.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        if (isTypefaceScale()) {
            Configuration config = new Configuration();
            config.fontScale = 1.0f;//1都是代表正常模式
            Context newContext = newBase.createConfigurationContext(config);
            super.attachBaseContext(newContext);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * 默认 true 不适配 false 适配
     */
    public boolean isTypefaceScale() {
        return true;
    }

    /**
     * Its signature fits an XML onClick handler; the view argument is ignored.
     */
    public void back(View v) {
        finish();
    }

    /**
     * Posting places this after any showDialog posted earlier from the same thread. Exceptions are
     * swallowed, and the dialog is kept for reuse rather than cleared.
     */
    public void dismissDialog() {

        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Dialog dialog = getProgressDialog(BaseSingleActivity.this);
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            getProgressDialog(BaseSingleActivity.this).dismiss();
                        }
                    }

                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Unlike dismissDialog, this clears the reference, but only when the dialog was showing, so
     * the next showTextDialog builds a new ProgressDialog.
     */
    public void dismissTextDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = getTextProgressDialog(BaseSingleActivity.this);
                if (dialog != null && dialog.isShowing()) {
                    getTextProgressDialog(BaseSingleActivity.this).dismiss();
                    setTextProgressDialog(BaseSingleActivity.this, null);
                }

            }
        });
    }

    public void dismissWaitDialog() {
        dismissDialog();
    }

    /**
     * Overridden only to log the call.
     */
    @Override
    public void finish() {
        LogUtils.dTag(TAG, "app call finish()");
        super.finish();
    }


    public void finishAllActivity() {
        ActivityManager.getAppManager().finishAllActivity();
    }

    /**
     * Builds one ActivityHelper per activity on first use.
     */
    public ActivityHelper getHelper() {
        if (mHelper == null) {
            mHelper = new ActivityHelper(this);
        }
        return mHelper;
    }

    /**
     * If the ActivityManager call for the home activity name returns false, this opens the home
     * route at page index 0 using the application context.
     */
    public void gotoMain() {
        runOnUiThread(() -> {
            boolean isMain = ActivityManager.getAppManager().finishAllActivityAbout(HomeConstant.ACTIVITY_FULL_NAME_HOME);
            if (!isMain) {
                ARouter.getInstance().build("/main/home/main")
                        .withInt("home_page_index", 0)
                        .navigation(BaseSingleActivity.this.getApplication());
            }
        });

    }

    /**
     * Returns true only if every permission is granted and stops at the first one that is missing;
     * an empty array returns true.
     */
    public boolean hasPermissions(String[] permissions) {
        boolean hasPermission = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                break;
            }
        }

        return hasPermission;
    }


    /**
     * BarUtils colors the status bar and returns a padding view. The window is then drawn edge to
     * edge, and the content root is padded by the system bar, cutout and IME insets. Example:
     * original top padding 8 and status inset 24 give a top padding of 32 and a status view height
     * of 24.
     */
    public void initStatusBar() {
        View statusPaddingView = BarUtils.setStatusBarColor(this, getColor(cn.sylato.UBell.R.color.skin_color_title_bar_bg));

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewGroup content = findViewById(android.R.id.content);
        // Before setContentView the content view may have no child, so in that case the listener
        // is attached by the later call from setContentView.
        if (content != null && content.getChildCount() > 0) {
            View view = content.getChildAt(0);
            if (view != windowInsetsRoot) {
                windowInsetsRoot = view;
                // The original padding is captured once, so each inset dispatch adds to it instead
                // of stacking on padding that already includes insets.
                int paddingLeft = windowInsetsRoot.getPaddingLeft();
                int paddingTop = windowInsetsRoot.getPaddingTop();
                int paddingRight = windowInsetsRoot.getPaddingRight();
                int paddingBottom = windowInsetsRoot.getPaddingBottom();
                ViewCompat.setOnApplyWindowInsetsListener(windowInsetsRoot, (v, insets) -> {
                    Insets windowInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                            | WindowInsetsCompat.Type.displayCutout()
                            | WindowInsetsCompat.Type.ime());
                    v.setPadding(paddingLeft + windowInsets.left, paddingTop + windowInsets.top,
                            paddingRight + windowInsets.right, paddingBottom + windowInsets.bottom);
                    ViewGroup.LayoutParams lp = statusPaddingView.getLayoutParams();
                    if (lp.height != windowInsets.top) {
                        lp.height = windowInsets.top;
                        statusPaddingView.setLayoutParams(lp);
                    }
                    // Returning CONSUMED keeps children from padding for the same insets again.
                    return WindowInsetsCompat.CONSUMED;
                });
                // Requests a dispatch now, so the padding is applied without waiting for another
                // inset pass.
                ViewCompat.requestApplyInsets(windowInsetsRoot);
            }
        }

        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (windowInsetsController != null) {
            // Passing false gives light icons for dark bars. The two UbiaAppUtils checks always
            // choose light icons; other builds get dark icons only when night mode is off.
            if (UbiaAppUtils.isXegaPro() || UbiaAppUtils.isUCon()) {
                windowInsetsController.setAppearanceLightStatusBars(false);
            } else {
                if (isDarkMode(this)) {
                    windowInsetsController.setAppearanceLightStatusBars(false);
                } else {
                    windowInsetsController.setAppearanceLightStatusBars(true);
                }
            }
        }

    }

    //判断是否当前是夜间模式
    public boolean isDarkMode(Context context) {
        // Masks uiMode down to its night bits; UNDEFINED counts as not dark.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 当前是否使用夜间主题
     */
    public boolean isNightMode() {

        // Build checks come before the system setting: one check forces night and three force day.
        // Every other build follows uiMode, with UNDEFINED treated as day.
        if (UbiaAppUtils.isUcon()) {
            return true;
        }
        if (UbiaAppUtils.isXega() || UbiaAppUtils.isXegaPro()
                || UbiaAppUtils.isSoliomPlus()) {
            return false;
        }

        int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                return false;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                return true;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                // We don't know what mode we're in, assume notnight
            default:
                return false;
        }
    }


    /**
     * Portrait restores the captured color; any other orientation, including undefined, makes the
     * navigation bar transparent.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().setNavigationBarColor(initialNavigationBarColor);
        } else {
            // 非竖屏时，导航栏透明
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // context and httpClient are set before registerRxBus so that subscribers can use them.
        // initStatusBar may run here before any layout exists, and setContentView repeats it.
        LogUtils.dTag(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        this.context = this;
        httpClient = NewApiHttpClient.getInstance();
        registerRxBus();
        initStatusBar();
        initialNavigationBarColor = getWindow().getNavigationBarColor();
    }

    /**
     * The timeout is cancelled and the dialog closed before super.onDestroy, so no pending
     * runnable touches the dialog of a destroyed activity. Subscriptions are disposed after
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        LogUtils.dTag(TAG, "onDestroy()");
        ThreadUtils.getMainHandler().removeCallbacks(progressDismissDialogRunnable);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        onRxBusDestroy();
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onDismissDialog() {

    }

    @Override
    public void onPause() {
        isOnActive = false;
        LogUtils.dTag(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.dTag("guo..", "onRequestPermissionsResult:" + requestCode);
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionTip(getString(cn.sylato.UBell.R.string.comm_permission_tip_write));
                }
            }


        }
    }

    @Override
    public void onResume() {
        LogUtils.dTag(TAG, "onResume()");
        super.onResume();
        isOnActive = true;

        FrontService.stopFrontService(this);
        GlobalNoNetworkManager.getInstance().setCurrentActivity(this);
        GlobalPetLowPowerBackDialogManager.getInstance().setCurrentActivity(this);
        if (UbiaUtil.isAPMode(this)) {
            Log.d("BaseActivity", " onResume!!activityName=" + this.getClass().getSimpleName());
        }

    }

    @Override
    public void onStart() {
        LogUtils.dTag(TAG, "onStart()");
        super.onStart();
        isActivityRunning = true;
    }

    @Override
    public void onStop() {
        LogUtils.dTag(TAG, "onStop()");
        super.onStop();
        isActivityRunning = false;
    }

    /**
     * Disposes every subscription collected by addSubscribe.
     */
    public void onRxBusDestroy() {
        if (mCompositeDisposable != null) mCompositeDisposable.dispose();
    }


    /**
     * 注册需要的消息事件订阅，由子类实现
     */
    public void registerRxBus() {
    }

    /**
     * 请求权限
     */
    public boolean requestPermission(int code) {

        // Returns true only when the permission is already granted. Otherwise it starts the system
        // request and returns false, and the answer arrives later in onRequestPermissionsResult
        // under the same code. An unknown code returns false without any request. Example: code 3
        // with camera not granted shows the dialog and returns false.
        if (code == CODE_FOR_RECORD_AUDIO_PERMISSION) {
            int permission = ContextCompat.checkSelfPermission(this.getApplication(),
                    Manifest.permission.RECORD_AUDIO);

            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.RECORD_AUDIO}, CODE_FOR_RECORD_AUDIO_PERMISSION);
            }

        }

        if (code == CODE_FOR_WRITE_PERMISSION) {
            //10版不需要写入和读取权限
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                return true;
            }
            int permission = ContextCompat.checkSelfPermission(this.getApplication(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_PERMISSION);
            }

        }

        if (code == CODE_FOR_CAMREA_PERMISSION) {
            int permission = ContextCompat.checkSelfPermission(this.getApplication(),
                    Manifest.permission.CAMERA);

            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA}, CODE_FOR_CAMREA_PERMISSION);
            }

        }

        if (code == CODE_FOR_LOCATION_PERMISSION) {
            int permission = ContextCompat.checkSelfPermission(this.getApplication(),
                    Manifest.permission.ACCESS_FINE_LOCATION);

            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION}, CODE_FOR_LOCATION_PERMISSION);
            }

        }

        return false;

    }

    /**
     * Works the same way with the PermissionConstant codes, plus a location group case. That case
     * returns true only if all three location permissions are held, and otherwise requests all
     * three together.
     */
    public boolean requestPermissionGroup(int code) {

        if (code == PermissionConstant.CODE_FOR_RECORD_AUDIO_PERMISSION) {
            int permission = ContextCompat.checkSelfPermission(this.getApplication(),
                    Manifest.permission.RECORD_AUDIO);

            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.RECORD_AUDIO}, PermissionConstant.CODE_FOR_RECORD_AUDIO_PERMISSION);
            }

        } else if (code == PermissionConstant.CODE_FOR_WRITE_PERMISSION) {
            //10版不需要写入和读取权限
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                return true;
            }
            int permission = ContextCompat.checkSelfPermission(this.getApplication(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionConstant.CODE_FOR_WRITE_PERMISSION);
            }

        } else if (code == PermissionConstant.CODE_FOR_CAMREA_PERMISSION) {
            int permission = ContextCompat.checkSelfPermission(this.getApplication(),
                    Manifest.permission.CAMERA);

            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA}, PermissionConstant.CODE_FOR_CAMREA_PERMISSION);
            }

        } else if (code == PermissionConstant.CODE_FOR_LOCATION_PERMISSION) {
            int permission = ContextCompat.checkSelfPermission(this.getApplication(),
                    Manifest.permission.ACCESS_FINE_LOCATION);

            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION}, PermissionConstant.CODE_FOR_LOCATION_PERMISSION);
            }

        } else if (code == PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL) {
            //定位组
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
            };
            if (hasPermissions(permissions)) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, permissions, PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL);
            }

        }

        return false;

    }


    /**
     * An inner class, so run can call dismissDialog on the owning activity. The message is set
     * before each scheduling and is never cleared.
     */
    public class ProgressDismissRunnable implements Runnable {
        public String message = null;

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            // A null or empty message dismisses the dialog without a toast; the dismissal itself
            // is posted again to the main handler.
            if (!TextUtils.isEmpty(message)) {
                CommToastUtil.showToast(message);
            }
            dismissDialog();
        }
    }


    /**
     * Runs initStatusBar again now that the content root exists, so the inset listener attaches to
     * the new layout's root view.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initStatusBar();
    }

    /**
     * The layout must contain right_tv, or findViewById returns null and this throws.
     */
    public void setRightTitle(String title) {
        TextView rightTV = findViewById(cn.sylato.UBell.R.id.right_tv);
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setText(title);
    }

    /**
     * An overload taking String, not the CharSequence setTitle, so it only updates the layout's
     * title view and not the window title.
     */
    public void setTitle(String title) {
        TextView titileTV = findViewById(cn.sylato.UBell.R.id.title);
        titileTV.setText(title);
    }

    /**
     * Call this after setContentView, since it hooks the content root. A touch outside hides the
     * keyboard and clears focus from the view the listener reports.
     */
    public void setupTouchOutsideHideKeyboard() {
        TouchOutsideManager.setupTouchOutsideListener(this, findViewById(android.R.id.content), new TouchOutsideListener() {
            @Override
            public void onTouchOutside(View view, MotionEvent event) {
                TouchOutsideManager.hideKeyboard(BaseSingleActivity.this);
                view.clearFocus();
            }
        });
    }


    /**
     * Exceptions from showing the privacy dialog are printed and swallowed.
     */
    public void showAgree(DialogUtil.DialogPriCallback callback) {
        try {
            DialogUtil.getInstance().showPriTipDialog(this, callback);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * The confirm button opens the permission settings page through IntentUtils; the cancel button
     * has no listener.
     */
    public void showPermissionTip(String message) {
        DialogUtil.getInstance().showCommTipDialog(this, null, message,
                this.getString(cn.sylato.UBell.R.string.comm_cancel),
                this.getString(cn.sylato.UBell.R.string.comm_notify_tip_yes),
                null, v -> new IntentUtils(this).jumpPermissionPage());
    }


    /**
     * Unlike showDialog this is not posted, so it must be called on the UI thread. The
     * ProgressDialog is reused until dismissTextDialog clears it; an outside touch does not cancel
     * it.
     */
    public void showTextDialog(String message) {
        if (textProgressDialog == null) {
            textProgressDialog = new ProgressDialog(this);
            textProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            textProgressDialog.setCanceledOnTouchOutside(false);
        }
        textProgressDialog.setMessage(message);
        textProgressDialog.show();
    }


}
