/*
 * Stores app-wide and per-device settings in Android SharedPreferences, each group in its own
 * private preferences file named by one of the constants below. Per-device values sit in their
 * group's file under the caller's id, while single app-wide values use the file name again as the
 * key inside it. Many getters first test getAll() and return a separate starting value when the
 * file holds no entries at all, so an empty file and a missing key can give different answers.
 * Most writers use commit(), which blocks until the write is stored, while the weak-signal and PTZ
 * helpers use apply().
 */
package cn.sylato.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sylato.UBell.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Static-only helper with no mutable fields, so every call reopens its preferences file through
 * the given Context; values persist only in the preferences storage.
 */
public class SharedPreferencesMaganger {
    /**
     * Each constant names a preferences file; where a group holds one value, the same string is
     * also the key inside that file, so changing a value makes data already saved unreachable.
     */
    private final static String SHOW_BADGE = "SHOW_BADGE";
    private final static String DEFAULT_ALARM_RING = "DEFAULT_ALARM_RING";
    private final static String DEFAULT_ALARM_VIBRATE = "DEFAULT_ALARM_VIBRATE";
    private final static String DEFAULT_AUDIO_PLAYBACK = "DEFAULT_AUDIO_PLAYBACK";
    private final static String DEFAULT_QUALITY_LIVE = "DEFAULT_QUALITY_LIVE";
    private final static String DEVICE_VER = "DEVICE_VER";
    private final static String DEFAULT_BRIGHTNESS_LIVE = "DEFAULT_BRIGHTNESS_LIVE";
    private final static String DEFAULT_AUDIO_LIVE = "DEFAULT_AUDIO_LIVE";
    private final static String ICCID = "ICCID";
    private final static String DEVICE_PKG = "DEVICE_PKG";
    private final static String DEVICE_PIR = "DEVICE_PIR";
    private final static String OPEN_PUSH = "OPEN_PUSH";
    private final static String DEVICE_PUSH_TIME = "DEVICE_PUSH_TIME";
    private final static String CUSTOM_PERMISSION = "CUSTOM_PERMISSION";
    private final static String GUEST_PERMISSION = "GUEST_PERMISSION";
    private final static String USER_PERMISSION = "USER_PERMISSION";
    private final static String ADMIN_PERMISSION = "ADMIN_PERMISSION";
    private final static String FRIEND_JSON = "FRIEND_JSON";
    private final static String PUSH_REGID = "PUSH_REGID";
    /**
     * The constant's name and value differ: both the file and the key are the string
     * HR_DEVICE_TOKEN, used by getHrDeviceToken and setHrDeviceToken.
     */
    private final static String PUSH_REGID_HR = "HR_DEVICE_TOKEN";
    private final static String HW_DEVICE_TOKEN = "HW_DEVICE_TOKEN";
    /**
     * Public key strings; getPushRegid and setPushRegid take their key as the GROUP argument, so
     * any of these can be passed there.
     */
    public final static String PUSH_REGID_XIAOMI = "PUSH_REGID_XIAOMI";
    public final static String PUSH_REGID_OPPO = "PUSH_REGID_OPPO";
    public final static String PUSH_REGID_VIVO = "PUSH_REGID_VIVO";
    public final static String PUSH_REGID_JI = "PUSH_REGID_JI";
    private final static String Keep_Live = "Keep_Live";
    private final static String Use_SoundTouch = "Use_SoundTouch";
    private final static String User_Auth = "User_Auth";
    private final static String DEVICE_TOKEN = "DEVICE_TOKEN";
    private final static String DEVICE_UPDATE_VER = "DEVICE_UPDATE_VER";
    /**
     * The stored file name is DEVICE_UPDATE_FLAG, not the constant's own name; getFwRedFlag and
     * setFwRedFlag both go through this constant.
     */
    private final static String DEVICE_UPDATE_RED_FLAG = "DEVICE_UPDATE_FLAG";
    private final static String DEVICE_UPDATE_DIALOG_FLAG = "DEVICE_UPDATE_DIALOG_FLAG";
    private final static String TALK_DUPLEX = "TALK_DUPLEX";
    /**
     * A key inside the UPDATE_PUSH_TOKEN file, not a file of its own, so the pending provider set
     * and the update flag live side by side.
     */
    private final static String PENDING_PUSH_TOKEN_PROVIDERS = "PENDING_PUSH_TOKEN_PROVIDERS";
    private static final String UPDATE_PUSH_TOKEN = "UPDATE_PUSH_TOKEN";
    private static final String PUSH_TOKEN_REFRESH_ACTIVE = "PUSH_TOKEN_REFRESH_ACTIVE";
    /**
     * Lower-case file names; they must stay as they are for saved PTZ data to be found again.
     */
    private final static String PTZ_WATCH_PRESET = "ptz_watch_preset";
    private final  static  String COMPLETED_PTZ_CALIBRATION = "completed_ptz_calibration";

