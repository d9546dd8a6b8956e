/*
 * Decodes compressed video frames for two sensors, index 0 and 1, each through its own native
 * decoder, and hands each decoded YUV picture to registered GL view callbacks. Callers go through
 * the singleton. decode() lazily initialises the sensor's decoder and output buffer, copies the
 * frame into a direct input buffer, feeds it to the decoder and then pulls the picture with
 * receiveFrame(). receiveFrame() wraps the picture in a YUVInfo and passes it to dispose(), which
 * notifies callbacks and sleeps to pace playback, so a decode() call can block for about a frame
 * period. getFFMPEGRemainFrame() drains leftover frames after an end-marked frame, and
 * destroyDecoder() tears a sensor down so the next decode() re-initialises it.
 */
package com.sylato.vr;

import cn.sylato.base.Constants;
import cn.sylato.util.DecodeUtils;
import cn.sylato.util.LogDecoderUtils;

import com.cysatec.AVFrame;
import com.cysatec.interfaceManager.GlViewCallBackInterface;
import com.cysatec.interfaceManager.LiveFrameCallBackInterface_Manager;
import com.sylato.decoder.UbiaDecoder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SurfaceDecoder3 {
    private static final String TAG_STATIC = "SurfaceDecoder3";
    /**
     * The identity hash is appended so log lines from different instances can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Volatile is required for the double-checked locking in getInstance(), so no thread sees a
     * partly constructed instance.
     */
    private volatile static SurfaceDecoder3 instance;
    public volatile long currentDisplayTimeStamp;
    /**
     * 1280 * 720 * 12 = 11,059,200 bytes for each output direct buffer, and that capacity is
     * passed to the native decoder as the output limit.
     */
    private int MAX_VIDEO_BUF_SIZE = 1280 * 720 * 12;
    /**
     * Stays -1 until the first successful receive, then holds the size of whichever sensor decoded
     * last, because both sensors write the same fields.
     */
    public int mWidth = -1;
    public int mHeight = -1;
    private UbiaDecoder decoder0, decoder1;
    /**
     * 接收、发送是否成功
     */
    public static final int SURFACE_DECODER_CODE_SUCCESS = 0;
    public static final int SURFACE_DECODER_CODE_ERROR_COMMON = -1;
    public static final int SURFACE_DECODER_CODE_ERROR_EAGAIN = -11;//暂无可取出的帧，需重试
    public static final int SURFACE_DECODER_CODE_ERROR_SERIOUS = Integer.MIN_VALUE;//严重错误
    /**
     * Each flag gates one-time native initialisation for its sensor and is cleared only by the
     * matching release method.
     */
    private boolean decoderIsInit0 = false, decoderIsInit1 = false;
    /**
     * Static, so a single set exists per sensor; the output buffers are allocated by the init
     * methods and nulled by the release methods.
     */
    private static ByteBuffer mInputDirectBuffer0, mOutputDirectBuffer0, mInputDirectBuffer1, mOutputDirectBuffer1;
    private static final int DEFAULT_BUFFER_SIZE = 100000;
    /**
     * A copy-on-write list, so callbacks can be added or removed while the decoding thread
     * iterates over it.
     */
    private volatile List<GlViewCallBackInterface> onGlViewCallBackInterface = new CopyOnWriteArrayList<>();
    private static final int MAX_TIME_SPEND = 10;
    private static final int MAX_DECODE_COUNT = 200;

    private SurfaceDecoder3() {
    }

    /**
     * The unsynchronised null check keeps later calls lock-free, and the second check inside the
     * lock stops two racing threads from each creating an instance.
     */
    public static SurfaceDecoder3 getInstance() {
        if (instance == null) {
            synchronized (SurfaceDecoder3.class) {
                if (instance == null) {
                    instance = new SurfaceDecoder3();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized together with release0(), so init and teardown of sensor 0 cannot interleave.
     * The UbiaDecoder object is created once, but native init runs only while decoderIsInit0 is
     * false. useMulti is 0 when a frame lasts over 200 ms, else 1: at 25 fps the duration is 1000
     * / 25 = 40 ms, giving 1, while an mp4FrameDuration of 250 overrides it and gives 0.
     */
    private synchronized void initDecoder0(int id, AVFrame avFrame) {
        if (decoder0 == null) {
            decoder0 = new UbiaDecoder(0, id);
        }
        if (decoderIsInit0) {
        } else {
            decoder0.setSensorIndex(0);
            // Integer division: 15 fps gives 66 ms and 3 fps gives 333 ms.
            int frameDuration = 1000 / avFrame.getFramerate();//每帧时长（毫秒）
            if (avFrame.mp4FrameDuration > 0) {
                frameDuration = avFrame.mp4FrameDuration;
            }
            int useMulti = frameDuration > 200 ? 0 : 1;
            decoder0.nativeInit(id, 0, useMulti);
            decoderIsInit0 = true;
            LogDecoderUtils.dTag(TAG, "initDecoder0"
                    + " useMulti=" + useMulti
                    + " avFrame.getFramerate()=" + avFrame.getFramerate()
                    + " avFrame.getMp4FrameDuration()=" + avFrame.mp4FrameDuration);
            // clear() only resets position and limit; the field is then replaced by a fresh 11 MB
            // direct buffer on every re-initialisation.
            if (mOutputDirectBuffer0 != null) {
                mOutputDirectBuffer0.clear();
            }

            mOutputDirectBuffer0 = ByteBuffer.allocateDirect(MAX_VIDEO_BUF_SIZE);
            if (mOutputDirectBuffer0 == null) {
                LogDecoderUtils.dTag(TAG, "decode()" + "\t" + "sensorIndex = " + 0 + " 异常情况" + "\t" + "mOutputDirectBuffer = null");
            }

        }
    }

    /**
     * Same steps as initDecoder0() for sensor 1, passing 1 to setSensorIndex and nativeInit and
     * filling the sensor 1 buffer fields.
     */
    private synchronized void initDecoder1(int id, AVFrame avFrame) {
        if (decoder1 == null) {
            decoder1 = new UbiaDecoder(0, id);
        }
        if (decoderIsInit1) {
        } else {
            decoder1.setSensorIndex(1);
            int frameDuration = 1000 / avFrame.getFramerate();//每帧时长（毫秒）
            if (avFrame.mp4FrameDuration > 0) {
                frameDuration = avFrame.mp4FrameDuration;
            }
            int useMulti = frameDuration > 200 ? 0 : 1;
            decoder1.nativeInit(id, 1, useMulti);
            decoderIsInit1 = true;
            LogDecoderUtils.dTag(TAG, "initDecoder1"
                    + " useMulti=" + useMulti
                    + " avFrame.getFramerate()=" + avFrame.getFramerate()
                    + " avFrame.getMp4FrameDuration()=" + avFrame.mp4FrameDuration);
            if (mOutputDirectBuffer1 != null) {
                mOutputDirectBuffer1.clear();
            }

            mOutputDirectBuffer1 = ByteBuffer.allocateDirect(MAX_VIDEO_BUF_SIZE);
            if (mOutputDirectBuffer1 == null) {
                LogDecoderUtils.dTag(TAG, "decode()" + "\t" + "sensorIndex = " + 1 + " 异常情况" + "\t" + "mOutputDirectBuffer = null");
            }
        }
    }

    /**
     * Counts consecutive EAGAIN results inside receiveFrame(); it is reset at each call and is one
     * field shared by both sensors.
     */
    int decodeIndex = 0;

    /**
     * Does nothing unless sensor 0 was initialised. It destroys the native decoder and nulls the
     * decoder and both buffers, so the next decode() for sensor 0 builds a new UbiaDecoder and
     * buffer through initDecoder0().
     */
    private synchronized void release0() {
        LogDecoderUtils.dTag(TAG, "release");
        if (decoderIsInit0) {
            if (decoder0 != null) {
                decoder0.nativeDestroy(0, TAG);
                decoder0 = null;
                LogDecoderUtils.dTag(TAG, "release 0 nativeDestroy");
            }
            if (mInputDirectBuffer0 != null) {
                mInputDirectBuffer0.clear();
                mInputDirectBuffer0 = null;
            }
            if (mOutputDirectBuffer0 != null) {
                mOutputDirectBuffer0.clear();
                mOutputDirectBuffer0 = null;
            }
            // Clearing the flag lets initDecoder0() run nativeInit again.
            decoderIsInit0 = false;
        }
    }

    /**
     * Mirror of release0() for sensor 1.
     */
    private synchronized void release1() {
        if (decoderIsInit1) {
            if (decoder1 != null) {
                decoder1.nativeDestroy(1, TAG);
                decoder1 = null;
                LogDecoderUtils.dTag(TAG, "release 1 nativeDestroy");
            }
            if (mInputDirectBuffer1 != null) {
                mInputDirectBuffer1.clear();
                mInputDirectBuffer1 = null;
            }
            if (mOutputDirectBuffer1 != null) {
                mOutputDirectBuffer1.clear();
                mOutputDirectBuffer1 = null;
            }
            decoderIsInit1 = false;
        }
    }

    /**
     * 添加、移除、获取 播放画面GlView回调
     */
    public boolean addGlViewCallback(GlViewCallBackInterface glViewCallBackInterface) {
        // Rejects a duplicate registration by equals and returns false. The list is a
        // copy-on-write list, so iteration on the decoder thread sees a stable snapshot.
        if (!onGlViewCallBackInterface.contains(glViewCallBackInterface)) {
            return onGlViewCallBackInterface.add(glViewCallBackInterface);
        }
        return false;
    }

    /**
     * Removal matches by equals(), like the duplicate check in addGlViewCallback().
     */
    public boolean removeGlViewCallback(GlViewCallBackInterface glViewCallBackInterface) {
        return onGlViewCallBackInterface.remove(glViewCallBackInterface);
    }

    /**
     * Returns the live registration list, so changes made through it change the registered
     * callbacks.
     */
    public List<GlViewCallBackInterface> getGlViewCallback() {
        return onGlViewCallBackInterface;
    }

    /**
     * Compares by reference (==), unlike add and remove, which use equals(); returns null when not
     * registered.
     */
    public GlViewCallBackInterface getGlViewCallback(GlViewCallBackInterface glViewCallBackInterface) {
        for (GlViewCallBackInterface glViewCallBackInterface_view : onGlViewCallBackInterface) {
            if (glViewCallBackInterface_view == glViewCallBackInterface) {
                return glViewCallBackInterface_view;
            }
        }
        return null;
    }

    /**
     * Stops at the first callback that intercepts; an empty list gives false.
     */
    public boolean interceptDecode() {// 任一回调拦截解码即返回true
        for (GlViewCallBackInterface glViewCallBackInterface : onGlViewCallBackInterface) {
            if (glViewCallBackInterface.interceptDecode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a direct buffer of at least minSize bytes, positioned at 0. One that is large enough
     * is reused; otherwise a new one is allocated. The caller only sees the result through the
     * return value. Example: a 5,000-byte frame asks for 5,128, so a 4,096-capacity buffer is
     * replaced and an 8,192 one is rewound and kept.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer buffer, int minSize) {
        if (buffer == null) {
            buffer = ByteBuffer.allocateDirect(minSize);
        } else {
            if (buffer.capacity() < minSize) {
                buffer.clear();
                buffer = ByteBuffer.allocateDirect(minSize);
            } else {
                buffer.rewind();
            }
        }
        return buffer;
    }

    /**
     * Picks the sensor's decoder and buffers by sensorIndex; any index other than 0 or 1 returns
     * ERROR_SERIOUS without touching a decoder. Initialisation is called each time but only does
     * work on the first call after a release.
     */
    public int decode(boolean isRoutineS, int id, AVFrame avFrame, int vid, boolean isVr, long diff0, int sensorIndex, long diff1, long diff2) {
        if (sensorIndex == 0) {
            initDecoder0(id, avFrame);
            return decode(isRoutineS, avFrame, vid, isVr, diff0, diff1, diff2, mInputDirectBuffer0, mOutputDirectBuffer0, decoder0, sensorIndex);
        }
        if (sensorIndex == 1) {
            initDecoder1(id, avFrame);
            return decode(isRoutineS, avFrame, vid, isVr, diff0, diff1, diff2, mInputDirectBuffer1, mOutputDirectBuffer1, decoder1, sensorIndex);
        }
        return SURFACE_DECODER_CODE_ERROR_SERIOUS;
    }

    /**
     * Feeds one frame to the decoder, then pulls one decoded picture through receiveFrame() and
     * returns its code. An interruption during pacing becomes ERROR_SERIOUS.
     */
    private int decode(boolean isRoutineS, AVFrame frame, int vid, boolean isVr, long diff0, long diff1, long diff2, ByteBuffer mInputDirectBuffer, ByteBuffer mOutputDirectBuffer, UbiaDecoder decoder, int sensorIndex) {
        int decodeCode = SURFACE_DECODER_CODE_SUCCESS;
        int size = -1;
        try {
            // 128 bytes of headroom, so the decoder can read useSize (length + 64) bytes without
            // passing the buffer's capacity.
            mInputDirectBuffer = checkAndAdjustBufferSize(mInputDirectBuffer, frame.frameData.length + 128);
            if (mInputDirectBuffer == null) {
                LogDecoderUtils.dTag(TAG, "decode()" + "\t" + "sensorIndex = " + sensorIndex + "  异常情况" + "\t\t" + "mInputDirectBuffer = null");
                return SURFACE_DECODER_CODE_ERROR_COMMON;
            }

            // put() writes the frame from offset 0.
            mInputDirectBuffer.rewind();
            mInputDirectBuffer.put(frame.frameData);

            int v_len = frame.frameData.length;
            // At most the first 10 bytes are copied, and only for the log line below.
            int len = 10;//取前10个字节
            if (v_len < len)
                len = frame.frameData.length;
            byte[] buf = new byte[len];
            System.arraycopy(frame.frameData, 0, buf, 0, len);
            long time = System.currentTimeMillis();

            LogDecoderUtils.dTag(TAG, "decode()" + "\t" + "sensorIndex = " + sensorIndex + "  inputBuffer2Frame 送入 start " + " isIFrame=" + frame.isIFrame() + " isSei=" + DecodeUtils.isSEI(isRoutineS, frame) +
                    " RecTime=" + frame.recTime + " index=" + frame.index + " avFrame.frmData=" + Arrays.toString(buf));

            //实际送入解码器的长度：帧长度+64
            int useSize = frame.frameData.length + 64;
            // The frame's millisecond timestamp goes to the native decoder, which later returns it
            // through getTimeStamp() for the decoded picture.
            long mChronograph = frame.getTimestampLongMillisecond();
            // The returned size is only logged; the receive step runs whatever it is.
            size = decoder.inputBuffer2Frame(mInputDirectBuffer, useSize, sensorIndex, mChronograph);
            LogDecoderUtils.dTag(TAG, "decode()" + "\t" + "sensorIndex = " + sensorIndex + "  inputBuffer2Frame 送入 end    timestamp=" + mChronograph + " avFrame.frmData.length=" + frame.frameData.length
                    + " inputBuffer2Frame.size=" + size + " 送入 costTime=" + (System.currentTimeMillis() - time));

            // diff1 is passed twice; the second copy fills receiveFrame's startTime, which YUVInfo
            // carries and dispose() uses as the frame's start time when it is positive.
            decodeCode = receiveFrame(isRoutineS, frame, vid, diff0, diff1, diff2, diff1, mInputDirectBuffer, mOutputDirectBuffer, decoder, sensorIndex);//取出解码后的帧
            LogDecoderUtils.dTag(TAG, "decode() " + "   sensorIndex = " + sensorIndex + "\tdecodeFrame end decodeCode = " + decodeCode + " isIFrame = " + frame.isIFrame() + " size = " + size);

            return decodeCode;
        } catch (InterruptedException e) {
            LogDecoderUtils.dTag(TAG, "decode     sensorIndex = " + sensorIndex + "\t" + "catch Exception " + e.getMessage());
        }
        return SURFACE_DECODER_CODE_ERROR_SERIOUS;
    }

    /**
     * 从解码器取出解码后的帧，取出成功后交给 dispose 处理
     */
    private int receiveFrame(boolean isRoutineS, AVFrame avFrame, int vid, long diff0, long diff1, long diff2, long startTime, ByteBuffer mInputDirectBuffer, ByteBuffer mOutputDirectBuffer, UbiaDecoder decoder, int sensorIndex) throws InterruptedException {
        long start = System.currentTimeMillis();
        mOutputDirectBuffer.rewind();
        int receive_frame_code;

        LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer() sensorIndex = " + sensorIndex + " 取出  start ");

        // With 10 EAGAINs in a row, tries 1 to 9 retry and the 10th returns ERROR_EAGAIN to the
        // caller.
        decodeIndex = 0;
        // The key-frame flag goes to the native call as 1 or 0, and the whole output capacity is
        // offered as the limit.
        while ((receive_frame_code = decoder.decodeFrame2DirectBuffer(avFrame.isIFrame() ? 1 : 0, mOutputDirectBuffer, mOutputDirectBuffer.capacity(), sensorIndex)) < 0) {
            LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer() sensorIndex = " + sensorIndex + " 取出   receive_frame_code = " + receive_frame_code + " isIFrame = " + avFrame.isIFrame());
            if (receive_frame_code == SURFACE_DECODER_CODE_ERROR_EAGAIN) {
                LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer() sensorIndex = " + sensorIndex + " 取出   no next EAGAIN");
                decodeIndex++;
                if (decodeIndex >= 10) {
                    LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer() sensorIndex = " + sensorIndex + " 取出   接收失败 次数超过10次" + " isIFrame = " + avFrame.isIFrame());
                    return SURFACE_DECODER_CODE_ERROR_EAGAIN;
                }
            } else {
                LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer() sensorIndex = " + sensorIndex + " 取出   接收失败 return -1     time " + (System.currentTimeMillis() - start));
                return SURFACE_DECODER_CODE_ERROR_COMMON;
            }
        }
        LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer() sensorIndex = " + sensorIndex + " 取出   接收成功 receive_frame_code = " + receive_frame_code + " 接收 costTime=" + (System.currentTimeMillis() - start) + "  " + avFrame);
        // Runs before the code is checked, so TF playback frames are reported even when the code
        // is zero.
        if (avFrame.isPlaybackTF()) {
            LiveFrameCallBackInterface_Manager.getInstance().onTFYuv(avFrame.tfTimestamp, avFrame, false);
        }
        if (receive_frame_code > 0) {
            int targetHeight = decoder.getHeight(sensorIndex);
            int targetWidth = decoder.getWidth(sensorIndex);
            long yuvDecodedTimeStamp = decoder.getTimeStamp(sensorIndex);
            mHeight = targetHeight;
            mWidth = targetWidth;
            LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer() sensorIndex = " + sensorIndex + " 取出   接收成功 targetHeight = " +
                    targetHeight + " targetWidth = " + targetWidth + " yuvDecodedTimeStamp=" + yuvDecodedTimeStamp
                    + " currentDisplayTimeStamp=" + diff1 + " avFrame.getTimestampLongMillisecond()=" + avFrame.getTimestampLongMillisecond() + " avFrame.getTimeStamp()=" + avFrame.timeStamp + " avFrame.getTemperature()=" + avFrame.getTemperature()
                    + " avFrame.getMp4TimeMilliSec()=" + avFrame.mp4TimeMilliSec);

            // startTime feeds dispose()'s start time, so that time counts toward the sleep
            // calculation.
            YUVInfo yuvInfo = new YUVInfo(targetWidth, targetHeight, 0, mOutputDirectBuffer, 19, yuvDecodedTimeStamp, avFrame, vid, diff0, diff1, diff2, startTime, sensorIndex);//19：YUV420Planar
            // dispose() as written returns true or throws, so this branch follows what it returns.
            if (!dispose(isRoutineS, sensorIndex, yuvInfo))//后处理
                return SURFACE_DECODER_CODE_ERROR_COMMON;
        } else {
            return SURFACE_DECODER_CODE_ERROR_COMMON;
        }
        return SURFACE_DECODER_CODE_SUCCESS;
    }

    /**
     * Acts only on a frame with endFlag 1. It keeps calling receiveFrame() with no new input until
     * a negative code, and each drained picture passes through dispose() and is paced like a
     * normal frame; onCompleted is then sent. The index argument is passed on as vid.
     */
    public void getFFMPEGRemainFrame(boolean isRoutineS, int vid, AVFrame avFrame, int index, boolean isVr, long diff0, int sensorIndex, long diff1, long diff2) {
        try {
            if (avFrame.endFlag == 1) {
                LogDecoderUtils.dTag(TAG, "getFFMPEGRemainFrame() 发现结束标识的AVFrame时，要【按正常节奏继续去取ffmpeg里残留帧】");
                SurfaceDecoder3 surfaceDecoder = this;
                int count = 0;
                int decodeCode = 0;
                int currentDecodeCode = 0;
                // A sensor with no decoder or output buffer ends the loop on its first pass with
                // ERROR_COMMON.
                UbiaDecoder drainDecoder = sensorIndex == 1 ? decoder1 : decoder0;
                ByteBuffer drainInput = sensorIndex == 1 ? mInputDirectBuffer1 : mInputDirectBuffer0;
                ByteBuffer drainOutput = sensorIndex == 1 ? mOutputDirectBuffer1 : mOutputDirectBuffer0;
                do {
                    count++;
                    currentDecodeCode = decodeCode = (drainDecoder == null || drainOutput == null) ? SURFACE_DECODER_CODE_ERROR_COMMON : surfaceDecoder.receiveFrame(isRoutineS, avFrame, index, diff0, diff1, diff2, diff1, drainInput, drainOutput, drainDecoder, sensorIndex);
                    LogDecoderUtils.dTag(TAG, "getFFMPEGRemainFrame() sensorIndex = " + sensorIndex + "\t" + "第count=" + count + " 次取出ffmpeg残留帧  decodeCode=" + decodeCode);
                } while (currentDecodeCode >= 0);//取出失败后停止
                // Sent even when nothing was drained, but skipped when an interruption lands in
                // the catch below.
                LiveFrameCallBackInterface_Manager.getInstance().onCompleted(0, null, false);
            }
        } catch (InterruptedException e) {
            LogDecoderUtils.dTag(TAG, "decode     sensorIndex = " + sensorIndex + "\t" + "catch Exception " + e.getMessage());
        }
    }

    /**
     * Renders one decoded picture through the callbacks, then sleeps to keep frame timing. It
     * returns true, or throws when interrupted.
     */
    public boolean dispose(boolean isRoutineS, int sensorIndex, YUVInfo yuvInfo) throws InterruptedException {
        long decodeStartTime = System.currentTimeMillis();//本帧开始的时间
        if (yuvInfo.getDecodeStartTime() > 0) {
            decodeStartTime = yuvInfo.getDecodeStartTime();
            LogDecoderUtils.dTag(TAG, "dispose() sensorIndex = " + sensorIndex + " 解码后处理  decodeStartTime=" + decodeStartTime + " yuvInfo.getDecodeStartTime()=" + yuvInfo.getDecodeStartTime());
        }

        // Example: 25 fps gives 40 ms and 30 fps gives 33 ms.
        int frameDuration = 1000 / yuvInfo.getAvFrame().getFramerate();//每帧时长（毫秒）
        // With no callbacks nothing is rendered, but the pacing below still runs.
        if (onGlViewCallBackInterface.size() > 0) {
            long time1 = System.currentTimeMillis();
            LogDecoderUtils.dTag(TAG, "dispose() sensorIndex = " + sensorIndex + " 解码后处理  解码成功 开始渲染UI ");
            if (yuvInfo.getSensorIndex() == 0) {
                callbackYUV0(yuvInfo);
                // Only sensor 0 pictures send frame info to the live frame manager.
                LiveFrameCallBackInterface_Manager.getInstance().onFrameInfoCallback(yuvInfo.getYuvDecodedTimeStamp(), yuvInfo.getAvFrame(), yuvInfo.getAvFrame().isPlaybackTF() || yuvInfo.getAvFrame().isPlaybackMp4);
            } else if (yuvInfo.getSensorIndex() == 1) {
                callbackYUV1(yuvInfo);
            }
            LogDecoderUtils.dTag(TAG, "dispose() sensorIndex = " + sensorIndex + " 解码后处理  解码成功 结束渲染UI 渲染 costTime=" + (System.currentTimeMillis() - time1));
            Constants.isShowVideo = true;
        } else {
            LogDecoderUtils.dTag(TAG, "dispose() sensorIndex = " + sensorIndex + " 解码后处理  解码成功 getGlViewCallback 被回收了 ");
        }
        long renderEndTime = System.currentTimeMillis();//本帧结束的时间
        long costTime = renderEndTime - decodeStartTime;//本帧的耗费时间
        int sleepTime = (int) (frameDuration - costTime);//本帧剩余的时间
        LogDecoderUtils.dTag(TAG, "dispose() sensorIndex = " + sensorIndex + " 解码后处理  计算 sleepTime=" + sleepTime + "   所有耗时 costTime=" + costTime + "    " + frameDuration + "-" + costTime + " renderEndTime=" + renderEndTime + " decodeStartTime=" + decodeStartTime);
        // Example: a frameDuration of 40 and a cost of 55 give -15, so the sleep becomes 40 ms.
        if (sleepTime < 0) {//处理已超出帧时长时，按一个帧时长休眠
            sleepTime = frameDuration;
        }

        // TF playback waits while the frame runs ahead of currentDisplayTimeStamp by more than 3
        // and up to 10 ms, polling every 10 ms, adding 1 to sleepTime each time, and stopping once
        // within 1 ms or past 20. Example: with sleepTime 15, a gap of 8 and an unchanged display
        // time, six polls (60 ms) bring it to 21, after which it sleeps 21 ms more.
        if (yuvInfo.getAvFrame().isPlaybackTF()) {
            long time222 = yuvInfo.getAvFrame().getTimestampLongMillisecond();
            while (time222 > currentDisplayTimeStamp + 3) {
                try {
                    if (time222 - currentDisplayTimeStamp > 10) {
                        break;
                    }
                    Thread.sleep(10);
                    sleepTime++;
                } catch (InterruptedException e) {
                    // Restores the interrupt flag before rethrowing, so the thread still reads as
                    // interrupted.
                    Thread.currentThread().interrupt();
                    throw e;
                }
                if (time222 < currentDisplayTimeStamp + 1) {
                    break;
                }
                if (sleepTime > 20) {
                    break;
                }
            }
            if (sleepTime > 0)
                Thread.sleep(sleepTime);
            LogDecoderUtils.dTag(TAG, "dispose() sensorIndex = " + sensorIndex + " isPlaybackTF" + " 解码后处理  localityLinkedBlockingQueue sleepTime=" + sleepTime + " isPlaybackMp4 =" + yuvInfo.getAvFrame().isPlaybackMp4);
        } else if (yuvInfo.getAvFrame().isPlaybackMp4) {
            if (sleepTime > 0) {
                LogDecoderUtils.dTag(TAG, "dispose() sensorIndex = " + sensorIndex + " isPlaybackMp4" + " 解码后处理  localityLinkedBlockingQueue sleepTime=" + sleepTime + " isPlaybackMp4 =" + yuvInfo.getAvFrame().isPlaybackMp4);
                LogDecoderUtils.dTag(TAG, "dispose() sensorIndex = " + sensorIndex + " isPlaybackMp4" + " 解码后处理  localityLinkedBlockingQueue sleepTime=" + sleepTime + " time0 =" + yuvInfo.getCurrentDisplaySensor0TimeStamp() + " time1 =" + yuvInfo.getCurrentDisplaySensor1TimeStamp() + " getSensorIndex = " + yuvInfo.getSensorIndex());
                if (yuvInfo.getAvFrame().mp4FrameDuration > 0) {
                    sleepTime = (int) (yuvInfo.getAvFrame().mp4FrameDuration - costTime);
                    LogDecoderUtils.dTag(TAG, "dispose() sensorIndex = " + sensorIndex + " isPlaybackMp4" + " 解码后处理  yuvInfo.getAvFrame().getFrameDuration()=" + yuvInfo.getAvFrame().mp4FrameDuration);
                }

                LogDecoderUtils.dTag(TAG, "dispose() sensorIndex = " + sensorIndex + " isPlaybackMp4" + " 解码后处理  real sleep      sleepTime=" + sleepTime);
                if (sleepTime > 0) {
                    Thread.sleep(sleepTime);
                }
            }

        } else {//直播：按本地队列积压的帧数调整休眠时间
            // Recovers fps from the rounded duration: 40 ms gives 25 and 33 ms gives 30.
            int fps = 1000 / frameDuration;

            // Backlog tiers at 25 fps: more than 150 queued frames sleep 5 ms, 101 to 150 sleep 10
            // ms, 26 to 100 cut 25 ms, 6 to 25 cut 15 ms, and 5 or fewer keep the computed time.
            // Example: a cost of 10 leaves 30 ms, and a queue of 40 cuts it to 5 ms.
            if (yuvInfo.getAvFrameQueueCount() > fps * 6) {
                LogDecoderUtils.dTag(TAG, "dispose() sensorIndex = " + sensorIndex + "直播" + " 解码后处理  localityLinkedBlockingQueue 90 sleep = 5");
                sleepTime = 5;
            } else if (yuvInfo.getAvFrameQueueCount() > fps * 4 && yuvInfo.getAvFrameQueueCount() <= fps * 6) {
                LogDecoderUtils.dTag(TAG, "dispose() sensorIndex = " + sensorIndex + "直播" + " 解码后处理  localityLinkedBlockingQueue 60-90 sleep = 10");
                sleepTime = 10;
            } else if (yuvInfo.getAvFrameQueueCount() > fps * 2 && yuvInfo.getAvFrameQueueCount() <= fps * 4) {
                sleepTime = sleepTime - 25;
                LogDecoderUtils.dTag(TAG, "dispose() sensorIndex = " + sensorIndex + "直播" + " 解码后处理  localityLinkedBlockingQueue 30 -60 sleep = " + sleepTime);
            } else if (yuvInfo.getAvFrameQueueCount() > fps && yuvInfo.getAvFrameQueueCount() <= fps * 2) {
                sleepTime = sleepTime - 25;
                LogDecoderUtils.dTag(TAG, "dispose() sensorIndex = " + sensorIndex + "直播" + " 解码后处理  localityLinkedBlockingQueue 15-30 sleep = " + sleepTime);
            } else if (yuvInfo.getAvFrameQueueCount() > 5 && yuvInfo.getAvFrameQueueCount() <= fps) {
                sleepTime = sleepTime - 15;
                LogDecoderUtils.dTag(TAG, "dispose() sensorIndex = " + sensorIndex + "直播" + " 解码后处理  localityLinkedBlockingQueue 5-15 sleep = " + sleepTime);
            }
            // Cuts that reach zero or below skip sleeping.
            if (sleepTime > 0)
                Thread.sleep(sleepTime);
        }

        return true;
    }

    /**
     * Each registered callback gets the width, height, buffer, colour format and key-frame flag
     * carried by the same YUVInfo.
     */
    private void callbackYUV0(YUVInfo yuvInfo) {
        for (GlViewCallBackInterface glViewCallBackInterface : onGlViewCallBackInterface) {
            LogDecoderUtils.dTag(TAG, "callbackYUV0 " + glViewCallBackInterface.toString());
            glViewCallBackInterface.updateSensor0YUV(
                    yuvInfo.getTargetWidth(),
                    yuvInfo.getTargetHeight(),
                    yuvInfo.getYuvbufTemp(),
                    yuvInfo.getColorFormat(), yuvInfo.getAvFrame().isIFrame());
        }
    }

    /**
     * Same as callbackYUV0(), but through updateSensor1YUV for sensor 1, with a size log first.
     */
    private void callbackYUV1(YUVInfo yuvInfo) {
        LogDecoderUtils.dTag(TAG, "callbackYUV1 size = " + onGlViewCallBackInterface.size());
        for (GlViewCallBackInterface glViewCallBackInterface : onGlViewCallBackInterface) {
            LogDecoderUtils.dTag(TAG, "callbackYUV1 " + glViewCallBackInterface.toString());
            glViewCallBackInterface.updateSensor1YUV(
                    yuvInfo.getTargetWidth(),
                    yuvInfo.getTargetHeight(),
                    yuvInfo.getYuvbufTemp(),
                    yuvInfo.getColorFormat(), yuvInfo.getAvFrame().isIFrame());
        }
    }

    /**
     * Copies the bytes between position and limit into a new array, moving the buffer's position
     * to its limit. Example: position 0 and limit 1,000 give 1,000 bytes. Returns null if the
     * array cannot be allocated.
     */
    public byte[] decodeValue(ByteBuffer img) {
        byte[] RGBData = null;
        try {
            RGBData = new byte[img.limit() - img.position()];
            img.get(RGBData);
        } catch (OutOfMemoryError localOutOfMemoryError) {
            // 内存不足时返回 null
            return null;
        }
        return RGBData;
    }

    /**
     * Only indexes 0 and 1 are acted on; any other value is ignored.
     */
    public void destroyDecoder(int index) {
        if (index == 0) {
            release0();
        } else if (index == 1) {
            release1();
        }
    }

}
