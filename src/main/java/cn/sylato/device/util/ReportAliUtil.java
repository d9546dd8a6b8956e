/*
 * Builds analytics events for the device-adding flow and hands each one to
 * LogManager.event(...).track(). A single shared property map (commonProps) holds the context of
 * the current add attempt, and it is rebuilt whenever UserManager reports a new add attempt id.
 * Most report methods first refresh that context through updateAddContext, newCommonProps or
 * newPageProps. They then pass their event-specific fields to track, which merges them over the
 * shared map. Some scan, BLE-list and page-action events skip the merge: they are sent through
 * trackConnectionEvent using their own defaults or a snapshot. emitTrackedEvent stamps every event
 * with event_id, event_seq and client_time_ms; methods that read or change shared state are
 * synchronized on the singleton.
 */
package cn.sylato.device.util;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.device.ble.BleManager;
import cn.sylato.log.LogManager;
import cn.sylato.manager.UserManager;
import cn.sylato.util.QRcodeUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

//上报阿里后台统计用户数据管理类
public class ReportAliUtil {
    /**
     * Sole instance returned by getInstance; every piece of shared state below lives on this one
     * object and is guarded by its monitor.
     */
    private static final ReportAliUtil INSTANCE = new ReportAliUtil();
    private static final String TAG = "ReportAliUtil";
    private static final String BLE_PROTO = "ble_proto";
    private static final String DEVICE_T_MODEL = "device_t_model";
    //Wi-Fi 5G 能力上报字段
    static final String WIFI_5G_CAPABILITY = "is_capable_wifi_5g";
    /**
     * Per-attempt event counters used for event_seq. Insertion order lets emitTrackedEvent drop
     * the earliest-seen attempt once more than 64 are held.
     */
    private final Map<String, Long> attemptSequences = new LinkedHashMap<String, Long>();
    /**
     * Shared context of the current add attempt. Callers only ever receive copies of it, and
     * ensureCommonContext clears and repopulates it when the attempt id changes.
     */
    private final Map<String, Object> commonProps = new HashMap<>();
    /**
     * Last resolved add mode ("qr", "app_qr" or "ble"). It is kept across attempt resets because
     * ensureCommonContext writes it back over the "qr" default.
     */
    private String currentAddMode = "qr";
    /**
     * Attempt id that commonProps was last built for. It is compared with UserManager's current id
     * to detect a new attempt.
     */
    private String commonAttemptId;
    /**
     * Elapsed-realtime clock value taken when the context was last reset. Connect trackers receive
     * it as their start time.
     */
    private long commonStartedAtElapsed;

    /**
     * Categories of scanned QR codes. Each constant's string is what gets reported as qr_category.
     */
    public enum QrCategory {
        DEVICE_ADD("device_add"),              // 设备加网码
        DEVICE_SHARE("device_share"),           // 设备分享码
        COUPON("coupon"),              // 优惠券二维码
        CUSTOMER_SERVICE("customer_service"),     // 客服二维码
        OTHER("other"),                         // 其他二维码
        INVALID("invalid");                            // 无效二维码
        private final String value;
        QrCategory(String value) { this.value = value; }
        /**
         * Maps a category to its reported string; category must not be null, because the field
         * access would throw.
         */
        public static String getValue(QrCategory category) {
            return category.value;
        }
    }

    //Page上下文信息,用于维护当前页面和环境状态
    public static final class PageContext {
        final String uid;
        final boolean is4G;
        final boolean isBle;
        final boolean isRelay;
        final boolean isRelayCamera;
        final Device device;

        /**
         * Flags are only ever raised from device info, never lowered. is4G also becomes true for
         * 4G devices and type 101; isRelay also becomes true for relay routers and type 101. For
         * example, passing is4G=false and isRelay=false with device type 101 yields both true.
         * Unlike updateAddContext, type 100 does not clear is4G here.
         */
        public PageContext(String uid, boolean is4G, boolean isBle, boolean isRelay, boolean isRelayCamera, Device device) {
            this.uid = uid;

            this.is4G = is4G || (!is4G && device != null && device.deviceInfo != null && (device.deviceInfo.is4GDevice || device.deviceInfo.deviceType == 101));
            this.isBle = isBle;
            this.isRelay = isRelay || (!isRelay && device != null && device.deviceInfo != null && (DeviceUtil.isRelayRouter(device.deviceInfo.deviceType) || device.deviceInfo.deviceType == 101));
            this.isRelayCamera = isRelayCamera || (!isRelayCamera && device != null && device.deviceInfo != null && DeviceUtil.isRelayCamera(device.deviceInfo.deviceType));
            this.device = device;
        }
    }

    /**
     * Click event driven by explicit flags rather than a device. extraProps is copied as-is, but
     * track merges with putNonNullProps, so any null value, including a null stepId or pageId,
     * leaves the shared value in place instead of blanking it.
     */
    public void reportClickAction(String addMode, String sourcePage, String uid, boolean is4G, boolean isBle, boolean isRelay, boolean isRelayCamera, String actionId, String stepId, String pageId, Map<String, Object> extraProps) {
        // Runs before newCommonProps because updateAddContext always recomputes device_type, while
        // newCommonProps only fills it when it is empty.
        updateAddContext(addMode, sourcePage, uid, is4G, isBle, isRelay, isRelayCamera, null);
        Map<String, Object> props = newCommonProps(addMode, sourcePage, uid, is4G, isBle, isRelay, isRelayCamera);
        props.put("action_id", actionId);
        props.put("step_id", stepId);
        props.put("page_id", pageId);
        if (extraProps != null) {
            props.putAll(extraProps);
        }
        track("add_device_action_click", props);
    }

    /**
     * Refreshes the shared context and returns a copy for the caller to extend. source_page is
     * first-wins per attempt: "home" followed by "scan" keeps "home". device_type is likewise only
     * set while it is still empty. add_mode, in contrast, is re-resolved on every call.
     */
    private synchronized Map<String, Object> newCommonProps(String addMode, String sourcePage, String uid, boolean is4G, boolean isBle, boolean isRelay, boolean isRelayCamera) {
        ensureCommonContext();
        // Example: addMode "" with currentAddMode "app_qr" and isBle false keeps "app_qr"; with
        // isBle true it becomes "ble", and that result is stored for later events.
        currentAddMode = resolveAddMode(TextUtils.isEmpty(addMode) ? currentAddMode : addMode, isBle);
        commonProps.put("add_mode", currentAddMode);
        if (TextUtils.isEmpty(getStringProp(commonProps, "source_page")) && !TextUtils.isEmpty(sourcePage)) {
            commonProps.put("source_page", sourcePage);
        }
        updateDeviceUid(uid);
        if (TextUtils.isEmpty(getStringProp(commonProps, "device_type"))) {
            commonProps.put("device_type", getDeviceType(is4G, isRelay, isRelayCamera));
        }
        // Returns a copy, so fields the caller adds never leak into the shared context.
        return new HashMap<>(commonProps);
    }

