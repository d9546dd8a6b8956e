/*
 * Manages push tokens for several vendor push services and uploads them to the app server; it also
 * clears launcher badge counts. A refresh session blanks each enabled provider's stored token,
 * deletes or unregisters it with the SDK, and then re-initializes the provider so a new token
 * arrives through onProviderTokenAvailable or onProviderTokenAcquireFailed. Deletion, acquisition
 * and upload each retry with a linearly growing delay. All static state is read and written from
 * tasks run on one main-looper handler. tokenRefreshGeneration makes callbacks from older sessions
 * be dropped. A login handle from beginPushTokenLogin pauses uploads until
 * onLoginPushTokensAccepted or finishPushTokenLogin releases it.
 */
package cn.sylato.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.sylato.UbiaApplication;
import cn.sylato.manager.UserManager;
import cn.sylato.push.oppo.OPushAdapter;
import cn.sylato.util.ReportUtils;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.heytap.msp.push.HeytapPushManager;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.http.ServerApiClient;
import com.huawei.hms.aaid.HmsInstanceId;
import com.sylato.serverapi.type.UbiaApiType_PushChannelToken;
import com.sylato.serverapi.type.UbiaApiType_PushChannelUpdateV4Req;
import com.sylato.util.MobileInfoUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class PushManagement {

    private static final String TAG = "PushManagement";

    /**
     * Provider keys index every map and set below, and they are also sent unchanged as
     * channel_name in server requests.
     */
    public static final String TOKEN_PROVIDER_GOOGLE = "google";
    public static final String TOKEN_PROVIDER_HUAWEI = "huawei";
    public static final String TOKEN_PROVIDER_XIAOMI = "xiaomi";
    public static final String TOKEN_PROVIDER_OPPO = "oppo";
    public static final String TOKEN_PROVIDER_VIVO = "vivo";
    public static final String TOKEN_PROVIDER_HONOR = "honor";
    /**
     * This order sets which pending provider the sync task uploads first and the order of
     * getPushChannelTokens.
     */
    private static final String[] TOKEN_PROVIDERS = {
            TOKEN_PROVIDER_GOOGLE,
            TOKEN_PROVIDER_HUAWEI,
            TOKEN_PROVIDER_OPPO,
            TOKEN_PROVIDER_VIVO,
            TOKEN_PROVIDER_XIAOMI,
            TOKEN_PROVIDER_HONOR
    };
    /**
     * Each failure waits attempt × TOKEN_RETRY_BASE_DELAY_MS before the next try, so the three
     * retries come after 2000, 4000 and 6000 ms; the failure after that gives up and reports.
     */
    private static final int TOKEN_ACQUIRE_MAX_RETRIES = 3;
    private static final int TOKEN_UPDATE_MAX_RETRIES = 3;
    private static final int TOKEN_DELETE_MAX_RETRIES = 3;
    private static final long TOKEN_RETRY_BASE_DELAY_MS = 2000;
    /**
     * Each unregister attempt polls the reg id every 250 ms for up to 6000 ms, which is about 24
     * checks.
     */
    private static final long XIAOMI_UNREGISTER_CHECK_INTERVAL_MS = 250;
    private static final long XIAOMI_UNREGISTER_CONFIRM_TIMEOUT_MS = 6000;
    /**
     * Step names are passed to ReportUtils when a provider runs out of retries; they tell which
     * phase failed.
     */
    private static final String TOKEN_STEP_REGISTER = "Registered";
    private static final String TOKEN_STEP_GET = "getToken";
    private static final String TOKEN_STEP_UPDATE = "update";
    private static final String TOKEN_STEP_DELETE = "deleteToken";
    private static final String TOKEN_STEP_UNREGISTER = "unRegistered";
    /**
     * Runs on the main looper, so posted retries, SDK callbacks and the sync task all run one at a
     * time; this is why the plain HashMaps and HashSets here need no locking.
     */
    private static final Handler PUSH_TOKEN_SYNC_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Counts consecutive failed uploads per provider. A value above TOKEN_UPDATE_MAX_RETRIES means
     * the provider is given up and is skipped until the count is reset.
     */
    private static final Map<String, Integer> pushTokenUpdateFailures = new HashMap<>();
    /**
     * A scheduled upload retry for a provider; while it is present, the sync task skips that
     * provider.
     */
    private static final Map<String, Runnable> pendingPushTokenUpdateRetries = new HashMap<>();
    /**
     * The pushTokenRevision value at which each provider's token last changed. It is compared with
     * a login snapshot and with the revision captured when an upload started.
     */
    private static final Map<String, Long> providerTokenRevisions = new HashMap<>();
    /**
     * Providers whose current refresh session has not yet delivered a new token; while this is
     * non-empty, a new refresh request does not start another session.
     */
    private static final Set<String> pendingTokenRefreshProviders = new HashSet<>();
    /**
     * Providers whose old token must be confirmed deleted before a new token is accepted. It is
     * synchronized because canAcquireProviderToken, which is public, reads it without posting to
     * the handler.
     */
    private static final Set<String> pendingTokenDeletion =
            Collections.synchronizedSet(new HashSet<>());
    /**
     * Providers whose refresh gave up. They keep the persisted refresh-active flag set, so
     * ensureInitialized and repairMissingTokens resume the refresh later.
     */
    private static final Set<String> failedTokenRefreshProviders = new HashSet<>();
    /**
     * SHA-256 digest of the token each provider held when its refresh began; the token itself is
     * not kept.
     */
    private static final Map<String, String> previousRefreshTokenDigests = new HashMap<>();
    /**
     * Failed acquisition attempts per provider in the current cycle; a value above
     * TOKEN_ACQUIRE_MAX_RETRIES means acquisition gave up.
     */
    private static final Map<String, Integer> tokenAcquireAttempts = new HashMap<>();
    private static final Map<String, Runnable> pendingTokenAcquireRetryTasks = new HashMap<>();
    /**
     * The latest FCM getToken task. deleteFcmToken waits for it while it is running, so a delete
     * cannot overlap a fetch.
     */
    private static Task<String> fcmTokenRequest;
    /**
     * Increments once per refresh session. Callbacks and retries that captured an older value find
     * it changed and return.
     */
    private static volatile long tokenRefreshGeneration;
    /**
     * Global counter, raised each time any provider's token changes or recovers.
     */
    private static volatile long pushTokenRevision;
    /**
     * Raised by each accepted login; an upload result that began before a later login is not
     * applied.
     */
    private static long completedPushTokenLogins;
    /**
     * Lets only one upload request run at a time; canUpdatePushToken checks it.
     */
    private static boolean pushTokenUpdateInFlight;
    /**
     * Non-null while a login request that carries the tokens is outstanding; no upload runs and no
     * provider is marked pending during that time.
     */
    private static volatile PushTokenLogin pendingPushTokenLogin;
    /**
     * The context the sync task reads; requestPushTokenSync sets it just before posting the task.
     */
    private static Context pendingPushTokenSyncContext;

    /**
     * Handle for one login. It holds the pushTokenRevision at login start and is matched by
     * identity, so a finished older login cannot clear a newer one.
     */
    public static final class PushTokenLogin {
        private final long revision;

        private PushTokenLogin(long revision) {
            this.revision = revision;
        }
    }

    // Uploads the first pending provider token that is not blocked by deletion or a scheduled retry.
    private static final Runnable PUSH_TOKEN_SYNC_TASK = () -> {
        Context context = pendingPushTokenSyncContext;
        // Returning here does not lose work: onPushTokenUpdateFinished and the retry tasks post
        // the sync again once an upload may run.
        if (context == null || !canUpdatePushToken()) {
            return;
        }
        Set<String> pendingProviders = SharedPreferencesMaganger.getPendingPushTokenProviders(context);
        // At most one provider is uploaded per run. When that upload finishes, a new sync run
        // picks the next pending provider.
        for (String provider : TOKEN_PROVIDERS) {
            if (!pendingProviders.contains(provider)
                    || pendingTokenDeletion.contains(provider)
                    || pendingPushTokenUpdateRetries.containsKey(provider)
                    || pushTokenUpdateFailures.getOrDefault(provider, 0) > TOKEN_UPDATE_MAX_RETRIES) {
                continue;
            }
            // A provider marked pending whose stored token is empty is passed over and stays
            // marked, so the loop goes on to the next provider.
            String token = getProviderToken(context, provider);
            if (!StringUtils.isEmpty(token)) {
                updatePushToken(context, provider, token);
                return;
            }
        }
    };

    /**
     * Sets the badge to zero through all three launcher mechanisms; a null context does nothing.
     */
    public static void clearBadgeNum(Context context){
        if(context != null){
            setHuaweiBadgeNum(context,0);
            setSamsungBadgeNum(context,0);
            setXiaomiBadgeNum(context,0);
        }
    }
    /**
     * Asks the launcher content provider to change the badge; if that launcher is not present, the
     * exception is logged and ignored.
     */
    public static void setHuaweiBadgeNum(Context context,int num){
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", "cn.sylato.activity.SplashActivity");
            extra.putInt("badgenumber",num);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),"change_badge",null,extra);
        }catch (Exception e){
            LogUtils.dTag(TAG,e.getMessage());
        }

    }
    /**
     * Returns true once the broadcast is sent, whether or not any receiver handles it;
     * clearBadgeNum ignores the result.
     */
    private static boolean setSamsungBadgeNum(Context context,int num) {
        try {
            Intent mIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            mIntent.putExtra("badge_count", num);
            mIntent.putExtra("badge_count_package_name", context.getPackageName());
            mIntent.putExtra("badge_count_class_name", "cn.sylato.activity.SplashActivity");
            context.sendBroadcast(mIntent);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.dTag(TAG,e.getMessage());
        }
        return  false;
    }
    /**
     * Reaches a vendor-specific extraNotification field by reflection. On builds without that
     * field the exception is logged and nothing else happens.
     */
    private static void setXiaomiBadgeNum(Context context,int num) {
        try {
            Notification n = new Notification();
            Field extraNotificationField = n.getClass().getDeclaredField("extraNotification");
            Object extraNotification = extraNotificationField.get(n);
            if (extraNotification != null) {
                Method method = extraNotification.getClass().
                        getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, num);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dTag(TAG, e.getMessage());
        }
    }
    /**
     * Returns a new getToken task only when the caller's generation is current, no google deletion
     * is pending and no earlier request is still running; in all other cases it returns null. It
     * is synchronized with the other methods that read fcmTokenRequest.
     */
    public static synchronized Task<String> startFcmTokenRequest(long generation) {
        if (generation != tokenRefreshGeneration || !canAcquireProviderToken(TOKEN_PROVIDER_GOOGLE)) {
            return null;
        }
        if (fcmTokenRequest == null || fcmTokenRequest.isComplete()) {
            Task<String> requestTask = FirebaseMessaging.getInstance().getToken();
            fcmTokenRequest = requestTask;
            // The completion listener clears the field only if it still holds this task, so a
            // newer request is never cleared.
            requestTask.addOnCompleteListener(task -> clearCompletedFcmTokenRequest(task));
            return requestTask;
        }
        return null;
    }
    /**
     * Resumes an interrupted refresh before the providers are initialized. In resume mode,
     * providers that already hold a token are left as they are.
     */
    public static void ensureInitialized(Context context, String reason) {
        LogUtils.dTag(TAG, "ensureInitialized:" + reason);
        if (SharedPreferencesMaganger.isPushTokenRefreshActive(context)) {
            resumeTokenRefresh(context, reason);
        }
        UbiaApplication.initPush();
    }

    /**
     * Starts a full refresh: every enabled provider's token is deleted and fetched again, even one
     * that already holds a token.
     */
    public static void refreshTokens(Context context, String reason) {
        requestTokenRefresh(context, reason, false);
    }

    private static void resumeTokenRefresh(Context context, String reason) {
        requestTokenRefresh(context, reason + ":resume", true);
    }

    /**
     * Uses the application context so the stored context does not hold on to an activity. The
     * session runs inline on the main thread or is posted to it.
     */
    private static void requestTokenRefresh(Context context, String reason, boolean isResume) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        runOnPushThread(() -> startTokenRefreshSession(appContext, reason, isResume));
    }

    private static void startTokenRefreshSession(
            Context context, String reason, boolean isResume) {
        try {
            // A refresh is already running; only a resume triggers a sync.
            if (!pendingTokenRefreshProviders.isEmpty()) {
                // On a resume, only a sync of already pending uploads is started; a fresh refresh
                // during a running session is ignored.
                if (isResume) {
                    requestPushTokenSync(context);
                }
                return;
            }
            LogUtils.dTag(TAG, "refreshTokens start:" + reason);
            // Decides which providers apply to this device. The FCM and Xiaomi checks rely only on
            // their enable flags.
            boolean refreshHms = UbiaApplication.OPENHW_PUSH && UbiaApplication.isHuaWei();
            boolean refreshHonor = HonorPushClient.getInstance().checkSupportHonorPush(context);
            boolean refreshOppo = UbiaApplication.OPENOPPO_PUSH && UbiaApplication.isOppo();
            boolean refreshVivo = UbiaApplication.OPENVIVO_PUSH
                    && UbiaApplication.isSupportVivoPushSDK(context);
            // Cancels any queued upload so the sync task cannot send a token while the stored
            // tokens are being blanked.
            PUSH_TOKEN_SYNC_HANDLER.removeCallbacks(PUSH_TOKEN_SYNC_TASK);
            failedTokenRefreshProviders.clear();
            // With isResume true, a provider that already has a token returns false and keeps its
            // token; any other provider is blanked, and it is scheduled for deletion only if it is
            // supported.
            boolean fcm = prepareProviderRefresh(
                    context, TOKEN_PROVIDER_GOOGLE, UbiaApplication.OPENFCM_PUSH, isResume);
            boolean hms = prepareProviderRefresh(
                    context, TOKEN_PROVIDER_HUAWEI, refreshHms, isResume);
            boolean honor = prepareProviderRefresh(
                    context, TOKEN_PROVIDER_HONOR, refreshHonor, isResume);
            boolean oppo = prepareProviderRefresh(
                    context, TOKEN_PROVIDER_OPPO, refreshOppo, isResume);
            boolean vivo = prepareProviderRefresh(
                    context, TOKEN_PROVIDER_VIVO, refreshVivo, isResume);
            boolean xiaomi = prepareProviderRefresh(
                    context, TOKEN_PROVIDER_XIAOMI, UbiaApplication.OPENXIAOMI_PUSH, isResume);
            // Incremented after preparation so the deletions below capture the new generation and
            // every callback from an earlier session is dropped.
            tokenRefreshGeneration++;
            // Stores the refresh-active flag, so a session cut off by process death resumes on the
            // next ensureInitialized or repairMissingTokens.
            updateRefreshState(context);
            // Each deletion, once confirmed, runs its provider's initializer to request a new
            // token; after retries run out, the provider is marked failed instead.
            if (fcm) {
                deleteProviderToken(
                        context,
                        TOKEN_PROVIDER_GOOGLE,
                        TOKEN_STEP_DELETE,
                        operationDone -> deleteFcmToken(context, operationDone),
                        UbiaApplication::initFcm);
            }
            if (hms) {
                deleteProviderToken(
                        context,
                        TOKEN_PROVIDER_HUAWEI,
                        TOKEN_STEP_DELETE,
                        operationDone -> deleteHuaweiToken(context, operationDone),
                        UbiaApplication::initHwPush);
            }
            if (honor) {
                deleteProviderToken(
                        context,
                        TOKEN_PROVIDER_HONOR,
                        TOKEN_STEP_DELETE,
                        operationDone -> deleteHonorToken(context, operationDone),
                        UbiaApplication::initHrPush);
            }
            if (oppo) {
                deleteProviderToken(
                        context,
                        TOKEN_PROVIDER_OPPO,
                        TOKEN_STEP_UNREGISTER,
                        operationDone -> {
                            // The adapter receives the current generation and the completion
                            // callback that the deletion retry logic waits for.
                            OPushAdapter adapter = new OPushAdapter(
                                    tokenRefreshGeneration, operationDone);
                            HeytapPushManager.unRegister(
                                    context,
                                    "YOUR_OPPO_APP_KEY",
                                    "YOUR_OPPO_APP_SECRET",
                                    null,
                                    adapter);
                        },
                        UbiaApplication::initOppoPush);
            }
            if (vivo) {
                deleteProviderToken(
                        context,
                        TOKEN_PROVIDER_VIVO,
                        TOKEN_STEP_UNREGISTER,
                        operationDone -> unregisterVivoToken(context, operationDone),
                        UbiaApplication::initVivo);
            }
            if (xiaomi) {
                unregisterXiaomiToken(context);
            }
            // Providers that kept their token during the resume may still be marked pending, so an
            // upload is attempted.
            if (isResume) {
                requestPushTokenSync(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.eTag(TAG, "refreshTokens error:" + e.getMessage());
        }
    }

    // Clears the stored token and remembers its digest so late callbacks with the old token can be ignored.
    private static boolean prepareProviderRefresh(
            Context context, String provider, boolean supported, boolean force) {
        // Resume mode: a provider that already has a token is left untouched and returns false.
        if (force && hasProviderToken(context, provider)) {
            return false;
        }
        resetProviderTokenAcquisition(provider);
        resetPushTokenUpdateRetries(provider);
        setProviderUpdatePending(context, provider, false);
        String oldToken = getProviderToken(context, provider);
        if (!StringUtils.isEmpty(oldToken)) {
            previousRefreshTokenDigests.put(
                    provider,
                    EncryptUtils.encryptSHA256ToString(oldToken));
        }
        // The token is blanked even for an unsupported provider, so a disabled provider ends up
        // with no token and nothing pending.
        setProviderToken(context, provider, "");
        if (supported) {
            pendingTokenDeletion.add(provider);
            pendingTokenRefreshProviders.add(provider);
        } else {
            pendingTokenDeletion.remove(provider);
        }
        return supported;
    }

    private static boolean hasProviderToken(Context context, String provider) {
        return !StringUtils.isEmpty(getProviderToken(context, provider));
    }

    /**
     * Starts the deletion for the current generation with a retry count of zero.
     */
    private static void deleteProviderToken(
            Context context,
            String provider,
            String failureStep,
            Consumer<Consumer<Boolean>> deleteOperation,
            Runnable initializeProvider) {
        deleteProviderToken(context, provider, failureStep, deleteOperation,
                initializeProvider, tokenRefreshGeneration, 0);
    }

    /**
     * Runs one deletion attempt. Its outcome is posted to the handler and ignored if the session
     * changed or the deletion was already resolved.
     */
    private static void deleteProviderToken(
            Context context,
            String provider,
            String failureStep,
            Consumer<Consumer<Boolean>> deleteOperation,
            Runnable initializeProvider,
            long generation,
            int retryCount) {
        if (generation != tokenRefreshGeneration
                || !pendingTokenDeletion.contains(provider)) {
            return;
        }
        // Lets each attempt act on only one outcome, even if the SDK calls back twice or throws
        // after calling back.
        AtomicBoolean completed = new AtomicBoolean();
        Consumer<Boolean> callback = consumerResult -> PUSH_TOKEN_SYNC_HANDLER.post(() -> {
            if (generation != tokenRefreshGeneration
                    || !pendingTokenDeletion.contains(provider)
                    || !completed.compareAndSet(false, true)) {
                return;
            }
            if (consumerResult) {
                // The deletion mark is removed before the initializer runs because
                // onProviderTokenAvailable and startFcmTokenRequest refuse this provider while it
                // is marked.
                pendingTokenDeletion.remove(provider);
                LogUtils.dTag(TAG, "令牌注销已确认 provider=" + provider);
                initializeProvider.run();
                return;
            }
            if (retryCount < TOKEN_DELETE_MAX_RETRIES) {
                int nextRetry = retryCount + 1;
                // Retry count 0, 1 and 2 wait 2000, 4000 and 6000 ms. A failure at count 3 ends
                // the retries.
                long delay = nextRetry * TOKEN_RETRY_BASE_DELAY_MS;
                PUSH_TOKEN_SYNC_HANDLER.postDelayed(
                        () -> deleteProviderToken(context, provider, failureStep,
                                deleteOperation, initializeProvider, generation, nextRetry),
                        delay);
                return;
            }
            // After retries run out, the provider stays in pendingTokenDeletion, so its token
            // callbacks and acquisition failures are ignored until the next session prepares it
            // again.
            markProviderRefreshFailed(context, provider);
            LogUtils.eTag(TAG, "清除推送令牌重试已用尽 provider=" + provider
                    + ", step=" + failureStep);
            ReportUtils.reportPushTokenRetryFailed(provider, failureStep);
        });
        try {
            deleteOperation.accept(callback);
        } catch (RuntimeException e) {
            LogUtils.eTag(TAG, "清除推送令牌失败 provider=" + provider
                    + ", step=" + failureStep, e);
            // A synchronous exception counts as a failed attempt and follows the same retry path.
            callback.accept(false);
        }
    }

    /**
     * deleteToken is a blocking call, so it runs on its own thread. The callback posts back to the
     * handler, so shared state is still only touched there.
     */
    private static void deleteHuaweiToken(Context context, Consumer<Boolean> callback) {
        new Thread(() -> {
            try {
                HmsInstanceId.getInstance(context).deleteToken(
                        "YOUR_HUAWEI_APP_ID",
                        "HCM");
                callback.accept(true);
            } catch (Exception e) {
                LogUtils.eTag(TAG, "Huawei token delete failed:" + e.getMessage());
                callback.accept(false);
            }
        }, "push-token-huawei-refresh").start();
    }

    private static void deleteHonorToken(Context context, Consumer<Boolean> callback) {
        HonorPushClient honorClient = HonorPushClient.getInstance();
        // The client is initialized before the delete so the call can be made even if the provider
        // has not started yet.
        honorClient.init(context, true);
        honorClient.deletePushToken(
                new HonorPushCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        callback.accept(true);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {
                        LogUtils.eTag(TAG, "Honor token delete failed:"
                                + errorCode + "," + errorString);
                        callback.accept(false);
                    }
                });
    }

    private static void unregisterVivoToken(Context context, Consumer<Boolean> callback) {
        try {
            PushClient pushClient = PushClient.getInstance(context);
            pushClient.initialize();
            pushClient.turnOffPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    if (state != 0) {
                        LogUtils.eTag(TAG, "vivo push turnOff failed:" + state);
                    }
                    // Only state 0 counts as success; any other state is logged and retried as a
                    // failure.
                    callback.accept(state == 0);
                }
            });
        } catch (Exception e) {
            LogUtils.eTag(TAG, "vivo push turnOff failed", e);
            callback.accept(false);
        }
    }

    private static void unregisterXiaomiToken(Context context) {
        // This flag outlives individual attempts, so unregisterPush is called only once. Later
        // retries only poll again, each with a new deadline.
        AtomicBoolean unregisterCalled = new AtomicBoolean();
        deleteProviderToken(
                context,
                TOKEN_PROVIDER_XIAOMI,
                TOKEN_STEP_UNREGISTER,
                operationDone -> {
                    if (!unregisterCalled.get()) {
                        MiPushClient.unregisterPush(context);
                        unregisterCalled.set(true);
                    }
                    long deadline = SystemClock.elapsedRealtime()
                            + XIAOMI_UNREGISTER_CONFIRM_TIMEOUT_MS;
                    checkXiaomiUnregistered(context, deadline, operationDone);
                },
                UbiaApplication::initXiaomiPush);
    }

    // Polls until the Xiaomi reg id is gone or the deadline passes.
    private static void checkXiaomiUnregistered(
            Context context, long deadline, Consumer<Boolean> callback) {
        try {
            if (StringUtils.isEmpty(MiPushClient.getRegId(context))) {
                callback.accept(true);
                return;
            }
            if (SystemClock.elapsedRealtime() >= deadline) {
                LogUtils.dTag(TAG, "等待小米注销确认超时");
                callback.accept(false);
                return;
            }
            PUSH_TOKEN_SYNC_HANDLER.postDelayed(
                    () -> checkXiaomiUnregistered(context, deadline, callback),
                    XIAOMI_UNREGISTER_CHECK_INTERVAL_MS);
        } catch (RuntimeException e) {
            LogUtils.eTag(TAG, "检查小米注销状态失败", e);
            callback.accept(false);
        }
    }

    /**
     * If a getToken request is running, the method waits for it and then starts again, so a delete
     * never races a fetch. The result or any thrown exception is passed to the callback.
     */
    private static void deleteFcmToken(Context context, Consumer<Boolean> callback) {
        try {
            Task<String> pendingRequest = getInFlightFcmTokenRequest();
            if (pendingRequest != null) {
                pendingRequest.addOnCompleteListener(task -> deleteFcmToken(context, callback));
                return;
            }
            FirebaseApp.initializeApp(context);
            FirebaseMessaging.getInstance().deleteToken()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            LogUtils.eTag(TAG, "FCM token delete failed", task.getException());
                        }
                        callback.accept(task.isSuccessful());
                    });
        } catch (RuntimeException e) {
            LogUtils.eTag(TAG, "FCM token delete failed", e);
            callback.accept(false);
        }
    }

    /**
     * Returns the FCM request only while it is still running, otherwise null; synchronized with
     * startFcmTokenRequest.
     */
    private static synchronized Task<String> getInFlightFcmTokenRequest() {
        if (fcmTokenRequest == null || fcmTokenRequest.isComplete()) {
            return null;
        }
        return fcmTokenRequest;
    }

    /**
     * Compares by identity so that only the request that finished is cleared, never a newer one.
     */
    private static synchronized void clearCompletedFcmTokenRequest(Task<String> task) {
        if (fcmTokenRequest == task) {
            fcmTokenRequest = null;
        }
    }

    /**
     * If a refresh session is marked active, it is resumed and nothing else happens here.
     * Otherwise, each enabled provider whose stored token is empty has its acquisition retries
     * reset and is initialized. Finally, providers still waiting to upload are synced.
     */
    public static void repairMissingTokens(Context context, String reason) {
        LogUtils.dTag(TAG, "repairMissingTokens:" + reason);
        if (SharedPreferencesMaganger.isPushTokenRefreshActive(context)) {
            resumeTokenRefresh(context, reason);
            return;
        }
        if (UbiaApplication.OPENFCM_PUSH
                && StringUtils.isEmpty(SharedPreferencesMaganger.getDeviceToken(context))) {
            prepareProviderTokenAcquisition(TOKEN_PROVIDER_GOOGLE);
            UbiaApplication.initFcm();
        }
        if (UbiaApplication.OPENHW_PUSH && UbiaApplication.isHuaWei()
                && StringUtils.isEmpty(SharedPreferencesMaganger.getHwDeviceToken(context))) {
            prepareProviderTokenAcquisition(TOKEN_PROVIDER_HUAWEI);
            UbiaApplication.initHwPush();
        }
        if (UbiaApplication.OPENOPPO_PUSH && UbiaApplication.isOppo()
                && StringUtils.isEmpty(SharedPreferencesMaganger.getPushRegid(
                context, "PUSH_REGID_OPPO"))) {
            prepareProviderTokenAcquisition(TOKEN_PROVIDER_OPPO);
            UbiaApplication.initOppoPush();
        }
        if (UbiaApplication.OPENVIVO_PUSH && UbiaApplication.isSupportVivoPushSDK(context)
                && StringUtils.isEmpty(SharedPreferencesMaganger.getPushRegid(
                context, "PUSH_REGID_VIVO"))) {
            prepareProviderTokenAcquisition(TOKEN_PROVIDER_VIVO);
            UbiaApplication.initVivo();
        }
        if (UbiaApplication.OPENXIAOMI_PUSH
                && StringUtils.isEmpty(SharedPreferencesMaganger.getPushRegid(
                context, "PUSH_REGID_XIAOMI"))) {
            prepareProviderTokenAcquisition(TOKEN_PROVIDER_XIAOMI);
            UbiaApplication.initXiaomiPush();
        }
        // The Honor provider is checked with no enable flag or device check.
        if (StringUtils.isEmpty(SharedPreferencesMaganger.getHrDeviceToken(context))) {
            prepareProviderTokenAcquisition(TOKEN_PROVIDER_HONOR);
            UbiaApplication.initHrPush();
        }
        if (!SharedPreferencesMaganger.getPendingPushTokenProviders(context).isEmpty()) {
            syncPushTokenIfLoggedIn(context);
        }
    }

    /**
     * Posted so the counters are only changed on the handler. This runs after the initializer call
     * that follows it in repairMissingTokens.
     */
    private static void prepareProviderTokenAcquisition(String provider) {
        PUSH_TOKEN_SYNC_HANDLER.post(() -> resetProviderTokenAcquisition(provider));
    }

    /**
     * With no generation given, the failure is counted against the current session.
     */
    public static void onProviderTokenAcquireFailed(
            Context context, String provider, String reason) {
        onProviderTokenAcquireFailed(context, provider, reason, tokenRefreshGeneration);
    }

    public static void onProviderTokenAcquireFailed(
            Context context, String provider, String reason, long generation) {
        // The xiaomi and oppo providers report a registration failure; all other providers report
        // a failed token fetch.
        String failureStep = TOKEN_PROVIDER_XIAOMI.equals(provider)
                || TOKEN_PROVIDER_OPPO.equals(provider)
                ? TOKEN_STEP_REGISTER : TOKEN_STEP_GET;
        onProviderTokenAcquireFailed(
                context, provider, reason, generation, failureStep);
    }

    public static void onProviderRegistrationFailed(
            Context context, String provider, String reason, long generation) {
        onProviderTokenAcquireFailed(
                context, provider, reason, generation, TOKEN_STEP_REGISTER);
    }

    private static void onProviderTokenAcquireFailed(
            Context context, String provider, String reason, long generation, String failureStep) {
        if (context == null || StringUtils.isEmpty(provider)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        PUSH_TOKEN_SYNC_HANDLER.post(() -> {
            // Failures from an older session, or from a provider whose deletion is still pending,
            // are ignored.
            if (generation != tokenRefreshGeneration || pendingTokenDeletion.contains(provider)) {
                return;
            }
            if (hasProviderToken(appContext, provider)) {
                resetProviderTokenAcquisition(provider);
                LogUtils.dTag(TAG, "忽略令牌成功后的迟到失败回调 provider=" + provider);
                return;
            }
            // Ignores failures after the provider has given up or while a retry is already queued,
            // so duplicate SDK callbacks do not add extra attempts.
            if (tokenAcquireAttempts.getOrDefault(provider, 0) > TOKEN_ACQUIRE_MAX_RETRIES
                    || pendingTokenAcquireRetryTasks.containsKey(provider)) {
                return;
            }
            int attempt = tokenAcquireAttempts.getOrDefault(provider, 0) + 1;
            tokenAcquireAttempts.put(provider, attempt);
            LogUtils.eTag(TAG, "获取推送令牌失败 provider=" + provider
                    + ", attempt=" + attempt
                    + ", reason=" + reason);
            // Example: attempts 1 to 3 schedule retries after 2000, 4000 and 6000 ms. The fourth
            // failure marks the refresh failed and reports it, and later failures return early
            // above.
            if (attempt > TOKEN_ACQUIRE_MAX_RETRIES) {
                markProviderRefreshFailed(appContext, provider);
                LogUtils.eTag(TAG, "获取推送令牌重试已用尽 provider=" + provider);
                ReportUtils.reportPushTokenRetryFailed(provider, failureStep);
                return;
            }
            long delay = attempt * TOKEN_RETRY_BASE_DELAY_MS;
            // The task removes its own entry first. It then checks again that the session is
            // current and no deletion is pending before calling the initializer.
            Runnable retryTask = () -> {
                pendingTokenAcquireRetryTasks.remove(provider);
                if (generation == tokenRefreshGeneration
                        && canAcquireProviderToken(provider)) {
                    retryProviderTokenAcquisition(appContext, provider);
                }
            };
            pendingTokenAcquireRetryTasks.put(provider, retryTask);
            PUSH_TOKEN_SYNC_HANDLER.postDelayed(retryTask, delay);
            LogUtils.dTag(TAG, "安排重新获取推送令牌 provider=" + provider
                    + ", nextAttempt=" + (attempt + 1)
                    + ", delayMs=" + delay);
        });
    }

    /**
     * Moves the provider from pending to failed only if it was still pending, which keeps the
     * refresh-active flag set for a later resume.
     */
    private static void markProviderRefreshFailed(Context context, String provider) {
        if (pendingTokenRefreshProviders.remove(provider)) {
            failedTokenRefreshProviders.add(provider);
            updateRefreshState(context);
        }
    }

    private static void resetProviderTokenAcquisition(String provider) {
        tokenAcquireAttempts.remove(provider);
        Runnable retryTask = pendingTokenAcquireRetryTasks.remove(provider);
        if (retryTask != null) {
            PUSH_TOKEN_SYNC_HANDLER.removeCallbacks(retryTask);
        }
    }

    /**
     * Public gate that lets token requests run only after the old token's deletion is confirmed.
     */
    public static boolean canAcquireProviderToken(String provider) {
        return !pendingTokenDeletion.contains(provider);
    }

    /**
     * Calls the provider's initializer again. A thrown exception is counted as another acquisition
     * failure in the current generation.
     */
    private static void retryProviderTokenAcquisition(Context context, String provider) {
        LogUtils.dTag(TAG, "重新获取推送令牌 provider=" + provider);
        try {
            switch (provider) {
                case TOKEN_PROVIDER_GOOGLE:
                    UbiaApplication.initFcm();
                    break;
                case TOKEN_PROVIDER_HUAWEI:
                    UbiaApplication.initHwPush();
                    break;
                case TOKEN_PROVIDER_HONOR:
                    UbiaApplication.initHrPush();
                    break;
                case TOKEN_PROVIDER_OPPO:
                    UbiaApplication.initOppoPush();
                    break;
                case TOKEN_PROVIDER_VIVO:
                    UbiaApplication.initVivo();
                    break;
                case TOKEN_PROVIDER_XIAOMI:
                    UbiaApplication.initXiaomiPush();
                    break;
                default:
                    LogUtils.eTag(TAG, "未知推送厂商 provider=" + provider);
                    break;
            }
        } catch (Exception e) {
            onProviderTokenAcquireFailed(context, provider, e.getMessage());
        }
    }

    /**
     * For callbacks not tied to a registration: they use the current generation, and old or
     * refreshing FCM tokens are filtered more strictly.
     */
    public static void onProviderTokenAvailable(
            Context context, String provider, String token) {
        onProviderTokenAvailable(context, provider, token, tokenRefreshGeneration, false);
    }

    /**
     * For callbacks that carry the generation of the registration they answer; these count as
     * results of the current registration.
     */
    public static void onProviderTokenAvailable(
            Context context, String provider, String token, long generation) {
        onProviderTokenAvailable(context, provider, token, generation, true);
    }

    private static void onProviderTokenAvailable(
            Context context, String provider, String token,
            long generation, boolean fromCurrentRegistration) {
        if (context == null || StringUtils.isEmpty(token)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        PUSH_TOKEN_SYNC_HANDLER.post(() -> {
            // While a google refresh is pending, only the new registration's result is accepted. A
            // token callback without a generation cannot complete the refresh.
            if (generation != tokenRefreshGeneration
                    || pendingTokenDeletion.contains(provider)
                    || (!fromCurrentRegistration
                    && TOKEN_PROVIDER_GOOGLE.equals(provider)
                    && pendingTokenRefreshProviders.contains(provider))) {
                return;
            }
            String currentToken = getProviderToken(appContext, provider);
            String previousRefreshDigest = previousRefreshTokenDigests.get(provider);
            // A xiaomi token is accepted only if it still matches the SDK's current reg id, which
            // rejects a late value from before the unregister.
            if (TOKEN_PROVIDER_XIAOMI.equals(provider)
                    && !token.equals(MiPushClient.getRegId(appContext))) {
                return;
            }
            // A token outside a registration that differs from the stored value but hashes to the
            // pre-refresh token is the old token arriving late, so it is dropped.
            if (!fromCurrentRegistration
                    && !TOKEN_PROVIDER_XIAOMI.equals(provider)
                    && !token.equals(currentToken)
                    && previousRefreshDigest != null
                    && previousRefreshDigest.equals(EncryptUtils.encryptSHA256ToString(token))) {
                LogUtils.dTag(TAG, "忽略刷新前的令牌回调 provider=" + provider);
                return;
            }
            boolean tokenChanged = !token.equals(currentToken);
            if (tokenChanged) {
                setProviderToken(appContext, provider, token);
            }
            resetProviderTokenAcquisition(provider);
            // A provider that had failed also counts as recovered, so the refresh-active flag is
            // recalculated and can turn off.
            boolean refreshCompleted = pendingTokenRefreshProviders.remove(provider);
            boolean refreshRecovered = failedTokenRefreshProviders.remove(provider)
                    || refreshCompleted;
            if (refreshRecovered) {
                updateRefreshState(appContext);
                LogUtils.dTag(TAG, "刷新后的令牌已就绪 provider=" + provider);
            }
            if (!tokenChanged && !refreshRecovered) {
                return;
            }
            // Example: if the counter was 5, this provider's revision becomes 6, which marks it
            // newer than any login snapshot taken at 5.
            providerTokenRevisions.put(provider, ++pushTokenRevision);
            resetPushTokenUpdateRetries(provider);
            // During a login, the provider is not marked pending here; onLoginPushTokensAccepted
            // finds it later by comparing its revision with the login snapshot.
            if (isUserLoggedIn() && pendingPushTokenLogin == null) {
                setProviderUpdatePending(appContext, provider, true);
                requestPushTokenSync(appContext);
            }
        });
    }

    /**
     * The flag stays true while any provider is still refreshing or has failed, so an interrupted
     * or failed refresh is resumed later.
     */
    private static void updateRefreshState(Context context) {
        SharedPreferencesMaganger.setPushTokenRefreshActive(
                context,
                !pendingTokenRefreshProviders.isEmpty()
                        || !failedTokenRefreshProviders.isEmpty());
    }

    /**
     * Takes a revision snapshot and replaces any earlier handle, which pauses uploads. It is
     * assigned directly on the caller's thread, and the field is volatile.
     */
    public static PushTokenLogin beginPushTokenLogin() {
        return pendingPushTokenLogin = new PushTokenLogin(pushTokenRevision);
    }

    /**
     * Only the handle that is still current has any effect. Raising completedPushTokenLogins makes
     * the result of an upload that started before this login be ignored.
     */
    public static void onLoginPushTokensAccepted(Context context, PushTokenLogin login) {
        Context appContext = context.getApplicationContext();
        runOnPushThread(() -> {
            if (pendingPushTokenLogin != login) {
                return;
            }
            pendingPushTokenLogin = null;
            completedPushTokenLogins++;
            PUSH_TOKEN_SYNC_HANDLER.removeCallbacks(PUSH_TOKEN_SYNC_TASK);
            // Tokens obtained after the login request was sent still need to be reported.
            Set<String> providers = new HashSet<>();
            for (String provider : TOKEN_PROVIDERS) {
                resetPushTokenUpdateRetries(provider);
                // Example: for a login that snapshot revision 7, a provider at revision 8 is
                // pending again, while one at revision 6 is not; its token is treated as covered
                // by the login.
                if (providerTokenRevisions.getOrDefault(provider, 0L) > login.revision
                        && hasProviderToken(appContext, provider)) {
                    providers.add(provider);
                }
            }
            // Replaces the whole pending set, which drops every provider whose token did not
            // change after the snapshot.
            SharedPreferencesMaganger.setPendingPushTokenProviders(appContext, providers);
            if (!providers.isEmpty()) {
                LogUtils.dTag(TAG, "登录请求发出后取得新令牌，安排补报");
                requestPushTokenSync(appContext);
            }
        });
    }

    /**
     * Runs the task at once on the main thread; from any other thread it is posted to the same
     * main-looper handler.
     */
    private static void runOnPushThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            PUSH_TOKEN_SYNC_HANDLER.post(task);
        }
    }

    /**
     * Builds one entry per provider in TOKEN_PROVIDERS order and skips providers with an empty
     * token.
     */
    public static List<UbiaApiType_PushChannelToken> getPushChannelTokens(Context context) {
        List<UbiaApiType_PushChannelToken> tokenList = new ArrayList<>();
        for (String provider : TOKEN_PROVIDERS) {
            addToken(tokenList, provider, getProviderToken(context, provider));
        }
        return tokenList;
    }

    public static long getTokenRefreshGeneration() {
        return tokenRefreshGeneration;
    }

    /**
     * An unknown provider key returns null, which callers treat as an empty token.
     */
    private static String getProviderToken(Context context, String provider) {
        switch (provider) {
            case TOKEN_PROVIDER_GOOGLE:
                return SharedPreferencesMaganger.getDeviceToken(context);
            case TOKEN_PROVIDER_HUAWEI:
                return SharedPreferencesMaganger.getHwDeviceToken(context);
            case TOKEN_PROVIDER_XIAOMI:
                return SharedPreferencesMaganger.getPushRegid(
                        context, "PUSH_REGID_XIAOMI");
            case TOKEN_PROVIDER_OPPO:
                return SharedPreferencesMaganger.getPushRegid(
                        context, "PUSH_REGID_OPPO");
            case TOKEN_PROVIDER_VIVO:
                return SharedPreferencesMaganger.getPushRegid(
                        context, "PUSH_REGID_VIVO");
            case TOKEN_PROVIDER_HONOR:
                return SharedPreferencesMaganger.getHrDeviceToken(context);
            default:
                return null;
        }
    }

    /**
     * An unknown provider key is ignored and nothing is stored.
     */
    private static void setProviderToken(Context context, String provider, String token) {
        switch (provider) {
            case TOKEN_PROVIDER_GOOGLE:
                SharedPreferencesMaganger.setDeviceToken(context, token);
                break;
            case TOKEN_PROVIDER_HUAWEI:
                SharedPreferencesMaganger.setHwDeviceToken(context, token);
                break;
            case TOKEN_PROVIDER_XIAOMI:
                SharedPreferencesMaganger.setPushRegid(
                        context, token, "PUSH_REGID_XIAOMI");
                break;
            case TOKEN_PROVIDER_OPPO:
                SharedPreferencesMaganger.setPushRegid(
                        context, token, "PUSH_REGID_OPPO");
                break;
            case TOKEN_PROVIDER_VIVO:
                SharedPreferencesMaganger.setPushRegid(
                        context, token, "PUSH_REGID_VIVO");
                break;
            case TOKEN_PROVIDER_HONOR:
                SharedPreferencesMaganger.setHrDeviceToken(context, token);
                break;
            default:
                break;
        }
    }

    private static void addToken(
            List<UbiaApiType_PushChannelToken> tokenList, String provider, String token) {
        if (StringUtils.isEmpty(token)) {
            return;
        }
        UbiaApiType_PushChannelToken item = new UbiaApiType_PushChannelToken();
        item.channel_name = provider;
        item.token = token;
        tokenList.add(item);
    }

    /**
     * Posts the sync so a caller on any thread reaches the state on the handler; if no user is
     * logged in, nothing is uploaded.
     */
    public static void syncPushTokenIfLoggedIn(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        PUSH_TOKEN_SYNC_HANDLER.post(() -> requestPushTokenSync(appContext));
    }

    /**
     * Releases the handle without rebuilding the pending set or raising the login count, which
     * onLoginPushTokensAccepted does.
     */
    public static void finishPushTokenLogin(PushTokenLogin login) {
        runOnPushThread(() -> {
            if (pendingPushTokenLogin == login) {
                pendingPushTokenLogin = null;
            }
        });
    }

    /**
     * Uploads need a logged-in user, no login in progress and no upload already running.
     */
    private static boolean canUpdatePushToken() {
        return isUserLoggedIn() && pendingPushTokenLogin == null && !pushTokenUpdateInFlight;
    }

    /**
     * Removes any queued task before posting, so at most one sync task waits on the handler.
     */
    private static void requestPushTokenSync(Context context) {
        if (!canUpdatePushToken()) {
            return;
        }
        pendingPushTokenSyncContext = context;
        PUSH_TOKEN_SYNC_HANDLER.removeCallbacks(PUSH_TOKEN_SYNC_TASK);
        PUSH_TOKEN_SYNC_HANDLER.post(PUSH_TOKEN_SYNC_TASK);
    }

    /**
     * Reads the stored set, changes it, and writes it back only if it actually changed; a
     * duplicate add or a missing remove leaves storage untouched.
     */
    private static void setProviderUpdatePending(
            Context context, String provider, boolean pending) {
        Set<String> providers = SharedPreferencesMaganger.getPendingPushTokenProviders(context);
        boolean changed = pending ? providers.add(provider) : providers.remove(provider);
        if (changed) {
            SharedPreferencesMaganger.setPendingPushTokenProviders(context, providers);
        }
    }

    /**
     * Records the provider revision and login count before sending, so onPushTokenUpdateFinished
     * can tell whether the result is still current.
     */
    private static void updatePushToken(Context context, String channelName, String token) {
        long providerRevision = providerTokenRevisions.getOrDefault(channelName, 0L);
        long loginGeneration = completedPushTokenLogins;
        UbiaApiType_PushChannelToken tokenInfo = new UbiaApiType_PushChannelToken();
        tokenInfo.channel_name = channelName;
        tokenInfo.token = token;

        UbiaApiType_PushChannelUpdateV4Req req = new UbiaApiType_PushChannelUpdateV4Req();
        req.platform_os = "android";
        req.brand = MobileInfoUtils.getMobileType();
        req.push_channel_tokens = Collections.singletonList(tokenInfo);

        // Set before the request is made, so another sync run cannot start a second upload while
        // this one is running.
        pushTokenUpdateInFlight = true;
        try {
            ServerApiClient.getApiService()
                    .callPushChannelUpdateV4(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                // Only a non-null response with code 0 counts as success; anything else takes the
                // retry path.
                boolean success = response != null && response.getCode() == 0;
                onPushTokenUpdateFinished(
                        context, channelName, providerRevision, loginGeneration, success);
            }, error -> {
                        LogUtils.eTag(TAG, "推送令牌上报请求失败", error);
                        onPushTokenUpdateFinished(
                                context, channelName, providerRevision, loginGeneration, false);
                    });
        } catch (RuntimeException e) {
            LogUtils.eTag(TAG, "推送令牌上报请求启动失败", e);
            onPushTokenUpdateFinished(
                    context, channelName, providerRevision, loginGeneration, false);
        }
    }

    /**
     * Clears the in-flight flag and applies the result only if it still refers to the same login,
     * the same token revision and a provider still marked pending. A new sync is always requested
     * afterwards.
     */
    private static void onPushTokenUpdateFinished(
            Context context,
            String channelName,
            long providerRevision,
            long loginGeneration,
            boolean success) {
        pushTokenUpdateInFlight = false;
        // Example: if an upload of revision 8 is running and a token with revision 9 arrives, this
        // result is dropped and the next sync sends the newer token.
        if (isUserLoggedIn() && pendingPushTokenLogin == null
                && loginGeneration == completedPushTokenLogins
                && providerRevision == providerTokenRevisions.getOrDefault(channelName, 0L)
                && SharedPreferencesMaganger.getPendingPushTokenProviders(context)
                .contains(channelName)) {
            if (success) {
                setProviderUpdatePending(context, channelName, false);
                resetPushTokenUpdateRetries(channelName);
                LogUtils.dTag(TAG, "推送令牌上报成功 provider=" + channelName);
            } else {
                schedulePushTokenUpdateRetry(context, channelName);
            }
        }
        requestPushTokenSync(context);
    }

    /**
     * Example: failures 1, 2 and 3 retry after 2000, 4000 and 6000 ms. Failure 4 reports the step
     * and stops, so the provider stays pending but the sync task skips it until its retries are
     * reset.
     */
    private static void schedulePushTokenUpdateRetry(Context context, String channelName) {
        int failures = pushTokenUpdateFailures.getOrDefault(channelName, 0);
        if (failures > TOKEN_UPDATE_MAX_RETRIES) {
            return;
        }
        failures++;
        pushTokenUpdateFailures.put(channelName, failures);
        if (failures > TOKEN_UPDATE_MAX_RETRIES) {
            LogUtils.eTag(TAG, "推送令牌上报重试已用尽 provider=" + channelName);
            ReportUtils.reportPushTokenRetryFailed(channelName, TOKEN_STEP_UPDATE);
            return;
        }
        // The retry removes its own entry first; otherwise the sync task would keep skipping this
        // provider.
        Runnable retry = () -> {
            pendingPushTokenUpdateRetries.remove(channelName);
            requestPushTokenSync(context);
        };
        pendingPushTokenUpdateRetries.put(channelName, retry);
        PUSH_TOKEN_SYNC_HANDLER.postDelayed(
                retry, failures * TOKEN_RETRY_BASE_DELAY_MS);
        LogUtils.dTag(TAG, "推送令牌上报失败，安排重试次数=" + failures
                + ", provider=" + channelName);
    }

    /**
     * Clears the failure count and cancels any scheduled upload retry, so the provider can be
     * uploaded again right away.
     */
    private static void resetPushTokenUpdateRetries(String channelName) {
        pushTokenUpdateFailures.remove(channelName);
        Runnable retry = pendingPushTokenUpdateRetries.remove(channelName);
        if (retry != null) {
            PUSH_TOKEN_SYNC_HANDLER.removeCallbacks(retry);
        }
    }

    /**
     * A user must exist and be logged in; every upload path checks this through canUpdatePushToken
     * or onPushTokenUpdateFinished.
     */
    private static boolean isUserLoggedIn() {
        return UserManager.getInstance().getUser() != null &&
                UserManager.getInstance().getUser().isLogin();
    }
}
