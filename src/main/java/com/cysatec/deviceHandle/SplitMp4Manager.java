/*
 * Holds one lazily created worker thread that receives paths for MP4 splitting. The constructor
 * starts the thread, addSplitPath queues a path on it, and release stops it and waits up to one
 * second.
 */
package com.cysatec.deviceHandle;

public class SplitMp4Manager {
    private final ThreadSplitterMp4Video threadSplitterMp4Video;
    private static volatile SplitMp4Manager instance;

    private SplitMp4Manager() {
        threadSplitterMp4Video = new ThreadSplitterMp4Video();
        threadSplitterMp4Video.start();
    }

    public static SplitMp4Manager getInstance() {
        // Double-checked locking on a volatile field, so only one instance and one worker thread
        // are created when threads race.
        if (instance == null) {
            synchronized (SplitMp4Manager.class) {
                if (instance == null) {
                    instance = new SplitMp4Manager();
                }
            }
        }
        return instance;
    }

    public void addSplitPath(String path) {
        if (threadSplitterMp4Video != null) {
            threadSplitterMp4Video.addPath(path);
        }
    }

    public void release() {
        if (threadSplitterMp4Video != null) {
            threadSplitterMp4Video.stopThread();
            try {
                threadSplitterMp4Video.join(1000); // 等待线程1秒钟让它结束
            } catch (InterruptedException e) {
                // Restores the interrupt flag, so the caller can still see that it was interrupted
                // while waiting for the thread.
                Thread.currentThread().interrupt(); // 重新设置中断状态
            }
        }
    }
}