    /**
     * Skips null keys and null values, so they never overwrite an existing entry. Empty strings,
     * however, do overwrite.
     */
    private void putNonNullProps(Map<String, Object> target, Map<String, Object> source) {
        if (source == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }

    // 确保公共字段已按当前 add_attempt_id 初始化，add_attempt_id 变化时重置。
    private void ensureCommonContext() {
        String addAttemptId = UserManager.getInstance().getAddAttemptId();
        if (TextUtils.equals(commonAttemptId, addAttemptId) && !commonProps.isEmpty()) {
            return;
        }
        commonAttemptId = addAttemptId;
        // Restarting the clock here means connect trackers measure duration from the start of the
        // attempt, not from the start of the flow.
        commonStartedAtElapsed = SystemClock.elapsedRealtime();
        commonProps.clear();
        populateCommonDefaults(commonProps, addAttemptId);
        // Restores the mode chosen before the attempt id changed, replacing the "qr" default
        // written just above.
        commonProps.put("add_mode", currentAddMode);
    }

    /**
     * Uses pageId as source_page; that only takes effect if source_page is still empty. For BLE
     * contexts it also stages fail_scope. "relay_device_info" and "wifi_network_config" give F2;
     * "4g_device_check" and "ble_search_list" give F1; other pages leave it unchanged. pageId must
     * not be null.
     */
    private synchronized Map<String, Object> newPageProps(PageContext ctx, String pageId) {
        updateAddContext(defaultAddMode(ctx.isBle), pageId, ctx.uid, ctx.is4G, ctx.isBle, ctx.isRelay, ctx.isRelayCamera, ctx.device);
        if (isConfigurationPage(pageId)) {
            // 配网阶段（设备信息/WiFi信息/中继网络配置页）
            updateBleFailScope(ctx.isBle, "F2");
        } else if (pageId.endsWith("device_check") || pageId.startsWith("ble_search")) {
            // 配网前阶段：BLE搜索/设备检查
            updateBleFailScope(ctx.isBle, "F1");
        }
        return new HashMap<>(commonProps);
    }

    /**
     * source_page is first-wins, but entry is overwritten on every call that passes a non-empty
     * action.
     */
    private synchronized void setEntry(String sourcePage, String entryAction) {
        ensureCommonContext();
        if (TextUtils.isEmpty(getStringProp(commonProps, "source_page")) && !TextUtils.isEmpty(sourcePage)) {
            commonProps.put("source_page", sourcePage);
        }
        if (!TextUtils.isEmpty(entryAction)) {
            commonProps.put("entry", entryAction);
        }
    }

    /**
     * Keeps the longest known form of the same device uid. Example: current "ABC123" and new
     * "ABC123XYZ" replaces it and keeps prefix "ABC123". Current "ABC123XYZ" and new "ABC123"
     * changes nothing. Current "ABC123" and new "DEF456" counts as another device. In that case
     * the per-device fields are reset and the prefix becomes "DEF456".
     */
    private void updateDeviceUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        String currentUid = getStringProp(commonProps, "device_uid");
        if (!TextUtils.isEmpty(currentUid) && currentUid.startsWith(uid)) {
            return;
        }
        // Per-device fields are cleared only when the new uid does not extend the old one, so they
        // do not carry over to another device.
        if (!TextUtils.isEmpty(currentUid) && !uid.startsWith(currentUid)) {
            commonProps.put("device_t_model", "");
            commonProps.put(BLE_PROTO, "0");
            commonProps.remove(WIFI_5G_CAPABILITY);
        }
        commonProps.put("device_uid", uid);
        // The trace id is fetched from UserManager for the new uid each time the uid changes.
        commonProps.put("add_trace_id", UserManager.getInstance().getAddDeviceTrackId(uid));
        String currentPrefix = getStringProp(commonProps, "uid_prefix");
        // The prefix is kept when the new uid still starts with it. This holds when a 6-character
        // BLE uid is later extended to the full uid.
        if (!TextUtils.isEmpty(currentPrefix) && uid.startsWith(currentPrefix)) {
            return;
        }
        commonProps.put("uid_prefix", getUidPrefix(uid));
    }

    // 按 add_attempt_id 递增事件序号，并补齐 event_id/event_seq/client_time_ms 后上报。
    private void emitTrackedEvent(String eventName, Map<String, Object> props) {
        String attemptId = getStringProp(props, "add_attempt_id");
        long sequence = attemptSequences.getOrDefault(attemptId, 0L) + 1L;
        attemptSequences.put(attemptId, sequence);
        // Re-putting an existing key does not move it in a LinkedHashMap. The entry removed at 65
        // is therefore the attempt first seen earliest. Its counter would restart at 1 if that
        // attempt reappears.
        if (attemptSequences.size() > 64) {
            attemptSequences.remove(attemptSequences.keySet().iterator().next());
        }
        if (!props.containsKey("event_id")) {
            props.put("event_id", UUID.randomUUID().toString());
        }
        if (!props.containsKey("event_seq")) {
            props.put("event_seq", String.valueOf(sequence));
        }
        if (!props.containsKey("client_time_ms")) {
            props.put("client_time_ms", System.currentTimeMillis());
        }
        try {
            LogManager.event(eventName).putAll(props).track();
        } finally {
            // Runs in finally, so a successful add_device_result releases the uid's trace id in
            // UserManager even when sending fails.
            if ("add_device_result".equals(eventName) && "success".equals(props.get("result"))) {
                UserManager.getInstance().clearAddedDeviceTrackId(getStringProp(props, "device_uid"), getStringProp(props, "add_trace_id"));
            }
        }
    }

    /**
     * Sends props without merging them into the shared context. The copy keeps the caller's map
     * free of the stamped event fields, and failures are logged and swallowed.
     */
    private synchronized void trackConnectionEvent(String eventName, Map<String, Object> props) {
        try {
            emitTrackedEvent(eventName, new HashMap<>(props));
        } catch (Exception e) {
            LogUtils.eTag(TAG, "track " + eventName + " error:" + e.getMessage());
        }
    }

    /**
     * Main path: merges the shared context under the event's own non-null fields, then stamps and
     * sends the result. Exceptions are logged, not rethrown.
     */
    private synchronized void track(String eventName, Map<String, Object> props) {
        try {
            ensureCommonContext();
            String attemptId = getStringProp(props, "add_attempt_id");
            // Props carrying an attempt id other than the current one are sent unmerged. This
            // happens when the id changed between building them and tracking them, and it keeps an
            // old attempt's event from mixing with the new attempt's context.
            if (!TextUtils.isEmpty(attemptId) && !attemptId.equals(commonAttemptId)) {
                Map<String, Object> staleProps = new HashMap<>(props);
                emitTrackedEvent(eventName, staleProps);
                return;
            }
            // Lets an event's device_uid update the shared uid, trace id and prefix before the
            // merge.
            updateDeviceUid(getStringProp(props, "device_uid"));
            Map<String, Object> merged = new HashMap<>(commonProps);
            putNonNullProps(merged, props);
            String propsUid = getStringProp(props, "device_uid");
            String commonUid = getStringProp(commonProps, "device_uid");
            // When the event carries a prefix of the known uid, the longer shared uid is reported.
            // Example: props "ABC123" and common "ABC123XYZ" report "ABC123XYZ".
            if (!TextUtils.isEmpty(propsUid) && !TextUtils.isEmpty(commonUid) && commonUid.startsWith(propsUid)) {
                merged.put("device_uid", commonUid);
            }
            emitTrackedEvent(eventName, merged);
        } catch (Exception e) {
            LogUtils.eTag(TAG, "track " + eventName + " error:" + e.getMessage());
        }
    }

