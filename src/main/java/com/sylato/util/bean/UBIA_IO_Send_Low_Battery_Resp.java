/*
 * Decodes a low-battery notice. channel is read at offset 0 through Packet.byteArrayToInt_Little,
 * and the version and flag are unsigned bytes at 4 and 5. Two bytes at 6 are copied into resev and
 * 24 bytes at 8 into reserved. data must hold at least 32 bytes, or System.arraycopy throws
 * IndexOutOfBoundsException.
 */
package com.sylato.util.bean;

import com.sylato.IOTC.Packet;

public class UBIA_IO_Send_Low_Battery_Resp {
    public int channel;
    public int IOProtoVer;
    public int is_low_battery;
    public byte[] resev = new byte[2];
    public byte[] reserved = new byte[24];

    public UBIA_IO_Send_Low_Battery_Resp(byte[] data) {
        int i = 0;
        channel = Packet.byteArrayToInt_Little(data, i);
        i += 4;
        IOProtoVer = data[i] & 0xff;
        i += 1;
        is_low_battery = data[i] & 0xff;
        i += 1;
        System.arraycopy(data, i, resev, 0, 2);
        i += 2;
        System.arraycopy(data, i, reserved, 0, 24);
    }
    /**
     * True only for exactly 1, so 0, 2 and 255 all count as not low.
     */
    public boolean isLowBattery() {
        return is_low_battery==1;
    }
    @Override
    public String toString() {
        return "UBIA_IO_Send_Low_Battery_Resp{" +
                "channel=" + channel +
                ", IOProtoVer=" + IOProtoVer +
                ", is_low_battery=" + is_low_battery +
                '}';
    }
}
