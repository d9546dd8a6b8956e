package cn.sylato.mv.data.busevent;

/**
 * App处于后台事件
 */
public class AppOnBackgroundEvent {
}
