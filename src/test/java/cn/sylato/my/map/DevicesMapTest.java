/*
 * Checks that a camera bound with kind "gps", once the cloud has a reported position for it, shows
 * by its name on the map screen that the Mine tab's "Dev location" row opens. The test signs in,
 * binds the camera and reports its position, then builds MainActivity from the sign-in's next
 * intent, taps through the tabs and builds the map activity from the intent that tap started.
 */
package cn.sylato.my.map;

import static cn.sylato.device.FirmwareUpdateTest.tap;
import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.stub.cloud.CloudStandIn;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab's device-location row, shown once a GPS camera is bound, opens the devices map marking that camera. */
@RunWith(RobolectricTestRunner.class)
public class DevicesMapTest {
    private static final String UID = "SICAM000000000005GPS";

    @Test
    public void mineShowsTheGpsCameraOnTheDevicesMap() throws Exception {
        Intent next = signIn("map@example.com");
        CloudStandIn cloud = bindCamera("Van", UID, "gps");
        // The position is reported before MainActivity is built, so the cloud holds it before any
        // screen asks for it.
        cloud.reportPosition(UID, 51.50135, -0.14189);

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits for the settings button so the main screen has finished loading before its tabs
        // are tapped.
        assertNotNull(waitFor(() -> main.findViewById(cn.sylato.home.R.id.list_settings_btn)));
        tap(main, "Mine");
        tap(main, "Dev location");
        Activity map = Robolectric.buildActivity(MapDeviceListActivity.class, nextStarted(MapDeviceListActivity.class)).setup().get();
        assertNotNull(waitFor(() -> findText(map.getWindow().getDecorView(), "Van")));
    }
}
