package cn.sylato.player.activity;

import static cn.sylato.player.activity.LiveViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.sylato.IOTC.Packet;
import com.sylato.p4p.UBICAPIs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

import io.reactivex.disposables.Disposable;


import cn.sylato.bean.EventResult;
import cn.sylato.home.MainScreenTest;
import cn.sylato.mv.data.busevent.PlayerEventStopRecord;
import cn.sylato.mv.data.busevent.TFFileEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.host.StandInCamera;
import cn.sylato.host.StandInP4P;
import cn.sylato.player.R;
import cn.sylato.player.fragment.LiveEventListFragment;
import cn.sylato.player.view.timelineview.TimelineTextureView;

/**
 * SD-card playback: the live view's SD button opens the card's playback screen with its player and
 * the list of the recordings on the camera's card; tapping a recording plays it (its frames show).
 */
@RunWith(RobolectricTestRunner.class)
public class SdCardPlaybackTest {
    private static final String UID = "SICAM000000000005ABC";

    @After
    public void tearDown() {
        StandInP4P.reset();
        DeviceManagerment.DeviceList.clear();
    }

    @Test
    public void theSdButtonOpensTheCardPlayback() throws Exception {
        StandInP4P.reset();
        StandInCamera camera = StandInP4P.addCamera(new StandInCamera(UID, "view1234").ofKind("wifi", null));
        PlaybackTFActivity playback = openCardPlayback();
        ListView list = playback.findViewById(R.id.video_list);
        // the screen plays the first recording itself; tapping the second (a second later, as
        // taps within a second of the last are ignored) plays that one instead
        EventResult first = (EventResult) list.getAdapter().getItem(0);
        EventResult second = (EventResult) list.getAdapter().getItem(1);
        assertTrue(first.isPlaying());
        Thread.sleep(1100);
        list.getAdapter().getView(1, null, list).findViewById(R.id.item).performClick();
        waitFor(() -> second.isPlaying() && !first.isPlaying());
        // the camera plays it: its frames replace the loading view
        View loading = playback.findViewById(R.id.play_loading_view);
        waitFor(() -> loading.getVisibility() != View.VISIBLE);

        // the previous day has no recordings; back to today lists both again
        TextView date = playback.findViewById(R.id.event_date);
        String today = date.getText().toString();
        playback.findViewById(R.id.last_day).performClick();
        assertNotNull(MainScreenTest.waitFor(() ->
                !date.getText().toString().equals(today) && list.getVisibility() != View.VISIBLE ? list : null));
        playback.findViewById(R.id.next_day).performClick();
        assertNotNull(MainScreenTest.waitFor(() -> list.getVisibility() == View.VISIBLE
                && list.getAdapter().getCount() == camera.records.size() ? list : null));
        // with a recording the day before, the previous day lists that one alone, and today its two
        int[] dayBefore = {first.getStTime() - 86400, 20, 1};
        camera.records.add(dayBefore);
        playback.findViewById(R.id.last_day).performClick();
        assertNotNull(MainScreenTest.waitFor(() -> list.getVisibility() == View.VISIBLE
                && list.getAdapter().getCount() == 1
                && ((EventResult) list.getAdapter().getItem(0)).getStTime() == dayBefore[0] ? list : null));
        playback.findViewById(R.id.next_day).performClick();
        assertNotNull(MainScreenTest.waitFor(() -> list.getVisibility() == View.VISIBLE
                && list.getAdapter().getCount() == 2
                && ((EventResult) list.getAdapter().getItem(0)).getStTime() == first.getStTime() ? list : null));
        assertEquals(today, date.getText().toString());
        assertNull(MainScreenTest.findText(playback.getWindow().getDecorView(), "Event empty"));
    }

    /** A big picture whose header carries its CRC32 is kept once the CRC matches, not deleted as failed. */
    @Test
    public void keepsABigPictureWhoseCrcMatches() throws Exception {
        StandInP4P.reset();
        StandInP4P.addCamera(new StandInCamera(UID, "view1234").ofKind("wifi", null));
        PlaybackTFActivity playback = openCardPlayback();
        ListView list = playback.findViewById(R.id.video_list);
        EventResult picture = (EventResult) list.getAdapter().getItem(1);
        picture.setFileType(EventResult.FILE_TYPE_BIG_PICTURE);
        Thread.sleep(1100);
        list.getAdapter().getView(1, null, list).findViewById(R.id.item).performClick();
        // the camera answers: the header (CRC check, size, the CRC as a little-endian int, name),
        // then the picture in one segment
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        CRC32 crc = new CRC32();
        crc.update(jpeg);
        byte[] header = new byte[52];
        header[6] = 5;
        header[7] = 2;
        System.arraycopy(Packet.intToByteArray_Little(jpeg.length), 0, header, 8, 4);
        System.arraycopy(Packet.intToByteArray_Little((int) crc.getValue()), 0, header, 12, 4);
        System.arraycopy("a.jpg".getBytes(), 0, header, 28, 5);
        byte[] segment = new byte[24 + jpeg.length];
        segment[10] = (byte) EventResult.FILE_TYPE_BIG_PICTURE;
        System.arraycopy(Packet.intToByteArray_Little(jpeg.length), 0, segment, 20, 4);
        System.arraycopy(jpeg, 0, segment, 24, jpeg.length);
        LiveEventListFragment events = (LiveEventListFragment) playback.getSupportFragmentManager()
                .findFragmentById(R.id.bottom_z0_container);
        events.IOCtrlResultCallback(0, 0, 261, header, header.length);
        shadowOf(Looper.getMainLooper()).idle();
        events.IOCtrlResultCallback(0, 0, 263, segment, segment.length);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(picture.getFileLocalPath());
        assertTrue(new File(picture.getFileLocalPath()).exists());
    }

