/*
 * Builds a fixed 4-byte request. Byte 0 is the camera index cut to its low 8 bits. Bytes 1–3 are
 * copied from the zero-initialised cName array.
 */
package com.sylato.util.bean;

public final class UBIA_IO_GetPtzWatchPresetReq
{
    public static final int SIZE = 4;

    public int cameraIndex;
    public final byte[] cName = new byte[3];

    public UBIA_IO_GetPtzWatchPresetReq(int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public byte[] toBytes()
    {
        byte[] bytes = new byte[SIZE];
        // The cast keeps only the low 8 bits, so 258 becomes 2.
        bytes[0] = (byte) cameraIndex;
        System.arraycopy(cName, 0, bytes, 1, cName.length);
        return bytes;
    }
}
