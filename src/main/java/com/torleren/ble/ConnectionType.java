/*
 * Lists two connection kinds, MQTT and pull request, carrying the integer codes 0 and 1.
 */
package com.torleren.ble;

public enum ConnectionType {
    MQTT(0),
    PULL_REQUEST(1);

    public int code;

    ConnectionType(int code) {
        this.code = code;
    }

    public static final ConnectionTypeHelper HELPER = new ConnectionTypeHelper();

    public static final class ConnectionTypeHelper {
    }
}
