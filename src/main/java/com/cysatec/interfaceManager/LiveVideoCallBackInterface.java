/*
 * Callback delivering video dimensions, audio parameters, two byte buffers with their lengths, and
 * a long index.
 */
package com.cysatec.interfaceManager;

public interface LiveVideoCallBackInterface {

    void OnLiveVideoStateCallback(int width, int height, int sound, int samplingRate, byte[] play_data, int play_dataLen, byte[] aec_data, int aec_dataLen, long index);

}
