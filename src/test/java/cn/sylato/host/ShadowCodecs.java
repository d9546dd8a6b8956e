package cn.sylato.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/**
 * Stand-ins for the native voice codecs (not rebuilt). They keep the sizes the app works with:
 * G.726 at 16 kbit/s packs 4 samples a byte, AAC frames are 1024 samples; the sound itself is
 * silence.
 */
public final class ShadowCodecs {
    private ShadowCodecs() {
    }

    /** com.sylato.g726.G726Codec. */
    @Implements(className = "com.sylato.g726.G726Codec")
    public static class ShadowG726Codec {
        @Implementation
        protected static int encode(byte[] pcm, int pcmLen, byte[] out, int outLen) {
            int n = Math.min(pcmLen / 8, outLen);
            Arrays.fill(out, 0, n, (byte) 0);
            return n;
        }

        @Implementation
        protected static int decode(byte[] in, int inLen, byte[] pcm, int offset) {
            int samples = Math.min(inLen * 4, (pcm.length - offset) / 2);
            Arrays.fill(pcm, offset, offset + samples * 2, (byte) 0);
            return samples;
        }
    }

    /** com.sylato.IOTC.FdkAACCodec. */
    @Implements(className = "com.sylato.IOTC.FdkAACCodec")
    public static class ShadowFdkAACCodec {
        @Implementation
        protected static int encodeFrame(byte[] out, int outLen, byte[] pcm, int pcmLen) {
            int n = Math.min(outLen, 8);
            Arrays.fill(out, 0, n, (byte) 0);
            return n;
        }

        @Implementation
        protected static int decodeFrame(byte[] pcm, int pcmLen, byte[] in, int inLen) {
            int n = Math.min(pcmLen, 2048);
            Arrays.fill(pcm, 0, n, (byte) 0);
            return n;
        }
    }
}
