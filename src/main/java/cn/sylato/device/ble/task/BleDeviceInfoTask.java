/*
 * Runs one request for a device's info over Bluetooth LE and reports a single Result to a callback
 * on the main thread. start() moves to the main thread, checks its input, cancels any earlier task
 * held in the static activeTask, registers for EventBus events and arms a timeout. A GATT device
 * then opens a managed session, waits for it to be ready and sends a query, while an advertising
 * device sends an advertising query. A matching BleDeviceInfoDataEvent reply, a timeout or a
 * failure each end in complete() or finish(), which run at most once, cancel pending posts and
 * release or stop the radio work. A successful GATT result whose session is kept is cached in the
 * static readyInfo, which getReusableInfo() later checks.
 */
package cn.sylato.device.ble.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleGattStateEvent;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 取得设备信息的单次任务。
 * GATT：连接 GATT -> 连接就绪 -> GATT 取设备信息；
 * Advertising：发广告 -> 收到设备信息事件。
 */
public final class BleDeviceInfoTask {
    private static final String TAG = "BleDeviceInfoTask";
    /**
     * Delay between a GATT state 2 event and sending the info query; each such event re-posts it,
     * so only the last one counts.
     */
    private static final long QUERY_DELAY_MS = 300L;
    private static final long CONNECT_DELAY_MS = 500L;
    /**
     * Gap between bleReset and stopping advertising after a successful advertising reply.
     */
    private static final long RESET_DELAY_MS = 200;
    /**
     * Given to BleConnectWaitWindow as its retry spacing when retryUntilTimeout is set.
     */
    private static final long RECONNECT_DELAY_MS = 2000L;
    /**
     * Overall timeout used by the short constructor.
     */
    private static final long TIMEOUT_MS = 30000L;

    /**
     * Error codes carried by Result.failure; a plain success carries 0.
     */
    public static final int ERROR_INVALID_ARGUMENT = 1;
    public static final int ERROR_GATT_CONNECT = 2;
    public static final int ERROR_SEND_QUERY = 3;
    public static final int ERROR_TIMEOUT = 4;

    /**
     * The one task allowed to drive BleManager at a time, and a new start() cancels it. An
     * advertising task stays here after finish until stopPendingAdvertising clears it, so the
     * delayed stop still passes its activeTask check.
     */
    private static BleDeviceInfoTask activeTask;

    public interface Callback {
        void onResult(Result result);
    }

    /**
     * Success is judged by data being non-null, not by errorCode; gattSessionId is non-zero only
     * when complete() keeps the GATT session.
     */
    public static final class Result {
        private final BleDeviceInfoDataEvent data;
        private final int errorCode;
        private final long gattSessionId;

        private Result(BleDeviceInfoDataEvent data, int errorCode, long gattSessionId) {
            this.data = data;
            this.errorCode = errorCode;
            this.gattSessionId = gattSessionId;
        }

        public static Result success(BleDeviceInfoDataEvent data) {
            return new Result(data, 0, 0L);
        }

        public static Result failure(int errorCode) {
            return new Result(null, errorCode, 0L);
        }

        public boolean isSuccess() {
            return data != null;
        }

        public BleDeviceInfoDataEvent getData() {
            return data;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public long getGattSessionId() {
            return gattSessionId;
        }
    }

    /**
     * Snapshot from the last successful GATT task that kept its session open; readyTimeMs comes
     * from elapsedRealtime, so wall-clock changes do not affect the reuse age check.
     */
    public static final class ReadyInfo {
        public final BleDeviceInfoDataEvent event;
        public final long gattSessionId;
        public final long readyTimeMs;

        public ReadyInfo(BleDeviceInfoDataEvent event, long gattSessionId) {
            this.event = event;
            this.gattSessionId = gattSessionId;
            this.readyTimeMs = SystemClock.elapsedRealtime();
        }
    }

