/*
 * Relays the three MoveViewCallBackInterface events from the shared getInstance object to one
 * listener set with setmCallback. Arguments go through unchanged and in the same order. The
 * listener sits in a WeakReference, so it must be strongly referenced elsewhere. If it was
 * collected, never set or set to null, each event is silently dropped.
 */
package com.cysatec.interfaceManager;

import java.lang.ref.WeakReference;

public class MoveViewCallbackInterface_Manager implements MoveViewCallBackInterface{
	public static boolean isLog=true;
	private static MoveViewCallbackInterface_Manager manager;
	private WeakReference<MoveViewCallBackInterface> mCallback=null;
	public static synchronized MoveViewCallbackInterface_Manager getInstance(){
		if(manager==null){
			synchronized (MoveViewCallbackInterface_Manager.class) {
				manager=new MoveViewCallbackInterface_Manager();
			}
		}
		return manager;
	
	}
	
	 public void setmCallback(MoveViewCallBackInterface mCallback) {
		 this.mCallback=new WeakReference<MoveViewCallBackInterface>(mCallback);
	}
	 public MoveViewCallBackInterface getCallback(){
		 if(mCallback!=null){
			 return mCallback.get();
		 }else{
			 return null;
		 }	
	 }
	 	 
	 @Override
	public void onAimViewActionDown() {
		 // Each method reads the referent once into a local, so it cannot be cleared between the
		 // check and the call.
		 MoveViewCallBackInterface callback=getCallback();
		 if(callback!=null){
			 callback.onAimViewActionDown();
		 }

	}

	@Override
	public void onAimViewActionUp(int rawX, int rawY, int mViewL, int mViewT) {
		 MoveViewCallBackInterface callback=getCallback();
		 if(callback!=null)
		 {
			 callback.onAimViewActionUp(rawX, rawY, mViewL, mViewT);
		 }
		
	}

	@Override
	public void onAimViewUpdateLocation(int left, int top) {
		 MoveViewCallBackInterface callback=getCallback();
		 if(callback!=null){
			 callback.onAimViewUpdateLocation(left, top);
		 }

		
	}

}
