package cn.sylato;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.activity.feedback.IMEvent;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.sylato.p4p.UBICAPIs;
import com.sylato.serverapi.AppEventHelper;
import com.sylato.serverapi.UbiaH5Environment;
import com.sylato.serverapi.UbiaH5Links;
import com.sylato.serverapi.UbiaH5Region;
import com.sylato.serverapi.type.UbiaAppEvent_P4PMgmtInitError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application: its start-up and the app-wide state the screens share.
 */
public class UbiaApplication extends Application {
    public static final String LOG_TAG = "UbiaApplication";

    private static UbiaApplication instance;
    public static Context context;

    // Push channels this build opens: FCM only.
    public static boolean OPENFCM_PUSH = true;
    public static boolean OPENHW_PUSH = false;
    public static boolean OPENOPPO_PUSH = false;
    public static boolean OPENVIVO_PUSH = false;
    public static boolean OPENXIAOMI_PUSH = false;
    public static boolean isInitOPPOPush = false;

    /**
     * MESSAGETYPE_CHECK until the user picks one: 1 receives notifications through the keep-alive
     * service, 0 through the push channels.
     */
    public static int DefaultReceiverType = 0;
    /**
     * A firmware update is refused below this battery level (percent).
     */
    public static int OTABATTERY = 30;
    public static boolean SHOW_NET_LOG = false;
    public static boolean isUseTestServer = false;
    /**
     * Whether a new password must pass the password rules of BuildConfig.
     */
    public static boolean BUILD_CHECK_PWD = true;
    public static boolean ISCLIENTB = false;
    public static boolean isMTool = false;
    public static boolean isSupportSubscription = true;

    // State the screens share.
    public static boolean isGetDeviceList = true;
    public static boolean isGetCloudList = false;
    public static boolean isJustFinishAddDevice = false;
    public static boolean isSetupDevice = false;
    public static boolean isBackgroundRun = false;
    public static boolean isFirstReboot = false;
    public static int mainTabIndex = 0;
    /**
     * The uid of the camera being watched live, "" when none.
     */
    public static String currentDeviceLive = "";
    public static String myCountryCode = "";
    /**
     * One random connection id per camera uid, made on the first connection.
     */
    public static Map<String, Integer> randomIDMap = new HashMap<>();

    private static WeakReference<Activity> currentActivity;

    public static UbiaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        PreferenceUtil.getInstance().init(this);
        registerActivityLifecycleCallbacks(new CurrentActivityTracker());
        ARouter.init(this);
        initH5Links();
        // The shared OkHttpClient first: ServerApiClient hands it to every ApiService call.
        NewApiHttpClient.getInstance().initOKHttp();
        ServerApiClient.initServerApiCompanion();
        // The support chat keeps its data under the app's files (IMEvent.initOpenIM reads them from here).
        IMEvent.getInstance().setContext(this);
        initP4P();
    }

    /**
     * Starts the camera engine with the callback object whose methods (clientStatusCB,
     * clientIoctrlCB, clientVideoCB ...) it calls. A failed start is reported as the
     * p4p_mgmt_init_err event with the engine's error code.
     * The other start-up values are left at 0 and empty: what the engine reads from them is not
     * in this source.
     */
    private void initP4P() {
        UBICAPIs callback = new UBICAPIs();
        int ret = UBICAPIs.p4p_mgmt_init(0, (short) 0, "", 0, callback);
        LogUtils.dTag(LOG_TAG, "p4p_mgmt_init ret=" + ret);
        if (ret < 0 && ret != UBICAPIs.IOTC_ER_ALREADY_INITIALIZED) {
            UbiaAppEvent_P4PMgmtInitError event = new UbiaAppEvent_P4PMgmtInitError();
            event.ErrorCode = String.valueOf(ret);
            AppEventHelper.Companion.onEvent_P4PMgmtInitError(event);
        }
    }

    /**
     * The web pages' links follow the server the app uses: the test servers when isUseTestServer,
     * and the China region when the saved country is China (every other country, or none, uses
     * the international one).
     */
    private void initH5Links() {
        String regionCode = "";
        try {
            regionCode = UbiaUtil.getRegionCode();
        } catch (NumberFormatException e) {
            LogUtils.eTag(LOG_TAG, "COUNTRYCODE is not hex: " + e.getMessage());
        }
        UbiaH5Links.initialize(isUseTestServer ? UbiaH5Environment.DEV : UbiaH5Environment.PROD,
                "CN".equalsIgnoreCase(regionCode) ? UbiaH5Region.CN : UbiaH5Region.UNI);
    }

    /**
     * The screen in front, or null.
     */
    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static String getVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isHuaWei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSupportVivoPushSDK(Context context) {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Crash reporting. This build carries no crash-report SDK: it only logs that reporting is on.
     */
    public static void initBugly() {
        LogUtils.dTag(LOG_TAG, "initBugly");
    }

    /**
     * Starts every push channel this build and phone support.
     */
    public static void initPush() {
        if (OPENFCM_PUSH) {
            initFcm();
        }
        if (OPENHW_PUSH && isHuaWei()) {
            initHwPush();
        }
        if (OPENOPPO_PUSH && isOppo()) {
            initOppoPush();
        }
        if (OPENVIVO_PUSH && isSupportVivoPushSDK(context)) {
            initVivo();
        }
        if (OPENXIAOMI_PUSH) {
            initXiaomiPush();
        }
    }

    /**
     * Lets FCM make its token; it arrives in MyFCMService.onNewToken.
     */
    public static void initFcm() {
        try {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        } catch (Exception e) {
            LogUtils.eTag(LOG_TAG, "initFcm: " + e.getMessage());
        }
    }

    // The vendor push SDKs are not part of this build: their channels register nothing.
    public static void initHwPush() {
        LogUtils.dTag(LOG_TAG, "initHwPush: no Huawei push in this build");
    }

    public static void initHrPush() {
        LogUtils.dTag(LOG_TAG, "initHrPush: no Honor push in this build");
    }

    public static void initOppoPush() {
        LogUtils.dTag(LOG_TAG, "initOppoPush: no OPPO push in this build");
    }

    public static void initVivo() {
        LogUtils.dTag(LOG_TAG, "initVivo: no vivo push in this build");
    }

    public static void initXiaomiPush() {
        LogUtils.dTag(LOG_TAG, "initXiaomiPush: no Xiaomi push in this build");
    }

    /**
     * Logs the outcome of a push channel's registration.
     */
    public static void pushChannelReg(int type, int channel, String token) {
        LogUtils.dTag(LOG_TAG, "pushChannelReg type=" + type + " channel=" + channel + " token=" + token);
    }

    /**
     * Remembers the resumed screen for getCurrentActivity.
     */
    private static class CurrentActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (getCurrentActivity() == activity) {
                currentActivity = null;
            }
        }
    }
}
