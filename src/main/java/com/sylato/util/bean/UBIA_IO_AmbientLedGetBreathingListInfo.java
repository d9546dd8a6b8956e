package com.sylato.util.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Eight-byte block of the ambient-light list for the breathing mode, kept as received.
 */
public class UBIA_IO_AmbientLedGetBreathingListInfo implements Serializable {

    public byte[] ucInfo = new byte[8];

    public UBIA_IO_AmbientLedGetBreathingListInfo(byte[] buffer, int offset) {
        System.arraycopy(buffer, offset, ucInfo, 0, 8);
    }

    @Override
    public String toString() {
        return "UBIA_IO_AmbientLedGetBreathingListInfo{" +
                "ucInfo=" + Arrays.toString(ucInfo) +
                '}';
    }
}
