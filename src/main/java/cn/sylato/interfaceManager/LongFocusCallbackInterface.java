/*
 * Callback that receives an integer scale value.
 */
package cn.sylato.interfaceManager;

public interface LongFocusCallbackInterface {


    void OnScale(int num);
}
