/*
 * Decides whether a relay page may show a confirm dialog offering an eSIM profile update, shows
 * it, and on confirm opens the update page through ARouter. The public show methods funnel into
 * showRelayPrompt, which checks the activity and the P4P connection and then calls getRelayEvent.
 * getRelayEvent runs the device, ownership, AP-mode, cached-event, once-a-day and BLE checks, and
 * returns the RedTeaCardPullEvent that DeviceManagerment holds for the device's eid only when
 * every check passes. The daily record in DialogShowManager is keyed by uid and DIALOG_TYPE, is
 * read by getRelayEvent and is written only after the dialog is actually showing.
 */
package cn.sylato.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import cn.sylato.device.ble.BleManager;
import cn.sylato.manager.DialogShowManager;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;
import cn.sylato.res.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;

/**
 * Static-only helper; the private constructor below keeps it from being instantiated.
 */
public final class EsimP4pUpdatePrompt {

    private static final String TAG = "EsimP4pUpdatePrompt";
    private static final String DIALOG_TYPE = "esim";

    /**
     * Read-only esim P4P update event snapshot for relay flows.
     */
    public static @Nullable RedTeaCardPullEvent getRelayEvent(Context context,
                                                              @Nullable Device device,
                                                              boolean useBleForRelayPage,
                                                              boolean bleConnectFailed) {
        // Passes allowActiveInteraction as false, so this read-only check also returns null once
        // the dialog has been shown today for this uid.
        return getRelayEvent(context, device, useBleForRelayPage, bleConnectFailed, false);
    }

    /**
     * Shows the esim P4P update confirm dialog for relay flows.
     */
    @MainThread
    public static @Nullable Dialog showForRelay(Activity activity,
                                                @Nullable Device device,
                                                boolean useBleForRelayPage,
                                                boolean bleConnectFailed) {
        // Forwards openP4pUpdate as false, so the daily limit applies and, through the
        // five-argument overload, the P4P connection is required.
        return showForRelay(activity, device, useBleForRelayPage, bleConnectFailed, false);
    }

    /**
     * Each failed check logs a reason tag and returns null. The device check comes first so the
     * later deviceInfo reads cannot hit null, and the event check comes before the daily check, so
     * a missing event is logged as such even on a day the dialog was already shown.
     */
    private static @Nullable RedTeaCardPullEvent getRelayEvent(Context context,
                                                               @Nullable Device device,
                                                               boolean useBleForRelayPage,
                                                               boolean bleConnectFailed,
                                                               boolean allowActiveInteraction) {
        if (device == null || device.deviceInfo == null) {
            LogUtils.dTag(TAG, "[RelayEsim] event_skip reason=device_missing");
            return null;
        }

        if (!device.deviceInfo.using_card_is_esim) {
            LogUtils.dTag(TAG, "[RelayEsim] event_skip reason=not_using_esim, uid=" + device.getUid());
            return null;
        }

        // Only owner value 1 with a non-empty uid passes; the uid is also the key for the BLE
        // lookup and the daily record.
        if (device.deviceInfo.owner != 1 || TextUtils.isEmpty(device.getUid())) {
            LogUtils.dTag(TAG, "[RelayEsim] event_skip reason=owner_or_uid, uid=" + device.getUid()
                    + ", owner=" + device.deviceInfo.owner);
            return null;
        }

        if (UbiaUtil.isAPMode(context)) {
            LogUtils.dTag(TAG, "[RelayEsim] event_skip reason=ap_mode, uid=" + device.getUid());
            return null;
        }

        RedTeaCardPullEvent dataRTE = DeviceManagerment.getRedTeaCardPullEvent(device.deviceInfo.esim_eid);
        // Short-circuit order matters: profiles is read only on a non-null event, and profile 0
        // must be non-null because openP4pUpdate reads its code, iccid and lpa_str.
        if (dataRTE == null || dataRTE.profiles == null || dataRTE.profiles.isEmpty() || dataRTE.profiles.get(0) == null) {
            LogUtils.dTag(TAG, "[RelayEsim] event_skip reason=event_or_profile_invalid, uid=" + device.getUid()
                    + ", hasEvent=" + (dataRTE != null)
                    + ", profileCount=" + (dataRTE == null || dataRTE.profiles == null ? 0 : dataRTE.profiles.size()));
            return null;
        }

        // 主动请求时不做 shown_today 跳过。
        if (!allowActiveInteraction && DialogShowManager.hasShownToday(context, device.getUid(), DIALOG_TYPE)) {
            LogUtils.dTag(TAG, "[RelayEsim] event_skip reason=shown_today, uid=" + device.getUid());
            return null;
        }

        // The BLE channel counts as usable only when a device with the same uid is in the BLE
        // list, is of GATT type, the caller asked for BLE on this page and BLE is enabled.
        Device rsDevice = BleManager.getBleDeviceFromList(device.getUid());
        boolean canUseBleChannel = rsDevice != null
                && rsDevice.bleType == Device.BLE_TYPE_GATT
                && useBleForRelayPage
                && BleManager.isEnableBle();

        // 主控 BLE 更新中时，不弹 P4P 更新确认弹窗。
        boolean p4pUpdating = canUseBleChannel && rsDevice.deviceInfo.error_state == 7;
        LogUtils.dTag(TAG, "[RelayEsim] event_check uid=" + device.getUid()
                + ", canUseBle=" + canUseBleChannel
                + ", bleConnectionFailed=" + bleConnectFailed
                + ", updating=" + p4pUpdating
                + ", updatePromptRequested=" + allowActiveInteraction);
        if (p4pUpdating) {
            return null;
        }

        return dataRTE;
    }

