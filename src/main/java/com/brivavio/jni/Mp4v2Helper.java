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

    /** Opens fileName for reading; 0 on success. */
    public static native int openMp4Reader(String fileName);

    public static native void closeMp4Reader();

    /** 1 when the video tracks of the open file are H.265. */
    public static native int getIsH265();

    public static native int getTrackCountAll();

    public static native int getTrackCountValidVideo();

    public static native int getTrackCountGps();

    public static native int getGpsTrackId();

    public static native int getAudioTrackId();

    public static native int getTrackVideoWidth(int track);

    public static native int getTrackVideoHeight(int track);

    /**
     * Reads the next frame of a video track at or after seekMs into frame; writes its time (s and
     * ms), its type and returns its length, or a negative value at the end.
     */
    public static native int getOneVideoFrame(byte[] frame, byte[] time, byte[] timeMilliSec, short[] timeTest, byte[] frameType, int track, int seekMs);

    /** As getOneVideoFrame, for the GPS track. */
    public static native int getOneGpsFrame(byte[] frame, byte[] time, byte[] timeMilliSec, short[] timeTest, byte[] frameType, int track, int seekMs);

    /** Reads the next AAC frame of the audio track; its size goes to frameSize. */
    public static native int getOneAudioFrame(byte[] frame, byte[] time, short[] timeTest, byte[] frameSize, int track);
}
