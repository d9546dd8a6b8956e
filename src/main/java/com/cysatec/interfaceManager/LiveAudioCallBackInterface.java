/*
 * Callback delivering audio parameters plus two byte buffers, play_data and aec_data, each with
 * its length.
 */
package com.cysatec.interfaceManager;

public interface LiveAudioCallBackInterface {
    void OnLiveAudioStateCallback(int sound, int samplingRate, int reserve, byte[] play_data, int play_dataLen, byte[] aec_data, int aec_dataLen);
}
