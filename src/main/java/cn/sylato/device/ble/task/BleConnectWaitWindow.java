package cn.sylato.device.ble.task;

/** One deadline shared by repeated connect attempts, with a fixed retry interval. */
public final class BleConnectWaitWindow {
    public static final long ADD_PRECHECK_TIMEOUT_MS = 8000L;

    private final long deadline;
    private final long retryInterval;

    public BleConnectWaitWindow(long startedAtMillis, long windowMillis, long retryIntervalMillis) {
        // Non-positive window or interval values are raised to 1 ms.
        this.deadline = startedAtMillis + Math.max(1L, windowMillis);
        this.retryInterval = Math.max(1L, retryIntervalMillis);
    }

    public long remaining(long nowMillis) {
        return Math.max(0L, deadline - nowMillis);
    }

    /** Returns milliseconds to retry, or -1 when this window is exhausted. */
    public long retryDelay(long nowMillis) {
        long leftover = remaining(nowMillis);
        // A retry is offered only when more than one full interval remains, so the last attempt
        // never overruns the deadline.
        return leftover > retryInterval ? retryInterval : -1L;
    }
}