    /**
     * A missing key, a null map or a non-String value such as a Long all read as "".
     */
    private String getStringProp(Map<String, Object> props, String key) {
        Object value = props == null ? null : props.get(key);
        return value instanceof String ? (String) value : "";
    }

    /**
     * pageId must not be null. Any id ending in device_info counts, as do the three exact relay
     * and Wi-Fi configuration page ids.
     */
    private static boolean isConfigurationPage(String pageId) {
        // 如果是以device_info结尾的（如：device_info、relay_device_info等）
        return pageId.endsWith("device_info") ||
               "wifi_network_config".equals(pageId) ||
               "relay_wifi_set".equals(pageId) ||
               "relay_network_select".equals(pageId);
    }

    // BLE 协议类型：GATT 为 2，NUMOL 为 1，其他为 0
    public static int getBleProto(Device device) {
        // No device means unknown. The result is later stored as a string under ble_proto.
        if (device == null) {
            return 0;
        }
        if (device.bleType == Device.BLE_TYPE_GATT) {
            return 2;
        }
        if (device.bleType == Device.BLE_TYPE_NUMOL) {
            return 1;
        }
        return 0;
    }

    //计算设备T型号（如：T31、T32、T33等）
    private static String getDeviceTModel(int deviceType) {
        if (DeviceUtil.isT31Device(deviceType)) {
            return "t31";
        }
        else if (DeviceUtil.isT32Device(deviceType)) {
            return "t32";
        }
        else if (DeviceUtil.isT33Device(deviceType)) {
            return "t33";
        }
        return "";
    }

    // 获取设备类型（英文中划线）。
    public static String getDeviceType(boolean is4G, boolean isRelay, boolean isRelayCamera) {
        if (isRelayCamera) {
            return "relay-camera";
        }
        if (isRelay) {
            return is4G ? "4g-relay-router" : "relay-router";
        }
        return is4G ? "4g-camera" : "wifi-camera";
    }

    public static ReportAliUtil getInstance() {
        return INSTANCE;
    }

    //计算产品型号，从modelNum或deviceInfo.shape_id中获取
    private String getProductModel(Device device) {
        if (device != null && device.deviceInfo != null) {
            if (device.deviceInfo.modelNum > 0) {
                return String.valueOf(device.deviceInfo.modelNum);
            }
            if (!TextUtils.isEmpty(device.deviceInfo.shape_id)) {
                return device.deviceInfo.shape_id;
            }
        }
        return "";
    }

    //取UID的前6位作为前缀标识串
    public static String getUidPrefix(String uid) {
        // Null or empty uids give "". Uids shorter than 6 characters are returned whole.
        if (uid == null || uid.isEmpty()) {
            return "";
        }
        int len = Math.min(6, uid.length());
        return uid.substring(0, len);
    }

    /**
     * 计算设备 Wi-Fi 5G 能力。
     *
     * @param device 当前设备，可为 null
     * @return true/false 表示 wifi_mode=1/0；null 表示 4G 或未知 mode
     */
    public static Boolean getWifi5gCapability(Device device) {
        if (device == null || device.deviceInfo == null || device.deviceInfo.is4GDevice) {
            return null;
        }
        int wifiMode = device.deviceInfo.wifi_mode;
        // Any wifi_mode other than 0 or 1, such as 2, yields null. updateWifi5gCapability then
        // leaves the field as it was.
        if (wifiMode != 0 && wifiMode != 1) {
            return null;
        }
        return wifiMode == 1;
    }

    //设备加网配网--- 批量更新公共字段
    public synchronized void updateCommonProps(Map<String, Object> updates) {
        ensureCommonContext();
        if (updates == null) {
            return;
        }
        putNonNullProps(commonProps, updates);
        commonProps.remove("event_id");
        commonProps.remove("event_seq");
        commonProps.remove("client_time_ms");
    }

    //设备加网配网--- 更新失败环节标记（仅BLE流程）
    public synchronized void updateBleFailScope(boolean isBle, String scopeCode) {
        ensureCommonContext();
        if (isBle) {
            commonProps.put("fail_scope", scopeCode);
        }
    }

    //设备加网配网--- 更新扫码跳转到蓝牙相关属性（fail_scope=F8）
    public synchronized void updateScanToBleProperties(String scanUid, Device targetDevice, Boolean wifi5gCapability) {
        updateBleFailScope(true, "F8");
        updateBleProtocol(scanUid, targetDevice);
        updateWifi5gCapability(wifi5gCapability);
    }

    /**
     * F1 is written first. updateAddContext only sets F1 when fail_scope is absent, so it will not
     * replace this value. When the device has no info, only the uid and protocol are refreshed,
     * and device_type falls back to "wifi-camera" only if it was empty.
     */
    public synchronized void updateBleAddContext(Device device, String sourcePage) {
        updateBleFailScope(true, "F1");
        if (device != null && device.deviceInfo != null) {
            boolean is4G = device.deviceInfo.is4GDevice;
            boolean isRelay = DeviceUtil.isRelayRouter(device.deviceInfo.deviceType);
            boolean isRelayCamera = device.deviceInfo != null && DeviceUtil.isRelayCamera(device.deviceInfo.deviceType);
            updateAddContext("ble", sourcePage, device.getUid(), is4G, true, isRelay, isRelayCamera, device);
            return;
        }
        String uid = device == null ? "" : device.getUid();
        newCommonProps("ble", sourcePage, uid, false, true, false, false);
        updateBleProtocol(uid, device);
    }

    /**
     * Builds the final add_device_result event. A "success" result makes emitTrackedEvent release
     * the trace id. error_code and error_msg are attached only for non-success results.
     */
    public void reportResult(String uid, boolean is4G, boolean isBle, boolean isRelay, boolean isRelayCamera,
                             String result, String resultDetail, String requestId, String sourcePage,
                             int errorCode, String errorMsg, long durationMs) {
        Map<String, Object> props = newCommonProps(defaultAddMode(isBle), sourcePage, uid, is4G, isBle, isRelay, isRelayCamera);
        props.put("result", result);
        props.put("result_detail", resultDetail);
        props.put("request_id", requestId);
        // BLE flows report the staged fail_scope, defaulting to F1 if none is staged. Other flows
        // report sourcePage itself, for example "wifi_network_config".
        props.put("fail_scope", isBle ? props.getOrDefault("fail_scope", "F1") : sourcePage);
        props.put("duration_ms", durationMs);
        if (!"success".equals(result)) {
            props.put("error_code", errorCode);
            props.put("error_msg", errorMsg);
        }
        track("add_device_result", props);
    }

    /**
     * Unlike the click variant, it does not call updateAddContext, so an already set device_type
     * is not recomputed from these flags.
     */
    public void reportStep(String addMode, String sourcePage, String uid, boolean is4G, boolean isBle, boolean isRelay, boolean isRelayCamera, String stepId, String pageId, Map<String, Object> extraProps) {
        Map<String, Object> props = newCommonProps(addMode, sourcePage, uid, is4G, isBle, isRelay, isRelayCamera);
        props.put("step_id", stepId);
        props.put("page_id", pageId);
        if (extraProps != null) {
            props.putAll(extraProps);
        }
        track("add_device_step", props);
    }

