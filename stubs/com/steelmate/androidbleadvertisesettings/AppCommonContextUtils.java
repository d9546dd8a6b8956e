// Stand-in for AppCommonContextUtils of steelmate's BLE advertising helper library (no artifact).
// Written from the app's calls: gives the running Application.
package com.steelmate.androidbleadvertisesettings;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public final class AppCommonContextUtils {
    private AppCommonContextUtils() {
    }

    public static Application getApp() {
        return Utils.getApp();
    }
}
