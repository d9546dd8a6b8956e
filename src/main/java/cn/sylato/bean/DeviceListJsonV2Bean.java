/*
 * Holds a reply as a tree of mutable value objects: an int status code, a message string and one
 * DataBean, which keeps several lists of nested record types and one reply object of an imported
 * type. Every type here only stores what it is given: setters assign without checks or copies, and
 * getters hand back the same references, so changing a list taken from a getter changes the bean
 * itself. Except for DataBean and GeoPoint, the nested types are non-static inner classes, so each
 * instance needs an enclosing one: an InfosBean is built from a DataBean, and a CardInfoBean from
 * an InfosBean. No access is synchronized, so a tree being filled on one thread and read on
 * another needs coordination outside these types.
 */
package cn.sylato.bean;

import com.sylato.serverapi.type.UbiaApiType_DeviceCardInfo;
import com.sylato.serverapi.type.UbiaApiType_GetEventNotificationReplyData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree; its fields start at 0, null and null, so code that reads a fresh instance must
 * handle a null data and a null message.
 */
public class DeviceListJsonV2Bean {

    /**
     * Status value kept exactly as set; nothing in this type reads or interprets it, so any
     * meaning given to particular values lives in callers.
     */
    private int code;
    private DataBean data;
    /**
     * Free text stored beside the code; it stays null until setMessage is called.
     */
    private String message;

    /**
     * Returns the primitive field, so a bean never given a code reads 0.
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the same DataBean that was set, or null if none was, so a caller walking into the
     * tree must null-check here first.
     */
    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Overwrites the previous code with no check on the range of the value.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Stores the reference itself; later edits to the passed DataBean are visible through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be created as new DeviceListJsonV2Bean.DataBean() without a root,
     * but it is the enclosing instance for the inner record types below; for example, an ItemsBean
     * is created as dataBean.new ItemsBean().
     */
    public static class DataBean {
        /**
         * The explicit false matches the default a boolean field gets anyway; the flag only
         * changes through setIs_ads_target.
         */
        private boolean is_ads_target = false;
        /**
         * Text kept as set; no format check is made on set or get.
         */
        private String ads_page_url;
        /**
         * Each list field in this class starts null, not empty, so callers must null-check before
         * iterating; a setter stores the caller's list instance, not a copy.
         */
        private List<ClaimLifetimePlanItemsBean> claim_lifetime_plan_items;
        private List<FirmwareVerBean> firmware_ver;
        private List<InfosBean> infos;
        /**
         * Primitive flag, so an absent value reads as false and cannot be told apart from an
         * explicit false.
         */
        private boolean is_reach_limit;
        private List<ItemsBean> items;
        /**
         * Held as the nested Data class of an imported reply type; this bean neither reads nor
         * changes it, it only carries the reference.
         */
        private UbiaApiType_GetEventNotificationReplyData.Data reply_get_notification;
        /**
         * Plain list of strings with no link in this code to the other lists; any use of it to
         * order entries happens in callers.
         */
        private List<String> uids_sorting;
        private List<ZjItemsBean> zj_items;

        public String getAds_page_url() {
            return ads_page_url;
        }

        /**
         * Returns the live list or null; adding to it adds to this DataBean.
         */
        public List<ClaimLifetimePlanItemsBean> getClaim_lifetime_plan_items() {
            return claim_lifetime_plan_items;
        }

        public List<FirmwareVerBean> getFirmware_ver() {
            return firmware_ver;
        }

        /**
         * Returns the stored list itself, so sorting or filtering it in place changes what every
         * later caller of getInfos sees.
         */
        public List<InfosBean> getInfos() {
            return infos;
        }

        /**
         * Same live-list rule as getInfos; null when setItems was never called.
         */
        public List<ItemsBean> getItems() {
            return items;
        }


        /**
         * Returns the imported object as stored, possibly null.
         */
        public UbiaApiType_GetEventNotificationReplyData.Data getReply_get_notification() {
            return reply_get_notification;
        }

        /**
         * Returns the stored list or null; nothing here keeps it in step with infos or items.
         */
        public List<String> getUids_sorting() {
            return uids_sorting;
        }

        /**
         * Live list or null, like the other list getters.
         */
        public List<ZjItemsBean> getZj_items() {
            return zj_items;
        }

        /**
         * Accessor names apply the bean pattern to the snake_case field, so is_ads_target becomes
         * isIs_ads_target and setIs_ads_target; renaming a field means renaming both accessors to
         * keep the pair matching.
         */
        public boolean isIs_ads_target() {
            return is_ads_target;
        }

        /**
         * Reads false both when the value was set false and when it was never set.
         */
        public boolean isIs_reach_limit() {
            return is_reach_limit;
        }

        public void setAds_page_url(String ads_page_url) {
            this.ads_page_url = ads_page_url;
        }

        /**
         * Stores the given list reference; passing null clears the field, and the caller's later
         * edits to that list show up here.
         */
        public void setClaim_lifetime_plan_items(List<ClaimLifetimePlanItemsBean> claim_lifetime_plan_items) {
            this.claim_lifetime_plan_items = claim_lifetime_plan_items;
        }

        public void setFirmware_ver(List<FirmwareVerBean> firmware_ver) {
            this.firmware_ver = firmware_ver;
        }

