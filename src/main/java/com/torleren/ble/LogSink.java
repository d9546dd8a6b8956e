/*
 * Declares a single callback that receives one log string.
 */
package com.torleren.ble;

public interface LogSink {
    void log(String label);
}
