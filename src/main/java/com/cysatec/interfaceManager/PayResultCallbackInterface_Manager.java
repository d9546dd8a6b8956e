/*
 * Relays payment status and completion events from the shared getInstance object to one listener
 * set with setCallback. The listener sits in a WeakReference, so the caller must hold it strongly.
 * A collected, unset or null listener turns both events into no-ops.
 */
package com.cysatec.interfaceManager;

import java.lang.ref.WeakReference;

public class PayResultCallbackInterface_Manager implements PayResultCallBackInterface{
	public static boolean isLog=true;
	private static PayResultCallbackInterface_Manager manager;
	private WeakReference<PayResultCallBackInterface> mCallbacks;

	public static synchronized PayResultCallbackInterface_Manager getInstance(){
		if(manager==null){
			synchronized (PayResultCallbackInterface_Manager.class) {
				manager=new PayResultCallbackInterface_Manager();
			}
		}
		return manager;
	}
	    public void setCallback(PayResultCallBackInterface callback) {
	         // Each call replaces the previous listener; passing null wraps null and so clears it.
	         this.mCallbacks=new WeakReference<PayResultCallBackInterface>(callback);
	    }
	    public PayResultCallBackInterface getCallback(){
			 if(mCallbacks!=null){
				 return mCallbacks.get();
			 }else{
				 return null;
			 }
	    }
	@Override
	public void payResultCallback(int status) {
		// getCallback is read once into a local, which holds the referent strongly while it is
		// called.
		PayResultCallBackInterface callback=getCallback();
		if(callback!=null){
			callback.payResultCallback(status);
		}
	}

	@Override
	public void payCompleteCallback() {
		PayResultCallBackInterface callback=getCallback();
		if(callback!=null){
			callback.payCompleteCallback();
		}
	}

}
