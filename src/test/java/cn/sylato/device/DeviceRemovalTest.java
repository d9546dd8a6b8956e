/*
 * Binds a camera to a freshly signed-in account, then registers a matching Device in
 * DeviceManagerment.DeviceList so the settings screen can find it by UID. The settings screen is
 * started from the intent its ARouter route records, the remove row is tapped, and the test polls
 * the newest dialog until its OK button is enabled before tapping it. It then polls until the
 * cloud's view password and DeviceManagerment's lookup are both gone. tearDown resets StandInP4P
 * and empties the shared device list so no later test starts with this camera listed.
 */
package cn.sylato.device;

import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sylato.host.StandInP4P;
import cn.sylato.stub.cloud.CloudStandIn;

/**
 * Removing a camera from its settings screen (opened by its route, as the gear opens it): after the
 * confirmation the cloud no longer knows the camera and the app's device list no longer holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRemovalTest {
    private static final String UID = "SICAM000000000010DEL";

    @After
    public void tearDown() {
        StandInP4P.reset();
        DeviceManagerment.DeviceList.clear();
    }

    @Test
    public void removesTheCameraFromTheAccount() throws Exception {
        // System.nanoTime() gives each run its own account address.
        signIn("remove" + System.nanoTime() + "@example.com");
        bindCamera("Shed", UID);
        CloudStandIn cloud = CloudStandIn.startShared();
        // The binding must have left the cloud a view password for this UID, which the Device
        // below takes as its credential.
        assertNotNull(cloud.viewPassword(UID));
        Application app = RuntimeEnvironment.getApplication();
        Device device = new Device(app, UID, cloud.viewPassword(UID));
        // The Device is built here, not taken from the account's listing, so its owner flag is set
        // directly to 1.
        device.deviceInfo.owner = 1;
        DeviceManagerment.DeviceList.add(device);

        ARouter.getInstance().build("/settings/main").withString("device_uid", UID).navigation(app);
        // getNextStartedActivity returns the intent the route navigation just recorded; building
        // the activity from it hands the screen its device_uid extra.
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        settings.findViewById(cn.sylato.settings.R.id.setting_remove_ll).performClick();
        // the confirmation's Remove button counts down three seconds before it takes a tap
        View remove = waitFor(() -> {
            Dialog confirm = ShadowDialog.getLatestDialog();
            View ok = confirm == null ? null : confirm.findViewById(cn.sylato.settings.R.id.ok_btn);
            // Returning null while the button is missing or still disabled keeps waitFor polling.
            return ok != null && ok.isEnabled() ? ok : null;
        });
        remove.performClick();

        // waitFor keeps polling while the lambda returns null, so the ternary turns false into
        // null and the wait ends only once both removals are done.
        waitFor(() -> cloud.viewPassword(UID) == null && DeviceManagerment.getDevice(UID) == null ? true : null);
        assertNull("the cloud forgot the camera", cloud.viewPassword(UID));
        assertFalse("the device list no longer holds it", DeviceManagerment.DeviceList.contains(device));
    }
}
