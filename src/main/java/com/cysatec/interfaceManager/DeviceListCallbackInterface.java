/*
 * Callback carrying a device id string and an integer type value.
 */
package com.cysatec.interfaceManager;

public interface DeviceListCallbackInterface {
    void DeviceListCallbackInterface(String did, int type);
}
