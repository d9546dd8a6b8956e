/*
 * Relays click and double-click events on a GLViewFloatSplit from the shared getInstance object to
 * one listener set with setmCallback. The listener is held strongly until replaced or set to null.
 * Events are dropped while none is set.
 */
package com.cysatec.interfaceManager;

import com.sylato.vr.GLViewFloatSplit;

public class SplitViewCallbackInterface_Manager implements SplitViewCallBackInterface{
	public static boolean isLog=true;
	private static SplitViewCallbackInterface_Manager manager;
	private SplitViewCallBackInterface mCallback=null;
	public static synchronized SplitViewCallbackInterface_Manager getInstance(){
		if(manager==null){
			synchronized (SplitViewCallbackInterface_Manager.class) {
				manager=new SplitViewCallbackInterface_Manager();
			}
		}
		return manager;

	}

	 public void setmCallback(SplitViewCallBackInterface mCallback) {
		 this.mCallback=mCallback;
	}
	 public SplitViewCallBackInterface getCallback(){
		 if(mCallback!=null){
			 return mCallback;
		 }else{
			 return null;
		 }	
	 }

	
	@Override
	public void SplitFloatOnDoubleClick(GLViewFloatSplit gLViewFloatSplit) {
		 if(getCallback()!=null){
			 getCallback().SplitFloatOnDoubleClick(gLViewFloatSplit);
		 }
		
	}

	@Override
	public void SplitFloatOnClick(GLViewFloatSplit gLViewFloatSplit, int type, int mWholeIndex, int mChoosedIndex, int mPlaybackIndex, int mCenterW, int mCenterH) {
		 if(getCallback()!=null){
             getCallback().SplitFloatOnClick(gLViewFloatSplit, type, mWholeIndex, mChoosedIndex, mPlaybackIndex, mCenterW, mCenterH);
         }

	}

}
