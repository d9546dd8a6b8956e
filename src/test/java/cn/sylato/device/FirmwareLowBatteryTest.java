/*
 * Follows the same path to the settings screen as the firmware update through
 * openSettingsOfCamera, but with a battery of 10 where FirmwareUpdateTest passes 80. It then taps
 * the Firmware update row and checks that no DeviceSettingOtaActivity was started. tearDown resets
 * StandInP4P for the next test.
 */
package cn.sylato.device;

import static cn.sylato.device.FirmwareUpdateTest.openSettingsOfCamera;
import static cn.sylato.device.FirmwareUpdateTest.tap;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import cn.sylato.host.StandInCamera;
import cn.sylato.host.StandInP4P;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A camera whose battery is low is refused the firmware update before the update screen opens. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareLowBatteryTest {
    @After
    public void tearDown() {
        StandInP4P.reset();
    }

    @Test
    public void aLowBatteryRefusesTheUpdate() throws Exception {
        StandInCamera camera = openSettingsOfCamera("fwlow@example.com", "SICAM000000000002FWU", 10);
        android.content.Intent gear = nextStarted(DeviceSettingActivity.class);
        org.junit.Assert.assertNotNull("the gear opens the device settings", gear);
        Activity settings = Robolectric.buildActivity(DeviceSettingActivity.class, gear).setup().get();
        tap(settings, "Firmware update");
        assertNull(nextStarted(DeviceSettingOtaActivity.class));
        // The camera's firmware version must still read 0x01020304, not the 0x01020305 that
        // FirmwareUpdateTest's accepted update reaches.
        assertEquals(0x01020304, camera.firmwareVersion);
    }
}
