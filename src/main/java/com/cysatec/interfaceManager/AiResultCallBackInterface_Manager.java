/*
 * Holds one process-wide instance that forwards AiResultCallback calls to the single listener set
 * through setCallback. Because the manager implements the same interface, producers can call it
 * directly. With no listener registered, the three strings are dropped.
 */
package com.cysatec.interfaceManager;

public class AiResultCallBackInterface_Manager implements AiResultCallBackInterface {
    private static AiResultCallBackInterface_Manager manager;
    private AiResultCallBackInterface mCallback = null;

    public static boolean isLog = true;

    /**
     * 单例模式
     */
    public static synchronized AiResultCallBackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (AiResultCallBackInterface_Manager.class) {
                manager = new AiResultCallBackInterface_Manager();
            }
        }
        return manager;
    }

    @Override
    public void AiResultCallback(String arg0, String arg1, String arg2) {
        AiResultCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.AiResultCallback(arg0, arg1, arg2);
        }
    }

    public AiResultCallBackInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }

    /**
     * Overwrites the previous listener, so only the most recent one receives results; null
     * disables forwarding.
     */
    public void setCallback(AiResultCallBackInterface mCallback) {
        this.mCallback = mCallback;
    }
}
