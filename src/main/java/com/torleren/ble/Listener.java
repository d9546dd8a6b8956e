/*
 * Declares an interface with no methods, so any class can implement it.
 */
package com.torleren.ble;

public interface Listener {
}
