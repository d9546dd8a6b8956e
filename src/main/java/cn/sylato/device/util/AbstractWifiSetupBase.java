/*
 * Declares an empty abstract class that has no fields, constructors or methods of its own.
 */
package cn.sylato.device.util;

public abstract class AbstractWifiSetupBase {
}
