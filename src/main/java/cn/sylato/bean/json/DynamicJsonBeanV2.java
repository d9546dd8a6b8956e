/*
 * Describes a batched request and its reply as plain mutable data. The outer object wraps the
 * query in req_get_dynamic_info, which carries the device uid list and four boolean want_ flags.
 * Resp carries a code, a message and a DataBean whose three fields hold independent replies:
 * per-device dynamic info with card and device state lists, an event-notification payload of an
 * imported type, and a user config holding one boxed flag. Every accessor only reads or replaces a
 * field, so any of the three replies can be null and callers must check each one separately.
 */
package cn.sylato.bean.json;

import com.sylato.serverapi.type.UbiaApiType_GetEventNotificationReplyData;

import java.util.List;

public class DynamicJsonBeanV2 {

    /**
     * Null until set, so an outer object built with new carries no query until a
     * ReqGetDynamicInfoBean is attached here.
     */
    private ReqGetDynamicInfoBean req_get_dynamic_info;

    public ReqGetDynamicInfoBean getReq_get_dynamic_info() {
        return req_get_dynamic_info;
    }

    public void setReq_get_dynamic_info(ReqGetDynamicInfoBean req_get_dynamic_info) {
        this.req_get_dynamic_info = req_get_dynamic_info;
    }

    /**
     * Non-static inner class, so creating one needs an existing DynamicJsonBeanV2, written
     * outer.new ReqGetDynamicInfoBean(). Its fields repeat those of the flat request in
     * DynamicJsonBean, only nested one level deeper.
     */
    public class ReqGetDynamicInfoBean {

        /**
         * Null until setUids is called, and the setter keeps the caller's list reference rather
         * than a copy.
         */
        private List<String> uids;
        /**
         * Flags that are never set read false because they are primitive booleans.
         */
        private boolean want_app_config;
        private boolean want_battery_and_signal;
        private boolean want_flow_info;
        private boolean want_ticket_new_reply;

        public List<String> getUids() {
            return uids;
        }

        public boolean isWant_app_config() {
            return want_app_config;
        }

        public boolean isWant_battery_and_signal() {
            return want_battery_and_signal;
        }

        public boolean isWant_flow_info() {
            return want_flow_info;
        }

        public boolean isWant_ticket_new_reply() {
            return want_ticket_new_reply;
        }

        public void setUids(List<String> uids) {
            this.uids = uids;
        }

        public void setWant_app_config(boolean want_app_config) {
            this.want_app_config = want_app_config;
        }

        public void setWant_battery_and_signal(boolean want_battery_and_signal) {
            this.want_battery_and_signal = want_battery_and_signal;
        }

        public void setWant_flow_info(boolean want_flow_info) {
            this.want_flow_info = want_flow_info;
        }

        public void setWant_ticket_new_reply(boolean want_ticket_new_reply) {
            this.want_ticket_new_reply = want_ticket_new_reply;
        }
    }

    /**
     * Inner class of DynamicJsonBeanV2, so each Resp is tied to an outer instance. code reads 0
     * and message reads null until they are set.
     */
    public class Resp {
        private int code;
        private DataBean data;
        private String message;

