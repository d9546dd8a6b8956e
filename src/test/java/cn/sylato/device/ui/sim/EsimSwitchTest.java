package cn.sylato.device.ui.sim;

import static cn.sylato.home.MainScreenTest.inDialog;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.host.StandInBle;
import cn.sylato.host.StandInCamera;
import cn.sylato.host.StandInP4P;
import cn.sylato.stub.cloud.CloudStandIn;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The eSIM region switch of an offline 4G camera: the tile's offline status reads the camera over
 * Bluetooth, the cloud offers the phone's country (US) for its card shipped for the UK, and the
 * switch screen sets that country on the camera, which is then back online.
 */
@RunWith(RobolectricTestRunner.class)
public class EsimSwitchTest {
    private static final String UID = "SICAM4G0000000002ESW";
    /** The United States in the app's and the camera's country table. */
    private static final int US = 226;

    @Test
    public void theOfflineTileSwitchesTheEsimToThePhonesCountry() throws Exception {
        Intent next = signIn("esim@example.com");
        CloudStandIn cloud = bindCamera("Gate", UID, "4g");
        cloud.setOnline(UID, false);                         // its card cannot register here
        StandInCamera camera = new StandInCamera(UID, cloud.viewPassword(UID)).ofKind("4g", cloud.iccid(UID));
        StandInBle.Radio radio = StandInBle.advertise(camera, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        StandInBle.phoneBluetoothOn();

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View status = waitFor(() -> {
            View v = main.findViewById(cn.sylato.home.R.id.online_state_ll);
            return v != null && v.isShown() ? v : null;
        });
        assertNotNull("the camera's tile shows its status", status);
        int[] ticks = {0};
        waitFor(() -> ++ticks[0] > 20 ? true : null);       // the phone's scan hears the camera for 2 s
        status.performClick();
        TextView update = waitFor(() -> inDialog("Update eSIM"));
        assertNotNull("the offline reason offers the eSIM update", update);
        update.performClick();

        Activity screen = Robolectric.buildActivity(AddevEsimSwitchCountryActivity.class,
                nextStarted(AddevEsimSwitchCountryActivity.class)).setup().get();
        TextView done = null;
        for (int i = 0; i < 5 && done == null; i++) done = waitFor(() -> inDialog("eSIM updated. Region: United States"));
        assertNotNull("the switch succeeds", done);
        assertEquals(US, radio.esimCountry);
        assertNotNull("the camera is back on the network", StandInP4P.camera(UID));
        assertEquals("100%", ((TextView) screen.findViewById(cn.sylato.device.R.id.progress_text)).getText().toString());
    }
}
