/*
 * Abstract base type with no members, so it gives subclasses nothing.
 */
package cn.sylato.device.map;

public abstract class MapDeviceBase {

}
