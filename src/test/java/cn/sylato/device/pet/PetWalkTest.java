/*
 * A "pet" camera is bound, and the home screen is shown until its tile appears. Two positions are
 * then reported and the cached device's work mode is set to walking. The tracker page opens
 * directly with a track id, and its map fragment's view model is read from the bottom container.
 * The test waits for two GPS points, reports a third and advances the main looper one minute. It
 * then expects three points.
 */
package cn.sylato.device.pet;

import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.player.activity.PetRecorderLowPowerActivity;
import cn.sylato.player.fragment.PetLowPowerMapFragment;
import cn.sylato.player.viewmodel.PetLowPowerViewModel;
import cn.sylato.stub.cloud.CloudStandIn;

import com.cysatec.manager.DeviceManagerment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A pet tracker on a walk (walking mode, its page opened on the walk's track): the page polls the
 * walk each minute, so a position the tracker reports later shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PetWalkTest {
    private static final String UID = "SICAMPET000000002PET";

    @Test
    public void aWalkOnThePageIsPolledEachMinute() throws Exception {
        Intent next = signIn("walk@example.com");
        CloudStandIn cloud = bindCamera("Bella", UID, "pet");
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(waitFor(() -> findText(main.getWindow().getDecorView(), "Bella")));
        cloud.reportPosition(UID, 51.50190, -0.15010);
        cloud.reportPosition(UID, 51.50340, -0.15010);
        // The mode is set after the tile shows, so DeviceManagerment holds this UID's device.
        DeviceManagerment.getDevice(UID).deviceInfo.pet_monitor_work_mode = "3_standard_walking";

        Intent page = new Intent(main, PetRecorderLowPowerActivity.class)
                .putExtra("device_uid", UID).putExtra("track_id_mode", "track-" + UID);
        FragmentActivity tracker = Robolectric.buildActivity(PetRecorderLowPowerActivity.class, page).setup().get();
        // The map fragment sits in the bottom container, and its view model holds the fetched
        // track points.
        PetLowPowerViewModel walk = ((PetLowPowerMapFragment) tracker.getSupportFragmentManager()
                .findFragmentById(cn.sylato.player.R.id.bottom_z1_container)).viewModel;
        // The page's first fetch brings the two positions reported before it opened.
        assertNotNull(waitFor(() -> walk.serverTrackListGps.size() == 2 ? walk : null));
        Thread.sleep(1000);
        cloud.reportPosition(UID, 51.50490, -0.15010);
        // Advancing the main looper a minute runs the poll posted there, which fetches the third
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertNotNull("the minute's poll brings the walk's new position",
                waitFor(() -> walk.serverTrackListGps.size() == 3 ? walk : null));
    }
}
