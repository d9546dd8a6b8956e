/*
 * Checks that a camera event in the message centre opens cloud playback for that camera. The test
 * signs in, lists one camera, gives it an active cloud plan and one motion event, then taps the
 * event's row. The started intent must name the cloud playback screen and the uid. The event's
 * recording is not in the intent; it is read from CloudListTempDataCache under the camera's uid.
 */
package cn.sylato.player.activity;

import static cn.sylato.home.MainScreenTest.cloud;
import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.listCamera;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.sylato.bean.FileInfo;
import cn.sylato.home.activity.MessageListActivity;
import cn.sylato.player.util.CloudListTempDataCache;
import cn.sylato.stub.cloud.CloudStandIn;

import com.cysatec.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Cloud video of an event: tapping a camera event in the message centre opens the cloud playback
 * screen on that camera's recording of the event, handed over as the event list hands its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackMp4ScreenTest {
    private static final String UID = "SICAM000000000007MP4";

    @Test
    public void tappingAnEventOpensItsCloudVideo() throws Exception {
        CloudStandIn cloud = cloud();
        Device camera = listCamera(signIn("mp4@example.com"), "Barn", UID);
        // As the device list gives a camera with a cloud plan.
        cloud.grantCloudPlan(UID, System.currentTimeMillis() / 1000 + 30 * 86400);
        camera.deviceInfo.cloud = 1;
        camera.deviceInfo.has_cloud_storage = true;
        cloud.addEvent(UID, "motion");

        Activity messages = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)).setup().get();
        View row = waitFor(() -> findText(messages.getWindow().getDecorView(), "Motion detected"));
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();

        Intent started = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("a screen opens", started);
        assertEquals(PlaybackMp4Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("cloud", started.getStringExtra("KEY_PLAYBACK_MP4_PAGE_TYPE"));
        assertEquals(UID, started.getStringExtra("device_uid"));
        List<FileInfo> files = CloudListTempDataCache.getAndRemove(UID);
        assertEquals("the event's recording is handed over", 1, files.size());
        assertEquals(UID, files.get(0).getUid());
        // The int extra is widened to long to match the timestamp; a missing extra reads 0 and
        // fails.
        assertEquals((long) started.getIntExtra("etUtc", 0), files.get(0).getTimestamp());
    }
}
