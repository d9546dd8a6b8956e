/*
 * Two accounts run against the same cloud. The owner binds a camera and gets a share code from the
 * share-code API. A second account then picks an album picture whose QR code holds a share link
 * with that code. The test passes when the scan screen finishes with result_share_ok set in its
 * result intent.
 */
package cn.sylato.device;

import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.sylato.device.ui.CaptureActivity;
import cn.sylato.home.MainScreenTest;
import cn.sylato.host.PhonePicker;
import cn.sylato.util.UbiaUtil;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_NewShare2DBarcodeRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** A share code scanned from an album picture on the home "+" → Device scan adds the shared camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanShareTest {

    @Test
    public void aScannedShareCodeAddsTheSharedCamera() throws Exception {
        // The owner binds a camera and has the cloud make a share code of it, as the share QR screen does.
        MainScreenTest.signIn("owner" + System.nanoTime() + "@example.com");
        // This UID must match share.device_uid below, since the share request names the camera by
        // it.
        MainScreenTest.bindCamera("Porch", "SICAMSHARE000001ABCD");
        UbiaApiType_NewShare2DBarcodeRequest share = new UbiaApiType_NewShare2DBarcodeRequest();
        share.device_uid = "SICAMSHARE000001ABCD";
        share.permissions = "";
        share.use_limit = 1;
        share.valid_min = 30;
        share.role = "";
        // blockingFirst waits for the reply, so the code is in hand before the account changes
        // below.
        String code = ServerApiClient.getApiService().callNewShare2DBarcode(share).blockingFirst().getData().barcode_2d;

        MainScreenTest.signIn("friend" + System.nanoTime() + "@example.com");
        // Resets the app's tap guard, which keeps an earlier test's time, so the album click is
        // not dropped.
        UbiaUtil.isDoubleClick();
        // qrcode_from 0 is the home "+" → Device scan entry, as in ScanTest's scanScreen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra("isJustReturn", false).putExtra("qrcode_from", 0);
        Activity scan = Robolectric.buildActivity(CaptureActivity.class, open).setup().get();
        scan.findViewById(R.id.img_right_photo).performClick();
        // The album button's pick request is needed so that receiveResult answers that request.
        Intent pick = shadowOf(scan).getNextStartedActivity();
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, PhonePicker.pickQrCode(
                "https://share.example/app?event=share&share_id=" + code, new File(System.getProperty("java.io.tmpdir"), "scan-test")));

        // waitFor polls until the lambda returns non-null, so false is mapped to null to keep
        // waiting.
        assertNotNull("the cloud takes the share and the scan screen closes", waitFor(() -> scan.isFinishing() ? true : null));
        assertTrue(shadowOf(scan).getResultIntent().getBooleanExtra("result_share_ok", false));
    }
}