        public int getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public class DataBean {

            /**
             * Each of the three reply fields is set and read on its own. Nothing here requires
             * them to arrive together, so a reply may carry any subset of them, leaving the rest
             * null.
             */
            private ReplyGetDynamicInfoBean reply_get_dynamic_info;
            /**
             * Typed with a nested Data class from the imported server API package rather than a
             * bean from this file, so its shape is defined there.
             */
            private UbiaApiType_GetEventNotificationReplyData.Data reply_get_notification;
            private ReplyGetUserDynConfigBean reply_get_user_dyn_config;

            public ReplyGetDynamicInfoBean getReply_get_dynamic_info() {
                return reply_get_dynamic_info;
            }

            public UbiaApiType_GetEventNotificationReplyData.Data getReply_get_notification() {
                return reply_get_notification;
            }

            public ReplyGetUserDynConfigBean getReply_get_user_dyn_config() {
                return reply_get_user_dyn_config;
            }

            public void setReply_get_dynamic_info(ReplyGetDynamicInfoBean reply_get_dynamic_info) {
                this.reply_get_dynamic_info = reply_get_dynamic_info;
            }

            public void setReply_get_notification(UbiaApiType_GetEventNotificationReplyData.Data reply_get_notification) {
                this.reply_get_notification = reply_get_notification;
            }

            public void setReply_get_user_dyn_config(ReplyGetUserDynConfigBean reply_get_user_dyn_config) {
                this.reply_get_user_dyn_config = reply_get_user_dyn_config;
            }

            /**
             * Extends the DataBean shape of DynamicJsonBean with a card_states list beside
             * dynamic_states. The two lists are independent, and an entry in one relates to an
             * entry in the other only through a matching device_uid value.
             */
            public class ReplyGetDynamicInfoBean {
                private String app_config;
                private List<CardStatesBean> card_states;
                private List<DynamicStatesBean> dynamic_states;
                private boolean ticket_new_reply;

                public String getApp_config() {
                    return app_config;
                }

                public List<CardStatesBean> getCard_states() {
                    return card_states;
                }

                public List<DynamicStatesBean> getDynamic_states() {
                    return dynamic_states;
                }

                public boolean isTicket_new_reply() {
                    return ticket_new_reply;
                }

                public void setApp_config(String app_config) {
                    this.app_config = app_config;
                }

                public void setCard_states(List<CardStatesBean> card_states) {
                    this.card_states = card_states;
                }

                public void setDynamic_states(List<DynamicStatesBean> dynamic_states) {
                    this.dynamic_states = dynamic_states;
                }

                public void setTicket_new_reply(boolean ticket_new_reply) {
                    this.ticket_new_reply = ticket_new_reply;
                }

                /**
                 * Per-card state. traffic_end is an int while traffic_remain is a double, so the
                 * remaining amount can be fractional but the total cannot; comparing the two
                 * promotes the int to double.
                 */
                public class CardStatesBean {

                    /**
                     * Both status fields are free strings, and no set of allowed values is
                     * enforced here.
                     */
                    private String card_pkg_expire_status;
                    private String card_pkg_flow_status;
                    private String device_uid;
                    private int expire_utc;
                    private String icc_id;
                    private int traffic_end;
                    private double traffic_remain;

                    public String getCard_pkg_expire_status() {
                        return card_pkg_expire_status;
                    }

                    public String getCard_pkg_flow_status() {
                        return card_pkg_flow_status;
                    }

                    public String getDevice_uid() {
                        return device_uid;
                    }

                    public int getExpire_utc() {
                        return expire_utc;
                    }

                    public String getIcc_id() {
                        return icc_id;
                    }

                    public int getTraffic_end() {
                        return traffic_end;
                    }

                    public double getTraffic_remain() {
                        return traffic_remain;
                    }

                    public void setCard_pkg_expire_status(String card_pkg_expire_status) {
                        this.card_pkg_expire_status = card_pkg_expire_status;
                    }

                    public void setCard_pkg_flow_status(String card_pkg_flow_status) {
                        this.card_pkg_flow_status = card_pkg_flow_status;
                    }

                    public void setDevice_uid(String device_uid) {
                        this.device_uid = device_uid;
                    }

                    public void setExpire_utc(int expire_utc) {
                        this.expire_utc = expire_utc;
                    }

                    public void setIcc_id(String icc_id) {
                        this.icc_id = icc_id;
                    }

                    public void setTraffic_end(int traffic_end) {
                        this.traffic_end = traffic_end;
                    }

                    public void setTraffic_remain(double traffic_remain) {
                        this.traffic_remain = traffic_remain;
                    }
                }

                /**
                 * Per-device state for this reply. Compared with the DynamicStatesBean in
                 * DynamicJsonBean, latest_active_utc is an int instead of a long, online_state is
                 * a String instead of an int, and the traffic fields are ints instead of strings.
                 * The two classes are therefore not interchangeable.
                 */
                public class DynamicStatesBean {

                    /**
                     * 设备电量
                     */
                    private int battery;

                    /**
                     * 是否使用电量[battery]
                     */
                    private boolean battery_flag;

                    /**
                     * 设备的uid
                     */
                    private String device_uid;

                    /**
                     * 卡片包到期时间(utc时间)
                     */
                    private int expire_utc;
                    /**
                     * Boxed Boolean, so it has three states: null when never set, or true or false
                     * otherwise. Unboxing a null into a boolean throws NullPointerException.
                     */
                    private Boolean is_freq_pir;

                    public Boolean getIs_freq_pir() {
                        return is_freq_pir;
                    }

                    public void setIs_freq_pir(Boolean is_freq_pir) {
                        this.is_freq_pir = is_freq_pir;
                    }

                    /**
                     * Primitive boolean, so it reads false when never set and cannot express
                     * absence. Its getter uses the get prefix rather than is, unlike
                     * isBattery_flag.
                     */
                    private boolean is_low_power;

                    public boolean getIs_low_power() {
                        return is_low_power;
                    }

                    public void setIs_low_power(boolean is_low_power) {
                        this.is_low_power = is_low_power;
                    }

                    /**
                     * 设备最后活跃的时间(utc时间)
                     */
                    private int latest_active_utc;

                    /**
                     * 设备的连接模式
                     */
                    private String online_state;

                    /**
                     * 设备信号强度
                     */
                    private int signal;

                    /**
                     * 流量卡总流量
                     */
                    private int traffic_end;

                    /**
                     * 流量卡剩余流量
                     */
                    private int traffic_remain;

                    public int getBattery() {
                        return battery;
                    }

                    public String getDevice_uid() {
                        return device_uid;
                    }

                    public int getExpire_utc() {
                        return expire_utc;
                    }

                    /**
                     * An int holds at most 2147483647, so time values larger than that do not fit
                     * this field.
                     */
                    public int getLatest_active_utc() {
                        return latest_active_utc;
                    }

                    public String getOnline_state() {
                        return online_state;
                    }

                    public int getSignal() {
                        return signal;
                    }

                    public int getTraffic_end() {
                        return traffic_end;
                    }

                    public int getTraffic_remain() {
                        return traffic_remain;
                    }

                    public boolean isBattery_flag() {
                        return battery_flag;
                    }

                    public void setBattery(int battery) {
                        this.battery = battery;
                    }

                    public void setBattery_flag(boolean battery_flag) {
                        this.battery_flag = battery_flag;
                    }

                    public void setDevice_uid(String device_uid) {
                        this.device_uid = device_uid;
                    }

                    public void setExpire_utc(int expire_utc) {
                        this.expire_utc = expire_utc;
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

                    public void setTraffic_end(int traffic_end) {
                        this.traffic_end = traffic_end;
                    }

                    public void setTraffic_remain(int traffic_remain) {
                        this.traffic_remain = traffic_remain;
                    }
                }
            }

            /**
             * Holds a single boxed flag. null means the value was never set, which is distinct
             * from false.
             */
            public class ReplyGetUserDynConfigBean {

                private Boolean is_support_google_play;

                public Boolean getIs_support_google_play() {
                    return is_support_google_play;
                }

                public void setIs_support_google_play(Boolean is_support_google_play) {
                    this.is_support_google_play = is_support_google_play;
                }
            }
        }
    }
}
