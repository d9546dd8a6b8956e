/*
 * Serializable data holder for a device's changed settings and location. The top object pairs a
 * device_uid with an AdvancedSettingBean and a GeoInfoBean. The settings bean in turn nests SD
 * card details and a list of recording schedules, each made of day names and start/end periods.
 * Every value, including numbers such as delays and coordinates, is kept as a String, and the
 * accessors only read or replace fields, so parsing and validation belong to callers.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field changes that value, and objects written under
 * the earlier shape then fail to deserialize. Every nested type also implements Serializable,
 * because a non-null field of a non-serializable type makes writeObject throw
 * NotSerializableException.
 */
public class InfoChangedBean implements Serializable {

    private AdvancedSettingBean advanced_setting;
    private String device_uid;
    private GeoInfoBean geo_info;

    public AdvancedSettingBean getAdvanced_setting() {
        return advanced_setting;
    }

    public String getDevice_uid() {
        return device_uid;
    }

    public GeoInfoBean getGeo_info() {
        return geo_info;
    }

    public void setAdvanced_setting(AdvancedSettingBean advanced_setting) {
        this.advanced_setting = advanced_setting;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setGeo_info(GeoInfoBean geo_info) {
        this.geo_info = geo_info;
    }

    /**
     * Static nested class, so it can be created without an InfoChangedBean instance and is
     * serialized without pulling in an outer object.
     */
    public static class AdvancedSettingBean implements Serializable {

        /**
         * Every setting value is a string and stays null until set.
         */
        private String alarm;//报警
        private String cloud_storage;//云存储
        private String delay_time;//延时捕获
        private String  image_flip;//画面翻转
        private String led_indicator;//运行指示灯
        private String motion_detection;//移动侦测
        private String notice_mode;//提示音
        private String pir_detection;//PIR探测
        private String power_frequency;//电源频率
        private String record_duration;//SD卡录像时间
        private String record_time;//SD卡录像模式
        private String retry_time;//重试时间
        private String scene_mode;//场景模式
        /**
         * The declared type is the List interface, so serialization succeeds only if the concrete
         * list assigned here is itself serializable, as ArrayList is.
         */
        private List<ScheduleRecordingArmingBean> schedule_recording_arming;//定时录像 是个数组
        private SdCardInfoBean sd_card_info;//SD卡信息
        private String speed_unit;//转速单位

        public String getAlarm() {
            return alarm;
        }

        public String getCloud_storage() {
            return cloud_storage;
        }

        public String getDelay_time() {
            return delay_time;
        }

        public String getImage_flip() {
            return image_flip;
        }

        public String getLed_indicator() {
            return led_indicator;
        }

        public String getMotion_detection() {
            return motion_detection;
        }

        public String getNotice_mode() {
            return notice_mode;
        }

        public String getPir_detection() {
            return pir_detection;
        }

        public String getPower_frequency() {
            return power_frequency;
        }

        public String getRecord_duration() {
            return record_duration;
        }

        public String getRecord_time() {
            return record_time;
        }

        public String getRetry_time() {
            return retry_time;
        }

        public String getScene_mode() {
            return scene_mode;
        }

        public List<ScheduleRecordingArmingBean> getSchedule_recording_arming() {
            return schedule_recording_arming;
        }

        public SdCardInfoBean getSd_card_info() {
            return sd_card_info;
        }

        public String getSpeed_unit() {
            return speed_unit;
        }

        public void setAlarm(String alarm) {
            this.alarm = alarm;
        }

        public void setCloud_storage(String cloud_storage) {
            this.cloud_storage = cloud_storage;
        }

        public void setDelay_time(String delay_time) {
            this.delay_time = delay_time;
        }

        public void setImage_flip(String image_flip) {
            this.image_flip = image_flip;
        }

        public void setLed_indicator(String led_indicator) {
            this.led_indicator = led_indicator;
        }

        public void setMotion_detection(String motion_detection) {
            this.motion_detection = motion_detection;
        }

        public void setNotice_mode(String notice_mode) {
            this.notice_mode = notice_mode;
        }

        public void setPir_detection(String pir_detection) {
            this.pir_detection = pir_detection;
        }

        public void setPower_frequency(String power_frequency) {
            this.power_frequency = power_frequency;
        }

        public void setRecord_duration(String record_duration) {
            this.record_duration = record_duration;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public void setRetry_time(String retry_time) {
            this.retry_time = retry_time;
        }

        public void setScene_mode(String scene_mode) {
            this.scene_mode = scene_mode;
        }

        public void setSchedule_recording_arming(List<ScheduleRecordingArmingBean> schedule_recording_arming) {
            this.schedule_recording_arming = schedule_recording_arming;
        }

        public void setSd_card_info(SdCardInfoBean sd_card_info) {
            this.sd_card_info = sd_card_info;
        }

        public void setSpeed_unit(String speed_unit) {
            this.speed_unit = speed_unit;
        }

        /**
         * Capacity and free space are strings, so comparing them requires parsing. Nothing here
         * keeps storage_free at or below storage_capacity.
         */
        public static class SdCardInfoBean implements Serializable {

            private String storage;//SD卡状态
            private String storage_capacity;//存储容量
            private String storage_free;//剩余存储

            public String getStorage() {
                return storage;
            }

            public String getStorage_capacity() {
                return storage_capacity;
            }

            public String getStorage_free() {
                return storage_free;
            }

            public void setStorage(String storage) {
                this.storage = storage;
            }

            public void setStorage_capacity(String storage_capacity) {
                this.storage_capacity = storage_capacity;
            }

            public void setStorage_free(String storage_free) {
                this.storage_free = storage_free;
            }
        }

        /**
         * One schedule entry groups a list of days with a list of periods. The code does not pair
         * any given day with any given period, so the two lists may differ in length.
         */
        public static class ScheduleRecordingArmingBean implements Serializable {
            private List<String> days;//星期
            private List<PeriodBean> period;//开始到结束的时间

            public List<String> getDays() {
                return days;
            }

            public List<PeriodBean> getPeriod() {
                return period;
            }

            public void setDays(List<String> days) {
                this.days = days;
            }

            public void setPeriod(List<PeriodBean> period) {
                this.period = period;
            }

            /**
             * start and end are plain strings; nothing orders them or checks their format.
             */
            public static class PeriodBean implements Serializable {

                private String end;
                private String start;

                public String getEnd() {
                    return end;
                }

                public String getStart() {
                    return start;
                }

                public void setEnd(String end) {
                    this.end = end;
                }

                public void setStart(String start) {
                    this.start = start;
                }
            }
        }
    }

    /**
     * Coordinates stay strings, so no range check applies and precision is whatever the string
     * carries.
     */
    public static class GeoInfoBean implements Serializable {

        private String latitude;//纬度
        private String longitude;//经度

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
