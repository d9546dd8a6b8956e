/*
 * Single-method callback taking one long, relayed by LiveViewTimeStateCallbackInterface_Manager.
 */
package com.cysatec.interfaceManager;

public interface LiveViewTimeCallBackInterface {
	public void saveTimeMsSeccallback(long mSeconds);
}
