/*
 * Runs a decode loop for one sensor: it takes queued video frames from its own DeviceHandleSensor,
 * filters them and hands them to the shared SurfaceDecoder3 singleton. Each frame goes through
 * pause and reset checks, a wait for the first I-frame, playback flow control, a start handshake
 * with the other sensor on the static syncLock, sequence filtering and optional recording, and is
 * then either decoded or parsed as SEI. SEI frames update signal level, timestamp and GPS on
 * deviceInfo and post coordinates on RxBus. Other threads call clearQueue2 and stopDecode to flush
 * the queue and force a decoder rebuild; stopDecode also ends the loop, after which run destroys
 * this sensor's decoder.
 */
package com.cysatec.deviceHandle;

import android.os.SystemClock;

import cn.sylato.mv.data.busevent.DecodeLatLngEventBus;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.DecodeUtils;
import cn.sylato.util.LogDecoderUtils;

import com.cysatec.AVFrame;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;
import com.sylato.p4p.UBICAPIs;
import com.sylato.p4p.stP4PAVCmd;
import com.sylato.vr.SurfaceDecoder3;

public class ThreadDecodeVideo3 extends BaseThread {

    /**
     * Owned by this thread. run consumes it, clearQueue2 empties it, and a frame taken during a
     * decoder reset is put back into it.
     */
    public final DeviceHandleSensor frameSensor;

