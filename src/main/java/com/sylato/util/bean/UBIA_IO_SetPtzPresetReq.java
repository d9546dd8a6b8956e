/*
 * Encodes a 24-byte preset request. The first three bytes are the index, command type and camera
 * index, each cut to 8 bits, and the name follows as UTF-8 in 21 bytes. A shorter name leaves zero
 * padding after it. A longer one is cut back so no character is split.
 */
package com.sylato.util.bean;

import java.nio.charset.StandardCharsets;

public final class UBIA_IO_SetPtzPresetReq
{
    public static final int NAME_SIZE = 21;
    public static final int SIZE = 3 + NAME_SIZE;

    public int ucIndex;
    public int ucCmdType;
    public int cameraIndex;
    public String cName;

    public UBIA_IO_SetPtzPresetReq(int ucIndex, int ucCmdType, String cName, int cameraIndex) {
        this.ucIndex = ucIndex;
        this.ucCmdType = ucCmdType;
        this.cName = cName;
        this.cameraIndex = cameraIndex;
    }

    public byte[] toBytes()
    {
        byte[] bytes = new byte[SIZE];
        bytes[0] = (byte) ucIndex;
        bytes[1] = (byte) ucCmdType;
        bytes[2] = (byte) cameraIndex;

        // A null name becomes empty, which leaves all 21 name bytes zero.
        byte[] name = cName == null ? new byte[0] : cName.getBytes(StandardCharsets.UTF_8);
        int copyLength = Math.min(name.length, NAME_SIZE);
        // Do not cut a multi-byte UTF-8 character in half when truncating.
        if (copyLength < name.length) {
            // UTF-8 continuation bytes have the form 10xxxxxx, so the loop backs up until
            // name[copyLength] starts a character. For example, with 20 ASCII bytes followed by a
            // 3-byte character, copyLength starts at 21, steps back to 20, and only the 20 ASCII
            // bytes are copied.
            while (copyLength > 0 && (name[copyLength] & 0xC0) == 0x80) {
                copyLength--;
            }
        }
        System.arraycopy(name, 0, bytes, 3, copyLength);
        return bytes;
    }
}
