/*
 * Carries two booleans: whether to show, and the expand state.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventPlayPageExpandStatus {
    private boolean isExpendStatusOpen;
    private boolean isNeedShow;
    /**
     * Argument order is isNeedShow then isExpend; both are booleans, so swapping them still
     * compiles.
     */
    public PlayerEventPlayPageExpandStatus(boolean isNeedShow, boolean isExpend) {
        this.isNeedShow = isNeedShow;
        this.isExpendStatusOpen = isExpend;
    }

    public boolean isExpendStatusOpen() {
        return isExpendStatusOpen;
    }

    public boolean isNeedShow() {
        return isNeedShow;
    }
}
