/*
 * Immutable bus event: a final class whose final fields hold a session id, a sequence number, an
 * SSID and a password. All are set once in the constructor and only read afterwards.
 */
package cn.sylato.mv.data.busevent;

public final class BleWifiInfoDataEvent {

    private final long sessionId;
    private final int sequence;
    private final String ssid;
    private final String password;

    /**
     * Values are stored without checks; a null ssid or password is kept and returned as null.
     */
    public BleWifiInfoDataEvent(long sessionId, int sequence, String ssid, String password) {
        this.sessionId = sessionId;
        this.sequence = sequence;
        this.ssid = ssid;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public int getSequence() {
        return sequence;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getSsid() {
        return ssid;
    }

    @Override
    public String toString() {
        return "BleWifiInfoDataEvent{" +
                "sessionId=" + sessionId +
                ", sequence=" + sequence +
                ", ssid='" + ssid + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
