/*
 * Differs from the Long-based dynamic info: battery and signal are Integer, a charging flag is
 * added, and the expiry, traffic and battery_flag fields are absent.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceDynamicInfoV2 {
    public String device_uid;

    public Integer battery;

    public Boolean is_battery_charging;

    public Integer signal;

    public String online_state;

    public Boolean is_freq_pir;

    public Boolean is_low_power;

    public List<String> pir_freq_types;

    public Long latest_active_utc;
}
