/*
 * Drives the app's Device against a StandInCamera registered with StandInP4P. setUp resets
 * StandInP4P, adds one camera with UID and PASSWORD, and routes library callbacks and IO-control
 * replies into the replies map. Two tests start the client, poll with waitFor until a connection
 * or a reply shows up, and then check Device's state or the camera object. The third swaps in
 * RecordingUBICAPIs to capture the bytes a command sends, without any connection. Each waitFor
 * round flushes StandInP4P callbacks and then runs the main looper, so that work posted by either
 * reaches Device before the condition is checked again.
 */
package com.cysatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.sylato.bean.RangeInfo;
import cn.sylato.host.ShadowUBICAPIs;
import cn.sylato.host.StandInCamera;
import cn.sylato.host.StandInP4P;

import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.sylato.p4p.UBICAPIs;
import com.sylato.util.IOTypeRespHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * The app's Device class against the host's stand-in camera: connect with the camera's password,
 * change a setting through AdvancedSettings and read the camera's settings back.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceOnStandInCameraTest {
    private static final String UID = "SICAM000000000001ABC";
    private static final String PASSWORD = "view1234";

    /**
     * Keyed by command number, so a later reply with the same command replaces the earlier one.
     */
    private final Map<Integer, byte[]> replies = new ConcurrentHashMap<>();
    private final IOCtrlCallBackInterface onReply = new IOCtrlCallBackInterface() {
        @Override
        public void IOCtrlResultCallback(int sid, int channel, int command, byte[] data, int size) {
            // Only the payload is kept; size is ignored and the array is stored as handed over.
            replies.put(command, data);
        }
    };
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Reset before the camera is added, so that state left by an earlier test cannot answer
        // this one.
        StandInP4P.reset();
        StandInP4P.addCamera(new StandInCamera(UID, PASSWORD));
        // The library reports sessions and replies to the object registered here.
        UBICAPIs.p4p_client_set_callback(new UBICAPIs());
        // Command replies reach onReply, which fills the map the tests poll.
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(onReply);
    }

    @After
    public void tearDown() {
        StandInP4P.reset();
    }

    @Test
    public void changesSceneModeAndReadsItBack() throws Exception {
        Device device = new Device(context, UID, PASSWORD);
        device.startClient(false, false);
        // Connection completes asynchronously; waitFor returns once isConnectSuccess holds, or
        // fails after about five seconds (100 rounds of 50 ms).
        waitFor(device::isConnectSuccess);
        assertTrue(device.getSid() > 0);
        assertEquals("SI-CAM", device.deviceInfo.model);

        // Baseline read straight from the camera object before setEnv, not through Device.
        assertEquals(0, StandInP4P.camera(UID).settings[51]);
        device.advancedSettings.setEnv(1);
        // The settings request goes out after setEnv, so the reply stored under command 961 is
        // expected to carry the new value.
        device.advancedSettings.getAdvancedSettings();
        waitFor(() -> replies.containsKey(961));

        // The raw reply is parsed through IOTypeRespHelper, which fills device.advancedSettings;
        // the two fields asserted below come from that parse.
        IOTypeRespHelper.onGetAdvancedSettings(device, replies.get(961), device.getUid());
        assertEquals(1, device.advancedSettings.envMode);
        assertEquals(2, device.advancedSettings.motionSensitivity);
        device.stopClient();
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Device device = new Device(context, UID, "not-the-password");
        device.startClient(false, false);
        // With a wrong password a session still opens (sid above zero), so the wait is on the
        // session and not on success.
        waitFor(() -> device.getSid() > 0);
        // One more flush of library callbacks and the main looper, so that a late success report
        // would land before the check.
        StandInP4P.awaitCallbacks();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(device.isConnectSuccess());
        // The settings request is still made, to show that the refused connection gets no 961
        // reply.
        device.advancedSettings.getAdvancedSettings();
        StandInP4P.awaitCallbacks();
        assertFalse(replies.containsKey(961));
        device.stopClient();
    }

    @Test
    @Config(shadows = RecordingUBICAPIs.class)
    public void sendsMotionAreasToCamera() {
        Device device = new Device(context, UID, PASSWORD);
        // Two ranges, (10, 20) then (300, 200); no client is started, so only the recorded bytes
        // are checked.
        device.advancedSettings.setMoveDetArea(Arrays.asList(new RangeInfo(10, 20), new RangeInfo(300, 200)));
        byte[] sent = RecordingUBICAPIs.sent.get(8496);
        // The asserted length and offsets follow setMoveDetArea's layout: 10 and 20 sit at bytes 0
        // and 2, and byte 304 is 1.
        assertEquals(324, sent.length);
        assertEquals(10, sent[0]);
        assertEquals(20, sent[2]);
        assertEquals(1, sent[304]);
    }

    /** The P4P library as the host has it, also keeping each command the app sends. */
    @Implements(className = "com.sylato.p4p.UBICAPIs")
    public static class RecordingUBICAPIs extends ShadowUBICAPIs {
        /**
         * Static because the shadowed method is static; keyed by command, so the last payload for
         * a command wins.
         */
        static final Map<Integer, byte[]> sent = new ConcurrentHashMap<>();

        @Implementation
        protected static int p4p_client_send_ioctrl(int sid, int channel, int command, byte[] data, int dataLen) {
            sent.put(command, data);
            // Forwards to ShadowUBICAPIs, so the send behaves as it would without recording.
            return ShadowUBICAPIs.p4p_client_send_ioctrl(sid, channel, command, data, dataLen);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // At most 100 rounds of a 50 ms sleep, then callbacks, then the looper; it stops early
        // once the condition holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            StandInP4P.awaitCallbacks();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test without a message if the condition still does not hold after the last
        // round.
        assertTrue(condition.getAsBoolean());
    }
}
