/*
 * Reads and writes boolean flags in one private preferences file through a single lazily created
 * instance.
 */
package cn.sylato.mvvm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sylato.UbiaApplication;

/**
 * The app's small switches (log, pop-up and send flags), kept in the "spUtils" preferences file.
 */
public final class SPUtils {
    private static SPUtils sInstance;
    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = UbiaApplication.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * The instance is created on first use and reused afterwards.
     */
    public static SPUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SPUtils("spUtils");
        }
        return sInstance;
    }

    public void put(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // caller does not wait on the write.
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }
}
