/*
 * Timed state machine that sets a device's country over a connection owned by SwitchHost and
 * decides whether the switch succeeded or failed. The path is: connect, wait for no-sleep, send
 * the set command (type 1), then send the query command (type 2) four seconds later. After a
 * confirmed query it polls device info from 30 s until a status of 1 arrives, and the whole run
 * fails at 90 s. Every delay goes through host.post, and each posted task captures either
 * generation or sequence: cancel and finish bump generation to drop a whole run, while each new
 * step bumps sequence to drop the step it replaces.
 */
package cn.sylato.device.ui.sim;

public final class CountrySwitchController {

    public enum SwitchStage {
        IDLE,
        CONNECTING,
        NO_SLEEP,
        SETTING,
        QUERYING,
        NETWORK,
        FINISHED
    }

    public interface SwitchHost {
        long elapsedMs();
        void post(Runnable runnable, long delayMs);
        boolean isConnected();
        boolean isNoSleepReady();
        boolean isDeviceInfoReady();
        boolean sendCountryCommand(int operationType);
        void reconnect();
        void closeSession();
        void onSwitchFinished(boolean success);
        void reportProgress(int progress);
        void log(String log);
    }

    /**
     * The hard limit per run, measured from startTimeMs with host.elapsedMs; it is also the
     * denominator of the progress percentage.
     */
    private static final long TOTAL_TIMEOUT_MS = 90_000L;
    /**
     * The earliest time after start at which device info is polled and statuses are accepted.
     */
    private static final long DEVICE_INFO_DELAY_MS = 30_000L;
    /**
     * The start of the window reported by inFallbackWindow.
     */
    private static final long FALLBACK_DELAY_MS = 70_000L;
    private static final long PROGRESS_INTERVAL_MS = 500L;
    public final SwitchHost host;
    public SwitchStage stage = SwitchStage.IDLE;
    /**
     * Bumped by cancel and finish; tasks posted through postIfCurrent run only if it is unchanged.
     */
    public int generation;
    /**
     * Bumped at each step change; tasks from scheduleStep also need it unchanged, so only the most
     * recently scheduled step survives.
     */
    public int sequence;
    public long startTimeMs;
    /**
     * Counts the set commands sent; retry gives up once this reaches 3.
     */
    public int attempts;
    public int noSleepRejects;
    /**
     * Long.MIN_VALUE means no reconnect has been requested yet; reconnects are spaced at least 10
     * s apart.
     */
    public long lastConnectAttemptMs;
    /**
     * True only between a poll that found device info ready and the next status or poll, so each
     * poll admits at most one status.
     */
    public boolean infoReady;
    public CountrySwitchController(SwitchHost host) {
        this.host = host;
    }

    public void start() {
        // Cancelling first drops any pending tasks from an earlier run and closes its session.
        cancel();
        startTimeMs = host.elapsedMs();
        attempts = 0;
        lastConnectAttemptMs = Long.MIN_VALUE;
        stage = SwitchStage.CONNECTING;
        host.log("switchStart generation=" + generation + ",timeoutMs=" + TOTAL_TIMEOUT_MS
                + ",deviceInfoDelayMs=" + DEVICE_INFO_DELAY_MS
                + ",fallbackDelayMs=" + FALLBACK_DELAY_MS);
        host.reportProgress(0);
        // The timeout task is guarded only by generation, not by sequence, so step changes never
        // discard it.
        postIfCurrent(() -> finish(false), TOTAL_TIMEOUT_MS);
        postIfCurrent(this::updateProgress, PROGRESS_INTERVAL_MS);
        connect();
    }

    public void cancel() {
        if (isActive()) {
            host.log("switchCancel stage=" + stage
                    + ",elapsedMs=" + (host.elapsedMs() - startTimeMs));
        }
        generation++;
        sequence++;
        stage = SwitchStage.IDLE;
        infoReady = false;
        host.closeSession();
    }

