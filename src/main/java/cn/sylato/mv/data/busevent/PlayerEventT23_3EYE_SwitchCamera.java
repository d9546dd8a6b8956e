/*
 * Carries one boolean, where true means a switch to long focus, read through isChangedToLongFocus.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventT23_3EYE_SwitchCamera {
    boolean isToLongFocus;
    public PlayerEventT23_3EYE_SwitchCamera(boolean isToLongFocus) {
        this.isToLongFocus = isToLongFocus;
    }

    public boolean isChangedToLongFocus() {
        return isToLongFocus;
    }
}
