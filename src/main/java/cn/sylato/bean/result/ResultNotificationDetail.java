/*
 * Holds notification detail lists. ShareDetails appears in two places: as a top-level list and as
 * one optional share_detail on each NotificationItem. The two are independent references, so
 * filling one does not fill the other. Fields are declared after their accessors, which Java
 * allows.
 */
package cn.sylato.bean.result;

import java.util.List;

public class ResultNotificationDetail {

    private List<NotificationItem> items;

    public List<NotificationItem> getItems() {
        return items;
    }

    public List<ShareDetails> getShare_details() {
        return share_details;
    }

    public void setItems(List<NotificationItem> items) {
        this.items = items;
    }

    public void setShare_details(List<ShareDetails> share_details) {
        this.share_details = share_details;
    }

    /**
     * Separate from the per-item share_detail fields; nothing here keeps the two in step.
     */
    private List<ShareDetails> share_details;


    /**
     * One notification entry with an event string, its id, a validity flag and an optional share
     * record.
     */
    public static class NotificationItem {
        private String event;

        private String event_id;

        public String getEvent() {
            return event;
        }

        public String getEvent_id() {
            return event_id;
        }

        public Boolean getIs_valid() {
            return is_valid;
        }

        public ShareDetails getShare_detail() {
            return share_detail;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public void setIs_valid(Boolean is_valid) {
            this.is_valid = is_valid;
        }

        public void setShare_detail(ShareDetails share_detail) {
            this.share_detail = share_detail;
        }

        /**
         * Boxed Boolean, so it has three states: true, false and null. Writing if
         * (item.getIs_valid()) throws NullPointerException when it is unset.
         */
        private Boolean is_valid;

        private ShareDetails share_detail;


    }


    /**
     * One share record holding the device name and uid, sender account, name and user id, a share
     * time and a share id.
     */
    public static class ShareDetails {
        private String device_name;

        private String device_uid;

        private String from_account;

        private String from_name;

        private String from_user_id;

        /**
         * Primitive long, so it reads 0 when unset. The code applies no unit or conversion to it.
         */
        private long share_at;

        private String share_id;

        public String getDevice_name() {
            return device_name;
        }

        public String getDevice_uid() {
            return device_uid;
        }

        public String getFrom_account() {
            return from_account;
        }

        public String getFrom_name() {
            return from_name;
        }

        public String getFrom_user_id() {
            return from_user_id;
        }

        public long getShare_at() {
            return share_at;
        }

        public String getShare_id() {
            return share_id;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public void setFrom_account(String from_account) {
            this.from_account = from_account;
        }

        public void setFrom_name(String from_name) {
            this.from_name = from_name;
        }

        public void setFrom_user_id(String from_user_id) {
            this.from_user_id = from_user_id;
        }

        public void setShare_at(long share_at) {
            this.share_at = share_at;
        }

        public void setShare_id(String share_id) {
            this.share_id = share_id;
        }

    }
}
