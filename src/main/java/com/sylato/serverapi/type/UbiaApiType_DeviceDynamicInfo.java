/*
 * Holds changing device status: battery and signal as Long, online state, PIR and low-power flags,
 * last active time, expiry and traffic values.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceDynamicInfo {
	public String device_uid;

    public Long battery;

    public Long signal;

    public String online_state;

    public Boolean is_freq_pir;

    public Boolean is_low_power;

    public List<String> pir_freq_types;

    public Long latest_active_utc;

    public Long expire_utc;

    public Boolean battery_flag;

    public Double traffic_remain;

    public Long traffic_end;
}
