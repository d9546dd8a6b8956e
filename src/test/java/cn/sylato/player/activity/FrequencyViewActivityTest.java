package cn.sylato.player.activity;

import static cn.sylato.player.activity.LiveViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.sylato.p4p.UBICAPIs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;


import cn.sylato.host.StandInCamera;
import cn.sylato.host.StandInP4P;
import cn.sylato.player.R;
import cn.sylato.player.fragment.LiveCalibrationFragment;
import cn.sylato.util.SharedPreferencesMaganger;

/**
 * The PTZ calibration screen, opened by its route as the live view's calibration tip opens it, on
 * a linked two-lens camera connected to the stand-in camera: it starts the link calibration on the
 * camera, offers the confirmation when the camera has aimed, and finishes it when the user
 * confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class FrequencyViewActivityTest {
    private static final String UID = "SICAM000000000002ABC";

    @After
    public void tearDown() {
        StandInP4P.reset();
        DeviceManagerment.DeviceList.clear();
    }

    @Test
    public void calibratesTheLinkedCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInP4P.reset();
        // The uid and password given here must match the Device below, or the client cannot
        // connect.
        StandInCamera camera = StandInP4P.addCamera(new StandInCamera(UID, "view1234"));
        UBICAPIs.p4p_client_set_callback(new UBICAPIs());
        Device device = new Device(app, UID, "view1234");
        DeviceManagerment.DeviceList.add(device);
        // The fragment needs a connected device, so the connection is made and awaited before the
        // screen opens.
        device.startClient(false, false);
        waitFor(device::isConnectSuccess);
        // a linked two-lens PTZ camera (the type comes with the account's device list)
        device.deviceInfo.vrexttype = 4;

        ARouter.getInstance().build("/player/live/activity/frequency_view")
                .withString("device_uid", UID).withInt("frequency_view_mode", 1).navigation(app);
        // Robolectric does not launch routed activities; the intent ARouter asked for is taken
        // from the shadow application and built below.
        Intent intent = shadowOf(app).getNextStartedActivity();
        FrequencyViewActivity activity = Robolectric.buildActivity(FrequencyViewActivity.class, intent).setup().get();
        // Looked up right after setup, so the activity must already have added the fragment under
        // this tag.
        LiveCalibrationFragment fragment = (LiveCalibrationFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("LiveCalibrationFragment");
        View confirm = fragment.requireView().findViewById(R.id.tv_link_calibration);

        // State 2 is when the camera has aimed and the confirm button becomes enabled; both must
        // hold before the click counts as the user confirming.
        waitFor(() -> camera.calibrationState == 2 && confirm.isEnabled());
        confirm.performClick();
        // Back at 0 means the camera finished the calibration after the confirm.
        waitFor(() -> camera.calibrationState == 0);
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.jiaozhunImgTop).getVisibility());
    }

    @Test
    public void closesForACameraTheAppDoesNotKnow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/player/live/activity/frequency_view")
                .withString("device_uid", "SICAM000000000099ABC").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        FrequencyViewActivity activity = Robolectric.buildActivity(FrequencyViewActivity.class, intent).setup().get();
        // The uid is not in DeviceList, so the activity closes itself during setup.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recalibratingFromTheEditScreenShowsBothPictures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInP4P.reset();
        StandInCamera camera = StandInP4P.addCamera(new StandInCamera(UID, "view1234"));
        UBICAPIs.p4p_client_set_callback(new UBICAPIs());
        Device device = new Device(app, UID, "view1234");
        DeviceManagerment.DeviceList.add(device);
        device.startClient(false, false);
        waitFor(device::isConnectSuccess);
        device.deviceInfo.vrexttype = 4;
        device.deviceInfo.ptz = 1;
        device.deviceInfo.ptztype = 4;
        // calibrated before, so the edit screen opens on its presets with the second picture folded
        SharedPreferencesMaganger.recordPtzCalibration(app, UID, false);

        ARouter.getInstance().build("/player/live/activity/frequency_view")
                .withString("device_uid", UID).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        FrequencyViewActivity activity = Robolectric.buildActivity(FrequencyViewActivity.class, intent).setup().get();
        LiveCalibrationFragment fragment = (LiveCalibrationFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("LiveCalibrationFragment");
        View monitor2 = fragment.requireView().findViewById(R.id.monitor2);
        // Advances the main looper clock by 500 ms so delayed posts in the fragment run before the
        // folded picture is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, monitor2.getVisibility());

        View calibrate = activity.findViewById(R.id.calibration);
        waitFor(calibrate::isShown);
        calibrate.performClick();
        // Any non-zero state shows the calibration started again on the camera, which should
        // unfold the second picture.
        waitFor(() -> camera.calibrationState != 0);
        assertEquals(View.VISIBLE, monitor2.getVisibility());
    }
}
