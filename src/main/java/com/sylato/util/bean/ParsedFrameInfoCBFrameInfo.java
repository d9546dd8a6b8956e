/*
 * Immutable holder for one frame's camera index, online count, battery, charging flag, record
 * status and time, all fixed by the constructor; the values match those that P4P_USR_FRM_INFO_STRU
 * decodes.
 */
package com.sylato.util.bean;

/**
 * The frame info of a frame callback, as the live screens use it.
 */
public class ParsedFrameInfoCBFrameInfo {
    private final int camIndex;
    /**
     * Mirrors bit 0 of the P4P_USR_FRM_INFO_STRU flags: onlineNum and battery carry real values
     * only when this is true.
     */
    private final boolean validBatteryOnlineNum;
    private final int onlineNum;
    private final int battery;
    private final boolean charging;
    private final int recordStatus;
    private final int timestamp;

    /**
     * Every argument is stored as given, with no range checks.
     */
    public ParsedFrameInfoCBFrameInfo(int camIndex, boolean validBatteryOnlineNum, int onlineNum, int battery,
                                      boolean charging, int recordStatus, int timestamp) {
        this.camIndex = camIndex;
        this.validBatteryOnlineNum = validBatteryOnlineNum;
        this.onlineNum = onlineNum;
        this.battery = battery;
        this.charging = charging;
        this.recordStatus = recordStatus;
        this.timestamp = timestamp;
    }

    public int getCamIndex() {
        return camIndex;
    }

    public boolean isValidBatteryOnlineNum() {
        return validBatteryOnlineNum;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public int getBattery() {
        return battery;
    }

    public boolean isCharging() {
        return charging;
    }

    public int getRecordStatus() {
        return recordStatus;
    }
}
