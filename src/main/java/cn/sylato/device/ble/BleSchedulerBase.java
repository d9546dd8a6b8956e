/*
 * Declares an empty abstract base class with no fields or methods.
 */
package cn.sylato.device.ble;

public abstract class BleSchedulerBase {
}
