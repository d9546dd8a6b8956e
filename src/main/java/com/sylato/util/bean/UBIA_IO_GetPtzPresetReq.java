/*
 * Builds a fixed 20-byte request. Byte 0 is the camera index cut to its low 8 bits. Bytes 1–19 are
 * copied from the 19-byte cName array, which starts zero-filled.
 */
package com.sylato.util.bean;

public final class UBIA_IO_GetPtzPresetReq
{
    public static final int SIZE = 20;

    public int cameraIndex;
    public final byte[] cName = new byte[19];

    public UBIA_IO_GetPtzPresetReq(int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public byte[] toBytes()
    {
        byte[] bytes = new byte[SIZE];
        // The cast keeps only the low 8 bits, so 256 becomes 0.
        bytes[0] = (byte) cameraIndex;
        System.arraycopy(cName, 0, bytes, 1, cName.length);
        return bytes;
    }
}
