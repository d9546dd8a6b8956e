package com.sylato.util;

import com.sylato.IOTC.Packet;
import com.sylato.util.bean.UBIA_IO_SnapPicResp;

import java.util.BitSet;
import java.util.zip.CRC32;

/**
 * Gathers a full-resolution snapshot that the camera sends in 1200-byte segments
 * (UBIA_IO_VIDEO_FILE_DATA_RSP: segment index at byte 14, offset at 16, size at 20, data from 24),
 * then checks the whole file against the CRC32 of the file-info reply.
 */
public class Snap8MPPicTransfer {
    public static final int SEGMENT_SIZE = 1200;
    private static final int HEADER_SIZE = 24;

    private final UBIA_IO_SnapPicResp resp;
    private final byte[] buffer;
    private final BitSet received = new BitSet();

    public Snap8MPPicTransfer(UBIA_IO_SnapPicResp resp) {
        this.resp = resp;
        this.buffer = resp != null && resp.filesize > 0 ? new byte[resp.filesize] : new byte[0];
    }

    /** The reply says the file is ready and has a size. */
    public boolean isValid() {
        return resp != null && resp.status == 0 && resp.filesize > 0;
    }

    public int getSegmentCount() {
        return (buffer.length + SEGMENT_SIZE - 1) / SEGMENT_SIZE;
    }

    /** Copies one segment into place; false when the packet does not fit the file. */
    public boolean accept(byte[] data) {
        if (data == null || data.length < HEADER_SIZE) {
            return false;
        }
        int offset = Packet.byteArrayToInt_Little(data, 16);
        int size = Packet.byteArrayToInt_Little(data, 20);
        if (offset < 0 || size < 0 || offset + size > buffer.length || HEADER_SIZE + size > data.length) {
            return false;
        }
        System.arraycopy(data, HEADER_SIZE, buffer, offset, size);
        received.set(offset / SEGMENT_SIZE);
        return true;
    }

    public boolean isComplete() {
        return isValid() && received.cardinality() >= getSegmentCount();
    }

    /** The file when its CRC32 matches the reply's, else null. */
    public byte[] getVerifiedFile() {
        CRC32 crc32 = new CRC32();
        crc32.update(buffer);
        return (int) crc32.getValue() == resp.crc ? buffer : null;
    }
}
