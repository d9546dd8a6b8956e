/*
 * Maps device event types to int codes. The small codes run from 0 to 9 but skip 3, and the larger
 * codes are built as a group number times 100 plus a sub-number.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceEventTypeIntEnum {
    DeviceEventTypeIntRing(0),
    DeviceEventTypeIntPir(1),
    DeviceEventTypeIntPlug(2),
    DeviceEventTypeIntVibrate(4),
    DeviceEventTypeIntAccPower(5),
    DeviceEventTypeIntManual(6),
    DeviceEventTypeIntPetMotion(7),
    DeviceEventTypeIntPetLeave(8),
    DeviceEventTypeIntPhotoPositioning(9),
    /**
     * 10*100+05 is 1005. The literal 05 is octal but equals decimal 5, and 06 likewise equals 6.
     */
    DeviceEventTypeIntRecordingToSleep(10*100+05),
    DeviceEventTypeIntSleepToRecording(10*100+06),
    /**
     * 60*100+11 gives 6011, and the GPS and record-mode codes all fall in the 6000 range.
     */
    DeviceEventTypeIntGPSLost(60*100+11),
    DeviceEventTypeIntGPSRecovery(60*100+12),
    DeviceEventTypeIntRecordModeLowPower(60*100+16),
    DeviceEventTypeIntRecordModeAov(60*100+17),
    DeviceEventTypeIntRecordModeContinuous(60*100+18);

    private int value;
    private UbiaApiType_DeviceEventTypeIntEnum(int value){
        this.value = value;
    }

    public int Val(){
        return this.value;
    }

    public int getValue(){
        return this.value;
    }
}