    /**
     * State changes run on this main-thread handler, and the public entry points post here, so the
     * fields are touched from one thread.
     */
    private final Handler mainHandler = new Handler(android.os.Looper.getMainLooper());
    private final Context appContext;
    private final Device device;
    private final boolean releaseGattOnFinish;
    private final long timeoutMs;
    /**
     * When true, a GATT failure waits and retries inside the wait window instead of failing at
     * once; advertising tasks ignore it.
     */
    private final boolean retryUntilTimeout;
    private Callback callback;

    private String uidPrefix;
    private String requestedUid;
    private BleConnectWaitWindow waitWindow;
    /**
     * Id of the current managed GATT session, with 0 meaning none yet; state events and ready
     * checks are matched against it.
     */
    private long gattSessionId;
    private boolean eventBusRegistered;
    private boolean advertisingRequested;
    private boolean started;
    private boolean finished;
    /**
     * Stops the query being sent twice per session; retryOrComplete resets it so a reconnect can
     * query again.
     */
    private boolean gattQueryRequested;

    private static ReadyInfo readyInfo;
    /**
     * Session generation seen at start; if it has changed after a failed connect, the task fails
     * at once instead of retrying.
     */
    private long initialGattGeneration;

    public BleDeviceInfoTask(Context context, Device device, boolean releaseGattOnFinish, Callback callback) {
        this(context, device, releaseGattOnFinish, TIMEOUT_MS, false, callback);
    }

    public BleDeviceInfoTask(Context context, Device device, boolean releaseGattOnFinish, long timeoutMs, boolean retryUntilTimeout, Callback callback) {
        // Only the application context is kept; a null context makes start() fail with
        // ERROR_INVALID_ARGUMENT.
        this.appContext = context == null ? null : context.getApplicationContext();
        this.device = device;
        this.releaseGattOnFinish = releaseGattOnFinish;
        // Clamped to at least 1 ms, so the timeout post and the wait window never get a zero or
        // negative span.
        this.timeoutMs = Math.max(1L, timeoutMs);
        this.retryUntilTimeout = retryUntilTimeout;
        this.callback = callback;
    }

    /**
     * May be called from any thread; off the main thread the work is posted, so all state stays on
     * one thread.
     */
    public void start() {
        if (Looper.myLooper() == android.os.Looper.getMainLooper()) {
            startOnMainThread();
            return;
        }
        mainHandler.post(this::startOnMainThread);
    }

    /**
     * The callback is cleared before finish, so a cancelled task never reports a result, while
     * finish(false) still releases its GATT session or stops its advertising.
     */
    public void cancel() {
        if (Looper.myLooper() == android.os.Looper.getMainLooper()) {
            callback = null;
            finish(false);
            return;
        }
        mainHandler.post(this::cancel);
    }

    private void startOnMainThread() {
        // A task starts only once, and a task cancelled before starting stays inert.
        if (started || finished) return;
        started = true;
        // The uid needs at least 6 characters, because its first six form the prefix handed to
        // BleManager and used for the advertising reset.
        if (appContext == null || device == null || device.deviceInfo == null || TextUtils.isEmpty(device.getUid()) || device.getUid().length() < 6 || callback == null) {
            complete(Result.failure(ERROR_INVALID_ARGUMENT));
            return;
        }

        BleDeviceInfoTask previous = activeTask;
        if (previous != null) {
            // Runs inline because this is already the main thread, so the earlier task releases
            // its session or advertising before this task overwrites the shared BleManager fields
            // below.
            previous.cancel();
            previous.stopPendingAdvertising();
        }
        activeTask = this;
        requestedUid = device.getUid();
        uidPrefix = getUidPrefix(requestedUid);
        BleManager.setContext(appContext);
        BleManager.currUidPrefix = uidPrefix;
        BleManager.currDevice = device;
        BleManager.isBle = true;
        registerEventBus();
        // The wait window starts now and spans the whole timeout; retryOrComplete asks it for each
        // next delay.
        waitWindow = new BleConnectWaitWindow(SystemClock.elapsedRealtime(), timeoutMs, RECONNECT_DELAY_MS);

        // Armed before any connect attempt, so even a connect that never reports back ends with
        // ERROR_TIMEOUT.
        mainHandler.postDelayed(timeoutRunnable, timeoutMs);

        if (device.bleType == Device.BLE_TYPE_GATT) {
            initialGattGeneration = BleManager.getGattSessionGeneration();
            if (BleManager.getBluetoothDevice(requestedUid) == null) {
                // 取不到蓝牙设备时，延迟后再连接
                mainHandler.postDelayed(connectRunnable, CONNECT_DELAY_MS);
                return;
            }
            connectGattDevice(CONNECT_DELAY_MS);
            return;
        }

        // Set before sending, so finish() knows to stop advertising even if the send throws.
        advertisingRequested = true;
        try {
            BleManager.getDeviceInfoAdvertising(0);
        } catch (RuntimeException exception) {
            LogUtils.eTag(TAG, "advertising query failed", exception);
            complete(Result.failure(ERROR_SEND_QUERY));
        }
    }

