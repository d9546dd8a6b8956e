/*
 * Wraps one device uid in an event object; the constructor takes any value, and a null uid prints
 * in toString as 'null' within quotes.
 */
package cn.sylato.mv.data.busevent;

/**
 * The device whose free service was taken.
 */
public class PayBirdEventFree {
    private String uid;

    public PayBirdEventFree(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "PayBirdEventFree{" +
                "uid='" + uid + '\'' +
                '}';
    }
}
