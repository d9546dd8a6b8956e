/*
 * Empty marker event; only its type is meaningful to subscribers.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventFinishLiveActivity {
}
