/*
 * Holds one media frame's data and its metadata. The byte-array setters copy their input before
 * use, so later changes to the caller's buffer do not affect the stored values.
 */
package com.cysatec.bean;

import cn.sylato.util.ByteUtil;

public class Mp4Info {
    int time;
    int timestamp;
    int bytesSize;
    byte[] bytes;
    int frameType;//I,P帧
    int audioFrameSize;
    int videoFrameSize;
    int mp4TimeMilliSec;   //当前帧的时间戳
    int frameDuration; //当前帧的帧间隔

    /**
     * Stores a copy of the whole array; a null argument throws NullPointerException.
     */
    public void setBytes(byte[] bytes_) {
        byte[] des = new byte[bytes_.length];
        System.arraycopy(bytes_, 0, des, 0, bytes_.length);
        bytes = des;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Only the first byte is read, as a signed value, so 0x80 becomes -128; an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setFrameType(byte[] bytes_) {
        byte[] des = new byte[bytes_.length];
        System.arraycopy(bytes_, 0, des, 0, bytes_.length);
        int frameType = des[0];
        this.frameType = frameType;
    }

    /**
     * Decodes an int from the start of the array through ByteUtil.getInt at offset 0, using that
     * helper's byte order.
     */
    public void setTime(byte[] bytes_) {
        byte[] des = new byte[bytes_.length];
        System.arraycopy(bytes_, 0, des, 0, bytes_.length);
        int time = ByteUtil.getInt(des, 0);
        this.time = time;
    }

    /**
     * Copies only the first bytesSize_ bytes, for example 100 bytes out of a 4096-byte read
     * buffer. A bytesSize_ above the array length throws ArrayIndexOutOfBoundsException, and a
     * negative one throws NegativeArraySizeException.
     */
    public void setBytes(byte[] bytes_, int bytesSize_) {
        byte[] des = new byte[bytesSize_];
        System.arraycopy(bytes_, 0, des, 0, bytesSize_);
        bytes = des;
    }

    public int getAudioFrameSize() {
        return audioFrameSize;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getFrameDuration() {
        return frameDuration;
    }

    public int getFrameType() {
        return frameType;
    }

    public int getMp4TimeMilliSec() {
        return mp4TimeMilliSec;
    }

    public int getTime() {
        return time;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getVideoFrameSize() {
        return videoFrameSize;
    }

    /**
     * Decoded the same way as setTime(byte[]).
     */
    public void setAudioFrameSize(byte[] audioFrameSize_) {
        byte[] des = new byte[audioFrameSize_.length];
        System.arraycopy(audioFrameSize_, 0, des, 0, audioFrameSize_.length);
        int audioFrameSize = ByteUtil.getInt(des, 0);

        this.audioFrameSize = audioFrameSize;
    }

    /**
     * Also decoded through ByteUtil.getInt at offset 0, like setTime(byte[]).
     */
    public void setFrameDuration(byte[] frameDuration_) {
        byte[] des = new byte[frameDuration_.length];
        System.arraycopy(frameDuration_, 0, des, 0, frameDuration_.length);
        int frameDuration = ByteUtil.getInt(des, 0);
        this.frameDuration = frameDuration;
    }

    public void setMp4TimeMilliSec(int mp4TimeMilliSec) {
        this.mp4TimeMilliSec = mp4TimeMilliSec;
    }

    public void setTimestamp(int timestamp_) {
        timestamp = timestamp_;
    }

    public void setVideoFrameSize(int videoFrameSize) {
        this.videoFrameSize = videoFrameSize;
    }

    /**
     * Leaves out the frame data itself, mp4TimeMilliSec and frameDuration.
     */
    @Override
    public String toString() {
        return "Mp4Info{" +
                "time=" + time +
                ", timestamp=" + timestamp +
                ", bytesSize=" + bytesSize +
                ", bytes=" + " " +
                ", frameType=" + frameType +
                ", audioFrameSize=" + audioFrameSize +
                ", videoFrameSize=" + videoFrameSize +
                '}';
    }
}
