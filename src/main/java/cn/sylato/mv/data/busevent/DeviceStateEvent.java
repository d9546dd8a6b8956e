/*
 * Event holding a did string and the integers sid and state as the constructor received them; all
 * three have setters, and toString prints them with did in quotes for logging.
 */
package cn.sylato.mv.data.busevent;

public class DeviceStateEvent{
    String did;
    int sid;
    int state;

    public DeviceStateEvent(String did, int sid, int state) {
        this.did = did;
        this.sid = sid;
        this.state = state;
    }

    public String getDid() {
        return did;
    }

    public int getSid() {
        return sid;
    }

    public int getState() {
        return state;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "DeviceStateEvent{" +
                "did='" + did + '\'' +
                ", sid=" + sid +
                ", state=" + state +
                '}';
    }
}
