/*
 * Decodes one skill entry at a given offset. It reads a type byte, a signal-duration byte, and a
 * short read through Packet.byteArrayToShort_Little at offset + 2.
 */
package com.sylato.util.bean;

import com.sylato.IOTC.Packet;

import java.io.Serializable;

public class UBIA_IO_MotorGetSkillTypeListInfo implements Serializable {

    public int skillType;
    public int skillSignalDuration;
    public short skillCycleDuration;
    public byte[] ucResv = new byte[4];

    public UBIA_IO_MotorGetSkillTypeListInfo(byte[] buffer, int offset) {
        // The bytes are stored signed, without a mask, so 0xC8 becomes -56. toString masks them
        // back to 0..255 and 0..65535 for display only.
        skillType = buffer[offset];
        skillSignalDuration = (int) buffer[offset + 1];
        skillCycleDuration = Packet.byteArrayToShort_Little(buffer, offset + 2);

    }

    /**
     * Leaves every field at zero.
     */
    public UBIA_IO_MotorGetSkillTypeListInfo() {
    }

    @Override
    public String toString() {
        return "UBIA_IO_MotorGetSkillTypeListInfo{" +
                "skillType=" + (skillType&0xff) +
                ", skillSignalDuration=" + (skillSignalDuration&0xff) +
                ", skillCycleDuration=" + (skillCycleDuration&0xffff) +
                '}';
    }
}
