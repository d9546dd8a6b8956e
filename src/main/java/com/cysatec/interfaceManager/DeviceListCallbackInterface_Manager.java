/*
 * Turns each DeviceListCallbackInterface call into a PlayerEventOnLanSearchCB posted on the
 * default RxBus, so subscribers to that event receive the device id and type. A listener can be
 * stored and read back through setCallback and getCallback, but dispatch posts only to the bus.
 */
package com.cysatec.interfaceManager;

import cn.sylato.mv.data.busevent.PlayerEventOnLanSearchCB;
import cn.sylato.mvvm.bus.RxBus;

public class DeviceListCallbackInterface_Manager implements DeviceListCallbackInterface {
    private static DeviceListCallbackInterface_Manager manager;
    private DeviceListCallbackInterface mCallbacks;

    public static boolean isLog = true;

    /**
     * 单例模式
     */
    public static synchronized DeviceListCallbackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (DeviceListCallbackInterface_Manager.class) {
                manager = new DeviceListCallbackInterface_Manager();
            }
        }
        return manager;
    }


    @Override
    public void DeviceListCallbackInterface(String did, int type) {
        // A new event object is built for every call, carrying did and type unchanged.
        RxBus.getDefault().post(new PlayerEventOnLanSearchCB(did, type));

    }

    public DeviceListCallbackInterface getCallback() {
        if (mCallbacks != null) {
            return mCallbacks;
        }
        return null;
    }

    public void setCallback(DeviceListCallbackInterface mCallbacks) {
        this.mCallbacks = mCallbacks;
    }
}
