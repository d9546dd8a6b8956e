/*
 * Declares int codes for event, cloud and local recording types, each set to 0.
 */
package cn.sylato.player.constant;

public class PlayerModuleInnerConstant {

    // 是否是事件录像或者是云端录像
    public static final int TYPE_EVENT = 0;
    public static final int TYPE_CLOUD = 0;
    // 本地录像
    public static final int TYPE_LOCAL = 0;
}
