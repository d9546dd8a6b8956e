/*
 * Decodes an 8-byte response. Bytes 0–2 are read as unsigned enable, delay and camera index, byte
 * 3 is kept as a one-element reserved array, and iResult comes from offset 4 through
 * Packet.byteArrayToInt_Little. Input that is null or shorter than 8 bytes makes parse return null
 * instead of throwing. Extra bytes are ignored.
 */
package com.sylato.util.bean;

import com.sylato.IOTC.Packet;

public final class UBIA_IO_GetPtzWatchPresetResp
{
    public static final int SIZE = 8;
    public final int ucEnable;
    public final int ucDelaySec;
    public final int cameraIndex;
    public final byte[] ucReserve;
    public final int iResult;

    /**
     * The constructor is private, so it can only be reached through parse, which has already
     * checked the length.
     */
    private UBIA_IO_GetPtzWatchPresetResp(byte[] recBytes) {
        ucEnable = recBytes[0] & 0xFF;
        ucDelaySec = recBytes[1] & 0xFF;
        cameraIndex = recBytes[2] & 0xFF;
        ucReserve = new byte[] { recBytes[3] };
        iResult = Packet.byteArrayToInt_Little(recBytes, 4);
    }

    public static UBIA_IO_GetPtzWatchPresetResp parse(byte[] bytes)
    {
        return bytes == null || bytes.length < SIZE ? null : new UBIA_IO_GetPtzWatchPresetResp(bytes);
    }
}
