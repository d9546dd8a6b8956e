// Stand-in for LogUtil of the OPPO/HeyTap push SDK (vendor download only): the app logs through it.
package com.heytap.mcssdk.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(Throwable throwable) {
        Log.e("mcssdk", String.valueOf(throwable), throwable);
    }
}
