/*
 * Event carrying one final stream index, fixed when the event is built.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventChangeCH {
    private final int streamindex;

    public PlayerEventChangeCH(int streamindex) {
        this.streamindex = streamindex;
    }

    public int getStreamindex() {
        return streamindex;
    }
}
