/*
 * Declares callbacks for MQTT connection loss, completed connection and inbound activity.
 */
package com.torleren.monitor.mqtt

interface MqttConnectionStateCallback {
    fun connectionLost(cause: Throwable?)
    fun connectComplete(reconnect: Boolean, serverURI: String?)
    fun onInboundActivity()
}