    /**
     * The class simple name plus the hex identity hash, so log lines from the two sensor instances
     * can be told apart.
     */
    public final String logTag = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());

    /**
     * Set by clearQueue2. The next frame that run takes triggers destroyDecoder, goes back into
     * the queue, and taking resumes after a 200 ms sleep.
     */
    public boolean needsDecoderReset = false;

    /**
     * Stays false until run sees an I-frame. While it is false, every non-I frame is dropped, so
     * decoding after construction or after clearQueue2 starts from a key frame.
     */
    public volatile boolean hasGotIFrame = false;

    /**
     * Starts at 1, so the first pause can fire once the queue reaches 200. clearQueue2 sets it to
     * 0, so playback is resumed once the queue is at 70 or fewer.
     */
    public int eventRecordState = 1;// 1表示处于发送状态，0表示处于暂停状态

    /**
     * Cleared only by stopDecode. It is volatile so that the loop in run sees a stop requested
     * from another thread.
     */
    public volatile boolean running = true;

    /**
     * Static, so every instance shares this one monitor. The two sensor threads handshake on it in
     * run, and clearQueue2 notifies it to release a thread still waiting there.
     */
    public static final Object syncLock = new Object();

    public final int sensorIndex;// 传感器序号 0 或 1

    /**
     * Builds a new empty frame queue. run will not decode anything until it has taken an I-frame.
     */
    public ThreadDecodeVideo3(int sensorIndex) {
        this.frameSensor = new DeviceHandleSensor();
        this.sensorIndex = sensorIndex;
        hasGotIFrame = false;
    }

    /**
     * 清空待解码队列，并在取到下一帧时重置解码器
     */
    public final void clearQueue2() {
        // notifyAll runs before the queue is flushed, so a sensor thread blocked in the start
        // handshake is woken rather than left parked.
        LogDecoderUtils.dTag(logTag, "clearQueue() sensorIndex = " + sensorIndex);
        synchronized (syncLock) {
            syncLock.notifyAll();
        }
        frameSensor.clearAvFrameQueueSensor();
        hasGotIFrame = false;
        // Marks the device-side playback push as paused, which lets run call resumeEventRecord2
        // once the queue holds 70 frames or fewer.
        eventRecordState = 0;
        LogDecoderUtils.dTag(logTag, "resetDecoder() sensorIndex = " + sensorIndex);
        // The reset itself happens in run on the decode thread; this method only raises the flag.
        needsDecoderReset = true;
    }

    /**
     * Reads status fields at fixed byte offsets of an SEI frame. In the non-H264 layout the
     * marker, timestamp and signal fields sit one byte later than in the H264 layout, while the
     * GPS flag stays at byte 20. Any exception, such as an index past the end of a short frame, is
     * printed and dropped, and fields not yet written keep their earlier values.
     */
    public final void parseSei(AVFrame avFrame) {
        try {
            LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "   要开始解码一帧  isSEI check取wifi或4G信号强度 deviceInfo.isH264 = " + deviceInfo.isH264);
            if (deviceInfo.isH264) {
                // In the H264 layout the timestamp is read before the 0xF0 check on byte 5, so it
                // is updated even when that byte does not match.
                deviceInfo.timestamp = Packet.byteArrayToInt_Little(avFrame.frameData, 8);
                if (0xF0 == (avFrame.frameData[5] & 0xFF)) {
                    if (deviceInfo.is4GDevice) {
                        byte b1 = avFrame.frameData[16];
                        deviceHandleInfo.setDeviceWifiOr4GSignal(DeviceUtil.getSignalLevel(b1));
                    } else {
                        // wifi信号强度按dBm分级
                        int iRssi = Packet.byteArrayToInt_Little(avFrame.frameData, 12);
                        // A negative RSSI maps to 3 above -50, 2 above -60, 1 above -70 and 0
                        // otherwise; zero or a positive value gives 4. Example: -55 fails > -50
                        // but passes > -60, so the level is 2.
                        deviceHandleInfo.setDeviceWifiOr4GSignal(iRssi < 0
                                ? iRssi > -50 ? 3
                                : iRssi > -60 ? 2 : iRssi > -70 ? 1 : 0 : 4);
                    }
                }
            } else {
                if (0xF0 == (avFrame.frameData[6] & 0xFF)) {
                    // In this layout the timestamp is read only when byte 6 matches, unlike the
                    // H264 branch.
                    deviceInfo.timestamp = Packet.byteArrayToInt_Little(avFrame.frameData, 9);
                    if (deviceInfo.is4GDevice) {
                        byte b1 = avFrame.frameData[17];
                        deviceHandleInfo.setDeviceWifiOr4GSignal(DeviceUtil.getSignalLevel(b1));
                    } else {
                        // wifi信号强度按dBm分级
                        int iRssi = Packet.byteArrayToInt_Little(avFrame.frameData, 13);
                        deviceHandleInfo.setDeviceWifiOr4GSignal(iRssi < 0
                                ? iRssi > -50 ? 3
                                : iRssi > -60 ? 2 : iRssi > -70 ? 1 : 0 : 4);
                    }
                }
            }

            // gps 经度纬度处理
            byte mGpsFlag = avFrame.frameData[20];
            // Flag 1 is accepted on both sensors but flag 2 only on sensor 0, so sensor 1 never
            // publishes coordinates carrying flag 2.
            if ((mGpsFlag == 1) || ((sensorIndex == 0) && (mGpsFlag == 2))) {
                double lat = DecodeUtils.getLatitudeFromSEI(avFrame.frameData);
                double lng = DecodeUtils.getLongitudeFromSEI(avFrame.frameData);
                // Coordinates are posted on RxBus with the raw flag before deviceInfo is updated.
                RxBus.getDefault().post(new DecodeLatLngEventBus(mGpsFlag, lat, lng));
                deviceInfo.longitude = lng;
                deviceInfo.latitude = lat;
                deviceInfo.withGps = mGpsFlag;
                LogDecoderUtils.dTag(logTag, "withGps = " + (int) mGpsFlag + " deviceInfo.longitude=" + deviceInfo.longitude + " deviceInfo.latitude=" + deviceInfo.latitude);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends command 0 to stop the device pushing playback data; run calls it when the queue
     * reaches 200 frames.
     */
    public final void pauseEventRecord2() {
        LogDecoderUtils.dTag(logTag, "pauseEventRecord() sensorIndex = " + sensorIndex);
        stP4PAVCmd cmd = new stP4PAVCmd();
        cmd.command = 0;
        sendAvCommand(cmd);
    }

    /**
     * Sends command 1 to restart the push; run calls it once the queue is back to 70 frames or
     * fewer.
     */
    public final void resumeEventRecord2() {
        LogDecoderUtils.dTag(logTag, "resumeEventRecord() sensorIndex = " + sensorIndex);
        stP4PAVCmd cmd = new stP4PAVCmd();
        cmd.command = 1;
        sendAvCommand(cmd);
    }


    /**
     * Uses the same session and channel argument 0 whichever sensor sends the command.
     */
    public final void sendAvCommand(stP4PAVCmd data) {
        LogDecoderUtils.dTag(logTag, "sendAvCtrl:" + (int) data.command);
        UBICAPIs.p4p_client_send_avcommand(deviceHandleInfo.sessionId, 0, data);
        LogDecoderUtils.dTag(logTag, "sendAvCtrl:cb " + (int) data.command);
    }

    /**
     * running is cleared before clearQueue2, so a thread woken from the handshake wait finishes
     * its current frame and then leaves at the next loop check.
     */
    public final void stopDecode() {
        running = false;
        clearQueue2();
    }

    @Override
    public final void run() {
        // Thread.interrupted() clears the interrupt flag while testing it. The catch block sets
        // the flag again on InterruptedException, so this check then ends the loop.
        while (running && !Thread.interrupted()) {
            try {
                LogDecoderUtils.dTag(logTag, "AvFrameSensor vrun======== sensorIndex = " + sensorIndex);
                long decodeStartTime = System.currentTimeMillis();
                LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + " 要开始解码一帧了 decodeStartTime=" + decodeStartTime);
                // Waits 10 ms and retries until the inherited handle state is present.
                if (deviceHandleInfo == null || frameSensor == null) {
                    SystemClock.sleep(10);
                    continue;
                }

                // While the decoder asks to intercept, no frame is taken, so the queue keeps its
                // contents.
                if (SurfaceDecoder3.getInstance().interceptDecode()) {
                    LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    要开始解码一帧  发现 interceptDecode() continue");
                    continue;
                }
                //解码暂停中
                while (deviceHandleInfo.isDecodePaused()) {
                    LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    要开始解码一帧  发现 解码暂停中 continue  countAvFrameQueueSensor()=" + frameSensor.countAvFrameQueueSensor());
                    SystemClock.sleep(200);
                }
                // A null frame means nothing was available, so the loop sleeps 5 ms and tries
                // again.
                AVFrame avFrame = frameSensor.takeAvFrameSensor();
                if (avFrame == null) {
                    SystemClock.sleep(5);
                    LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    要开始解码一帧  发现 take的帧为空 continue");
                    continue;
                }

                // The frame that triggered the reset is put back into the queue instead of being
                // discarded here, then the thread sleeps 200 ms before taking again.
                if (needsDecoderReset) {
                    needsDecoderReset = false;
                    SurfaceDecoder3.getInstance().destroyDecoder(sensorIndex);
                    frameSensor.putAvFrame(avFrame);
                    LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    要开始解码一帧  发现 要重置decoder 则destroyDecoder然后sleep一下再往下走  isHasGotIFrame=" + hasGotIFrame);
                    Thread.sleep(200);
                    continue;
                }
                // After construction or a clear, frames are dropped until the first I-frame, so
                // the decoder never starts on a predicted frame.
                if (!hasGotIFrame) {
                    if (!avFrame.isIFrame()) {
                        LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    要开始解码一帧  发现 isHasGotIFrame=false 并且这一帧不是I帧 continue 看下一帧是不是I帧");
                        continue;
                    }
                    hasGotIFrame = true;
                }
                if (sensorIndex == 0) {
                    // The upper nibble of (frameFlags | extFlags << 4) must equal 8, and << binds
                    // tighter than |. Example: extFlags 8 with frameFlags 0x03 gives 0x83; & 0xf0
                    // gives 0x80; >> 4 gives 8, so TF playback is set. Only sensor 0 updates this
                    // flag.
                    deviceHandleInfo.setPlaybackTF(((avFrame.getFrameFlags() | avFrame.getExtFlags() << 4) & 0xf0) >> 4 == 8);
                    if (deviceHandleInfo.isPlaybackTF()) {
                        // Resuming at 70 or fewer and pausing at 200 or more form a band: between
                        // 71 and 199 queued frames the state holds. eventRecordState keeps the
                        // same command from being sent on every frame.
                        if (frameSensor.countAvFrameQueueSensor() <= 70 && eventRecordState == 0) {
                            resumeEventRecord2();
                            eventRecordState = 1;
                            LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + " 要开始解码一帧  发现 isPlaybackTF resumeEventRecord 待解码队列小了，继续申请数据回放 countAvFrameQueueSensor()=" + frameSensor.countAvFrameQueueSensor());
                        }
                        if (frameSensor.countAvFrameQueueSensor() >= 200 && eventRecordState == 1) {
                            pauseEventRecord2();
                            eventRecordState = 0;
                            LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + " 要开始解码一帧  发现 isPlaybackTF pauseEventRecord 待解码队列太大了，先申请暂停下发数据 countAvFrameQueueSensor()=" + frameSensor.countAvFrameQueueSensor());
                        }
                    }
                    // The other sensor's handshake below reads a nonzero last timestamp as meaning
                    // this sensor has already taken a frame.
                    deviceHandleInfo.setAvFrameSensor0TimeStampLast(avFrame.getTimestampLongMillisecond());
                    LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    要开始解码一帧  avFrame.getTimestampLongMillisecond()=" + avFrame.getTimestampLongMillisecond());
                } else if (sensorIndex == 1) {
                    deviceHandleInfo.setAvFrameSensor1TimeStampLast(avFrame.getTimestampLongMillisecond());
                    LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    要开始解码一帧  avFrame.getTimestampLongMillisecond()=" + avFrame.getTimestampLongMillisecond());
                }
                if (avFrame.getFrmSize() > 0) {
                    // 两个sensor同步取帧：先取到的一方等待另一方
                    if (!deviceHandleInfo.isPlaybackMp4() && avFrame.isDualSensor() && ((deviceInfo.incar == 0) || (deviceInfo.incar == 1 && deviceInfo.deviceType == 30))) {
                        synchronized (syncLock) {
                            LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    take队列消费  isReceivedTwoSensor=" +
                                    deviceHandleInfo.isReceivedTwoSensor() + " deviceHandleInfo.getAvFrameSensor0TimeStampLast()" + deviceHandleInfo.getAvFrameSensor0TimeStampLast()
                                    + " deviceHandleInfo.getAvFrameSensor1TimeStampLast()=" + deviceHandleInfo.getAvFrameSensor1TimeStampLast());
                            // Whichever sensor arrives first finds the peer timestamp still 0 and
                            // waits. The second finds it nonzero, wakes the first, and marks both
                            // received so later frames skip this block. Example: sensor 1 stores
                            // its timestamp and waits; sensor 0 then stores its own, sees sensor
                            // 1's as nonzero and notifies.
                            if (!deviceHandleInfo.isReceivedTwoSensor()) {
                                if (sensorIndex == 0) {
                                    if (deviceHandleInfo.getAvFrameSensor1TimeStampLast() == 0) {
                                        LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "  take队列消费 发现 sensor1 还没take到，那我sensor0就wait");
                                        syncLock.wait();
                                    } else {
                                        LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "  take队列消费 发现 sensor1 已经take过了，那我sensor0就notify");
                                        syncLock.notifyAll();
                                        deviceHandleInfo.markReceivedTwoSensor();
                                    }
                                } else if (sensorIndex == 1) {
                                    if (deviceHandleInfo.getAvFrameSensor0TimeStampLast() == 0) {
                                        LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "  take队列消费 发现 sensor0 还没take到，那我sensor1就wait");
                                        syncLock.wait();
                                    } else {
                                        LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "  take队列消费 发现 sensor0 已经take过了，那我sensor1就notify");
                                        syncLock.notifyAll();
                                        deviceHandleInfo.markReceivedTwoSensor();
                                    }
                                }
                            }
                        }
                    }

                    // sequence号检测
                    LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    要开始解码一帧  检测seq  avFrame.seq =" + avFrame.getCurrentplaySeq() + " deviceHandleInfo.seq = " + (int) deviceHandleInfo.getSeq());
                    // In TF playback, frames whose play sequence differs from the low byte of
                    // getSeq() are dropped, such as data still arriving from before a seek.
                    if (deviceHandleInfo.isPlaybackTF() && (avFrame.getCurrentplaySeq() != (0xff & deviceHandleInfo.getSeq()))) {
                        LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    要开始解码一帧  发现  检测seq 不通过。场景：卡在线回放，从1秒seek到11秒，然后收到2-10秒的数据sed不对丢掉，不解码");
                        continue;
                    }

                    // 本地mp4回放seq检测
                    if (deviceHandleInfo.isPlaybackMp4() && avFrame.getCurrentplaySeq() != (0xff & deviceHandleInfo.getSeq())) {
                        LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    要开始解码一帧  发现 isPlaybackMp4 检测seq 不通过  avFrame.getCurrentplaySeq()="
                                + avFrame.getCurrentplaySeq() + " avFrame.getCurrentplaySeqOrigin()=" + avFrame.getCurrentplaySeqOrigin()
                                + " deviceHandleInfo.getSeq()=" + (int) deviceHandleInfo.getSeq());
                        continue;
                    }

                    // Queue depth is sampled once here and passed to the decoder calls below.
                    int frameSensorCount = frameSensor.countAvFrameQueueSensor();
                    avFrame.setChannelIndex(deviceInfo.getChannelIndex());
                    avFrame.setChannelIndex(deviceInfo.vrexttype);
                    // 编码id 78 表示 H264
                    deviceInfo.isH264 = (avFrame.getCodecId() == 78);
                    // The recorder receives every frame that passed the sequence checks, including
                    // SEI frames and frames the size check below skips.
                    if (deviceHandleInfo.getRecordHelper() != null
                            && deviceHandleInfo.getRecordHelper().isRecording()
                            && deviceHandleInfo.getRecordHelper().hasVideoTrack) {
                        deviceHandleInfo.getRecordHelper().writeVideoFrame(sensorIndex, avFrame, deviceHandleInfo.isPlaybackTF());
                    }
                    // The scan runs once per handle: setCodecChecked is called whether or not a
                    // match was found. It applies only to live H264 frames longer than 64 bytes.
                    if (deviceInfo.isH264 && !deviceHandleInfo.isCodecChecked() && !deviceHandleInfo.isPlaybackTF() && avFrame.frameData.length > 64) {
                        for (int i = 0; i < 64 && i + 4 < avFrame.frameData.length; i++) {
                            if (avFrame.frameData[i] == 0 && avFrame.frameData[i + 1] == 0 && avFrame.frameData[i + 2] == 0 && avFrame.frameData[i + 3] == 1 && avFrame.frameData[i + 4] == 0x42) {
                                // The H.265 NAL type is bits 1 to 6 of the header byte. A match
                                // requires byte i+4 to be 0x42, so the type is (0x42 & 0x7E) >> 1
                                // = 33, which is in the list. Any start code followed by 0x42
                                // within the first 64 bytes therefore turns isH264 off.
                                int nalUnitType = ((avFrame.frameData[i + 4]) & 0x7E) >> 1;
                                if (nalUnitType == 19 || nalUnitType == 32 || nalUnitType == 33 || nalUnitType == 34) {
                                    deviceInfo.isH264 = false;
                                    LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    要开始解码一帧  这块老代码不知道是啥，异常情况退出解码 逻辑处理！！！！ vrun================== break");
                                    break;
                                }
                            }
                        }
                        deviceHandleInfo.setCodecChecked();
                    }

                    // A one-byte frame on sensor 0 asks the decoder for its remaining frames
                    // instead of decoding data. One-byte frames on sensor 1 fall through to the
                    // branch below and are not decoded.
                    if (avFrame.getFrmSize() == 1 && sensorIndex == 0) {
                        SurfaceDecoder3.getInstance().getFFMPEGRemainFrame(deviceInfo.isH264, (deviceInfo.isH264 ? 1 : 4), avFrame, frameSensorCount, deviceHandleInfo.isPlaybackMp4(), decodeStartTime,sensorIndex,deviceHandleInfo.getAvFrameSensor0TimeStampLast(),deviceHandleInfo.getAvFrameSensor1TimeStampLast());
                        continue;
                    }
                    // Frames whose buffer length differs from the reported size are not decoded.
                    // Size 1 reaches this branch only for sensor 1, because sensor 0 already
                    // continued above.
                    if ((avFrame.frameData.length == avFrame.getFrmSize())
                            || avFrame.getFrmSize() == 1
                    ) {
                        boolean isSei = DecodeUtils.isSEI(deviceInfo.isH264, avFrame);
                        LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    要开始解码一帧  isIFrame=" + avFrame.isIFrame() + " isSEI=" + isSei + " length=" + avFrame.frameData.length + " avFrame.getFrmSize()=" + avFrame.getFrmSize());
                        // Stays -1 for SEI frames and size-1 frames, so the result checks below
                        // treat them as an ordinary negative code.
                        int decodedCode = -1;
                        if (avFrame.getFrmSize() != 1) {
                            if (!isSei) {
                                decodedCode = SurfaceDecoder3.getInstance().decode(deviceInfo.isH264, (deviceInfo.isH264 ? 1 : 4), avFrame, frameSensorCount, deviceHandleInfo.isPlaybackMp4(), decodeStartTime,sensorIndex,deviceHandleInfo.getAvFrameSensor0TimeStampLast(),deviceHandleInfo.getAvFrameSensor1TimeStampLast());
                            } else {
                                parseSei(avFrame);
                            }
                            LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    解码一帧后  decodeCode=" + decodedCode + " isIFrame=" + avFrame.isIFrame() + " isSEI=" + isSei + " length=" + avFrame.frameData.length + " avFrame.getFrmSize()=" + avFrame.getFrmSize());
                        }
                        // Width and height are copied from the decoder after every frame that
                        // passes the size check, even when nothing was decoded.
                        deviceHandleInfo.setVideoWidth(SurfaceDecoder3.getInstance().mWidth);
                        deviceHandleInfo.setVideoHeight(SurfaceDecoder3.getInstance().mHeight);
                        if (decodedCode == 0) {
                            LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    解码一帧后  发现  decodedCode是解码成功 啥也不干  decodeCode=" + decodedCode + " isIFrame=" + avFrame.isIFrame() + " isSEI=" + isSei + " length=" + avFrame.frameData.length + " avFrame.getFrmSize()=" + avFrame.getFrmSize());
                        } else if (decodedCode == -1) {
                            LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    解码一帧后  发现  decodedCode是普通负数 啥也不干  decodeCode=" + decodedCode + " isIFrame=" + avFrame.isIFrame() + " isSEI=" + isSei + " length=" + avFrame.frameData.length + " avFrame.getFrmSize()=" + avFrame.getFrmSize());
                        } else if (decodedCode == -11) {
                            LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    解码一帧后  发现  decodedCode是EAGAIN 表示receive不到yuv数据  continue 解码下一帧 decodeCode=" + decodedCode + " isIFrame=" + avFrame.isIFrame() + " isSEI=" + isSei + " length=" + avFrame.frameData.length + " avFrame.getFrmSize()=" + avFrame.getFrmSize());
                        } else if (decodedCode == Integer.MIN_VALUE) {
                            LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    解码一帧后  发现  decodedCode是SERIOUS 表示严重错误，停止解码 decodeCode=" + decodedCode + " isIFrame=" + avFrame.isIFrame() + " isSEI=" + isSei + " length=" + avFrame.frameData.length + " avFrame.getFrmSize()=" + avFrame.getFrmSize());
                            stopDecode();
                        }
                    } else {
                        LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    avFrame.getFrmSize()大小不匹配，数据异常 不送入ffmpeg解码");
                    }
                } else {
                    LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    avFrame.getFrmSize()大小 <=0，数据异常 不送入ffmpeg解码");
                }
            } catch (Exception e) {
                // Restoring the interrupt flag lets the while condition end the loop. Any other
                // exception is logged, and the loop carries on with the next frame.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                e.printStackTrace();
                LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "    发现 Exception e=" + e.getMessage());
            }
        }
        // Runs once the loop ends through stopDecode or an interrupt, and releases this sensor's
        // decoder.
        SurfaceDecoder3.getInstance().destroyDecoder(sensorIndex);
        LogDecoderUtils.dTag(logTag, "sensorIndex = " + sensorIndex + "   AvFrameSensor vrun end========");
    }
}
