/*
 * Callback that reports a single integer result code.
 */
package cn.sylato.interfaceManager;

public interface CloudLoadCallbackInterface {


    void OnResult(int ret);
}
