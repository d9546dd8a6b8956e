/*
 * Event carrying an integer reason code, readable but not settable after construction.
 */
package cn.sylato.mv.data.busevent;

/**
 * 会话关闭
 */
public class PlayerEventClientSessionClose  {
    private int reason;

    public PlayerEventClientSessionClose(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
