package com.sylato.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The phone's maker, and the system pages the app sends the user to.
 */
public class MobileInfoUtils {

    /**
     * The phone's maker as Android reports it, e.g. "Xiaomi", "huawei", "oppo", "samsung", "vivo".
     */
    public static String getMobileType() {
        return Build.MANUFACTURER;
    }

    /**
     * The app's page in the system settings.
     */
    public static void gotoAppPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    /**
     * The system's Wi-Fi settings.
     */
    public static void openWifiSettings(Context context) {
        start(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * The app's notification settings.
     */
    public static void jumpNotifications(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