    public void onCountryResult(int result) {
        // Results that arrive outside an active run or while disconnected are only logged.
        if (!isActive() || !host.isConnected()) {
            host.log("ignore countryResult status=" + result + ",stage=" + stage + ",connected=" + host.isConnected());
            return;
        }
        host.log("countryResult status=" + result + ",stage=" + stage
                + ",attempts=" + attempts + ",elapsedMs=" + (host.elapsedMs() - startTimeMs));
        if (host.elapsedMs() - startTimeMs >= TOTAL_TIMEOUT_MS) {
            finish(false);
            return;
        }
        // In any stage other than SETTING and QUERYING, a result is only logged.
        if (stage == SwitchStage.SETTING) {
            // 0x00 或 0x14 时等待 setCountry 已排定的查询
            if (result != 0x14 && result != 0x00) {
                retry();
            }
        } else if (stage == SwitchStage.QUERYING) {
            // Bumping sequence drops the 4 s retry that queryCountry scheduled, because a reply
            // has now arrived.
            sequence++;
            if (result == 0x00) {
                stage = SwitchStage.NETWORK;
                host.log("国家码确认成功，停止重发设置；主动网络状态查询起点ms=" + DEVICE_INFO_DELAY_MS + ",V2兜底起点ms=" + FALLBACK_DELAY_MS);
                // Delay example: a confirmation at 12000 ms gives 30000 - 12000 = 18000 ms; a
                // confirmation after 29500 ms uses the 500 ms floor.
                scheduleStep(this::pollDeviceInfo,
                        Math.max(500L, DEVICE_INFO_DELAY_MS - (host.elapsedMs() - startTimeMs)));
            } else if (result == 0x14) {
                // A result of 0x14 re-enters SETTING and queries again after 4 s without sending
                // another set command, so attempts does not grow.
                stage = SwitchStage.SETTING;
                scheduleStep(this::queryCountry, 4_000L);
            } else {
                retry();
            }
        }
    }

    public void onDeviceStatus(int status) {
        if (!inDeviceInfoWindow()) {
            return;
        }
        host.log("deviceStatus state=" + status + ",elapsedMs="
                + (host.elapsedMs() - startTimeMs) + ",OK=success,other=continue_polling_until_timeout");
        // Uses up the admission granted by the last poll; any status other than 1 waits for the
        // poll already scheduled 5 s later.
        infoReady = false;
        if (status == 1) {
            host.log("主动查询入网成功，确认切换成功");
            finish(true);
        }
    }

    /**
     * Statuses count only in NETWORK, after a poll found device info ready, and between 30 s and
     * 90 s.
     */
    public boolean inDeviceInfoWindow() {
        return stage == SwitchStage.NETWORK
                && infoReady
                && host.elapsedMs() - startTimeMs >= DEVICE_INFO_DELAY_MS
                && host.elapsedMs() - startTimeMs < TOTAL_TIMEOUT_MS;
    }

    public boolean inFallbackWindow() {
        return stage == SwitchStage.NETWORK
                && host.elapsedMs() - startTimeMs >= FALLBACK_DELAY_MS
                && host.elapsedMs() - startTimeMs < TOTAL_TIMEOUT_MS;
    }

    public boolean isActive() {
        return stage != SwitchStage.IDLE && stage != SwitchStage.FINISHED;
    }

    // 只在步骤序号未变时执行
    public void scheduleStep(Runnable runnable, long delayMs) {
        // The captured sequence is compared when the task runs, in addition to the generation
        // check in postIfCurrent.
        int expected = sequence;
        postIfCurrent(() -> {
            if (expected == sequence) {
                runnable.run();
            }
        }, delayMs);
    }

    // 只在本轮切换仍在进行时执行，超时则结束
    public void postIfCurrent(Runnable runnable, long delayMs) {
        int expected = generation;
        host.post(() -> {
            if (expected != generation || !isActive()) {
                return;
            }
            // A task that reaches the deadline ends the run as failed instead of running, so
            // progress ticks also enforce the timeout.
            if (host.elapsedMs() - startTimeMs >= TOTAL_TIMEOUT_MS) {
                finish(false);
            } else {
                runnable.run();
            }
        }, delayMs);
    }

    public void connect() {
        stage = SwitchStage.CONNECTING;
        sequence++;
        if (host.isConnected()) {
            stage = SwitchStage.NO_SLEEP;
            noSleepRejects = 0;
            waitNoSleep();
        } else {
            // A reconnect is requested at most once per 10 s, while connect itself rechecks every
            // second.
            if (lastConnectAttemptMs == Long.MIN_VALUE
                    || host.elapsedMs() - lastConnectAttemptMs >= 10_000L) {
                lastConnectAttemptMs = host.elapsedMs();
                host.reconnect();
            }
            scheduleStep(this::connect, 1_000L);
        }
    }

