/*
 * Event with one package-private int field, logout, defaulting to 0.
 */
package cn.sylato.mv.data.busevent;

public class LogoutEvent {
    int logout;
}
