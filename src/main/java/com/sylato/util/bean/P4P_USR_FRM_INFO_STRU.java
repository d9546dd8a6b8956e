package com.sylato.util.bean;

import com.sylato.IOTC.Packet;

/**
 * Frame info the camera adds to its video frames (12 bytes): camera index, number of cameras
 * online, battery percent, a flag byte (bit 0: battery and online number are valid, bit 1:
 * charging), the record status, three reserved bytes, then the frame time as a little-endian int.
 */
public class P4P_USR_FRM_INFO_STRU {
    public static final int SIZE = 12;

    private int camIndex;
    private int onlineNum;
    private int battery;
    private int flags;
    private int recordStatus;
    private int timestamp;

    /**
     * Returns null for a null buffer or one shorter than 12 bytes.
     */
    public static P4P_USR_FRM_INFO_STRU parseFrom(byte[] data) {
        if (data == null || data.length < SIZE) {
            return null;
        }
        P4P_USR_FRM_INFO_STRU info = new P4P_USR_FRM_INFO_STRU();
        info.camIndex = data[0] & 0xff;
        info.onlineNum = data[1] & 0xff;
        info.battery = data[2] & 0xff;
        info.flags = data[3] & 0xff;
        info.recordStatus = data[4] & 0xff;
        info.timestamp = Packet.byteArrayToInt_Little(data, 8);
        return info;
    }

    public int getCamIndex() {
        return camIndex;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public int getBattery() {
        return battery;
    }

    public boolean isValidBatteryOnlineNum() {
        return (flags & 1) != 0;
    }

    public boolean isCharging() {
        return (flags & 2) != 0;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public int getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "P4P_USR_FRM_INFO_STRU{" +
                "camIndex=" + camIndex +
                ", onlineNum=" + onlineNum +
                ", battery=" + battery +
                ", flags=" + flags +
                ", recordStatus=" + recordStatus +
                ", timestamp=" + timestamp +
                '}';
    }
}
