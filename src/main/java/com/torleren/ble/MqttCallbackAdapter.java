/*
 * Implements Paho's MqttCallbackExtended by forwarding each event to the MqttConnection given at
 * construction. It keeps no state beyond that reference, and each event fetches the state callback
 * or dispatcher from the connection when the event occurs. Delivery confirmations for outgoing
 * messages are dropped.
 */
package com.torleren.ble;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Holds the connection it reports to: connection events go to its state callback, message
 * payloads to its dispatcher.
 */
public final class MqttCallbackAdapter implements MqttCallbackExtended {
    public final MqttConnection service;

    public MqttCallbackAdapter(MqttConnection service) {
        this.service = service;
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        service.getConnectionStateCallback().connectComplete(reconnect, serverURI);
    }

    @Override
    public void connectionLost(Throwable cause) {
        service.getConnectionStateCallback().connectionLost(cause);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // Records inbound activity before dispatch; the payload bytes are decoded with the
        // platform default charset, and the topic is not passed on.
        service.getConnectionStateCallback().onInboundActivity();
        service.getMessageDispatcher().onMessageLoaded(new String(message.getPayload()));
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
