/*
 * Keeps one shared current BLE device and connection state in companion fields, starting at
 * DISCONNECT with no device.
 */
package com.torleren.ble

import com.torleren.lpa.ble.model.BleDevice
import com.torleren.lpa.ble.model.BleState
import java.util.UUID

/**
 * Current BLE device and connection state.
 */
class BleSession private constructor() {
    companion object {
        var currentDevice : BleDevice? = null
        var state = BleState.DISCONNECT

        /**
         * Throws IllegalArgumentException when the text is not a valid UUID.
         */
        fun parseUuid(uuid : String) : UUID {
            return UUID.fromString(uuid)
        }

    }
}
