/*
 * Holds the single, lazily created model of the login screens, built with double-checked locking
 * on a volatile field.
 */
package cn.sylato.login.repository;

import androidx.annotation.VisibleForTesting;

import cn.sylato.mvvm.base.BaseModel;

/**
 * The model of the sign-in and registration screens; one shared instance.
 */
public class LoginRepository extends BaseModel {
    private static volatile LoginRepository INSTANCE = null;

    private LoginRepository() {
    }

    public static LoginRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (LoginRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LoginRepository();
                }
            }
        }
        return INSTANCE;
    }

    @VisibleForTesting
    public static void destroyInstance() {
        // After this, the next getInstance call builds a new instance.
        INSTANCE = null;
    }
}
