package cn.sylato.device;

import static cn.sylato.device.ScanTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.inDialog;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.device.ui.CaptureActivity;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.device.ui.relay.AddevConnectRelayBleActivity;
import cn.sylato.device.ui.relay.AddevRelaySellectTypeActivity;
import cn.sylato.device.ui.relay.AddevRelayWifiSetupActivity;
import cn.sylato.home.MainScreenTest;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.host.PhonePicker;
import cn.sylato.host.StandInBle;
import cn.sylato.host.StandInCamera;
import com.cysatec.Device;
import cn.sylato.stub.cloud.CloudStandIn;
import com.cysatec.manager.DeviceManagerment;
import cn.sylato.util.UbiaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * A relay station's label scanned from Add device while the relay advertises over Bluetooth: named,
 * its Wi-Fi picked from the networks it sees and given to it over Bluetooth; it checks in and the
 * account's device list holds it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RelayAddTest {
    private static final String UID = "RELAY000000000000001";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aScannedRelayIsAddedOverBluetooth() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        Intent main = MainScreenTest.signIn("relay" + System.nanoTime() + "@example.com");
        UbiaUtil.isDoubleClick(); // the app's tap guard keeps the sign-in's time
        CloudStandIn.startShared().madeAs(UID, 100);
        StandInBle.phoneBluetoothOn();
        StandInBle.advertise(new StandInCamera(UID, null).ofKind("relay", null), false);

        // The scan screen as Add device's scan button opens it; its Bluetooth scan hears the relay.
        Intent scanning = new Intent(app, CaptureActivity.class).putExtra("isJustReturn", false).putExtra("qrcode_from", 1);
        Activity scan = (top = Robolectric.buildActivity(CaptureActivity.class, scanning).setup()).get();
        int[] ticks = {0};
        waitFor(() -> ++ticks[0] > 20 ? true : null);
        press(scan, R.id.img_right_photo);
        Intent pick = waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            return i != null && Intent.ACTION_PICK.equals(i.getAction()) ? i : null;
        });
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK,
                PhonePicker.pickQrCode("UBIA:1:" + UID, new File(System.getProperty("java.io.tmpdir"), "relay-test")));

        Activity name = open(AddevInfoNameActivity.class);
        waitFor(() -> ((TextView) name.findViewById(R.id.add_area_tv)).length() > 0 ? true : null);
        ((TextView) name.findViewById(R.id.device_name_et)).setText("Barn");
        press(name, R.id.add_btn);
        press(open(AddevRelaySellectTypeActivity.class), R.id.add_btn_wifi);
        Activity wifi = open(AddevRelayWifiSetupActivity.class);
        ListView networks = waitFor(() -> {
            ListView l = wifi.findViewById(R.id.lv_wifi_list);
            return l != null && l.getChildCount() > 0 ? l : null;
        });
        assertNotNull("the relay lists the Wi-Fi networks it sees", networks);
        networks.performItemClick(networks.getChildAt(0), 0, 0);
        int[] settle = {0};
        waitFor(() -> ++settle[0] > 15 ? true : null);
        ((TextView) shown(wifi.getWindow().getDecorView(), R.id.edit_key)).setText("wifipass1");
        ((TextView) shown(wifi.getWindow().getDecorView(), R.id.edtKey_confirm)).setText("wifipass1");
        settle[0] = 0;
        waitFor(() -> ++settle[0] > 15 ? true : null);
        shown(wifi.getWindow().getDecorView(), R.id.next_btn).performClick();
        Intent connect = null;
        for (int i = 0; i < 4 && connect == null; i++) connect = nextStarted(AddevConnectRelayBleActivity.class);
        assertNotNull("the relay takes the Wi-Fi over Bluetooth", connect);
        top.pause().stop();
        Robolectric.buildActivity(AddevConnectRelayBleActivity.class, connect).setup();
        assertNotNull("the relay is added", waitFor(() -> inDialog("Relay device is connected")));

        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Device listed = waitFor(() -> DeviceManagerment.getDevice(UID));
        assertNotNull("the cloud holds the relay bound to the account", listed);
        assertEquals("Barn", listed.deviceInfo.nickName);
        // the list shows the relay's tile online, inset as a card (the list sets the card's margins)
        TextView tile = waitFor(() -> findText(home.getWindow().getDecorView(), "Barn"));
        assertNotNull(waitFor(() -> findText(home.getWindow().getDecorView(), "Status online")));
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        assertTrue("the tile is inset as a card", at[0] > 0);
    }

    private static ActivityController<? extends Activity> top;

    /** Opens the screen the app started; the screen below goes to the background, as on a phone. */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Intent next = null; // the picked label is decoded and checked with the cloud, which under load takes a while
        for (int i = 0; i < 3 && next == null; i++) next = nextStarted(screen);
        assertNotNull("the app opens " + screen.getSimpleName(), next);
        top.pause().stop();
        return (top = Robolectric.buildActivity(screen, next).setup()).get();
    }

    /** The view of this id on show (the setup screen's hidden steps hold views of the same ids). */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
