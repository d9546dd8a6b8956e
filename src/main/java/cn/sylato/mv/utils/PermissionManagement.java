/*
 * Reads the grant state for Bluetooth, location, microphone, camera, storage and notifications,
 * picking the permission to check by Android version, and opens this app's settings pages through
 * one shared launcher that swallows failures.
 */
package cn.sylato.mv.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import cn.sylato.UbiaApplication;

import com.blankj.utilcode.util.LogUtils;

/**
 * Which of the app's permissions the user has granted, and the settings pages to grant them.
 */
public class PermissionManagement {
    private static final String TAG = "PermissionManagement";

    /**
     * Uses the application-wide context, so callers need no Activity; any result other than
     * PERMISSION_GRANTED counts as not granted.
     */
    private static boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(UbiaApplication.context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Logs the state of every permission the app asks for.
     */
    public static void checkPermission() {
        LogUtils.dTag(TAG, "bluetooth=" + isBluetoothGranted() + " location=" + isLocationGranted()
                + " mic=" + isMicGranted() + " camera=" + isShootGranted() + " storage=" + isStorageGranted()
                + " notification=" + isNotificationGranted());
    }

    public static boolean isBluetoothGranted() {
        // From Android 12 (API 31) Bluetooth scanning and connecting need their own runtime
        // grants, and both must hold; on older versions BLE scanning rides on fine location, so
        // that is checked instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return granted(Manifest.permission.BLUETOOTH_SCAN) && granted(Manifest.permission.BLUETOOTH_CONNECT);
        }
        return granted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean isLocationGranted() {
        return granted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean isMicGranted() {
        return granted(Manifest.permission.RECORD_AUDIO);
    }

    public static boolean isShootGranted() {
        return granted(Manifest.permission.CAMERA);
    }

    /**
     * Storage needs no grant from Android 10 (API 29) on.
     */
    public static boolean isStorageGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isNotificationGranted() {
        return isNotificationGranted(UbiaApplication.context);
    }

    public static boolean isNotificationGranted(Context context) {
        // Reflects the app-level notification switch in system settings, not any single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The app's page in the system settings.
     */
    public static void goToSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme URI tells the settings app whose details page to show.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    /**
     * The app's notification settings.
     */
    public static void goToNotification(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added only then.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A missing settings page or any other start failure is printed and dropped; callers get
        // no signal that nothing opened.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