    /**
     * PageContext variant: newPageProps updates the context using the device and stages fail_scope
     * before the click fields are added. Null extras are skipped here as well as in track.
     */
    public void reportClickAction(PageContext ctx, String actionId, String stepId, String pageId, Map<String, Object> extraProps) {
        Map<String, Object> props = newPageProps(ctx, pageId);
        props.put("action_id", actionId);
        props.put("step_id", stepId);
        props.put("page_id", pageId);
        putNonNullProps(props, extraProps);
        track("add_device_action_click", props);
    }

    /**
     * The page id depends on ctx.is4G and is used both for context refresh and as page_id, while
     * step_id is fixed.
     */
    public void reportAddFailedAction(PageContext ctx, String requestId, String actionId, Map<String, Object> extraProps) {
        Map<String, Object> props = newPageProps(ctx, ctx.is4G ? "4g_add_failed" : "add_failed");
        props.put("action_id", actionId);
        props.put("step_id", "add_failed");
        props.put("page_id", ctx.is4G ? "4g_add_failed" : "add_failed");
        props.put("request_id", requestId);
        if (extraProps != null) {
            props.putAll(extraProps);
        }
        track("add_device_action_click", props);
    }

    public void reportAddFailedCopyUid(PageContext ctx, String requestId) {
        Map<String, Object> props = new HashMap<>();
        // True when either the context uid or the device's own uid is non-empty.
        boolean hasUid = !TextUtils.isEmpty(ctx.uid)
                || (ctx.device != null && !TextUtils.isEmpty(ctx.device.getUid()));
        props.put("has_uid", hasUid);
        reportAddFailedAction(ctx, requestId, "device_uid_copy", props);
    }

    /**
     * Order matters: the context is updated first, then entry and source_page are recorded, and
     * only then is the snapshot for this event taken.
     */
    public void reportEntry(String addMode, String sourcePage, String entryAction, String uid, boolean is4G, boolean isBle, boolean isRelay, boolean isRelayCamera) {
        updateAddContext(addMode, sourcePage, uid, is4G, isBle, isRelay, isRelayCamera, null);
        setEntry(sourcePage, entryAction);
        Map<String, Object> props = newCommonProps(addMode, sourcePage, uid, is4G, isBle, isRelay, isRelayCamera);
        props.put("stage", "entry");
        props.put("result", "start");
        props.put("entry_action", entryAction);
        track("add_device_entry_click", props);
    }

    /**
     * The shared context is refreshed as a BLE flow and isBle is passed as true. resolveAddMode
     * therefore reports add_mode "ble" whatever addMode is passed.
     */
    public void reportEntryFromDevice(String sourcePage, String entryAction, Device device, String addMode) {
        boolean is4G = device != null && device.deviceInfo != null && device.deviceInfo.is4GDevice;
        boolean isRelay = device != null && device.deviceInfo != null && DeviceUtil.isRelayRouter(device.deviceInfo.deviceType);
        boolean isRelayCamera = device != null && device.deviceInfo != null && DeviceUtil.isRelayCamera(device.deviceInfo.deviceType);
        String uid = device == null ? "" : device.getUid();
        updateBleAddContext(device, sourcePage);
        setEntry(sourcePage, entryAction);
        Map<String, Object> props = newCommonProps(addMode, sourcePage, uid, is4G, true, isRelay, isRelayCamera);
        props.put("stage", "entry");
        props.put("result", "start");
        props.put("entry_action", entryAction);
        track("add_device_entry_click", props);
    }

    public void reportNoQrCodeDeviceTypeSelect(String sourcePage, String pageId, int selectedOption) {
        Map<String, Object> props = new HashMap<>();
        // 0 maps to "4g-camera" and 1 maps to "wifi-camera"; any other value maps to "not_sure".
        props.put("selected_option", selectedOption == 0 ? "4g-camera" : selectedOption == 1 ? "wifi-camera" : "not_sure");
        reportPageAction(sourcePage, pageId, "no_qr_code_device_type_select", props);
    }

    /**
     * Uses a snapshot of the shared context but sends it through trackConnectionEvent. The uid is
     * not re-merged, and the overwritten source_page applies to this event only, not to the
     * context.
     */
    public synchronized void reportPageAction(String sourcePage, String pageId, String actionId, Map<String, Object> extraProps) {
        ensureCommonContext();
        Map<String, Object> props = new HashMap<>(commonProps);
        props.put("source_page", sourcePage);
        props.put("page_id", pageId);
        props.put("action_id", actionId);
        putNonNullProps(props, extraProps);
        trackConnectionEvent("add_device_action_click", props);
    }

    /**
     * Scan result with no uid and no error fields.
     */
    public void reportScanQrResult(String scanResult, QrCategory qrCategory) {
        reportScanQrResult(scanResult, qrCategory, null, 0, null);
    }

    /**
     * Built from defaults, not from the shared context, so it neither reads nor changes
     * commonProps. The trace id is requested with a null uid.
     */
    public void reportQrScanOpen() {
        UserManager userManager = UserManager.getInstance();
        Map<String, Object> props = new HashMap<>();
        populateCommonDefaults(props, userManager.getAddAttemptId());
        props.put("add_trace_id", userManager.getAddDeviceTrackId(null));
        props.put("action_id", "qr_scan_open");
        props.put("page_id", "qr_scan");
        props.put("source_page", "scan");
        trackConnectionEvent("add_device_action_click", props);
    }

    /**
     * error_code is sent only when non-zero. error_msg is sent whenever it is non-null, even if
     * empty.
     */
    public void reportScanQrResult(String scanResult, QrCategory qrCategory, String action, int errorCode, String msg) {
        Map<String, Object> extraProps = new HashMap<>();
        if (errorCode != 0) {
            extraProps.put("error_code", errorCode);
        }
        if (msg != null) {
            extraProps.put("error_msg", msg);
        }
        reportScanQrResult(scanResult, qrCategory, action, extraProps);
    }

    /**
     * Shared builder for scan results; action is treated as the device uid. qr_content is sent
     * only for device-add, share and coupon codes and is blank for the rest. qr_content_len is
     * always computed from scanResult. extraProps is applied last, overriding any earlier key, and
     * must not be null.
     */
    private void reportScanQrResult(String scanResult, QrCategory qrCategory, String action, Map<String, Object> extraProps) {
        UserManager userManager = UserManager.getInstance();
        Map<String, Object> props = new HashMap<>();
        populateCommonDefaults(props, userManager.getAddAttemptId());
        props.put("add_trace_id", userManager.getAddDeviceTrackId(action));
        if (!TextUtils.isEmpty(action)) {
            props.put("device_uid", action);
            props.put("uid_prefix", getUidPrefix(action));
        }
        props.put("source_page", "scan");
        props.put("step_id", "qr_scan_result");
        props.put("page_id", "qr_scan");
        props.put("qr_category", QrCategory.getValue(qrCategory));
        // Only INVALID counts as unsupported; "other" and "customer_service" codes still report
        // scan_result "success".
        boolean isSupportedQr = qrCategory != QrCategory.INVALID;
        props.put("scan_result", isSupportedQr ? "success" : "fail");
        if (qrCategory == QrCategory.DEVICE_ADD || qrCategory == QrCategory.DEVICE_SHARE || qrCategory == QrCategory.COUPON) {
            props.put("qr_content", scanResult != null ? scanResult : "");
        } else {
            props.put("qr_content", "");
        }
        props.put("qr_content_len", !TextUtils.isEmpty(scanResult) ? scanResult.length() : 0);
        props.put("is_supported_qr", isSupportedQr);
        props.putAll(extraProps);
        trackConnectionEvent("add_device_step", props);
    }