        /**
         * Replaces the whole list at once; there is no method that adds a single entry.
         */
        public void setInfos(List<InfosBean> infos) {
            this.infos = infos;
        }

        /**
         * Plain assignment; calling it again simply overwrites.
         */
        public void setIs_ads_target(boolean is_ads_target) {
            this.is_ads_target = is_ads_target;
        }

        public void setIs_reach_limit(boolean is_reach_limit) {
            this.is_reach_limit = is_reach_limit;
        }

        /**
         * Stores the list by reference, so two DataBeans given the same list share it.
         */
        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }


        /**
         * Accepts null, which makes getReply_get_notification return null.
         */
        public void setReply_get_notification(UbiaApiType_GetEventNotificationReplyData.Data reply_get_notification) {
            this.reply_get_notification = reply_get_notification;
        }

        /**
         * Accepts null or an empty list; both are stored as given.
         */
        public void setUids_sorting(List<String> uids_sorting) {
            this.uids_sorting = uids_sorting;
        }

        /**
         * Same by-reference storage as the other list setters.
         */
        public void setZj_items(List<ZjItemsBean> zj_items) {
            this.zj_items = zj_items;
        }

        /**
         * Inner class of DataBean that declares Serializable; its two Strings are both null until
         * set, and creating one needs a DataBean, as dataBean.new ClaimLifetimePlanItemsBean().
         */
        public class ClaimLifetimePlanItemsBean implements Serializable {


            /**
             * device_uid : string
             * icc_id : string
             */

            private String device_uid;
            private String icc_id;

            public String getDevice_uid() {
                return device_uid;
            }

            public String getIcc_id() {
                return icc_id;
            }

            public void setDevice_uid(String device_uid) {
                this.device_uid = device_uid;
            }

            public void setIcc_id(String icc_id) {
                this.icc_id = icc_id;
            }
        }

        /**
         * Pairs a model number with a version, both Strings, so any comparison of versions must be
         * done by the caller with its own parsing; for example, comparing "10" and "9" as text
         * puts "10" first.
         */
        public class FirmwareVerBean {
            private String model_num;
            private String version;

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
         * Widest record in the tree: a flat set of per-entry values plus four inner record objects
         * (card, UI config, dynamic state, pet avatar), a router object of another type and a list
         * of GeoPoint. As an inner class of DataBean it is built as dataBean.new InfosBean(), and
         * its own inner classes then need an InfosBean instance.
         */
        public class InfosBean {
            /**
             * An int, so it holds at most 2147483647; the same-named field in ItemsBean is also
             * int.
             */
            private int add_utc;
            private String address_id;
            private String alexa_id;
            private int alexa_status;
            private String belong_uid;
            private String ap_device_token;
            private CardInfoBean card_info;
            private cfgAppUiBean cfg_app_ui;
            /**
             * Stored as a 64-bit long with no interpretation here; dev_func_ex below carries
             * further integers as a list.
             */
            private long dev_func;
            /**
             * The only list in this class that starts as an empty ArrayList, so getDev_func_ex
             * returns a non-null list until setDev_func_ex replaces it, possibly with null.
             */
            private List<Integer> dev_func_ex = new ArrayList<>();
            private String device_name;
            private String device_pwd;
            private int device_type;
            private String device_uid;
            private String device_user;
            /**
             * Null until set, so reading battery or online state through it needs a null check
             * first.
             */
            private DynamicInfoBean dynamic_info;
            /**
             * Starts null, unlike dev_func_ex, so no list and an empty list are distinct states
             * callers may both meet.
             */
            private List<String> capabilities;
            /**
             * This and the primitive flags after it read false when never set, so false cannot be
             * told apart from absent.
             */
            private boolean has_cloud_storage;
            private boolean is_cloud_storage_opened;
            private boolean is_panoramic_device;
            private boolean is_ap_device;
            private boolean is_dst_enabled;
            private boolean is_notice_enabled;
            /**
             * Declared int here but long in ItemsBean, so copying from there needs a narrowing
             * cast that keeps only the low 32 bits; for example, (int) 4294967296L is 0 and (int)
             * 2147483648L is -2147483648.
             */
            private int notice_pause_until_utc;
            private String location;
            private int model_dev_type;
            private String model_num;
            private String permissions;
            private String ps_name;
            /**
             * Stored as given with no range check; any conversion of time_diff or zone_id into an
             * offset is done by callers.
             */
            private int time_diff;
            private int zone_id;
            private int product_id;
            /**
             * The wanted and current work modes are two separate ints that this class never
             * compares or syncs, so keeping them in step, if needed, is left to callers.
             */
            private int want_work_mode;
            private int cur_work_mode;
            /**
             * Reference of a type declared outside this file; this class only stores and returns
             * it.
             */
            private ZjBelongRouterInfo zj_router_info;
            private PetAvatarBean pet_avatar;
            /**
             * A String, unlike the int work-mode fields above, so comparisons must use equals and
             * allow for null.
             */
            private String pet_monitor_work_mode;
            private boolean is_lifetime_free_today_cloud;
            private boolean is_owner;
            private boolean has_ticket_service;
            private boolean hide_cloud_video_expire;

            /**
             * Uses the static GeoPoint type, so points can be made without any DataBean or
             * InfosBean; the list itself starts null.
             */
            private List<GeoPoint> geo_points;

