/*
 * Picks a country code for device adding in priority order: the API value, then the app value,
 * then the SIM value. Each is trimmed and upper-cased, then kept only when it is exactly two
 * letters.
 */
package cn.sylato.device.util;

import java.util.Locale;

public final class DeviceAddCountryPolicy {
    private DeviceAddCountryPolicy() {}

    private static String normalize(String value) {
        String normalized = value == null ? "" : value.trim().toUpperCase(Locale.US);
        return normalized.matches("[A-Z]{2}") ? normalized : "";
    }

    public static String resolve(String apiCountry, String appCountry, String simCountry) {
        String api = normalize(apiCountry);
        if (!api.isEmpty()) return api;
        String app = normalize(appCountry);
        // Returns an empty string when none of the three inputs normalizes to a code.
        return app.isEmpty() ? normalize(simCountry) : app;
    }
}
