/*
 * Decides, before a BLE device add goes on, whether to run an eSIM region check and where to send
 * the user next. `intercept` filters on device fields and the phone's region. It then ties
 * cancellation to the screen's lifecycle and calls `query`. `query` reads device info over BLE, or
 * reuses precheck info, and then asks the server for region data; `finish` turns the result into a
 * `Decision` for the callback. `finish` and `cancel` both reset the shared state: running,
 * request, retained GATT session id and cleanup. Each query captures the generation counter, so
 * results from an older query drop out.
 */
package cn.sylato.device.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.os.ConfigurationCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ble.task.BleDeviceInfoTask;
import cn.sylato.device.ui.result.AddevBleFailCheckActivity;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.util.DebugCountryCode;

import com.cysatec.Device;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * State is per instance, so a second query on the same instance supersedes the first by bumping
 * generation.
 */
public final class EsimRegionAddInterceptor {
    private static final String TAG = "EsimRegionAdd";
    /**
     * Intent extra that `open` sets to true exactly when it gets no decision.
     */
    public static final String EXTRA_QUERY = "add_query_esim_region";
    /**
     * Intent extra carrying `decision.countryName`; it is present only when `open` gets a
     * decision.
     */
    public static final String EXTRA_COUNTRY_NAME = "add_esim_country_name";
    /**
     * Passed to `BleDeviceInfoTask` as its connect timeout: 30 seconds.
     */
    private static final long REGION_DIAGNOSIS_CONNECT_TIMEOUT_MS = 30_000L;

    /**
     * Receives the decision that `finish` produces; a query cancelled or superseded before its
     * result arrives never reaches it.
     */
    public interface Callback {
        void onResult(@NonNull EsimRegionRepairPolicy.Decision decision);
    }

    /**
     * Pending BLE read; it is set in `query` and cleared when its result arrives or on cancel, so
     * non-null means a read is in progress.
     */
    private BleDeviceInfoTask task;
    /**
     * Subscription to the region API; `cancel` disposes it, while `finish` only drops the
     * reference.
     */
    private Disposable request;
    /**
     * Set by `intercept` to remove its lifecycle observer and run `onCancelled`. Both `finish` and
     * `cancel` run and clear it, so `onCancelled` also runs when a query completes normally.
     */
    private Runnable cleanup;
    /**
     * True from the start of a query until `finish` or `cancel`; `intercept` uses it to swallow
     * duplicate entries.
     */
    private boolean running;
    /**
     * Set when the BLE read fails or the API reply is null, non-zero or has no data. It stays
     * false when the read succeeds but the sim index is not 1; `intercept` reads it inside the
     * decision callback.
     */
    private boolean queryFailed;
    // Bumped on every query and cancel so that late BLE/API results can be recognized as stale.
    private int generation;
    /**
     * Uid used in logs; it is replaced by the uid the device reports over BLE.
     */
    private String queryUid;
    /**
     * GATT session id taken from reused info or a BLE result. Only `cancel` passes it to
     * `BleManager.releaseGattSession`; `finish` just zeroes the field.
     */
    private long retainedGattSessionId;

    /**
     * Missing device, missing `deviceInfo` or an empty uid gives false before any field is read.
     * Otherwise it delegates to the four-argument check, passing `is4GDevice` as the esim flag.
     */
    public static boolean isEligible(Device device) {
        if (device == null || device.deviceInfo == null || TextUtils.isEmpty(device.getUid())) {
            return false;
        }
        return isEligible(device.bleType, device.deviceInfo.is4GDevice, device.deviceInfo.bind_status, device.deviceInfo.net_status);
    }

    public void cancel() {
        cancel("caller_cancel");
    }

    /**
     * Overload without precheck info: with a null `reusableInfo` a BLE read always starts, and a
     * failed query continues the add instead of opening the check page.
     */
    public boolean intercept(
            @NonNull Activity activity,
            @NonNull LifecycleOwner lifecycleOwner,
            Device device,
            String from,
            @NonNull Runnable onContinueAdd,
            @NonNull Runnable onQueryStarted,
            @NonNull Runnable onCancelled) {
        return intercept(activity, lifecycleOwner, device, from,
                onContinueAdd, onQueryStarted, onCancelled, null);
    }

