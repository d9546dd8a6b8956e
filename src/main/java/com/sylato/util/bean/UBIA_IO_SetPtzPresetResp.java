/*
 * parse returns null for input that is null or shorter than 4 bytes. Otherwise it reads iResult
 * from offset 0 through Packet.byteArrayToInt_Little and ignores any extra bytes.
 */
package com.sylato.util.bean;

import com.sylato.IOTC.Packet;

public final class UBIA_IO_SetPtzPresetResp
{
    public static final int SIZE = 4;

    public final int iResult;

    private UBIA_IO_SetPtzPresetResp(byte[] recBytes) {
        iResult = Packet.byteArrayToInt_Little(recBytes, 0);
    }

    public static UBIA_IO_SetPtzPresetResp parse(byte[] bytes)
    {
        return bytes == null || bytes.length < SIZE ? null : new UBIA_IO_SetPtzPresetResp(bytes);
    }
}
