/*
 * Publishes every IO control result twice: first as a sticky IoCtrlEvent on the default RxBus,
 * then to the one listener registered with setCallback. The listener is held by a WeakReference,
 * so registering it does not keep it alive. Once it is collected, getCallback returns null and
 * only the bus copy is delivered.
 */
package com.cysatec.interfaceManager;

import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mvvm.bus.RxBus;

import java.lang.ref.WeakReference;

public class IOCtrlCallbackInterface_Manager implements IOCtrlCallBackInterface {
    private static IOCtrlCallbackInterface_Manager manager;
    private WeakReference<IOCtrlCallBackInterface> mCallback = null;

    public static boolean isLog = true;

    /**
     * 单例模式
     */
    public static synchronized IOCtrlCallbackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (IOCtrlCallbackInterface_Manager.class) {
                manager = new IOCtrlCallbackInterface_Manager();
            }
        }
        return manager;
    }

    @Override
    public void IOCtrlResultCallback(int sessionId, int avIndex, int command, byte[] data, int dataSize) {
        IoCtrlEvent event = new IoCtrlEvent();
        event.setSid(sessionId);
        event.setChannel(avIndex);
        event.setCommand(command);
        event.setData(data);
        event.setLen(dataSize);
        RxBus.getDefault().postSticky(event);
        IOCtrlCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.IOCtrlResultCallback(sessionId, avIndex, command, data, dataSize);
        }
    }


    public IOCtrlCallBackInterface getCallback() {
        if (mCallback != null) {
            return mCallback.get();
        }
        return null;
    }

    public void setCallback(IOCtrlCallBackInterface ioccbi) {
        this.mCallback = new WeakReference<>(ioccbi);
    }

}