    //sobot
    private final static String SOBOT_TOKEN = "SOBOT_TOKEN";
    private final static String SOBOT_TOKEN_EXP = "SOBOT_TOKEN_EXP";
    private final static String SOBOT_GROUPID = "SOBOT_GROUPID";
    private final static String SOBOT_TICKET_TITLE = "SOBOT_TICKET_TITLE";
    private final static String SOBOT_TICKETID = "SOBOT_TICKETID";

    /**
     * File holding one boolean per guide key, read by isNeedGuide and written by both setGuided
     * overloads.
     */
    private static final String GUIDE = "GUIDE";
    /**
     * Key strings callers can pass to setGuided and isNeedGuide; a key that is true or absent
     * there means its guide still needs showing.
     */
    public final static String GUIDE_MAIN = "GUIDE_MAIN";
    public final static String GUIDE_LIVE = "GUIDE_LIVE";
    public final static String GUIDE_LIVE_EXT = "GUIDE_LIVE_EXT";
    public final static String GUIDE_PHOTO = "GUIDE_PHOTO";
    public final static String GUIDE_MY = "GUIDE_MY";
    public final static String GUIDE_FREQUENCY_VIEW = "GUIDE_FREQUENCY_VIEW";
    public final static String GUIDE_OBSERVATION = "GUIDE_OBSERVATION";
    public final static String GUIDE_CLOUD = "GUIDE_CLOUD";

    public final static String IS_OPEN_LOG = "IS_OPEN_LOG";
    public final static String IS_OPEN_HTTP_LOG = "IS_OPEN_HTTP_LOG";
    public final static String IS_OPEN_DECODER_LOG = "IS_OPEN_DECODER_LOG";
    public final static String IS_SHOW_LIVE_DEBUG_INFO = "IS_SHOW_LIVE_DEBUG_INFO";
    public final static String IS_DISABLE_HOME_BLE_POPUP="IS_DISABLE_HOME_BLE_POPUP";

    private final static String NEW_DEVICE_DELETE_ALL_PRESET_TO_SERVER = "NEW_DEVICE_DELETE_ALL_PRESET_TO_SERVER";

    private static final String CHECK_CALIBRATION = "CHECK_CALIBRATION";
    /**
     * Unlike its neighbours, this file keeps its single flag under the fixed key "shown" rather
     * than under the file name.
     */
    private static final String weak_signal_notice = "weak_signal_notice";

    /**
     * Written with apply(), so the value is visible to readers in this process at once while the
     * disk write finishes in the background.
     */
    public static void setWeakSignalNoticeShown(Context context, boolean isShown){
        context.getSharedPreferences(weak_signal_notice,Context.MODE_PRIVATE).edit().putBoolean("shown",isShown).apply();
    }

    /**
     * Reads false until setWeakSignalNoticeShown has stored a value.
     */
    public static boolean isWeakSignalNoticeShown(Context context){
        return context.getSharedPreferences(weak_signal_notice,Context.MODE_PRIVATE).getBoolean("shown",false);
    }



    /**
     * Reads the same file that setPendingPushTokenProviders writes, so after that call this
     * returns true exactly when the stored provider set was non-empty, unless setUpdatePushToken
     * has run since.
     */
    public static boolean isUpdatePushToken(Context context) {
        SharedPreferences spf = context.getSharedPreferences(UPDATE_PUSH_TOKEN, Context.MODE_PRIVATE);
        // An empty file means nothing was ever saved; the answer is then false, the same as a
        // missing key.
        if (!spf.getAll().isEmpty()) {
            return spf.getBoolean(UPDATE_PUSH_TOKEN, false);
        }
        return false;
    }

    /**
     * A null context is ignored without error; commit() writes synchronously and its success
     * result is dropped.
     */
    public static void setUpdatePushToken(Context context, boolean flag) {
        if (context != null) {
            SharedPreferences spf = context.getSharedPreferences(UPDATE_PUSH_TOKEN, Context.MODE_PRIVATE);
            spf.edit().putBoolean(UPDATE_PUSH_TOKEN, flag).commit();
        }
    }

    /**
     * Returns an empty set when nothing is stored; has no null check on context.
     */
    public static Set<String> getPendingPushTokenProviders(Context context) {
        SharedPreferences spf = context.getSharedPreferences(UPDATE_PUSH_TOKEN, Context.MODE_PRIVATE);
        // The stored set is copied into a fresh HashSet because SharedPreferences forbids changing
        // the instance it returns, so callers may edit the result freely.
        return new HashSet<>(spf.getStringSet(PENDING_PUSH_TOKEN_PROVIDERS, Collections.<String>emptySet()));
    }