    /**
     * Runs a query with no lifecycle observer attached, so nothing here cancels it when the screen
     * stops; the caller has to call `cancel`.
     */
    public void query(@NonNull Activity activity, Device device, @NonNull Callback callback) {
        query(activity, device, callback, null);
    }

    private void query(@NonNull Activity activity, Device device,
            @NonNull Callback callback, BleDeviceInfoDataEvent reusableInfo) {
        // Reset before the country check, so an early `finish` does not report a failure left over
        // from an earlier query.
        queryFailed = false;
        // Outside US/CA/MX this finishes at once with `continueRepair`, without bumping generation
        // or starting BLE.
        if (!isSupportedPhoneCountry(activity)) {
            finish(callback, EsimRegionRepairPolicy.continueRepair());
            return;
        }
        running = true;
        // The retained session is reused only when the precheck info has the same uid as the
        // device; otherwise it starts at 0.
        retainedGattSessionId = reusableInfo != null
                && device != null
                && TextUtils.equals(reusableInfo.getUid(), device.getUid())
                ? BleDeviceInfoTask.getRetainedGattSessionId(reusableInfo) : 0L;
        // Both lambdas capture this value; any later query or cancel increments `generation`, so
        // their comparisons then fail.
        int currentGeneration = ++generation;
        queryUid = device == null ? null : device.getUid();
        LogUtils.iTag(
                TAG,
                "query start, page="
                        + activity.getClass().getSimpleName()
                        + ",uid="
                        + queryUid
                        + ",generation="
                        + currentGeneration);
        // Handles the BLE read result; the reuse path below calls it synchronously with a
        // synthetic success.
        BleDeviceInfoTask.Callback bleCallback =
                result -> {
                    if (currentGeneration != generation) {
                        LogUtils.iTag(
                                TAG,
                                "ignore stale BLE result, generation="
                                        + currentGeneration
                                        + ",current="
                                        + generation);
                        return;
                    }
                    LogUtils.iTag(
                            TAG,
                            "BLE result, uid="
                                    + queryUid
                                    + ",generation="
                                    + currentGeneration
                                    + ",success="
                                    + result.isSuccess()
                                    + ",error="
                                    + result.getErrorCode()
                                    + ",simIndex="
                                    + (result.isSuccess() ? result.getData().getSim_index() : -1)
                                    + ",simError="
                                    + (result.isSuccess() ? result.getData().getSim_error_code() : -1));
                    // The result has arrived, so from here on `cancel` has only the API request
                    // left to stop.
                    task = null;
                    // A positive session id from the result replaces the reused one, so `cancel`
                    // releases the session actually in use.
                    if (result.getGattSessionId() > 0) {
                        retainedGattSessionId = result.getGattSessionId();
                    }
                    // Only sim index 1 goes on to the region API. For example, a successful read
                    // with sim index 0 leaves `queryFailed` false and finishes with
                    // `continueRepair`, so `intercept` continues the add even when precheck info
                    // was given.
                    if (!result.isSuccess() || result.getData().getSim_index() != 1) {
                        queryFailed = !result.isSuccess();
                        LogUtils.iTag(
                                TAG,
                                "skip region API, uid=" + queryUid + ",reason="
                                        + (result.isSuccess() ? "not_esim" : "ble_read_failed"));
                        finish(callback, EsimRegionRepairPolicy.continueRepair());
                        return;
                    }
                    // Overwrites the device's uid and `queryUid` with the uid read over BLE; the
                    // request, later logs and `open` all see this value.
                    device.setUid(queryUid = result.getData().getUid());
                    device.deviceInfo.iccid = result.getData().getIccid();
                    // The raw cached ISO is used only for logging and for choosing the source
                    // label; `regionCountry` is what gets sent and later compared.
                    String countryIso = AppLocationStore.read(activity).countryIso;
                    String regionCountry =
                            AppLocationStore.regionCountryForRequest(activity);
                    // Log-only label: a debug override wins, then an empty cache means the region
                    // came from the login API, else the location cache.
                    String locationSource = DebugCountryCode.get() != null
                            ? "debug"
                            : (countryIso.isEmpty()
                                    ? "login_api_region"
                                    : "app_location_cache");
                    UbiaApiType_GetInfoForDeviceAddRequest request =
                            new UbiaApiType_GetInfoForDeviceAddRequest();
                    request.uid = result.getData().getUid();
                    request.bind_method = "ble";
                    request.query_esim_regions = Boolean.TRUE;
                    request.country_region_code = regionCountry;
                    // Any `sim_error_code` other than 13 is reported as a card inserted.
                    request.has_insert_card = result.getData().getSim_error_code() != 13;
                    request.icc_id = result.getData().getIccid();
                    // Prefers the user ICCID read from the device, falling back to the `subiccid`
                    // stored on `deviceInfo` when that is empty or null.
                    request.sub_iccid = TextUtils.isEmpty(result.getData().getUser_iccid())
                            ? device.deviceInfo.subiccid
                            : result.getData().getUser_iccid();
                    request.esim_eid = device.deviceInfo.esim_eid;
                    // Card ids are logged through `maskCardId`, so only their last four characters
                    // appear.
                    LogUtils.iTag(
                            TAG,
                            "region API request, uid="
                                    + request.uid
                                    + ",generation="
                                    + currentGeneration
                                    + ",bindMethod="
                                    + request.bind_method
                                    + ",queryRegions="
                                    + request.query_esim_regions
                                    + ",countrySource="
                                    + locationSource
                                    + ",rawCountry="
                                    + countryIso
                                    + ",country="
                                    + regionCountry
                                    + ",hasInsertCard="
                                    + request.has_insert_card
                                    + ",iccid="
                                    + maskCardId(request.icc_id)
                                    + ",subIccid="
                                    + maskCardId(request.sub_iccid)
                                    + ",eid="
                                    + maskCardId(request.esim_eid));
                    // The call runs on the io scheduler, fails into the error branch after 12
                    // seconds, and delivers on the main thread. The subscription is stored so
                    // `cancel` can dispose it, after which neither branch runs.
                    this.request =
                            ServerApiClient.getApiService()
                                    .callGetInfoForDeviceAdd(request)
                            .subscribeOn(Schedulers.io())
                            .timeout(12, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    response -> {
                                        // A response for a query that was cancelled or replaced is
                                        // dropped without touching any state.
                                        if (currentGeneration != generation) {
                                            LogUtils.iTag(
                                                    TAG,
                                                    "ignore stale API result, generation="
                                                            + currentGeneration
                                                            + ",current="
                                                            + generation);
                                            return;
                                        }
                                        LogUtils.iTag(
                                                TAG,
                                                "region API response"
                                                        + ", uid="
                                                        + request.uid
                                                        + ",generation="
                                                        + currentGeneration
                                                        + ",code="
                                                        + (response == null ? "null" : response.getCode())
                                                        + ",usageRegionError="
                                                        + (response == null
                                                        || response.getData() == null
                                                        ? null
                                                        : response.getData().usage_region_error_code)
                                                        + ",switchSupported="
                                                        + (response == null
                                                        || response.getData() == null
                                                        ? null
                                                        : response.getData().esim_switch_supported)
                                                        + ",regions="
                                                        + (response == null
                                                        || response.getData() == null
                                                        ? null
                                                        : GsonUtils.toJson(
                                                        response.getData().esim_regions)));
                                        // A null response, a non-zero code or null data each count
                                        // as failure and yield `continueRepair`. Only a complete
                                        // reply reaches `evaluate`, together with the request
                                        // country, the ICCID and the first configured locale.
                                        queryFailed = response == null
                                                || response.getCode() != 0
                                                || response.getData() == null;
                                        finish(
                                                callback,
                                                queryFailed
                                                        ? EsimRegionRepairPolicy.continueRepair()
                                                        : EsimRegionRepairPolicy.evaluate(
                                                        response.getData(),
                                                        regionCountry,
                                                        request.icc_id,
                                                        ConfigurationCompat.getLocales(
                                                                        activity.getResources().getConfiguration())
                                                                .get(0)));
                                    },
                                    error -> {
                                        LogUtils.wTag(
                                                TAG,
                                                "region API failed"
                                                        + ", uid="
                                                        + request.uid
                                                        + ",generation="
                                                        + currentGeneration
                                                        + ",current="
                                                        + generation
                                                        + ",errorType="
                                                        + error.getClass().getSimpleName()
                                                        + ",message="
                                                        + error.getMessage());
                                        // The error branch logs even when stale but acts only for
                                        // the current generation; a 12-second timeout also lands
                                        // here.
                                        if (currentGeneration == generation) {
                                            queryFailed = true;
                                            finish(callback, EsimRegionRepairPolicy.continueRepair());
                                        }
                                    });
                };
        // Reuse path: when the uids match, the BLE connection is skipped and `task` stays null.
        // Unlike the session check above, both uids being null does not count as a match here, so
        // a BLE read starts in that case.
        if (reusableInfo != null
                && reusableInfo.getUid() != null
                && device != null
                && reusableInfo.getUid().equals(device.getUid())) {
            LogUtils.iTag(TAG, "reuse add precheck BLE info, uid=" + reusableInfo.getUid());
            bleCallback.onResult(BleDeviceInfoTask.Result.success(reusableInfo));
            return;
        }
        // The task reports to `bleCallback`; it is kept in `task` so `cancel` can stop it.
        task =
                new BleDeviceInfoTask(
                        activity,
                        device,
                        false,
                        REGION_DIAGNOSIS_CONNECT_TIMEOUT_MS,
                        true,
                        bleCallback);
        task.start();
    }

