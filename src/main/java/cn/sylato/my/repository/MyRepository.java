package cn.sylato.my.repository;

import androidx.annotation.VisibleForTesting;

import cn.sylato.mvvm.base.BaseModel;

/**
 * The model of the "mine" screens' view models (account, friends, help). They talk to the server
 * themselves; this one instance is what MyViewModelFactory hands them.
 */
public class MyRepository extends BaseModel {
    private static volatile MyRepository INSTANCE = null;

    private MyRepository() {
    }

    @VisibleForTesting
    public static void destroyInstance() {
        INSTANCE = null;
    }

    public static MyRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (MyRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MyRepository();
                }
            }
        }
        return INSTANCE;
    }
}
