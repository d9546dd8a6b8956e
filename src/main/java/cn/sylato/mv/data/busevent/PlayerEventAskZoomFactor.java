/*
 * Marker event with no state; receivers react to its type alone.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventAskZoomFactor {
}
