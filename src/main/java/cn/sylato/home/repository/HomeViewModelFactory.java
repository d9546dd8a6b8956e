/*
 * Creates home view models by reflection from one shared factory that carries the Application and
 * the home repository. getInstance builds the factory once with HomeInjection's repository, so
 * create looks for a public (Application, HomeRepository) constructor on the requested class. A
 * factory built without a repository looks for a public Application-only constructor instead. Any
 * reflection failure becomes an IllegalArgumentException that names the class.
 */
package cn.sylato.home.repository;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.InvocationTargetException;

public class HomeViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * The suppressed lint warning is about a Context held through a static field; the Context kept
     * here is the Application given to the first getInstance call.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile HomeViewModelFactory INSTANCE;

    private Application mApplication;
    private HomeRepository mRepository;

    private HomeViewModelFactory(Application application) {
        mApplication = application;
    }

    private HomeViewModelFactory(Application application, HomeRepository userRepository) {
        mApplication = application;
        mRepository = userRepository;
    }

    @VisibleForTesting
    public static void destroyInstance() {
        INSTANCE = null;
    }


    /**
     * The application argument is used only when the factory is first built; later calls return
     * the existing factory and ignore the Application they pass.
     */
    public static HomeViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (HomeViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HomeViewModelFactory(application, HomeInjection.provideDeviceRepository());
                }
            }
        }
        return INSTANCE;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            Class<?> classInfo = Class.forName(modelClass.getName());
            // getConstructor finds only public constructors, so the view model must declare a
            // public (Application, HomeRepository) constructor, as DeviceSortingViewModel does;
            // otherwise NoSuchMethodException is raised and reported as an unknown class.
            if (mRepository != null) {
                return (T) classInfo.getConstructor(Application.class, HomeRepository.class).newInstance(mApplication, mRepository);
            } else {
                return (T) classInfo.getConstructor(Application.class).newInstance(mApplication);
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
            e.printStackTrace();
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }
    }
}
