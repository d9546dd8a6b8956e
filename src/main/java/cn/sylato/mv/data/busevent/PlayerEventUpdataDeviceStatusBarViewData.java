package cn.sylato.mv.data.busevent;

/**
 * Marker event with no payload; only its class matters to subscribers.
 */
public class PlayerEventUpdataDeviceStatusBarViewData {
}