    /**
     * The callback is captured before finish() nulls it and is called only after cleanup, so it
     * can start a new task without meeting this one's leftover state.
     */
    private void complete(Result result) {
        if (finished) return;
        LogUtils.iTag(TAG, "complete, uid=" + requestedUid + ", errorCode=" + result.getErrorCode());
        Callback callbackToInvoke = callback;
        Result resultToDeliver = result;
        // A success keeps the GATT session only when release was not requested and the session is
        // still the ready one for this uid. Example: releaseGattOnFinish=false and session 7
        // ready, so readyInfo holds 7 and getGattSessionId() returns 7.
        if (result.isSuccess()
            && device.bleType == Device.BLE_TYPE_GATT
            && !releaseGattOnFinish
            && gattSessionId > 0L
            && BleManager.getReadyGattSessionId(requestedUid) == gattSessionId) {
            readyInfo = new ReadyInfo(result.getData(), gattSessionId);
            resultToDeliver = new Result(result.getData(), 0, gattSessionId);
        }
        finish(result.isSuccess());
        if (callbackToInvoke != null) {
            callbackToInvoke.onResult(resultToDeliver);
        }
    }

    /**
     * Cleanup shared by complete and cancel. Radio teardown runs only while this task is still
     * activeTask, so a superseded task leaves its successor's session alone.
     */
    private void finish(boolean success) {
        if (finished) return;
        finished = true;
        mainHandler.removeCallbacks(connectRunnable);
        mainHandler.removeCallbacks(queryRunnable);
        mainHandler.removeCallbacks(timeoutRunnable);
        unregisterEventBus();
        try {
            if (activeTask == this && device != null && device.bleType == Device.BLE_TYPE_GATT) {
                // The session is released on failure, or on success when releaseGattOnFinish is
                // set.
                if (gattSessionId > 0L && (!success || releaseGattOnFinish)) {
                    BleManager.releaseGattSession(gattSessionId);
                }
            } else if (activeTask == this && advertisingRequested) {
                if (success) {
                    LogUtils.dTag(TAG, "reset advertising after receiving device info, uid=" + uidPrefix);
                    BleManager.bleReset(uidPrefix);
                    mainHandler.postDelayed(stopAdvertisingRunnable, RESET_DELAY_MS);
                } else {
                    stopPendingAdvertising();
                }
            }
        } catch (RuntimeException exception) {
            LogUtils.eTag(TAG, "finish device info cleanup failed", exception);
            stopPendingAdvertising();
        }
        callback = null;
        // An advertising task leaves activeTask for stopPendingAdvertising to clear.
        if (!advertisingRequested && activeTask == this) activeTask = null;
    }

    private void registerEventBus() {
        EventBus eventBus = EventBus.getDefault();
        // Tracked in a field so unregister runs only when this task did the registering.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
            eventBusRegistered = true;
        }
    }