    /**
     * 根据设备添加信息上报加网二维码扫码结果。
     */
    public void reportScanQrResult(String scanResult, String action, String shareStr, UbiaApiType_GetInfoForDeviceAddReplyData.Data data) {
        Map<String, Object> extraProps = new HashMap<>();
        // shareStr takes precedence here, and data.net_type is used only when shareStr is empty.
        String resolvedShareStr = (TextUtils.isEmpty(shareStr) && data != null) ? data.net_type : shareStr;
        Integer modelType = data == null ? null : data.model_type;
        boolean isModel101 = modelType != null && modelType == 101;
        boolean isRelay = modelType != null && (DeviceUtil.isRelayRouter(modelType) || isModel101);
        boolean isRelayCamera = modelType != null && DeviceUtil.isRelayCamera(modelType);
        // With a share string, only "4g" means 4G. Without one, a missing model type or one
        // DeviceUtil calls 4G does.
        boolean is4G = isModel101 || (TextUtils.isEmpty(resolvedShareStr) ? (modelType == null || DeviceUtil.is4GDevice(modelType)) : "4g".equals(resolvedShareStr));
        if (modelType != null && modelType == 100) {
            is4G = false;
        }
        extraProps.put("device_type", ReportAliUtil.getDeviceType(is4G, isRelay, isRelayCamera));
        extraProps.put("qr_type", is4G ? "4g" : (isRelay || isRelayCamera ? "relay" : "wifi"));
        if (QRcodeUtil.getResultIsSN(scanResult)) {
            String deviceSn = QRcodeUtil.getResultByDeviceidOrSN(scanResult);
            if (!TextUtils.isEmpty(deviceSn)) {
                extraProps.put("device_sn", deviceSn);
            }
        }
        // The precedence is reversed for the reported field: data.net_type wins over shareStr.
        // With shareStr "4g" and net_type "wifi", is4G comes from "4g" but net_type reports
        // "wifi".
        String resolvedNetType = (data != null && !TextUtils.isEmpty(data.net_type)) ? data.net_type : shareStr;
        if (!TextUtils.isEmpty(resolvedNetType)) {
            extraProps.put("net_type", resolvedNetType);
        }
        if (modelType != null) {
            extraProps.put("model_type", modelType);
            extraProps.put(DEVICE_T_MODEL, getDeviceTModel(modelType));
        }
        if (data != null) {
            // The whole server reply is attached as JSON alongside the extracted fields.
            extraProps.put("backend_device_info", GsonUtils.toJson(data));
            if (data.shape_id != null && data.shape_id > 0) {
                extraProps.put("shape_id", String.valueOf(data.shape_id));
                extraProps.put("product_model", String.valueOf(data.shape_id));
            }
            // The 5G flag is attached only for Wi-Fi devices that are not relay cameras, matching
            // the rule in updateAddContext.
            if (!is4G && !isRelayCamera && data.is_capable_wifi_5g != null) {
                extraProps.put(WIFI_5G_CAPABILITY, data.is_capable_wifi_5g);
            }
        }
        // The category is fixed to DEVICE_ADD, so the raw scanResult is sent as qr_content.
        reportScanQrResult(scanResult, QrCategory.DEVICE_ADD, action, extraProps);
    }

    /**
     * Matches when the uids are equal or either one is a 6-character prefix of the other. Example:
     * "ABC123" matches "ABC123XYZ". uid must not be null.
     */
    private static boolean matchesBleUid(String uid, String bleUid) {
        return bleUid != null && (uid.equals(bleUid)
                || (bleUid.length() == 6 && uid.startsWith(bleUid))
                || (uid.length() == 6 && bleUid.startsWith(uid)));
    }

    private void updateWifi5gCapability(Boolean wifi5gCapability) {
        // Null means unknown and leaves any existing value.
        if (wifi5gCapability != null) {
            commonProps.put(WIFI_5G_CAPABILITY, wifi5gCapability);
        }
    }

    /**
     * Tries the target device first. If the protocol is still unknown, it takes the device from
     * the BLE scan list, accepting it only if its uid matches. A result of 0 is never written, so
     * an unknown protocol cannot erase a known one.
     */
    private void updateBleProtocol(String uid, Device targetDevice) {
        ensureCommonContext();
        updateDeviceUid(uid);
        int proto = getBleProto(targetDevice);
        if (proto == 0 && !TextUtils.isEmpty(uid)) {
            Device bleDev = BleManager.getBleDeviceFromList(uid);
            if (bleDev != null && matchesBleUid(uid, bleDev.getUid())) {
                proto = getBleProto(bleDev);
            }
        }
        if (proto > 0) {
            commonProps.put(BLE_PROTO, String.valueOf(proto));
        }
    }

    /**
     * Only changes the remembered mode. "ble" and "app_qr" are kept, anything else becomes "qr".
     * The shared add_mode field changes on the next newCommonProps call or context reset.
     */
    public synchronized void setAddMode(String addMode) {
        currentAddMode = resolveAddMode(addMode, false);
    }

    /**
     * Central context refresh. Device info can raise the 4G and relay flags; type 100 forces
     * not-4G afterwards. device_type is then always rewritten, whereas newCommonProps only fills
     * it when empty. T model, product model and the Wi-Fi 5G flag follow the device. BLE flows
     * also ensure a fail_scope and resolve the protocol.
     */
    public synchronized void updateAddContext(String addMode, String sourcePage, String uid, boolean is4G, boolean isBle, boolean isRelay, boolean isRelayCamera, Device device) {
        boolean finalIs4G = is4G;
        boolean finalIsRelay = isRelay;
        if (device != null && device.deviceInfo != null) {
            finalIs4G = finalIs4G || device.deviceInfo.is4GDevice || device.deviceInfo.deviceType == 101;
            finalIsRelay = finalIsRelay || DeviceUtil.isRelayRouter(device.deviceInfo.deviceType) || device.deviceInfo.deviceType == 101;
            // Applied after widening, so type 100 is reported as non-4G even when is4G was passed
            // as true.
            if (device.deviceInfo.deviceType == 100) {
                finalIs4G = false;
            }
        }
        String finalUid = uid;
        if (device != null && !TextUtils.isEmpty(device.getUid())) {
            // The device uid wins when uid is empty or the device uid extends it. Example: uid
            // "ABC123" with device "ABC123XYZ" gives "ABC123XYZ"; a device uid starting
            // differently keeps uid.
            if (TextUtils.isEmpty(uid) || device.getUid().startsWith(uid)) {
                finalUid = device.getUid();
            }
        }
        newCommonProps(addMode, sourcePage, finalUid, finalIs4G, isBle, finalIsRelay, isRelayCamera);
        // 根据设备属性重新计算设备类型
        commonProps.put("device_type", getDeviceType(finalIs4G, finalIsRelay, isRelayCamera));
        // 更新设备型号和T型号（如果能计算出）
        if (device != null && device.deviceInfo != null && device.deviceInfo.deviceType >= 0) {
            commonProps.put(DEVICE_T_MODEL, getDeviceTModel(device.deviceInfo.deviceType));
        }
        String productModel = getProductModel(device);
        if (!TextUtils.isEmpty(productModel)) {
            commonProps.put("product_model", productModel);
        }
        // WiFi-only 字段
        if (finalIs4G || isRelayCamera || (device != null && device.deviceInfo != null && device.deviceInfo.is4GDevice)) {
            commonProps.remove(WIFI_5G_CAPABILITY);
        } else {
            Boolean wifi5gCapability = device != null ? getWifi5gCapability(device) : null;
            updateWifi5gCapability(wifi5gCapability);
        }
        if (isBle) {
            if (!commonProps.containsKey("fail_scope")) {
                commonProps.put("fail_scope", "F1");
            }
            updateBleProtocol(finalUid, device);
        }
    }

