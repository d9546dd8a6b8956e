/*
 * No-payload marker event; delivery of the type is the whole message.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventDataChannelStopDownload {
}
