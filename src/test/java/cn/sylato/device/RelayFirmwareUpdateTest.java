package cn.sylato.device;

import static cn.sylato.home.MainScreenTest.cloud;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The update screen of a relay station (opened from the relay's page): a relay that the app no longer
 * lists leaves nothing to update, so the screen closes instead of failing.
 */
@RunWith(RobolectricTestRunner.class)
public class RelayFirmwareUpdateTest {
    @Test
    public void aRelayNoLongerListedClosesTheUpdateScreen() throws Exception {
        cloud();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingOtaActivity.class)
                .putExtra("uid", "RELAY00000000000GONE").putExtra("isRelay", true)
                .putExtra("device_version", "1.2.3.5").putExtra("device_version_module", "");
        assertTrue(Robolectric.buildActivity(DeviceSettingOtaActivity.class, intent).setup().get().isFinishing());
    }
}
