/*
 * Receives sensor-0 YUV frames with statistics text and answers whether to intercept decoding.
 */
package com.cysatec.interfaceManager;

import java.nio.ByteBuffer;

public interface GlVieMultiCallBackInterface {
    void updateSensor0YUV(int width, int height, ByteBuffer yuv, int length, boolean isTFLock, String statistics_info);

    boolean interceptDecode();
}
