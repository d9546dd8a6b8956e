/*
 * Holds one period's start and end as unparsed strings.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceAdvancedSettingScheduleRecordArmingPeriod {
    public String end;

    public String start;
}
