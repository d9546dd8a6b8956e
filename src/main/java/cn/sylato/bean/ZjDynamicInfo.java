/*
 * Holds the live state reported for a device: battery level and charging flag, a PIR flag with its
 * list of types, last-active time, online state and signal level. Field names follow the JSON keys
 * in the sample, with device_uid as an extra key. ZjInfoBean nests one instance as dynamic_info.
 */
package cn.sylato.bean;

import java.util.ArrayList;
import java.util.List;

public class ZjDynamicInfo {
    /**
     * "battery": 23,
     * "is_battery_charging": true,
     * "is_freq_pir": true,
     * "latest_active_utc": 1688977708,
     * "online_state": "online",
     * "pir_freq_types": [
     * "pir"
     * ],
     * "signal": 3
     */

    private int battery;
    private String device_uid;
    private boolean is_battery_charging;
    private boolean is_freq_pir;
    /**
     * Declared long rather than int, so values above 2147483647 are held without overflow.
     */
    private long latest_active_utc;
    private String online_state;
    /**
     * Starts as an empty ArrayList, so getPir_freq_types returns a non-null list unless
     * setPir_freq_types is given null. The setter replaces the reference rather than copying the
     * list.
     */
    private List<String> pir_freq_types = new ArrayList<>();
    private int signal;

    public int getBattery() {
        return battery;
    }

    public String getDevice_uid() {
        return device_uid;
    }

    public long getLatest_active_utc() {
        return latest_active_utc;
    }

    public String getOnline_state() {
        return online_state;
    }

    public List<String> getPir_freq_types() {
        return pir_freq_types;
    }

    public int getSignal() {
        return signal;
    }

    /**
     * The boolean getters keep the is_ prefix of their fields, which gives the isIs_ names.
     */
    public boolean isIs_battery_charging() {
        return is_battery_charging;
    }

    public boolean isIs_freq_pir() {
        return is_freq_pir;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setIs_battery_charging(boolean is_battery_charging) {
        this.is_battery_charging = is_battery_charging;
    }

    public void setIs_freq_pir(boolean is_freq_pir) {
        this.is_freq_pir = is_freq_pir;
    }

    public void setLatest_active_utc(long latest_active_utc) {
        this.latest_active_utc = latest_active_utc;
    }

    public void setOnline_state(String online_state) {
        this.online_state = online_state;
    }

    public void setPir_freq_types(List<String> pir_freq_types) {
        this.pir_freq_types = pir_freq_types;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }
}
