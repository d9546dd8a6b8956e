/*
 * Forwards share and friend notifications from one manager instance to a single registered
 * DeviceShareCallBackInterface. Unlike the other managers, the listener is held in a static field,
 * so setCallback affects the class as a whole rather than one instance. OnDeviceShareCallback logs
 * the current listener before forwarding the Context. Both methods stop there when no listener is
 * set.
 */
package com.cysatec.interfaceManager;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;

public class DeviceShareCallbackInterface_Manager implements DeviceShareCallBackInterface {
    /**
     * Static, so it is shared at class level and is independent of any single manager instance.
     */
    private static DeviceShareCallBackInterface mCallbacks;
    private static DeviceShareCallbackInterface_Manager manager;

    public static boolean isLog = true;

    /**
     * 单例模式
     */
    public static synchronized DeviceShareCallbackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (DeviceShareCallbackInterface_Manager.class) {
                manager = new DeviceShareCallbackInterface_Manager();
            }
        }
        return manager;
    }

    @Override
    public void OnDeviceShareCallback(Context mContext) {
        LogUtils.dTag("guo...", "OnDeviceShareCallback:" + getCallback());
        DeviceShareCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.OnDeviceShareCallback(mContext);
        }
    }

    @Override
    public void OnDeviceFriendCallback() {
        DeviceShareCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.OnDeviceFriendCallback();
        }
    }

    public DeviceShareCallBackInterface getCallback() {
        if (mCallbacks != null) {
            return mCallbacks;
        }
        return null;
    }

    public void setCallback(DeviceShareCallBackInterface mCallbacks) {
        DeviceShareCallbackInterface_Manager.mCallbacks = mCallbacks;
    }
}
