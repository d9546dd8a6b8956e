/*
 * Callback taking three string arguments, used to deliver AI results.
 */
package com.cysatec.interfaceManager;

public interface AiResultCallBackInterface {
    void AiResultCallback(String arg0, String arg1, String arg2);
}
