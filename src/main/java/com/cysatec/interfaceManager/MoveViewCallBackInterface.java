/*
 * Aim-view action-down, action-up and location-update callbacks, relayed by
 * MoveViewCallbackInterface_Manager.
 */
package com.cysatec.interfaceManager;

public interface MoveViewCallBackInterface {
	public void onAimViewActionDown() ;
	public void onAimViewActionUp(int rawX,int rawY,int mViewL,int mViewT);
	public void onAimViewUpdateLocation(int mViewL,int mViewT);
}