    public void waitNoSleep() {
        if (!host.isConnected()) {
            connect();
        } else if (host.isNoSleepReady()) {
            scheduleStep(this::setCountry, 500L);
        } else if (++noSleepRejects < 3) {
            scheduleStep(this::waitNoSleep, 500L);
        } else {
            host.log("noSleep write rejected three times -> failure");
            finish(false);
        }
    }

    public void setCountry() {
        if (!host.isConnected()) {
            connect();
            return;
        }
        stage = SwitchStage.SETTING;
        sequence++;
        attempts++;
        // A send that fails still counts as an attempt and goes straight to retry.
        if (host.sendCountryCommand(1)) {
            scheduleStep(this::queryCountry, 4_000L);
        } else {
            retry();
        }
    }

    public void queryCountry() {
        if (!host.isConnected()) {
            retry();
            return;
        }
        stage = SwitchStage.QUERYING;
        sequence++;
        if (host.sendCountryCommand(2)) {
            // If no reply bumps sequence within 4 s, this retry runs and reconnects.
            scheduleStep(this::retry, 4_000L);
        } else {
            retry();
        }
    }

    public void retry() {
        host.log("retry stage=" + stage + ",attempts=" + attempts
                + ",elapsedMs=" + (host.elapsedMs() - startTimeMs));
        sequence++;
        // Because attempts grows only in setCountry, three set commands without a confirmed query
        // end the run.
        if (attempts >= 3) {
            host.log("国家码设置累计三次未成功，结束本轮切换");
            finish(false);
            return;
        }
        stage = SwitchStage.CONNECTING;
        scheduleStep(this::connect, 500L);
    }

    public void pollDeviceInfo() {
        // Reschedules itself until 30 s have passed since start; for example, a call at 18000 ms
        // waits 12000 ms more.
        long remaining = DEVICE_INFO_DELAY_MS - (host.elapsedMs() - startTimeMs);
        if (remaining > 0L) {
            scheduleStep(this::pollDeviceInfo, remaining);
            return;
        }
        infoReady = false;
        if (!host.isConnected()) {
            // While disconnected, the poll retries every second and reconnects at most once per 10
            // s.
            if (lastConnectAttemptMs == Long.MIN_VALUE
                    || host.elapsedMs() - lastConnectAttemptMs >= 10_000L) {
                lastConnectAttemptMs = host.elapsedMs();
                host.reconnect();
            }
            scheduleStep(this::pollDeviceInfo, 1_000L);
            return;
        }
        // infoReady stays true only if the host reports device info ready, which opens the window
        // for onDeviceStatus.
        infoReady = true;
        if (!host.isDeviceInfoReady()) {
            infoReady = false;
        }
        if (stage == SwitchStage.NETWORK) {
            scheduleStep(this::pollDeviceInfo, 5_000L);
        }
    }

    public void updateProgress() {
        // Example: 45000 ms elapsed gives 45000 * 100 / 90000 = 50; the cap at 99 means 100 is
        // reported only by a successful finish.
        host.reportProgress((int) Math.min(99L,
                (host.elapsedMs() - startTimeMs) * 100L / TOTAL_TIMEOUT_MS));
        postIfCurrent(this::updateProgress, PROGRESS_INTERVAL_MS);
    }

    public void finish(boolean success) {
        // Makes finish idempotent, so a timeout after success, or a second failure, does nothing.
        if (!isActive()) {
            return;
        }
        host.log("switchFinish success=" + success + ",stage=" + stage
                + ",attempts=" + attempts
                + ",elapsedMs=" + (host.elapsedMs() - startTimeMs)
                + ",timedOut=" + (host.elapsedMs() - startTimeMs >= TOTAL_TIMEOUT_MS));
        stage = SwitchStage.FINISHED;
        infoReady = false;
        // Bumping generation drops every pending task of this run, including the progress ticker
        // and the timeout.
        generation++;
        host.closeSession();
        if (success) {
            host.reportProgress(100);
        }
        host.onSwitchFinished(success);
    }
}
