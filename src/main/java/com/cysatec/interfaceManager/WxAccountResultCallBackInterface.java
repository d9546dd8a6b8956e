/*
 * Single callback delivering a uid string, relayed by WxAccountResultCallbackInterface_Manager.
 */
package com.cysatec.interfaceManager;

public interface WxAccountResultCallBackInterface {//接口中所有的方法默认都是抽象的，即接口中不存在具体的方法，只有抽象方法
	public void wxBindResultCallback(String uid);
}
