package com.sylato.util.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Eight-byte block of the ambient-light list for the single mode, kept as received.
 */
public class UBIA_IO_AmbientLedGetSingleListInfo implements Serializable {

    public byte[] ucInfo = new byte[8];

    public UBIA_IO_AmbientLedGetSingleListInfo(byte[] buffer, int offset) {
        System.arraycopy(buffer, offset, ucInfo, 0, 8);
    }

    @Override
    public String toString() {
        return "UBIA_IO_AmbientLedGetSingleListInfo{" +
                "ucInfo=" + Arrays.toString(ucInfo) +
                '}';
    }
}
