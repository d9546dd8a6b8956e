/*
 * Dispatches live audio callbacks from one manager instance to either a list of listeners or a
 * single fallback listener. The list, managed through addCallback and removeCallback, takes
 * priority. While it holds any entry, only its members are called and the listener set with
 * setmCallback is skipped; that listener is reached only once the list is empty.
 */
package com.cysatec.interfaceManager;

import java.util.ArrayList;
import java.util.List;

public class LiveAudioCallBackInterface_Manager implements LiveAudioCallBackInterface {
    private static LiveAudioCallBackInterface_Manager manager;
    private LiveAudioCallBackInterface mCallback = null;
    private List<LiveAudioCallBackInterface> mListCallback = new ArrayList<>();
    public static boolean isLog = true;

    /**
     * 单例模式
     */
    public static synchronized LiveAudioCallBackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (LiveAudioCallBackInterface_Manager.class) {
                manager = new LiveAudioCallBackInterface_Manager();
            }
        }
        return manager;
    }


    @Override
    public void OnLiveAudioStateCallback(int sound, int samplingRate, int reserve, byte[] play_data, int play_dataLen, byte[] aec_data, int aec_dataLen) {
        LiveAudioCallBackInterface callback = getCallback();
        // Example: with one listed listener and a single listener also set, only the listed one
        // gets the audio. After removeCallback empties the list, the single listener receives the
        // next call.
        if (!mListCallback.isEmpty()) {
            for (LiveAudioCallBackInterface lacbi : mListCallback) {
                lacbi.OnLiveAudioStateCallback(sound, samplingRate, reserve, play_data, play_dataLen, aec_data, aec_dataLen);
            }

        } else {
            if (callback != null) {
                callback.OnLiveAudioStateCallback(sound, samplingRate, reserve, play_data, play_dataLen, aec_data, aec_dataLen);
            }

        }
    }

    public LiveAudioCallBackInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }


    public void setmCallback(LiveAudioCallBackInterface mCallback) {
        this.mCallback = mCallback;
    }

    public void removeCallback(LiveAudioCallBackInterface lacbi) {
        // Returning early on an empty list has the same effect as calling remove, which would find
        // nothing.
        if (mListCallback == null || mListCallback.isEmpty()) return;
        mListCallback.remove(lacbi);
    }

    public void addCallback(LiveAudioCallBackInterface lacbi) {
        if (!mListCallback.contains(lacbi)) {
            mListCallback.add(lacbi);
        }
    }

}
