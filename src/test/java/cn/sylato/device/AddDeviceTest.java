package cn.sylato.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.waitFor;
import static cn.sylato.device.ScanTest.press;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.activity.FaultGuideActivity;
import cn.sylato.activity.feedback.TicketActivity;
import cn.sylato.device.ui.config.AddevCheckFourActivity;
import cn.sylato.device.ui.config.AddevCheckWifiActivity;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.device.ui.config.AddevWifiPasswordActivity;
import cn.sylato.device.ui.connect.AddevQrCodeActivity;
import cn.sylato.device.ui.main.AddevMainActivity;
import cn.sylato.device.ui.main.AddevReadyActivity;
import cn.sylato.device.ui.relay.AddevRelaySellectTypeActivity;
import cn.sylato.device.ui.relay.AddevRelayWifiSetupActivity;
import cn.sylato.home.MainScreenTest;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.stub.cloud.CloudStandIn;
import cn.sylato.util.MyVoicePlayer;
import cn.sylato.util.UbiaUtil;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;


/**
 * Adding a camera as the home screen's "+" starts it (/device/ready), tapping through the add-device
 * screens against the cloud stand-in: a Wi-Fi camera, whose QR screen also plays the Wi-Fi and the
 * add token as a sound wave, until the device list shows it, a 4G camera as
 * far as the flow goes without Bluetooth (its check-in and success prompt, whose OK goes back to the open
 * main screen), and a relay station through its connection type chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    private static CloudStandIn cloud;

    @BeforeClass
    public static void keepLocal() throws Exception {
        CloudStandIn.keepRunLocal();
        cloud = CloudStandIn.startShared();
    }

    @Test
    public void addAWifiCamera() throws Exception {
        Intent main = signIn("wifi");
        Activity screen = typeOfDevice(1, AddevCheckWifiActivity.class);
        waitFor(() -> screen.findViewById(R.id.yes_btn).isEnabled() ? true : null);
        Activity name = tap(screen, R.id.yes_btn, AddevInfoNameActivity.class);
        Activity wifi = name(name, "Garden", AddevWifiPasswordActivity.class);
        press(wifi, R.id.add_btn); // past the 2.4 GHz check to the Wi-Fi form
        assertTrue("on no known network the Wi-Fi name field takes typing", wifi.findViewById(R.id.edtSSID).isEnabled());
        ((TextView) wifi.findViewById(R.id.edtSSID)).setText("HomeNet");
        ((TextView) wifi.findViewById(R.id.edit_key)).setText("wifipass1");
        ((TextView) wifi.findViewById(R.id.edtKey_confirm)).setText("wifipass1");
        AddevQrCodeActivity qr = (AddevQrCodeActivity) tap(wifi, R.id.add_btn, AddevQrCodeActivity.class);
        // The sound wave ends with the add token after its first character (that one goes with the zone).
        String tail = HexFormat.of().formatHex(qr.viewModel.addDeviceTempToken.substring(1).getBytes(StandardCharsets.UTF_8));
        assertNotNull("the phone plays the add token", waitFor(() -> {
            String played = MyVoicePlayer.getInstance().played();
            return played != null && played.endsWith(tail) ? played : null;
        }));

        assertEquals("the camera reads the screen's token and is bound", 1, cloud.checkInNewest("SICAMWIFI0000001ABCD"));
        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertNotNull("the device list shows the camera", waitFor(() -> findText(home.getWindow().getDecorView(), "Garden")));
    }

    @Test
    public void wifiCheckKeepsTheUsersVolume() throws Exception {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        int half = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, half, 0);
        Intent check = new Intent(RuntimeEnvironment.getApplication(), AddevCheckWifiActivity.class);
        Robolectric.buildActivity(AddevCheckWifiActivity.class, check).setup().pause().stop().destroy();
        assertEquals("the screen never changed the volume, so it leaves it as it was", half,
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void addA4gCamera() throws Exception {
        signIn("fourg");
        Activity check = typeOfDevice(0, AddevCheckFourActivity.class);
        check.findViewById(R.id.checkbox).performClick();
        Activity name = tap(check, R.id.yes_btn, AddevInfoNameActivity.class);
        // Without Bluetooth or a scanned label the 4G camera too reads the QR screen's token.
        name(name, "Gate", AddevQrCodeActivity.class);
        assertEquals(1, cloud.checkInNewest("SICAM4G00000001ABCD", "4g"));

        waitFor(() -> MainScreenTest.inDialog("OK")).performClick();
        Intent back = MainScreenTest.nextStarted(MainActivity.class);
        assertEquals("the phone hands the success prompt's home intent to the open main screen, not a second one",
                ActivityInfo.LAUNCH_SINGLE_TASK, check.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
    }

    @Test
    public void addARelayStation() throws Exception {
        signIn("relay");
        // As the scan screen opens naming for a scanned relay station.
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), AddevInfoNameActivity.class)
                .putExtra("uid", "SIRLY00000000001ABCD").putExtra("isRelay", true);
        Activity name = Robolectric.buildActivity(AddevInfoNameActivity.class, scanned).setup().get();
        Activity chooser = name(name, "Barn relay", AddevRelaySellectTypeActivity.class);
        tap(chooser, R.id.add_btn_wifi, AddevRelayWifiSetupActivity.class);
    }

    @Test
    public void guideOfACameraNotYetAddedOpensSupport() throws Exception {
        signIn("guide");
        // As the add timeout screen opens the troubleshooting guide: the camera is not in the list yet.
        String uid = "SICAMWIFI0000009ABCD";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaultGuideActivity.class).putExtra("uid", uid);
        Activity guide = Robolectric.buildActivity(FaultGuideActivity.class, intent).setup().get();
        guide.findViewById(R.id.ll_fault_1_wifi).performClick();
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("back on the list hides the customer-service row again", View.GONE, guide.findViewById(R.id.customer_ll).getVisibility());
        guide.findViewById(R.id.ll_fault_1_wifi).performClick();
        guide.findViewById(R.id.customer_ll).performClick();
        assertEquals("customer service opens the camera's ticket", uid, MainScreenTest.nextStarted(TicketActivity.class).getStringExtra("device_id"));
    }

    /** From the screen the home screen's "+", Add device opens (/device/ready) to the one for the type picked (0 4G, 1 Wi-Fi) under "Cannot find QR code". */
    private static Activity typeOfDevice(int type, Class<? extends Activity> expected) throws Exception {
        Activity ready = Robolectric.buildActivity(AddevReadyActivity.class).setup().get();
        ready.findViewById(R.id.checkbox).performClick();
        Activity discover = tap(ready, R.id.btnNext, AddevMainActivity.class);
        press(discover, R.id.tvNotFindQr);
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = types.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(type), type, type);
        return next(expected);
    }

    /** Names the device in the area the screen loads (the account's first) and goes on. */
    private static Activity name(Activity screen, String name, Class<? extends Activity> opens) throws Exception {
        waitFor(() -> ((TextView) screen.findViewById(R.id.add_area_tv)).length() > 0 ? true : null);
        ((TextView) screen.findViewById(R.id.device_name_et)).setText(name);
        return tap(screen, R.id.add_btn, opens);
    }

    private static Activity tap(Activity screen, int id, Class<? extends Activity> opens) throws Exception {
        press(screen, id);
        return next(opens);
    }

    /** Opens the screen the app starts next, as the phone would, and checks which it is. */
    private static Activity next(Class<? extends Activity> expected) throws Exception {
        Intent started = waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i == null || i.getComponent() != null ? i : null; // a permission request opens no screen
        });
        assertNotNull("the app opens " + expected.getSimpleName(), started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    /** Signs up at the cloud stand-in and in on the sign-in screen; returns the main screen it opens. */
    private static Intent signIn(String name) throws Exception {
        // The user let the app use the phone's location at first start; naming then finds the area.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent main = MainScreenTest.signIn(name + System.nanoTime() + "@example.com");
        UbiaUtil.isDoubleClick(); // each test's clock starts again, the app's tap guard keeps the last test's time
        return main;
    }
}
