/*
 * Listener for device state changes and live-view events, each keyed by a contact id.
 */
package cn.sylato.interfaceManager;

/**
 * 设备状态变化回调监听
 */
public interface DeviceStateCallbackInterface {

    void DeviceStateCallbackInterface(String contactID, int type, int event, int knob);


    void DeviceStateCallbackLiveInterface(String contactID, int msgParam, int typePlayback);
}
