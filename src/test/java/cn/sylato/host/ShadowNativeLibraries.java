package cn.sylato.host;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-ins for the native libraries that are not rebuilt, whose Java classes stay as they are:
 * registering a shadow makes the host instrument the class, so its System.loadLibrary call is
 * skipped and its native methods do nothing and return 0, false or null. Libraries with behaviour
 * the app relies on have their own shadows (ShadowUBICAPIs, ShadowUBIAMediaPlayer, ShadowUbiaRender,
 * ShadowCodecs).
 */
public final class ShadowNativeLibraries {
    private ShadowNativeLibraries() {
    }

    /** The decoder library (UbiaDecoder24/29). */
    @Implements(className = "com.sylato.decoder.UbiaDecoder")
    public static class ShadowUbiaDecoder {
        /** A recorded MP4 holds one video track of the stand-in camera's picture size. */
        @Implementation
        protected static int[] getMp4TrackInfoNative(String in) {
            return new File(in).isFile() ? new int[]{0, 1, 1, SolidPicture.WIDTH, SolidPicture.HEIGHT, 0, 0, 0, 0} : null;
        }

        /** Splitting a one-track MP4 gives the same file. */
        @Implementation
        protected static int mp4split(String video, String out, String indexOut, String logLevel) throws IOException {
            Files.copy(new File(video).toPath(), new File(out).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        }
    }

    /** The JPEG GPS reader (JpegGpsParser). */
    @Implements(className = "cn.sylato.util.JpegGpsParser")
    public static class ShadowJpegGpsParser {
    }

    /** The MP4 reader and writer (Mp4v2Helper). */
    @Implements(className = "com.brivavio.jni.Mp4v2Helper")
    public static class ShadowMp4v2Helper {
    }

    /** The eSIM profile library (lpa); its class loads it through ReLinker, below. */
    @Implements(className = "com.torleren.monitor.lpa.jni.LpaJniImpl")
    public static class ShadowLpaJniImpl {
    }

    /** ReLinker's load of an app library: there is no .so to unpack, so loading is skipped. */
    @Implements(className = "com.getkeepsafe.relinker.ReLinkerInstance")
    public static class ShadowReLinkerInstance {
        @Implementation
        protected void loadLibrary(Context context, String library) {
        }
    }

    /** The sound-wave Wi-Fi library loaded by the 4G add screen (voiceRecog); still an activity's shadow. */
    @Implements(className = "cn.sylato.device.ui.connect.AddevConnectFourActivity")
    public static class ShadowAddevConnectFourActivity extends org.robolectric.shadows.ShadowActivity {
    }

    /** The camera event-notification service. */
    @Implements(className = "com.sylato.IOTC.EventNotify")
    public static class ShadowEventNotify {
    }

    /**
     * The Wi-Fi configuration library: a started configuration opens its answer socket on the
     * phone (a fixed local port on 127.0.0.1), on which no camera answers; stopping closes it.
     */
    @Implements(className = "com.sylato.IOTC.WiFiDirectConfig")
    public static class ShadowWiFiDirectConfig {
        private static volatile short port;

        @Implementation
        protected static int StartnetConfig(String uid, String ssid, String key, int timeoutMs, int mode) {
            port = 8600;
            return 0;
        }

        @Implementation
        protected static int StopConfig() {
            port = 0;
            return 0;
        }

        @Implementation
        protected static short GetSocketSrcPort() {
            return port;
        }

        @Implementation
        protected static int GetSocketSrcIPAddr() {
            return 0x7f000001;
        }
    }
}
