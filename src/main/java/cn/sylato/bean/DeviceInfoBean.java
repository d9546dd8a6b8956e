/*
 * Plain mutable data holders. The outer object keeps a list of uid strings, and the chain of inner
 * classes Resp, DataBean and ItemsBean wraps a status code and message around a flag and a list of
 * per-device records. Each ItemsBean groups sub-records in further inner classes: card details,
 * one app UI setting, and state such as battery, online state and signal. It also borrows the pet
 * avatar and geo point types from DeviceListJsonV2Bean. Every method reads or writes exactly one
 * field, so there is no call order to keep and no validation, and unset object fields stay null
 * while primitives stay at zero or false.
 */
package cn.sylato.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable itself, yet it is the enclosing instance that every Resp needs, so Java code
 * creates the chain as outer.new Resp(), then resp.new DataBean(), and so on down.
 */
public class DeviceInfoBean {

    /**
     * Null until setUids is called, and null is not the same as an empty list here. The reference
     * is stored and returned as is, so changing the list after passing it in, or after getting it
     * back, changes this bean too.
     */
    private List<String> uids;

    public List<String> getUids() {
        return uids;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, and passing null simply clears the
     * field.
     */
    public void setUids(List<String> uids) {
        this.uids = uids;
    }

    /**
     * Non-static inner class, so each Resp holds a hidden reference to the DeviceInfoBean that
     * created it and cannot be made without one.
     */
    public class Resp {

        /**
         * Primitive int that reads 0 until set, so an unset code cannot be told apart from a code
         * that really is 0.
         */
        private int code;
        private String message;
        /**
         * Null until set, so a caller must check it before calling getItems on it.
         */
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Inner class of Resp, so making one by hand needs a Resp, which in turn needs a
         * DeviceInfoBean, for example outer.new Resp().new DataBean().
         */
        public class DataBean {

            /**
             * Primitive flag, so a missing value reads as false. Because the accessor is
             * isIs_reach_limit, JavaBeans introspection drops "is", gets "Is_reach_limit",
             * lowercases the first letter and names the property is_reach_limit, matching the
             * field.
             */
            private boolean is_reach_limit;
            /**
             * One ItemsBean per entry. It is null, not empty, until setItems runs, so iterating it
             * unchecked can throw NullPointerException.
             */
            private List<ItemsBean> items;

            /**
             * Returns the live list, so adding or removing entries through it changes this
             * DataBean.
             */
            public List<ItemsBean> getItems() {
                return items;
            }

            public boolean isIs_reach_limit() {
                return is_reach_limit;
            }

            public void setIs_reach_limit(boolean is_reach_limit) {
                this.is_reach_limit = is_reach_limit;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * Per-device record marked Serializable. As an inner class of DataBean, each instance
             * also carries a reference to the DataBean it was created from.
             */
            public class ItemsBean implements Serializable {

                /**
                 * Held in an int, so it only fits values from -2147483648 to 2147483647, and 0
                 * means either unset or a real zero.
                 */
                private int add_utc;
                private String address_id;
                private String alexa_id;
                private int alexa_status;
                private String ap_device_token;
                private String belong_uid;
                /**
                 * Nested card record, null until set; the other object fields below likewise start
                 * as null.
                 */
                private CardInfoBean card_info;
                private CfgAppUiBean cfg_app_ui;
                private int cur_work_mode;
                /**
                 * Kept as a 64-bit long, unlike the int fields around it, while dev_func_ex
                 * further down is a list of Integer values.
                 */
                private long dev_func;
                private String device_name;
                private String device_pwd;
                private int device_type;
                /**
                 * DynamicInfoBean keeps its own device_uid field, and nothing in these classes
                 * checks that the two values match.
                 */
                private String device_uid;
                private String device_user;
                private DynamicInfoBean dynamic_info;
                private GeoInfo geo_info;
                /**
                 * These flags are primitives, so any flag that is never set reads as false and
                 * cannot be told apart from an explicit false.
                 */
                private boolean has_cloud_storage;
                private boolean has_ticket_service;
                private boolean is_ap_device;
                private boolean is_cloud_storage_opened;
                private boolean is_dst_enabled;
                private boolean is_lifetime_free_today_cloud;
                private boolean is_notice_enabled;
                private boolean is_owner;
                private boolean is_panoramic_device;
                /**
                 * Primitive ints from here to zone_id read 0 when unset, with no range checks on
                 * what a setter stores.
                 */
                private int model_dev_type;
                private String model_num;
                /**
                 * Kept as one String; nothing here splits or parses it.
                 */
                private String permissions;
                private int product_id;
                private String ps_name;
                /**
                 * Plain int with no bounds, so negative values are stored as given.
                 */
                private int time_diff;
                private int want_work_mode;
                private int zone_id;
                /**
                 * Null until set; the getter returns this same list object, not a copy.
                 */
                private List<String> capabilities;
                /**
                 * The elements are boxed Integer values and may be null, so unboxing one straight
                 * into an int throws NullPointerException.
                 */
                private List<Integer> dev_func_ex;
                /**
                 * Held as a String, whereas cur_work_mode and want_work_mode above are ints, so
                 * mode values cannot be compared across them without converting.
                 */
                private String pet_monitor_work_mode;
                /**
                 * Typed with DeviceListJsonV2Bean's nested avatar class, not the PetAvatarBean
                 * declared further down in this class. That inner class extends only Object, so an
                 * instance of it cannot be passed to setPet_avatar.
                 */
                private DeviceListJsonV2Bean.DataBean.InfosBean.PetAvatarBean pet_avatar;
                /**
                 * Elements use DeviceListJsonV2Bean's GeoPoint type; the list is null until set.
                 */
                private List<DeviceListJsonV2Bean.DataBean.GeoPoint> geo_points;
                /**
                 * Free String with no parsing or format check.
                 */
                private String location;

                public int getAdd_utc() {
                    return add_utc;
                }

                public void setAdd_utc(int add_utc) {
                    this.add_utc = add_utc;
                }

                public String getAddress_id() {
                    return address_id;
                }

                public void setAddress_id(String address_id) {
                    this.address_id = address_id;
                }

                public String getAlexa_id() {
                    return alexa_id;
                }

                public void setAlexa_id(String alexa_id) {
                    this.alexa_id = alexa_id;
                }

                public int getAlexa_status() {
                    return alexa_status;
                }

                public void setAlexa_status(int alexa_status) {
                    this.alexa_status = alexa_status;
                }

                public String getAp_device_token() {
                    return ap_device_token;
                }

                public void setAp_device_token(String ap_device_token) {
                    this.ap_device_token = ap_device_token;
                }

                public String getBelong_uid() {
                    return belong_uid;
                }

                public void setBelong_uid(String belong_uid) {
                    this.belong_uid = belong_uid;
                }

                public CardInfoBean getCard_info() {
                    return card_info;
                }

                public void setCard_info(CardInfoBean card_info) {
                    this.card_info = card_info;
                }

                public CfgAppUiBean getCfg_app_ui() {
                    return cfg_app_ui;
                }

                public void setCfg_app_ui(CfgAppUiBean cfg_app_ui) {
                    this.cfg_app_ui = cfg_app_ui;
                }

                public int getCur_work_mode() {
                    return cur_work_mode;
                }

                public void setCur_work_mode(int cur_work_mode) {
                    this.cur_work_mode = cur_work_mode;
                }

                public long getDev_func() {
                    return dev_func;
                }

                public void setDev_func(long dev_func) {
                    this.dev_func = dev_func;
                }

                public String getDevice_name() {
                    return device_name;
                }

                public void setDevice_name(String device_name) {
                    this.device_name = device_name;
                }

                public String getDevice_pwd() {
                    return device_pwd;
                }

                public void setDevice_pwd(String device_pwd) {
                    this.device_pwd = device_pwd;
                }

                public int getDevice_type() {
                    return device_type;
                }

                public void setDevice_type(int device_type) {
                    this.device_type = device_type;
                }

                public String getDevice_uid() {
                    return device_uid;
                }

                public void setDevice_uid(String device_uid) {
                    this.device_uid = device_uid;
                }

                public String getDevice_user() {
                    return device_user;
                }

                public void setDevice_user(String device_user) {
                    this.device_user = device_user;
                }

                public DynamicInfoBean getDynamic_info() {
                    return dynamic_info;
                }

                public void setDynamic_info(DynamicInfoBean dynamic_info) {
                    this.dynamic_info = dynamic_info;
                }

                public GeoInfo getGeo_info() {
                    return geo_info;
                }

                public void setGeo_info(GeoInfo geo_info) {
                    this.geo_info = geo_info;
                }

                /**
                 * Introspection turns isHas_cloud_storage into the property has_cloud_storage, and
                 * every other boolean accessor here follows the same is-prefix pattern.
                 */
                public boolean isHas_cloud_storage() {
                    return has_cloud_storage;
                }

                public void setHas_cloud_storage(boolean has_cloud_storage) {
                    this.has_cloud_storage = has_cloud_storage;
                }

                public boolean isHas_ticket_service() {
                    return has_ticket_service;
                }

                public void setHas_ticket_service(boolean has_ticket_service) {
                    this.has_ticket_service = has_ticket_service;
                }

                public boolean isIs_ap_device() {
                    return is_ap_device;
                }

                public void setIs_ap_device(boolean is_ap_device) {
                    this.is_ap_device = is_ap_device;
                }

                public boolean isIs_cloud_storage_opened() {
                    return is_cloud_storage_opened;
                }

                public void setIs_cloud_storage_opened(boolean is_cloud_storage_opened) {
                    this.is_cloud_storage_opened = is_cloud_storage_opened;
                }

                public boolean isIs_dst_enabled() {
                    return is_dst_enabled;
                }

                public void setIs_dst_enabled(boolean is_dst_enabled) {
                    this.is_dst_enabled = is_dst_enabled;
                }

                public boolean isIs_lifetime_free_today_cloud() {
                    return is_lifetime_free_today_cloud;
                }

                public void setIs_lifetime_free_today_cloud(boolean is_lifetime_free_today_cloud) {
                    this.is_lifetime_free_today_cloud = is_lifetime_free_today_cloud;
                }

                public boolean isIs_notice_enabled() {
                    return is_notice_enabled;
                }

                public void setIs_notice_enabled(boolean is_notice_enabled) {
                    this.is_notice_enabled = is_notice_enabled;
                }

                public boolean isIs_owner() {
                    return is_owner;
                }

                public void setIs_owner(boolean is_owner) {
                    this.is_owner = is_owner;
                }

                public boolean isIs_panoramic_device() {
                    return is_panoramic_device;
                }

                public void setIs_panoramic_device(boolean is_panoramic_device) {
                    this.is_panoramic_device = is_panoramic_device;
                }

                public int getModel_dev_type() {
                    return model_dev_type;
                }

                public void setModel_dev_type(int model_dev_type) {
                    this.model_dev_type = model_dev_type;
                }

                public String getModel_num() {
                    return model_num;
                }

                public void setModel_num(String model_num) {
                    this.model_num = model_num;
                }

                public String getPermissions() {
                    return permissions;
                }

                public void setPermissions(String permissions) {
                    this.permissions = permissions;
                }

                public int getProduct_id() {
                    return product_id;
                }

                public void setProduct_id(int product_id) {
                    this.product_id = product_id;
                }

                public String getPs_name() {
                    return ps_name;
                }

                public void setPs_name(String ps_name) {
                    this.ps_name = ps_name;
                }

                public int getTime_diff() {
                    return time_diff;
                }

                public void setTime_diff(int time_diff) {
                    this.time_diff = time_diff;
                }

                public int getWant_work_mode() {
                    return want_work_mode;
                }

                public void setWant_work_mode(int want_work_mode) {
                    this.want_work_mode = want_work_mode;
                }

                public int getZone_id() {
                    return zone_id;
                }

                public void setZone_id(int zone_id) {
                    this.zone_id = zone_id;
                }

                /**
                 * Returns the stored list itself, so a caller that edits it changes this record's
                 * capabilities.
                 */
                public List<String> getCapabilities() {
                    return capabilities;
                }

                public void setCapabilities(List<String> capabilities) {
                    this.capabilities = capabilities;
                }

                public List<Integer> getDev_func_ex() {
                    return dev_func_ex;
                }

                public void setDev_func_ex(List<Integer> dev_func_ex) {
                    this.dev_func_ex = dev_func_ex;
                }

                public String getPet_monitor_work_mode() {
                    return pet_monitor_work_mode;
                }

                public void setPet_monitor_work_mode(String pet_monitor_work_mode) {
                    this.pet_monitor_work_mode = pet_monitor_work_mode;
                }

                public DeviceListJsonV2Bean.DataBean.InfosBean.PetAvatarBean getPet_avatar() {
                    return pet_avatar;
                }

                public void setPet_avatar(DeviceListJsonV2Bean.DataBean.InfosBean.PetAvatarBean pet_avatar) {
                    this.pet_avatar = pet_avatar;
                }

                public List<DeviceListJsonV2Bean.DataBean.GeoPoint> getGeo_points() {
                    return geo_points;
                }

                public void setGeo_points(List<DeviceListJsonV2Bean.DataBean.GeoPoint> geo_points) {
                    this.geo_points = geo_points;
                }

                public String getLocation() {
                    return location;
                }

                public void setLocation(String location) {
                    this.location = location;
                }

                /**
                 * Inner class of ItemsBean, so each instance needs an ItemsBean to create it,
                 * written as item.new CardInfoBean().
                 */
                public class CardInfoBean implements Serializable {

                    private String card_disable_note;
                    private String card_disable_reason;
                    /**
                     * int, so 0 both for unset and for a real zero, and nothing here compares it
                     * with any clock.
                     */
                    private int expire_utc;
                    /**
                     * The three icc id strings are stored independently, and nothing keeps them
                     * consistent or non-null.
                     */
                    private String icc_id;
                    private String icc_id_1;
                    private String icc_id_2;
                    /**
                     * The primitive flags in this group all read false until set, including when a
                     * value is missing.
                     */
                    private boolean is_lifetime_plan;
                    private boolean is_lock;
                    private boolean is_pkg_bound_on_user;
                    private boolean policy_hint_use_ubia;
                    private boolean policy_suggest_sync_traffic;
                    private boolean using_card_is_esim;
                    /**
                     * Both traffic values are Strings, so numeric use needs parsing by the caller.
                     * For example, Integer.parseInt on null or "" throws NumberFormatException.
                     */
                    private String traffic_remain_day;
                    private String traffic_remain_mb;
                    private String esim_eid;
                    private boolean is_ubia_card;
                    private boolean is_ubia_esim;
                    private boolean is_flag_import;

                    public String getCard_disable_note() {
                        return card_disable_note;
                    }

                    public void setCard_disable_note(String card_disable_note) {
                        this.card_disable_note = card_disable_note;
                    }

                    public String getCard_disable_reason() {
                        return card_disable_reason;
                    }

                    public void setCard_disable_reason(String card_disable_reason) {
                        this.card_disable_reason = card_disable_reason;
                    }

                    public int getExpire_utc() {
                        return expire_utc;
                    }

                    public void setExpire_utc(int expire_utc) {
                        this.expire_utc = expire_utc;
                    }

                    public String getIcc_id() {
                        return icc_id;
                    }

                    public void setIcc_id(String icc_id) {
                        this.icc_id = icc_id;
                    }

                    public String getIcc_id_1() {
                        return icc_id_1;
                    }

                    public void setIcc_id_1(String icc_id_1) {
                        this.icc_id_1 = icc_id_1;
                    }

                    public String getIcc_id_2() {
                        return icc_id_2;
                    }

                    public void setIcc_id_2(String icc_id_2) {
                        this.icc_id_2 = icc_id_2;
                    }

                    public boolean isIs_lifetime_plan() {
                        return is_lifetime_plan;
                    }

                    public void setIs_lifetime_plan(boolean is_lifetime_plan) {
                        this.is_lifetime_plan = is_lifetime_plan;
                    }

                    public boolean isIs_lock() {
                        return is_lock;
                    }

                    public void setIs_lock(boolean is_lock) {
                        this.is_lock = is_lock;
                    }

                    public boolean isIs_pkg_bound_on_user() {
                        return is_pkg_bound_on_user;
                    }

                    public void setIs_pkg_bound_on_user(boolean is_pkg_bound_on_user) {
                        this.is_pkg_bound_on_user = is_pkg_bound_on_user;
                    }

                    public boolean isPolicy_hint_use_ubia() {
                        return policy_hint_use_ubia;
                    }

                    public void setPolicy_hint_use_ubia(boolean policy_hint_use_ubia) {
                        this.policy_hint_use_ubia = policy_hint_use_ubia;
                    }

                    public boolean isPolicy_suggest_sync_traffic() {
                        return policy_suggest_sync_traffic;
                    }

                    public void setPolicy_suggest_sync_traffic(
                            boolean policy_suggest_sync_traffic) {
                        this.policy_suggest_sync_traffic = policy_suggest_sync_traffic;
                    }

                    public boolean isUsing_card_is_esim() {
                        return using_card_is_esim;
                    }

                    public void setUsing_card_is_esim(boolean using_card_is_esim) {
                        this.using_card_is_esim = using_card_is_esim;
                    }

                    public String getTraffic_remain_day() {
                        return traffic_remain_day;
                    }

                    public void setTraffic_remain_day(String traffic_remain_day) {
                        this.traffic_remain_day = traffic_remain_day;
                    }

                    public String getTraffic_remain_mb() {
                        return traffic_remain_mb;
                    }

                    public void setTraffic_remain_mb(String traffic_remain_mb) {
                        this.traffic_remain_mb = traffic_remain_mb;
                    }

                    public String getEsim_eid() {
                        return esim_eid;
                    }

                    public void setEsim_eid(String esim_eid) {
                        this.esim_eid = esim_eid;
                    }

                    public boolean isIs_ubia_card() {
                        return is_ubia_card;
                    }

                    public void setIs_ubia_card(boolean is_ubia_card) {
                        this.is_ubia_card = is_ubia_card;
                    }

                    public boolean isIs_ubia_esim() {
                        return is_ubia_esim;
                    }

                    public void setIs_ubia_esim(boolean is_ubia_esim) {
                        this.is_ubia_esim = is_ubia_esim;
                    }

                    public boolean isIs_flag_import() {
                        return is_flag_import;
                    }

                    public void setIs_flag_import(boolean is_flag_import) {
                        this.is_flag_import = is_flag_import;
                    }
                }

                /**
                 * Holds a single primitive flag, which reads false until set.
                 */
                public class CfgAppUiBean implements Serializable {

                    private boolean is_sdcard_video_play_first;

                    public boolean isIs_sdcard_video_play_first() {
                        return is_sdcard_video_play_first;
                    }

                    public void setIs_sdcard_video_play_first(
                            boolean is_sdcard_video_play_first) {
                        this.is_sdcard_video_play_first = is_sdcard_video_play_first;
                    }
                }

                /**
                 * Inner class of ItemsBean with a device's changing state. is_freq_pir is the only
                 * boxed flag here, so unlike the others it can be null.
                 */
                public class DynamicInfoBean implements Serializable {

                    /**
                     * Plain int with no range check, reading 0 when unset, so 0 cannot be told
                     * apart from missing.
                     */
                    private int battery;
                    /**
                     * Separate from ItemsBean's own device_uid; setting one does not update the
                     * other.
                     */
                    private String device_uid;
                    private boolean is_battery_charging;
                    /**
                     * 双目门铃：是否是高刷关键帧门铃
                     */
                    private Boolean is_freq_pir;
                    private boolean is_low_power;
                    /**
                     * Stored in an int, so only values up to 2147483647 fit.
                     */
                    private int latest_active_utc;
                    /**
                     * Kept as a String rather than a boolean, so checks must compare text, and the
                     * value is null if unset.
                     */
                    private String online_state;
                    /**
                     * int with no bounds check; 0 is also what an unset value reads as.
                     */
                    private int signal;
                    /**
                     * 双目门铃：高刷关键帧场景类型列表
                     */
                    private List<String> pir_freq_types;

                    public int getBattery() {
                        return battery;
                    }

                    public void setBattery(int battery) {
                        this.battery = battery;
                    }

                    public String getDevice_uid() {
                        return device_uid;
                    }

                    public void setDevice_uid(String device_uid) {
                        this.device_uid = device_uid;
                    }

                    public boolean isIs_battery_charging() {
                        return is_battery_charging;
                    }

                    public void setIs_battery_charging(boolean is_battery_charging) {
                        this.is_battery_charging = is_battery_charging;
                    }

                    /**
                     * Uses the get prefix, unlike its sibling boolean accessors. JavaBeans allows
                     * either prefix for a primitive boolean, so the property is still
                     * is_low_power.
                     */
                    public boolean getIs_low_power() {
                        return is_low_power;
                    }

                    public void setIs_low_power(boolean is_low_power) {
                        this.is_low_power = is_low_power;
                    }

                    public int getLatest_active_utc() {
                        return latest_active_utc;
                    }

                    public void setLatest_active_utc(int latest_active_utc) {
                        this.latest_active_utc = latest_active_utc;
                    }

                    public String getOnline_state() {
                        return online_state;
                    }

                    public void setOnline_state(String online_state) {
                        this.online_state = online_state;
                    }

                    public int getSignal() {
                        return signal;
                    }

                    public void setSignal(int signal) {
                        this.signal = signal;
                    }

                    /**
                     * Returns a boxed Boolean that may be null when the value was never set.
                     * Writing if (getIs_freq_pir()) auto-unboxes and throws NullPointerException
                     * on null, while Boolean.TRUE.equals(getIs_freq_pir()) treats null as false.
                     */
                    public Boolean getIs_freq_pir() {
                        return is_freq_pir;
                    }

                    public void setIs_freq_pir(Boolean is_freq_pir) {
                        this.is_freq_pir = is_freq_pir;
                    }

                    /**
                     * Null until set, and it is returned by reference, not copied.
                     */
                    public List<String> getPir_freq_types() {
                        return pir_freq_types;
                    }

                    public void setPir_freq_types(List<String> pir_freq_types) {
                        this.pir_freq_types = pir_freq_types;
                    }
                }

                /**
                 * Avatar storage record with bucket, provider, expiry, URL and object key fields,
                 * all null or zero until set.
                 */
                public class PetAvatarBean implements Serializable {

                    private String bucket;
                    private int cloud_provider;
                    /**
                     * Held as an int, so values above 2147483647 cannot be stored.
                     */
                    private int expired_at;
                    private String get_url;
                    private String obj_key;

                    public String getBucket() {
                        return bucket;
                    }

                    public void setBucket(String bucket) {
                        this.bucket = bucket;
                    }

                    public int getCloud_provider() {
                        return cloud_provider;
                    }

                    public void setCloud_provider(int cloud_provider) {
                        this.cloud_provider = cloud_provider;
                    }

                    public int getExpired_at() {
                        return expired_at;
                    }

                    public void setExpired_at(int expired_at) {
                        this.expired_at = expired_at;
                    }

                    public String getGet_url() {
                        return get_url;
                    }

                    public void setGet_url(String get_url) {
                        this.get_url = get_url;
                    }

                    public String getObj_key() {
                        return obj_key;
                    }

                    public void setObj_key(String obj_key) {
                        this.obj_key = obj_key;
                    }
                }
            }
        }
    }

}
