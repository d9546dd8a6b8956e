/*
 * Wraps a native media player handle for Android, forwarding playback, display, recording, seek
 * and audio requests to JNI calls and turning native callbacks into delegate notifications.
 * Instance calls go through performMediaPlayerWrapperOperation (or stop's inline copy of it),
 * which takes the handle under mMediaPlayerWrapperLock, counts it as in flight, and runs the
 * native call under a second lock that serializes the calls made through it. releaseResources
 * marks the wrapper as releasing, waits for that count to reach zero, and only then frees the
 * handle. Native events come in through mp_notificationListener, are parsed into
 * MPMediaPlayerEvent objects, and are replayed on one background thread that updates
 * currentPlayState and calls the delegate outside any lock. Until initializeWithOptions obtains a
 * non-zero handle, every instance call returns its fallback value; the static record and TF-card
 * helpers load the library themselves and need no instance.
 */
package com.sylato.mediaplayer;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class AndroidUBIAMediaPlayer {
    public static final int AUTO_MODE = 0;
    public static final int SOFTWARE_DECODE_MODE = 1;
    public static final int HARDWARE_DECODE_MODE = 2;

    /**
     * Guards the one-time library load shared by every instance and static helper; loaded is
     * volatile so the unlocked first check in loadNativeLibraries sees a completed load.
     */
    private static final Object LOAD_LOCK = new Object();
    private static volatile boolean loaded = false;

    /**
     * The identity hash suffix tells instances apart in the log when several players exist at
     * once.
     */
    private final String TAG = AndroidUBIAMediaPlayer.class.getSimpleName() + "@" + Integer.toHexString(hashCode());

    /**
     * Guards the handle, the in-flight count, the releasing flag, the delegate and the play-state
     * fields; mMediaPlayerWrapperCondition on this lock wakes releaseResources when the count
     * drops to zero.
     */
    private final ReentrantLock mMediaPlayerWrapperLock = new ReentrantLock();
    /**
     * Held around each native call made through a wrapper operation, and around listener removal
     * and nativeReleaseInstance, so none of these run at the same time.
     */
    private final ReentrantLock mediaPlayerWrapperOperationLock = new ReentrantLock();
    private final Condition mMediaPlayerWrapperCondition = mMediaPlayerWrapperLock.newCondition();
    /**
     * A single thread delivers notifications in the order they were queued, so delegate callbacks
     * from it never run concurrently with each other.
     */
    private final ExecutorService notificationQueue = Executors.newSingleThreadExecutor(runnable ->
            new Thread(runnable, "MediaPlayerNotificationQueue"));

    /**
     * Handle from nativeGetInstance; zero means there is none, and every wrapper call then returns
     * its fallback.
     */
    private long pMediaPlayerWrapper;
    private AndroidUBIAMediaPlayerDelegate delegate;
    private View playbackView;
    /**
     * Last value requested through setPlaybackIdleTimerPrevented, letting repeated requests with
     * the same value skip posting to the view.
     */
    private boolean playbackIdleTimerPrevented;

    /**
     * Loads the native library only; the handle stays zero until initializeWithOptions succeeds.
     */
    public AndroidUBIAMediaPlayer() {
        loadNativeLibraries();
    }

    /**
     * initializeWithOptions returns silently on a null deviceContext or a failed native create, so
     * the object can still exist with a zero handle.
     */
    public AndroidUBIAMediaPlayer(int channelType, int exchangeChannelType, AndroidDeviceContext deviceContext, String deviceType) {
        this();
        initializeWithOptions(channelType, exchangeChannelType, deviceContext, deviceType);
    }

    /**
     * Upper bound on the surface/stream pairs passed on by setDisplayForStreams.
     */
    private static final int MAX_DISPLAY_COUNT = 4;
    /**
     * Set by stop and releaseResources, cleared by prepare and initializeWithOptions; while true,
     * handling of notification types 1, 2, 5, 6 and 7, and of type-3 info other than 408, 409, 410
     * and 412, returns early.
     */
    private boolean isUserTouchStopAction;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Operations between begin and end; releaseResources waits until this is zero.
     */
    private int mMediaPlayerWrapperOperationCount;
    /**
     * True only while releaseResources is between marking release and freeing the handle; it
     * blocks new operations and a second concurrent release.
     */
    private boolean mMediaPlayerWrapperReleasing;
    /**
     * Copied from type-3 info with arg1 301; bit 0x100 decides whether four particular error codes
     * stop playback.
     */
    private int mLastCorePlaybackFlags;
    /**
     * Java-side state: -1 before init and after release, 0 after init, 2 after prepare, 3 on the
     * type-1 notification, 4 after start or resume, 5 after stop, 6 after pause, 7 on a stopping
     * error, 8 on completion. Notifications of any type but 3 are ignored in states 5, 7 and -1.
     */
    private int currentPlayState = -1;

    /**
     * RGBA frame returned by nativeCaptureSnapshot; AndroidImageFromRGBAData checks that data
     * holds at least width*height*4 bytes before use.
     */
    public static final class SnapshotFrame {
        final byte[] data;
        final int width;
        final int height;

        public SnapshotFrame(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * I420 frame returned by the I-frame decoders; dataLen can be smaller than data.length, and
     * both must cover width*height*3/2 bytes.
     */
    public static final class DecodedI420Frame {
        final byte[] data;
        final int dataLen;
        final int width;
        final int height;

        public DecodedI420Frame(byte[] data, int dataLen, int width, int height) {
            this.data = data;
            this.dataLen = dataLen;
            this.width = width;
            this.height = height;
        }
    }


    /**
     * Builds an ARGB_8888 Bitmap from packed RGBA bytes, returning null on null data, non-positive
     * size, int overflow or too-short data. vr flips rows vertically: with height 3, output row 0
     * reads source row 2.
     */
    private static Bitmap AndroidImageFromRGBAData(byte[] data, int width, int height, boolean vr) {
        // The division test rejects sizes whose product would overflow int before the product is
        // computed.
        if (data == null || width <= 0 || height <= 0 || width > Integer.MAX_VALUE / height) {
            return null;
        }
        int pixelCount = width * height;
        // Also keeps pixelCount * 4 from overflowing; longer arrays are accepted and their extra
        // bytes ignored.
        if (pixelCount > Integer.MAX_VALUE / 4 || data.length < pixelCount * 4) {
            return null;
        }
        int[] pixels = new int[pixelCount];
        for (int y = 0; y < height; y++) {
            int sourceRow = vr ? (height - 1 - y) : y;
            for (int x = 0; x < width; x++) {
                int sourceIndex = (sourceRow * width + x) * 4;
                int r = data[sourceIndex] & 0xff;
                int g = data[sourceIndex + 1] & 0xff;
                int b = data[sourceIndex + 2] & 0xff;
                int a = data[sourceIndex + 3] & 0xff;
                // Reorders RGBA into Android's ARGB int: r=0x12, g=0x34, b=0x56, a=0xff gives
                // 0xFF123456.
                pixels[y * width + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Clamps to 0..255; 300 becomes 255 and -5 becomes 0.
     */
    private static int UBIAClampColorComponent(int value) {
        if (value < 0) {
            return 0;
        }
        return value > 255 ? 255 : value;
    }

    // Converts planar I420 (Y, then U, then V) to RGBA using integer BT.601 coefficients.
    private static Bitmap UBIAImageFromI420Data(byte[] data, int dataLen, int width, int height) {
        // Odd width or height is rejected because each chroma plane is taken as exactly a quarter
        // of the luma plane.
        if (data == null || dataLen <= 0 || width <= 0 || height <= 0 || (width & 1) != 0 || (height & 1) != 0) {
            return null;
        }
        if (width > Integer.MAX_VALUE / height) {
            return null;
        }
        // For a 4x2 frame: ySize 8, uvWidth 2, U starts at 8, V at 10, and 12 bytes are required.
        final int ySize = width * height;
        final int uvWidth = width / 2;
        final int uOffset = ySize;
        final int vOffset = uOffset + ySize / 4;
        final int packedRgbaLength = ySize * 4;
        final int requiredLength = ySize + ySize / 2;
        if (dataLen < requiredLength || data.length < requiredLength) {
            return null;
        }

        byte[] pRgba = new byte[packedRgbaLength];

        for (int j = 0; j < height; j++) {
            final int rgbOffset = width * j;
            for (int i = 0; i < width; i++) {
                final int y = data[rgbOffset + i] & 0xff;
                // Each chroma sample covers a 2x2 luma block: in the 4x2 frame, pixel (i=3, j=1)
                // reads U at 8 + 0*2 + 1 = 9 and V at 11.
                final int u = data[uOffset + (j / 2) * uvWidth + i / 2] & 0xff;
                final int v = data[vOffset + (j / 2) * uvWidth + i / 2] & 0xff;

                // Luma below 16 is clamped to 0 before scaling, while chroma stays signed around
                // 128.
                final int yc = UBIAClampColorComponent(y - 16);
                final int uc = u - 128;
                final int vc = v - 128;
                // Fixed point with 8 fractional bits and +128 for rounding: y=235, u=v=128 gives
                // (298*219+128)>>8 = 255 on all three channels, and y=16 gives 0.
                final int r = UBIAClampColorComponent((298 * yc + 409 * vc + 128) >> 8);
                final int g = UBIAClampColorComponent((298 * yc - 100 * uc - 208 * vc + 128) >> 8);
                final int b = UBIAClampColorComponent((298 * yc + 516 * uc + 128) >> 8);

                final int targetOffset = (rgbOffset + i) * 4;
                pRgba[targetOffset] = (byte) r;
                pRgba[targetOffset + 1] = (byte) g;
                pRgba[targetOffset + 2] = (byte) b;
                // Alpha is always opaque.
                pRgba[targetOffset + 3] = (byte) 0xff;
            }
        }
        // Reuses the RGBA path without flipping, which allocates a second, int-based pixel buffer
        // of the same pixel count.
        return AndroidImageFromRGBAData(pRgba, width, height, false);
    }

    /**
     * Receives a handle already counted as in flight; it stays valid until run returns because
     * release waits for the count to drop.
     */
    public interface NativeOperation<T> {
        T run(long pMediaPlayerWrapper);
    }

    /**
     * Returns zero without counting when releasing or uninitialized; a non-zero result must be
     * matched by exactly one endMediaPlayerWrapperOperation.
     */
    private long beginMediaPlayerWrapperOperation() {
        mMediaPlayerWrapperLock.lock();
        try {
            if (mMediaPlayerWrapperReleasing) {
                return 0L;
            }
            long native_ref = pMediaPlayerWrapper;
            if (native_ref == 0L) {
                return 0L;
            }
            mMediaPlayerWrapperOperationCount++;
            return native_ref;
        } finally {
            mMediaPlayerWrapperLock.unlock();
        }
    }

    private void endMediaPlayerWrapperOperation() {
        mMediaPlayerWrapperLock.lock();
        try {
            // The guard keeps an unmatched end from driving the count negative.
            if (mMediaPlayerWrapperOperationCount > 0) {
                mMediaPlayerWrapperOperationCount--;
            }
            // Wakes releaseResources, which sleeps while the count is above zero.
            if (mMediaPlayerWrapperOperationCount == 0) {
                mMediaPlayerWrapperCondition.signalAll();
            }
        } finally {
            mMediaPlayerWrapperLock.unlock();
        }
    }

    /**
     * Runs operation with a counted handle while holding the native-call lock, returning fallback
     * without calling it when there is no handle. The count is taken before waiting for the
     * operation lock, so release treats the call as pending even while it is still queued on that
     * lock.
     */
    private <T> T performMediaPlayerWrapperOperation(T fallback, NativeOperation<T> operation) {
        long native_ref = beginMediaPlayerWrapperOperation();
        if (native_ref == 0L) {
            return fallback;
        }
        try {
            mediaPlayerWrapperOperationLock.lock();
            try {
                return operation.run(native_ref);
            } finally {
                mediaPlayerWrapperOperationLock.unlock();
            }
        } finally {
            // Runs even if the operation throws, so a failing native call cannot leave release
            // waiting forever.
            endMediaPlayerWrapperOperation();
        }
    }

    /**
     * Accepts 0 through 4294967295; 4294967296 or -1 returns false.
     */
    private static boolean isUnsignedInt(long value) {
        return value >= 0L && value <= 0xffffffffL;
    }

    /**
     * Codec 0 selects the H.264 decoder and any other value H.265; a null or empty path returns
     * null without reaching native code. The native decode holds the operation lock, but the
     * I420-to-Bitmap conversion runs after it is released.
     */
    private Bitmap decodeIFrameFileAtPath(String filePath, int streamCodecType) {
        if (filePath == null || filePath.isEmpty()) {
            return null;
        }
        DecodedI420Frame frame = performMediaPlayerWrapperOperation(null, native_ref -> {
            return streamCodecType == 0
                    ? nativeDecodeH264IFrameFile(native_ref, filePath)
                    : nativeDecodeH265IFrameFile(native_ref, filePath);
        });
        if (frame == null) {
            return null;
        }
        return UBIAImageFromI420Data(frame.data, frame.dataLen, frame.width, frame.height);
    }

    /**
     * Changes keep-screen-on only when the value differs from the last request; the comparison and
     * the view read happen under the lock, and the post happens after unlocking.
     */
    private void setPlaybackIdleTimerPrevented(boolean prevented) {
        View view;
        mMediaPlayerWrapperLock.lock();
        try {
            if (playbackIdleTimerPrevented == prevented) {
                return;
            }
            playbackIdleTimerPrevented = prevented;
            view = playbackView;
        } finally {
            mMediaPlayerWrapperLock.unlock();
        }
        if (view != null) {
            // Posted so setKeepScreenOn runs on the view's UI thread, while callers here include
            // the notification thread.
            view.post(() -> view.setKeepScreenOn(prevented));
        }
    }

    /**
     * Double-checked load: the unlocked check skips synchronizing once loaded, and the locked
     * recheck stops two threads loading twice.
     */
    private static void loadNativeLibraries() {
        if (!loaded) {
            synchronized (LOAD_LOCK) {
                if (!loaded) {
                    // Devices below API level 29 load a separate build of the library.
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q)
                    {
                        System.loadLibrary("ubia_mediaplayer24");
                    }
                    else
                    {
                        System.loadLibrary("ubia_mediaplayer29");
                    }

                    // Set only after loadLibrary returns; if it throws, the next call tries again.
                    loaded = true;
                }
            }
        }
    }

    /**
     * Read under the lock so the handler sees setDelegate and releaseResources updates; callers
     * invoke the delegate after unlocking, so callbacks run without the lock held.
     */
    private AndroidUBIAMediaPlayerDelegate getDelegate() {
        mMediaPlayerWrapperLock.lock();
        try {
            return delegate;
        } finally {
            mMediaPlayerWrapperLock.unlock();
        }
    }

    /**
     * Parses native extra bytes by info type and returns null for any type or length not matched;
     * the handler only delivers these events for type-3 notifications with the same arg1 values.
     */
    private MPMediaPlayerEvent mediaPlayerEventWithInfoType(int type, byte[] extra) {
        if (extra == null) {
            return null;
        }
        // Type 408: the first 16 bytes are skipped and the rest decoded as UTF-8 JSON; a payload
        // of 16 bytes or fewer yields null.
        if (type == 408 && extra.length > 16) {
            String json = new String(extra, 16, extra.length - 16, StandardCharsets.UTF_8);
            return new MPMediaPlayerEvent(1, json);
        }
        // Type 409: three native-order ints, negatives clamped to 0, then a 64-bit timestamp,
        // which in the 20-byte layout starts at offset 12.
        if (type == 409 && (extra.length == 24 || extra.length == 20)) {
            ByteBuffer buffer = ByteBuffer.wrap(extra).order(ByteOrder.nativeOrder());
            Map<String, Object> progress = new LinkedHashMap<>();
            progress.put("durationMs", Math.max(0, buffer.getInt()));
            progress.put("positionMs", Math.max(0, buffer.getInt()));
            progress.put("cachePositionMs", Math.max(0, buffer.getInt()));
            // The 24-byte layout pads the 64-bit timestamp to offset 16.
            if (extra.length == 24) {
                ((Buffer) buffer).position(16);
            }
            progress.put("timelineTimestampMs", buffer.getLong());
            return new MPMediaPlayerEvent(2, progress);
        }
        // Type 412: the raw array is passed on under gpsData without copying.
        if (type == 412 && extra.length > 0) {
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("gpsData", extra);
            return new MPMediaPlayerEvent(4, event);
        }
        // Anything except type 410 with at least the 24-byte header is dropped here.
        if (type != 410 || extra.length < 24) {
            return null;
        }
        // Header: sid, channel, streamIndex, then the lengths of the three payloads that follow it.
        ByteBuffer buffer = ByteBuffer.wrap(extra).order(ByteOrder.nativeOrder());
        int sid = buffer.getInt();
        int channel = buffer.getInt();
        int streamIndex = buffer.getInt();
        // Lengths are read unsigned, so a header value of -1 becomes 4294967295 and fails the sum
        // check instead of passing as a negative.
        long frameLength = Integer.toUnsignedLong(buffer.getInt());
        long seiLength = Integer.toUnsignedLong(buffer.getInt());
        long powerLength = Integer.toUnsignedLong(buffer.getInt());
        // The lengths must account for every byte: a 30-byte payload with lengths 4, 2 and 0
        // passes, and each length then fits in an int because it is at most the array length.
        if (24L + frameLength + seiLength + powerLength != extra.length) {
            return null;
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("sid", sid);
        event.put("channel", channel);
        event.put("streamIndex", streamIndex);
        // Copied in header order from position 24; a zero-length payload leaves its key out of the
        // map.
        copyEventData(buffer, frameLength, "frameInfoData", event);
        copyEventData(buffer, seiLength, "seiInfoData", event);
        copyEventData(buffer, powerLength, "powerInfoData", event);
        return new MPMediaPlayerEvent(3, event);
    }

    /**
     * Reads length bytes from the current position into a new array; the 410 sum check guarantees
     * they are there.
     */
    private static void copyEventData(ByteBuffer buffer, long length, String key, Map<String, Object> event) {
        if (length <= 0L) {
            return;
        }
        byte[] data = new byte[(int) length];
        buffer.get(data);
        event.put(key, data);
    }

    private void mp_dispatchNotificationWithEvent(int type, int arg1, int arg2, MPMediaPlayerEvent event) {
        // After releaseResources shuts the queue down, late native callbacks are dropped here; a
        // shutdown racing between this check and execute is dropped by the catch below.
        if (notificationQueue.isShutdown()) {
            return;
        }
        try {
            // Handled on the single notification thread, in arrival order.
            notificationQueue.execute(() -> mp_handleNotificationWithEvent(type, arg1, arg2, event));
        } catch (RejectedExecutionException e) {
            // Queue was shut down concurrently; drop the late notification.
        }
    }

    /**
     * Parses extraData with arg1 as the info type on the calling thread before queueing; null or
     * unmatched data gives a null event, but the notification is still queued.
     */
    private void mp_notificationListener(int type, int arg1, int arg2, byte[] extraData) {
        mp_dispatchNotificationWithEvent(type, arg1, arg2, mediaPlayerEventWithInfoType(arg1, extraData));
    }

    /**
     * Runs on the notification thread. Type-3 info skips the state gate, so flag updates and
     * parsed events pass in any state; the other types are dropped once stopped, errored or
     * released.
     */
    private void mp_handleNotificationWithEvent(int type, int arg1, int arg2, MPMediaPlayerEvent event) {
        boolean shouldNotify = true;
        if (type != 3) {
            mMediaPlayerWrapperLock.lock();
            try {
                if (currentPlayState == 5 || currentPlayState == 7 || currentPlayState == -1) {
                    return;
                }
            } finally {
                mMediaPlayerWrapperLock.unlock();
            }
        }
        switch (type) {

            // Type 1 moves to state 3 and calls onPrepared unless the user stopped.
            case 1:
                mMediaPlayerWrapperLock.lock();
                try {
                    if (isUserTouchStopAction) {
                        return;
                    }
                    currentPlayState = 3;
                } finally {
                    mMediaPlayerWrapperLock.unlock();
                }

                {
                    AndroidUBIAMediaPlayerDelegate onPreparedDelegate = getDelegate();
                    if (onPreparedDelegate != null) {
                        onPreparedDelegate.onPrepared();
                    }
                }
                break;
            case 2: {
                // These four codes stop playback only when bit 0x100 of the last 301 flags is set;
                // otherwise state and keep-screen-on stay as they are. Example: 88211 with flags
                // 0x000 leaves the state unchanged.
                boolean waitModeError = (arg1 == 88211 || arg1 == 90110 || arg1 == 88309 || arg1 == 88310);
                mMediaPlayerWrapperLock.lock();
                try {
                    if (isUserTouchStopAction) {
                        return;
                    }
                    boolean shouldAutoStopOnWaitModeError = (mLastCorePlaybackFlags & 0x100) != 0;
                    shouldNotify = !waitModeError || shouldAutoStopOnWaitModeError;
                    if (shouldNotify) {
                        currentPlayState = 7;
                    }
                } finally {
                    mMediaPlayerWrapperLock.unlock();
                }
                if (shouldNotify) {
                    setPlaybackIdleTimerPrevented(false);
                }
                {
                    // The delegate hears every error that passed the stop check, including these
                    // codes when they did not change state.
                    AndroidUBIAMediaPlayerDelegate onErrorDelegate = getDelegate();
                    if (onErrorDelegate != null) {
                        onErrorDelegate.onErrorWithErrorType(arg1, arg2);
                    }
                }
                break;
            }
            case 3:
                // The 301 flags are stored before either delegate path runs, even after a user
                // stop.
                if (arg1 == 301) {
                    mMediaPlayerWrapperLock.lock();
                    try {
                        mLastCorePlaybackFlags = arg2;
                    } finally {
                        mMediaPlayerWrapperLock.unlock();
                    }
                }
                // Parsed events go to onMediaPlayerEvent regardless of a user stop; a null event
                // from a malformed payload is dropped silently.
                if (arg1 == 408 || arg1 == 409 || arg1 == 410 || arg1 == 412) {
                    AndroidUBIAMediaPlayerDelegate infoEventDelegate = getDelegate();
                    if (event != null && infoEventDelegate != null) {
                        infoEventDelegate.onMediaPlayerEvent(event);
                    }
                } else {
                    mMediaPlayerWrapperLock.lock();
                    try {
                        if (isUserTouchStopAction) {
                            return;
                        }
                    } finally {
                        mMediaPlayerWrapperLock.unlock();
                    }
                    AndroidUBIAMediaPlayerDelegate onInfoDelegate = getDelegate();
                    if (onInfoDelegate != null) {
                        // Info 402 is reported twice, first as 505 and then as itself, both with
                        // arg2.
                        if (arg1 == 402) {
                            onInfoDelegate.onInfoWithInfoType(505, arg2);
                        }
                        onInfoDelegate.onInfoWithInfoType(arg1, arg2);
                    }
                }
                break;
            // Completion moves to state 8 and releases keep-screen-on before onCompletion.
            case 5:
                mMediaPlayerWrapperLock.lock();
                try {
                    if (isUserTouchStopAction) {
                        return;
                    }
                    currentPlayState = 8;
                } finally {
                    mMediaPlayerWrapperLock.unlock();
                }
                setPlaybackIdleTimerPrevented(false);
                {
                    AndroidUBIAMediaPlayerDelegate onCompletionDelegate = getDelegate();
                    if (onCompletionDelegate != null) {
                        onCompletionDelegate.onCompletion();
                    }
                }
                break;
            // Seek completion carries no state change.
            case 6:
                mMediaPlayerWrapperLock.lock();
                try {
                    if (isUserTouchStopAction) {
                        return;
                    }
                } finally {
                    mMediaPlayerWrapperLock.unlock();
                }
                {
                    AndroidUBIAMediaPlayerDelegate onSeekDelegate = getDelegate();
                    if (onSeekDelegate != null) {
                        onSeekDelegate.onSeekComplete();
                    }
                }
                break;
            // The size is stored under the lock before being passed to the delegate.
            case 7:
                mMediaPlayerWrapperLock.lock();
                try {
                    if (isUserTouchStopAction) {
                        return;
                    }
                    mVideoWidth = arg1;
                    mVideoHeight = arg2;
                } finally {
                    mMediaPlayerWrapperLock.unlock();
                }
                {
                    AndroidUBIAMediaPlayerDelegate onSizeDelegate = getDelegate();
                    if (onSizeDelegate != null) {
                        onSizeDelegate.onVideoSizeChangedWithVideoWidth(mVideoWidth, mVideoHeight);
                    }
                }
                break;
        }
    }

    /**
     * Returns the handle, or zero on failure; initializeWithOptions fills the arguments from
     * AndroidDeviceContext.
     */
    private static native long nativeGetInstance(int channelType,
                                                 int exchangeChannelType,
                                                 int deviceSog,
                                                 int deviceChannel,
                                                 int currentVideoStreamIndex,
                                                 int deviceResolution,
                                                 int deviceVRType,
                                                 boolean isH265Video,
                                                 boolean deviceSupportNewFullRecord,
                                                 boolean deviceSupportMultiDownloadPlayback,
                                                 String username,
                                                 String deviceType);

    private static native void nativeReleaseInstance(long pMediaPlayerWrapper);

    /**
     * Registers this object as the native listener; releaseResources removes it before the
     * instance is freed.
     */
    private static native void nativeSetListener(long pMediaPlayerWrapper, AndroidUBIAMediaPlayer listener);

    private static native void nativeRemoveListener(long pMediaPlayerWrapper);

    private static native void nativeSetVerboseLogEnabled(long pMediaPlayerWrapper, boolean enabled);

    private static native void nativeSetDataSource(long pMediaPlayerWrapper, String deviceDomain, int connectPort);

    private static native boolean nativePrepare(long pMediaPlayerWrapper);

    private static native boolean nativeStart(long pMediaPlayerWrapper);

    private static native void nativeStop(long pMediaPlayerWrapper);

    private static native void nativeReset(long pMediaPlayerWrapper);

    private static native boolean nativePause(long pMediaPlayerWrapper);

    private static native boolean nativeResume(long pMediaPlayerWrapper);

    private static native boolean nativeSeekToTime(long pMediaPlayerWrapper, long time);

    private static native boolean nativeSwitchVideoStream(long pMediaPlayerWrapper, int videoStreamIndex);

    private static native int nativeGetPlaybackState(long pMediaPlayerWrapper);

    /**
     * A null result is treated as failure by decodeIFrameFileAtPath.
     */
    private static native DecodedI420Frame nativeDecodeH264IFrameFile(long pMediaPlayerWrapper, String filePath);

    private static native DecodedI420Frame nativeDecodeH265IFrameFile(long pMediaPlayerWrapper, String filePath);

    private static native SnapshotFrame nativeCaptureSnapshot(long pMediaPlayerWrapper, int streamIndex);

    private static native void nativeSetSplicingEnabled(long pMediaPlayerWrapper, boolean enable);

    private static native void nativeSetDisplay(long pMediaPlayerWrapper, Surface[] surfaces);

    private static native void nativeSetDisplayForStreams(long pMediaPlayerWrapper, Surface[] surfaces, int[] streamIndices);

    private static native void nativeClearDisplay(long pMediaPlayerWrapper, int videoStreamIndex);

    private static native void nativeClearAllDisplays(long pMediaPlayerWrapper);

    private static native void nativeResizeDisplay(long pMediaPlayerWrapper);

    private static native void nativeSetRenderScale(long pMediaPlayerWrapper, int videoStreamIndex, float scale);

    private static native void nativeSetRenderScaleRate(long pMediaPlayerWrapper, float scaleRate);

    private static native void nativeSetRenderTranslation(long pMediaPlayerWrapper, int videoStreamIndex, float x, float y);

    private static native void nativeSetVideoScalingMode(long pMediaPlayerWrapper, int scaleMode);

    private static native void nativeSetVideoRotationMode(long pMediaPlayerWrapper, int rotationMode);

    private static native boolean nativeStartRecording(long pMediaPlayerWrapper, String filePath, int toFileCodecType);

    private static native boolean nativeStopRecording(long pMediaPlayerWrapper);

    private static native boolean nativeIsRecording(long pMediaPlayerWrapper);

    private static native boolean nativeSubmitGpsInfoData(long pMediaPlayerWrapper, byte[] gpsInfoData);

    private static native boolean nativeSeekToPlaySince1970(long pMediaPlayerWrapper, long playSince1970);

    private static native boolean nativeSeekToPlaySince1970SameAsLastSequence(long pMediaPlayerWrapper, long playSince1970);

    private static native int nativeAudioBufferedBytes(long pMediaPlayerWrapper);

    private static native long nativeLastRenderedFrameTimestamp(long pMediaPlayerWrapper);

    private static native long nativeAudioPlaybackClockMs(long pMediaPlayerWrapper);

    private static native long nativeLastRenderedVideoClockMs(long pMediaPlayerWrapper);

    private static native void nativeNotifyPlaybackCompleted(long pMediaPlayerWrapper);

    private static native void nativeUpdateAutoLiveStreamIndex(long pMediaPlayerWrapper, int streamIndex);

    private static native void nativeUpdateDeviceContext(long pMediaPlayerWrapper, int deviceSog, int deviceChannel, int currentVideoStreamIndex, boolean deviceSupportNewFullRecord, boolean deviceSupportMultiDownloadPlayback);

    /**
     * dequeuePlaybackPCM only passes a direct buffer whose capacity is at least size.
     */
    private static native int nativeDequeuePlaybackPcm(long pMediaPlayerWrapper, ByteBuffer buffer, int size);

    private static native boolean nativeStartTFPlaybackSource(long pMediaPlayerWrapper);

    /**
     * These statics take no handle and are reached only through wrappers that load the library
     * first.
     */
    private static native int nativeHandleRecordFileData(int sog, int channel, byte[] data, int length);

    private static native int nativeHandleRecordInfoResponse(int sog, int channel, byte[] data, int length);

    private static native int nativeEnterTFCardPlayMode();

    private static native int nativeExitTFCardPlayMode();

    private static native int nativeBeginTFDownload(int sog,
                                                    int channel,
                                                    String deviceDomain,
                                                    long recordTimestamp,
                                                    int currentVideoStreamIndex,
                                                    TFDownloadProgressCallback progressCallback);

    private static native int nativeQueryTFDownloadPercent(String deviceDomain,
                                                          long recordTimestamp,
                                                          int currentVideoStreamIndex);

    private static native int nativeStopTFDownloads();

    private static native int nativeSetTFDownloadPath(String path);

    public interface TFDownloadProgressCallback {
        void onProgress(int sog, String deviceDomain, long recordTimestamp, int progress, int process, int action);
    }

    /**
     * Loads the library first because this can be called before any player instance exists.
     */
    public static int handleRecordFileData(int sog, int channel, byte[] data, int length) {
        loadNativeLibraries();
        return nativeHandleRecordFileData(sog, channel, data, length);
    }

    public static int handleRecordInfoResponse(int sog, int channel, byte[] data, int length) {
        loadNativeLibraries();
        return nativeHandleRecordInfoResponse(sog, channel, data, length);
    }

    public static int enterTFCardPlayMode() {
        loadNativeLibraries();
        return nativeEnterTFCardPlayMode();
    }

    public static int exitTFCardPlayMode() {
        loadNativeLibraries();
        return nativeExitTFCardPlayMode();
    }

    public static int enterPureLocalPlayMode() {
        return 0;
    }

    public static int exitPureLocalPlayMode() {
        return 0;
    }

    public static int beginTFDownload(int sog,
                                      int channel,
                                      String deviceDomain,
                                      long recordTimestamp,
                                      int currentVideoStreamIndex,
                                      TFDownloadProgressCallback progressCallback) {
        loadNativeLibraries();
        return nativeBeginTFDownload(sog, channel, deviceDomain, recordTimestamp, currentVideoStreamIndex, progressCallback);
    }

    public static int queryTFDownloadPercent(String deviceDomain,
                                             long recordTimestamp,
                                             int currentVideoStreamIndex) {
        loadNativeLibraries();
        return nativeQueryTFDownloadPercent(deviceDomain, recordTimestamp, currentVideoStreamIndex);
    }

    public static int stopTFDownloads() {
        loadNativeLibraries();
        return nativeStopTFDownloads();
    }

    public static int setTFDownloadPath(String path) {
        loadNativeLibraries();
        return nativeSetTFDownloadPath(path);
    }

    /**
     * Runs only from state -1; a call on a live player logs and returns. Null uid and deviceType
     * become empty strings. The handle is stored even when zero, but state moves to 0 and the
     * listener is registered only for a non-zero handle, so a failed call can be retried.
     */
    public void initializeWithOptions(int channelType,
                                      int exchangeChannelType,
                                      AndroidDeviceContext deviceContext,
                                      String deviceType) {
        if (deviceContext == null) {
            return;
        }
        mMediaPlayerWrapperLock.lock();
        try {
            if (currentPlayState != -1) {
                Log.e(TAG, "initializeWithOptions Error State=" + currentPlayState);
                return;
            }

            // Cleared so notifications from the new handle are not filtered as a user stop.
            isUserTouchStopAction = false;
            long native_ref = nativeGetInstance(channelType,
                    exchangeChannelType,
                    deviceContext.sid,
                    deviceContext.channel,
                    deviceContext.streamIndex,
                    deviceContext.modelType,
                    deviceContext.vrExtType,
                    deviceContext.videoTypeH265,
                    deviceContext.supportFullRecord,
                    deviceContext.supportMultiDownload,
                    deviceContext.uid == null ? "" : deviceContext.uid,
                    deviceType == null ? "" : deviceType);
            pMediaPlayerWrapper = native_ref;
            if (native_ref != 0L) {
                currentPlayState = 0;
                nativeSetListener(native_ref, this);
            }
        } finally {
            mMediaPlayerWrapperLock.unlock();
        }
    }

    /**
     * Shuts the notification queue and clears keep-screen-on, then under the lock marks releasing,
     * forces state -1 and the stop flag, and waits for in-flight operations before taking the
     * handle and clearing the delegate. Listener removal and the native free happen outside the
     * main lock but under the operation lock. A second or concurrent call returns early.
     */
    public void releaseResources() {
        // Shut down first so nothing new is queued; tasks already queued still run, and most are
        // filtered by the state and stop flag set below.
        notificationQueue.shutdown();
        long native_ref;
        setPlaybackIdleTimerPrevented(false);
        mMediaPlayerWrapperLock.lock();
        try {
            if (mMediaPlayerWrapperReleasing || pMediaPlayerWrapper == 0L) {
                return;
            }
            isUserTouchStopAction = true;
            currentPlayState = -1;
            mMediaPlayerWrapperReleasing = true;

            // awaitUninterruptibly releases the lock while waiting, so in-flight operations can
            // still reach endMediaPlayerWrapperOperation.
            while (mMediaPlayerWrapperOperationCount > 0) {
                mMediaPlayerWrapperCondition.awaitUninterruptibly();
            }

            native_ref = pMediaPlayerWrapper;
            // Cleared before the native free so any later begin sees zero and returns its
            // fallback.
            pMediaPlayerWrapper = 0L;
            delegate = null;
        } finally {
            mMediaPlayerWrapperLock.unlock();
        }

        mediaPlayerWrapperOperationLock.lock();
        try {
            // The listener is removed before the instance is freed, both under the operation lock.
            nativeRemoveListener(native_ref);
            nativeReleaseInstance(native_ref);
        } finally {
            mediaPlayerWrapperOperationLock.unlock();
        }

        mMediaPlayerWrapperLock.lock();
        try {
            // The handle is already zero, so operations keep returning fallbacks; state -1 lets a
            // later initializeWithOptions create a new handle.
            mMediaPlayerWrapperReleasing = false;
            mMediaPlayerWrapperCondition.signalAll();
        } finally {
            mMediaPlayerWrapperLock.unlock();
        }
    }

    public void setDelegate(AndroidUBIAMediaPlayerDelegate delegate) {
        mMediaPlayerWrapperLock.lock();
        try {
            this.delegate = delegate;
        } finally {
            mMediaPlayerWrapperLock.unlock();
        }
    }

    /**
     * Throws IllegalArgumentException on null arrays or mismatched lengths; longer inputs are cut
     * to the first four pairs, so six surfaces send only entries 0 through 3. The copies keep
     * later changes to the caller's arrays out of the native call.
     */
    public void setDisplayForStreams(Surface[] surfaces, int[] streamIndices) {
        if (surfaces == null || streamIndices == null || surfaces.length != streamIndices.length) {
            throw new IllegalArgumentException("surfaces and streamIndexes must be non-null and have the same length");
        }
        int clampedCount = Math.min(surfaces.length, MAX_DISPLAY_COUNT);
        final Surface[] clampedSurfaces = Arrays.copyOf(surfaces, clampedCount);
        final int[] clampedStreamIndices = Arrays.copyOf(streamIndices, clampedCount);
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeSetDisplayForStreams(native_ref, clampedSurfaces, clampedStreamIndices);
            return null;
        });
    }

    public void clearDisplayWithStreamIndex(int streamIndex) {
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeClearDisplay(native_ref, streamIndex);
            return null;
        });
    }

    public void clearAllDisplays() {
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeClearAllDisplays(native_ref);
            return null;
        });
    }

    public void resizeDisplay() {
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeResizeDisplay(native_ref);
            return null;
        });
    }

    public void setSplicingEnabled(boolean enabled) {
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeSetSplicingEnabled(native_ref, enabled);
            return null;
        });
    }

    /**
     * The parameter order differs from the native call, which takes the stream index first.
     */
    public void setRenderScale(float scale, int streamIndex) {
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeSetRenderScale(native_ref, streamIndex, scale);
            return null;
        });
    }

    /**
     * Sets both x and y translation for the stream, passed with the stream index first.
     */
    public void setRenderTranslationX(float x, float y, int streamIndex) {
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeSetRenderTranslation(native_ref, streamIndex, x, y);
            return null;
        });
    }

    public void setRenderScaleRate(float scaleRate) {
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeSetRenderScaleRate(native_ref, scaleRate);
            return null;
        });
    }

    public void setVideoScalingMode(int mode) {
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeSetVideoScalingMode(native_ref, mode);
            return null;
        });
    }

    public void setVideoRotationMode(int rotationMode) {
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeSetVideoRotationMode(native_ref, rotationMode);
            return null;
        });
    }

    public void setVerboseLogEnabled(boolean enabled) {
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeSetVerboseLogEnabled(native_ref, enabled);
            return null;
        });
    }

    /**
     * A null domain is sent as an empty string and a negative port as 0.
     */
    public void setDataSource(String deviceDomain, int connectPort) {
        String domain = deviceDomain == null ? "" : deviceDomain;
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeSetDataSource(native_ref, domain, Math.max(0, connectPort));
            return null;
        });
    }

    /**
     * State becomes 2 on success, but the stop flag is cleared even on failure or with no handle,
     * letting notifications through again.
     */
    public boolean prepare() {
        Boolean ok = performMediaPlayerWrapperOperation(Boolean.FALSE, AndroidUBIAMediaPlayer::nativePrepare);
        mMediaPlayerWrapperLock.lock();
        try {
            if (ok != Boolean.FALSE) {
                currentPlayState = 2;
            }
            this.isUserTouchStopAction = false;
        } finally {
            mMediaPlayerWrapperLock.unlock();
        }
        return ok;
    }

    /**
     * State 4 and keep-screen-on are set only when the native start returns true; with no handle
     * this returns false and changes nothing.
     */
    public boolean start() {
        Boolean ok = performMediaPlayerWrapperOperation(Boolean.FALSE, AndroidUBIAMediaPlayer::nativeStart);
        if (ok == Boolean.TRUE) {
            mMediaPlayerWrapperLock.lock();
            try {
                currentPlayState = 4;
            } finally {
                mMediaPlayerWrapperLock.unlock();
            }
        }
        if (ok == Boolean.TRUE) {
            setPlaybackIdleTimerPrevented(true);
        }
        return ok;
    }

    /**
     * Does the begin step inline so the stop flag and state 5 are set in the same lock hold that
     * counts the call; notifications handled during nativeStop are therefore already filtered.
     * Returns without effect while releasing or with no handle.
     */
    public void stop() {
        long native_ref;
        mMediaPlayerWrapperLock.lock();
        try {
            if (mMediaPlayerWrapperReleasing) {
                return;
            }
            native_ref = pMediaPlayerWrapper;
            if (native_ref == 0L) {
                return;
            }
            this.isUserTouchStopAction = true;
            currentPlayState = 5;
            mMediaPlayerWrapperOperationCount++;
        } finally {
            mMediaPlayerWrapperLock.unlock();
        }
        try {
            mediaPlayerWrapperOperationLock.lock();
            try {
                nativeStop(native_ref);
            } finally {
                mediaPlayerWrapperOperationLock.unlock();
            }
        } finally {
            endMediaPlayerWrapperOperation();
        }
        // Cleared only after the native stop returns.
        setPlaybackIdleTimerPrevented(false);
    }

    /**
     * Leaves currentPlayState and the stop flag unchanged.
     */
    public void reset() {
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeReset(native_ref);
            return null;
        });
    }

    /**
     * On success state 6 is set and keep-screen-on released; failure changes nothing.
     */
    public boolean pause() {
        Boolean ok = performMediaPlayerWrapperOperation(Boolean.FALSE, AndroidUBIAMediaPlayer::nativePause);
        if (ok == Boolean.TRUE) {
            mMediaPlayerWrapperLock.lock();
            try {
                currentPlayState = 6;
            } finally {
                mMediaPlayerWrapperLock.unlock();
            }
        }
        if (ok == Boolean.TRUE) {
            setPlaybackIdleTimerPrevented(false);
        }
        return ok;
    }

    public boolean resume() {
        Boolean ok = performMediaPlayerWrapperOperation(Boolean.FALSE, AndroidUBIAMediaPlayer::nativeResume);
        if (ok == Boolean.TRUE) {
            mMediaPlayerWrapperLock.lock();
            try {
                currentPlayState = 4;
            } finally {
                mMediaPlayerWrapperLock.unlock();
            }
        }
        if (ok == Boolean.TRUE) {
            setPlaybackIdleTimerPrevented(true);
        }
        return ok;
    }

    /**
     * Times outside the 32-bit unsigned range are rejected before reaching native code.
     */
    public boolean seekToTime(long tm) {
        if (!isUnsignedInt(tm)) {
            return false;
        }
        return performMediaPlayerWrapperOperation(Boolean.FALSE, native_ref -> nativeSeekToTime(native_ref, tm));
    }

    /**
     * Negative indices are rejected without a native call.
     */
    public boolean switchVideoStreamIndex(int currentVideoStreamIndex) {
        if (currentVideoStreamIndex < 0) {
            return false;
        }
        return performMediaPlayerWrapperOperation(Boolean.FALSE,
                native_ref -> nativeSwitchVideoStream(native_ref, currentVideoStreamIndex));
    }

    public int getPlaybackState() {
        return currentPlaybackState();
    }

    /**
     * Asks native code instead of reading currentPlayState; returns 0 with no handle, which
     * callers cannot tell apart from a native 0.
     */
    public int currentPlaybackState() {
        return performMediaPlayerWrapperOperation(0, AndroidUBIAMediaPlayer::nativeGetPlaybackState);
    }

    public Bitmap decodeH264IFrameFileAtPath(String filePath) {
        return decodeIFrameFileAtPath(filePath, 0);
    }

    public Bitmap decodeH265IFrameFileAtPath(String filePath) {
        return decodeIFrameFileAtPath(filePath, 1);
    }

    /**
     * The native RGBA frame is converted unflipped; a null frame or too-short data gives null.
     */
    public Bitmap captureSnapshotWithStreamIndex(int streamIndex) {
        SnapshotFrame frame = performMediaPlayerWrapperOperation(null,
                native_ref -> nativeCaptureSnapshot(native_ref, streamIndex));
        if (frame == null) {
            return null;
        }
        return AndroidImageFromRGBAData(frame.data, frame.width, frame.height, false);
    }

    /**
     * A null or empty path returns false without a native call.
     */
    public boolean startRecording(String recordingPath, int toFileCodecType) {
        if (recordingPath == null || recordingPath.isEmpty()) {
            return false;
        }
        return performMediaPlayerWrapperOperation(Boolean.FALSE,
                native_ref -> nativeStartRecording(native_ref, recordingPath, toFileCodecType));
    }

    public boolean stopRecording() {
        return performMediaPlayerWrapperOperation(Boolean.FALSE, AndroidUBIAMediaPlayer::nativeStopRecording);
    }

    public boolean isRecording() {
        return performMediaPlayerWrapperOperation(Boolean.FALSE, AndroidUBIAMediaPlayer::nativeIsRecording);
    }

    /**
     * Null or empty data returns false without a native call.
     */
    public boolean submitGpsInfoData(byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        return performMediaPlayerWrapperOperation(Boolean.FALSE,
                native_ref -> nativeSubmitGpsInfoData(native_ref, data));
    }

    /**
     * Same 32-bit unsigned range check as seekToTime.
     */
    public boolean seekToPlaySince1970(long playSince1970) {
        if (!isUnsignedInt(playSince1970)) {
            return false;
        }
        return performMediaPlayerWrapperOperation(Boolean.FALSE,
                native_ref -> nativeSeekToPlaySince1970(native_ref, playSince1970));
    }

    public boolean seekToPlaySince1970SameAsLastSequence(long playSince1970) {
        if (!isUnsignedInt(playSince1970)) {
            return false;
        }
        return performMediaPlayerWrapperOperation(Boolean.FALSE,
                native_ref -> nativeSeekToPlaySince1970SameAsLastSequence(native_ref, playSince1970));
    }

    /**
     * Returns 0 when there is no handle.
     */
    public int audioBufferedBytes() {
        return performMediaPlayerWrapperOperation(0, AndroidUBIAMediaPlayer::nativeAudioBufferedBytes);
    }

    public int getAudioBufferedBytes() {
        return audioBufferedBytes();
    }

    public long audioPlaybackClockMs() {
        return performMediaPlayerWrapperOperation(0L, AndroidUBIAMediaPlayer::nativeAudioPlaybackClockMs);
    }

    public long lastRenderedVideoClockMs() {
        return performMediaPlayerWrapperOperation(0L, AndroidUBIAMediaPlayer::nativeLastRenderedVideoClockMs);
    }

    public void notifyPlaybackCompleted() {
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeNotifyPlaybackCompleted(native_ref);
            return null;
        });
    }

    public long lastRenderedFrameTimestamp() {
        return performMediaPlayerWrapperOperation(0L,
                AndroidUBIAMediaPlayer::nativeLastRenderedFrameTimestamp);
    }

    public void updateAutoLiveStreamIndex(int streamIndex) {
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeUpdateAutoLiveStreamIndex(native_ref, streamIndex);
            return null;
        });
    }

    /**
     * Only the stream index and capability fields are forwarded; model, VR type, codec and uid
     * given at creation stay as they were.
     */
    public void updateDeviceContextWithDevice(AndroidDeviceContext deviceContext) {
        if (deviceContext == null) {
            return;
        }
        performMediaPlayerWrapperOperation(null, native_ref -> {
            nativeUpdateDeviceContext(native_ref,
                    deviceContext.sid,
                    deviceContext.channel,
                    deviceContext.streamIndex,
                    deviceContext.supportFullRecord,
                    deviceContext.supportMultiDownload);
            return null;
        });
    }

    /**
     * Null or heap buffers, non-positive sizes and buffers smaller than maxSize return 0, the same
     * value as the no-handle case.
     */
    public int dequeuePlaybackPCM(ByteBuffer buffer, int maxSize) {
        if (buffer == null || !buffer.isDirect() || maxSize <= 0 || buffer.capacity() < maxSize) {
            return 0;
        }
        return performMediaPlayerWrapperOperation(0,
                native_ref -> nativeDequeuePlaybackPcm(native_ref, buffer, maxSize));
    }

    /**
     * Returns false when there is no handle.
     */
    public boolean startTFPlaybackSource() {
        return performMediaPlayerWrapperOperation(Boolean.FALSE,
                AndroidUBIAMediaPlayer::nativeStartTFPlaybackSource);
    }

    public void mute() {
    }

    public void unMute() {
    }
}
