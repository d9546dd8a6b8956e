/*
 * Carries one forceShow flag; the constructor argument always overwrites the false initializer.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventVideoListEmpty {
    private boolean forceShow = false;

    public PlayerEventVideoListEmpty(boolean isShow) {
        this.forceShow = isShow;
    }

    public boolean isForceShow() {
        return forceShow;
    }
}
