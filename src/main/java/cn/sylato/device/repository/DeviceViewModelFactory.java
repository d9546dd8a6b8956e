/*
 * Builds ViewModels by reflection, handing each one the Application and the shared
 * DeviceRepository. A single factory instance is cached. create looks up a public constructor
 * taking (Application, DeviceRepository) when a repository is held, or (Application) when it is
 * not. Any reflective failure becomes an IllegalArgumentException.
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

public class DeviceViewModelFactory extends ViewModelProvider.NewInstanceFactory{
    /**
     * Holds the Application, hence the lint suppression; volatile for the double-checked locking
     * in getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    private volatile static DeviceViewModelFactory INSTANCE;
    private DeviceRepository mRepository;
    private Application mApplication;

    private DeviceViewModelFactory(Application application) {
        mApplication = application;
    }

    /**
     * The application argument is used only by the call that creates the factory; later calls
     * return the cached factory and ignore it.
     */
    public static DeviceViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (DeviceViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceViewModelFactory(application, DeviceInjection.provideDeviceRepository());
                }
            }
        }
        return INSTANCE;
    }

    private DeviceViewModelFactory(Application application, DeviceRepository repository) {
        this.mApplication = application;
        this.mRepository = repository;
    }

    @VisibleForTesting
    public static void destroyInstance(){
        // Only the factory cache is cleared; the repository singleton survives and is reused by
        // the next factory.
        INSTANCE = null;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        try {
            // The ViewModel class is looked up by its binary name, so nested classes load as
            // well.
            Class<?> cls = Class.forName(modelClass.getName());

            // On the getInstance path the repository is always set, because
            // DeviceRepository.getInstance never returns null. ViewModels built here therefore
            // need a public (Application, DeviceRepository) constructor, or the
            // NoSuchMethodException below is reported as an unknown class.
            if (mRepository != null){
                Constructor<?> constructor = cls.getConstructor(Application.class, DeviceRepository.class);
                Object viewModel = constructor.newInstance(mApplication,mRepository);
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
            // A constructor that throws arrives here wrapped; its own exception is printed but not
            // attached to the IllegalArgumentException.
            e.printStackTrace();
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }

    }


}
