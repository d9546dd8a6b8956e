/*
 * Callback for device status updates keyed by uid and session id, plus raw device info bytes.
 */
package com.cysatec.interfaceManager;

public interface DeviceStateCallbackInterface {
    void DeviceStateCallbackInterface(String uid, int sid, int status, int capability);

    void DeviceInfoCallbackInterface(String uid, byte[] bytes);
}
