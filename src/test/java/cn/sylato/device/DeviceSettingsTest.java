/*
 * Each of the three tests builds a settings screen from the intent the app started. The first
 * connects a Device to a camera registered with StandInP4P and opens the settings by route. It
 * waits for the wait dialog to show and then close, then goes from the video grid item to the
 * video screen and its select list, and polls the camera's settings array. The second lists a
 * camera through MainScreenTest's helpers and drives the info and rename screens. The third starts
 * the time screen directly for a UID that is not listed. tearDown resets StandInP4P and clears
 * DeviceManagerment.DeviceList.
 */
package cn.sylato.device;

import static cn.sylato.home.MainScreenTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static cn.sylato.player.activity.LiveViewTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.sylato.p4p.UBICAPIs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sylato.host.StandInCamera;
import cn.sylato.host.StandInP4P;
import cn.sylato.device.ui.SettingMainAdapter;
import cn.sylato.home.MainScreenTest;

/**
 * The device settings screen, opened by its route as the live view's gear opens it, on a camera of
 * the stand-in network: it reads the camera's settings and closes its wait dialog, and two video
 * settings changed on its video screen (the 60 Hz row, the environment row's list) are kept by the camera;
 * its "Device info" row shows the camera's info, whose name row renames it (an empty name refused).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    private static final String UID = "SICAM000000000004ABC";

    @After
    public void tearDown() {
        StandInP4P.reset();
        DeviceManagerment.DeviceList.clear();
    }

    @Test
    public void readsAndChangesTheCameraSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // tearDown runs only after a test, so resetting here clears any camera registered earlier
        // before this one is added.
        StandInP4P.reset();
        StandInCamera camera = StandInP4P.addCamera(new StandInCamera(UID, "view1234").ofKind("wifi", null));
        // A callback is set on the p4p client before startClient, so one is in place when the
        // device connects.
        UBICAPIs.p4p_client_set_callback(new UBICAPIs());
        Device device = new Device(app, UID, "view1234");
        DeviceManagerment.DeviceList.add(device);
        device.startClient(false, false);
        // Nothing below can run until isConnectSuccess holds, because the settings screen reads
        // from a connected camera.
        waitFor(device::isConnectSuccess);

        ARouter.getInstance().build("/settings/main").withString("device_uid", UID).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        DeviceSettingActivity activity = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The wait dialog is captured once it appears, and the test polls that same dialog until
        // it stops showing, which marks the settings as read.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());

        GridView grid = activity.findViewById(cn.sylato.settings.R.id.gd_main);
        // The item is found by its label, not by a fixed position, and its index is passed as both
        // position and id of the click.
        int video = indexOf(grid, activity.getString(cn.sylato.settings.R.string.setting_video));
        grid.performItemClick(grid.getChildAt(video), video, video);
        // Idling the main looper runs the work the click posted, so the start of the video screen
        // is recorded before getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        DeviceSettingVideoActivity videoSettings =
                Robolectric.buildActivity(DeviceSettingVideoActivity.class, next).setup().get();
        FirmwareUpdateTest.tap(videoSettings, "Anti-flicker 60 Hz");
        FirmwareUpdateTest.tap(videoSettings, "Video environment");
        SettingSelectActivity list = Robolectric.buildActivity(SettingSelectActivity.class,
                nextStarted(SettingSelectActivity.class)).setup().get();
        ListView items = list.findViewById(cn.sylato.settings.R.id.setting_select_list);
        items.performItemClick(null, 1, 1);    // Outdoor
        // Both changes must reach the camera itself, so the test polls two entries of the camera's
        // settings array rather than checking the screens.
        waitFor(() -> camera.settings[75] == 1 && camera.settings[51] == 2);
    }

    @Test
    public void theDeviceInfoRowRenamesTheCamera() throws Exception {
        Device device = MainScreenTest.listCamera(MainScreenTest.signIn("info@example.com"), "Garden", "SICAM000000000005INF");
        ARouter.getInstance().build("/settings/main").withString("device_uid", device.getUid()).navigation(RuntimeEnvironment.getApplication());
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class,
                nextStarted(DeviceSettingActivity.class)).setup().get();
        settings.findViewById(cn.sylato.settings.R.id.setting_info_ll).performClick();
        DeviceSettingInfoActivity info = Robolectric.buildActivity(DeviceSettingInfoActivity.class,
                nextStarted(DeviceSettingInfoActivity.class)).setup().get();
        FirmwareUpdateTest.tap(info, "Garden");
        DeviceSettingDeviceNameActivity rename = Robolectric.buildActivity(DeviceSettingDeviceNameActivity.class,
                nextStarted(DeviceSettingDeviceNameActivity.class)).setup().get();
        EditText name = rename.findViewById(cn.sylato.settings.R.id.device_name_et);
        name.setText("");
        // The same right_tv button is tapped twice: once with an empty name, when the screen must
        // stay open, then with a real name.
        rename.findViewById(cn.sylato.settings.R.id.right_tv).performClick();
        assertFalse("an empty name is refused", rename.isFinishing());
        name.setText("Shed");
        rename.findViewById(cn.sylato.settings.R.id.right_tv).performClick();
        // The screen finishes only after the rename goes through, so nickName is read after
        // isFinishing turns true.
        waitFor(rename::isFinishing);
        assertEquals("the cloud took the name", "Shed", device.deviceInfo.nickName);
    }

    @Test
    public void theTimeScreenOpensForACameraNoLongerListed() {
        // This UID is never added to DeviceManagerment.DeviceList, which tearDown also clears, so
        // the screen has to build its format list with no listed device.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingTimeActivity.class)
                .putExtra("device_uid", "SICAM000000000006GON");
        DeviceSettingTimeActivity time = Robolectric.buildActivity(DeviceSettingTimeActivity.class, intent).setup().get();
        ListView formats = time.findViewById(cn.sylato.settings.R.id.setting_select_list);
        assertEquals("the time formats are listed", 2, formats.getAdapter().getCount());
    }

    /**
     * Searches the adapter's DataSource by settingName, one entry at a time, and throws
     * AssertionError instead of returning -1, so a missing label fails the test with the label
     * named.
     */
    private static int indexOf(GridView grid, String name) {
        SettingMainAdapter adapter = (SettingMainAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.DataSource.get(i).settingName)) return i;
        }
        throw new AssertionError("no grid item " + name);
    }
}
