package com.sylato.g726;

/**
 * G.726 ADPCM voice codec of the native library (8 kHz, 16-bit mono PCM).
 */
public class G726Codec {

    /**
     * Encodes pcmLen bytes of PCM into out; returns the number of bytes written.
     */
    public static native int encode(byte[] pcm, int pcmLen, byte[] out, int outLen);

    /**
     * Decodes inLen bytes into pcm from offset on; returns the number of samples written.
     */
    public static native int decode(byte[] in, int inLen, byte[] pcm, int offset);
}
