/*
 * Broadcasts each video frame event to all registered listeners through the shared getInstance
 * object, which the producer calls as a P4P_clientFrameInfoCB_Interface. addCallback and
 * removeCallback are logged under TAG. Every listener receives the same frame and time arrays.
 */
package com.cysatec.interfaceManager;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class P4P_clientFrameInfoCB_Interface_Manager implements P4P_clientFrameInfoCB_Interface {
    private static P4P_clientFrameInfoCB_Interface_Manager manager;
    /**
     * Appending the identity hash lets log lines from this instance be told apart.
     */
    private final String TAG = this.getClass().getSimpleName()+"@"+Integer.toHexString(hashCode());

    public static synchronized P4P_clientFrameInfoCB_Interface_Manager getInstance() {
        if (manager == null) {
            synchronized (P4P_clientFrameInfoCB_Interface_Manager.class) {
                manager = new P4P_clientFrameInfoCB_Interface_Manager();
            }
        }
        return manager;
    }

    /**
     * CopyOnWriteArrayList makes each loop walk a snapshot. A listener may add or remove itself
     * during dispatch without an exception, and the change applies from the next event.
     */
    private List<P4P_clientFrameInfoCB_Interface> mListCallback = new CopyOnWriteArrayList<>();
    public void addCallback(P4P_clientFrameInfoCB_Interface listener) {
        LogUtils.dTag(TAG,"addCallback() "+listener);
        if (!mListCallback.contains(listener)) {
            mListCallback.add(listener);
        }

    }

    public void removeCallback(P4P_clientFrameInfoCB_Interface listener) {
        LogUtils.dTag(TAG,"removeCallback() "+listener);
        mListCallback.remove(listener);
    }

    @Override
    public void clientFrameInfoCB(int mWidth, int mHeight, int gotdeviceId, byte[] frameInfoBuffer, int dataLength, byte[] frameTimeBuffer, int frameTimeLength, byte[] avTimeBuffer, int avTimeLength) {
        if (mListCallback != null) {
            for (P4P_clientFrameInfoCB_Interface listener : mListCallback) {
                listener.clientFrameInfoCB(mWidth, mHeight, gotdeviceId, frameInfoBuffer, dataLength, frameTimeBuffer, frameTimeLength, avTimeBuffer, avTimeLength);
            }
        }

    }
}