    private void unregisterEventBus() {
        if (!eventBusRegistered) return;
        EventBus.getDefault().unregister(this);
        eventBusRegistered = false;
    }

    /**
     * Kept as fields so finish and retryOrComplete can remove exactly these posts.
     */
    private final Runnable timeoutRunnable = () -> complete(Result.failure(ERROR_TIMEOUT));
    private final Runnable connectRunnable = () -> connectGattDevice(0L);
    private final Runnable queryRunnable = this::startGattGetDeviceInfo;
    private final Runnable stopAdvertisingRunnable = this::stopPendingAdvertising;

    /**
     * An id of 0 means failure: the task fails at once if the generation has moved on, otherwise
     * it may retry. If the new session is already ready, the query is posted now; otherwise it
     * waits for a state event.
     */
    private void connectGattDevice(long scanTimeMs) {
        if (finished) return;
        try {
            gattSessionId = BleManager.connectGattDeviceSession(requestedUid, scanTimeMs, initialGattGeneration);
            if (gattSessionId == 0L) {
                if (BleManager.getGattSessionGeneration() != initialGattGeneration) {
                    complete(Result.failure(ERROR_GATT_CONNECT));
                    return;
                }
                retryOrComplete(ERROR_GATT_CONNECT);
                return;
            }
            if (BleManager.getReadyGattSessionId(requestedUid) == gattSessionId) {
                mainHandler.post(queryRunnable);
            }
        } catch (RuntimeException exception) {
            LogUtils.eTag(TAG, "connect GATT failed", exception);
            retryOrComplete(ERROR_GATT_CONNECT);
        }
    }

    /**
     * The query goes out only on the ready session and once per attempt; the cached readyInfo is
     * dropped first, so an older snapshot is not reused while a fresh query is in flight.
     */
    private void startGattGetDeviceInfo() {
        if (finished || gattQueryRequested) return;
        if (gattSessionId <= 0L || BleManager.getReadyGattSessionId(requestedUid) != gattSessionId) {
            retryOrComplete(ERROR_GATT_CONNECT);
            return;
        }
        gattQueryRequested = true;
        invalidateReusableInfo();
        boolean is4G = device.deviceInfo != null && device.deviceInfo.is4GDevice;
        LogUtils.iTag(TAG, "startGattGetDeviceInfo, uid=" + device.getUid() + ", is4G=" + is4G);
        try {
            if (!BleGattModel.getInstance().startGetDeviceInfo(is4G)) {
                retryOrComplete(ERROR_SEND_QUERY);
            }
        } catch (RuntimeException exception) {
            LogUtils.eTag(TAG, "query device info failed", exception);
            retryOrComplete(ERROR_SEND_QUERY);
        }
    }

