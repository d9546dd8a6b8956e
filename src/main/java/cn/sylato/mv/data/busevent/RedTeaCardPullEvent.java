/*
 * Mutable holder of status, eid, event, event_id, a profile item list and uid, filled after
 * construction through public fields or setters.
 */
package cn.sylato.mv.data.busevent;

import com.sylato.serverapi.type.UbiaApiType_ESIMProfileItem;

import java.util.List;

public class RedTeaCardPullEvent {
    /**
     * Public fields and setters reach the same state, so either path can change it; until set, the
     * strings and profiles are null and status is 0.
     */
    public int status;

    public String eid;

    public String event;

    public String event_id;

    public List<UbiaApiType_ESIMProfileItem> profiles;

    public String uid;

    /**
     * No-argument constructor; every field must be filled in afterwards.
     */
    public RedTeaCardPullEvent() {
    }

    public String getEid() {
        return eid;
    }

    public String getEvent() {
        return event;
    }

    public String getEvent_id() {
        return event_id;
    }

    public List<UbiaApiType_ESIMProfileItem> getProfiles() {
        return profiles;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    /**
     * Stores the list reference as given, so later edits to that list show in getProfiles and
     * toString.
     */
    public void setProfiles(List<UbiaApiType_ESIMProfileItem> profiles) {
        this.profiles = profiles;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Quotes each string field, so a null eid prints as eid='null', while profiles uses the
        // list's own toString.
        return "RedTeaCardPullEvent{" +
                "status=" + status +
                ", eid='" + eid + '\'' +
                ", event='" + event + '\'' +
                ", event_id='" + event_id + '\'' +
                ", profiles=" + profiles +
                ", uid='" + uid + '\'' +
                '}';
    }
}
