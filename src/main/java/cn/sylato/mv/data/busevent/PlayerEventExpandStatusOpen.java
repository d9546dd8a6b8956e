/*
 * Event carrying one boolean flag, set at construction and read through isExpendStatusOpen, with
 * no setter.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventExpandStatusOpen {
    private boolean isExpendStatusOpen;

    public PlayerEventExpandStatusOpen(boolean isExpendStatusOpen) {
        this.isExpendStatusOpen = isExpendStatusOpen;
    }

    public boolean isExpendStatusOpen() {
        return isExpendStatusOpen;
    }
}
