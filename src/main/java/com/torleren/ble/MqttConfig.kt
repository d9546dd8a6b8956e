package com.torleren.ble

/**
 * The broker address and credentials the MQTT connection uses, and the state it last reached
 * (a [MqttConnectState] code).
 */
object MqttConfig {
    @Volatile
    var connectStatus: Int = MqttConnectState.MQTT_DISCONNECT.code

    var url: String = ""
    var clientId: String = ""
    var username: String = ""
    var password: String = ""
    // the ticket channel, e.g. "EMQ"
    var channel: String = ""
    var ticketServer: String = ""

    fun isConnected(): Boolean =
        connectStatus == MqttConnectState.MQTT_CONNECT_SUCCESS.code ||
                connectStatus == MqttConnectState.MQTT_SUBSCRIBE_SUCCESS.code
}
