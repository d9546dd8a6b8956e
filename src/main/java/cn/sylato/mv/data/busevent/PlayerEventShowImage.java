/*
 * Carries one boolean showing flag, fixed at construction because no setter exists.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventShowImage {

    private boolean isShowing;

    public PlayerEventShowImage(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public boolean isShowing() {
        return isShowing;
    }
}
