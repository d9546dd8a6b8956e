package cn.sylato.device;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import cn.sylato.device.ui.CaptureActivity;
import cn.sylato.device.ui.config.AddevCheckFourActivity;
import cn.sylato.device.ui.config.AddevCheckWifiActivity;
import cn.sylato.device.ui.main.AddevMainActivity;
import cn.sylato.device.ui.main.AddevReadyActivity;
import cn.sylato.home.MainScreenTest;
import cn.sylato.host.PhonePicker;
import cn.sylato.util.UbiaUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.Predicate;

/**
 * The scan screen reading a QR code from a picture the user picks from the album: a camera's label
 * leads into the add flow of its kind, and a link is followed only on the official domains (a share
 * code: ScanShareTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainScreenTest.signIn("scan" + System.nanoTime() + "@example.com");
        UbiaUtil.isDoubleClick(); // each test's clock starts again, the app's tap guard keeps the last test's time
    }

    @Test
    public void aScannedCameraUidGoesIntoTheAddFlow() throws Exception {
        // Home "+" → Add device → the power-on check → "Scan the QR code".
        Activity ready = Robolectric.buildActivity(AddevReadyActivity.class).setup().get();
        ready.findViewById(R.id.checkbox).performClick();
        press(ready, R.id.btnNext);
        Activity discover = open(AddevMainActivity.class);
        press(discover, R.id.llScanBtn);
        Activity scan = open(CaptureActivity.class);

        Intent check = pickQrCode(scan, "UBIA:1:SICAMSCAN0000001ABCD", AddevCheckWifiActivity.class);
        assertEquals("the Wi-Fi check goes on with the scanned camera", "SICAMSCAN0000001ABCD", check.getStringExtra("uid"));
    }

    @Test
    public void aScanned4gLabelOpensThe4gCheck() throws Exception {
        Intent check = pickQrCode(scanScreen(1), "UBIA:1:SICAMSCAN4G00001ABCD:M:11", AddevCheckFourActivity.class);
        assertEquals("SICAMSCAN4G00001ABCD", check.getStringExtra("uid"));
    }

    @Test
    public void aPictureFromAPickerWithoutFilePathsIsReadToo() throws Exception {
        Activity scan = scanScreen(1);
        press(scan, R.id.img_right_photo);
        Intent pick = started(i -> Intent.ACTION_PICK.equals(i.getAction()));
        assertNotNull("the app asks the album for a picture", pick);
        // A photos app other than the media store serves the picture's bytes but lists no file path.
        Uri album = PhonePicker.pickQrCode("UBIA:1:SICAMSCAN4G00001ABCD:M:11", new File(System.getProperty("java.io.tmpdir"), "scan-test")).getData();
        Uri picked = Uri.parse("content://photos.example/picked/" + System.nanoTime());
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return app.getContentResolver().openInputStream(album);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent next = started(i -> i.getComponent() != null);
        assertNotNull("the picture's label is read", next);
        assertEquals(AddevCheckFourActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void scannedLinksAreFollowedOnlyOnTheOfficialDomains() throws Exception {
        pickQrCode(scanScreen(0), "https://www.eldania.com/app?event=news", null);
        assertNotNull("a link of the app's domain is followed (this one asks for a newer app)",
                shownText(app.getString(R.string.main_this_feature_is_not_available_in_the_current_app)));

        pickQrCode(scanScreen(0), "https://www.eldania.com.evil.example/app?event=news", null);
        assertNotNull("a look-alike domain is refused", shownText(app.getString(R.string.add_qrcode_scan_alarm_photo)));
    }

    /** The scan screen as the home "+" → Device scan (0) or Add device's scan button (1) opens it. */
    private Activity scanScreen(int from) {
        Intent intent = new Intent(app, CaptureActivity.class).putExtra("isJustReturn", false).putExtra("qrcode_from", from);
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    /**
     * Taps the album button and picks a picture of a QR code of text in the phone's picker; returns the
     * screen the app then opens, checked to be the expected one (none expected: returns null).
     */
    private Intent pickQrCode(Activity scan, String text, Class<? extends Activity> expected) throws Exception {
        press(scan, R.id.img_right_photo);
        Intent pick = started(i -> Intent.ACTION_PICK.equals(i.getAction()));
        assertNotNull("the app asks the album for a picture", pick);
        File dir = new File(System.getProperty("java.io.tmpdir"), "scan-test");
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, PhonePicker.pickQrCode(text, dir));
        if (expected == null) return null;
        Intent next = started(i -> i.getComponent() != null);
        assertNotNull("the app opens " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private Activity open(Class<? extends Activity> expected) throws Exception {
        Intent next = started(i -> i.getComponent() != null);
        assertNotNull("the app opens " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The next intent the app starts that is wanted (a permission request, for one, is passed over). */
    private Intent started(Predicate<Intent> wanted) throws Exception {
        return waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (wanted.test(i)) return i;
            }
            return null;
        });
    }

    /** The text in a dialog on show, or null. */
    private Object shownText(String text) throws Exception {
        return waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View found = dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), text) : null;
                if (found != null) return found;
            }
            return null;
        });
    }

    /** Taps a view a moment after the last tap, as the app drops taps closer than 300 ms. */
    static void press(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(screen.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
