/*
 * Event with one public int, visibility, set by its constructor.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventCtrlBarTopPortraitVisibility {
    public int visibility;

    public PlayerEventCtrlBarTopPortraitVisibility(int visibility) {
        this.visibility = visibility;
    }

}
