/*
 * Mutable holder for one decoded YUV frame and its bookkeeping. It carries the target size, a
 * sleep value, the pixel buffer, the color format, decode timestamps, the source AVFrame, a queue
 * count and a sensor index. Callers build it with one of two constructors, then read or replace
 * fields through getters and setters.
 */
package com.sylato.vr;

import com.cysatec.AVFrame;

import java.nio.ByteBuffer;

public class YUVInfo {
    private int targetWidth;
    private int targetHeight;
    private long sleep = 0;
    private ByteBuffer yuvbufTemp = null;
    private int colorFormat;
    private long yuvDecodedTimeStamp;
    private AVFrame avFrame;
    private int avFrameQueueCount;
    private long decodeStartTime;
    private int sensorIndex;

    /**
     * Full form that sets every field, including the decoded timestamp and sensor index.
     */
    public YUVInfo(int targetWidth, int targetHeight, long sleep, ByteBuffer yuvbufTemp, int colorFormat, long yuvDecodedTimeStamp, AVFrame avFrame, int avFrameQueueCount, long decodeStartTime, int sensorIndex) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.sleep = sleep;
        // Stores the reference, not a copy, so later writes to the buffer show through this
        // object.
        this.yuvbufTemp = yuvbufTemp;
        this.colorFormat = colorFormat;
        this.yuvDecodedTimeStamp = yuvDecodedTimeStamp;
        this.avFrame = avFrame;
        this.avFrameQueueCount = avFrameQueueCount;
        this.decodeStartTime = decodeStartTime;
        this.sensorIndex = sensorIndex;
    }

    /**
     * Short form that leaves yuvDecodedTimeStamp and sensorIndex at 0.
     */
    public YUVInfo(int targetWidth, int targetHeight, long sleep, ByteBuffer yuvbufTemp, int colorFormat, AVFrame avFrame, int avFrameQueueCount, long decodeStartTime) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.sleep = sleep;
        this.yuvbufTemp = yuvbufTemp;
        this.colorFormat = colorFormat;
        this.avFrame = avFrame;
        this.avFrameQueueCount = avFrameQueueCount;
        this.decodeStartTime = decodeStartTime;
    }

    public AVFrame getAvFrame() {
        return avFrame;
    }

    public void setAvFrame(AVFrame avFrame) {
        this.avFrame = avFrame;
    }

    public int getAvFrameQueueCount() {
        return avFrameQueueCount;
    }

    public void setAvFrameQueueCount(int avFrameQueueCount) {
        this.avFrameQueueCount = avFrameQueueCount;
    }

    public int getColorFormat() {
        return colorFormat;
    }

    public void setColorFormat(int colorFormat) {
        this.colorFormat = colorFormat;
    }

    public long getDecodeStartTime() {
        return decodeStartTime;
    }

    public void setDecodeStartTime(long decodeStartTime) {
        this.decodeStartTime = decodeStartTime;
    }

    public int getSensorIndex() {
        return sensorIndex;
    }

    public void setSensorIndex(int sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public long getSleep() {
        return sleep;
    }

    public void setSleep(long sleep) {
        this.sleep = sleep;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public void setTargetWidth(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    /**
     * Has no setter, so the value is fixed at construction and is 0 unless the full constructor
     * was used.
     */
    public long getYuvDecodedTimeStamp() {
        return yuvDecodedTimeStamp;
    }

    /**
     * Returns the stored buffer object itself, so its position and contents are shared with every
     * other holder.
     */
    public ByteBuffer getYuvbufTemp() {
        return yuvbufTemp;
    }

    public void setYuvbufTemp(ByteBuffer yuvbufTemp) {
        this.yuvbufTemp = yuvbufTemp;
    }
}
