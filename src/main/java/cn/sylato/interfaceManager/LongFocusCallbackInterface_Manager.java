/*
 * Singleton relay that forwards OnScale to one listener held through a WeakReference, dropping the
 * call when no listener is set or it has been collected.
 */
package cn.sylato.interfaceManager;

import java.lang.ref.WeakReference;

public class LongFocusCallbackInterface_Manager implements LongFocusCallbackInterface {

    private static LongFocusCallbackInterface_Manager manager = null;
    private WeakReference<LongFocusCallbackInterface> mCallback = null;

    public static synchronized LongFocusCallbackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (LongFocusCallbackInterface_Manager.class) {
                manager = new LongFocusCallbackInterface_Manager();
            }
        }
        return manager;
    }

    @Override
    public void OnScale(int ret) {
        // Calling getCallback twice would let the referent be collected in between. Reading it
        // into a local avoids that gap.
        LongFocusCallbackInterface callback = getCallback();
        if( callback!=null){
            callback.OnScale(ret);
        }
    }

    /**
     * Null means either never registered or already garbage collected.
     */
    public LongFocusCallbackInterface getCallback() {
        if (mCallback!=null) {
            return mCallback.get();
        }
        return null;
    }

    /**
     * Replaces any earlier listener; the caller must keep its own strong reference, or events stop
     * once the listener is collected.
     */
    public void setCallback(LongFocusCallbackInterface Callback2) {
        this.mCallback = new WeakReference<>(Callback2);
    }

}
