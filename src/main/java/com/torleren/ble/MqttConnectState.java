/*
 * Codes MQTT connection progress: -1 for disconnected, 0 for connected, 1 for a broker error and 2
 * for subscribed.
 */
package com.torleren.ble;

public enum MqttConnectState {
    MQTT_DISCONNECT(-1),
    MQTT_CONNECT_SUCCESS(0),
    MQTT_CONNECT_EMQ_ERROR(1),
    MQTT_SUBSCRIBE_SUCCESS(2);
    public int code;

    MqttConnectState(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
