/*
 * Keeps one lazily created repository shared by all callers; getInstance builds it on first use,
 * and destroyInstance drops it so that the next call builds a fresh one.
 */
package cn.sylato.player.repository;

import androidx.annotation.VisibleForTesting;

import cn.sylato.mvvm.base.BaseModel;

public class PlayerRepository extends BaseModel {

    private static final String TAG = "DeviceRepository";
    private volatile static PlayerRepository INSTANCE = null;

    private PlayerRepository() {
    }

    /**
     * Double-checked locking: the volatile field lets calls after creation skip the lock.
     */
    public static PlayerRepository getInstance() {
        if (INSTANCE == null) {
            synchronized(PlayerRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PlayerRepository();
                }
            }
        }
        return INSTANCE;
    }

    @VisibleForTesting
    public static void destroyInstance() {
        INSTANCE = null;
    }

}
