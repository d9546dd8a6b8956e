/*
 * Holds a device-status query and its reply as plain mutable data. The outer object carries a list
 * of device uids and four boolean flags that select which kinds of information to ask for. The
 * nested Resp holds a numeric code, a message and a DataBean; that DataBean holds an app_config
 * string, a ticket_new_reply flag and a list of DynamicStatesBean entries, one per device. No
 * method validates or computes anything: each getter returns the stored field and each setter
 * replaces it, so all checking falls to callers.
 */
package cn.sylato.bean.json;

import java.util.List;

public class DynamicJsonBean {

    /**
     * Null, not empty, until setUids is called. The setter stores the caller's list reference
     * itself rather than a copy, so later changes to that list show through getUids.
     */
    private List<String> uids;
    /**
     * The four want_ flags are primitive booleans, so any flag that is never set reads as false,
     * and a freshly built object asks for none of the optional sections.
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

    /**
     * Resp is a non-static inner class. Creating one with new needs an enclosing DynamicJsonBean,
     * written outer.new Resp(), and each Resp keeps a hidden reference to that request object.
     * code reads 0 and message reads null until they are set.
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

        /**
         * Also an inner class, so building a DataBean needs a Resp instance first. dynamic_states
         * stays null when no list has been set, and callers must tell that apart from an empty
         * list.
         */
        public class DataBean {

            private String app_config;
            private List<DynamicStatesBean> dynamic_states;
            private boolean ticket_new_reply;

            public String getApp_config() {
                return app_config;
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

            public void setDynamic_states(List<DynamicStatesBean> dynamic_states) {
                this.dynamic_states = dynamic_states;
            }

            public void setTicket_new_reply(boolean ticket_new_reply) {
                this.ticket_new_reply = ticket_new_reply;
            }

            /**
             * One entry per device. Its numeric fields default to 0, so a state whose battery was
             * never set reads the same as a real battery value of 0.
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
                 * 设备最后活跃的时间(utc时间)
                 */
                private long latest_active_utc;

                /**
                 * 设备的连接模式
                 */
                private int online_state;

                /**
                 * 设备信号强度
                 */
                private int signal;

                /**
                 * 流量卡总流量
                 */
                private String traffic_end;

                /**
                 * 流量卡剩余流量
                 */
                private String traffic_remain;

                public int getBattery() {
                    return battery;
                }

                public String getDevice_uid() {
                    return device_uid;
                }

                /**
                 * expire_utc is an int, whose maximum is 2147483647, while latest_active_utc is a
                 * long, so the two time values here have different ranges.
                 */
                public int getExpire_utc() {
                    return expire_utc;
                }

                public long getLatest_active_utc() {
                    return latest_active_utc;
                }

                public int getOnline_state() {
                    return online_state;
                }

                public int getSignal() {
                    return signal;
                }

                /**
                 * traffic_end and traffic_remain are kept as strings. Any arithmetic comparing
                 * remaining and total traffic needs parsing by the caller, which must also handle
                 * a null or non-numeric value.
                 */
                public String getTraffic_end() {
                    return traffic_end;
                }

                public String getTraffic_remain() {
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

                public void setLatest_active_utc(long latest_active_utc) {
                    this.latest_active_utc = latest_active_utc;
                }

                public void setOnline_state(int online_state) {
                    this.online_state = online_state;
                }

                public void setSignal(int signal) {
                    this.signal = signal;
                }

                public void setTraffic_end(String traffic_end) {
                    this.traffic_end = traffic_end;
                }

                public void setTraffic_remain(String traffic_remain) {
                    this.traffic_remain = traffic_remain;
                }
            }
        }
    }
}
