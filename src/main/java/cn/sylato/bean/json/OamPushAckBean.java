/*
 * Holds a list of ListBean records plus a mobile_info string, with Resp as a separate holder of
 * code, data and msg. No method does more than read or write one field. Both Resp and ListBean are
 * non-static inner classes, so each instance must be created from an existing OamPushAckBean, as
 * in ack.new ListBean(), and keeps a hidden reference to it.
 */
package cn.sylato.bean.json;

import java.util.List;

public class OamPushAckBean {
    /**
     * Stays null until setList is called. getList hands back the stored list itself, not a copy,
     * so edits through it change this bean.
     */
    private List<ListBean> list;
    private String mobile_info;

    public List<ListBean> getList() {
        return list;
    }

    public String getMobile_info() {
        return mobile_info;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMobile_info(String mobile_info) {
        this.mobile_info = mobile_info;
    }

    /**
     * Its data field is a plain String here, unlike the DataBean-typed data in the other Resp
     * classes.
     */
    public class Resp{

        private int code;
        private String data;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public class ListBean {

        private String type;
        private String uuid;
        /**
         * Stored as an int, so it reads 0 until set.
         */
        private int event_time;
        private int channel;
        private String account;
        private String device_uid;

        public String getAccount() {
            return account;
        }

        public int getChannel() {
            return channel;
        }

        public String getDevice_uid() {
            return device_uid;
        }

        public int getEvent_time() {
            return event_time;
        }

        public String getType() {
            return type;
        }

        public String getUuid() {
            return uuid;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public void setEvent_time(int event_time) {
            this.event_time = event_time;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