    /**
     * Same as getAddMode.
     */
    private synchronized String defaultAddMode(boolean isBle) {
        return getAddMode(isBle);
    }

    public synchronized String getAddMode(boolean isBle) {
        return resolveAddMode(currentAddMode, isBle);
    }

    public static String resolveAddMode(String currentAddMode, boolean isBle) {
        // Example: ("app_qr", false) gives "app_qr"; ("app_qr", true) gives "ble"; (null, false)
        // gives "qr".
        return isBle || "ble".equals(currentAddMode) ? "ble" : ("app_qr".equals(currentAddMode) ? "app_qr" : "qr");
    }

    /**
     * Gives every event a fixed set of keys with placeholder values. The trace id, uid and device
     * fields stay blank until a uid or device is known. is_retry is always false here.
     */
    private static void populateCommonDefaults(Map<String, Object> props, String addAttemptId) {
        props.put("add_attempt_id", addAttemptId);
        props.put("add_trace_id", "");
        props.put("add_mode", "qr");
        props.put("entry", "");
        props.put("source_page", "");
        props.put("device_uid", "");
        props.put("device_type", "");
        props.put("product_model", "");
        props.put("uid_prefix", "");
        // ble_proto：0=未知、1=NUMOL、2=GATT
        props.put(BLE_PROTO, "0");
        props.put("is_retry", Boolean.FALSE);
        // 设备T型号：从deviceInfo.deviceType解析（如T32、T33），确认UID之前可能为空
        props.put(DEVICE_T_MODEL, "");
        // is_capable_wifi_5g：确认设备后再写入，否则上报时不存在该字段。
    }

    public void reportConnectStart(String sourcePage, String connectProtocol, boolean hasTempToken, String requestId) {
        // Plain connect start, without relay type or SSID.
        reportDeviceConnect(sourcePage, connectProtocol, hasTempToken, requestId, "", "");
    }

    /**
     * Carries only step fields. The uid, device type and attempt fields come from the shared
     * context merged in track. Optional fields are added only when non-empty, and all other values
     * from the context are kept.
     */
    public void reportDeviceConnect(String sourcePage, String connectProtocol, boolean hasTempToken, String requestId, String relayConnectType, String wifiSsid) {
        Map<String, Object> props = new HashMap<>();
        props.put("step_id", "device_connect");
        props.put("page_id", sourcePage);
        props.put("connect_protocol", connectProtocol);
        props.put("has_temp_token", hasTempToken);
        if (!TextUtils.isEmpty(requestId)) {
            props.put("request_id", requestId);
        }
        if (!TextUtils.isEmpty(relayConnectType)) {
            props.put("relay_connect_type", relayConnectType);
        }
        if (!TextUtils.isEmpty(wifiSsid)) {
            props.put("wifi_ssid", wifiSsid);
        }
        track("add_device_step", props);
    }

    public void reportBindResult(String deviceUid, String pageId, String bindApi, boolean success, String requestId, int errorCode, String errorMsg, String failReason) {
        // pageId is passed on as the page_id of the bind step, and the relay fields are left
        // empty.
        reportDeviceBind(pageId, bindApi, success, requestId, deviceUid, "", "", errorCode, errorMsg, failReason);
    }

    /**
     * Error details are included only on failure, and error_code only when positive. A non-empty
     * deviceUid also updates the shared uid through track.
     */
    public void reportDeviceBind(String sourcePage, String bindApi, boolean success, String requestId, String deviceUid, String relayDeviceUid, String relayConnectType, int errorCode, String errorMsg, String failReason) {
        Map<String, Object> props = new HashMap<>();
        props.put("step_id", "device_bind");
        props.put("page_id", sourcePage);
        props.put("bind_api", bindApi);
        props.put("bind_result", success ? "success" : "fail");
        if (!TextUtils.isEmpty(requestId)) {
            props.put("request_id", requestId);
        }
        if (!TextUtils.isEmpty(deviceUid)) {
            props.put("device_uid", deviceUid);
        }
        if (!TextUtils.isEmpty(relayDeviceUid)) {
            props.put("relay_device_uid", relayDeviceUid);
        }
        if (!TextUtils.isEmpty(relayConnectType)) {
            props.put("relay_connect_type", relayConnectType);
        }
        if (!success) {
            if (errorCode > 0) {
                props.put("error_code", errorCode);
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                props.put("error_msg", errorMsg);
            }
            if (!TextUtils.isEmpty(failReason)) {
                props.put("fail_reason", failReason);
            }
        }
        track("add_device_step", props);
    }

    /**
     * Reported through reportStep with mode "ble" for BLE, otherwise "app_qr"; sourcePage doubles
     * as page_id. A null qr string is dropped at the merge, and its length is 0.
     */
    public void reportAppQrGenerate(String appQrStr, String uid, boolean is4G, boolean isBle, boolean isRelay, boolean isRelayCamera, String sourcePage, String requestId) {
        Map<String, Object> props = new HashMap<>();
        boolean success = !TextUtils.isEmpty(appQrStr);
        props.put("qr_generate_result", success ? "success" : "fail");
        props.put("qr_content", appQrStr);
        props.put("qr_content_len", success ? appQrStr.length() : 0);
        props.put("request_id", requestId);
        reportStep(isBle ? "ble" : "app_qr", sourcePage, uid, is4G, isBle, isRelay, isRelayCamera, "app_qr_generate", sourcePage, props);
    }

    /**
     * The context is refreshed as BLE before the step is sent. For 4G devices net_status 0 or 2
     * counts as waiting; for others only 0. Example: net_status 2 reports true on a 4G device and
     * false on a Wi-Fi one.
     */
    public void reportBleAddAlready(Device currentDevice, String sourcePage) {
        updateBleAddContext(currentDevice, sourcePage);
        Map<String, Object> props = new HashMap<>();
        props.put("step_id", "ble_search");
        props.put("page_id", sourcePage);
        props.put("has_relay_device", isRelayDevice(currentDevice));
        props.put("is_add_ready", true);
        if (currentDevice != null && currentDevice.deviceInfo != null) {
            if (currentDevice.deviceInfo.is4GDevice) {
                if (currentDevice.deviceInfo.net_status == 2 || currentDevice.deviceInfo.net_status == 0) {
                    props.put("is_wait_status", true);
                } else {
                    props.put("is_wait_status", false);
                }
            } else if (currentDevice.deviceInfo.net_status == 0) {
                props.put("is_wait_status", true);
            } else {
                props.put("is_wait_status", false);
            }
            props.put("ble_device_state", String.valueOf(currentDevice.deviceInfo.net_status));
        }
        track("add_device_step", props);
    }

