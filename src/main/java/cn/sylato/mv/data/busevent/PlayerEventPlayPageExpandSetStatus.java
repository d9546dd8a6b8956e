/*
 * Carries one boolean expand state, set only by the constructor since the class has no setter.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventPlayPageExpandSetStatus {
    private boolean isExpendStatusOpen;

    public PlayerEventPlayPageExpandSetStatus(boolean isExpend) {
        this.isExpendStatusOpen = isExpend;
    }

    public boolean isExpendStatusOpen() {
        return isExpendStatusOpen;
    }
}
