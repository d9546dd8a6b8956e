/*
 * Holds a boxed Boolean, so when null was passed, unboxing the result of getNoScroll throws
 * NullPointerException.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventNoScroll {
    private Boolean noScroll;

    public PlayerEventNoScroll(Boolean noScroll) {
        this.noScroll = noScroll;
    }

    public Boolean getNoScroll() {
        return noScroll;
    }

    public void setNoScroll(Boolean noScroll) {
        this.noScroll = noScroll;
    }
}
