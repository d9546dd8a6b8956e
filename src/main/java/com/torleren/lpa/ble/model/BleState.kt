/*
 * Lists the three connection states of a BLE link: connected, connecting and disconnected.
 */
package com.torleren.lpa.ble.model

enum class BleState {
    CONNECTED,
    CONNECTING,
    DISCONNECT
}
