package cn.sylato.host;

import android.view.Surface;

import com.sylato.mediaplayer.AndroidUBIAMediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the native media player behind com.sylato.mediaplayer.AndroidUBIAMediaPlayer (the
 * .so is not rebuilt). A player reports itself prepared, plays once started, and when the first
 * frame of the stand-in camera's stream reaches its session ({@link #onFrame}) reports the first
 * frame of each stream it shows and the picture size, as the library does through the wrapper's
 * mp_notificationListener. A snapshot returns the stand-in camera's solid picture; recording writes
 * the file and reports its time each second. Native methods not named here do nothing.
 */
@Implements(AndroidUBIAMediaPlayer.class)
public class ShadowUBIAMediaPlayer {
    // Notification types and infos of the library.
    private static final int PREPARED = 1, INFO = 3, SIZE = 7;
    private static final int INFO_FIRST_FRAME = 403, INFO_RECORD_TIME = 5100;

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Player> players = new ConcurrentHashMap<>();

    /** One native player instance. */
    private static final class Player {
        volatile AndroidUBIAMediaPlayer listener;
        volatile int sog;
        volatile int[] streams = {0};
        volatile boolean started;
        volatile boolean framed;
        volatile boolean recording;
        volatile long recordStart;
    }

    @Implementation
    protected static long nativeGetInstance(int channelType, int exchangeChannelType, int deviceSog, int deviceChannel,
            int currentVideoStreamIndex, int deviceResolution, int deviceVRType, boolean isH265Video,
            boolean deviceSupportNewFullRecord, boolean deviceSupportMultiDownloadPlayback, String username,
            String deviceType) {
        long handle = nextHandle.getAndIncrement();
        Player p = new Player();
        p.sog = deviceSog;
        players.put(handle, p);
        return handle;
    }

    @Implementation
    protected static void nativeReleaseInstance(long ref) {
        players.remove(ref);
    }

    @Implementation
    protected static void nativeSetListener(long ref, AndroidUBIAMediaPlayer listener) {
        Player p = players.get(ref);
        if (p != null) p.listener = listener;
    }

    @Implementation
    protected static void nativeRemoveListener(long ref) {
        Player p = players.get(ref);
        if (p != null) p.listener = null;
    }

    @Implementation
    protected static void nativeUpdateDeviceContext(long ref, int deviceSog, int deviceChannel, int currentVideoStreamIndex,
            boolean deviceSupportNewFullRecord, boolean deviceSupportMultiDownloadPlayback) {
        Player p = players.get(ref);
        if (p != null) p.sog = deviceSog;
    }

    @Implementation
    protected static void nativeSetDisplayForStreams(long ref, Surface[] surfaces, int[] streamIndices) {
        Player p = players.get(ref);
        if (p != null && streamIndices != null && streamIndices.length > 0) p.streams = streamIndices.clone();
    }

    @Implementation
    protected static boolean nativePrepare(long ref) {
        notify(players.get(ref), PREPARED, 0, 0);
        return true;
    }

    @Implementation
    protected static boolean nativeStart(long ref) {
        Player p = players.get(ref);
        if (p == null) return false;
        p.started = true;
        return true;
    }

    @Implementation
    protected static boolean nativeStartTFPlaybackSource(long ref) {
        return nativeStart(ref);
    }

    @Implementation
    protected static void nativeStop(long ref) {
        Player p = players.get(ref);
        if (p == null) return;
        p.started = false;
        p.framed = false;
        p.recording = false;
    }

    @Implementation
    protected static boolean nativePause(long ref) {
        return true;
    }

    @Implementation
    protected static boolean nativeResume(long ref) {
        return true;
    }

    @Implementation
    protected static boolean nativeSeekToTime(long ref, long time) {
        return true;
    }

    @Implementation
    protected static boolean nativeSwitchVideoStream(long ref, int index) {
        return true;
    }

    @Implementation
    protected static int nativeGetPlaybackState(long ref) {
        Player p = players.get(ref);
        return p == null ? 0 : p.started ? 4 : 2;
    }

    @Implementation
    protected static AndroidUBIAMediaPlayer.SnapshotFrame nativeCaptureSnapshot(long ref, int streamIndex) {
        Player p = players.get(ref);
        if (p == null || !p.framed) return null;
        byte[] withSize = SolidPicture.rgbaWithSize();
        return new AndroidUBIAMediaPlayer.SnapshotFrame(java.util.Arrays.copyOfRange(withSize, 8, withSize.length),
                SolidPicture.WIDTH, SolidPicture.HEIGHT);
    }

    @Implementation
    protected static boolean nativeStartRecording(long ref, String filePath, int toFileCodecType) {
        Player p = players.get(ref);
        if (p == null || !p.framed) return false;
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            out.write(SolidPicture.i420());
        } catch (IOException e) {
            return false;
        }
        p.recordStart = System.currentTimeMillis();
        p.recording = true;
        return true;
    }

    @Implementation
    protected static boolean nativeStopRecording(long ref) {
        Player p = players.get(ref);
        if (p == null || !p.recording) return false;
        p.recording = false;
        return true;
    }

    @Implementation
    protected static boolean nativeIsRecording(long ref) {
        Player p = players.get(ref);
        return p != null && p.recording;
    }

    /**
     * A frame of the stand-in camera reached session sid: the players of that session that play
     * report their first frame (each stream they show) and the picture size once, and while
     * recording, the time recorded each second.
     */
    static void onFrame(int sid, int frame) {
        for (Player p : players.values()) {
            if (!p.started || p.sog != sid) continue;
            if (!p.framed) {
                p.framed = true;
                notify(p, SIZE, SolidPicture.WIDTH, SolidPicture.HEIGHT);
                for (int stream : p.streams) notify(p, INFO, INFO_FIRST_FRAME, stream);
            }
            if (p.recording && frame % 15 == 0) {
                notify(p, INFO, INFO_RECORD_TIME, (int) (System.currentTimeMillis() - p.recordStart));
            }
        }
    }

    /** Forgets every player (between tests). */
    static void reset() {
        players.clear();
    }

    private static void notify(Player p, int type, int arg1, int arg2) {
        if (p == null || p.listener == null) return;
        ReflectionHelpers.callInstanceMethod(p.listener, "mp_notificationListener",
                ReflectionHelpers.ClassParameter.from(int.class, type),
                ReflectionHelpers.ClassParameter.from(int.class, arg1),
                ReflectionHelpers.ClassParameter.from(int.class, arg2),
                ReflectionHelpers.ClassParameter.from(byte[].class, null));
    }
}
