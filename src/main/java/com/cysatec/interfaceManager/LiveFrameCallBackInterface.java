/*
 * Three frame notifications, each with an AVFrame, an isTFLock flag and one numeric value.
 */
package com.cysatec.interfaceManager;

import com.cysatec.AVFrame;

public interface LiveFrameCallBackInterface {
    void onTFYuv(int width, AVFrame avFrame, boolean isTFLock);

    void onCompleted(long progress, AVFrame avFrame, boolean isTFLock);

    void onFrameInfoCallback(long totalTime, AVFrame avFrame, boolean isTFLock);

}
