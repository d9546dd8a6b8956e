/*
 * Broadcasts TF card playback events to every registered listener through the shared getInstance
 * object, which the producer calls as a TFPlayCallBackInterface. addCallback ignores a listener
 * already present by equals, so each listener is called once per event, in the order added.
 */
package com.cysatec.interfaceManager;

import java.util.ArrayList;
import java.util.List;

public class TFPlayCallBackInterface_Manager implements TFPlayCallBackInterface {
    private static TFPlayCallBackInterface_Manager manager;

    public static synchronized TFPlayCallBackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (TFPlayCallBackInterface_Manager.class) {
                manager = new TFPlayCallBackInterface_Manager();
            }
        }
        return manager;
    }

    /**
     * This ArrayList is walked directly during dispatch, so a listener must not add or remove
     * callbacks from inside clientVideoPlayEventCB.
     */
    private List<TFPlayCallBackInterface> mListCallback = new ArrayList<>();

    public void addCallback(TFPlayCallBackInterface listener) {
        if (!mListCallback.contains(listener)) {
            mListCallback.add(listener);
        }
    }

    public void removeCallback(TFPlayCallBackInterface tfPlayCallBackInterface) {
        mListCallback.remove(tfPlayCallBackInterface);
    }

    @Override
    public void clientVideoPlayEventCB(int eventType, int status, int width, int height, int value, long timestamp) {
        if (mListCallback != null) {
            for (TFPlayCallBackInterface listener : mListCallback) {
                listener.clientVideoPlayEventCB(eventType, status, width, height, value, timestamp);
            }

        }
    }
}
