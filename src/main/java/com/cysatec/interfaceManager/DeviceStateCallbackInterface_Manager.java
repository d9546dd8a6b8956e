/*
 * Fans device status and device info notifications out from one manager instance to any number of
 * listeners. Listeners join through addCallback and leave through removeCallback; both check
 * membership first, so a listener is registered at most once. Each incoming call first goes to the
 * listener returned by getCallback when it is non-null. It then goes to every listed listener in
 * registration order, with the arguments unchanged.
 */
package com.cysatec.interfaceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceStateCallbackInterface_Manager implements DeviceStateCallbackInterface {
    private static DeviceStateCallbackInterface_Manager manager;
    private DeviceStateCallbackInterface mCallbacks;
    /**
     * Copy-on-write list; adding or removing from inside a callback during dispatch
     * does not disturb the iteration in progress.
     */
    private List<DeviceStateCallbackInterface> mListCallback = new CopyOnWriteArrayList<>();

    public static boolean isLog = true;

    /**
     * 单例模式
     */
    public static synchronized DeviceStateCallbackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (DeviceStateCallbackInterface_Manager.class) {
                manager = new DeviceStateCallbackInterface_Manager();
            }
        }
        return manager;
    }


    @Override
    public void DeviceStateCallbackInterface(String uid, int sid, int status, int capability) {
        DeviceStateCallbackInterface callback = getCallback();
        if (callback != null) {
            callback.DeviceStateCallbackInterface(uid, sid, status, capability);
        }
        if (mListCallback != null) {
            // Iterates a snapshot of the list, so a listener added during this loop first receives
            // the next call, and one removed here still receives the current call.
            for (DeviceStateCallbackInterface dsci : mListCallback) {
                dsci.DeviceStateCallbackInterface(uid, sid, status, capability);
            }
        }
    }

    @Override
    public void DeviceInfoCallbackInterface(String uid, byte[] bytes) {
        DeviceStateCallbackInterface callback = getCallback();
        if (callback != null) {
            callback.DeviceInfoCallbackInterface(uid, bytes);
        }
        if (mListCallback != null) {
            for (DeviceStateCallbackInterface dsci : mListCallback) {
                // The same byte array is handed to every listener, so a listener that modifies it
                // changes what the listeners after it see.
                dsci.DeviceInfoCallbackInterface(uid, bytes);
            }
        }
    }


    public void removeCallback(DeviceStateCallbackInterface dsci) {
        if (mListCallback.contains(dsci)) {
            mListCallback.remove(dsci);
        }
    }

    public void addCallback(DeviceStateCallbackInterface dsci) {
        if (!mListCallback.contains(dsci)) {
            mListCallback.add(dsci);
        }
    }

    public DeviceStateCallbackInterface getCallback() {
        if (mCallbacks != null) {
            return mCallbacks;
        }
        return null;
    }

}
