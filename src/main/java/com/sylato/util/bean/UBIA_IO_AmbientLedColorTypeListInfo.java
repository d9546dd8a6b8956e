package com.sylato.util.bean;

import java.io.Serializable;

/**
 * Four-byte slot of the ambient-light list: the color type in byte 0 (0 = empty slot), then three
 * reserved bytes.
 */
public class UBIA_IO_AmbientLedColorTypeListInfo implements Serializable {

    public int AmbientColorType;

    public UBIA_IO_AmbientLedColorTypeListInfo(byte[] buffer, int offset) {
        AmbientColorType = buffer[offset] & 0xff;
    }

    @Override
    public String toString() {
        return "UBIA_IO_AmbientLedColorTypeListInfo{" +
                "AmbientColorType=" + AmbientColorType +
                '}';
    }
}
