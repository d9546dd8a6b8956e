/*
 * Mutable holder of an int act and a uid string, reachable through public fields or setters.
 */
package cn.sylato.mv.data.busevent;

public class RemoveRepairBleDeviceEvent {
    public String uid;
    public int act;

    /**
     * Takes act before uid, while toString prints uid first; for act 1 and uid "A" it yields
     * RemoveRepairBleDeviceEvent{uid='A', act=1}.
     */
    public RemoveRepairBleDeviceEvent(int act, String uid) {
        this.act = act;
        this.uid = uid;
    }

    public int getAct() {
        return act;
    }

    public String getUid() {
        return uid;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "RemoveRepairBleDeviceEvent{" +
                "uid='" + uid + '\'' +
                ", act=" + act +
                '}';
    }
}
