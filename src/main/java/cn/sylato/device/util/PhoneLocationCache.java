/*
 * Keeps the most recent usable phone location in private SharedPreferences and merges it with the
 * system's last known locations. A location is usable only with non-NaN, in-range coordinates
 * other than exactly (0, 0), and a timestamp that is neither in the future nor over 24 hours old.
 * read picks the newest usable candidate and writes it back through save.
 */
package cn.sylato.device.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

public final class PhoneLocationCache {
    private static final String PREFS = "addev_phone_location";
    /**
     * 24 hours in milliseconds, which is 86,400,000.
     */
    private static final long MAX_AGE_MS = 24L * 60L * 60L * 1000L;

    private PhoneLocationCache() {}

    public static boolean isUsable(Location location) {
        return location != null && isValid(location.getLatitude(), location.getLongitude())
                && isFresh(location.getTime(), System.currentTimeMillis());
    }

    public static boolean isValid(double latitude, double longitude) {
        return !Double.isNaN(latitude) && !Double.isNaN(longitude)
                && latitude >= -90.0 && latitude <= 90.0
                && longitude >= -180.0 && longitude <= 180.0
                && (latitude != 0.0 || longitude != 0.0);
    }

    /**
     * Rejects zero and future timestamps; a fix taken 25 hours ago fails.
     */
    public static boolean isFresh(long timeMs, long nowMs) {
        return timeMs > 0L && timeMs <= nowMs && nowMs - timeMs <= MAX_AGE_MS;
    }

    public static void save(Context context, Location location) {
        if (!isUsable(location)) return;

        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long existingTime = prefs.getLong("time", 0L);
        // Keeps a newer stored fix unless its time lies in the future, so a future-dated entry can
        // be overwritten.
        if (existingTime > location.getTime() && existingTime <= System.currentTimeMillis()) return;

        // The doubles are stored as raw long bits because SharedPreferences has no double type;
        // read converts them back.
        prefs.edit()
                .putLong("latitude", Double.doubleToLongBits(location.getLatitude()))
                .putLong("longitude", Double.doubleToLongBits(location.getLongitude()))
                .putLong("time", location.getTime())
                .apply();
    }

    public static Location read(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Location best = new Location("app-cache");
        best.setLatitude(Double.longBitsToDouble(prefs.getLong("latitude", 0L)));
        best.setLongitude(Double.longBitsToDouble(prefs.getLong("longitude", 0L)));
        best.setTime(prefs.getLong("time", 0L));
        // With nothing stored, every value reads as zero, giving (0, 0) at time 0, which is
        // unusable.
        if (!isUsable(best)) best = null;

        LocationManager manager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : manager.getAllProviders()) {
                try {
                    // A provider that needs a missing permission or is unknown throws and is
                    // skipped.
                    Location last = manager.getLastKnownLocation(provider);
                    if (isUsable(last) && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                } catch (SecurityException | IllegalArgumentException ignored) {
                }
            }
        }

        // Writing the winner back lets a newer provider fix serve later reads; save ignores it
        // when it is not newer than the stored one.
        if (best != null) save(context, best);
        return best;
    }
}