    /**
     * Replaces the whole pending set and derives the update flag from it in one commit, e.g.
     * {"a","b"} stores the set and true, while an empty set stores an empty set and false.
     */
    public static void setPendingPushTokenProviders(Context context, Set<String> providers) {
        SharedPreferences spf = context.getSharedPreferences(UPDATE_PUSH_TOKEN, Context.MODE_PRIVATE);
        // Both puts share one editor, so the set and the flag are saved together and a reader
        // never sees one changed without the other.
        spf.edit()
                .putStringSet(PENDING_PUSH_TOKEN_PROVIDERS, new HashSet<>(providers))
                .putBoolean(UPDATE_PUSH_TOKEN, !providers.isEmpty())
                .commit();
    }

    /**
     * Kept in its own file, separate from the pending-provider data; false until first set.
     */
    public static boolean isPushTokenRefreshActive(Context context) {
        return context.getSharedPreferences(PUSH_TOKEN_REFRESH_ACTIVE, Context.MODE_PRIVATE)
                .getBoolean(PUSH_TOKEN_REFRESH_ACTIVE, false);
    }

    /**
     * Null context is ignored; commit() makes the flag durable before returning.
     */
    public static void setPushTokenRefreshActive(Context context, boolean active) {
        if (context != null) {
            context.getSharedPreferences(PUSH_TOKEN_REFRESH_ACTIVE, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(PUSH_TOKEN_REFRESH_ACTIVE, active)
                    .commit();
        }
    }

    /**
     * A null or empty deviceId is ignored, so nothing is stored under keys such as ":0".
     */
    public static void setPtzWatchPreset(Context context, String deviceId, int watchOrdinal, int presetIndex) {
        if (deviceId == null || deviceId.isEmpty()) return;
        // The key combines device and slot, e.g. deviceId "cam1" with watchOrdinal 2 gives
        // "cam1:2", so each device keeps one preset per ordinal.
        context.getSharedPreferences(PTZ_WATCH_PRESET, Context.MODE_PRIVATE)
                .edit()
                .putInt(deviceId + ":" + watchOrdinal, presetIndex)
                .apply();
    }

    /**
     * Returns -1 when deviceId is null or empty or no preset was saved for that device and
     * ordinal.
     */
    public static int getPtzWatchPreset(Context context, String deviceId, int watchOrdinal) {
        if (deviceId == null || deviceId.isEmpty()) return -1;
        return context.getSharedPreferences(PTZ_WATCH_PRESET, Context.MODE_PRIVATE)
                .getInt(deviceId + ":" + watchOrdinal, -1);
    }

    /**
     * Calibration state per device is 0 for none, 1 for a non-hardware record and 2 for a hardware
     * record; this is true only for 2.
     */
    public static boolean hasCompletedAutomaticPtzCalibration(Context context, String deviceId) {
        return context.getSharedPreferences(COMPLETED_PTZ_CALIBRATION, Context.MODE_PRIVATE)
                .getInt(deviceId, 0) == 2;
    }

    /**
     * True for either recorded state, 1 or 2; 0 or a missing entry gives false.
     */
    public static boolean hasCompletedPtzCalibration(Context context, String deviceId) {
        return context.getSharedPreferences(COMPLETED_PTZ_CALIBRATION, Context.MODE_PRIVATE)
                .getInt(deviceId, 0) != 0;
    }

    /**
     * Null or empty deviceId is ignored so no entry exists under an empty key.
     */
    public static void recordPtzCalibration(Context context, String deviceId, boolean hardwareCalibration) {
        if (deviceId == null || deviceId.isEmpty()) {
            return;
        }
        // A hardware call always stores 2; otherwise 1 is stored only when the current value is
        // not 2, so a device at 2 never drops back to 1. Example: state 0 then non-hardware gives
        // 1, then hardware gives 2, and a later non-hardware call leaves 2.
        if (hardwareCalibration || !hasCompletedAutomaticPtzCalibration(context, deviceId)) {
            context.getSharedPreferences(COMPLETED_PTZ_CALIBRATION, Context.MODE_PRIVATE)
                    .edit()
                    .putInt(deviceId, hardwareCalibration ? 2 : 1)
                    .apply();
        }
    }

    /**
     * Marks the given guide as done by storing false, so isNeedGuide returns false for that key
     * afterwards.
     */
    public static void setGuided(Context context, String GUIDE) {
        if (context != null && GUIDE != null) {
            // The parameter GUIDE hides the field of the same name, so the class name is needed to
            // open the GUIDE file rather than a file named after the key.
            SharedPreferences spf = context.getSharedPreferences(SharedPreferencesMaganger.GUIDE, Context.MODE_PRIVATE);
            spf.edit().putBoolean(GUIDE, false).commit();
        }
    }

    /**
     * Lets the caller set the flag either way; true re-enables the guide for that key.
     */
    public static void setGuided(Context context, String GUIDE, boolean isNeedGuide) {
        if (context != null && GUIDE != null) {
            SharedPreferences spf = context.getSharedPreferences(SharedPreferencesMaganger.GUIDE, Context.MODE_PRIVATE);
            spf.edit().putBoolean(GUIDE, isNeedGuide).commit();
        }
    }


    /**
     * A null context gives false, while an empty file or a key never written gives true, so a
     * guide shows until setGuided stores false for it.
     */
    public static boolean isNeedGuide(Context context, String GUIDE) {
        if(context!=null){
            SharedPreferences spf = context.getSharedPreferences(SharedPreferencesMaganger.GUIDE, Context.MODE_PRIVATE);
            if (!spf.getAll().isEmpty()) {
                return spf.getBoolean(GUIDE, true);
            }
            return true;
        }
        return false;
    }

    /**
     * Null context or permission is ignored rather than storing a null string.
     */
    public static void setCustomPermission(Context context, String permission) {
        if (context != null && permission != null) {
            SharedPreferences spf = context.getSharedPreferences(CUSTOM_PERMISSION, Context.MODE_PRIVATE);
            spf.edit().putString(CUSTOM_PERMISSION, permission).commit();
        }
    }

    /**
     * Returns an empty string until a custom permission has been saved; a null context throws
     * NullPointerException.
     */
    public static String getCustomPermission(Context context) {

        String permission = "";
        SharedPreferences spf = context.getSharedPreferences(CUSTOM_PERMISSION, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            permission = spf.getString(CUSTOM_PERMISSION, "");
        }
        return permission;

    }

    public static void setGuestPermission(Context context, String permission) {
        if (context != null && permission != null) {
            SharedPreferences spf = context.getSharedPreferences(GUEST_PERMISSION, Context.MODE_PRIVATE);
            spf.edit().putString(GUEST_PERMISSION, permission).commit();
        }
    }

    /**
     * The default is built from the guest_permission string array before the file is read, so the
     * resource is loaded even when a saved value exists.
     */
    public static String getGuestPermission(Context context) {
        // Arrays.toString gives "[a, b, c]"; stripping both brackets and every space yields
        // "a,b,c". Spaces inside array items are removed too, e.g. "view live" becomes "viewlive".
        String permission = Arrays.toString(context.getResources().getStringArray(R.array.guest_permission)).replace("[", "").replace("]", "").replace(" ", "");
        SharedPreferences spf = context.getSharedPreferences(GUEST_PERMISSION, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            // With any entry present the saved string wins, and the resource default covers only a
            // missing key.
            return spf.getString(GUEST_PERMISSION, permission);
        }
        return permission;
    }

    public static void setUserPermission(Context context, String permission) {
        if (context != null && permission != null) {
            SharedPreferences spf = context.getSharedPreferences(USER_PERMISSION, Context.MODE_PRIVATE);
            spf.edit().putString(USER_PERMISSION, permission).commit();
        }
    }

    /**
     * Same flow as getGuestPermission, with the user_permission array as the fallback.
     */
    public static String getUserPermission(Context context) {
        String permission = Arrays.toString(context.getResources().getStringArray(R.array.user_permission)).replace("[", "").replace("]", "").replace(" ", "");
        SharedPreferences spf = context.getSharedPreferences(USER_PERMISSION, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            return spf.getString(USER_PERMISSION, permission);
        }
        return permission;
    }

    public static void setAdminPermission(Context context, String permission) {
        if (context != null && permission != null) {
            SharedPreferences spf = context.getSharedPreferences(ADMIN_PERMISSION, Context.MODE_PRIVATE);
            spf.edit().putString(ADMIN_PERMISSION, permission).commit();
        }
    }

    /**
     * Same flow as getGuestPermission, with the admin_permission array as the fallback.
     */
    public static String getAdminPermission(Context context) {
        String permission = Arrays.toString(context.getResources().getStringArray(R.array.admin_permission)).replace("[", "").replace("]", "").replace(" ", "");
        SharedPreferences spf = context.getSharedPreferences(ADMIN_PERMISSION, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            return spf.getString(ADMIN_PERMISSION, permission);
        }
        return permission;
    }

    /**
     * The value argument is the key within the SHOW_BADGE file, so each badge name has its own
     * boolean.
     */
    public static void setBadge(Context context, String value, boolean show) {
        if (context != null && value != null) {
            SharedPreferences spf = context.getSharedPreferences(SHOW_BADGE, Context.MODE_PRIVATE);
            spf.edit().putBoolean(value, show).commit();
        }
    }

    /**
     * False both when the file is empty and when this badge name was never stored.
     */
    public static boolean getBadge(Context context, String value) {
        boolean result = false;
        SharedPreferences spf = context.getSharedPreferences(SHOW_BADGE, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            result = spf.getBoolean(value, false);
        }
        return result;
    }

    /**
     * Keyed by uid inside its own file; null context or uid is ignored.
     */
    public static void setNewDeviceDeleteAllPresetToServer(Context context, String uid, boolean delete) {
        if (context != null && uid != null) {
            SharedPreferences spf = context.getSharedPreferences(NEW_DEVICE_DELETE_ALL_PRESET_TO_SERVER, Context.MODE_PRIVATE);
            spf.edit().putBoolean(uid, delete).commit();
        }
    }

    /**
     * False unless a true value was stored for this uid.
     */
    public static boolean getNewDeviceDeleteAllPresetToServer(Context context, String uid) {
        boolean delete = false;
        SharedPreferences spf = context.getSharedPreferences(NEW_DEVICE_DELETE_ALL_PRESET_TO_SERVER, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            delete = spf.getBoolean(uid, false);
        }
        return delete;
    }


    /**
     * Uses the CHECK_CALIBRATION file, which is separate from the integer states in
     * COMPLETED_PTZ_CALIBRATION; false until set for this uid.
     */
    public static boolean getCalibration(Context context, String uid) {
        boolean flag = false;
        SharedPreferences spf = context.getSharedPreferences(CHECK_CALIBRATION, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            flag = spf.getBoolean(uid, false);
        }
        return flag;
    }

    public static void setCalibration(Context context, String id, boolean flag) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(CHECK_CALIBRATION, Context.MODE_PRIVATE);
            spf.edit().putBoolean(id, flag).commit();
        }
    }


    /**
     * Stores one mute flag per id in the DEFAULT_ALARM_RING file.
     */
    public static void setDefaultAlarmRingMute(Context context, String id, boolean isMute) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(DEFAULT_ALARM_RING, Context.MODE_PRIVATE);
            spf.edit().putBoolean(id, isMute).commit();
        }
    }

    /**
     * Returns false when the file is empty but true when other ids exist and this id has no entry,
     * so a device with no saved value reads differently depending on whether any device has one.
     */
    public static boolean getDefaultAlarmRingMute(Context context, String id) {
        boolean isMute = false;
        SharedPreferences spf = context.getSharedPreferences(DEFAULT_ALARM_RING, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            isMute = spf.getBoolean(id, true);
        }
        return isMute;
    }

    /**
     * One vibrate flag per id in the DEFAULT_ALARM_VIBRATE file.
     */
    public static void setDefaultAlarmVibrate(Context context, String id, boolean isVibrate) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(DEFAULT_ALARM_VIBRATE, Context.MODE_PRIVATE);
            spf.edit().putBoolean(id, isVibrate).commit();
        }
    }

    /**
     * Same split as getDefaultAlarmRingMute: false for an empty file, true for a missing id once
     * the file has entries.
     */
    public static boolean getDefaultAlarmVibrate(Context context, String id) {
        boolean isVibrate = false;
        SharedPreferences spf = context.getSharedPreferences(DEFAULT_ALARM_VIBRATE, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            isVibrate = spf.getBoolean(id, true);
        }
        return isVibrate;
    }

    /**
     * Playback mute defaults to false in both the empty-file and missing-key cases.
     */
    public static boolean getDefaultMutePlayback(Context context, String id) {
        boolean isMute = false;
        SharedPreferences spf = context.getSharedPreferences(DEFAULT_AUDIO_PLAYBACK, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            isMute = spf.getBoolean(id, false);
        }
        return isMute;
    }

    public static void setDefaultMutePlayback(Context context, String id, boolean isMute) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(DEFAULT_AUDIO_PLAYBACK, Context.MODE_PRIVATE);
            spf.edit().putBoolean(id, isMute).commit();
        }
    }

    /**
     * Returns 0 when no quality has been stored for the id; the stored int is returned unchanged.
     */
    public static int getDefaultVideoQuality(Context context, String id) {
        int quality = 0;
        SharedPreferences spf = context.getSharedPreferences(DEFAULT_QUALITY_LIVE, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            quality = spf.getInt(id, 0);
        }
        return quality;
    }

    public static void setDefaultVideoQuality(Context context, String id, int quality) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(DEFAULT_QUALITY_LIVE, Context.MODE_PRIVATE);
            spf.edit().putInt(id, quality).commit();
        }
    }

    /**
     * Returns -1 when no brightness has been saved, so callers can tell a missing value from any
     * real stored level.
     */
    public static float getBrightness(Context context) {
        float brightness = -1;
        SharedPreferences spf = context.getSharedPreferences(DEFAULT_BRIGHTNESS_LIVE, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            brightness = spf.getFloat(DEFAULT_BRIGHTNESS_LIVE, -1);
        }
        return brightness;
    }

    /**
     * One app-wide brightness value, not per device.
     */
    public static void setBrightness(Context context, float brightness) {
        if (context != null) {
            SharedPreferences spf = context.getSharedPreferences(DEFAULT_BRIGHTNESS_LIVE, Context.MODE_PRIVATE);
            spf.edit().putFloat(DEFAULT_BRIGHTNESS_LIVE, brightness).commit();
        }
    }

    /**
     * Live audio starts muted: true for an empty file and for a missing id.
     */
    public static boolean getDefaultMuteLive(Context context, String id) {
        boolean isMute = true;
        SharedPreferences spf = context.getSharedPreferences(DEFAULT_AUDIO_LIVE, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            isMute = spf.getBoolean(id, true);
        }
        return isMute;
    }

    public static void setDefaultMuteLive(Context context, String id, boolean isMute) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(DEFAULT_AUDIO_LIVE, Context.MODE_PRIVATE);
            spf.edit().putBoolean(id, isMute).commit();
        }
    }

    /**
     * Returns 0 when no version has been stored for the id.
     */
    public static int getDeviceFwVer(Context context, String id) {
        int ver = 0;
        SharedPreferences spf = context.getSharedPreferences(DEVICE_VER, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            ver = spf.getInt(id, 0);
        }
        return ver;
    }

    public static void setDeviceFwVer(Context context, String id, int ver) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(DEVICE_VER, Context.MODE_PRIVATE);
            spf.edit().putInt(id, ver).commit();
        }
    }

    /**
     * Per-id integers in the DEVICE_PKG file; null context or id is ignored.
     */
    public static void setDevicePkg(Context context, String id, int pkg) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(DEVICE_PKG, Context.MODE_PRIVATE);
            spf.edit().putInt(id, pkg).commit();
        }
    }

    /**
     * Returns 0 when nothing is stored for this id.
     */
    public static int getDevicePkg(Context context, String id) {
        int pkg = 0;
        SharedPreferences spf = context.getSharedPreferences(DEVICE_PKG, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            pkg = spf.getInt(id, 0);
        }
        return pkg;
    }

    /**
     * Per-id integers in the DEVICE_PIR file; null context or id is ignored.
     */
    public static void setDevicePir(Context context, String id, int pir) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(DEVICE_PIR, Context.MODE_PRIVATE);
            spf.edit().putInt(id, pir).commit();
        }
    }

    /**
     * Returns 0 when nothing is stored for this id.
     */
    public static int getDevicePir(Context context, String id) {
        int pir = 0;
        SharedPreferences spf = context.getSharedPreferences(DEVICE_PIR, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            pir = spf.getInt(id, 0);
        }
        return pir;
    }

    /**
     * Has no null checks, unlike the other setters; putString with a null iccid removes the entry
     * for that id.
     */
    public static void setDeviceIccid(Context context, String id, String iccid) {
        SharedPreferences spf = context.getSharedPreferences(ICCID, Context.MODE_PRIVATE);
        spf.edit().putString(id, iccid).commit();
    }

    /**
     * Returns an empty string when no ICCID is stored for the id.
     */
    public static String getDeviceIccid(Context context, String id) {
        String iccid = "";
        SharedPreferences spf = context.getSharedPreferences(ICCID, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            iccid = spf.getString(id, "");
        }
        return iccid;
    }

    /**
     * Returns 1 when no state is stored for the id, both for an empty file and for a missing key.
     */
    public static int getPushState(Context context, String id) {
        int pushState = 1;
        SharedPreferences spf = context.getSharedPreferences(OPEN_PUSH, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            pushState = spf.getInt(id, 1);
        }
        return pushState;
    }

    public static void setPushState(Context context, String id, int value) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(OPEN_PUSH, Context.MODE_PRIVATE);
            spf.edit().putInt(id, value).commit();
        }
    }

    /**
     * Returns 0 when no timestamp has been stored for this id.
     */
    public static long getPushTimestamp(Context context, String id) {
        long timestamp = 0;
        SharedPreferences spf = context.getSharedPreferences(DEVICE_PUSH_TIME, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            timestamp = spf.getLong(id, 0);
        }
        return timestamp;
    }

    /**
     * Stores the long as given; no unit is assumed here.
     */
    public static void setPushTimeStamp(Context context, String id, long timeStamp) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(DEVICE_PUSH_TIME, Context.MODE_PRIVATE);
            spf.edit().putLong(id, timeStamp).commit();
        }
    }

    /**
     * True when no value is stored for the id, in either the empty-file or missing-key case.
     */
    public static boolean isUseSoundTouch(Context context, String id) {
        boolean flag = true;
        SharedPreferences spf = context.getSharedPreferences(Use_SoundTouch, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            flag = spf.getBoolean(id, true);
        }
        return flag;
    }

    /**
     * The setter's name has no "set" prefix; it stores the flag per id in the Use_SoundTouch file.
     */
    public static void useSoundTouch(Context context, String id, boolean flag) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(Use_SoundTouch, Context.MODE_PRIVATE);
            spf.edit().putBoolean(id, flag).commit();
        }
    }

    /**
     * Returns -1 when no flag is stored, so any stored value, 0 included, differs from "never
     * set".
     */
    public static int getFwRedFlag(Context context, String id) {
        int updateRedFlag = -1;
        SharedPreferences spf = context.getSharedPreferences(DEVICE_UPDATE_RED_FLAG, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            updateRedFlag = spf.getInt(id, -1);
        }
        return updateRedFlag;
    }

    public static void setFwRedFlag(Context context, String id, int flag) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(DEVICE_UPDATE_RED_FLAG, Context.MODE_PRIVATE);
            spf.edit().putInt(id, flag).commit();
        }
    }

    /**
     * Returns null when no version string is stored for the id.
     */
    public static String getFwVer(Context context, String id) {
        String ver = null;
        SharedPreferences spf = context.getSharedPreferences(DEVICE_UPDATE_VER, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            ver = spf.getString(id, null);
        }
        return ver;
    }

    /**
     * A null version is not stored, so an existing value stays in place rather than being removed.
     */
    public static void setFwVer(Context context, String id, String ver) {
        if (context != null && id != null && ver != null) {
            SharedPreferences spf = context.getSharedPreferences(DEVICE_UPDATE_VER, Context.MODE_PRIVATE);
            spf.edit().putString(id, ver).commit();
        }
    }

    /**
     * Returns 0 when the file has no entries at all but -1 when it has entries and none for this
     * id.
     */
    public static int getFwDialogFlag(Context context, String id) {
        int dialogFlag = 0;
        SharedPreferences spf = context.getSharedPreferences(DEVICE_UPDATE_DIALOG_FLAG, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            dialogFlag = spf.getInt(id, -1);
        }
        return dialogFlag;
    }

    public static void setFwDialogFlag(Context context, String id, int flag) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(DEVICE_UPDATE_DIALOG_FLAG, Context.MODE_PRIVATE);
            spf.edit().putInt(id, flag).commit();
        }
    }

    /**
     * One duplex flag per id in the TALK_DUPLEX file.
     */
    public static void setTalkDuplex(Context context, String id, boolean flag) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(TALK_DUPLEX, Context.MODE_PRIVATE);
            spf.edit().putBoolean(id, flag).commit();
        }
    }

    /**
     * True when no value is stored for the id, whether or not the file has other entries.
     */
    public static boolean getTalkDuplex(Context context, String id) {
        boolean talkDuplex = true;
        SharedPreferences spf = context.getSharedPreferences(TALK_DUPLEX, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            talkDuplex = spf.getBoolean(id, true);
        }
        return talkDuplex;
    }

    /**
     * A single app-wide flag kept in the Keep_Live file.
     */
    public static void setKeepLive(Context context, boolean isKeepLive) {
        if (context != null) {
            SharedPreferences spf = context.getSharedPreferences(Keep_Live, Context.MODE_PRIVATE);
            spf.edit().putBoolean(Keep_Live, isKeepLive).commit();
        }
    }

    /**
     * Returns true while the file is empty, but false when the file has entries without the
     * Keep_Live key.
     */
    public static boolean isKeepLive(Context context) {
        boolean flag = true;
        SharedPreferences spf = context.getSharedPreferences(Keep_Live, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            flag = spf.getBoolean(Keep_Live, false);
        }
        return flag;
    }

    /**
     * Per-id integers in the User_Auth file; null context or id is ignored.
     */
    public static void setUserAuth(Context context, String id, int auth) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(User_Auth, Context.MODE_PRIVATE);
            spf.edit().putInt(id, auth).commit();
        }
    }

    /**
     * Returns 0 when nothing is stored for the id.
     */
    public static int getUserAuth(Context context, String id) {
        int auth = 0;
        SharedPreferences spf = context.getSharedPreferences(User_Auth, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            auth = spf.getInt(id, 0);
        }
        return auth;
    }

    /**
     * The id argument is the token value itself, kept under the fixed DEVICE_TOKEN key; null is
     * ignored, so a stored token is never cleared here.
     */
    public static void setDeviceToken(Context context, String id) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);
            spf.edit().putString(DEVICE_TOKEN, id).commit();
        }
    }

    /**
     * Returns null until a token has been saved.
     */
    public static String getDeviceToken(Context context) {
        String id = null;
        SharedPreferences spf = context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            id = spf.getString(DEVICE_TOKEN, null);
        }
        return id;
    }

    /**
     * A null id returns an empty string before the file is opened; a missing entry also gives an
     * empty string.
     */
    public static String getFriendJson(Context context, String id) {
        if (id == null) {
            return "";
        }
        String friendJson = "";
        SharedPreferences spf = context.getSharedPreferences(FRIEND_JSON, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            friendJson = spf.getString(id, "");
        }
        return friendJson;
    }

    /**
     * No null checks; a null json removes the entry for that id, and a null id becomes a null key.
     */
    public static void setFriendJson(Context context, String id, String json) {
        SharedPreferences spf = context.getSharedPreferences(FRIEND_JSON, Context.MODE_PRIVATE);
        spf.edit().putString(id, json).commit();
    }

    /**
     * GROUP picks the key within the PUSH_REGID file, so each push group keeps its own id; null
     * when not stored.
     */
    public static String getPushRegid(Context context, String GROUP) {
        String regid = null;
        SharedPreferences spf = context.getSharedPreferences(PUSH_REGID, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            regid = spf.getString(GROUP, null);
        }
        return regid;
    }

    /**
     * Argument order is value first, key second, the reverse of getPushRegid; a null Regid is
     * ignored and does not clear the entry.
     */
    public static void setPushRegid(Context context, String Regid, String GROUP) {
        if (context != null && Regid != null) {
            SharedPreferences spf = context.getSharedPreferences(PUSH_REGID, Context.MODE_PRIVATE);
            spf.edit().putString(GROUP, Regid).commit();
        }
    }

    /**
     * Returns an empty string, not null, when no token is stored.
     */
    public static String getHrDeviceToken(Context context) {
        String id = "";
        SharedPreferences spf = context.getSharedPreferences(PUSH_REGID_HR, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            id = spf.getString(PUSH_REGID_HR, "");
        }
        return id;
    }

    /**
     * A null id is ignored, so an existing token stays.
     */
    public static void setHrDeviceToken(Context context, String id) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(PUSH_REGID_HR, Context.MODE_PRIVATE);
            spf.edit().putString(PUSH_REGID_HR, id).commit();
        }
    }

    /**
     * Returns an empty string, not null, when no token is stored.
     */
    public static String getHwDeviceToken(Context context) {
        String id = "";
        SharedPreferences spf = context.getSharedPreferences(HW_DEVICE_TOKEN, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            id = spf.getString(HW_DEVICE_TOKEN, "");
        }
        return id;
    }

    /**
     * A null id is ignored, so an existing token stays.
     */
    public static void setHwDeviceToken(Context context, String id) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(HW_DEVICE_TOKEN, Context.MODE_PRIVATE);
            spf.edit().putString(HW_DEVICE_TOKEN, id).commit();
        }
    }

    /**
     * Returns null until a token has been saved.
     */
    public static String getSobotToken(Context context) {
        String token = null;
        SharedPreferences spf = context.getSharedPreferences(SOBOT_TOKEN, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            token = spf.getString(SOBOT_TOKEN, null);
        }
        return token;
    }

    /**
     * A null token is ignored, so it cannot clear a saved one.
     */
    public static void setSobotToken(Context context, String token) {
        if (context != null && token != null) {
            SharedPreferences spf = context.getSharedPreferences(SOBOT_TOKEN, Context.MODE_PRIVATE);
            spf.edit().putString(SOBOT_TOKEN, token).commit();
        }
    }

    /**
     * Returns 0 when no expiry has been saved; the int is returned as stored.
     */
    public static int getSobotTokenExp(Context context) {
        int exp = 0;
        SharedPreferences spf = context.getSharedPreferences(SOBOT_TOKEN_EXP, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            exp = spf.getInt(SOBOT_TOKEN_EXP, 0);
        }
        return exp;
    }

    public static void setSobotTokenExp(Context context, int exp) {
        if (context != null) {
            SharedPreferences spf = context.getSharedPreferences(SOBOT_TOKEN_EXP, Context.MODE_PRIVATE);
            spf.edit().putInt(SOBOT_TOKEN_EXP, exp).commit();
        }
    }

    /**
     * Returns an empty string when the file is empty but null when the file has entries and none
     * for this id.
     */
    public static String getGroupId(Context context, String id) {
        String groupId = "";
        SharedPreferences spf = context.getSharedPreferences(SOBOT_GROUPID, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            groupId = spf.getString(id, null);
        }
        return groupId;
    }

    /**
     * The groupId is stored under the given id; a null groupId removes that id's entry.
     */
    public static void setGroupId(Context context, String id, String groupId) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(SOBOT_GROUPID, Context.MODE_PRIVATE);
            spf.edit().putString(id, groupId).commit();
        }
    }

    /**
     * Returns null until a title has been saved.
     */
    public static String getTicketTitle(Context context) {
        String ticketTitle = null;
        SharedPreferences spf = context.getSharedPreferences(SOBOT_TICKET_TITLE, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            ticketTitle = spf.getString(SOBOT_TICKET_TITLE, null);
        }
        return ticketTitle;
    }

    /**
     * Only context is checked; a null title removes the stored title.
     */
    public static void setTicketTitle(Context context, String title) {
        if (context != null) {
            SharedPreferences spf = context.getSharedPreferences(SOBOT_TICKET_TITLE, Context.MODE_PRIVATE);
            spf.edit().putString(SOBOT_TICKET_TITLE, title).commit();
        }
    }

    /**
     * Like getGroupId, gives an empty string for an empty file and null for a missing id once the
     * file has entries.
     */
    public static String getTicketId(Context context, String id) {
        String ticketId = "";
        SharedPreferences spf = context.getSharedPreferences(SOBOT_TICKETID, Context.MODE_PRIVATE);
        if (!spf.getAll().isEmpty()) {
            ticketId = spf.getString(id, null);
        }
        return ticketId;
    }

    /**
     * The ticketId is stored under the given id; a null ticketId removes that id's entry.
     */
    public static void setTicketId(Context context, String id, String ticketId) {
        if (context != null && id != null) {
            SharedPreferences spf = context.getSharedPreferences(SOBOT_TICKETID, Context.MODE_PRIVATE);
            spf.edit().putString(id, ticketId).commit();
        }
    }
}
