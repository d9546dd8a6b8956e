/*
 * Process-wide relay that forwards each scan callback to one registered listener and silently
 * drops calls while none is set. The listener is held by a strong reference and replaced by each
 * setCallback, so only the last registration receives events.
 */
package cn.sylato.interfaceManager;

public class BleResultCallbackInterface_Manager implements BleResultCallbackInterface {

    private static BleResultCallbackInterface_Manager manager = null;
    private BleResultCallbackInterface mCallback = null;
    public static boolean isLog = true;

    public static synchronized BleResultCallbackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (BleResultCallbackInterface_Manager.class) {
                manager = new BleResultCallbackInterface_Manager();
            }
        }
        return manager;
    }

    public BleResultCallbackInterface getCallback() {
        if (mCallback!=null) {
            return mCallback;
        }
        return null;
    }
    @Override
    public void onScanResult(int ret, byte[] data) {
       // Reading the listener once into a local means a concurrent setCallback cannot swap it
       // between the null check and the call.
       BleResultCallbackInterface callback = getCallback();
       if( callback!=null){
           callback.onScanResult(ret,data);

       }
    }

    @Override
    public void onScanStatus(String objectId, int result) {
        BleResultCallbackInterface callback = getCallback();
        if( callback!=null){
            callback.onScanStatus(objectId,result);
        }
    }

    /**
     * Passing null unregisters; until then the relay keeps the listener reachable.
     */
    public void setCallback(BleResultCallbackInterface Callback2) {
        this.mCallback = Callback2;
    }

}
