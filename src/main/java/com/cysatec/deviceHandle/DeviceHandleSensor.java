/*
 * Buffers frames for one sensor in a blocking deque capped at 300 entries. Producers add at the
 * tail with addAvFrameSensor, or at the head with addAvFrameSensorToFirst so that frame is taken
 * next. A consumer removes frames from the head with takeAvFrameSensor. Both adds block while the
 * deque is full and take blocks while it is empty; clearAvFrameQueueSensor discards every buffered
 * frame.
 */
package com.cysatec.deviceHandle;

import com.cysatec.AVFrame;
import com.blankj.utilcode.util.LogUtils;

import java.util.concurrent.LinkedBlockingDeque;

public class DeviceHandleSensor {
    private final String TAG = this.getClass().getSimpleName() +"@"+Integer.toHexString(hashCode());

    private volatile LinkedBlockingDeque<AVFrame> avFrameQueueSensor=new LinkedBlockingDeque<>(300);

    public void addAvFrameSensor(AVFrame avFrame) throws InterruptedException {
        avFrameQueueSensor.put(avFrame);
    }

    public void addAvFrameSensorToFirst(AVFrame avFrame) throws InterruptedException {
        avFrameQueueSensor.putFirst(avFrame);
    }

    public void clearAvFrameQueueSensor(){
        if (avFrameQueueSensor!=null){
            avFrameQueueSensor.clear();
        }
        LogUtils.dTag(TAG, "clearAvFrameQueueSensor");
    }

    public int countAvFrameQueueSensor(){
        if (avFrameQueueSensor!=null){
            return avFrameQueueSensor.size();
        }else {
            return 0;
        }
    }

    public AVFrame takeAvFrameSensor() throws InterruptedException {
        return avFrameQueueSensor.take();
    }
}
