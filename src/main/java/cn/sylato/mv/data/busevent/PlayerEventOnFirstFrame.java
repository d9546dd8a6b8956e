/*
 * Event with a public uid, left null by the no-argument constructor.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventOnFirstFrame {
    public String uid;
    public PlayerEventOnFirstFrame() {
    }

    public PlayerEventOnFirstFrame(String uid) {
        this.uid = uid;
    }
}
