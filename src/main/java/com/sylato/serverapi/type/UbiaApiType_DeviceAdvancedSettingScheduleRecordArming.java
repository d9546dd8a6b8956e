/*
 * Pairs a list of day strings with a list of start and end periods.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceAdvancedSettingScheduleRecordArming {
   public List<String> days;

   public List<UbiaApiType_DeviceAdvancedSettingScheduleRecordArmingPeriod> period;
}
