package com.torleren.ble

/**
 * How the device gets its commands from the profile server: pushed over MQTT or pulled over HTTPS.
 */
enum class ConnectionMode {
    MQTT,
    PULL_REQUEST
}
