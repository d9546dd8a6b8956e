/*
 * Keeps at most one pending timeout, keyed by uid prefix and epoch. start posts a PendingTimeout
 * on the injected scheduler, and finish or cancel removes it. When the timeout fires, it clears
 * itself under the lock and then notifies the listener outside the lock.
 */
package cn.sylato.device.ble.task;

/** One-shot timeout watchdog for connection attempts. */
public final class BleConnectionTimeoutWatchdog {
    public interface Scheduler {
        void postDelayed(Runnable task, long delayMillis);
        void remove(Runnable task);
    }

    public interface Listener {
        void onTimeout(String uid, long epoch);
    }

    private final Scheduler scheduler;
    private final Listener listener;
    private final long timeoutMillis;
    /**
     * The currently scheduled timeout, or null when none is scheduled.
     */
    private PendingTimeout pending;

    public BleConnectionTimeoutWatchdog(Scheduler scheduler, long timeoutMillis, Listener listener) {
        this.scheduler = scheduler;
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }

    /** Starting the same epoch again cannot extend its deadline. */
    public synchronized void start(String uidPrefix, long epoch) {
        // A null or empty prefix is ignored and leaves any existing timeout in place.
        if (uidPrefix == null || uidPrefix.isEmpty()) return;
        if (pending != null && pending.epoch == epoch && pending.uid.equals(uidPrefix)) return;
        // A different uid or epoch replaces the earlier timeout.
        cancel();
        pending = new PendingTimeout(uidPrefix, epoch);
        scheduler.postDelayed(pending, timeoutMillis);
    }

    public synchronized void finish(long epoch) {
        // A finish for an older epoch cannot cancel a newer timeout.
        if (pending != null && pending.epoch == epoch) cancel();
    }

    public synchronized void cancel() {
        if (pending == null) return;
        scheduler.remove(pending);
        pending = null;
    }

    public final class PendingTimeout implements Runnable {
        public final String uid;
        public final long epoch;

        public PendingTimeout(String uid, long epoch) {
            this.uid = uid;
            this.epoch = epoch;
        }

        @Override
        public void run() {
            synchronized (BleConnectionTimeoutWatchdog.this) {
                // The identity check makes a replaced or cancelled task that still runs do
                // nothing.
                if (pending != this) return;
                pending = null;
            }
            listener.onTimeout(uid, epoch);
        }
    }
}
