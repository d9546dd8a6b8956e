/*
 * Runs GATT-style operations strictly one at a time, gives each a timeout, and holds back a WRITE
 * until a cooldown after the last successful WRITE or MTU has passed. Callers call reset with a
 * nonzero generation, enqueue operations tagged with that generation, and report each result
 * through completeCurrent. pumpQueue starts the head operation; complete clears it, runs its
 * callback and pumps the next one. Every entry point and posted task checks the shared generation,
 * so work from before a reset or after a failure, which sets generation to 0, is dropped. All
 * delays and clock reads go through the injected TimedExecutor.
 */
package cn.sylato.device.ble;

import java.util.ArrayDeque;

public final class GattOperationQueue {
    /**
     * Returns true once the operation has been launched; false or a thrown exception counts as a
     * failure to start.
     */
    public interface Starter { boolean start(); }

    public enum OperationType { MTU, DESCRIPTOR_WRITE, WRITE, READ }

    public interface TimedExecutor {
        void cancel(Runnable action);
        void postDelayed(Runnable action, long delay);
        long now();
    }

    public static final class Operation {
        public final OperationType type;
        public final Starter starter;
        /**
         * When true, a failure that is not a timeout still runs onSuccess and lets the queue
         * continue. onFailure is called without a null check, so it must be set whenever the
         * operation can fail; onSuccess may be null.
         */
        public final boolean keepsQueue;
        public final Runnable onSuccess;
        public final Runnable onFailure;

        public Operation(OperationType type, Starter starter, boolean keepsQueue, Runnable onSuccess, Runnable onFailure) {
            this.type = type;
            this.starter = starter;
            this.keepsQueue = keepsQueue;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }
    }

    public final TimedExecutor host;
    public final long timeoutMillis;
    public final long writeCooldownMillis;
    public final ArrayDeque<Operation> pending = new ArrayDeque<>();
    /**
     * 0 means no live queue: enqueue refuses generation 0, and a failed operation resets this to
     * 0.
     */
    public long generation;
    public Operation current;
    public Runnable timeoutTask;
    public Runnable throttleTask;
    /**
     * Earliest host.now() at which a WRITE at the head may start.
     */
    public long writeGateTime;

    public GattOperationQueue(TimedExecutor host, long timeoutMillis, long writeCooldownMillis) {
        this.host = host;
        this.timeoutMillis = timeoutMillis;
        this.writeCooldownMillis = writeCooldownMillis;
    }

    /**
     * Pending operations are dropped without running any of their callbacks.
     */
    public synchronized void reset(long nextGeneration) {
        generation = nextGeneration;
        pending.clear();
        current = null;
        if (timeoutTask != null) host.cancel(timeoutTask);
        timeoutTask = null;
        if (throttleTask != null) host.cancel(throttleTask);
        throttleTask = null;
        writeGateTime = 0;
    }

    /**
     * All or nothing: with 60 pending, adding 5 would exceed the cap of 64, so it returns false
     * and adds none. The pump is posted rather than called directly.
     */
    public synchronized boolean enqueue(long queueGeneration, Operation... operations) {
        if (queueGeneration == 0 || generation != queueGeneration
                || pending.size() + operations.length > 64) return false;
        for (Operation operation : operations) pending.addLast(operation);
        host.postDelayed(() -> pumpQueue(queueGeneration), 0);
        return true;
    }

    /**
     * The result is ignored unless it matches the running operation's type. complete then runs on
     * the host and re-checks that the operation is still current.
     */
    public void completeCurrent(long queueGeneration, OperationType type, boolean success) {
        final Operation operation;
        synchronized (this) {
            if (generation != queueGeneration || current == null || current.type != type) return;
            operation = current;
        }
        host.postDelayed(() -> complete(queueGeneration, operation, success, false), 0);
    }

    public final void complete(long queueGeneration, Operation operation, boolean success, boolean timeout) {
        // A timeout always ends the queue; other failures only when the operation does not tolerate them.
        boolean fail = !success && (timeout || !operation.keepsQueue);
        synchronized (this) {
            if (generation != queueGeneration || current != operation) return;
            if (timeoutTask != null) host.cancel(timeoutTask);
            timeoutTask = null;
            current = null;
            // Only successful WRITE and MTU operations set the gate. For example, a cooldown of 20
            // at now 1000 gives a gate of 1020.
            if (success && (operation.type == OperationType.WRITE || operation.type == OperationType.MTU)) {
                writeGateTime = host.now() + writeCooldownMillis;
            }
            // After this, any enqueue, completion or pump carrying the old generation is ignored
            // until the next reset.
            if (fail) { pending.clear(); generation = 0; }
        }
        if (fail) operation.onFailure.run();
        else {
            if (operation.onSuccess != null) operation.onSuccess.run();
            pumpQueue(queueGeneration);
        }
    }

    public final void pumpQueue(long queueGeneration) {
        Operation operation;
        synchronized (this) {
            if (generation != queueGeneration || current != null || pending.isEmpty()) return;
            // Only a head WRITE waits on the gate. With gate 1020 and now 1005, wait is 15, so one
            // retry task is posted for 15 ms and the head stays queued.
            if (pending.peekFirst().type == OperationType.WRITE) {
                long wait = writeGateTime - host.now();
                if (wait > 0) {
                    if (throttleTask == null) {
                        throttleTask = () -> {
                            synchronized (this) {
                                if (generation != queueGeneration) return;
                                throttleTask = null;
                            }
                            pumpQueue(queueGeneration);
                        };
                        host.postDelayed(throttleTask, wait);
                    }
                    return;
                }
            }
            // Starting an operation makes any pending throttle retry unnecessary.
            if (throttleTask != null) host.cancel(throttleTask);
            throttleTask = null;
            operation = pending.removeFirst();
            current = operation;
            // A timeout completes with timeout=true, which fails the whole queue even when
            // keepsQueue is set.
            timeoutTask = () -> complete(queueGeneration, operation, false, true);
            host.postDelayed(timeoutTask, timeoutMillis);
        }
        boolean started = false;
        // A starter exception is treated like returning false, so keepsQueue still decides whether
        // the queue continues.
        try { started = operation.starter.start(); } catch (Exception ignored) { }
        if (!started) complete(queueGeneration, operation, false, false);
    }
}