    /**
     * Non-GATT tasks, and tasks without retryUntilTimeout, fail at once. Otherwise a negative
     * delay from the window releases the session and leaves the pending timeout to end the task.
     * With no session a fresh connect is posted after the delay; with one, BleManager reconnects
     * it, and a positive id replaces the old one, while 0 or an exception fails the task.
     */
    private void retryOrComplete(int errorCode) {
        if (finished) return;
        if (!retryUntilTimeout || device == null || device.bleType != Device.BLE_TYPE_GATT) {
            complete(Result.failure(errorCode));
            return;
        }
        mainHandler.removeCallbacks(connectRunnable);
        mainHandler.removeCallbacks(queryRunnable);
        gattQueryRequested = false;
        long now = SystemClock.elapsedRealtime();
        LogUtils.iTag(TAG, "retry within add wait window, uid=" + requestedUid + ",error=" + errorCode + ",remainingMs=" + Math.max(0L, waitWindow.remaining(now)));
        long delay = waitWindow.retryDelay(now);
        if (delay < 0L) {
            BleManager.releaseGattSession(gattSessionId);
            gattSessionId = 0L;
            return;
        }
        if (gattSessionId <= 0L) {
            mainHandler.postDelayed(connectRunnable, delay);
            return;
        }
        long newSession;
        try {
            newSession = BleManager.reconnectGattDeviceSession(requestedUid, gattSessionId, delay);
        } catch (RuntimeException exception) {
            LogUtils.eTag(TAG, "reconnect GATT failed", exception);
            newSession = 0L;
        }
        if (newSession > 0L) {
            gattSessionId = newSession;
            return;
        }
        complete(Result.failure(errorCode));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleGattStateEvent(BleGattStateEvent event) {
        // Only events for this task's current session pass, so an event from a replaced session
        // cannot trigger a query.
        if (finished || device == null || device.bleType != Device.BLE_TYPE_GATT || gattSessionId <= 0L || event == null || event.getSessionId() != gattSessionId) {
            return;
        }
        int state = event.getGattConnectState();
        // State 2 reschedules the query QUERY_DELAY_MS later, states 3 and 4 go to
        // retryOrComplete, and other states are ignored.
        if (state == 2) {
            mainHandler.removeCallbacks(queryRunnable);
            mainHandler.postDelayed(queryRunnable, QUERY_DELAY_MS);
            return;
        }
        if (state == 3 || state == 4) {
            retryOrComplete(ERROR_GATT_CONNECT);
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfoEvent(BleDeviceInfoDataEvent event) {
        // Event uids shorter than 6 characters are ignored; a full uid is required for the match
        // against requestedUid.
        if (!started || finished || event == null || TextUtils.isEmpty(event.getUid()) || event.getUid().length() < 6) return;
        // A GATT reply counts only after this task sent its query and while its session is still
        // the ready one.
        if (device.bleType == Device.BLE_TYPE_GATT && (!gattQueryRequested || BleManager.getReadyGattSessionId(requestedUid) != gattSessionId)) {
            return;
        }
        if (!isTargetUid(event.getUid())) return;
        complete(Result.success(event));
    }

    /**
     * Any pending delayed stop is dropped first; the actual stop runs only for an advertising task
     * that still owns activeTask, and it clears activeTask.
     */
    private void stopPendingAdvertising() {
        mainHandler.removeCallbacks(stopAdvertisingRunnable);
        if (!advertisingRequested || activeTask != this) return;
        advertisingRequested = false;
        try {
            BleManager.stopAdvertising();
        } catch (RuntimeException exception) {
            LogUtils.eTag(TAG, "stop advertising failed", exception);
        }
        if (activeTask == this) activeTask = null;
    }

    private boolean isTargetUid(String uid) {
        return BleDeviceInfoReusePolicy.matchesUid(requestedUid, uid);
    }

    public static void invalidateReusableInfo() {
        readyInfo = null;
    }

    /**
     * Returns the kept session id only for the exact cached event object, compared by reference;
     * an equal but different object yields 0.
     */
    public static long getRetainedGattSessionId(BleDeviceInfoDataEvent event) {
        ReadyInfo cached = readyInfo;
        return cached != null && cached.event == event ? cached.gattSessionId : 0L;
    }

    /**
     * Returns the cached event only if canReuse accepts both uids, the cached and current ready
     * session ids and the snapshot age; otherwise null.
     */
    public static BleDeviceInfoDataEvent getReusableInfo(String targetUid) {
        ReadyInfo cached = readyInfo;
        if (cached == null
            || !BleDeviceInfoReusePolicy.canReuse(
            targetUid,
            cached.event.getUid(),
            cached.gattSessionId,
            BleManager.getReadyGattSessionId(targetUid),
            cached.readyTimeMs,
            SystemClock.elapsedRealtime())) {
            return null;
        }
        return cached.event;
    }

    /**
     * Uids longer than six characters are cut to their first six; example: "ABCDEF123" gives
     * "ABCDEF", while a six-character uid is returned whole.
     */
    private static String getUidPrefix(String uid) {
        return uid.length() > 6 ? uid.substring(0, 6) : uid;
    }
}
