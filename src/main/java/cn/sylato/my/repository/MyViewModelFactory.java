/*
 * Builds view models by reflection, handing each one the application and a repository. One factory
 * instance is kept per process. getInstance creates it lazily under a class lock and fixes both
 * the application and the repository from that first call. create then looks up a public
 * constructor that matches those arguments.
 */
package cn.sylato.my.repository;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class MyViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built factory to
     * other threads.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile MyViewModelFactory INSTANCE;
    private Application mApplication;
    private MyRepository mRepository;

    private MyViewModelFactory(Application mApplication) {
        this.mApplication = mApplication;
    }

    private MyViewModelFactory(Application mApplication, MyRepository mRepository) {
        this.mApplication = mApplication;
        this.mRepository = mRepository;
    }

    /**
     * Later calls return the existing instance and ignore their application argument;
     * destroyInstance clears it so the next call builds a new one.
     */
    public static MyViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (MyViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MyViewModelFactory(application, MyInjection.provideDeviceRepository());
                }
            }
        }
        return INSTANCE;
    }

    @VisibleForTesting
    public static void destroyInstance() {
        INSTANCE = null;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        /* 通过反射构造方法，创建带参数ViewModel */
        try {
            // The class is looked up again by its binary name, which Class.forName resolves for
            // nested classes too.
            Class<?> viewModelClass = Class.forName(modelClass.getName());
            // getInstance always supplies the repository, so this branch needs a public
            // constructor taking exactly (Application, MyRepository); the other branch needs one
            // taking only Application.
            if (mRepository != null) {
                Constructor<?> constructor = viewModelClass.getConstructor(Application.class, MyRepository.class);
                return (T) constructor.newInstance(mApplication, mRepository);
            } else {
                Constructor<?> constructor = viewModelClass.getConstructor(Application.class);
                return (T) constructor.newInstance(mApplication);
            }
        } catch (ClassNotFoundException e) {
            // Every reflective failure, including an exception thrown inside the view model's own
            // constructor, is logged and rethrown as the same IllegalArgumentException.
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
            e.printStackTrace();
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }
    }
}
