package com.cysatec.interfaceManager;

/**
 * Receives AV control results: the command, its result, the record start time and the MP4 duration.
 */
public interface AVCtrlCallBackInterface {
    void OnAVCtrlCallback(int command, int result, int recordStartTime, int mp4Duration);
}