            /**
             * Returns the live list or null, with no copy taken.
             */
            public List<GeoPoint> getGeo_points() {
                return geo_points;
            }

            public void setGeo_points(List<GeoPoint> geo_points) {
                this.geo_points = geo_points;
            }

            public boolean isHas_ticket_service() {
                return has_ticket_service;
            }

            public boolean isHide_cloud_video_expire() {
                return hide_cloud_video_expire;
            }

            public void setHas_ticket_service(boolean has_ticket_service) {
                this.has_ticket_service = has_ticket_service;
            }

            public void setHide_cloud_video_expire(boolean hide_cloud_video_expire) {
                this.hide_cloud_video_expire = hide_cloud_video_expire;
            }

            /**
             * Returns the stored int; an unset value reads 0.
             */
            public int getAdd_utc() {
                return add_utc;
            }

            public String getAddress_id() {
                return address_id;
            }

            public String getAlexa_id() {
                return alexa_id;
            }

            public int getAlexa_status() {
                return alexa_status;
            }

            public String getBelong_uid() {
                return belong_uid;
            }

            public String getAp_device_token() {
                return ap_device_token;
            }

            /**
             * Null until setCard_info runs; callers must check before reading card fields.
             */
            public CardInfoBean getCard_info() {
                return card_info;
            }

            /**
             * Null until set, so reading a UI flag through it needs a null check.
             */
            public cfgAppUiBean getCfg_app_ui() {
                return cfg_app_ui;
            }

            public long getDev_func() {
                return dev_func;
            }

            /**
             * Returns the stored list itself, so callers that add entries change this InfosBean.
             */
            public List<Integer> getDev_func_ex() {
                return dev_func_ex;
            }

            public String getDevice_name() {
                return device_name;
            }

            public String getDevice_pwd() {
                return device_pwd;
            }

            public int getDevice_type() {
                return device_type;
            }

            public String getDevice_uid() {
                return device_uid;
            }

            public String getDevice_user() {
                return device_user;
            }

            /**
             * Returns the stored state object, or null when none was set.
             */
            public DynamicInfoBean getDynamic_info() {
                return dynamic_info;
            }

            /**
             * May return null as well as an empty list, since the field has no initial value.
             */
            public List<String> getCapabilities() {
                return capabilities;
            }

            public boolean isHas_cloud_storage() {
                return has_cloud_storage;
            }

            public boolean isIs_cloud_storage_opened() {
                return is_cloud_storage_opened;
            }

            public boolean isIs_panoramic_device() {
                return is_panoramic_device;
            }

            public boolean isIs_ap_device() {
                return is_ap_device;
            }

            public boolean isIs_dst_enabled() {
                return is_dst_enabled;
            }

            public boolean isIs_notice_enabled() {
                return is_notice_enabled;
            }

            /**
             * Returns the int field; see the width note on the field.
             */
            public int getNotice_pause_until_utc() {
                return notice_pause_until_utc;
            }

            public String getLocation() {
                return location;
            }

            public int getModel_dev_type() {
                return model_dev_type;
            }

            public String getModel_num() {
                return model_num;
            }

            public String getPermissions() {
                return permissions;
            }

            public String getPs_name() {
                return ps_name;
            }

            public int getTime_diff() {
                return time_diff;
            }

            public int getZone_id() {
                return zone_id;
            }

            public int getProduct_id() {
                return product_id;
            }

            public int getWant_work_mode() {
                return want_work_mode;
            }

            public int getCur_work_mode() {
                return cur_work_mode;
            }

            public ZjBelongRouterInfo getZj_router_info() {
                return zj_router_info;
            }

            public PetAvatarBean getPet_avatar() {
                return pet_avatar;
            }

            public String getPet_monitor_work_mode() {
                return pet_monitor_work_mode;
            }

            public boolean isIs_lifetime_free_today_cloud() {
                return is_lifetime_free_today_cloud;
            }

            public boolean isIs_owner() {
                return is_owner;
            }

            public void setAdd_utc(int add_utc) {
                this.add_utc = add_utc;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }

            public void setAlexa_id(String alexa_id) {
                this.alexa_id = alexa_id;
            }

            public void setAlexa_status(int alexa_status) {
                this.alexa_status = alexa_status;
            }

            public void setAp_device_token(String ap_device_token) {
                this.ap_device_token = ap_device_token;
            }

            public void setBelong_uid(String belong_uid) {
                this.belong_uid = belong_uid;
            }

            /**
             * Stores the reference; replacing it does not touch the old CardInfoBean.
             */
            public void setCard_info(CardInfoBean card_info) {
                this.card_info = card_info;
            }

            public void setCfg_app_ui(cfgAppUiBean cfg_app_ui) {
                this.cfg_app_ui = cfg_app_ui;
            }

            public void setDev_func(long dev_func) {
                this.dev_func = dev_func;
            }

            /**
             * Replaces the initial empty list; passing null makes getDev_func_ex return null from
             * then on.
             */
            public void setDev_func_ex(List<Integer> dev_func_ex) {
                this.dev_func_ex = dev_func_ex;
            }

            public void setDevice_name(String device_name) {
                this.device_name = device_name;
            }

