package com.cysatec.interfaceManager;

/**
 * Receives IO control replies for a session, with the command and its payload.
 */
public interface IOCtrlCallBackInterface {
    void IOCtrlResultCallback(int mSessionId, int i1, int command, byte[] data, int i2);
}
