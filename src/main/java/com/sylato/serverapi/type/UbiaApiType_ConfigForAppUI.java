/*
 * UI configuration for the app: string-valued control settings for live view, night mode,
 * detection and arming, plus one boolean for SD card playback order.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ConfigForAppUI {
    public String app_ctl_live_ivs_box;
    public String app_ctrl_live_osd_logo;
    public String app_ctl_night_mode;
    public String app_ctl_ivs_detect_car;
    public String app_ctl_detect_package;
    public String app_ctl_detect_pet;
    public String app_ctl_aov_capture_interval_auto;
    public String app_ctl_arming_setting;
    public String app_ctl_usercard_first; //usercard: Optimize the number of clicks for easy viewing
    /**
     * The only Boolean here; every other setting is a String.
     */
    public Boolean is_sdcard_video_play_first;

}
