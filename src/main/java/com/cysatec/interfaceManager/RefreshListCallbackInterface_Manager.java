/*
 * Relays a no-argument list refresh event from the shared getInstance object to one listener set
 * with setCallback. The event is dropped while none is set.
 */
package com.cysatec.interfaceManager;

public class RefreshListCallbackInterface_Manager implements RefreshListCallBackInterface {
	public static boolean isLog=true;
	private static RefreshListCallbackInterface_Manager manager;
	public static synchronized RefreshListCallbackInterface_Manager getInstance(){
		if(manager==null){
			synchronized (RefreshListCallbackInterface_Manager.class) {
				manager=new RefreshListCallbackInterface_Manager();
			}
		}
		return manager;
	}

	/**
	 * This static field holds a strong reference, so the listener stays reachable until replaced;
	 * setCallback(null) clears it.
	 */
	private static RefreshListCallBackInterface mCallbacks ;  

		        public void setCallback(RefreshListCallBackInterface callback) {  
		        	RefreshListCallbackInterface_Manager.mCallbacks=callback; 
			}

		 public RefreshListCallBackInterface getCallback(){
			 if(mCallbacks!=null)
			 {
			 return mCallbacks;
			 }
			 else{
				 return null;
			 }
				
	    }


	@Override
	public void OnRefreshListCallback() {
		if(getCallback()!=null)
		{
			getCallback().OnRefreshListCallback();
		}
	}


}
