/*
 * Click and double-click callbacks on a GLViewFloatSplit, relayed by
 * SplitViewCallbackInterface_Manager.
 */
package com.cysatec.interfaceManager;

import com.sylato.vr.GLViewFloatSplit;

public interface SplitViewCallBackInterface {
	public void SplitFloatOnDoubleClick(GLViewFloatSplit gLViewFloatSplit) ;

	public void SplitFloatOnClick(GLViewFloatSplit gLViewFloatSplit, int r, int c, int i, int j, int k, int l) ;
}
