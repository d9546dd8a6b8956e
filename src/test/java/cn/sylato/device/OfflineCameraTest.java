package cn.sylato.device;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.inDialog;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.activity.OfflineSettingActivity;
import cn.sylato.host.StandInBle;
import cn.sylato.stub.cloud.CloudStandIn;
import cn.sylato.util.UbiaUtil;

import com.cysatec.manager.DeviceManagerment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A camera that left the network shows offline in the device list, and its tile's gear opens the
 * camera's base page (UID, plans, share, remove) without connecting to it; its status tells why it
 * is offline.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCameraTest {
    private static final String UID = "SICAM000000000003OFF";
    private static final String UID_4G = "SICAM4G0000000003OFF";

    @Before
    public void setUp() {
        UbiaUtil.isDoubleClick(); // each test's clock starts again, the app's tap guard keeps the last test's time
    }

    @After
    public void tearDown() {
        DeviceManagerment.DeviceList.clear();
        DeviceManagerment.sortDeviceList.clear();
    }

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

    /** With the phone's Bluetooth on, a tap on an offline 4G camera's status shows the cloud's reason: its data is used up. */
    @Test
    public void anOfflineCamerasStatusShowsWhyItIsOffline() throws Exception {
        Intent next = signIn("offreason@example.com");
        CloudStandIn cloud = bindCamera("Gate", UID_4G, "4g");
        cloud.setOnline(UID_4G, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        StandInBle.phoneBluetoothOn();

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View status = waitFor(() -> {
            View v = main.findViewById(cn.sylato.home.R.id.online_state_ll);
            return v != null && v.isShown() ? v : null;
        });
        status.performClick();
        assertNotNull(waitFor(() -> inDialog("*The 4G data of this camera is used up. Recharge its data plan to bring it back online.\n")));
        assertNotNull("the reason offers a data recharge", inDialog("Setting 4G recharge"));
    }
}
