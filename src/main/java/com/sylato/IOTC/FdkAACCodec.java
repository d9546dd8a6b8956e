package com.sylato.IOTC;

/**
 * AAC-LC encoder and decoder of the native library (one encoder and one decoder per process).
 * Frames are 1024 samples of 16-bit mono PCM, 2048 bytes.
 */
public class FdkAACCodec {

    public static native int initEncoder();

    public static native int initDecoder();

    public static native int exitEncoder();

    public static native int exitDecoder();

    /**
     * Encodes pcmLen bytes of PCM into out; returns the number of AAC bytes written.
     */
    public static native int encodeFrame(byte[] out, int outLen, byte[] pcm, int pcmLen);

    /**
     * Decodes inLen bytes of one AAC frame into pcm; returns the number of PCM bytes written.
     */
    public static native int decodeFrame(byte[] pcm, int pcmLen, byte[] in, int inLen);
}
