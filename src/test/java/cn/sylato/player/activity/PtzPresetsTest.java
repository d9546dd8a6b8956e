package cn.sylato.player.activity;

import static cn.sylato.player.activity.LiveViewTest.waitFor;
import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.PlayerView;
import com.http.ServerApiClient;
import com.sylato.p4p.UBICAPIs;
import com.sylato.serverapi.type.UbiaApiType_GetPtzSnapRequest;

import org.junit.After;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import cn.sylato.host.StandInCamera;
import cn.sylato.host.StandInP4P;
import cn.sylato.player.R;
import cn.sylato.util.SharedPreferencesMaganger;

/**
 * PTZ presets, on the preset screen that the live view's preset panel opens ("edit") for a PTZ
 * camera: the camera's preset is listed once the picture comes, tapping it turns the camera to it,
 * the add tile saves the current view as a new preset on the camera and its picture in the cloud, and
 * a finger's tap on Start patrol (below the list) sets the camera patrolling the two.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-420dpi")
public class PtzPresetsTest {
    private static final String UID = "SICAM000000000009PTZ";
    private static final String PANEL_UID = "SICAM000000000010PTZ";
    private static final String CALIBRATE_UID = "SICAM000000000012PTZ";
    private static final String NEW_UID = "SICAM000000000013PTZ";
    private static final String NOSNAP_UID = "SICAM000000000015PTZ";
    private static final String PANEL_NOSNAP_UID = "SICAM000000000016PTZ";

    @After
    public void tearDown() {
        StandInP4P.reset();
        DeviceManagerment.DeviceList.clear();
    }

    @Test
    public void callsAndSavesPresetsOnTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInCamera camera = connectedPtzCamera("ptz", UID);
        // the link calibration done earlier (FrequencyViewActivityTest); until then the screen calibrates
        SharedPreferencesMaganger.recordPtzCalibration(app, UID, true);

        FrequencyViewActivity activity = openPresetScreen(UID);
        // the list (the camera's preset and the add tile) loads once the picture comes
        waitFor(() -> presets(activity) != null && presets(activity).getAdapter().getItemCount() == 2);
        RecyclerView list = presets(activity);
        // the picture fills the area that the screen gives it under the title
        View monitor = activity.findViewById(R.id.monitor1);
        assertTrue(monitor.getHeight() > 0);
        assertEquals(monitor.getHeight(), ((PlayerView) monitor.findViewById(R.id.gl_view_float_2_click)).getTextureView().getHeight());

        list.getChildAt(0).findViewById(R.id.relativeLayout).performClick();
        waitFor(() -> camera.presetCalled == 0);
        // the add tile sits beside the preset's tile and takes taps once the camera has turned and
        // the list is drawn again; the new preset's tile then takes its place
        waitFor(() -> !list.isLayoutRequested() && list.getChildAt(1).findViewById(R.id.add_button).isEnabled());
        list.getChildAt(1).findViewById(R.id.add_button).performClick();
        waitFor(() -> camera.presets.size() == 2);
        assertEquals("Gate", camera.presets.get(0));
        waitFor(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.preset_img) != null);
        // its picture goes up to the cloud, whose picture query (as the list asks it) then gives it
        UbiaApiType_GetPtzSnapRequest query = new UbiaApiType_GetPtzSnapRequest();
        query.device_uid = UID;
        waitFor(() -> ServerApiClient.getApiService().callGetPtzSnap(query).blockingFirst().getData().ptz_snaps.size() == 1);
        // both presets put in the patrol order (their circles), Start patrol sets it running on the camera
        waitFor(() -> !list.isLayoutRequested() && list.getChildAt(1).findViewById(R.id.cruise_count_rl) != null);
        list.getChildAt(0).findViewById(R.id.cruise_count_rl).performClick();
        list.getChildAt(1).findViewById(R.id.cruise_count_rl).performClick();
        tap(activity, activity.findViewById(R.id.primary_action));
        waitFor(() -> camera.patrol[0] == 1 && camera.patrol[8] == 1 && camera.patrol[10] == 1);
    }

    /** Not calibrated yet (the live view's calibration tip declined): the screen calibrates first, then shows the presets and Start patrol. */
    @Test
    public void showsThePresetsAfterItsOwnCalibration() throws Exception {
        StandInCamera camera = connectedPtzCamera("ptzcal", CALIBRATE_UID);
        FrequencyViewActivity activity = openPresetScreen(CALIBRATE_UID);
        View confirm = activity.findViewById(R.id.tv_link_calibration);
        waitFor(() -> camera.calibrationState == 2 && confirm.isEnabled());
        confirm.performClick();
        waitFor(() -> presets(activity) != null && presets(activity).getAdapter().getItemCount() == 2);
        assertTrue(activity.findViewById(R.id.primary_action).isShown());
    }

    /**
     * A newly added camera's old cloud pictures are cleared on its first live view, the calibration
     * tip's: a preset added after the tip is declined keeps its picture once the live view is back, so
     * Edit's delete finds it ("Deleted").
     */
    @Test
    public void keepsANewCamerasPresetPictureAfterTheLiveViewReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        connectedPtzCamera("ptznew", NEW_UID).presets.clear();
        SharedPreferencesMaganger.setNewDeviceDeleteAllPresetToServer(app, NEW_UID, true); // as the add flow leaves it
        ARouter.getInstance().build("/player/live/activity/preview")
                .withString("device_uid", NEW_UID).withBoolean("isUnlockScreen", false).navigation(app);
        ActivityController<LiveActivity> live = Robolectric.buildActivity(LiveActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick(); // the calibration tip declined
        live.pause();

        FrequencyViewActivity edit = openPresetScreen(NEW_UID);
        View confirm = edit.findViewById(R.id.tv_link_calibration);
        waitFor(confirm::isEnabled);
        confirm.performClick();
        waitFor(() -> presets(edit) != null && presets(edit).getChildCount() == 1
                && presets(edit).getChildAt(0).findViewById(R.id.add_button).isEnabled());
        presets(edit).getChildAt(0).findViewById(R.id.add_button).performClick();
        waitFor(() -> toasted("Added") && presets(edit).getAdapter().getItemCount() == 2);
        // a user's second on each screen: the app answers a query repeated within 0.8 s from its last answer
        Thread.sleep(1000);
        edit.finish();
        live.resume();
        View loading = live.get().findViewById(R.id.play_loading_view);
        waitFor(() -> loading.getVisibility() != View.VISIBLE);
        Thread.sleep(1000);

        FrequencyViewActivity again = openPresetScreen(NEW_UID);
        waitFor(() -> presets(again) != null && presets(again).getAdapter().getItemCount() == 2
                && !presets(again).isLayoutRequested());
        presets(again).getChildAt(0).findViewById(R.id.delete_btn).performClick();
        waitFor(() -> toasted("Deleted"));
    }

    /** The live view's PTZ panel lists the camera's presets; a finger's tap on the second turns the camera to it. */
    @Test
    public void callsTheSecondPresetFromThePtzPanel() throws Exception {
        signIn("ptzpanel" + System.nanoTime() + "@example.com");
        bindCamera("Hall", PANEL_UID);
        StandInCamera camera = panelPresets(PANEL_UID);
        waitFor(() -> camera.presetCalled == 1);
    }

    /** The cloud gives no pictures for a camera it does not list for the account: the panel still lists the presets. */
    @Test
    public void listsThePanelPresetsWhenTheirPicturesFail() throws Exception {
        signIn("ptzpanelnosnap" + System.nanoTime() + "@example.com");
        panelPresets(PANEL_NOSNAP_UID);
    }

    /** Opens the camera's live view and its PTZ panel's presets, waits for the two rows and taps the second. */
    private static StandInCamera panelPresets(String uid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInCamera camera = StandInP4P.addCamera(new StandInCamera(uid, "view1234").ofKind("ptz", null));
        camera.presets.add("Gate");
        camera.presets.add("Door");
        UBICAPIs.p4p_client_set_callback(new UBICAPIs());
        Device device = new Device(app, uid, "view1234");
        device.deviceInfo.owner = 1;
        DeviceManagerment.DeviceList.add(device);
        SharedPreferencesMaganger.recordPtzCalibration(app, uid, true);

        ARouter.getInstance().build("/player/live/activity/preview")
                .withString("device_uid", uid).withBoolean("isUnlockScreen", false).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        View loading = activity.findViewById(R.id.play_loading_view);
        waitFor(() -> loading.getVisibility() != View.VISIBLE);
        activity.findViewById(R.id.ptz_panel_img).performClick();
        waitFor(() -> shown(activity.getWindow().getDecorView(), R.id.ll_frequency_view) != null);
        shown(activity.getWindow().getDecorView(), R.id.ll_frequency_view).performClick();
        waitFor(() -> shown(activity.getWindow().getDecorView(), R.id.lv_ptz_preset) != null);
        ListView list = (ListView) shown(activity.getWindow().getDecorView(), R.id.lv_ptz_preset);
        // the rows come once the camera's presets, their pictures and the patrol list have come
        waitFor(() -> list.getChildCount() == 2);
        tap(activity, list.getChildAt(1).findViewById(R.id.relativeLayout));
        return camera;
    }

    /** The cloud gives no pictures for a camera it does not list for the account: the presets still load, and take an add. */
    @Test
    public void listsThePresetsWhenTheirPicturesFail() throws Exception {
        signIn("ptznosnap" + System.nanoTime() + "@example.com");
        connectedPtzCamera(NOSNAP_UID);
        SharedPreferencesMaganger.recordPtzCalibration(RuntimeEnvironment.getApplication(), NOSNAP_UID, true);
        FrequencyViewActivity activity = openPresetScreen(NOSNAP_UID);
        waitFor(() -> presets(activity) != null && presets(activity).getAdapter().getItemCount() == 2);
        RecyclerView list = presets(activity);
        waitFor(() -> !list.isLayoutRequested() && list.getChildAt(1).findViewById(R.id.add_button).isEnabled());
    }

    /** A signed-in account's PTZ camera, its preset "Gate" kept, connected. */
    private static StandInCamera connectedPtzCamera(String account, String uid) throws Exception {
        signIn(account + System.nanoTime() + "@example.com");
        bindCamera("Hall", uid);
        return connectedPtzCamera(uid);
    }

    /** The PTZ camera, its preset "Gate" kept, connected. */
    private static StandInCamera connectedPtzCamera(String uid) throws Exception {
        StandInCamera camera = StandInP4P.addCamera(new StandInCamera(uid, "view1234").ofKind("ptz", null));
        camera.presets.add("Gate");
        UBICAPIs.p4p_client_set_callback(new UBICAPIs());
        Device device = new Device(RuntimeEnvironment.getApplication(), uid, "view1234");
        device.deviceInfo.owner = 1;
        DeviceManagerment.DeviceList.add(device);
        device.startClient(false, false);
        waitFor(device::isConnectSuccess);
        return camera;
    }

    /** The preset edit screen, as the PTZ panel's Edit opens it. */
    private static FrequencyViewActivity openPresetScreen(String uid) {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/player/live/activity/frequency_view").withString("device_uid", uid)
                .withInt("frequency_view_mode", 0).withInt("frequency_view_camera", 0).navigation(app);
        return Robolectric.buildActivity(FrequencyViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The view of that id that shows on the screen (another of the same id may be hidden), or null. */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger's tap at the middle of the view, through the screen's window (a view of no size is missed). */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // the list takes the tap once its pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static boolean toasted(String text) {
        return ShadowToast.getLatestToast() != null && findText(ShadowToast.getLatestToast().getView(), text) != null;
    }

    private static RecyclerView presets(FrequencyViewActivity activity) {
        RecyclerView list = activity.findViewById(R.id.lv_ptz_preset);
        return list != null && list.isShown() ? list : null;
    }
}
