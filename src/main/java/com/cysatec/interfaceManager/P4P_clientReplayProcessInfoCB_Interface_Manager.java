/*
 * Broadcasts replay progress events to all registered listeners through the shared getInstance
 * object, which implements P4P_clientRelayProcessInfoCB_Interface. Listeners are called in the
 * order added. Each is called once, because addCallback ignores one already present by equals.
 */
package com.cysatec.interfaceManager;

import java.util.ArrayList;
import java.util.List;

public class P4P_clientReplayProcessInfoCB_Interface_Manager implements P4P_clientRelayProcessInfoCB_Interface {


    private static P4P_clientReplayProcessInfoCB_Interface_Manager manager;

    public static synchronized P4P_clientReplayProcessInfoCB_Interface_Manager getInstance() {
        if (manager == null) {
            synchronized (P4P_clientReplayProcessInfoCB_Interface_Manager.class) {
                manager = new P4P_clientReplayProcessInfoCB_Interface_Manager();
            }
        }
        return manager;
    }

    /**
     * This ArrayList is iterated directly by clientReplayProcessInfoCB, so listeners must not be
     * added or removed from inside a callback.
     */
    private List<P4P_clientRelayProcessInfoCB_Interface> mListCallback = new ArrayList<>();

    public void addCallback(P4P_clientRelayProcessInfoCB_Interface listener) {

        if (!mListCallback.contains(listener)) {
            mListCallback.add(listener);
        }

    }

    public void removeCallback(P4P_clientRelayProcessInfoCB_Interface listener) {
        mListCallback.remove(listener);
    }

    @Override
    public void clientReplayProcessInfoCB(int mType, int nResult, long mTimeSec, int gotdeviceId) {
        if (mListCallback != null) {
            for (P4P_clientRelayProcessInfoCB_Interface listener : mListCallback) {
                listener.clientReplayProcessInfoCB(mType, nResult, mTimeSec, gotdeviceId);

            }
        }

    }
}
