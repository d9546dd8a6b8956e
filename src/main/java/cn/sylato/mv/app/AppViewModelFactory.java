/*
 * Process-wide ViewModelProvider factory kept as a single instance that holds the Application and
 * a DemoRepository obtained from Injection. getInstance builds it lazily with double-checked
 * locking on the class object. destroyInstance clears it, so the next getInstance call builds a
 * fresh one.
 */
package cn.sylato.mv.app;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.sylato.mv.data.DemoRepository;

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * The field is volatile so that a thread which sees a non-null INSTANCE outside the lock also
     * sees its fields fully set.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AppViewModelFactory INSTANCE;

    private final Application mApplication;
    
    private final DemoRepository mRepository;
    
    /**
     * No ViewModel class is mapped here, so every request ends in an IllegalArgumentException
     * naming the requested class.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }

    private AppViewModelFactory(Application application, DemoRepository repository) {
        mApplication = application;
        mRepository = repository;
    }

    @VisibleForTesting
    public static void destroyInstance() {
        INSTANCE = null;
    }

    public static AppViewModelFactory getInstance(Application application) {

        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each building one.
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                if (INSTANCE == null) {
                    // The application argument is used only on the first build. Later calls return
                    // the existing instance whatever application they pass.
                    INSTANCE = new AppViewModelFactory(application,
                            Injection.provideDemoRepository());
                }
            }
        }
        return INSTANCE;
    }
}
