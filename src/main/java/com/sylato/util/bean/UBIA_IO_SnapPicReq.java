package com.sylato.util.bean;

import com.sylato.IOTC.Packet;

/**
 * Eight-byte request for the file info of a full-resolution snapshot: the snapshot time as a
 * little-endian int, then four reserved bytes.
 */
public final class UBIA_IO_SnapPicReq
{
    public static final int SIZE = 8;

    public int snapTime;

    public UBIA_IO_SnapPicReq(int snapTime) {
        this.snapTime = snapTime;
    }

    public byte[] toBytes()
    {
        byte[] bytes = new byte[SIZE];
        System.arraycopy(Packet.intToByteArray_Little(snapTime), 0, bytes, 0, 4);
        return bytes;
    }
}
