/*
 * Builds view models by reflection for the login screens, passing the Application and, when one is
 * held, a LoginRepository to the target class's constructor. getInstance lazily creates one
 * process-wide factory with double-checked locking and wires in the repository from
 * LoginInjection. destroyInstance drops that factory, so the next getInstance call builds a new
 * one. create picks the two-argument constructor when a repository is present and otherwise the
 * Application-only one.
 */
package cn.sylato.login.repository;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.InvocationTargetException;

public class LoginViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    @SuppressLint("StaticFieldLeak")
    private static volatile LoginViewModelFactory INSTANCE;
    private LoginRepository mRepository;
    private Application mApplication;

    public static LoginViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (LoginViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LoginViewModelFactory(application,
                            LoginInjection.provideDeviceRepository());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Leaves mRepository null, which makes create look for an Application-only constructor;
     * getInstance does not use this constructor.
     */
    private LoginViewModelFactory(Application application) {
        this.mApplication = application;
    }

    private LoginViewModelFactory(Application application, LoginRepository repository) {
        mApplication = application;
        mRepository = repository;
    }

    /**
     * The next getInstance call then builds a fresh factory and asks LoginInjection for the
     * repository again.
     */
    @VisibleForTesting
    public static void destroyInstance() {
        INSTANCE = null;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            // The class is looked up again by its binary name, which also resolves nested
            // classes, whose binary name uses a dollar sign rather than a dot.
            String requireName = modelClass.getName();
            Class<?> requireModel = Class.forName(requireName);
            // getConstructor finds only public constructors, so the view model class must declare
            // a public (Application, LoginRepository) constructor here, or a public (Application)
            // one in the branch below.
            if (mRepository != null) {
                return (T) requireModel.getConstructor(Application.class, LoginRepository.class)
                        .newInstance(mApplication, mRepository);
            } else {
                return (T) requireModel.getConstructor(Application.class).newInstance(mApplication);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Each caught reflection failure prints its stack trace and falls through to this
        // exception.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());

    }
}
