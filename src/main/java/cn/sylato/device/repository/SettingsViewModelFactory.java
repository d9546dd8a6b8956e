/*
 * Creates ViewModels reflectively, injecting the Application and the shared SettingsRepository so
 * settings screens share one set of task state. One factory is cached per process. create picks
 * the (Application, SettingsRepository) constructor when a repository is held, and the
 * (Application) one otherwise. Every reflective failure is mapped to IllegalArgumentException.
 */
package cn.sylato.device.repository;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SettingsViewModelFactory extends ViewModelProvider.NewInstanceFactory{
    @SuppressLint("StaticFieldLeak")
    private volatile static SettingsViewModelFactory INSTANCE;
    private SettingsRepository mRepository;
    private Application mApplication;

    private SettingsViewModelFactory(Application application) {
        mApplication = application;
    }

    /**
     * Returns the base Factory type; only the call that builds the instance keeps the application
     * passed in.
     */
    public static ViewModelProvider.Factory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (SettingsViewModelFactory.class) {
                if (INSTANCE == null) {
                    // SettingsRepository.getInstance never returns null, so this path always
                    // yields a factory that holds a repository.
                    INSTANCE = new SettingsViewModelFactory(application, SettingsInjection.provideDeviceRepository());
                }
            }
        }
        return INSTANCE;
    }

    private SettingsViewModelFactory(Application application, SettingsRepository repository) {
        this.mApplication = application;
        this.mRepository = repository;
    }

    @VisibleForTesting
    public static void destroyInstance(){
        // Drops the cached factory only; the next getInstance builds a new one around the same
        // SettingsRepository singleton.
        INSTANCE = null;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        try {
            // Looked up by binary name, so static nested ViewModel classes resolve as well.
            Class<?> cls = Class.forName(modelClass.getName());

            if (mRepository != null){
                // A ViewModel without a public (Application, SettingsRepository) constructor fails
                // here with NoSuchMethodException, which is reported as an unknown class.
                Constructor<?> constructor = cls.getConstructor(Application.class, SettingsRepository.class);
                Object viewModel = constructor.newInstance(mApplication,mRepository);
                // Unchecked cast; cls was loaded from modelClass's own name, so the object is of
                // type T.
                return (T) viewModel;
            }else{
                Constructor<?> constructor = cls.getConstructor(Application.class);
                Object viewModel = constructor.newInstance(mApplication);
                return (T) viewModel;
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        } catch (InvocationTargetException e) {
            // The constructor's own exception is only printed; the thrown IllegalArgumentException
            // carries the generic message without it.
            e.printStackTrace();
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }

    }


}
