package com.sylato.util.bean;

/**
 * Four-byte request to turn the camera to a preset: the preset index in byte 0, the camera index
 * in byte 1, then two reserved bytes.
 */
public final class UBIA_IO_CallPtzPresetReq
{
    public static final int SIZE = 4;

    public int ucIndex;
    public int cameraIndex;

    public UBIA_IO_CallPtzPresetReq(int ucIndex, int cameraIndex) {
        this.ucIndex = ucIndex;
        this.cameraIndex = cameraIndex;
    }

    public byte[] toBytes()
    {
        byte[] bytes = new byte[SIZE];
        bytes[0] = (byte) ucIndex;
        bytes[1] = (byte) cameraIndex;
        return bytes;
    }
}
