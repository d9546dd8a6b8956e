/*
 * Relays the long from saveTimeMsSeccallback, via the shared getInstance object, to one listener
 * set with setmCallback. The listener is held only through a WeakReference, so the caller must
 * keep its own strong reference. Once it is collected, unset or set to null, events are dropped
 * without error.
 */
package com.cysatec.interfaceManager;

import java.lang.ref.WeakReference;

public class LiveViewTimeStateCallbackInterface_Manager implements LiveViewTimeCallBackInterface{
	public static boolean isLog=true;
	private static LiveViewTimeStateCallbackInterface_Manager manager;
	private WeakReference<LiveViewTimeCallBackInterface> mCallback=null;
	public static synchronized LiveViewTimeStateCallbackInterface_Manager getInstance(){
		if(manager==null){
			synchronized (LiveViewTimeStateCallbackInterface_Manager.class) {
				manager=new LiveViewTimeStateCallbackInterface_Manager();
			}
		}
		return manager;
	}
	
	 public void setmCallback(LiveViewTimeCallBackInterface mCallback) {
		 this.mCallback=new WeakReference<LiveViewTimeCallBackInterface>(mCallback);
	}
	 public LiveViewTimeCallBackInterface getCallback(){
		 if(mCallback!=null){
			 return mCallback.get();
		 }else{
			 return null;
		 }	
	 }
	 	 
	 @Override
	 public void saveTimeMsSeccallback(long mSeconds) {
		 // The referent is read once, so the null check and the call use the same object.
		 LiveViewTimeCallBackInterface callback=getCallback();
		 if(callback!=null){
			 callback.saveTimeMsSeccallback(mSeconds);
		 }
	}

}
