/*
 * Stateless marker; receivers need nothing beyond its type.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventOnCloseAnimStart {
}
