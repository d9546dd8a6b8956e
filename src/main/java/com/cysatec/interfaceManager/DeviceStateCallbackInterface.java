package com.cysatec.interfaceManager;

/**
 * Receives device state changes and raw device info bytes keyed by UID.
 */
public interface DeviceStateCallbackInterface {
    void DeviceStateCallbackInterface(String str, int i, int i2, int i3);

    void DeviceInfoCallbackInterface(String str, byte[] bytes);
}
