/*
 * Decodes a skill-list response. Sixteen entries sit at an 8-byte stride from offset 0, and three
 * status bytes follow at 128–130, with a short read at 131. Entries are kept only when their type
 * is between 1 and 9, so tSkillList holds 0 to 16 items in slot order.
 */
package com.sylato.util.bean;

import com.sylato.IOTC.Packet;

import java.io.Serializable;
import java.util.ArrayList;

public class UBIA_IO_MotorGetSkillTypeListResp implements Serializable {
    public ArrayList<UBIA_IO_MotorGetSkillTypeListInfo> tSkillList;
    public int listStatus;
    public int cyclesStatus;
    public int currentSkillType;
    public short currentSkillRemainDuration;
    public byte[] ucResv = new byte[15];

    public UBIA_IO_MotorGetSkillTypeListResp(byte[] buffer) {
        tSkillList = new ArrayList<>();
        for(int i = 0 ;i<16;i++)
        {
            // Entry i starts at 8*i, so entry 3 begins at 24 and entry 15 at 120. The sixteen
            // slots fill offsets 0..127, which is why the status bytes start at 128.
            UBIA_IO_MotorGetSkillTypeListInfo info = new UBIA_IO_MotorGetSkillTypeListInfo(buffer,i*8);
            int temp = info.skillType;
            // skillType is signed, so byte values 0x80–0xFF come out negative and fail this test
            // along with 0.
            if(temp>0){
                if(temp<=9) {
                    tSkillList.add(info);
                }
            }
        }
        // These fields are not masked, so they hold signed values from -128 to 127.
        listStatus = buffer[128];
        cyclesStatus = buffer[129];
        currentSkillType = buffer[130];
        currentSkillRemainDuration = Packet.byteArrayToShort_Little(buffer, 131);
        Packet.byteArrayToShort_Little(buffer, 131);
        Packet.byteArrayToShort_Little(buffer, 131);
    }

    @Override
    public String toString() {
        return "UBIA_IO_MotorGetSkillTypeListResp{" +
                "tSkillList=" + tSkillList +
                ", listStatus=" + listStatus +
                ", cyclesStatus=" + cyclesStatus +
                ", currentSkillType=" + currentSkillType +
                ", currentSkillRemainDuration=" + currentSkillRemainDuration +
                '}';
    }
}
