/*
 * Runs the add-device step that follows a scan. It first checks eligibility, then polls every 100
 * ms for up to 5 s for the scanned device, reads its SIM info over BLE within an 8 s budget, and
 * asks the server for eSIM regions with a 12 s timeout. Any ineligible or failed step falls back
 * to the earlier serial-number reply or to a plain qrcode query. Every outcome ends in the host's
 * onResult, onRegionUnavailable or onError. A generation counter, raised by each cancel, makes
 * callbacks from an earlier run ignore themselves, and start always cancels the previous run
 * first.
 */
package cn.sylato.device.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;

import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ble.task.BleDeviceInfoTask;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class ScanRegionAddCoordinator {

    /**
     * Callbacks into the screen that owns the flow; findDevice is polled repeatedly during
     * discovery, and loading is shown only once discovery begins.
     */
    public interface Host {
        Device findDevice(String uid);

        void showLoading();

        void dismissLoading();

        void onRegionUnavailable(Device device);

        void onResult(UbiaApiType_GetInfoForDeviceAddReplyData.Data data,
                      Device device,
                      EsimRegionRepairPolicy.Decision normalDecision);

        void onError(boolean isQrCodeString, int errorCode, String errorMessage);
    }

    private final Activity activity;
    private final Host host;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-runs discovery; posted every 100 ms while the device is not yet found.
     */
    private final Runnable poll = this::discover;
    /**
     * Backstop for the 5 s discovery budget and later the 8 s BLE budget. It abandons a pending
     * BLE read; if the device reports an error net status it goes to region-unavailable, otherwise
     * it falls back.
     */
    private final Runnable timeout = () -> {
        log("timeout requestPending=" + (this.request != null)
                + ",bleReadPending=" + (this.task != null));
        if (!this.running) {
            return;
        }
        BleDeviceInfoTask operation = this.task;
        if (operation != null) {
            operation.cancel();
            this.task = null;
        }
        if (this.device != null && isRegionDevice(this.device)
                && EsimRegionAddInterceptor.isError(this.device.deviceInfo.net_status)) {
            regionUnavailable();
            return;
        }
        fallback("discovery_or_connect_timeout");
    };

    private String uid;
    private UbiaApiType_GetInfoForDeviceAddReplyData.Data original;
    private Device device;
    /**
     * Incremented on every cancel; async callbacks capture it and return early once it has
     * changed.
     */
    private int generation;
    private boolean running;
    private BleDeviceInfoTask task;
    private Disposable request;
    /**
     * GATT session kept from the BLE result; cancel releases it, so complete and regionUnavailable
     * zero it first to keep it from being released.
     */
    private long retainedGattSessionId;
    private long startedAt;
    /**
     * Absolute elapsedRealtime limit for discovery, 5 s after start.
     */
    private long discoveryDeadline;

    public ScanRegionAddCoordinator(Activity activity, Host host) {
        this.activity = activity;
        this.host = host;
    }

    public void start(String uid,
                      long scanStartMs,
                      boolean canUseBle,
                      UbiaApiType_GetInfoForDeviceAddReplyData.Data snResponse) {
        // Clears any earlier run so its callbacks and timers cannot act on the new state.
        cancel();
        this.uid = uid;
        original = snResponse;
        device = null;
        running = true;
        startedAt = SystemClock.elapsedRealtime();
        log("start canUseBle=" + canUseBle
                + ",hasSnResponse=" + (snResponse != null)
                + ",phoneCountry=" + AppLocationStore.regionCountryForRequest(activity)
                + ",scanAgeMs=" + (scanStartMs == 0 ? -1
                : startedAt - scanStartMs));
        discoveryDeadline = startedAt + 5000;
        // The region path needs BLE, a supported phone country, and either no serial reply or one
        // describing a 4G, non-relay device.
        boolean requestInitiallyEligible = canUseBle
                && EsimRegionAddInterceptor.isSupportedPhoneCountry(activity)
                && (snResponse == null
                || !isNon4GOrRelay(snResponse.net_type, snResponse.model_type));
        if (!requestInitiallyEligible) {
            fallback("entry_ineligible canUseBle=" + canUseBle
                    + ",supportedPhoneCountry="
                    + EsimRegionAddInterceptor.isSupportedPhoneCountry(activity)
                    + ",non4GOrRelay=" + (snResponse != null
                    && isNon4GOrRelay(snResponse.net_type, snResponse.model_type)));
            return;
        }
        Device found = host.findDevice(uid);
        device = found;
        if (found != null && !isRegionDevice(found)) {
            fallback("discovered_device_ineligible");
            return;
        }
        // Discovery is skipped when the device is not visible yet and the scan time is unknown or
        // already 5 s old; for example, a scan started 6000 ms ago falls back at once.
        if (device == null
                && (scanStartMs == 0
                || startedAt - scanStartMs >= 5000)) {
            fallback("scan_window_already_elapsed");
            return;
        }
        log("showLoading discoveryBudgetMs=5000,connectBudgetMs=8000");
        host.showLoading();
        // Timer and discover's own deadline check both bound discovery; whichever notices first
        // ends it.
        handler.postDelayed(timeout, 5000);
        discover();
    }

    public void cancel() {
        if (running) {
            log("cancel pendingBle=" + (task != null)
                    + ",pendingApi=" + (request != null));
        }
        generation++;
        running = false;
        handler.removeCallbacks(poll);
        handler.removeCallbacks(timeout);
        BleManager.releaseGattSession(retainedGattSessionId);
        retainedGattSessionId = 0;
        BleDeviceInfoTask operation = task;
        if (operation != null) {
            operation.cancel();
            task = null;
        }
        Disposable pending = request;
        if (pending != null) {
            pending.dispose();
            request = null;
        }
    }

    private void discover() {
        if (!running) {
            return;
        }
        if (!EsimRegionAddInterceptor.isSupportedPhoneCountry(activity)) {
            fallback("phone_country_changed");
            return;
        }
        device = host.findDevice(uid);
        if (device == null) {
            // With 100 ms polling this allows roughly 50 attempts before falling back.
            if (SystemClock.elapsedRealtime() >= discoveryDeadline) {
                fallback("device_not_found_in_5s");
            } else {
                handler.postDelayed(poll, 100);
            }
            return;
        }
        if (!isRegionDevice(device)) {
            fallback("discovered_device_ineligible");
            return;
        }
        log("device_found bleType=" + device.bleType + ",begin_ble_read");
        device.setUid(uid);
        // Swaps the discovery timer for the 8 s connect-and-read timer.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, 8000);
        int runGeneration = generation;
        task = new BleDeviceInfoTask(
                activity, device, false, 8000, true, result -> {
            if (!running || runGeneration != generation) {
                return;
            }
            task = null;
            handler.removeCallbacks(timeout);
            // Stored before the outcome checks, so the session is retained on success and on
            // region-unavailable, and released by cancel on fallback.
            retainedGattSessionId = result.getGattSessionId();
            log("ble_read success=" + result.isSuccess()
                    + ",error=" + result.getErrorCode()
                    + ",simIndex=" + (result.isSuccess()
                    ? result.getData().getSim_index() : -1));
            // A failed read on a device whose net status is an error goes to region-unavailable
            // instead of the ordinary fallback.
            if (!result.isSuccess()
                    && isRegionDevice(device)
                    && EsimRegionAddInterceptor.isError(
                    device.deviceInfo.net_status)
                    && EsimRegionAddInterceptor.isSupportedPhoneCountry(activity)) {
                regionUnavailable();
                return;
            }
            // Only a successful read with sim_index 1 on a still-eligible device in a supported
            // country continues to the region query.
            if (!result.isSuccess()
                    || result.getData().getSim_index() != 1
                    || !isRegionDevice(device)
                    || !EsimRegionAddInterceptor.isSupportedPhoneCountry(activity)) {
                fallback("ble_read_or_eligibility_failed eligible="
                        + isRegionDevice(device)
                        + ",supportedPhoneCountry="
                        + EsimRegionAddInterceptor.isSupportedPhoneCountry(activity));
                return;
            }
            if (!TextUtils.isEmpty(result.getData().getUid())) {
                uid = result.getData().getUid();
                device.setUid(uid);
            }
            device.deviceInfo.iccid = result.getData().getIccid();
            if (!TextUtils.isEmpty(result.getData().getUser_iccid())) {
                device.deviceInfo.subiccid =
                        result.getData().getUser_iccid();
            }
            device.deviceInfo.sim_slot_id = 2;
            device.deviceInfo.sim_error_code =
                    result.getData().getSim_error_code();
            UbiaApiType_GetInfoForDeviceAddRequest region = newRequest();
            region.bind_method = "ble";
            region.query_esim_regions = true;
            region.has_insert_card =
                    result.getData().getSim_error_code() != 13;
            region.icc_id = result.getData().getIccid();
            // Prefers the ICCID just read; otherwise keeps the subiccid already on the device.
            region.sub_iccid = TextUtils.isEmpty(result.getData().getUser_iccid())
                    ? device.deviceInfo.subiccid
                    : result.getData().getUser_iccid();
            region.esim_eid = device.deviceInfo.esim_eid;
            // Marked as a region query, so its failures lead to region-unavailable rather than
            // onError.
            query(region, true);
        });
        task.start();
    }

    private void query(UbiaApiType_GetInfoForDeviceAddRequest value,
                       boolean regionQuery) {
        int runGeneration = generation;
        log("api_start regionQuery=" + regionQuery
                + ",phoneCountry=" + value.country_region_code
                + ",hasIccid=" + !TextUtils.isEmpty(value.icc_id)
                + ",timeoutMs=12000");
        // Stored so cancel can dispose it; the 12 s timeout surfaces as an error in the second
        // callback.
        request = ServerApiClient.getApiService().callGetInfoForDeviceAdd(value)
                .subscribeOn(Schedulers.io())
                .timeout(12_000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!running || runGeneration != generation) {
                        return;
                    }
                    log("api_result regionQuery=" + regionQuery
                            + ",code=" + (response == null ? "null"
                            : response.getCode()));
                    // Null, a non-zero code or missing data counts as failure; only the non-region
                    // query passes code and message to fail.
                    if (response == null || response.getCode() != 0
                            || response.getData() == null) {
                        if (regionQuery) {
                            regionUnavailable();
                        } else {
                            fail(true, response == null ? 0
                                            : response.getCode(),
                                    response == null ? null : response.getMsg());
                        }
                        return;
                    }
                    EsimRegionRepairPolicy.Decision policy;
                    // The repair policy is evaluated only if the device and phone country are
                    // still eligible and the reply describes a 4G, non-relay device; otherwise
                    // repair simply continues.
                    if (regionQuery
                            && isRegionDevice(device)
                            && EsimRegionAddInterceptor.isSupportedPhoneCountry(activity)
                            && !isNon4GOrRelay(response.getData().net_type,
                            response.getData().model_type)) {
                        policy = EsimRegionRepairPolicy.evaluate(
                                response.getData(), value.country_region_code,
                                value.icc_id, ConfigurationCompat
                                        .getLocales(activity.getResources()
                                                .getConfiguration()).get(0));
                    } else {
                        policy = EsimRegionRepairPolicy.continueRepair();
                    }
                    log("api_decision action=" + policy.action
                            + ",target=" + policy.countryIso
                            + ",regionQuery=" + regionQuery);
                    // The fresh reply is delivered when there is no serial reply or when the
                    // policy switches country; otherwise the original serial reply is kept.
                    UbiaApiType_GetInfoForDeviceAddReplyData.Data delivered =
                            original == null
                                    || policy.action == EsimRegionRepairPolicy
                                    .Action.SWITCH_COUNTRY
                                    ? response.getData() : original;
                    complete(delivered, policy);
                }, error -> {
                    if (!running || runGeneration != generation) {
                        return;
                    }
                    log("api_failed type="
                            + error.getClass().getSimpleName()
                            + ",regionQuery=" + regionQuery);
                    if (regionQuery) {
                        regionUnavailable();
                    } else {
                        fail(false, 0, null);
                    }
                });
    }

    /**
     * Eligibility may have changed since this path was chosen, so it is checked again and falls
     * back if it now fails.
     */
    private void regionUnavailable() {
        if (!isRegionDevice(device)
                || !EsimRegionAddInterceptor.isSupportedPhoneCountry(activity)) {
            fallback("region_eligibility_changed");
            return;
        }
        Device target = device;
        retainedGattSessionId = 0;
        cancel();
        host.dismissLoading();
        host.onRegionUnavailable(target);
    }

    /**
     * Leaves the loading state and stops polling and timers. It completes with the serial reply
     * when one exists; otherwise it issues a plain qrcode query whose result still passes the
     * running and generation guard.
     */
    private void fallback(String reason) {
        log("fallback reason=" + reason
                + ",reuseSnResponse=" + (original != null)
                + ",dismissLoading");
        host.dismissLoading();
        handler.removeCallbacks(poll);
        handler.removeCallbacks(timeout);
        if (original != null) {
            complete(original, EsimRegionRepairPolicy.continueRepair());
            return;
        }
        query(newRequest(), false);
    }

    /**
     * A serial reply takes precedence over reporting the error.
     */
    private void fail(boolean isQrCodeString,
                      int errorCode,
                      String errorMessage) {
        log("fail invalidQr=" + isQrCodeString
                + ",reuseSnResponse=" + (original != null));
        if (original != null) {
            complete(original, EsimRegionRepairPolicy.continueRepair());
            return;
        }
        cancel();
        host.onError(isQrCodeString, errorCode, errorMessage);
    }

    /**
     * Captures the device before cancel tears the run down, then passes it to the host; it is null
     * when the device was never found.
     */
    private void complete(UbiaApiType_GetInfoForDeviceAddReplyData.Data delivered,
                          EsimRegionRepairPolicy.Decision policy) {
        log("complete action=" + policy.action
                + ",target=" + policy.countryIso
                + ",matchedBle=" + (device != null));
        Device result = device;
        retainedGattSessionId = 0;
        cancel();
        host.onResult(delivered, result, policy);
    }

    /**
     * Defaults to the qrcode bind method and the phone's request country; the BLE path overrides
     * the bind method.
     */
    private UbiaApiType_GetInfoForDeviceAddRequest newRequest() {
        UbiaApiType_GetInfoForDeviceAddRequest value =
                new UbiaApiType_GetInfoForDeviceAddRequest();
        value.uid = uid;
        value.bind_method = "qrcode";
        value.country_region_code =
                AppLocationStore.regionCountryForRequest(activity);
        return value;
    }

    /**
     * Passes a null net type, so only the device type decides the non-4G/relay part.
     */
    private boolean isRegionDevice(Device target) {
        return EsimRegionAddInterceptor.isEligible(target)
                && !isNon4GOrRelay(null, target.deviceInfo.deviceType);
    }

    private void log(String message) {
        LogUtils.iTag("EsimRegionScan", "uid=" + uid
                + ",generation=" + generation
                + ",elapsedMs=" + (
                SystemClock.elapsedRealtime() - startedAt)
                + "," + message);
    }

    /**
     * True when the net type is non-empty and not "4g", or the model type is a relay camera or
     * 100: ("wifi", null) gives true, and (null, null) or ("4g", null) gives false.
     */
    public static boolean isNon4GOrRelay(String netType,
                                         Integer modelType) {
        return (!TextUtils.isEmpty(netType) && !"4g".equals(netType))
                || (modelType != null
                && (DeviceUtil.isRelayCamera(modelType)
                || modelType == 100));
    }
}
