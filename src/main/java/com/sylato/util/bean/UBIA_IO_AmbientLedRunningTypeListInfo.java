package com.sylato.util.bean;

import java.io.Serializable;

/**
 * Four-byte slot of the ambient-light list: the running type in byte 0 (0 = empty slot), then three
 * reserved bytes.
 */
public class UBIA_IO_AmbientLedRunningTypeListInfo implements Serializable {

    public int AmbientRunningType;

    public UBIA_IO_AmbientLedRunningTypeListInfo(byte[] buffer, int offset) {
        AmbientRunningType = buffer[offset] & 0xff;
    }

    @Override
    public String toString() {
        return "UBIA_IO_AmbientLedRunningTypeListInfo{" +
                "AmbientRunningType=" + AmbientRunningType +
                '}';
    }
}
