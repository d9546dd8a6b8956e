package cn.sylato.player.fragment;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.waitFor;
import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.signIn;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.player.R;
import cn.sylato.stub.cloud.CloudStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's Events tab, shown before the device list has come, loads the cameras' cloud
 * events once it is there: a camera with a plan is not "No permission".
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTabTest {

    @Test
    public void eventsTabLoadsTheCameraOnceTheDeviceListComes() throws Exception {
        Intent next = signIn("events@example.com");
        bindCameraWithEvent("Yard camera", "SICAM000000000011EVT");
        Activity main = openEventsTab(next);
        assertTitle(main, "Yard camera");
    }

    @Test
    public void eventsTabListsAllCamerasTogether() throws Exception {
        Intent next = signIn("events2@example.com");
        bindCameraWithEvent("Barn camera", "SICAM000000000012EVT");
        bindCamera("Gate camera", "SICAM000000000013EVT");
        Activity main = openEventsTab(next);
        assertTitle(main, "All");
    }

    /** Binds a camera with a cloud plan and one event. */
    static void bindCameraWithEvent(String name, String uid) throws Exception {
        bindCamera(name, uid);
        CloudStandIn cloud = CloudStandIn.startShared();
        cloud.grantCloudPlan(uid, System.currentTimeMillis() / 1000 + 30 * 86400);
        cloud.addEvent(uid, "motion");
    }

    /** Opens the main screen and taps its Events tab at once, before the device list has come. */
    static Activity openEventsTab(Intent next) {
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View tab = findText(main.getWindow().getDecorView(), "Event");
        while (!tab.isClickable()) tab = (View) tab.getParent();
        tab.performClick();
        return main;
    }

    /** The list is loaded for the given title (a camera's name, or "All"), with no permission refusal. */
    private static void assertTitle(Activity main, String title) throws Exception {
        TextView view = main.findViewById(R.id.calendar_title);
        assertNotNull("the list is of " + title, waitFor(() -> title.contentEquals(view.getText()) ? view : null));
        assertNull(findText(main.getWindow().getDecorView(), "No permission to play back this device"));
    }
}
