/*
 * Models a 68-byte PTZ cruise configuration. A 4-byte header of enable, type and two timer-enable
 * bytes is followed by 16 four-byte presets of preset, delay, enable and camera index, giving 4 +
 * 16*4 = 68. An instance is built empty, from a preset list, or by fromBytes, and toBytes writes
 * the same layout. Because of this, fromBytes(toBytes()) returns the same values whenever each
 * lies within 0..255. tPreset always holds 16 non-null objects.
 */
package com.sylato.util.bean;

import cn.sylato.bean.UBIA_IO_PtzCruisePresetInfo;

import java.util.List;

public final class UBIA_IO_SetPtzCruiseReq
{
    public static final int PRESET_COUNT = 16;
    public static final int SIZE = 68;

    public int ucEnable;
    public int ucType;
    public final byte[] ucTimerEnable = new byte[2];
    /**
     * The array is final and is filled by the no-argument constructor, so every slot exists before
     * any setter runs.
     */
    public final UBIA_IO_PtzCruisePresetInfo[] tPreset = new UBIA_IO_PtzCruisePresetInfo[PRESET_COUNT];

    public UBIA_IO_SetPtzCruiseReq()
    {
        for (int i = 0; i < PRESET_COUNT; i++)
        {
            tPreset[i] = new UBIA_IO_PtzCruisePresetInfo();
        }
    }

    public UBIA_IO_SetPtzCruiseReq(int ucEnable, List<UBIA_IO_PtzCruisePresetInfo> presets, int cameraIndex) {
        // this() must run first. Without it tPreset[i] would still be null when the setters below
        // are called, and they would throw NullPointerException.
        this();

        this.ucEnable = ucEnable;

        // A null list leaves all 16 presets at their defaults. A shorter list fills the leading
        // slots and leaves the rest at their defaults. More than 16 entries are rejected before
        // any copying.
        if (presets != null) {
            if (presets.size() > PRESET_COUNT) {
                throw new IllegalArgumentException("At most " + PRESET_COUNT + " cruise presets are supported");
            }

            for (int i = 0; i < presets.size(); i++) {
                UBIA_IO_PtzCruisePresetInfo src = presets.get(i);
                // Values are copied into this object's own presets, so the caller's objects are
                // not kept. Any camera index on src is replaced by the loop below.
                tPreset[i].setUcPreset(src.getUcPreset());
                tPreset[i].setUcDelaySec(src.getUcDelaySec());
                tPreset[i].setUcEnable(src.getUcEnable());
            }
        }

        // Sets the camera index on all 16 slots, including those the list did not fill.
        for (UBIA_IO_PtzCruisePresetInfo preset : tPreset) {
            preset.setCameraIndex(cameraIndex);
        }
    }

    public static UBIA_IO_SetPtzCruiseReq fromBytes(byte[] ptzCruiseBytes)
    {
        // The length must be exactly 68, and longer arrays are rejected too.
        if (ptzCruiseBytes == null || ptzCruiseBytes.length != SIZE)
        {
            throw new IllegalArgumentException("PTZ cruise request must contain " + SIZE + " bytes");
        }

        UBIA_IO_SetPtzCruiseReq req = new UBIA_IO_SetPtzCruiseReq();
        req.ucEnable = ptzCruiseBytes[0] & 0xFF;
        req.ucType = ptzCruiseBytes[1] & 0xFF;
        System.arraycopy(ptzCruiseBytes, 2, req.ucTimerEnable, 0, req.ucTimerEnable.length);
        for (int i = 0; i < PRESET_COUNT; i++)
        {
            // Preset i occupies offsets 4+4i through 7+4i, so i = 15 fills bytes 64–67, the last
            // four bytes.
            int index = 4 + i * 4;
            req.tPreset[i].setUcPreset(ptzCruiseBytes[index] & 0xFF);
            req.tPreset[i].setUcDelaySec(ptzCruiseBytes[index + 1] & 0xFF);
            req.tPreset[i].setUcEnable(ptzCruiseBytes[index + 2] & 0xFF);
            req.tPreset[i].setCameraIndex(ptzCruiseBytes[index + 3] & 0xFF);
        }
        return req;
    }

    public byte[] toBytes()
    {
        byte[] bytes = new byte[SIZE];
        // Each cast keeps only the low 8 bits, so 300 becomes 44.
        bytes[0] = (byte) ucEnable;
        bytes[1] = (byte) ucType;
        System.arraycopy(ucTimerEnable, 0, bytes, 2, ucTimerEnable.length);
        for (int i = 0; i < PRESET_COUNT; i++)
        {
            int index = 4 + i * 4;
            UBIA_IO_PtzCruisePresetInfo preset = tPreset[i];
            bytes[index] = (byte) preset.getUcPreset();
            bytes[index + 1] = (byte) preset.getUcDelaySec();
            bytes[index + 2] = (byte) preset.getUcEnable();
            bytes[index + 3] = (byte) preset.getCameraIndex();
        }
        return bytes;
    }
}
