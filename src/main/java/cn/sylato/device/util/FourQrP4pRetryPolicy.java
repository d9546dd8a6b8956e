/*
 * Tracks, across calls for one connection attempt, which password retries have already been
 * offered after a failure, and which BLE fallback then applies; its three flags persist until
 * reset is called.
 */
package cn.sylato.device.util;

public final class FourQrP4pRetryPolicy {
    public enum Action {
        TRY_DEFAULT_A,
        TRY_SAVED_PASSWORD,
        CHECK_BLE
    }

    public enum BleFallback {
        NONE,
        STANDARD,
        RESET_AND_BIND
    }

    private boolean triedDefaultA;
    private boolean triedSavedPassword;
    private boolean notResetRecorded;

    public Action afterFailure(
            boolean p2pLocked,
            boolean passwordBeenUsed,
            boolean defaultTriedByIot
    ) {
        // Default A is offered at most once, and only if p2pLocked is true, the IoT layer has not
        // tried it and the saved password has not been tried yet. For example, locked, password
        // used and not tried by IoT gives TRY_DEFAULT_A, then TRY_SAVED_PASSWORD, then CHECK_BLE.
        if (!defaultTriedByIot && !triedSavedPassword && p2pLocked && !triedDefaultA) {
            triedDefaultA = true;
            return Action.TRY_DEFAULT_A;
        }
        if (passwordBeenUsed && !triedSavedPassword) {
            triedSavedPassword = true;
            return Action.TRY_SAVED_PASSWORD;
        }
        return Action.CHECK_BLE;
    }

    public BleFallback bleFallback(
            boolean localBindEligible,
            boolean bleConnected,
            boolean passwordReady
    ) {
        // Before recordNotReset this gives STANDARD; afterwards it gives RESET_AND_BIND only when
        // passwordReady, and NONE otherwise.
        if (!localBindEligible || bleConnected) return BleFallback.NONE;
        if (!notResetRecorded) return BleFallback.STANDARD;
        return passwordReady ? BleFallback.RESET_AND_BIND : BleFallback.NONE;
    }

    public boolean hasNotResetError() { return notResetRecorded; }

    public void recordNotReset() { notResetRecorded = true; }

    public void reset() {
        triedDefaultA = false;
        triedSavedPassword = false;
        notResetRecorded = false;
    }
}
