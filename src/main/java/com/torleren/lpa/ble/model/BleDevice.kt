/*
 * Holds a BLE device's name and address, both nullable and defaulting to empty strings.
 */
package com.torleren.lpa.ble.model

data class BleDevice(
    var name: String? = "",
    var address: String? = ""
)
