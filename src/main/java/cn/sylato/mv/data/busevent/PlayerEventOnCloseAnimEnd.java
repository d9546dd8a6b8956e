/*
 * Marker event with no fields; its type is the whole signal.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventOnCloseAnimEnd {
}
