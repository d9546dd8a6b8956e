/*
 * Decodes an ambient-LED list response from a raw byte buffer in one pass through the constructor.
 * Byte 0 holds the support flag and byte 1 the status. Three sub-records start at offsets 2, 10
 * and 18, and sixteen 4-byte colour slots and eight 4-byte running slots follow. Slots whose type
 * falls outside the accepted range are dropped, so the two lists hold only valid entries, in slot
 * order. The buffer must be non-null and long enough, because nothing checks its length.
 */
package com.sylato.util.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class UBIA_IO_GetAmbientLedListResp implements Serializable {

    public int isFunctionSupport;
    public int LedStatus;
    public UBIA_IO_AmbientLedGetSingleListInfo tSingleList;
    public UBIA_IO_AmbientLedGetBreathingListInfo tBreathingList;
    public UBIA_IO_AmbientLedGetRunningListInfo tRunningList;
    public ArrayList<UBIA_IO_AmbientLedColorTypeListInfo> tAmbientColorLedList ;
    public ArrayList<UBIA_IO_AmbientLedRunningTypeListInfo> tAmbientRunningLedList;
    public byte[] ucResv = new byte[10]; //保留

    public UBIA_IO_GetAmbientLedListResp(byte[] buffer) {
        tAmbientColorLedList = new ArrayList<>();
        tAmbientRunningLedList = new ArrayList<>();
        // Masking with 0xff reads the byte as unsigned, 0..255, instead of Java's signed
        // -128..127.
        isFunctionSupport = buffer[0] & 0xff;
        LedStatus = buffer[1] & 0xff;
        // The sub-records sit 8 bytes apart, at 2, 10 and 18, so the fixed header ends at offset
        // 26.
        tSingleList = new UBIA_IO_AmbientLedGetSingleListInfo(buffer, 2);
        tBreathingList = new UBIA_IO_AmbientLedGetBreathingListInfo(buffer, 10);
        tRunningList = new UBIA_IO_AmbientLedGetRunningListInfo(buffer, 18);
        int offset = 26;
        // The colour slots run at offsets 26, 30, …, 86, and the loop leaves offset at 26 + 16*4 =
        // 90, where the running slots begin.
        for (int index = 0; index < 16; index++) {
            UBIA_IO_AmbientLedColorTypeListInfo info = new UBIA_IO_AmbientLedColorTypeListInfo(buffer, offset);
            int temp = info.AmbientColorType;
            // Only types 1 through 9 are kept, so a list position need not match the slot it came
            // from.
            if(temp>=1&&temp<=9)
            {
                tAmbientColorLedList.add(info);
            }
            offset = offset + 4;
        }
        // Continues from offset 90 with eight slots up to 118, ending at 122. Only types 1 through
        // 4 are kept.
        for (int index = 0; index < 8; index++) {
            UBIA_IO_AmbientLedRunningTypeListInfo info = new UBIA_IO_AmbientLedRunningTypeListInfo(buffer, offset);
            int temp = info.AmbientRunningType;
            if(temp>=1&&temp<=4)
            {
                tAmbientRunningLedList.add(info);
            }
            offset = offset + 4;
        }
    }

    @Override
    public String toString() {
        return "UBIA_IO_GetAmbientLedListResp{" +
                "isFunctionSupport=" + isFunctionSupport +
                ", LedStatus=" + LedStatus +
                ", tSingleList=" + tSingleList +
                ", tBreathingList=" + tBreathingList +
                ", tRunningList=" + tRunningList +
                ", tAmbientColorLedList=" + tAmbientColorLedList +
                ", tAmbientRunningLedList=" + tAmbientRunningLedList +
                ", ucResv=" + Arrays.toString(ucResv) +
                '}';
    }
}
