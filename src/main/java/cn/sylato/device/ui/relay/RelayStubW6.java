/*
 * Empty abstract type with no members; it cannot be instantiated.
 */
package cn.sylato.device.ui.relay;

public abstract class RelayStubW6 {
}
