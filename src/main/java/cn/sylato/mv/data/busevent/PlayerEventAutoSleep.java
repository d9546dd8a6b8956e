/*
 * Stateless marker event; its class alone tells receivers what happened.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventAutoSleep {
}
