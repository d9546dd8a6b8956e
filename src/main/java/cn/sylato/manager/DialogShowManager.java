/*
 * Stores, per device serial and dialog type, the last time a dialog was shown, in one private
 * SharedPreferences file, so callers can limit a dialog to once per local calendar day. Each key
 * is KEY_PREFIX, then the hash of the serial, an underscore, then the hash of the type. This
 * layout lets the reset methods remove one key, all keys of one device by prefix, or all keys of
 * one type by suffix. A null context or an empty serial or type makes each method return false or
 * do nothing.
 */
package cn.sylato.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Map;

public final class DialogShowManager {
    private static final String PREF_NAME = "dialog_show_record";
    private static final String KEY_PREFIX = "dialog_daily_";

    private DialogShowManager() {
    }

    /**
     * The trailing underscore separates the device hash from the type hash, and resetDevice
     * matches on this whole string.
     */
    private static String buildDevicePrefix(String deviceSn) {
        return KEY_PREFIX + hash(deviceSn) + "_";
    }

    private static String buildRecordKey(String deviceSn, String dialogType) {
        return buildDevicePrefix(deviceSn) + hash(dialogType);
    }

    /**
     * Returns true when no time is stored (getLong falls back to 0) or the stored time is on
     * another day. For example, a mark at 23:50 allows the dialog again at 00:05 the next day.
     */
    public static boolean canShowToday(Context context, String deviceSn, String dialogType) {
        if (!isParameterValid(context, deviceSn, dialogType)) {
            return false;
        }

        String key = buildRecordKey(deviceSn, dialogType);
        SharedPreferences sp = getPreferences(context);
        long lastShowTime = sp.getLong(key, 0L);

        if (lastShowTime <= 0L) {
            return true;
        }

        return !isSameDay(lastShowTime, System.currentTimeMillis());
    }

    /**
     * 原子判断并标记：同一进程内避免并发重复弹框。
     */
    public static synchronized boolean checkAndMarkShown(Context context, String deviceSn, String dialogType) {
        if (!canShowToday(context, deviceSn, dialogType)) {
            return false;
        }

        markShown(context, deviceSn, dialogType);
        return true;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Invalid parameters give false here as well as in canShowToday, so this method is the
     * negation of canShowToday only for valid input.
     */
    public static boolean hasShownToday(Context context, String deviceSn, String dialogType) {
        if (!isParameterValid(context, deviceSn, dialogType)) {
            return false;
        }

        return !canShowToday(context, deviceSn, dialogType);
    }

    /**
     * Gives the 64 lowercase hex characters of the SHA-256 of the UTF-8 bytes. The 0xff mask keeps
     * negative bytes as two digits instead of a sign-extended int. If the digest cannot be
     * created, it falls back to the shorter hex of String.hashCode.
     */
    private static String hash(String value) {
        if (value == null) {
            return "";
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte item : bytes) {
                builder.append(String.format("%02x", item & 0xff));
            }
            return builder.toString();
        } catch (Exception ignored) {
            return Integer.toHexString(value.hashCode());
        }
    }

    private static boolean isParameterValid(Context context, String deviceSn, String dialogType) {
        return context != null && !TextUtils.isEmpty(deviceSn) && !TextUtils.isEmpty(dialogType);
    }

    /**
     * Both times are read in the default time zone. ERA and YEAR are compared too because
     * DAY_OF_YEAR alone repeats every year.
     */
    private static boolean isSameDay(long firstTime, long secondTime) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(firstTime);

        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(secondTime);

        return first.get(Calendar.ERA) == second.get(Calendar.ERA)
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Overwrites any earlier time for the key with the current time. apply writes to disk in the
     * background.
     */
    public static void markShown(Context context, String deviceSn, String dialogType) {
        if (!isParameterValid(context, deviceSn, dialogType)) {
            return;
        }

        String key = buildRecordKey(deviceSn, dialogType);
        getPreferences(context).edit()
                .putLong(key, System.currentTimeMillis())
                .apply();
    }

    /**
     * Loops over the getAll snapshot, removes every matching key through one editor, and applies
     * only when something matched.
     */
    private static void removeKeysByPrefix(Context context, String prefix) {
        SharedPreferences sp = getPreferences(context);
        Map<String, ?> records = sp.getAll();
        if (records == null || records.isEmpty()) {
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        boolean changed = false;
        for (String key : records.keySet()) {
            if (key != null && key.startsWith(prefix)) {
                editor.remove(key);
                changed = true;
            }
        }

        if (changed) {
            editor.apply();
        }
    }

    /**
     * clear drops every record in the file, for all devices and types.
     */
    public static void resetAll(Context context) {
        if (context == null) {
            return;
        }

        getPreferences(context).edit()
                .clear()
                .apply();
    }

    /**
     * 重置指定设备（仅清除该设备下所有弹框记录）
     */
    public static void resetDevice(Context context, String deviceSn) {
        if (context == null || TextUtils.isEmpty(deviceSn)) {
            return;
        }

        removeKeysByPrefix(context, buildDevicePrefix(deviceSn));
    }

    /**
     * 重置指定设备的指定弹框
     */
    public static void resetDialog(Context context, String deviceSn, String dialogType) {
        if (!isParameterValid(context, deviceSn, dialogType)) {
            return;
        }

        String key = buildRecordKey(deviceSn, dialogType);
        getPreferences(context).edit()
                .remove(key)
                .apply();
    }

    /**
     * 重置任意设备、指定类型弹框（清空某类弹窗的所有记录）
     */
    public static void resetDialogType(Context context, String dialogType) {
        if (context == null || TextUtils.isEmpty(dialogType)) {
            return;
        }

        SharedPreferences sp = getPreferences(context);
        Map<String, ?> records = sp.getAll();
        if (records == null || records.isEmpty()) {
            return;
        }

        // A SHA-256 hex hash contains no underscore, so this suffix only matches the type part of
        // a key, whatever the device.
        String suffix = "_" + hash(dialogType);
        SharedPreferences.Editor editor = sp.edit();
        boolean changed = false;
        for (String key : records.keySet()) {
            if (key != null && key.startsWith(KEY_PREFIX) && key.endsWith(suffix)) {
                editor.remove(key);
                changed = true;
            }
        }

        if (changed) {
            editor.apply();
        }
    }
}
