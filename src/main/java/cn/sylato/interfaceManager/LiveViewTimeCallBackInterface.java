/*
 * Callback that receives a time value in milliseconds.
 */
package cn.sylato.interfaceManager;

public interface LiveViewTimeCallBackInterface {


    void saveTimeMsSeccallback(long millisec);
}