            public void setDevice_pwd(String device_pwd) {
                this.device_pwd = device_pwd;
            }

            public void setDevice_type(int device_type) {
                this.device_type = device_type;
            }

            public void setDevice_uid(String device_uid) {
                this.device_uid = device_uid;
            }

            public void setDevice_user(String device_user) {
                this.device_user = device_user;
            }

            /**
             * Stores the given state object by reference.
             */
            public void setDynamic_info(DynamicInfoBean dynamic_info) {
                this.dynamic_info = dynamic_info;
            }

            /**
             * Stores the caller's list; later edits to it by the caller appear here.
             */
            public void setCapabilities(List<String> capabilities) {
                this.capabilities = capabilities;
            }

            public void setHas_cloud_storage(boolean has_cloud_storage) {
                this.has_cloud_storage = has_cloud_storage;
            }

            public void setIs_cloud_storage_opened(boolean is_cloud_storage_opened) {
                this.is_cloud_storage_opened = is_cloud_storage_opened;
            }

            public void setIs_panoramic_device(boolean is_panoramic_device) {
                this.is_panoramic_device = is_panoramic_device;
            }

            public void setIs_ap_device(boolean is_ap_device) {
                this.is_ap_device = is_ap_device;
            }

            public void setIs_dst_enabled(boolean is_dst_enabled) {
                this.is_dst_enabled = is_dst_enabled;
            }

            public void setIs_notice_enabled(boolean is_notice_enabled) {
                this.is_notice_enabled = is_notice_enabled;
            }

