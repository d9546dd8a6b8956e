/*
 * Holds a notification poll result: abnormal PIR event records, string items, share event ids and
 * a wait interval. Each list is stored by reference and may be null when never set.
 */
package cn.sylato.bean.result;

import java.util.List;

public class ResultNotification {

    private List<AbnormalFreqPirEvents> abnormal_freq_pir_events;

    private List<String> items;

    /**
     * Primitive int, so it reads 0 when never assigned and cannot signal absence the way the boxed
     * fields in sibling classes can. A caller that waits this many seconds gets no delay in that
     * case.
     */
    private int refresh_wait_seconds;

    private List<String> share_event_ids;

    public List<AbnormalFreqPirEvents> getAbnormal_freq_pir_events() {
        return abnormal_freq_pir_events;
    }

    public List<String> getItems() {
        return items;
    }

    public int getRefresh_wait_seconds() {
        return refresh_wait_seconds;
    }

    public List<String> getShare_event_ids() {
        return share_event_ids;
    }

    public void setAbnormal_freq_pir_events(List<AbnormalFreqPirEvents> abnormal_freq_pir_events) {
        this.abnormal_freq_pir_events = abnormal_freq_pir_events;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setRefresh_wait_seconds(int refresh_wait_seconds) {
        this.refresh_wait_seconds = refresh_wait_seconds;
    }

    public void setShare_event_ids(List<String> share_event_ids) {
        this.share_event_ids = share_event_ids;
    }

    /**
     * One flagged event, holding its level, its event id and a uid, all kept as strings without
     * parsing.
     */
    public static class AbnormalFreqPirEvents {

        private String abnormal_level;

        private String event_id;

        private String uid;

        public String getAbnormal_level() {
            return abnormal_level;
        }

        public String getEvent_id() {
            return event_id;
        }

        public String getUid() {
            return uid;
        }

        public void setAbnormal_level(String abnormal_level) {
            this.abnormal_level = abnormal_level;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