    /** The card playback screen of the stand-in camera, opened by the live view's SD button, its recordings listed. */
    private static PlaybackTFActivity openCardPlayback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter keeps the Application of the test that first initialised it; routes the app
        // opens without a context start from there.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(SdCardPlaybackTest.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        UBICAPIs.p4p_client_set_callback(new UBICAPIs());
        Device device = new Device(app, UID, "view1234");
        device.deviceInfo.owner = 1;    // the owner's camera, as the account's device list says
        DeviceManagerment.DeviceList.add(device);

        ARouter.getInstance().build("/player/live/activity/preview")
                .withString("device_uid", UID).withBoolean("isUnlockScreen", false).navigation(app);
        ActivityController<LiveActivity> liveScreen = Robolectric.buildActivity(LiveActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        LiveActivity live = liveScreen.get();
        waitFor(device::isOnFirstFrame);

        View sd = shown(live.getWindow().getDecorView(), R.id.btn_sd);
        sd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tf = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaybackTFActivity.class.getName(), tf.getComponent().getClassName());
        // the live view goes to the background under the playback screen, as on a phone
        liveScreen.pause();
        PlaybackTFActivity playback = Robolectric.buildActivity(PlaybackTFActivity.class, tf).setup().get();
        liveScreen.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(playback.getSupportFragmentManager().findFragmentById(R.id.bottom_z0_container)
                instanceof LiveEventListFragment);
        // the list shows the recordings on the camera's card
        ListView list = playback.findViewById(R.id.video_list);
        assertNotNull(MainScreenTest.waitFor(() ->
                list.getAdapter() != null && list.getAdapter().getCount() == 2 ? list : null));
        return playback;
    }

    /** The view with this id that the user sees (the portrait and the pad bars both have one). */
    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aDragIntoTheTailOfALongerRecordingSeeksThereAndPlaysOn() {
        Application app = RuntimeEnvironment.getApplication();
        Device device = new Device(app, UID, "view1234");
        // the card's continuous recording 00:10-00:30 holds a motion clip 00:11:40-00:12:10, which
        // starts last but ends first
        long day = 1765843200L;
        EventResult continuous = new EventResult();
        continuous.setStTime((int) day + 600);
        continuous.setLength(1200);
        continuous.setEventType("d");
        EventResult motion = new EventResult();
        motion.setStTime((int) day + 700);
        motion.setLength(30);
        motion.setEventType("1");
        TimelineTextureView timeline = new TimelineTextureView(app);
        timeline.setDevice(device);
        timeline.getSurfaceTextureListener().onSurfaceTextureSizeChanged(null, 1080, 288);
        timeline.setEventList(day, day + 86400, Arrays.asList(continuous, motion), 0);
        timeline.setCurrentTimeAndRedraw(day + 650);

        List<Object> posted = new ArrayList<>();
        Disposable seeks = RxBus.getDefault().toObservable(TFFileEvent.class).subscribe(posted::add);
        Disposable stops = RxBus.getDefault().toObservable(PlayerEventStopRecord.class).subscribe(posted::add);
        // the default scale shows 2400 s across 1080 px: a finger drawn 270 px leftwards moves 600 s on
        long down = SystemClock.uptimeMillis();
        int[] xs = {800, 780, 700, 600, 530};
        timeline.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], 100, 0));
        for (int i = 1; i < xs.length; i++) {
            timeline.onTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, xs[i], 100, 0));
        }
        timeline.onTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 530, 100, 0));
        // the seek lands in the tail of the continuous recording, not at the motion clip's end
        TFFileEvent seek = (TFFileEvent) posted.get(posted.size() - 1);
        assertEquals(TFFileEvent.ACTION_TF_TIMELINE_SEEK_TO_PLAYER_TF_FRAGMENT, seek.getAction());
        assertEquals(day + 1250, (long) seek.getEventResult().getStTime());
        // and the recording plays on there: the timeline does not stop it
        posted.clear();
        timeline.setCurrentTimeAndRedraw(day + 1260);
        seeks.dispose();
        stops.dispose();
        for (Object event : posted) {
            assertFalse(event instanceof PlayerEventStopRecord);
        }
    }
}
