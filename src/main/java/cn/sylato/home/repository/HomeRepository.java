/*
 * Holds one lazily created repository shared by the home module, with a public is4G flag and a
 * test hook that clears the instance so that the next getInstance call builds a new one.
 */
package cn.sylato.home.repository;

import androidx.annotation.VisibleForTesting;

import cn.sylato.mvvm.base.BaseModel;

public class HomeRepository extends BaseModel {
    private static final String TAG = "HomeRepository";
    private static volatile HomeRepository INSTANCE = null;
    public boolean is4G = false;

    private HomeRepository() {
    }

    @VisibleForTesting
    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * object, and the second check inside the lock stops two racing threads from each constructing
     * one.
     */
    public static HomeRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (HomeRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HomeRepository();
                }
            }
        }
        return INSTANCE;
    }
}