    /**
     * BLE 搜索列表点击上报。
     */
    public void reportBleDeviceItemClick(Device device) {
        if (device == null) {
            return;
        }
        UserManager userManager = UserManager.getInstance();
        Map<String, Object> props = new HashMap<>();
        populateCommonDefaults(props, userManager.getAddAttemptId());
        String uid = device.getUid();
        props.put("add_trace_id", userManager.getAddDeviceTrackId(uid));
        props.put("add_mode", "ble");
        props.put("source_page", "ble_search_list");
        props.put("page_id", "ble_search_list");
        props.put("step_id", "ble_search");
        props.put("action_id", "device_item_click");
        props.put("fail_scope", "F1");
        props.put("device_uid", uid == null ? "" : uid);
        props.put("uid_prefix", getUidPrefix(uid));
        props.put("ble_proto", String.valueOf(getBleProto(device)));
        props.put("product_model", getProductModel(device));
        if (device.deviceInfo != null) {
            // && binds tighter than ||: 4G devices count unless they are type 100, and type 101
            // always counts. Type 101 therefore reports "4g-relay-router".
            boolean is4G = device.deviceInfo.is4GDevice && device.deviceInfo.deviceType != 100
                    || device.deviceInfo.deviceType == 101;
            boolean isRelay = DeviceUtil.isRelayRouter(device.deviceInfo.deviceType)
                    || device.deviceInfo.deviceType == 101;
            props.put("device_type", getDeviceType(is4G, isRelay, DeviceUtil.isRelayCamera(device.deviceInfo.deviceType)));
            props.put(DEVICE_T_MODEL, getDeviceTModel(device.deviceInfo.deviceType));
            props.put("ble_device_state", String.valueOf(device.deviceInfo.net_status));
            props.put("ble_battery", device.deviceInfo.battery);
        }
        trackConnectionEvent("add_device_action_click", props);
    }

    /**
     * Refreshes the BLE context and then reports a fixed device_selected click. The PageContext is
     * built from the same device, so its flags match the refreshed context.
     */
    public void reportBleDeviceSelected(Device device, String sourcePage) {
        updateBleAddContext(device, sourcePage);
        Map<String, Object> props = new HashMap<>();
        if (device != null && device.deviceInfo != null) {
            props.put("ble_device_state", String.valueOf(device.deviceInfo.net_status));
        }
        reportClickAction(new PageContext(device == null ? "" : device.getUid(),
                        device != null && device.deviceInfo != null && device.deviceInfo.is4GDevice,
                        true,
                        device != null && device.deviceInfo != null && DeviceUtil.isRelayRouter(device.deviceInfo.deviceType),
                        device != null && device.deviceInfo != null && DeviceUtil.isRelayCamera(device.deviceInfo.deviceType),
                        device),
                "device_selected", "ble_search", "ble_search_list", props);
    }

    public void reportBlueLightCheckboxToggle(PageContext ctx, boolean isChecked) {
        Map<String, Object> props = new HashMap<>();
        props.put("is_checked", isChecked);
        // Fixed action, step and page ids for the 4G device-check page.
        reportClickAction(ctx, "blue_light_checkbox_toggle", "device_check", "4g_device_check", props);
    }

    public void reportBlueLightIssueClick(PageContext ctx) {
        reportClickAction(ctx, "blue_light_issue_click", "device_check", "4g_device_check", null);
    }

    /**
     * Arrival step on a device-check page. check_type is attached only for "4g_device_check"; the
     * context update marks BLE flows F1 because the page id ends in device_check.
     */
    public void reportDeviceCheckArrive(PageContext ctx, String pageId, int checkType) {
        Map<String, Object> props = newPageProps(ctx, pageId);
        props.put("step_id", "device_check");
        props.put("page_id", pageId);
        if ("4g_device_check".equals(pageId)) {
            props.put("check_type", checkType);
        }
        track("add_device_step", props);
    }

    public void reportDeviceCheckConfirm(String pageId, PageContext ctx, boolean isBlueLightChecked) {
        // Overload that reports check type 0.
        reportDeviceCheckConfirm(pageId, ctx, isBlueLightChecked, 0);
    }

    public void reportDeviceCheckConfirm(String pageId, PageContext ctx, boolean isBlueLightChecked, int checkType) {
        Map<String, Object> props = new HashMap<>();
        // The blue-light fields are attached only for 4G contexts.
        if (ctx.is4G) {
            props.put("is_blue_light_checked", isBlueLightChecked);
            props.put("check_type", checkType);
        }
        reportClickAction(ctx, "device_check_confirm", "device_check", pageId, props);
    }

    public void reportDeviceCheckHelp(String pageId, PageContext ctx) {
        Map<String, Object> props = new HashMap<>();
        // Help click with a fixed help_type.
        props.put("help_type", "blue_light");
        reportClickAction(ctx, "help_click", "device_check", pageId, props);
    }

    public void reportDeviceCheckReject(String pageId, PageContext ctx) {
        Map<String, Object> props = new HashMap<>();
        // Reject click with a fixed reason.
        props.put("reject_reason", "blue_light_not_ready");
        reportClickAction(ctx, "device_check_reject", "device_check", pageId, props);
    }

    /**
     * Reports the add-token request as a step. On failure a null failReason is dropped at the
     * merge. error_code is sent only when positive. relayConnectType is reported under
     * connect_type.
     */
    public void reportTokenRequest(String sourcePage, String tokenUsage, boolean success, boolean hasTempToken, String requestId, String failReason, int errorCode, String errorMsg, String relayConnectType) {
        Map<String, Object> props = new HashMap<>();
        props.put("step_id", "token_request");
        props.put("page_id", sourcePage);
        props.put("request_api", "get_device_add_token");
        props.put("token_usage", tokenUsage);
        props.put("request_result", success ? "success" : "fail");
        props.put("has_temp_token", hasTempToken);
        if (!TextUtils.isEmpty(requestId)) {
            props.put("request_id", requestId);
        }
        if (!success) {
            props.put("fail_reason", failReason);
            if (errorCode > 0) {
                props.put("error_code", errorCode);
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                props.put("error_msg", errorMsg);
            }
        }
        if (!TextUtils.isEmpty(relayConnectType)) {
            props.put("connect_type", relayConnectType);
        }
        track("add_device_step", props);
    }

    public void reportWifi24GConfirm(PageContext ctx, boolean isChecked) {
        // newPageProps with "wifi_network_config" counts as a configuration page, so BLE flows get
        // fail_scope F2.
        Map<String, Object> props = newPageProps(ctx, "wifi_network_config");
        props.put("action_id", "wifi_24g_checkbox_toggle");
        props.put("step_id", "wifi_info");
        props.put("page_id", "wifi_network_config");
        props.put("is_checked", isChecked);
        track("add_device_action_click", props);
    }

