/*
 * Payment status and completion callbacks, relayed by PayResultCallbackInterface_Manager.
 */
package com.cysatec.interfaceManager;

public interface PayResultCallBackInterface {//接口中所有的方法默认都是抽象的，即接口中不存在具体的方法，只有抽象方法
	public void payResultCallback(int status);
    public void payCompleteCallback();
}
