package com.sylato.util.bean;

import com.sylato.IOTC.Packet;

import java.nio.charset.StandardCharsets;

/**
 * Reply with the file info of a full-resolution snapshot: int channel, a version byte, a status
 * byte (0 = the file is ready), the file name length, a reserved byte, the file size and its CRC32
 * as little-endian ints, then a 64-byte file name; 80 bytes in all.
 */
public final class UBIA_IO_SnapPicResp
{
    public static final int NAME_SIZE = 64;
    public static final int SIZE = 16 + NAME_SIZE;

    public int channel;
    public int IOProtoVer;
    public int status;
    public int filenamesize;
    public int filesize;
    public int crc;
    public String filename;

    private UBIA_IO_SnapPicResp(byte[] data) {
        channel = Packet.byteArrayToInt_Little(data, 0);
        IOProtoVer = data[4] & 0xFF;
        status = data[5] & 0xFF;
        filenamesize = Math.min(data[6] & 0xFF, NAME_SIZE);
        filesize = Packet.byteArrayToInt_Little(data, 8);
        crc = Packet.byteArrayToInt_Little(data, 12);
        filename = new String(data, 16, filenamesize, StandardCharsets.UTF_8);
    }

    /**
     * Returns null for a null buffer or one shorter than 80 bytes.
     */
    public static UBIA_IO_SnapPicResp parse(byte[] data)
    {
        return data == null || data.length < SIZE ? null : new UBIA_IO_SnapPicResp(data);
    }
}
