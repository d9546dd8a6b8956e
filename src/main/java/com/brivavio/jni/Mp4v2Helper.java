package com.brivavio.jni;

import com.blankj.utilcode.util.LogUtils;

public class Mp4v2Helper {

    static {
        LogUtils.iTag("NativeClass","before load library");
        // Runs once, on first use of the class. If the library cannot be loaded, an error is
        // thrown and the second log line is never reached.
        System.loadLibrary("Mp4v2Helper");
        LogUtils.iTag("NativeClass","after load library");
    }

    /**
     * Opens fileName for writing: trackCount video tracks of width x height, H.265 when isH265 is
     * 1, else H.264; isT31 selects the audio track format of T31 cameras.
     */
    public static native int initMp4Encoder(String fileName, int trackCount, int width, int height, int isH265, int isT31);

    /**
     * Writes one video frame to the given track; timestamps are in ms from the first frame.
     */
    public static native int writeVideoFrame(int track, byte[] data, int size, long timestampMs, int isKeyFrame);

    /**
     * Writes one AAC frame to the audio track; timestamps are in ms from the first frame.
     */
    public static native int writeAudioFrame(byte[] data, int size, long timestampMs);
}
