/*
 * Builds view models by reflection for a ViewModelProvider, from one lazily created factory
 * instance. getInstance wires in the application and the repository singleton on its first call.
 * create chooses the constructor by whether a repository is held, so each view model class it
 * serves needs a public constructor of that shape. Any reflective failure is printed and rethrown
 * as IllegalArgumentException.
 */
package cn.sylato.player.repository;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class PlayerViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    @SuppressLint("StaticFieldLeak")
    private volatile static PlayerViewModelFactory INSTANCE;

    private Application mApplication;

    private PlayerRepository mRepository;

    /**
     * Later calls return the same factory and ignore their argument, so every view model gets the
     * first caller's application until destroyInstance clears the instance.
     */
    public static PlayerViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized(PlayerViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PlayerViewModelFactory(application,
                            DeviceInjection.provideDeviceRepository());
                }
            }
        }
        return INSTANCE;
    }

    @VisibleForTesting
    public static void destroyInstance() {
        INSTANCE = null;
    }

    private PlayerViewModelFactory(Application application) {
        mApplication = application;
    }

    private PlayerViewModelFactory(Application application, PlayerRepository repository) {
        mApplication = application;
        mRepository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> className) {
        try {
            // The class is looked up again by its binary name, which Class.forName resolves for
            // nested classes too.
            Class<?> clazz = Class.forName(className.getName());
            //有仓库时使用(Application, PlayerRepository)构造，否则使用(Application)构造
            if (mRepository != null){
                // getConstructor finds only public constructors, so a missing or non-public
                // (Application, PlayerRepository) constructor ends in NoSuchMethodException and
                // then the IllegalArgumentException below.
                Constructor cons = clazz.getConstructor(Application.class,PlayerRepository.class);
                return (T) cons.newInstance(mApplication,mRepository);
            }else {
                Constructor cons = clazz.getConstructor(Application.class);
                return (T) cons.newInstance(mApplication);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // Every failure kind maps to this same message, so only the printed stack trace tells
            // them apart.
            throw new IllegalArgumentException("Unknown ViewModel class: " + className.getName());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Unknown ViewModel class: " + className.getName());
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Unknown ViewModel class: " + className.getName());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Unknown ViewModel class: " + className.getName());
        } catch (InvocationTargetException e) {
            // Exceptions thrown by the view model's own constructor arrive here wrapped and are
            // reported as an unknown class, like the other cases.
            e.printStackTrace();
            throw new IllegalArgumentException("Unknown ViewModel class: " + className.getName());
        }

    }
}
