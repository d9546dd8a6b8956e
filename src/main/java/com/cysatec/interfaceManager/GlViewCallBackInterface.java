/*
 * Receives software-decoded frames for rendering. These are per-sensor YUV buffers as ByteBuffer,
 * a comparison variant with statistics text, and a stitched frame as a byte array. The interface
 * also reports an MP4 track count and answers a decode-intercept query.
 */
package com.cysatec.interfaceManager;

import java.nio.ByteBuffer;

/**
 * 软解更新界面渲染回调数据
 */
public interface GlViewCallBackInterface {
    void updateSensor0YUV(int width, int height, ByteBuffer data, int length, boolean isTFLock);

    //添加相对比的图
    void updateSensor0YUVRelay(int width, int height, ByteBuffer data, int length, boolean isTFLock, String statistics_info);


    void updateSensor1YUV(int width, int height, ByteBuffer data, int length, boolean isTFLock);

    void updateSensor2YUV(int width, int height, ByteBuffer data, int length, boolean isTFLock);

    //拼图更新界面渲染回调数据
    void updateYUV(int width, int height, byte[] data, int length);

    //返回此MP4文件的总轨道数。
    void getMp4Tracks(int total);

    //播放mp4时是否拦截硬解
    boolean interceptDecode();

}
