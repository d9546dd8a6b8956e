package cn.sylato.device;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.host.StandInCamera;
import cn.sylato.host.StandInP4P;
import cn.sylato.player.activity.LiveActivity;
import cn.sylato.stub.cloud.CloudStandIn;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A firmware update as the user reaches it: the live view learns from the cloud that a newer
 * firmware exists, its gear opens the device settings, whose "Firmware update" row opens the update
 * screen; its button has the camera take the update.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
    @After
    public void tearDown() {
        StandInP4P.reset();
    }

    @Test
    public void theCameraTakesTheNewerFirmware() throws Exception {
        StandInCamera camera = openSettingsOfCamera("fw@example.com", "SICAM000000000001FWU", 80);
        Intent gear = nextStarted(DeviceSettingActivity.class);
        assertNotNull("the gear opens the device settings", gear);
        Activity settings = Robolectric.buildActivity(DeviceSettingActivity.class, gear).setup().get();
        tap(settings, "Firmware update");
        Activity ota = Robolectric.buildActivity(DeviceSettingOtaActivity.class, nextStarted(DeviceSettingOtaActivity.class)).setup().get();
        assertNotNull(findText(ota.getWindow().getDecorView(), "Latest version: 1.2.3.5"));
        tap(ota, "Ok");
        assertNotNull(waitFor(() -> camera.firmwareVersion == 0x01020305 ? true : null));
    }

    /**
     * Binds a Wi-Fi camera with the given battery, opens its live view from the device list and,
     * once the live view knows of the newer firmware, taps its gear.
     */
    static StandInCamera openSettingsOfCamera(String account, String uid, int battery) throws Exception {
        Intent next = signIn(account);
        CloudStandIn cloud = bindCamera("Garden", uid, "wifi");
        StandInCamera camera = StandInP4P.addCamera(new StandInCamera(uid, cloud.viewPassword(uid)).ofKind("wifi", null));
        camera.battery = battery;
        cloud.reportPower(uid, battery, false);

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(waitFor(() -> findText(main.getWindow().getDecorView(), "Garden")));
        main.findViewById(cn.sylato.home.R.id.cameraListItemThumbnail).performClick();
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, nextStarted(LiveActivity.class)).setup().get();
        com.cysatec.Device device = com.cysatec.manager.DeviceManagerment.getDevice(uid);
        assertNotNull("the live view learns of the newer firmware", waitFor(() -> device.advancedSettings.UpdateReq));
        // The gear answers once the live view is connected, and not as a double tap of the tile's.
        assertNotNull(waitFor(() -> device.isConnectSuccess() ? true : null));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        live.findViewById(cn.sylato.player.R.id.tv_title_setting).performClick();
        return camera;
    }

    public static void tap(Activity screen, String text) throws InterruptedException {
        android.view.View row = waitFor(() -> findText(screen.getWindow().getDecorView(), text));
        assertNotNull(text, row);
        while (!row.isClickable()) row = (android.view.View) row.getParent();
        row.performClick();
    }
}
