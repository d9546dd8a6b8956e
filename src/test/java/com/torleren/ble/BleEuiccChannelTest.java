/*
 * Runs BleEuiccChannel.openChannel on a separate daemon thread, with no command callback
 * registered, and expects the open-channel failure code within ten seconds.
 */
package com.torleren.ble;

import static org.junit.Assert.assertEquals;

import com.torleren.lpa.model.RTResultCode;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BleEuiccChannelTest {
    /** With no command callback registered, an open fails at once instead of waiting forever for a reply. */
    @Test
    public void openWithoutCommandCallbackFails() throws Exception {
        BleEuiccChannel channel = new BleEuiccChannel(RuntimeEnvironment.getApplication());
        // Wrapping the open in a FutureTask bounds the wait with get(10, SECONDS), so a hang
        // surfaces as a TimeoutException instead of a stuck run.
        FutureTask<Integer> open = new FutureTask<>(channel::openChannel);
        Thread thread = new Thread(open);
        // Daemon, so a thread still blocked after the timeout does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        assertEquals(RTResultCode.RT_ERR_APDU_OPEN_CHANNEL_FAIL.getCode(), (int) open.get(10, TimeUnit.SECONDS));
    }
}