            /**
             * Takes an int, so a long value from ItemsBean must be narrowed before it can be
             * passed.
             */
            public void setNotice_pause_until_utc(int notice_pause_until_utc) {
                this.notice_pause_until_utc = notice_pause_until_utc;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setModel_dev_type(int model_dev_type) {
                this.model_dev_type = model_dev_type;
            }

            public void setModel_num(String model_num) {
                this.model_num = model_num;
            }

            public void setPermissions(String permissions) {
                this.permissions = permissions;
            }

            public void setPs_name(String ps_name) {
                this.ps_name = ps_name;
            }

            public void setTime_diff(int time_diff) {
                this.time_diff = time_diff;
            }

            public void setZone_id(int zone_id) {
                this.zone_id = zone_id;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public void setWant_work_mode(int want_work_mode) {
                this.want_work_mode = want_work_mode;
            }

            public void setCur_work_mode(int cur_work_mode) {
                this.cur_work_mode = cur_work_mode;
            }

            public void setZj_router_info(ZjBelongRouterInfo zj_router_info) {
                this.zj_router_info = zj_router_info;
            }

            /**
             * Accepts null, which clears the avatar reference.
             */
            public void setPet_avatar(PetAvatarBean pet_avatar) {
                this.pet_avatar = pet_avatar;
            }

            public void setPet_monitor_work_mode(String pet_monitor_work_mode) {
                this.pet_monitor_work_mode = pet_monitor_work_mode;
            }

            public void setIs_lifetime_free_today_cloud(boolean is_lifetime_free_today_cloud) {
                this.is_lifetime_free_today_cloud = is_lifetime_free_today_cloud;
            }

            public void setIs_owner(boolean is_owner) {
                this.is_owner = is_owner;
            }

            /**
             * Inner class of InfosBean, built as infosBean.new CardInfoBean(); it stores card
             * state as a mix of Strings, booleans and one int time value, with no check tying one
             * field to another.
             */
            public class CardInfoBean {
                private String card_pkg_flow_status;
                /**
                 * An int, so it holds at most 2147483647; the value is stored as given.
                 */
                private int expire_utc;
                private boolean is_lifetime_plan;
                private boolean is_ubia_card;
                /**
                 * Both remaining amounts are Strings, not numbers, so arithmetic needs parsing
                 * that handles null or non-numeric text.
                 */
                private String traffic_remain_day;
                private String traffic_remain_mb;
                /**
                 * Unlike the other flags, the field name itself begins with is, so its accessors
                 * are isLock and setLock rather than isIsLock.
                 */
                private boolean isLock;
                /**
                 * icc_id, icc_id_1 and icc_id_2 are independent fields; nothing here picks one of
                 * them, so that choice falls to callers.
                 */
                private String icc_id;
                private boolean is_flag_import;
                private boolean is_pkg_bound_on_user;
                private String card_pkg_expire_status;
                private String card_disable_reason;
                private String card_disable_note;
                private String icc_id_1;
                private String icc_id_2;
                private boolean using_card_is_esim;
                private boolean is_ubia_esim;
                private String esim_eid;
                /**
                 * These last two flags are primitive like the rest and read false when unset.
                 */
                private boolean policy_suggest_sync_traffic;
                private boolean policy_hint_use_ubia;

                public String getCard_disable_note() {
                    return card_disable_note;
                }

                public String getCard_disable_reason() {
                    return card_disable_reason;
                }

                public String getCard_pkg_expire_status() {
                    return card_pkg_expire_status;
                }

                public String getCard_pkg_flow_status() {
                    return card_pkg_flow_status;
                }

                public String getEsim_eid() {
                    return esim_eid;
                }

                /**
                 * Returns the int field as stored, 0 if never set.
                 */
                public int getExpire_utc() {
                    return expire_utc;
                }

                public String getIcc_id() {
                    return icc_id;
                }

                public String getIcc_id_1() {
                    return icc_id_1;
                }

                public String getIcc_id_2() {
                    return icc_id_2;
                }

                public String getTraffic_remain_day() {
                    return traffic_remain_day;
                }

                public String getTraffic_remain_mb() {
                    return traffic_remain_mb;
                }

                public boolean isIs_flag_import() {
                    return is_flag_import;
                }

                public boolean isIs_lifetime_plan() {
                    return is_lifetime_plan;
                }

                public boolean isIs_pkg_bound_on_user() {
                    return is_pkg_bound_on_user;
                }

                public boolean isIs_ubia_card() {
                    return is_ubia_card;
                }

                public boolean isIs_ubia_esim() {
                    return is_ubia_esim;
                }

                /**
                 * Reads the isLock field; there is no isIsLock accessor.
                 */
                public boolean isLock() {
                    return isLock;
                }

                public boolean isPolicy_hint_use_ubia() {
                    return policy_hint_use_ubia;
                }

                public boolean isPolicy_suggest_sync_traffic() {
                    return policy_suggest_sync_traffic;
                }

                public boolean isUsing_card_is_esim() {
                    return using_card_is_esim;
                }

                public void setCard_disable_note(String card_disable_note) {
                    this.card_disable_note = card_disable_note;
                }

                public void setCard_disable_reason(String card_disable_reason) {
                    this.card_disable_reason = card_disable_reason;
                }

                public void setCard_pkg_expire_status(String card_pkg_expire_status) {
                    this.card_pkg_expire_status = card_pkg_expire_status;
                }

                public void setCard_pkg_flow_status(String card_pkg_flow_status) {
                    this.card_pkg_flow_status = card_pkg_flow_status;
                }

                public void setEsim_eid(String esim_eid) {
                    this.esim_eid = esim_eid;
                }

                /**
                 * Takes an int, so a wider value must be narrowed by the caller.
                 */
                public void setExpire_utc(int expire_utc) {
                    this.expire_utc = expire_utc;
                }

                public void setIcc_id(String icc_id) {
                    this.icc_id = icc_id;
                }

                public void setIcc_id_1(String icc_id_1) {
                    this.icc_id_1 = icc_id_1;
                }

                public void setIcc_id_2(String icc_id_2) {
                    this.icc_id_2 = icc_id_2;
                }

                public void setIs_flag_import(boolean is_flag_import) {
                    this.is_flag_import = is_flag_import;
                }

                public void setIs_lifetime_plan(boolean is_lifetime_plan) {
                    this.is_lifetime_plan = is_lifetime_plan;
                }

                public void setIs_pkg_bound_on_user(boolean is_pkg_bound_on_user) {
                    this.is_pkg_bound_on_user = is_pkg_bound_on_user;
                }

                public void setIs_ubia_card(boolean is_ubia_card) {
                    this.is_ubia_card = is_ubia_card;
                }

                public void setIs_ubia_esim(boolean is_ubia_esim) {
                    this.is_ubia_esim = is_ubia_esim;
                }

                /**
                 * The parameter is named lock, so the assignment needs no this qualifier to reach
                 * the isLock field.
                 */
                public void setLock(boolean lock) {
                    isLock = lock;
                }

                public void setPolicy_hint_use_ubia(boolean policy_hint_use_ubia) {
                    this.policy_hint_use_ubia = policy_hint_use_ubia;
                }

                public void setPolicy_suggest_sync_traffic(boolean policy_suggest_sync_traffic) {
                    this.policy_suggest_sync_traffic = policy_suggest_sync_traffic;
                }

                public void setTraffic_remain_day(String traffic_remain_day) {
                    this.traffic_remain_day = traffic_remain_day;
                }

                public void setTraffic_remain_mb(String traffic_remain_mb) {
                    this.traffic_remain_mb = traffic_remain_mb;
                }

                public void setUsing_card_is_esim(boolean using_card_is_esim) {
                    this.using_card_is_esim = using_card_is_esim;
                }
            }

            /**
             * Inner class of InfosBean for changing state; it mixes primitive fields, which read 0
             * or false when unset, with one boxed Boolean that reads null.
             */
            public class DynamicInfoBean {
                private String device_uid;
                /**
                 * No range is enforced, so any int from the source is kept as is.
                 */
                private int battery;
                private boolean is_battery_charging;
                /**
                 * Boxed, so it has three states: true, false and null when never set; assigning
                 * getIs_freq_pir() to a boolean throws NullPointerException in the null case.
                 * ZjDynamicInfo keeps the same flag as a primitive that reads false instead.
                 */
                private Boolean is_freq_pir;
				/**
				 * Primitive flag read through getIs_low_power, a get-prefixed name unlike the
				 * is-prefixed boolean getters around it.
				 */
				private boolean is_low_power;
                /**
                 * Kept as text, so comparisons must use equals and allow for null.
                 */
                private String online_state;
                private int signal;
                /**
                 * An int here but a long in ZjDynamicInfo, so moving a value from there into this
                 * field keeps only the low 32 bits.
                 */
                private int latest_active_utc;

                public int getBattery() {
                    return battery;
                }

                public String getDevice_uid() {
                    return device_uid;
                }

                /**
                 * Returns the boxed value, possibly null, without turning it into a default.
                 */
                public Boolean getIs_freq_pir() {
                    return is_freq_pir;
                }

				public boolean getIs_low_power() {
					return is_low_power;
				}

                public int getLatest_active_utc() {
                    return latest_active_utc;
                }

                public String getOnline_state() {
                    return online_state;
                }

                /**
                 * Returns the stored int, 0 if never set.
                 */
                public int getSignal() {
                    return signal;
                }

                /**
                 * Reads false for both an explicit false and an unset value.
                 */
                public boolean isIs_battery_charging() {
                    return is_battery_charging;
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

                /**
                 * Accepts null, which restores the never-set state.
                 */
                public void setIs_freq_pir(Boolean is_freq_pir) {
                    this.is_freq_pir = is_freq_pir;
                }

                public void setLatest_active_utc(int latest_active_utc) {
                    this.latest_active_utc = latest_active_utc;
                }

                public void setOnline_state(String online_state) {
                    this.online_state = online_state;
                }

                public void setSignal(int signal) {
                    this.signal = signal;
                }
            }

            /**
             * Inner class of InfosBean marked Serializable; nothing here reads expired_at against
             * a clock, so the value is only stored and returned.
             */
            public class PetAvatarBean implements Serializable {
                /**
                 * bucket : string
                 * cloud_provider : 0
                 * expired_at : 0
                 * get_url : string
                 * obj_key : string
                 */

                private String bucket;
                /**
                 * An int code stored as given; no value is mapped to a name here.
                 */
                private int cloud_provider;
                /**
                 * An int, so it holds at most 2147483647.
                 */
                private int expired_at;
                private String get_url;
                private String obj_key;

                /**
                 * Returns the stored text, null if never set.
                 */
                public String getBucket() {
                    return bucket;
                }

                public int getCloud_provider() {
                    return cloud_provider;
                }

                /**
                 * Returns the raw int with no check against the current time.
                 */
                public int getExpired_at() {
                    return expired_at;
                }

                public String getGet_url() {
                    return get_url;
                }

                public String getObj_key() {
                    return obj_key;
                }

                public void setBucket(String bucket) {
                    this.bucket = bucket;
                }

                public void setCloud_provider(int cloud_provider) {
                    this.cloud_provider = cloud_provider;
                }

                /**
                 * Plain assignment with no range check.
                 */
                public void setExpired_at(int expired_at) {
                    this.expired_at = expired_at;
                }

                public void setGet_url(String get_url) {
                    this.get_url = get_url;
                }

                public void setObj_key(String obj_key) {
                    this.obj_key = obj_key;
                }
            }

            /**
             * Inner class of InfosBean whose fields are public as well as wrapped by accessors, so
             * code can write them directly and skip the setters; both paths reach the same fields.
             */
            public class cfgAppUiBean {
                /**
                 * Primitive, so it reads false until set, while the four String fields below read
                 * null.
                 */
                public boolean is_sdcard_video_play_first;
                //是否显示车辆检测
                public String app_ctl_ivs_detect_car;
                //app显示智能盒子
                public String app_ctl_live_ivs_box;
                //app操作布防配置
                public String app_ctl_arming_setting;
                //设备直播录像画面上是否显示Logo
                public String app_ctrl_live_osd_logo;

                public String getApp_ctl_arming_setting() {
                    return app_ctl_arming_setting;
                }

                public String getApp_ctl_ivs_detect_car() {
                    return app_ctl_ivs_detect_car;
                }

                public String getApp_ctl_live_ivs_box() {
                    return app_ctl_live_ivs_box;
                }

                public String getApp_ctrl_live_osd_logo() {
                    return app_ctrl_live_osd_logo;
                }

                /**
                 * Returns the public field's value; reading the field directly gives the same
                 * result.
                 */
                public boolean isIs_sdcard_video_play_first() {
                    return is_sdcard_video_play_first;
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

                public void setApp_ctrl_live_osd_logo(String app_ctrl_live_osd_logo) {
                    this.app_ctrl_live_osd_logo = app_ctrl_live_osd_logo;
                }

                /**
                 * Same effect as assigning the public field directly.
                 */
                public void setIs_sdcard_video_play_first(boolean is_sdcard_video_play_first) {
                    this.is_sdcard_video_play_first = is_sdcard_video_play_first;
                }


            }


        }

        /**
         * Inner class of DataBean with a smaller set of per-entry fields, several sharing names
         * with InfosBean; nothing here links an ItemsBean to an InfosBean with the same
         * device_uid, so matching them is left to callers.
         */
        public class ItemsBean {
            private int add_utc;
            private String address_id;
            private int alexa_status;
            private String device_name;
            private String device_uid;
            private boolean is_owner;
            private String ps_name;
            private int zone_id;
            /**
             * A long here, while InfosBean declares the same-named field as int.
             */
            private long notice_pause_until_utc;
            /**
             * Type declared outside this file; stored and returned as a plain reference.
             */
            private GeoInfo geo_info;

            public int getAdd_utc() {
                return add_utc;
            }

            public String getAddress_id() {
                return address_id;
            }

            public int getAlexa_status() {
                return alexa_status;
            }

            public String getDevice_name() {
                return device_name;
            }

            public String getDevice_uid() {
                return device_uid;
            }

            /**
             * Returns the reference or null.
             */
            public GeoInfo getGeo_info() {
                return geo_info;
            }

            /**
             * Returns the full 64-bit value.
             */
            public long getNotice_pause_until_utc() {
                return notice_pause_until_utc;
            }

            public String getPs_name() {
                return ps_name;
            }


            public int getZone_id() {
                return zone_id;
            }

            public boolean isIs_owner() {
                return is_owner;
            }

            public void setAdd_utc(int add_utc) {
                this.add_utc = add_utc;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }

            public void setAlexa_status(int alexa_status) {
                this.alexa_status = alexa_status;
            }

            public void setDevice_name(String device_name) {
                this.device_name = device_name;
            }

            public void setDevice_uid(String device_uid) {
                this.device_uid = device_uid;
            }

            public void setGeo_info(GeoInfo geo_info) {
                this.geo_info = geo_info;
            }

            public void setIs_owner(boolean is_owner) {
                this.is_owner = is_owner;
            }

            /**
             * Takes a long, so values above 2147483647 are kept here though InfosBean cannot hold
             * them.
             */
            public void setNotice_pause_until_utc(long notice_pause_until_utc) {
                this.notice_pause_until_utc = notice_pause_until_utc;
            }

            public void setPs_name(String ps_name) {
                this.ps_name = ps_name;
            }


            public void setZone_id(int zone_id) {
                this.zone_id = zone_id;
            }
        }

        /**
         * Inner class of DataBean that, unlike ItemsBean, carries its own card object of an
         * imported type, a list of child entries and a dynamic-state object of type ZjDynamicInfo.
         */
        public class ZjItemsBean {
            private String device_pwd;
            private String device_user;
            private String model_num;
            private String permissions;
            private String router_device_id;
            private String router_device_name;
            private long dev_func;
            private List<Integer> dev_func_ex;
            /**
             * The explicit 0 matches the int default; it stays 0 until set.
             */
            private int model_dev_type = 0;
            private int product_id;
            /**
             * Starts true, while is_owner in InfosBean and ItemsBean starts false, so a
             * ZjItemsBean never given this value reads as owned.
             */
            private boolean is_owner = true;
            /**
             * Its accessors are getDeviceIds and setDeviceIds, not the underscore pattern used for
             * the other snake_case fields, so searches or renames by that pattern miss them.
             */
            private List<String> device_ids;
            private ZjDynamicInfo dynamic_info;
            /**
             * Public as well as reached through getCard_info and setCard_info, so it can be
             * replaced without the setter; net_type below is public the same way.
             */
            public UbiaApiType_DeviceCardInfo card_info;
            private int zone_id;
            public String net_type;
            /**
             * Starts null, so a fresh ZjItemsBean has no child list rather than an empty one.
             */
            private List<ZjChildDevices> child_devices;

            /**
             * Returns the public field's current value, possibly null.
             */
            public UbiaApiType_DeviceCardInfo getCard_info() {
                return card_info;
            }

            /**
             * Returns the live list or null.
             */
            public List<ZjChildDevices> getChild_devices() {
                return child_devices;
            }

            public long getDev_func() {
                return dev_func;
            }

            /**
             * Unlike InfosBean's field of the same name, this list has no initial value, so this
             * getter returns null until set.
             */
            public List<Integer> getDev_func_ex() {
                return dev_func_ex;
            }

            /**
             * Returns the device_ids field despite the camelCase name.
             */
            public List<String> getDeviceIds() {
                return device_ids;
            }

            public String getDevice_pwd() {
                return device_pwd;
            }

            public String getDevice_user() {
                return device_user;
            }

            public ZjDynamicInfo getDynamic_info() {
                return dynamic_info;
            }

            public int getModel_dev_type() {
                return model_dev_type;
            }

            public String getModel_num() {
                return model_num;
            }

            public String getNet_type() {
                return net_type;
            }

            public String getPermissions() {
                return permissions;
            }

            public int getProduct_id() {
                return product_id;
            }

            public String getRouter_device_id() {
                return router_device_id;
            }

            public String getRouter_device_name() {
                return router_device_name;
            }

            public int getZone_id() {
                return zone_id;
            }

            public boolean isIs_owner() {
                return is_owner;
            }

            /**
             * Same effect as assigning the public card_info field.
             */
            public void setCard_info(UbiaApiType_DeviceCardInfo card_info) {
                this.card_info = card_info;
            }

            public void setChild_devices(List<ZjChildDevices> child_devices) {
                this.child_devices = child_devices;
            }

            public void setDev_func(long dev_func) {
                this.dev_func = dev_func;
            }

            /**
             * Stores the list by reference; null is accepted.
             */
            public void setDev_func_ex(List<Integer> dev_func_ex) {
                this.dev_func_ex = dev_func_ex;
            }

            /**
             * Writes device_ids; the name differs from the field's.
             */
            public void setDeviceIds(List<String> device_ids) {
                this.device_ids = device_ids;
            }

            public void setDevice_pwd(String device_pwd) {
                this.device_pwd = device_pwd;
            }

            public void setDevice_user(String device_user) {
                this.device_user = device_user;
            }

            public void setDynamic_info(ZjDynamicInfo dynamic_info) {
                this.dynamic_info = dynamic_info;
            }

            /**
             * Overrides the initial true; passing false is the only way to make isIs_owner report
             * false.
             */
            public void setIs_owner(boolean is_owner) {
                this.is_owner = is_owner;
            }

            public void setModel_dev_type(int model_dev_type) {
                this.model_dev_type = model_dev_type;
            }

            public void setModel_num(String model_num) {
                this.model_num = model_num;
            }

            public void setNet_type(String net_type) {
                this.net_type = net_type;
            }

            public void setPermissions(String permissions) {
                this.permissions = permissions;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public void setRouter_device_id(String router_device_id) {
                this.router_device_id = router_device_id;
            }

            public void setRouter_device_name(String router_device_name) {
                this.router_device_name = router_device_name;
            }

            public void setZone_id(int zone_id) {
                this.zone_id = zone_id;
            }
        }

        /**
         * Inner class of DataBean whose three fields are public besides their accessors, so direct
         * writes bypass the setters.
         */
        public class ZjChildDevices {
            public String device_uid;
            public String ap_pairing_type;
            /**
             * Starts at -1 rather than Java's default 0, so a child whose slot was never set reads
             * -1 and stays distinguishable from an explicit 0.
             */
            public int slot = -1;

            public String getAp_pairing_type() {
                return ap_pairing_type;
            }

            public String getDevice_uid() {
                return device_uid;
            }

            /**
             * Returns -1 when setSlot was never called.
             */
            public int getSlot() {
                return slot;
            }

            public void setAp_pairing_type(String ap_pairing_type) {
                this.ap_pairing_type = ap_pairing_type;
            }

            public void setDevice_uid(String device_uid) {
                this.device_uid = device_uid;
            }

            /**
             * Stores any int, including negatives; nothing restores -1 except setting it again.
             */
            public void setSlot(int slot) {
                this.slot = slot;
            }
        }

        /**
         * State holder used by ZjItemsBean; compared with DynamicInfoBean it stores
         * latest_active_utc as a long, is_freq_pir as a primitive boolean, and adds a string list
         * that starts empty.
         */
        public class ZjDynamicInfo {
            /**
             * Starts as an empty ArrayList so getPir_freq_types returns a non-null list until
             * setPir_freq_types replaces it; the setter accepts null, after which the getter
             * returns null.
             */
            private List<String> pir_freq_types = new ArrayList<>();
            private int battery;
            private String device_uid;
            private boolean is_battery_charging;
            private String online_state;
            private int signal;
            /**
             * Primitive, so an unset value reads false and unboxing cannot fail, unlike the
             * Boolean in DynamicInfoBean.
             */
            private boolean is_freq_pir;
            /**
             * A long, so values above 2147483647 fit, unlike the int field in DynamicInfoBean.
             */
            private long latest_active_utc;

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

            /**
             * Returns the stored list itself, so adding entries changes this object.
             */
            public List<String> getPir_freq_types() {
                return pir_freq_types;
            }

            public int getSignal() {
                return signal;
            }

            public boolean isIs_battery_charging() {
                return is_battery_charging;
            }

            /**
             * Reads false for both explicit false and unset.
             */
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

            /**
             * Takes a primitive, so null cannot be stored here.
             */
            public void setIs_freq_pir(boolean is_freq_pir) {
                this.is_freq_pir = is_freq_pir;
            }

            public void setLatest_active_utc(long latest_active_utc) {
                this.latest_active_utc = latest_active_utc;
            }

            public void setOnline_state(String online_state) {
                this.online_state = online_state;
            }

            /**
             * Replaces the initial empty list by reference.
             */
            public void setPir_freq_types(List<String> pir_freq_types) {
                this.pir_freq_types = pir_freq_types;
            }

            public void setSignal(int signal) {
                this.signal = signal;
            }
        }

        /**
         * Besides DataBean itself, the only static type nested here, so it holds no link to an
         * outer instance and can be built as new DeviceListJsonV2Bean.DataBean.GeoPoint()
         * anywhere.
         */
        public static class GeoPoint {
            private String source;
            /**
             * The coordinate system is kept as text; nothing here converts between systems.
             */
            private String coord_system;
            /**
             * Latitude and longitude are Strings, so numeric use needs parsing that handles null
             * or malformed text.
             */
            private String lat;
            private String lon;
            /**
             * Boxed, so this and at below can be null when absent; unboxing a null one into int or
             * long throws NullPointerException.
             */
            private Integer accuracy_m;
            private Long at;

            /**
             * Returns the boxed value, possibly null.
             */
            public Integer getAccuracy_m() {
                return accuracy_m;
            }

            /**
             * Returns the boxed Long, possibly null.
             */
            public Long getAt() {
                return at;
            }

            public String getCoord_system() {
                return coord_system;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }

            public String getSource() {
                return source;
            }

            /**
             * Accepts null, which marks the accuracy as absent.
             */
            public void setAccuracy_m(Integer accuracy_m) {
                this.accuracy_m = accuracy_m;
            }

            /**
             * Accepts null as well as any long.
             */
            public void setAt(Long at) {
                this.at = at;
            }

            public void setCoord_system(String coord_system) {
                this.coord_system = coord_system;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }

            public void setSource(String source) {
                this.source = source;
            }
        }


    }


}
