package cn.sylato.player.fragment;

import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.startedSoFar;
import static cn.sylato.home.MainScreenTest.waitFor;
import static cn.sylato.player.fragment.EventsTabTest.bindCameraWithEvent;
import static cn.sylato.player.fragment.EventsTabTest.openEventsTab;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import cn.sylato.player.R;
import cn.sylato.player.activity.PlaybackMp4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Cloud events and cloud video: the Events tab lists the cloud event of a camera with a plan, and a
 * tap opens the cloud playback screen, which fetches the event's picture from the cloud and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudVideoScreenTest {

    @Test
    public void eventsTabListsTheCloudEventAndOpensItsPicture() throws Exception {
        Intent next = signIn("cloudvideo@example.com");
        bindCameraWithEvent("Shed camera", "SICAM000000000014EVT");
        Activity main = openEventsTab(next);
        ListView list = main.findViewById(R.id.video_list);
        assertNotNull("the event is listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 ? list : null));
        // The list reloads once the device list comes; a tap meanwhile finds no file, so it is tapped again.
        Intent started = waitFor(() -> {
            if (list.getAdapter().getCount() > 0) list.getAdapter().getView(0, null, list).findViewById(R.id.item).performClick();
            return startedSoFar(PlaybackMp4Activity.class);
        });
        assertNotNull("the cloud playback screen opens", started);
        Activity player = Robolectric.buildActivity(PlaybackMp4Activity.class, started).setup().get();
        ImageView picture = player.findViewById(R.id.photoIv);
        assertNotNull("the event's picture is shown", waitFor(picture::getDrawable));
    }
}
