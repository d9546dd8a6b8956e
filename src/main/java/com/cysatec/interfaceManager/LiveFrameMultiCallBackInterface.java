/*
 * Same three frame notifications as LiveFrameCallBackInterface, each with an extra statistics_info
 * string passed alongside the AVFrame and isTFLock flag.
 */
package com.cysatec.interfaceManager;

import com.cysatec.AVFrame;

public interface LiveFrameMultiCallBackInterface {
    void onTFYuv(int width, AVFrame avFrame, boolean isTFLock, String statistics_info);

    void onCompleted(long progress, AVFrame avFrame, boolean isTFLock, String statistics_info);

    void onFrameInfoCallback(long totalTime, AVFrame avFrame, boolean isTFLock, String statistics_info);
}
