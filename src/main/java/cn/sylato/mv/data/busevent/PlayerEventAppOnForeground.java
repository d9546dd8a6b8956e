package cn.sylato.mv.data.busevent;

/**
 * 进入App
 */
public class PlayerEventAppOnForeground {
}
