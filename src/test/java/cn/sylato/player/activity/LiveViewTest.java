package cn.sylato.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.PlayerView;
import com.sylato.p4p.UBICAPIs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BooleanSupplier;

import cn.sylato.home.MainScreenTest;
import cn.sylato.host.StandInCamera;
import cn.sylato.host.StandInP4P;
import cn.sylato.player.R;
import cn.sylato.util.FileUtils;

/**
 * The live view, opened by its route as a device tile opens it, on a camera of the stand-in
 * network: the picture replaces the loading view, a snapshot goes to the album and a recording
 * starts and stops; a GPS camera's map marks it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    private static final String UID = "SICAM000000000003ABC";
    private static final String GPS_UID = "SICAM000000000023GPS";

    @After
    public void tearDown() {
        StandInP4P.reset();
        DeviceManagerment.DeviceList.clear();
    }

    @Test
    public void showsThePictureTakesASnapshotAndRecords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LiveActivity activity = openLive(new Device(app, UID, "view1234"), "wifi");

        activity.findViewById(R.id.photo_btn).performClick();
        waitFor(() -> !shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());

        View recording = activity.findViewById(R.id.recording_view);
        activity.findViewById(R.id.rec_btn).performClick();
        waitFor(() -> recording.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.rec_btn).performClick();
        waitFor(() -> recording.getVisibility() != View.VISIBLE);
        String[] videos = new File(FileUtils.getCacheDownloadDCIMDir(app)).list((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, videos.length);
    }

    /** A GPS camera's live view: Map opens the map, which marks the camera by its name at its position. */
    @Test
    public void theMapMarksAGpsCamera() throws Exception {
        Device device = new Device(RuntimeEnvironment.getApplication(), GPS_UID, "view1234");
        // as the cloud's device list gives a GPS camera
        device.deviceInfo.nickName = "Van";
        device.deviceInfo.gnss = 1;
        device.deviceInfo.latitude = 51.50135;
        device.deviceInfo.longitude = -0.14189;
        LiveActivity activity = openLive(device, "gps");

        activity.findViewById(R.id.btn_map).performClick();
        waitFor(() -> activity.findViewById(R.id.map) != null
                && MainScreenTest.findText(activity.findViewById(R.id.map), "Van") != null);
    }

    /** Puts the device's camera of a kind on the stand-in network, opens its live view by its route and waits for the picture. */
    private static LiveActivity openLive(Device device, String kind) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInP4P.reset();
        StandInP4P.addCamera(new StandInCamera(device.getUid(), "view1234").ofKind(kind, null));
        UBICAPIs.p4p_client_set_callback(new UBICAPIs());
        DeviceManagerment.DeviceList.add(device);

        ARouter.getInstance().build("/player/live/activity/preview")
                .withString("device_uid", device.getUid()).withBoolean("isUnlockScreen", false).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        View loading = activity.findViewById(R.id.play_loading_view);
        waitFor(() -> loading.getVisibility() != View.VISIBLE);
        return activity;
    }

    /** Lets the camera's replies and the main looper run until the condition holds (5 s at most). */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            StandInP4P.awaitCallbacks();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A tap on the GPS camera's marker on the map opens the GPS calibration for that camera. */
    @Test
    public void theMapMarkerOpensTheCamerasCalibration() throws Exception {
        // ARouter keeps the Application of the test that first initialised it; routes the app
        // opens without a context start from there.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        Device device = new Device(RuntimeEnvironment.getApplication(), GPS_UID, "view1234");
        device.deviceInfo.nickName = "Van";
        device.deviceInfo.gnss = 1;
        device.deviceInfo.latitude = 51.50135;
        device.deviceInfo.longitude = -0.14189;
        LiveActivity activity = openLive(device, "gps");

        activity.findViewById(R.id.btn_map).performClick();
        waitFor(() -> activity.findViewById(R.id.map) != null
                && MainScreenTest.findText(activity.findViewById(R.id.map), "Van") != null);
        MainScreenTest.findText(activity.findViewById(R.id.map), "Van").performClick();
        Intent calibrate = MainScreenTest.nextStarted(GPSCalibrateActivity.class);
        assertEquals(GPS_UID, calibrate.getStringExtra("device_uid"));
    }

    /** A frame drawn, the session detached, then the view grows: the TextureView stretches the frame over it, with no scale of the view's own on top. */
    @Test
    public void theLastFrameFitsTheViewItGrowsTo() {
        PlayerView view = new PlayerView(RuntimeEnvironment.getApplication());
        resize(view, 640, 360);
        SurfaceTexture texture = new SurfaceTexture(0) {
            @Override
            public long getTimestamp() {
                return 1;
            }
        };
        Object session = new Object();
        view.attachRenderSession(session);
        view.onSurfaceTextureUpdated(texture);
        view.detachRenderSession(session);
        resize(view, 1280, 720);
        view.onSurfaceTextureSizeChanged(texture, 1280, 720);
        assertTrue(view.getTextureView().getTransform(null).isIdentity());
    }

    private static void resize(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }
}