    /**
     * Always bumps generation and resets state, even when idle; it logs only when something was
     * pending. The generation is bumped before the task and request are stopped, so any result
     * they deliver while stopping is treated as stale. Cleanup runs last, removing the observer
     * and calling `onCancelled`.
     */
    public void cancel(String reason) {
        if (running || task != null || request != null) {
            LogUtils.iTag(
                    TAG,
                    "query cancel, uid="
                            + queryUid
                            + ",generation="
                            + generation
                            + ",reason="
                            + reason
                            + ",blePending="
                            + (task != null)
                            + ",apiPending="
                            + (request != null));
        }
        generation++;
        running = false;
        // Called even when nothing was retained, in which case it passes 0.
        BleManager.releaseGattSession(retainedGattSessionId);
        retainedGattSessionId = 0;
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (request != null) {
            request.dispose();
            request = null;
        }
        if (cleanup != null) {
            cleanup.run();
            cleanup = null;
        }
    }

    /**
     * Returns false when the caller should continue its own add at once: the device is not
     * eligible or the region is unsupported. Returns true when this class has taken over: a
     * duplicate entry is ignored, an error status opens the check page, or a query has started
     * whose callback later chooses the next step.
     */
    public boolean intercept(
            @NonNull Activity activity,
            @NonNull LifecycleOwner lifecycleOwner,
            Device device,
            String from,
            @NonNull Runnable onContinueAdd,
            @NonNull Runnable onQueryStarted,
            @NonNull Runnable onCancelled,
            BleDeviceInfoDataEvent reusableInfo) {
        boolean eligible = isEligible(device);
        LogUtils.iTag(
                TAG,
                "entry page="
                        + activity.getClass().getSimpleName()
                        + ",from="
                        + from
                        + ",uid="
                        + (device == null ? null : device.getUid())
                        + ",bleType="
                        + (device == null ? -1 : device.bleType)
                        + ",is4G="
                        + (device != null && device.deviceInfo != null && device.deviceInfo.is4GDevice)
                        + ",bindStatus="
                        + (device == null || device.deviceInfo == null ? -1 : device.deviceInfo.bind_status)
                        + ",netStatus="
                        + (device == null || device.deviceInfo == null ? -1 : device.deviceInfo.net_status)
                        + ",eligible="
                        + eligible
                        + ",running="
                        + running);
        if (!eligible) {
            return false;
        }
        // Checked here as well as in `query`, so an unsupported region returns false to the caller
        // instead of going through the callback path.
        if (!isSupportedPhoneCountry(activity)) {
            LogUtils.iTag(
                    TAG,
                    "continue original add, 当前国家不在美加墨 outside US/CA/MX, uid="
                            + device.getUid());
            return false;
        }
        // A duplicate entry returns true without starting anything, so the caller does not run its
        // own add alongside the running query.
        if (running) {
            LogUtils.iTag(
                    TAG,
                    "ignore duplicate entry, querying uid="
                            + queryUid
                            + ",generation="
                            + generation);
            return true;
        }
        // For error statuses the query is skipped and the check page opens with a null decision,
        // which sets `EXTRA_QUERY` to true.
        if (isError(device.deviceInfo.net_status)) {
            open(activity, device, from, null);
            return true;
        }
        // Stopping or destroying the owner cancels the query; `cleanup` removes this observer
        // again after either `cancel` or `finish`.
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_STOP || event == Lifecycle.Event.ON_DESTROY) {
                cancel("entry_" + event);
            }
        };
        lifecycleOwner.getLifecycle().addObserver(observer);
        cleanup = () -> {
            lifecycleOwner.getLifecycle().removeObserver(observer);
            onCancelled.run();
        };
        // Runs before `query` because `query` can finish synchronously, for example when reused
        // info has sim index other than 1. In that case `onCancelled` and the decision callback
        // run before `query` returns.
        onQueryStarted.run();
        query(activity, device, decision -> {
            LogUtils.iTag(TAG, "检查是否要切换国家, uid=" + device.getUid() + ",action=" + decision.action);
            // `finish` has already run `cleanup`, so `onCancelled` fires before this branch. A
            // `SWITCH_COUNTRY` decision opens the page only for the phone's own region. For
            // example, a decision for MX while the phone region is US fails the match and falls
            // through to the later branches.
            if (decision.action == EsimRegionRepairPolicy.Action.SWITCH_COUNTRY
                    && matchesPhoneCountry(activity, decision.countryIso)) {
                open(activity, device, from, decision);
            } else if (reusableInfo != null && queryFailed) {
                LogUtils.iTag(TAG, "region query unresolved, open middle page instead of skipping checks");
                open(activity, device, from, null);
            } else {
                LogUtils.iTag(TAG, "继续添加逻辑, uid=" + device.getUid() + ",action=" + decision.action);
                onContinueAdd.run();
            }
        }, reusableInfo);
        return true;
    }

    /**
     * Pure field check with no null handling. For example, GATT type, esim true, bind status 0 and
     * net status 5 gives false, because 5 is neither an error status nor one of 0, 2, 3, 4 or 12.
     */
    public static boolean isEligible(int bleType, boolean esim, int bindStatus, int netStatus) {
        return bleType == Device.BLE_TYPE_GATT
                && esim
                && bindStatus != 1
                && (isError(netStatus)
                || netStatus == 0
                || netStatus == 2
                || netStatus == 3
                || netStatus == 12
                || netStatus == 4);
    }

    /**
     * The shared completion path clears the state and runs `cleanup` before the callback, so
     * inside the callback `isRunning` is false and a new query can start. It does not bump
     * generation.
     */
    private void finish(
            @NonNull Callback callback, @NonNull EsimRegionRepairPolicy.Decision decision) {
        LogUtils.iTag(
                TAG,
                "检查结束 , uid="
                        + queryUid
                        + ",generation="
                        + generation
                        + ",action="
                        + decision.action
                        + ",country="
                        + decision.countryIso
                        + ",lbsCode="
                        + decision.countryCode
                        + ",countryName="
                        + decision.countryName
                        + ",supportedCountries="
                        + decision.supportedCountryNames);
        running = false;
        // The reference is dropped without `dispose`; on the API paths the subscription has
        // already delivered by the time this runs.
        request = null;
        retainedGattSessionId = 0;
        if (cleanup != null) {
            cleanup.run();
            cleanup = null;
        }
        callback.onResult(decision);
    }

    /**
     * Only net statuses 19, 23 and 24 count here; they make a device eligible and send `intercept`
     * straight to the check page.
     */
    public static boolean isError(int netStatus) {
        return netStatus == 19
                || netStatus == 23
                || netStatus == 24;
    }

    /**
     * Exact, case-sensitive match against US, CA and MX; null or any other value gives false.
     */
    public static boolean isSupportedPhoneCountry(@NonNull Context context) {
        String region = AppLocationStore.regionCountryForRequest(context);
        return "US".equals(region) || "CA".equals(region) || "MX".equals(region);
    }

    /**
     * Shows "***" plus the last four characters. For example, "8901260000001234" becomes
     * "***1234", a three-character value is shown whole after the prefix, and null or empty gives
     * "empty".
     */
    private static String maskCardId(String value) {
        if (TextUtils.isEmpty(value)) {
            return "empty";
        }
        int start = Math.max(0, value.length() - 4);
        return "***" + value.substring(start);
    }

    /**
     * False when the region is unsupported or `country` differs; a null `country` is false because
     * `equals(null)` is false.
     */
    public static boolean matchesPhoneCountry(@NonNull Context context, String country) {
        return isSupportedPhoneCountry(context)
                && AppLocationStore.regionCountryForRequest(context).equals(country);
    }

    /**
     * Sets the static `BleManager.currDevice` and `isBle` before starting
     * `AddevBleFailCheckActivity`; `deviceInfo` must be non-null.
     */
    public static void open(
            @NonNull Activity activity,
            @NonNull Device currDevice,
            String from,
            EsimRegionRepairPolicy.Decision decision) {
        BleManager.currDevice = currDevice;
        BleManager.isBle = true;
        Intent intent = new Intent(activity, AddevBleFailCheckActivity.class);
        intent.putExtra("uid", currDevice.getUid());
        intent.putExtra("is4G", true);
        intent.putExtra("isBle", true);
        intent.putExtra("device_state", currDevice.deviceInfo.net_status);
        intent.putExtra("isNoAdd", true);
        intent.putExtra("is_from_page", from);
        // Low power means battery from 1 to 20. For example, 20 gives true, while 21 or 0 give
        // false.
        intent.putExtra("is_low_power", currDevice.deviceInfo.battery > 0
                && currDevice.deviceInfo.battery <= 20);
        // The query flag is true only without a decision; the country extras are added only when a
        // decision is given.
        intent.putExtra(EXTRA_QUERY, decision == null);
        if (decision != null) {
            intent.putExtra("CRY_CODE_STR", decision.countryIso);
            intent.putExtra("CRY_CODE_INT", decision.countryCode);
            intent.putExtra(EXTRA_COUNTRY_NAME, decision.countryName);
            intent.putExtra("esim_shipping_country_name", decision.shippingCountryName);
            intent.putExtra("esim_original_country_iso", decision.originalCountryIso);
        }
        LogUtils.iTag(
                TAG,
                "open middle page, uid="
                        + currDevice.getUid()
                        + ",from="
                        + from
                        + ",netStatus="
                        + currDevice.deviceInfo.net_status
                        + ",queryInMiddle="
                        + (decision == null)
                        + ",country="
                        + (decision == null ? null : decision.countryIso)
                        + ",lbsCode="
                        + (decision == null ? -1 : decision.countryCode));
        activity.startActivity(intent);
    }

    /**
     * True between the start of a query and its `finish` or `cancel`.
     */
    public boolean isRunning() {
        return running;
    }
}
