/*
 * Event with a public uid that stays null under the no-argument constructor.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventOnBufferEnd {
    public String uid;
    public PlayerEventOnBufferEnd() {
    }

    public PlayerEventOnBufferEnd(String uid) {
        this.uid = uid;
    }
}