    private EsimP4pUpdatePrompt() {
    }

    /**
     * openP4pUpdate reaches getRelayEvent as allowActiveInteraction, so true skips the once-a-day
     * check; the confirm button opens the update page either way.
     */
    @MainThread
    public static @Nullable Dialog showForRelay(Activity activity,
                                                @Nullable Device device,
                                                boolean useBleForRelayPage,
                                                boolean bleConnectFailed,
                                                boolean openP4pUpdate) {
        return showRelayPrompt(activity, device, useBleForRelayPage, bleConnectFailed, true, openP4pUpdate);
    }

    /**
     * 与 showForRelay 相同，但不要求 P4P 已连接。
     */
    @MainThread
    public static @Nullable Dialog showForRelayPreview(Activity activity,
                                                       @Nullable Device device,
                                                       boolean useBleForRelayPage,
                                                       boolean bleConnectFailed,
                                                       boolean openP4pUpdate) {
        // Passes requireP4pConnected as false, so isConnectSuccess is only logged; every check in
        // getRelayEvent still applies.
        return showRelayPrompt(activity, device, useBleForRelayPage, bleConnectFailed, false, openP4pUpdate);
    }

    private static @Nullable Dialog showRelayPrompt(Activity activity,
                                                    @Nullable Device device,
                                                    boolean useBleForRelayPage,
                                                    boolean bleConnectFailed,
                                                    boolean requireP4pConnected,
                                                    boolean openP4pUpdateOnConfirm) {
        // activity must be non-null because it is dereferenced here; a finishing or destroyed
        // activity gets no dialog, since one cannot be shown over a window that is going away.
        if (activity.isFinishing() || activity.isDestroyed() || device == null) {
            LogUtils.dTag(TAG, "[RelayEsim] prompt_skip page=" + activity.getClass().getSimpleName()
                    + ", finishing=" + activity.isFinishing()
                    + ", destroyed=" + activity.isDestroyed()
                    + ", hasDevice=" + (device != null));
            return null;
        }

        boolean p4pConnected = device.isConnectSuccess();
        LogUtils.dTag(TAG, "[RelayEsim] prompt_check page=" + activity.getClass().getSimpleName()
                + ", uid=" + device.getUid()
                + ", requireP4pConnection=" + requireP4pConnected
                + ", p4pConnected=" + p4pConnected
                + ", updatePromptRequested=" + openP4pUpdateOnConfirm);
        if (requireP4pConnected && !p4pConnected) {
            LogUtils.dTag(TAG, "[RelayEsim] prompt_skip reason=p4p_not_ready, uid=" + device.getUid());
            return null;
        }

        // openP4pUpdateOnConfirm is passed as allowActiveInteraction, so an explicit request
        // bypasses the daily record.
        RedTeaCardPullEvent dataRTE = getRelayEvent(activity, device, useBleForRelayPage, bleConnectFailed,
                openP4pUpdateOnConfirm);
        if (dataRTE == null) {
            return null;
        }

        // The uid is captured once for both button callbacks and the daily record.
        String uid = device.getUid();
        // No title; cancel only logs, and confirm hands the device and the already-validated event
        // to openP4pUpdate.
        Dialog dialog = DialogUtil.getInstance().showCommTipDialog(activity,
                null,
                activity.getString(R.string.main_the_esim_service_number_has_expired2),
                activity.getString(R.string.comm_cancel),
                activity.getString(R.string.main_update),
                v -> LogUtils.iTag(TAG, "[RelayEsim] prompt_cancel uid=" + uid),
                v -> openP4pUpdate(device, dataRTE));
        // The day is marked only when the dialog is really showing, so a failed show leaves the
        // daily slot free; explicitly requested dialogs are marked too.
        if (dialog != null && dialog.isShowing()) {
            DialogShowManager.markShown(activity, uid, DIALOG_TYPE);
            LogUtils.iTag(TAG, "[RelayEsim] prompt_shown uid=" + uid
                    + ", updatePromptRequested=" + openP4pUpdateOnConfirm
                    + ", dailyRecordWritten=" + true);
        } else {
            LogUtils.dTag(TAG, "[RelayEsim] prompt_not_shown uid=" + uid);
        }
        return dialog;
    }

    /**
     * Re-reads deviceInfo when confirm is tapped, because the dialog can stay open after the
     * checks in getRelayEvent ran.
     */
    private static void openP4pUpdate(Device device, RedTeaCardPullEvent dataRTE) {
        if (device.deviceInfo == null || !device.deviceInfo.using_card_is_esim) {
            LogUtils.dTag(TAG, "[RelayEsim] update_skip reason=not_using_esim, uid=" + device.getUid());
            return;
        }

        String uid = device.getUid();
        LogUtils.iTag(TAG, "[RelayEsim] prompt_confirm -> p4p_update uid=" + uid);
        // The route extras come from the event: eid from the event rather than the device, and
        // profile 0, which getRelayEvent required to be non-null; is4G is fixed to true and isBle
        // to false.
        ARouter.getInstance().build("/device/redtea/p4p_updata")
                .withString("uid", uid)
                .withString("eid", dataRTE.eid)
                .withBoolean("is4G", true)
                .withBoolean("isBle", false)
                .withString("profile_code", dataRTE.profiles.get(0).profile_code)
                .withString("iccid", dataRTE.profiles.get(0).iccid)
                .withString("event_ac_code", dataRTE.profiles.get(0).lpa_str)
                .navigation();
    }
}
