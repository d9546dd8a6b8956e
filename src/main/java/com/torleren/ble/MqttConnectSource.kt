package com.torleren.ble

/**
 * Who set up the MQTT connection whose state is saved after connecting.
 */
enum class MqttConnectSource(val value: String) {
    // connected by MqttManager's own connect loop
    DEFAULT("default")
}
