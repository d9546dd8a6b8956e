/*
 * Holds a device's advanced settings as one flat record of nullable fields. Numeric modes,
 * sensitivities, intervals and volumes are Long, and on/off switches are Boolean. alarm,
 * delay_time, image_flip and several other settings are Strings, and the enums with matching names
 * supply strings through Val().
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceAdvancedSetting {
  /**
   * alarm is a String, not a Boolean. UbiaApiType_DeviceAdvancedSettingAlarmEnum gives "off" or
   * "on".
   */
  public String alarm;
  public Long aov_event_timeout;
  public Long aov_wakeup_interval_time;
  public Long aov_work_mode;
  public Long ap_mode;
  public Boolean car_det_enable;
  public String cloud_storage;
  /**
   * delay_time is a String. The delay time enum values carry an s suffix, such as "10s".
   */
  public String delay_time;
  public Long device_notification_type;
  public Long device_time_format;
  public Long driving_speed_unit;
  /**
   * enable_dst is a Boolean here but an Integer in the device add V2 request, so values must be
   * converted between the two.
   */
  public Boolean enable_dst;
  public Long event_mode;
  public Long front_md_sensitivity;
  public Boolean front_md_switch;
  public Long front_radar_sensitivity;
  public Boolean front_radar_switch;
  public Long gps_freq;
  public Long gsensor_driving_sensitivity;
  public Long gsensor_parking_sensitivity;
  public Boolean gsensor_record_enable;
  public Boolean gsensor_voice_enable;
  /**
   * image_flip is a String. The image flip enum offers four values, for example "mirror_rotate".
   */
  public String image_flip;
  public Long input_volume;
  public Long ivs_rect;
  public Long ivs_version;
  public String led_indicator;
  public Long main_ivs_type;
  public Long mic_mute;
  public Long mode_change_battery;
  public String motion_detection;
  public String notice_mode;
  public Long osd_bitmap;
  public Long output_volume;
  public Boolean person_det_enable;
  public Boolean person_trace;
  public String pir_detection;
  public Long pir_interval;
  public Boolean plug_out_detect;
  public String power_frequency;
  public Boolean rear_car_det_enable;
  public Long rear_md_sensitivity;
  public Boolean rear_md_switch;
  public Boolean rear_person_det_enable;
  public Long rear_radar_sensitivity;
  public Boolean rear_radar_switch;
  public String record_duration;
  public Long record_mode;
  public String record_time;
  public String retry_time;
  public String scene_mode;
  /**
   * Each schedule arming entry is its own nested type, and they are held as a list.
   */
  public List<UbiaApiType_DeviceAdvancedSettingScheduleRecordArming>schedule_recording_arming;
  /**
   * SD card details are a nested object rather than flat fields on this record.
   */
  public UbiaApiType_DeviceAdvancedSettingSDCardInfo sd_card_info;
  public Long sd_memory_display;
  public Long sec_ivs_type;
  public Long sleep_mode;
  public String speed_unit;
  public Long talk_duplex;
}
