/*
 * Distributes frame notifications that carry statistics text from one manager instance to a weakly
 * held primary listener, then to a list of extra listeners. Every method follows the same order:
 * resolve the primary through getCallback, call it if it is still alive, then walk the list in
 * insertion order. All listeners get identical arguments, including the same AVFrame object and
 * statistics_info string. setmCallback registers the primary, and addCallback or removeCallback
 * manage the list.
 */
package com.cysatec.interfaceManager;

import com.cysatec.AVFrame;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveFrameMultiCallBackInterface_Manager implements LiveFrameMultiCallBackInterface {
    public static boolean isLog = true;
    private static LiveFrameMultiCallBackInterface_Manager manager;
    /**
     * Held weakly, so the caller must keep its own strong reference. After collection, getCallback
     * yields null and only the listed listeners get frames.
     */
    private WeakReference<LiveFrameMultiCallBackInterface> mCallback = null;
    /**
     * Listeners here are held strongly until removeCallback. The list is iterated directly, so it
     * must not change from inside a callback during dispatch.
     */
    private List<LiveFrameMultiCallBackInterface> mListCallback = new ArrayList<>();

    /**
     * 单例模式
     */
    public static synchronized LiveFrameMultiCallBackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (LiveFrameMultiCallBackInterface_Manager.class) {
                manager = new LiveFrameMultiCallBackInterface_Manager();
            }
        }
        return manager;
    }

    @Override
    public void onCompleted(long index, AVFrame avFrame, boolean isTFLock, String statistics_info) {
        LiveFrameMultiCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.onCompleted(index, avFrame, isTFLock, statistics_info);
        }
        if (mListCallback != null) {
            for (LiveFrameMultiCallBackInterface lfmcbi : mListCallback) {
                lfmcbi.onCompleted(index, avFrame, isTFLock, statistics_info);
            }
        }
    }

    @Override
    public void onFrameInfoCallback(long totalTime, AVFrame avFrame, boolean isTFLock, String statistics_info) {
        LiveFrameMultiCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.onFrameInfoCallback(totalTime, avFrame, isTFLock, statistics_info);
        }
        if (mListCallback != null) {
            for (LiveFrameMultiCallBackInterface lfmcbi : mListCallback) {
                lfmcbi.onFrameInfoCallback(totalTime, avFrame, isTFLock, statistics_info);
            }
        }
    }

    @Override
    public void onTFYuv(int index, AVFrame avFrame, boolean isTFLock, String statistics_info) {
        LiveFrameMultiCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.onTFYuv(index, avFrame, isTFLock, statistics_info);
        }
        if (mListCallback != null) {
            for (LiveFrameMultiCallBackInterface lfmcbi : mListCallback) {
                lfmcbi.onTFYuv(index, avFrame, isTFLock, statistics_info);
            }
        }
    }


    public LiveFrameMultiCallBackInterface getCallback() {
        if (mCallback != null) {
            return mCallback.get();
        }
        return null;
    }

    public void setmCallback(LiveFrameMultiCallBackInterface lfmcbi) {
        this.mCallback = new WeakReference<>(lfmcbi);
    }

    public void addCallback(LiveFrameMultiCallBackInterface lfmcbi) {
        // contains uses equals, so a listener that is already present, or one equal to it, is not
        // added a second time and receives each frame once.
        if (!mListCallback.contains(lfmcbi)) {
            mListCallback.add(lfmcbi);
        }
    }

    public void removeCallback(LiveFrameMultiCallBackInterface lfmcbi) {
        mListCallback.remove(lfmcbi);
    }


}
