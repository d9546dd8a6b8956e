package cn.sylato.device;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.activity.OfflineSettingActivity;
import cn.sylato.stub.cloud.CloudStandIn;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A camera that left the network shows offline in the device list, and its tile's gear opens the
 * camera's base page (UID, plans, share, remove) without connecting to it.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCameraTest {
    private static final String UID = "SICAM000000000003OFF";

    @Test
    public void anOfflineCameraShowsOfflineAndOpensItsBasePage() throws Exception {
        Intent next = signIn("offline@example.com");
        CloudStandIn cloud = bindCamera("Shed", UID, "wifi");
        cloud.setOnline(UID, false);

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(waitFor(() -> findText(main.getWindow().getDecorView(), "Status offline")));
        main.findViewById(cn.sylato.home.R.id.list_settings_btn).performClick();
        Activity page = Robolectric.buildActivity(OfflineSettingActivity.class, nextStarted(OfflineSettingActivity.class)).setup().get();
        assertNotNull(waitFor(() -> findText(page.getWindow().getDecorView(), UID)));
        // a camera without a 4G card has no card-service row
        assertNull(findText(page.getWindow().getDecorView(), "Subscribed"));
    }
}
