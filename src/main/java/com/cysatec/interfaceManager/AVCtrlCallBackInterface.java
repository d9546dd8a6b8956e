package com.cysatec.interfaceManager;

/**
 * Receives AV control results for a session and AV channel.
 */
public interface AVCtrlCallBackInterface {
    void OnAVCtrlCallback(int sessionID, int avIndex, int i2, int frameCount);
}
