package com.sylato.util.bean;

import com.sylato.IOTC.Packet;

/**
 * Power info the camera adds to its frames (8 bytes): battery percent, charging flag, two reserved
 * bytes, then the battery voltage in mV as a little-endian int.
 */
public class PowerFrameInfo {
    public static final int SIZE = 8;

    private int battery;
    private int charging;
    private int voltage;

    /**
     * Returns null for a null buffer or one shorter than 8 bytes.
     */
    public static PowerFrameInfo parseFrom(byte[] data) {
        if (data == null || data.length < SIZE) {
            return null;
        }
        PowerFrameInfo info = new PowerFrameInfo();
        info.battery = data[0] & 0xff;
        info.charging = data[1] & 0xff;
        info.voltage = Packet.byteArrayToInt_Little(data, 4);
        return info;
    }

    @Override
    public String toString() {
        return "PowerFrameInfo{" +
                "battery=" + battery +
                ", charging=" + charging +
                ", voltage=" + voltage +
                '}';
    }
}
