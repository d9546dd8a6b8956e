package com.cysatec;

import com.sylato.IOTC.Packet;

/**
 * One audio or video frame from the camera: the frame head (the camera's frame info) and the
 * frame data.
 * <p>
 * Frame head, little-endian: codec id (2 bytes), flags, camera index, online number, frame rate,
 * play sequence, extended flags, temperature (4 bytes), timestamp in ms (4 bytes); 16 bytes in all.
 * Video flags: bit 0 marks an I-frame; the flag nibble 8 (flags bits 4-7 with the extended flags)
 * marks card playback. Audio flags: bits 2 and up give the sample rate, bit 1 16-bit samples,
 * bit 0 stereo.
 */
public class AVFrame {
    public static final int FRAME_HEAD_SIZE = 16;

    public byte[] frameHead;
    public byte[] frameData;
    public int frameSize;

    public short codecId;
    public int flags;
    public byte camIndex;
    public byte onlineNum;
    public int framerate;
    public byte seq;
    public int extFlags;
    public int temperature;
    public long timeStamp;

    public int mp4FrameDuration;
    public int mp4TimeMilliSec;
    public int tfTimestamp;
    public int endFlag;
    public int recTime;
    public int index;
    private int channelIndex;

    public AVFrame() {
    }

    public AVFrame(byte[] frameHead, int frameSize, byte[] frameData) {
        this.frameHead = frameHead;
        this.frameSize = frameSize;
        this.frameData = frameData;
        parseFrameHead();
    }

    /**
     * Reads the fields of the frame head; a head shorter than 16 bytes leaves them as they are.
     */
    public void parseFrameHead() {
        if (frameHead == null || frameHead.length < FRAME_HEAD_SIZE) {
            return;
        }
        codecId = Packet.byteArrayToShort_Little(frameHead, 0);
        flags = frameHead[2] & 0xff;
        camIndex = frameHead[3];
        onlineNum = frameHead[4];
        framerate = frameHead[5] & 0xff;
        seq = frameHead[6];
        extFlags = frameHead[7] & 0xff;
        temperature = Packet.byteArrayToInt_Little(frameHead, 8);
        timeStamp = Packet.byteArrayToInt_Little(frameHead, 12) & 0xffffffffL;
    }

    public short getCodecId() {
        return codecId;
    }

    public int getFrameFlags() {
        return flags;
    }

    public int getExtFlags() {
        return extFlags;
    }

    public int getFrmSize() {
        return frameSize;
    }

    public boolean isIFrame() {
        return (flags & 1) == 1;
    }

    public boolean isPlaybackTF() {
        return ((flags | extFlags << 4) & 0xf0) >> 4 == 8;
    }

    public boolean isDualSensor() {
        return onlineNum > 1;
    }

    public int getFramerate() {
        return framerate;
    }

    public int getCurrentplaySeq() {
        return seq & 0xff;
    }

    public byte getCurrentplaySeqOrigin() {
        return seq;
    }

    public int getTemperature() {
        return temperature;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getTimestampLongMillisecond() {
        return timeStamp;
    }

    public int getMp4FrameDuration() {
        return mp4FrameDuration;
    }

    public int getMp4TimeMilliSec() {
        return mp4TimeMilliSec;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }
}
