/*
 * Fans frame notifications from one manager instance out to a weakly held primary listener and a
 * list of strongly held extra listeners. Each of the three methods calls the primary first, if it
 * is still reachable. It then calls every listed listener in insertion order with the same
 * arguments. setmCallback replaces the primary, addCallback appends without duplicates, and
 * removeCallback drops one entry.
 */
package com.cysatec.interfaceManager;

import com.cysatec.AVFrame;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveFrameCallBackInterface_Manager implements LiveFrameCallBackInterface {
    private static LiveFrameCallBackInterface_Manager manager;
    /**
     * Weak reference: the primary listener must be kept alive elsewhere. Once it is collected,
     * getCallback returns null and the listener silently stops receiving frames.
     */
    private WeakReference<LiveFrameCallBackInterface> mCallback = null;
    /**
     * Plain ArrayList iterated directly by the dispatch loops, so listeners must not be added or
     * removed from inside a callback; doing so would make the loop throw
     * ConcurrentModificationException.
     */
    private List<LiveFrameCallBackInterface> mListCallback = new ArrayList<>();

    public static boolean isLog = true;

    /**
     * 单例模式
     */
    public static synchronized LiveFrameCallBackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (LiveFrameCallBackInterface_Manager.class) {
                manager = new LiveFrameCallBackInterface_Manager();
            }
        }
        return manager;
    }

    @Override
    public void onCompleted(long index, AVFrame avFrame, boolean isTFLock) {

        LiveFrameCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.onCompleted(index, avFrame, isTFLock);
        }
        if (mListCallback != null) {
            for (LiveFrameCallBackInterface lfcbi : mListCallback) {
                lfcbi.onCompleted(index, avFrame, isTFLock);
            }
        }
    }

    @Override
    public void onFrameInfoCallback(long totalTime, AVFrame avFrame, boolean isTFLock) {
        LiveFrameCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.onFrameInfoCallback(totalTime, avFrame, isTFLock);
        }
        if (mListCallback != null) {
            for (LiveFrameCallBackInterface lfcbi : mListCallback) {
                lfcbi.onFrameInfoCallback(totalTime, avFrame, isTFLock);
            }
        }
    }

    @Override
    public void onTFYuv(int index, AVFrame avFrame, boolean isTFLock) {
        LiveFrameCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.onTFYuv(index, avFrame, isTFLock);
        }
        if (mListCallback != null) {
            for (LiveFrameCallBackInterface lfcbi : mListCallback) {
                lfcbi.onTFYuv(index, avFrame, isTFLock);
            }
        }
    }


    public LiveFrameCallBackInterface getCallback() {
        if (mCallback != null) {
            return mCallback.get();
        }
        return null;
    }

    public void setmCallback(LiveFrameCallBackInterface lfcbi) {
        this.mCallback = new WeakReference<>(lfcbi);
    }

    public void addCallback(LiveFrameCallBackInterface lfcbi) {
        if (!mListCallback.contains(lfcbi)) {
            mListCallback.add(lfcbi);
        }
    }

    public void removeCallback(LiveFrameCallBackInterface lfcbi) {
        mListCallback.remove(lfcbi);
    }


}
