/*
 * Broadcasts download progress events to every registered listener through the shared getInstance
 * object, which the producer calls as a P4P_clientDownloadPercentCB_Interface. Listeners join with
 * addCallback and leave with removeCallback. Each event reaches each listener unchanged, in the
 * order they were added.
 */
package com.cysatec.interfaceManager;

import java.util.ArrayList;
import java.util.List;

public class P4P_clientDownloadPercentCB_Interface_Manager implements P4P_clientDownloadPercentCB_Interface {
    private static P4P_clientDownloadPercentCB_Interface_Manager manager;

    public static synchronized P4P_clientDownloadPercentCB_Interface_Manager getInstance() {
        if (manager == null) {
            synchronized (P4P_clientDownloadPercentCB_Interface_Manager.class) {
                manager = new P4P_clientDownloadPercentCB_Interface_Manager();
            }
        }
        return manager;
    }

    /**
     * This ArrayList is walked directly during dispatch, so a listener must not add or remove
     * callbacks from inside clientDownloadPercentCB.
     */
    private List<P4P_clientDownloadPercentCB_Interface> mListCallback = new ArrayList<>();

    public void addCallback(P4P_clientDownloadPercentCB_Interface listener) {

        // A listener equal to one already present is ignored, so it is still called once per
        // event.
        if (!mListCallback.contains(listener)) {
            mListCallback.add(listener);
        }

    }

    public void removeCallback(P4P_clientDownloadPercentCB_Interface listener) {
        mListCallback.remove(listener);
    }

    /**
     * 下载回调
     *
     * @param mType 回调类型
     * @param pathName 远程文件名
     * @param percent 当前下载进度
     * @param lastPercent 上次下载进度
     * @param gotdeviceId 设备id
     * */
    @Override
    public void clientDownloadPercentCB(int mType, String pathName, int percent, int lastPercent, int gotdeviceId) {
        if (mListCallback != null) {
            for (P4P_clientDownloadPercentCB_Interface listener : mListCallback) {
                listener.clientDownloadPercentCB(mType, pathName, percent, lastPercent, gotdeviceId);

            }
        }

    }
}
