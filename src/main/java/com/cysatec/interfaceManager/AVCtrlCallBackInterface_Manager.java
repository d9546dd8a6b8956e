/*
 * Relays AV control results from one process-wide manager instance to the single
 * AVCtrlCallBackInterface last registered with setmCallback. The manager implements the same
 * interface, so a producer can call OnAVCtrlCallback on getInstance() without checking whether a
 * listener exists. When no listener is set, the call is dropped.
 */
package com.cysatec.interfaceManager;

public class AVCtrlCallBackInterface_Manager implements AVCtrlCallBackInterface {
    private static AVCtrlCallBackInterface_Manager manager;
    private AVCtrlCallBackInterface mCallback = null;

    public static boolean isLog = true;

    /**
     * 单例模式
     */
    public static synchronized AVCtrlCallBackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (AVCtrlCallBackInterface_Manager.class) {
                manager = new AVCtrlCallBackInterface_Manager();
            }
        }
        return manager;
    }

    @Override
    public void OnAVCtrlCallback(int command, int result, int recordStartTime, int mp4Duration) {
        AVCtrlCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.OnAVCtrlCallback(command, result, recordStartTime, mp4Duration);
        }
    }

    public AVCtrlCallBackInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }

    /**
     * Replaces any earlier listener, so only the most recent one receives results; passing null
     * stops forwarding.
     */
    public void setmCallback(AVCtrlCallBackInterface mCallback) {
        this.mCallback = mCallback;
    }
}
