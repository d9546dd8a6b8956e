/*
 * Relays the uid from wxBindResultCallback, via the shared getInstance object, to one listener set
 * with setCallback. Nothing happens while no listener is set.
 */
package com.cysatec.interfaceManager;

public class WxAccountResultCallbackInterface_Manager implements WxAccountResultCallBackInterface{
	public static boolean isLog=true;
	private static WxAccountResultCallbackInterface_Manager manager;
	public static synchronized WxAccountResultCallbackInterface_Manager getInstance(){
		if(manager==null){
			synchronized (WxAccountResultCallbackInterface_Manager.class) {
				manager=new WxAccountResultCallbackInterface_Manager();
			}
		}
		return manager;
	}

	/**
	 * This static field holds a strong reference, kept until setCallback replaces it;
	 * setCallback(null) removes it.
	 */
	private static WxAccountResultCallBackInterface mCallbacks ;

		        public void setCallback(WxAccountResultCallBackInterface callback) {
		        	WxAccountResultCallbackInterface_Manager.mCallbacks=callback;
			}

		 public WxAccountResultCallBackInterface getCallback(){
			 if(mCallbacks!=null)
			 {
			 return mCallbacks;
			 }
			 else{
				 return null;
			 }

	    }

	@Override
	public void wxBindResultCallback(String uid) {
		if(getCallback()!=null)
		{
			getCallback().wxBindResultCallback(uid);
		}
	}


}
