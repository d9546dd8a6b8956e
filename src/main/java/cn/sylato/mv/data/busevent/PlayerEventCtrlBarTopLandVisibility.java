/*
 * Event carrying one public, mutable int named visibility.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventCtrlBarTopLandVisibility {
    public int visibility;

    public PlayerEventCtrlBarTopLandVisibility(int visibility) {
        this.visibility = visibility;
    }

}
