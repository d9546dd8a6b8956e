/*
 * Fans each live video frame event out to a list of listeners added with addCallback and to one
 * callback set with setmCallback. The producer calls OnLiveVideoStateCallback on the shared
 * getInstance object. Arguments pass unchanged: list listeners first, then the single callback.
 * Every receiver gets the same array objects.
 */
package com.cysatec.interfaceManager;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoCallBackInterface_Manager implements LiveVideoCallBackInterface{
	public static boolean isLog=true;
	private static LiveVideoCallBackInterface_Manager manager;
	private LiveVideoCallBackInterface mCallback =null;
	
	
	/**
	 * Creates the one shared instance on first call; the method lock gives concurrent first
	 * callers the same object.
	 */
	public static synchronized LiveVideoCallBackInterface_Manager getInstance(){
		if(manager==null){
			synchronized (LiveVideoCallBackInterface_Manager.class) {
				manager=new LiveVideoCallBackInterface_Manager();
			}
		}
		return manager;
	
	}
	
	 public void setmCallback(LiveVideoCallBackInterface mCallback) {
		 this.mCallback= mCallback;
	}
	 public LiveVideoCallBackInterface getCallback(){
		 if(mCallback==null)return null;
		 return mCallback;		 
		 
	 }
	 
	 public List<LiveVideoCallBackInterface> mListCallback=new ArrayList<LiveVideoCallBackInterface>();
	 public void addCallback(LiveVideoCallBackInterface listener){
	     // A listener already present by equals is skipped, so each one is called once per event.
	     if(!mListCallback.contains(listener)){
	     	mListCallback.add(listener);
	     }
	  }
	
	 public void removeCallback(LiveVideoCallBackInterface listener){
		    synchronized (mListCallback) {
		        if(mListCallback==null) return ;
		        if(mListCallback.isEmpty()) return ;
		        mListCallback.remove(listener);
			}
	   }
	
	 @Override
	 public void OnLiveVideoStateCallback(int cameraid, int state,  int width,
				int height,  byte[] dataBuffer, int dataSize, byte[] reserved1,
				int reserved2, long timeStamp) {
		 final LiveVideoCallBackInterface cb=getCallback();
		        if(!mListCallback.isEmpty())
				{
		                // One try wraps the whole loop. A listener's exception is printed and ends
		                // the loop, so later listeners miss that event, but the single callback
		                // below still runs.
		                try {
                            for(LiveVideoCallBackInterface rl:mListCallback){
                                        rl.OnLiveVideoStateCallback( cameraid, state, width,
                                                  height,   dataBuffer,  dataSize, reserved1,
                                                 reserved2,  timeStamp);
                                       
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
				}
			// cb was read before the loop, so a callback set by a listener during this event is
			// first used on the next one.
			if(cb!=null)
			{

					cb.OnLiveVideoStateCallback(cameraid, state, width, height, dataBuffer, dataSize,reserved1,
							reserved2, timeStamp);

			}
		}

}
