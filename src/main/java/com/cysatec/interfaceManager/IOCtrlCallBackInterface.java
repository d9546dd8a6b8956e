/*
 * Callback carrying an IO control result: session, channel, command and payload bytes with their
 * size.
 */
package com.cysatec.interfaceManager;

public interface IOCtrlCallBackInterface {
    void IOCtrlResultCallback(int sid, int channel, int command, byte[] data, int size);
}