    /**
     * A click event is sent only on "wifi_network_config" and carries only the SSID length and
     * whether a password exists. The step event is always sent and carries the SSID and the
     * password length. Both start from one context snapshot, and the click is tracked first, so it
     * gets the lower event_seq.
     */
    public void reportWifiInfoSubmit(PageContext ctx, String pageId, String wifiSsid, String wifiPassword, String wifiInfoSource, boolean is5gWifi, boolean is24gConfirmed) {
        Map<String, Object> propsCommon = newPageProps(ctx, pageId);
        if ("wifi_network_config".equals(pageId)) {
            Map<String, Object> propsClick = new HashMap<>(propsCommon);
            propsClick.put("action_id", "wifi_info_submit");
            propsClick.put("step_id", "wifi_info");
            propsClick.put("page_id", pageId);
            propsClick.put("wifi_ssid_len", TextUtils.isEmpty(wifiSsid) ? 0 : wifiSsid.length());
            propsClick.put("has_wifi_password", !TextUtils.isEmpty(wifiPassword));
            propsClick.put("is_24g_confirmed", is24gConfirmed);
            track("add_device_action_click", propsClick);
        }
        Map<String, Object> props = new HashMap<>(propsCommon);
        props.put("step_id", "wifi_info");
        props.put("page_id", pageId);
        props.put("wifi_ssid", wifiSsid);
        props.put("wifi_info_source", wifiInfoSource);
        props.put("is_5g_wifi", is5gWifi);
        props.put("wifi_password_len", !TextUtils.isEmpty(wifiPassword) ? wifiPassword.length() : 0);
        track("add_device_step", props);
    }

    /**
     * Sends a click and then a step built from the same snapshot, so they receive consecutive
     * event_seq values.
     */
    public void reportDeviceInfoSubmit(PageContext ctx, String pageId, int deviceNameLen, boolean hasSelectedHome, boolean isDefaultDeviceName, int homeNameLen, int homeId) {
        Map<String, Object> propsCommon = newPageProps(ctx, pageId);
        Map<String, Object> propsClick = new HashMap<>(propsCommon);
        propsClick.put("action_id", "device_info_submit");
        propsClick.put("step_id", "device_info");
        propsClick.put("page_id", pageId);
        propsClick.put("device_name_len", deviceNameLen);
        propsClick.put("is_ble_setup", ctx.isBle);
        propsClick.put("is_force_4g", ctx.is4G);
        propsClick.put("has_selected_home", hasSelectedHome);
        track("add_device_action_click", propsClick);
        Map<String, Object> props = new HashMap<>(propsCommon);
        props.put("step_id", "device_info");
        props.put("page_id", pageId);
        props.put("device_name_len", deviceNameLen);
        props.put("is_default_device_name", isDefaultDeviceName);
        props.put("home_name_len", homeNameLen);
        // home_id is reported only when positive.
        if (homeId > 0) {
            props.put("home_id", homeId);
        }
        track("add_device_step", props);
    }

    public void reportRelayConnectStart(String pageId, String connectProtocol, boolean hasTempToken, String requestId, String relayConnectType, String wifiSsid) {
        // Relay connect start uses the generic connect step.
        reportDeviceConnect(pageId, connectProtocol, hasTempToken, requestId, relayConnectType, wifiSsid);
    }

    public void reportRelayBindResult(String deviceUid, String pageId, String bindApi, boolean success, String requestId, String relayDeviceUid, String relayConnectType, int errorCode, String errorMsg, String failReason) {
        // Relay bind result uses the generic bind step including relay fields.
        reportDeviceBind(pageId, bindApi, success, requestId, deviceUid, relayDeviceUid, relayConnectType, errorCode, errorMsg, failReason);
    }

    /**
     * "wired" selects the wired action id; any other value, including null, selects the wireless
     * one. The flag is sent under is_eth_connect only when non-null.
     */
    public void reportRelayNetworkSelect(PageContext ctx, String relayConnectType, Boolean isMobileNetwork) {
        Map<String, Object> props = new HashMap<>();
        props.put("relay_connect_type", relayConnectType);
        if (isMobileNetwork != null) {
            props.put("is_eth_connect", isMobileNetwork);
        }
        reportClickAction(ctx, "wired".equals(relayConnectType) ? "relay_network_wired_select" : "relay_network_wireless_select", "network_select", "relay_network_select", props);
    }

    /**
     * True for relay routers and relay cameras; false without device info.
     */
    private boolean isRelayDevice(Device device) {
        return device != null && device.deviceInfo != null && (DeviceUtil.isRelayRouter(device.deviceInfo.deviceType) || DeviceUtil.isRelayCamera(device.deviceInfo.deviceType));
    }

    /**
     * 创建普通设备（4G/Wi-Fi）连接阶段的统计 tracker。
     */
    public synchronized AddDeviceConnectTracker newConnectTracker(String uid, boolean is4G, boolean isBle, boolean isRelay, String sourcePage, Device device) {
        String addMode = getAddMode(isBle);
        updateAddContext(addMode, "", uid, is4G, isBle, isRelay, false, device);
        updateBleFailScope(isBle, "F8");
        Map<String, Object> baseProps = new HashMap<>(commonProps);
        String startEvent = is4G ? "4g_device_connecting" : "wifi_device_connecting";
        String connectTab = is4G ? (isBle ? "4g_ble_config" : "4g_qr_polling") : (isBle ? "wifi_ble_config" : "wifi_qr_config");
        return new AddDeviceConnectTracker(baseProps, startEvent, sourcePage, connectTab, isBle, commonStartedAtElapsed,
                SystemClock::elapsedRealtime, this::trackConnectionEvent,
                UserManager.getInstance()::getAddDeviceTrackId);
    }

    /**
     * 创建中继设备连接阶段的统计 tracker；绑定 API、连接方式和 Wi-Fi 名称只写入本 tracker，不写入公共上下文。
     */
    public synchronized AddDeviceConnectTracker newRelayConnectTracker(String uid, boolean is4G, boolean isBle,
                                                                       boolean isRelayCamera, String sourcePage,
                                                                       String deviceUid, String relayConnectType,
                                                                       String wifiSsid, Device device) {
        String addMode = getAddMode(isBle);
        boolean isRelay = !isRelayCamera;
        updateAddContext(addMode, "", uid, is4G, isBle, isRelay, isRelayCamera, device);
        updateBleFailScope(isBle, "F8");
        Map<String, Object> baseProps = newCommonProps(addMode, "", uid, is4G, isBle, isRelay, isRelayCamera);
        // Without a uid from either argument or device, the uid fields are blanked in this
        // snapshot only.
        if (TextUtils.isEmpty(uid) && (device == null || TextUtils.isEmpty(device.getUid()))) {
            baseProps.put("device_uid", "");
            baseProps.put("uid_prefix", "");
            baseProps.put("add_trace_id", "");
        }
        baseProps.remove("relay_device_uid");
        baseProps.remove("relay_connect_type");
        baseProps.remove("wifi_ssid");
        if (!TextUtils.isEmpty(relayConnectType)) {
            baseProps.put("relay_connect_type", relayConnectType);
        }
        // relay_device_uid is set only for relay cameras, using "" when deviceUid is null.
        if (isRelayCamera) {
            baseProps.put("relay_device_uid", deviceUid == null ? "" : deviceUid);
        }
        if (!TextUtils.isEmpty(wifiSsid)) {
            baseProps.put("wifi_ssid", wifiSsid);
        }
        baseProps.put("bind_api", isRelayCamera ? "add_device_for_relay" : "relay_device_add");
        String startEvent = isRelayCamera ? "relay_camera_qrcode_connecting" : "relay_device_connecting";
        String connectTab = isBle ? "relay_ble_config" : "relay_lan";
        return new AddDeviceConnectTracker(baseProps, startEvent, sourcePage, connectTab, isBle,
                commonStartedAtElapsed, SystemClock::elapsedRealtime, this::trackConnectionEvent,
                UserManager.getInstance()::getAddDeviceTrackId);
    }

}
