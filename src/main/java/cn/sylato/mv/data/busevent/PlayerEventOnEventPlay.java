/*
 * Event carrying an mp4Duration int, set at construction and exposed only by its getter.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventOnEventPlay {
    int mp4Duration;

    public PlayerEventOnEventPlay(int mp4Duration) {
        this.mp4Duration = mp4Duration;
    }

    public int getMp4Duration() {
        return mp4Duration;
    }
}
