package cn.sylato.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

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

import java.util.function.BooleanSupplier;

import cn.sylato.host.StandInCamera;
import cn.sylato.host.StandInP4P;
import cn.sylato.device.ui.SettingMainAdapter;

/**
 * The device settings screen, opened by its route as the live view's gear opens it, on a camera of
 * the stand-in network: it reads the camera's settings and closes its wait dialog, and two video
 * settings changed on its video screen are kept by the camera.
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
        StandInP4P.reset();
        StandInCamera camera = StandInP4P.addCamera(new StandInCamera(UID, "view1234").ofKind("wifi", null));
        UBICAPIs.p4p_client_set_callback(new UBICAPIs());
        Device device = new Device(app, UID, "view1234");
        DeviceManagerment.DeviceList.add(device);
        device.startClient(false, false);
        waitFor(device::isConnectSuccess);

        ARouter.getInstance().build("/settings/main").withString("device_uid", UID).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        DeviceSettingActivity activity = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());

        GridView grid = activity.findViewById(cn.sylato.settings.R.id.gd_main);
        int video = indexOf(grid, activity.getString(cn.sylato.settings.R.string.setting_video));
        grid.performItemClick(grid.getChildAt(video), video, video);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        DeviceSettingVideoActivity videoSettings =
                Robolectric.buildActivity(DeviceSettingVideoActivity.class, next).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) videoSettings.findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(1).performClick();     // rotate the picture
        rows.getChildAt(9).performClick();     // anti-flicker 60 Hz
        waitFor(() -> camera.settings[50] == 3 && camera.settings[75] == 1);
    }

    private static int indexOf(GridView grid, String name) {
        SettingMainAdapter adapter = (SettingMainAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.DataSource.get(i).settingName)) return i;
        }
        throw new AssertionError("no grid item " + name);
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            StandInP4P.awaitCallbacks();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
