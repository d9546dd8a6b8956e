/*
 * Decides whether cached device info may serve a target device. The uids must match, the target
 * uid must be longer than 6 characters, the epochs must be equal and positive, and the cache age
 * must be between 0 and 15 seconds.
 */
package cn.sylato.device.ble.task;

/** Rules for reusing recently read device info. */
public final class BleDeviceInfoReusePolicy {
    public static final long MAX_AGE_MS = 15_000L;

    private BleDeviceInfoReusePolicy() {
    }

    public static boolean canReuse(String cachedUid, String targetUid, long cachedEpoch, long epoch,
            long cachedAtMillis, long nowMillis) {
        long ageMillis = nowMillis - cachedAtMillis;
        // For example, cached at 10000 and now 25000 gives age 15000, which is accepted; at 25001
        // it is rejected. A negative age is also rejected.
        return matchesUid(cachedUid, targetUid) && targetUid.length() > 6 && epoch > 0
                && cachedEpoch == epoch && ageMillis >= 0 && ageMillis <= MAX_AGE_MS;
    }

    public static boolean matchesUid(String cachedUid, String targetUid) {
        if (cachedUid == null || targetUid == null || cachedUid.length() < 6 || targetUid.length() < 6) {
            return false;
        }
        // "ABCDEF" matches "ABCDEF1234"; "ABCDEFG" does not match "ABCDEFGH", because only an
        // exact 6-character cached uid acts as a prefix.
        return cachedUid.equals(targetUid)
                || cachedUid.length() == 6 && targetUid.startsWith(cachedUid);
    }
}
