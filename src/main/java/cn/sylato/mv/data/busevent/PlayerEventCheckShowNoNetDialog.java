/*
 * Marker event with only an explicit no-argument constructor and no fields.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventCheckShowNoNetDialog {

    public PlayerEventCheckShowNoNetDialog() {
    }
}
