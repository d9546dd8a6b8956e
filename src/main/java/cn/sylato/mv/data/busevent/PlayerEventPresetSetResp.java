/*
 * Carries an int sid and an int result, both final.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventPresetSetResp {
    private final int result;
    private final int sid;

    /**
     * Takes sid first, then result; both are ints, so swapped arguments compile without error.
     */
    public PlayerEventPresetSetResp(int sid, int result) {
        this.sid = sid;
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public int getSid() {
        return sid;
    }
}
