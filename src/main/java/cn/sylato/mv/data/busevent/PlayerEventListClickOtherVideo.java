/*
 * Marker event without data; only its class is checked by receivers.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventListClickOtherVideo {
}
