/*
 * Describes a device-list exchange as nested plain data holders. The outer type carries
 * clear_cloud, token and uid, and DeviceList carries page, token and type. DeviceList's Result
 * carries a code, a message and a DData payload, which groups paging counts (Count), version
 * entries paired with a model number (FirmwareVer) and per-device records (DList). Almost every
 * getter and setter stores or returns its field unchanged; DList.getModel_num and DList.getStatus
 * instead return "0" for an empty value. One field, isimport, carries a Gson @SerializedName that
 * binds it to the JSON key "import", a reserved word in Java.
 */
package cn.sylato.bean.json;

import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.bean.GeoInfo;
import cn.sylato.bean.ZjBelongRouterInfo;
import cn.sylato.util.StringUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Each nested type below is a non-static inner class, so creating one with new in Java needs an
 * instance of its enclosing class: a DList is built as dData.new DList(), a DData as result.new
 * DData(), and so on up to this class. Gson reads fields directly whatever their access modifier.
 * With its default naming, each JSON key equals the field name exactly, so renaming a field
 * changes the key it binds to.
 */
public class DeviceListJsonBean {


    /**
     * clear_cloud : 0
     * token :
     * uid :
     */

    int clear_cloud;
    /**
     * This token and DeviceList.token are separate fields; setting one never updates the other.
     */
    String token;
    String uid;

