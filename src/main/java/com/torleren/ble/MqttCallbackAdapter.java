package com.torleren.ble;

import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;

/**
 * Holds the connection it reports to; the interface methods are not defined here.
 */
public final class MqttCallbackAdapter implements MqttCallbackExtended {
    public final MqttConnection service;

    public MqttCallbackAdapter(MqttConnection service) {
        this.service = service;
    }
}
