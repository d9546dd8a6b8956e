package cn.sylato.mv.data.busevent;

/**
 * GPS data of a recording, as the p4p client callback delivered it.
 */
public class PlayerEvent_p4p_clientGPSInfoCB {
    private final int sid;
    private final byte[] data;
    private final int len;

    public PlayerEvent_p4p_clientGPSInfoCB(int sid, byte[] data, int len) {
        this.sid = sid;
        this.data = data;
        this.len = len;
    }

    public byte[] getData() {
        return data;
    }

    public int getLen() {
        return len;
    }

    public int getSid() {
        return sid;
    }
}