    public int getClear_cloud() {
        return clear_cloud;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Any int is accepted without a range check; the field stays 0 until set, matching the 0 in
     * the key sample above.
     */
    public void setClear_cloud(int clear_cloud) {
        this.clear_cloud = clear_cloud;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * page and type stay 0 until set and are stored as given, negative values included. The nested
     * Result never reads these fields; the two are linked only by nesting.
     */
    public  class DeviceList {

        /**
         * page : 0
         * token :
         * type : 0
         */

        int page;
        String token;
        int type;

        public int getPage() {
            return page;
        }

        public String getToken() {
            return token;
        }

        public int getType() {
            return type;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * getData returns null until setData is called or the payload supplies data, so callers
         * must check it before descending into count, list or firmware_ver.
         */
        public  class Result {

            /**
             * code is an int that reads 0 when never set, so an unset code cannot be told apart
             * from a real 0.
             */
            int code;
            DData data;
            String msg;

            public int getCode() {
                return code;
            }

            public DData getData() {
                return data;
            }

            public String getMsg() {
                return msg;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public void setData(DData data) {
                this.data = data;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            /**
             * The three members are independent: count describes paging, list holds device records
             * and firmware_ver holds version entries. No code here keeps total or page_num
             * consistent with list.size().
             */
            public class DData {

                Count count;
                /**
                 * The accessors for this field use the ligature spelling. A call written with the
                 * plain letters f and i names a different identifier and will not compile, and
                 * reflective lookups for getFirmware_ver will not find them.
                 */
                List<FirmwareVer> firmware_ver;
                List<DList> list;

                public Count getCount() {
                    return count;
                }

                /**
                 * Returns the field's list reference itself, so changes made through the returned
                 * list are seen by this DData.
                 */
                public List<DList> getList() {
                    return list;
                }

                // accessor names are spelled with the "ﬁ" ligature character
                public List<FirmwareVer> getﬁrmware_ver() {
                    return firmware_ver;
                }

                public void setCount(Count count) {
                    this.count = count;
                }

                public void setList(List<DList> list) {
                    this.list = list;
                }

                /**
                 * Stores the reference as given, null included, without copying the list.
                 */
                public void setﬁrmware_ver(List<FirmwareVer> firmware_ver) {
                    this.firmware_ver = firmware_ver;
                }

                /**
                 * All four ints are 0 until set, and pages is stored, not computed from total and
                 * page_num, so nothing here checks that they agree.
                 */
                public  class Count {
                    /**
                     * page : 0
                     * page_num : 0
                     * pages : 0
                     * total : 0
                     */

                    int page;
                    int page_num;
                    int pages;
                    int total;

                    public int getPage() {
                        return page;
                    }

                    public int getPage_num() {
                        return page_num;
                    }

                    public int getPages() {
                        return pages;
                    }

                    public int getTotal() {
                        return total;
                    }

                    public void setPage(int page) {
                        this.page = page;
                    }

                    public void setPage_num(int page_num) {
                        this.page_num = page_num;
                    }

                    public void setPages(int pages) {
                        this.pages = pages;
                    }

                    public void setTotal(int total) {
                        this.total = total;
                    }
                }

                /**
                 * The "0" for model_num comes from a field initializer, which runs only when a
                 * constructor does. setModel_num may overwrite it with any value, null included,
                 * and getModel_num returns the field unchanged, unlike DList.getModel_num, which
                 * falls back to "0".
                 */
                public  class FirmwareVer {

                    String version;
                    String model_num = "0";

                    public String getModel_num() {
                        return model_num;
                    }

                    public String getVersion() {
                        return version;
                    }

                    public void setModel_num(String model_num) {
                        this.model_num = model_num;
                    }

                    public void setVersion(String version) {
                        this.version = version;
                    }
                }

                /**
                 * Seven String fields start as "" through initializers (cam_pwd, cam_user,
                 * device_uid, icc_id, name, belong, role_name), while the rest, such as
                 * permissions, traffic_end and location, start as null, so callers must allow for
                 * both. Numeric fields read 0 and booleans false when never set, so a false flag
                 * cannot be told apart from a missing one. The exception is is_freq_pir, a boxed
                 * Boolean that can be null.
                 */
                public  class DList implements Serializable {

                    String cam_pwd = "";
                    String cam_user = "";
                    String device_uid = "";
                    String icc_id = "";
                    String name = "";
                    String permissions;
                    String belong = "";
                    String role_name = "";
                    /**
                     * status has no initializer, so it is null until set; getStatus covers that
                     * case on read.
                     */
                    String status;
                    String traffic_end;
                    String traffic_remain;
                    String location;
                    /**
                     * model_num also starts as null; getModel_num substitutes on read while the
                     * field keeps the null.
                     */
                    String model_num;

                    /**
                     * active_utc and expire_utc are int while add_time and notiCountdown are long,
                     * so a long value must be narrowed with a cast before setActive_utc or
                     * setExpire_utc accept it.
                     */
                    int active_utc;
                    int alexa_status;
                    int battery;
                    int cloud;
                    int enable_dst;
                    int expire_utc;
                    int family;
                    int free_service;
                    int id;
                    int notice;
                    int our_sim;
                    int owner;
                    int product_id;
                    /**
                     * battery and signal are plain ints with no range check; any value supplied,
                     * negative included, is stored and returned as is.
                     */
                    int signal;
                    int ticket_service;
                    int time_diff;
                    int type;
                    int work_mode_cur;
                    int work_mode_new;
                    int zone_id;
                    long add_time;
                    /**
                     * dev_func is a single long and dev_func_ex a separate list of Integer; they
                     * are stored independently and nothing here combines them.
                     */
                    long dev_func;
                    long notiCountdown;
                    boolean battery_flag;
                    boolean has_cloud_storage;
                    boolean is_lifetime_free_today_cloud;
                    boolean is_included_in_4g_relay_flow_service;
                    private boolean policy_hint_use_ubia;
                    boolean policy_suggest_sync_traffic;
                    private boolean is_pkg_bound_on_user;
                    private boolean is_sdcard_video_play_first;
                    private boolean hide_cloud_video_expire;
                    boolean is_low_power;
                    /**
                     * This and the other public fields (card_pkg_flow_status,
                     * app_ctl_usercard_first, app_ctrl_live_osd_logo, app_ctl_arming_setting,
                     * app_ctl_ivs_detect_car, app_ctl_live_ivs_box, zj_router_info) can be
                     * assigned directly as well as through setters; both routes write the same
                     * field.
                     */
                    public String card_pkg_expire_status;
                    public String card_pkg_flow_status;
                    public String app_ctl_usercard_first;
                    /**
                     * capabilities is null until set, and the getter returns the stored list
                     * itself.
                     */
                    private List<String> capabilities;
                    public String app_ctrl_live_osd_logo;
                    String pet_monitor_work_mode;
                    private boolean is_ubia_esim;
                    private boolean using_card_is_esim;
                    private boolean can_insert_sim_card;
                    private GeoInfo geo_info;
                    private String pet_avatar_url;
                    private String esim_eid;
                    String sim_disable_reason;
                    /**
                     * These three fields keep the "is" prefix, so under default Gson naming their
                     * keys are "isCanLeftTimePlan", "isLock" and "is_LeftTime_Plan". Bean-style
                     * accessors such as isCanLeftTimePlan(), isLock() and setLock() describe them
                     * as properties without that prefix.
                     */
                    private boolean isCanLeftTimePlan;
                    private boolean isLock;
                    private boolean is_LeftTime_Plan;

                    /**
                     * The element type is the GeoPoint nested in DeviceListJsonV2Bean.DataBean, so
                     * a change to that type changes the elements held here too.
                     */
                    private List<DeviceListJsonV2Bean.DataBean.GeoPoint> geo_points;

                    /**
                     * The Java field cannot be named import, a reserved word, so this annotation
                     * binds the JSON key "import" to isimport. Without it Gson would look for a
                     * key "isimport" instead.
                     */
                    @SerializedName("import")
                    boolean isimport;

                    public String app_ctl_arming_setting;

                    public String app_ctl_ivs_detect_car;
                    public String app_ctl_live_ivs_box;


                    public void setSim_disable_reason(String sim_disable_reason) {
                        this.sim_disable_reason = sim_disable_reason;
                    }

                    public String getSim_disable_reason() {
                        return sim_disable_reason;
                    }

                    public void setEsim_eid(String esim_eid) {
                        this.esim_eid = esim_eid;
                    }

                    public String getEsim_eid() {
                        return esim_eid;
                    }

                    private List<Integer> dev_func_ex;

                    /**
                     * model_dev_type is private and reads 0 until set.
                     */
                    private int model_dev_type;
                    /**
                     * is_freq_pir is a boxed Boolean that stays null until set. Unboxing a null
                     * getIs_freq_pir() result into a boolean throws NullPointerException, so test
                     * for null first.
                     */
                    Boolean is_freq_pir;
                    /**
                     * pir_freq_types is null until set; the getter returns the stored list, not a
                     * copy.
                     */
                    List<String> pir_freq_types;
                    public ZjBelongRouterInfo zj_router_info;

                    public int getActive_utc() {
                        return active_utc;
                    }

                    public long getAdd_time() {
                        return add_time;
                    }

                    public int getAlexa_status() {
                        return alexa_status;
                    }

                    public String getApp_ctl_arming_setting() {
                        return app_ctl_arming_setting;
                    }

                    public String getApp_ctl_ivs_detect_car() {
                        return app_ctl_ivs_detect_car;
                    }

                    public String getApp_ctl_live_ivs_box() {
                        return app_ctl_live_ivs_box;
                    }

                    public String getApp_ctl_usercard_first() {
                        return app_ctl_usercard_first;
                    }

                    public String getCard_pkg_expire_status() {
                        return card_pkg_expire_status;
                    }

                    public String getCard_pkg_flow_status() {
                        return card_pkg_flow_status;
                    }

                    public String getApp_ctrl_live_osd_logo() {
                        return app_ctrl_live_osd_logo;
                    }

                    public int getBattery() {
                        return battery;
                    }

                    /**
                     * getBattery_flag and isBattery_flag both read battery_flag; either name gives
                     * the same value.
                     */
                    public boolean getBattery_flag() {
                        return battery_flag;
                    }

                    public boolean isBattery_flag() {
                        return battery_flag;
                    }

                    public String getBelong() {
                        return belong;
                    }

                    public String getCam_pwd() {
                        return cam_pwd;
                    }

                    public String getCam_user() {
                        return cam_user;
                    }

                    public List<String> getCapabilities() {
                        return capabilities;
                    }

                    public int getCloud() {
                        return cloud;
                    }

                    public long getDev_func() {
                        return dev_func;
                    }

                    public List<Integer> getDev_func_ex() {
                        return dev_func_ex;
                    }

                    public String getDevice_uid() {
                        return device_uid;
                    }

                    public int getEnable_dst() {
                        return enable_dst;
                    }

                    public int getExpire_utc() {
                        return expire_utc;
                    }

                    public int getFamily() {
                        return family;
                    }

                    public int getFree_service() {
                        return free_service;
                    }

                    public GeoInfo getGeo_info() {
                        return geo_info;
                    }

                    public boolean isCan_insert_sim_card() {
                        return can_insert_sim_card;
                    }

                    public boolean isCanLeftTimePlan() {
                        return isCanLeftTimePlan;
                    }

                    public boolean isLock() {
                        return isLock;
                    }

                    public boolean isIs_LeftTime_Plan() {
                        return is_LeftTime_Plan;
                    }

                    public boolean isUsing_card_is_esim() {
                        return using_card_is_esim;
                    }

                    public boolean isIs_ubia_esim() {
                        return is_ubia_esim;
                    }

                    public String getPet_avatar_url() {
                        return pet_avatar_url;
                    }

                    public String getPet_monitor_work_mode() {
                        return pet_monitor_work_mode;
                    }

                    public boolean isIs_included_in_4g_relay_flow_service() {
                        return is_included_in_4g_relay_flow_service;
                    }

                    public List<DeviceListJsonV2Bean.DataBean.GeoPoint> getGeo_points() {
                        return geo_points;
                    }

                    public String getIcc_id() {
                        return icc_id;
                    }

                    public int getId() {
                        return id;
                    }

                    public Boolean getIs_freq_pir() {
                        return is_freq_pir;
                    }
                    public boolean isHas_cloud_storage() {
                        return has_cloud_storage;
                    }

                    public boolean isHide_cloud_video_expire() {
                        return hide_cloud_video_expire;
                    }

                    public boolean isIs_lifetime_free_today_cloud() {
                        return is_lifetime_free_today_cloud;
                    }

                    public boolean isIs_pkg_bound_on_user() {
                        return is_pkg_bound_on_user;
                    }

                    public boolean isIs_low_power() {
                        return is_low_power;
                    }

                    /**
                     * Reads the same field as isIs_low_power; the two getters always agree.
                     */
                    public boolean getIs_low_power() {
                        return is_low_power;
                    }

                    public String getLocation() {
                        return location;
                    }

                    public int getModel_dev_type() {
                        return model_dev_type;
                    }

                    /**
                     * Returns "0" in place of a value that StringUtils.isEmpty reports as empty,
                     * and otherwise the stored string. The field itself is not changed, so the
                     * getter and the raw field can differ. For example, if isEmpty treats null as
                     * empty, then after setModel_num(null) this returns "0" while model_num still
                     * holds null.
                     */
                    public String getModel_num() {
                        if (StringUtils.isEmpty(model_num)) {
                            return "0";
                        }
                        return model_num;
                    }

                    public String getName() {
                        return name;
                    }

                    public long getNotiCountdown() {
                        return notiCountdown;
                    }

                    public int getNotice() {
                        return notice;
                    }

                    public boolean isIsimport() {
                        return isimport;
                    }

                    public boolean isIs_sdcard_video_play_first() {
                        return is_sdcard_video_play_first;
                    }

                    public int getOur_sim() {
                        return our_sim;
                    }

                    public int getOwner() {
                        return owner;
                    }

                    public String getPermissions() {
                        return permissions;
                    }

                    public List<String> getPir_freq_types() {
                        return pir_freq_types;
                    }

                    public boolean isPolicy_hint_use_ubia() {
                        return policy_hint_use_ubia;
                    }

                    public boolean isPolicy_suggest_sync_traffic() {
                        return policy_suggest_sync_traffic;
                    }

                    public int getProduct_id() {
                        return product_id;
                    }

                    public String getRole_name() {
                        return role_name;
                    }

                    public int getSignal() {
                        return signal;
                    }

                    /**
                     * Uses the same read-side fallback as getModel_num. A status that
                     * StringUtils.isEmpty rejects reads back as "0", while a non-empty one such as
                     * "1" is returned unchanged.
                     */
                    public String getStatus() {
                        if (StringUtils.isEmpty(status)) {
                            return "0";
                        }
                        return status;
                    }

                    public int getTicket_service() {
                        return ticket_service;
                    }

                    public int getTime_diff() {
                        return time_diff;
                    }

                    public String getTraffic_end() {
                        return traffic_end;
                    }

                    public String getTraffic_remain() {
                        return traffic_remain;
                    }

                    public int getType() {
                        return type;
                    }

                    public int getWork_mode_cur() {
                        return work_mode_cur;
                    }

                    public int getWork_mode_new() {
                        return work_mode_new;
                    }

                    public int getZone_id() {
                        return zone_id;
                    }

                    public void setActive_utc(int active_utc) {
                        this.active_utc = active_utc;
                    }

                    public void setAdd_time(long add_time) {
                        this.add_time = add_time;
                    }

                    public void setAlexa_status(int alexa_status) {
                        this.alexa_status = alexa_status;
                    }

                    public void setApp_ctl_arming_setting(String app_ctl_arming_setting) {
                        this.app_ctl_arming_setting = app_ctl_arming_setting;
                    }

                    public void setApp_ctl_ivs_detect_car(String app_ctl_ivs_detect_car) {
                        this.app_ctl_ivs_detect_car = app_ctl_ivs_detect_car;
                    }

                    public void setApp_ctl_live_ivs_box(String app_ctl_live_ivs_box) {
                        this.app_ctl_live_ivs_box = app_ctl_live_ivs_box;
                    }

                    public void setApp_ctl_usercard_first(String app_ctl_usercard_first) {
                        this.app_ctl_usercard_first = app_ctl_usercard_first;
                    }

                    public void setCard_pkg_expire_status(String card_pkg_expire_status) {
                        this.card_pkg_expire_status = card_pkg_expire_status;
                    }

                    public void setApp_ctrl_live_osd_logo(String app_ctrl_live_osd_logo) {
                        this.app_ctrl_live_osd_logo = app_ctrl_live_osd_logo;
                    }

                    public void setBattery(int battery) {
                        this.battery = battery;
                    }

                    public void setBattery_flag(boolean battery_flag) {
                        this.battery_flag = battery_flag;
                    }

                    public void setBelong(String belong) {
                        this.belong = belong;
                    }

                    public void setCam_pwd(String cam_pwd) {
                        this.cam_pwd = cam_pwd;
                    }

                    public void setCam_user(String cam_user) {
                        this.cam_user = cam_user;
                    }

                    /**
                     * The parameter drops the "is" prefix, so the field isCanLeftTimePlan is
                     * assigned without this.
                     */
                    public void setCanLeftTimePlan(boolean canLeftTimePlan) {
                        isCanLeftTimePlan = canLeftTimePlan;
                    }

                    public void setCan_insert_sim_card(boolean can_insert_sim_card) {
                        this.can_insert_sim_card = can_insert_sim_card;
                    }

                    /**
                     * Stores the caller's list reference, so later changes to that list show
                     * through getCapabilities.
                     */
                    public void setCapabilities(List<String> capabilities) {
                        this.capabilities = capabilities;
                    }

                    public void setCard_pkg_flow_status(String card_pkg_flow_status) {
                        this.card_pkg_flow_status = card_pkg_flow_status;
                    }

                    public void setCloud(int cloud) {
                        this.cloud = cloud;
                    }

                    public void setDev_func(long dev_func) {
                        this.dev_func = dev_func;
                    }

                    public void setDev_func_ex(List<Integer> dev_func_ex) {
                        this.dev_func_ex = dev_func_ex;
                    }

                    public void setDevice_uid(String device_uid) {
                        this.device_uid = device_uid;
                    }

                    public void setEnable_dst(int enable_dst) {
                        this.enable_dst = enable_dst;
                    }

                    public void setExpire_utc(int expire_utc) {
                        this.expire_utc = expire_utc;
                    }

                    public void setFamily(int family) {
                        this.family = family;
                    }

                    public void setFree_service(int free_service) {
                        this.free_service = free_service;
                    }

                    public void setGeo_info(GeoInfo geo_info) {
                        this.geo_info = geo_info;
                    }

                    public void setGeo_points(List<DeviceListJsonV2Bean.DataBean.GeoPoint> geo_points) {
                        this.geo_points = geo_points;
                    }

                    public void setHas_cloud_storage(boolean has_cloud_storage) {
                        this.has_cloud_storage = has_cloud_storage;
                    }

                    public void setIcc_id(String icc_id) {
                        this.icc_id = icc_id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    /**
                     * Accepts null, which puts the field back in its unset state.
                     */
                    public void setIs_freq_pir(Boolean is_freq_pir) {
                        this.is_freq_pir = is_freq_pir;
                    }

                    public void setIs_included_in_4g_relay_flow_service(boolean is_included_in_4g_relay_flow_service) {
                        this.is_included_in_4g_relay_flow_service = is_included_in_4g_relay_flow_service;
                    }

                    public void setIs_lifetime_free_today_cloud(boolean is_lifetime_free_today_cloud) {
                        this.is_lifetime_free_today_cloud = is_lifetime_free_today_cloud;
                    }

                    public void setIs_low_power(boolean is_low_power) {
                        this.is_low_power = is_low_power;
                    }

                    /**
                     * Writes the field that the JSON key "import" binds to.
                     */
                    public void setIsimport(boolean isimport) {
                        this.isimport = isimport;
                    }

                    /**
                     * Like setCanLeftTimePlan, the parameter name differs from the field, so
                     * is_LeftTime_Plan is written without this.
                     */
                    public void setIs_LeftTime_Plan(boolean isLeftTimePlan) {
                        is_LeftTime_Plan = isLeftTimePlan;
                    }

                    public void setLocation(String location) {
                        this.location = location;
                    }

                    /**
                     * The parameter shares the field's name, so this. is required; without it the
                     * assignment would only change the parameter.
                     */
                    public void setLock(boolean isLock) {
                        this.isLock = isLock;
                    }

                    public void setModel_dev_type(int model_dev_type) {
                        this.model_dev_type = model_dev_type;
                    }

                    /**
                     * Stores the value as given, null or empty included; the "0" fallback applies
                     * only when reading.
                     */
                    public void setModel_num(String model_num) {
                        this.model_num = model_num;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setNotiCountdown(long notiCountdown) {
                        this.notiCountdown = notiCountdown;
                    }

                    public void setNotice(int notice) {
                        this.notice = notice;
                    }

                    public void setOur_sim(int our_sim) {
                        this.our_sim = our_sim;
                    }

                    public void setOwner(int owner) {
                        this.owner = owner;
                    }

                    public void setPermissions(String permissions) {
                        this.permissions = permissions;
                    }

                    public void setPir_freq_types(List<String> pir_freq_types) {
                        this.pir_freq_types = pir_freq_types;
                    }

                    public void setIs_sdcard_video_play_first(boolean is_sdcard_video_play_first) {
                        this.is_sdcard_video_play_first = is_sdcard_video_play_first;
                    }

                    public void setPolicy_hint_use_ubia(boolean policy_hint_use_ubia) {
                        this.policy_hint_use_ubia = policy_hint_use_ubia;
                    }

                    public void setPolicy_suggest_sync_traffic(boolean policy_suggest_sync_traffic) {
                        this.policy_suggest_sync_traffic = policy_suggest_sync_traffic;
                    }

                    public void setIs_pkg_bound_on_user(boolean is_pkg_bound_on_user) {
                        this.is_pkg_bound_on_user = is_pkg_bound_on_user;
                    }

                    public void setHide_cloud_video_expire(boolean hide_cloud_video_expire) {
                        this.hide_cloud_video_expire = hide_cloud_video_expire;
                    }

                    public void setProduct_id(int product_id) {
                        this.product_id = product_id;
                    }

                    public void setRole_name(String role_name) {
                        this.role_name = role_name;
                    }

                    public void setSignal(int signal) {
                        this.signal = signal;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }

                    public void setUsing_card_is_esim(boolean using_card_is_esim) {
                        this.using_card_is_esim = using_card_is_esim;
                    }

                    public void setIs_ubia_esim(boolean is_ubia_esim) {
                        this.is_ubia_esim = is_ubia_esim;
                    }

                    public void setPet_avatar_url(String pet_avatar_url) {
                        this.pet_avatar_url = pet_avatar_url;
                    }

                    public void setPet_monitor_work_mode(String pet_monitor_work_mode) {
                        this.pet_monitor_work_mode = pet_monitor_work_mode;
                    }

                    public void setTicket_service(int ticket_service) {
                        this.ticket_service = ticket_service;
                    }

                    public void setTime_diff(int time_diff) {
                        this.time_diff = time_diff;
                    }

                    public void setTraffic_end(String traffic_end) {
                        this.traffic_end = traffic_end;
                    }

                    public void setTraffic_remain(String traffic_remain) {
                        this.traffic_remain = traffic_remain;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public void setWork_mode_cur(int work_mode_cur) {
                        this.work_mode_cur = work_mode_cur;
                    }

                    public void setWork_mode_new(int work_mode_new) {
                        this.work_mode_new = work_mode_new;
                    }

                    public void setZone_id(int zone_id) {
                        this.zone_id = zone_id;
                    }

                    /**
                     * Returns the same reference held in the public field, null until set.
                     */
                    public ZjBelongRouterInfo getZj_router_info() {
                        return zj_router_info;
                    }

                    public void setZj_router_info(ZjBelongRouterInfo zj_router_info) {
                        this.zj_router_info = zj_router_info;
                    }


                }
            }
        }
    }
}
