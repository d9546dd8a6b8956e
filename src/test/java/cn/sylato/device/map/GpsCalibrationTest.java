/*
 * One camera of kind "gps" is bound and the cloud records a position for it. The test then clicks
 * from MainActivity to OfflineSettingActivity to GpsCalibrationActivity, building each screen from
 * the intent the previous one started. The last screen is checked through its view model's
 * selected UID and edit centre point, and through the camera's name shown on the map. The flow
 * ends by waiting for the change-successful toast.
 */
package cn.sylato.device.map;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.activity.OfflineSettingActivity;
import cn.sylato.stub.cloud.CloudStandIn;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A GPS camera's base page (its tile's gear) opens GPS calibration for that camera, whose map marks
 * the camera (by its name) at the position it reported; "Set location", on the screen below the map,
 * stores the marked point as the camera's position.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsCalibrationTest {
    /**
     * One UID ties together the binding, the reported position and the check on the view model's
     * selected camera.
     */
    private static final String UID = "SICAM000000000004GPS";

    @Test
    public void theBasePageOpensGpsCalibration() throws Exception {
        Intent next = signIn("gps@example.com");
        CloudStandIn cloud = bindCamera("Van", UID, "gps");
        // These coordinates must equal the LatLng expected as the edit centre point below.
        cloud.reportPosition(UID, 51.50135, -0.14189);
        // Location permissions are granted before any screen is built, so the screens already hold
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The gear only exists once the camera list has loaded, so the test waits for it before
        // clicking.
        assertNotNull(waitFor(() -> main.findViewById(cn.sylato.home.R.id.list_settings_btn)));
        main.findViewById(cn.sylato.home.R.id.list_settings_btn).performClick();
        Activity page = Robolectric.buildActivity(OfflineSettingActivity.class, nextStarted(OfflineSettingActivity.class)).setup().get();
        page.findViewById(cn.sylato.home.R.id.rl_gps_calibration).performClick();
        GpsCalibrationActivity gps = Robolectric.buildActivity(GpsCalibrationActivity.class, nextStarted(GpsCalibrationActivity.class)).setup().get();
        assertEquals(UID, gps.viewModel.selectUidStr);
        assertNotNull(waitFor(() -> findText(gps.getWindow().getDecorView(), "Van")));
        assertEquals(new LatLng(51.50135, -0.14189), gps.viewModel.editCenterPoint);

        View set = findText(gps.getWindow().getDecorView(), "Set location");
        // Checks that the button is not laid out outside the window, where a real user could not
        // reach it.
        assertTrue("Set location lies within the window", set.getGlobalVisibleRect(new Rect()));
        // Advances the main looper a second before the click, as ScanTest's press does to get past
        // the app's 300 ms tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        set.performClick();
        // The latest toast is null until one is shown; its view is then searched for the success
        // string.
        assertNotNull(waitFor(() -> ShadowToast.getLatestToast() == null ? null
                : findText(ShadowToast.getLatestToast().getView(), gps.getString(cn.sylato.settings.R.string.main_share_change_successful))));
    }
}
