/*
 * Keeps one process-wide RedTeaManager that owns an RTEUICCManager and a shared Context.
 * getManager creates and initialises the SDK manager lazily from the application instance.
 * initRedCard destroys any current manager and builds a new one from the given context, and
 * releaseRedCard destroys it and clears the field. The context is held through a weak reference
 * and is also handed to the BleGattModel singleton.
 */
package cn.sylato.device;

import android.content.Context;

import cn.sylato.UbiaApplication;
import cn.sylato.device.ble.BleGattModel;

import com.blankj.utilcode.util.LogUtils;
import com.torleren.lpa.open.RTEUICCManager;
import com.steelmate.androidbleadvertisesettings.AppCommonContextUtils;

import java.lang.ref.WeakReference;

public class RedTeaManager {

    private static final String TAG = "RedCard Manager";


    private static RedTeaManager mRedTeaManager;
    private static WeakReference<Context> sContextRef;
    /**
     * Returns the cached instance without locking once it exists; the null check is repeated under
     * the class lock so callers racing on first use build only one object.
     */
    public static RedTeaManager get() {
        if (mRedTeaManager != null) {
            return mRedTeaManager;
        } else {
            synchronized (RedTeaManager.class) {
                if (mRedTeaManager == null) {
                    mRedTeaManager = new RedTeaManager();
                }
            }
            return mRedTeaManager;
        }
    }

    private RedTeaManager() {

    }

    public RTEUICCManager manager;

    public static Context getContext() {
        // Once setContext has run, the weak reference is used even after its context is collected,
        // and then null is returned instead of the AppCommonContextUtils fallback.
        if (sContextRef != null) return sContextRef.get();
        return AppCommonContextUtils.getApp();
    }

    public static void setContext(Context context) {
        sContextRef = new WeakReference<>(context);
        BleGattModel.getInstance().setContext(context);
    }


    public RTEUICCManager getManager() {
        if (manager == null) {
            // Builds from the application instance, not from the context stored by setContext.
            Context context = UbiaApplication.getInstance();
            manager = RTEUICCManager.Companion.getInstance(context);
            manager.init();
        }
        return manager;
    }


    /**
     * Destroys any existing manager before creating and initialising a fresh one. Exceptions are
     * printed and manager is cleared, so a later getManager creates a fresh instance.
     */
    public void initRedCard(final Context context) {
        LogUtils.dTag(TAG, "init RedTeaSDK ");

        // Runs before the SDK calls, so the stored context and BleGattModel are updated even if
        // creating the manager throws.
        setContext(context);
        try {
            if (manager != null) {
                manager.destroy();
            }
            manager = RTEUICCManager.Companion.getInstance(context);
            manager.init();
        } catch (Exception e) {
            e.printStackTrace();
            manager = null;
        }
    }

    /**
     * The manager field is cleared here, so a later getManager creates a new instance instead of
     * returning the destroyed one.
     */
    public void releaseRedCard( ) {
        try {
            if (manager != null) {
                manager.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager = null;
    }
}
