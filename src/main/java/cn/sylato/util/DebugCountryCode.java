package cn.sylato.util;

import android.text.TextUtils;

/**
 * A country code chosen on the debug screen that stands in for the phone's own while the app runs
 * (kept in memory only, so it ends with the process).
 */
public class DebugCountryCode {
    private static volatile String countryCode;

    /** Saves code when enabled, clears the override otherwise. */
    public static void save(boolean enabled, String code) {
        countryCode = enabled && !TextUtils.isEmpty(code) ? code : null;
    }

    /** The override, or null when none is set. */
    public static String get() {
        return countryCode;
    }

    public static void clear() {
        countryCode = null;
    }

    /** The override when set, else the given country. */
    public static String resolve(String country) {
        String code = countryCode;
        return code != null ? code : country;
    }
}
