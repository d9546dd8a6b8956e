/*
 * Immutable snapshot of one device's signal, battery level and battery flag, picked out of a
 * server reply that lists dynamic state for many devices. resolve starts from the caller's
 * fallback values and overwrites them from the first entry whose device_uid matches, keeping the
 * fallback for each field that entry leaves null.
 */
package cn.sylato.observation.data;

import com.sylato.serverapi.type.UbiaApiType_DeviceDynamicInfo;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesDynamicInfoReplyData;

import java.util.List;

public final class NavigationDeviceStatus {

    public final long signal;
    public final long battery;
    public final boolean batteryFlag;

    private NavigationDeviceStatus(long signal, long battery, boolean batteryFlag) {
        this.signal = signal;
        this.battery = battery;
        this.batteryFlag = batteryFlag;
    }

    public static NavigationDeviceStatus resolve(String deviceUid,
                                                 UbiaApiType_GetDevicesDynamicInfoReplyData.Data dynamicInfo,
                                                 long fallbackSignal,
                                                 long fallbackBattery,
                                                 boolean fallbackBatteryFlag) {
        long signal = fallbackSignal;
        long battery = fallbackBattery;
        boolean batteryFlag = fallbackBatteryFlag;

        // A null UID, null reply, null state list or no matching entry all return the three
        // fallbacks unchanged. Example: fallbacks (0, 50, false) and a match with signal 3,
        // battery null, battery_flag true give (3, 50, true).
        if (deviceUid != null && dynamicInfo != null) {
            List<UbiaApiType_DeviceDynamicInfo> dynamicStates = dynamicInfo.dynamic_states;
            if (dynamicStates != null) {
                for (UbiaApiType_DeviceDynamicInfo item : dynamicStates) {
                    // Null entries in the list are skipped rather than failing the lookup.
                    if (item != null && deviceUid.equals(item.device_uid)) {
                        signal = item.signal != null ? item.signal : fallbackSignal;
                        battery = item.battery != null ? item.battery : fallbackBattery;
                        batteryFlag = item.battery_flag != null ? item.battery_flag : fallbackBatteryFlag;
                        // Only the first matching entry counts; any later entries with the same
                        // UID are ignored.
                        break;
                    }
                }
            }
        }

        return new NavigationDeviceStatus(signal, battery, batteryFlag);
    }
}
