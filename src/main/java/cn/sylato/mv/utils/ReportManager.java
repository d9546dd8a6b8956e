package cn.sylato.mv.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps add-device failure reports from repeating: the same device and error code is reported at
 * most once per REPORT_INTERVAL_MS. The splash screen clears the record at each start.
 */
public class ReportManager {
    /**
     * A repeat of the same device and code within this time is not reported again.
     */
    public static final long REPORT_INTERVAL_MS = 60 * 1000;

    private static final ReportManager instance = new ReportManager();

    /**
     * "uid_code" to the time of its last report.
     */
    private final Map<String, Long> reportTimes = new HashMap<>();

    public static ReportManager get() {
        return instance;
    }

    /**
     * Whether this device and code may be reported now; a yes counts as the report being made.
     */
    public synchronized boolean isCanReport(String uid, int code, long nowMs) {
        String key = uid + "_" + code;
        Long last = reportTimes.get(key);
        if (last != null && nowMs - last < REPORT_INTERVAL_MS) {
            return false;
        }
        reportTimes.put(key, nowMs);
        return true;
    }

    public synchronized void clearMap() {
        reportTimes.clear();
    }
}
