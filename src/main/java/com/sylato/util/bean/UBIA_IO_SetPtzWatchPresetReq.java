/*
 * Holds enable, delay, preset index and camera index, and encodes them in that order as a 4-byte
 * array. Each value keeps only its low 8 bits.
 */
package com.sylato.util.bean;

public final class UBIA_IO_SetPtzWatchPresetReq
{
    public static final int SIZE = 4;

    // Preset index value used to unbind the watch preset.
    public static final int UNBIND_PRESET_INDEX = 0xFE;

    public int ucEnable;
    public int ucDelaySec;
    public int ucPresetIndex;
    public int cameraIndex;

    public UBIA_IO_SetPtzWatchPresetReq(int ucEnable, int ucDelaySec, int ucPresetIndex, int cameraIndex) {
        this.ucEnable = ucEnable;
        this.ucDelaySec = ucDelaySec;
        this.ucPresetIndex = ucPresetIndex;
        this.cameraIndex = cameraIndex;
    }

    public byte[] toBytes()
    {
        // A cast such as (byte) 254 stores -2 in Java, but the bit pattern sent is still 0xFE, so
        // UNBIND_PRESET_INDEX survives encoding.
        return new byte[]
        {
            (byte) ucEnable,
            (byte) ucDelaySec,
            (byte) ucPresetIndex,
            (byte) cameraIndex
        };
    }
}
