/*
 * Callers take current() before the work and pass it to runIfCurrent. reset and runIfCurrent share
 * one lock, so work never runs during a reset.
 */
package com.cysatec.manager;

/**
 * 账号设备列表刷新世代：重置后丢弃过期世代的回调。
 */
public final class DeviceListSession {
    private volatile long generation;

    public long current() {
        return generation;
    }

    public boolean isCurrent(long start) {
        return generation == start;
    }

    public synchronized void reset(Runnable clearList) {
        generation++;
        clearList.run();
    }

    public synchronized void runIfCurrent(long start, Runnable work) {
        if (!isCurrent(start)) {
            return;
        }
        work.run();
    }
}
