/*
 * Field-free marker event; subscribers match it purely by its class.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventClick3EyeBtn {
}
