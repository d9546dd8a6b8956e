/*
 * Runs as a thread that opens an MP4 file through the native Mp4v2Helper reader, reads its track
 * metadata, and then demuxes GPS, one or two video streams and audio into AVFrame objects. Video
 * and audio frames go to the callback, which is cast to DeviceHandleManagerment; GPS frames are
 * collected in the static gpsFrames list. The reader flag, file path and GPS list are static, so
 * they are shared by every instance. run opens the reader, decides sensor mode from the video
 * track count, and then loops, reading at most one frame per stream per pass, with the shouldRead
 * methods ordering streams by their last timestamps. The loop ends when every required stream has
 * returned a frame whose e() is 1.
 */
package com.cysatec.deviceHandle;

import cn.sylato.util.ByteUtil;
import cn.sylato.util.LogDecoderUtils;

import com.cysatec.AVFrame;
import com.cysatec.bean.Mp4Info;
import com.blankj.utilcode.util.LogUtils;
import com.brivavio.jni.Mp4v2Helper;
import com.sylato.IOTC.Packet;

import java.util.ArrayList;
import java.util.Arrays;

public class ThreadMp4Video extends BaseThread {
    /**
     * Shared by all instances: run clears it twice at start, then refills it once with every GPS
     * frame before the first whose e() is 1.
     */
    public static final ArrayList<AVFrame> gpsFrames = new ArrayList<>();
    /**
     * Overwritten by each constructor call; run opens mPath, not this field.
     */
    public static String mFilePath;
    /**
     * The native open and close calls take no handle, so this single static flag tracks whether
     * any instance has the reader open.
     */
    public static volatile boolean mIsReaderOpen;
    public final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    public FrameCallback callback;
    public boolean mIsSensor;
    /**
     * Stays -1 when the open fails, so frames built later take the value 78 in b, as for any value
     * other than 1.
     */
    public int isH265 = -1;
    public int mTrackCountAll = 0;
    public int mTrackCountValidVideo = 0;
    public int mTrackCountGps = 0;
    public int gpsTrackId = 0;
    public int audioTrackId = 0;
    public boolean isFinishVideo0;
    public boolean isFinishVideo1;
    public boolean isFinishAudio;
    public boolean isGpsDone;
    public int videoIndex0 = 0;
    public int videoIndex1 = 0;
    /**
     * Written by stopThread2 from another thread and read by the loop on this one, hence volatile.
     */
    public volatile boolean running = true;
    /**
     * Each holds h() of the last non-final frame of its stream; 0 means nothing read yet, which
     * the shouldRead methods treat as read now.
     */
    public long lastTimeVideo0 = 0, lastTimeVideo1 = 0, lastTimeAudio = 0;
    /**
     * Passed to native reads multiplied by 1000, so 5 becomes 5000; readVideoFrame sets it back to
     * 0 after the first good frame of stream 0.
     */
    public int mSeekPos;
    private final String mPath;
    /**
     * True only when this instance's openReader did the open, so the finally block never closes a
     * reader another instance opened.
     */
    private boolean mOpenedReader;

    /**
     * Records the path both in the shared static field and in mPath, which only this thread's run
     * opens.
     */
    public ThreadMp4Video(String filePath) {
        mFilePath = filePath;
        mPath = filePath;

        isFinishVideo0 = false;
        isFinishVideo1 = false;
        isFinishAudio = false;
        isGpsDone = false;

    }

    public interface FrameCallback {
    }

    /**
     * Returns the native result only when it actually opens; if a reader is already open it
     * returns -1, and run then skips all metadata reads. The flag is set whatever the native call
     * returns.
     */
    public final synchronized int openReader(String filePath) {
        LogUtils.dTag(TAG, "openMp4Reader()");
        int ret = -1;

        if (!mIsReaderOpen) {
            ret = Mp4v2Helper.openMp4Reader(filePath);
            mIsReaderOpen = true;
            mOpenedReader = true;
        }
        return ret;
    }

    /**
     * Does nothing when no reader is open, so a second call after closing is harmless.
     */
    public final synchronized void closeReader() {
        LogUtils.dTag(TAG, "closeMp4Reader()");
        if (mIsReaderOpen) {
            Mp4v2Helper.closeMp4Reader();
            mIsReaderOpen = false;
        }
    }

    public final void setSensor(boolean isSensor) {
        mIsSensor = isSensor;
    }

    /**
     * Clearing running ends the loop at its next check, and interrupt breaks the startup sleeps,
     * which exit through the catch into the finally block.
     */
    public final void stopThread2() {
        LogUtils.dTag(TAG, "stopThread()");
        running = false;
        interrupt();
    }

    @Override
    public final synchronized void start() {
        super.start();
    }

    @Override
    public final void run() {
        super.run();
        String tag = TAG;
        AVFrame oAvFrame;
        try {

            // The reader is opened only after this sleep, so an interrupt here leaves
            // mOpenedReader false and nothing to close.
            sleep(100);

            // The reader is opened only after the first sleep, and closeReader in the finally
            // block releases it on every exit path, including interruption, if this thread opened
            // it.
            int handle = openReader(mPath);
            gpsFrames.clear();

            sleep(100);

            // With a negative handle the track counts stay 0, so sensor mode is off and GPS is
            // skipped, yet the loop still reads video stream 0 and audio.
            if (handle >= 0) {
                isH265 = Mp4v2Helper.getIsH265();
                mTrackCountAll = Mp4v2Helper.getTrackCountAll();
                mTrackCountValidVideo = Mp4v2Helper.getTrackCountValidVideo();

                mTrackCountGps = Mp4v2Helper.getTrackCountGps();
                gpsTrackId = Mp4v2Helper.getGpsTrackId();
                audioTrackId = Mp4v2Helper.getAudioTrackId();

                // Dimensions of tracks 0 to 4 are read only for the logs below.
                int trackWidth0 = Mp4v2Helper.getTrackVideoWidth(0);
                int trackHeight0 = Mp4v2Helper.getTrackVideoHeight(0);
                int trackWidth1 = Mp4v2Helper.getTrackVideoWidth(1);
                int trackHeight1 = Mp4v2Helper.getTrackVideoHeight(1);
                int trackWidth2 = Mp4v2Helper.getTrackVideoWidth(2);
                int trackHeight2 = Mp4v2Helper.getTrackVideoHeight(2);
                int trackWidth3 = Mp4v2Helper.getTrackVideoWidth(3);
                int trackHeight3 = Mp4v2Helper.getTrackVideoHeight(3);
                int trackWidth4 = Mp4v2Helper.getTrackVideoWidth(4);
                int trackHeight4 = Mp4v2Helper.getTrackVideoHeight(4);

                LogDecoderUtils.dTag(tag, "openMp4Reader mTrackCountAll = " + mTrackCountAll);
                LogDecoderUtils.dTag(tag, "openMp4Reader mTrackCountValidVideo = " + mTrackCountValidVideo);
                LogDecoderUtils.dTag(tag, "openMp4Reader mTrackCountGps = " + mTrackCountGps);

                LogDecoderUtils.dTag(tag, "openMp4Reader gpsTrackId = " + gpsTrackId);

                LogDecoderUtils.dTag(tag, "openMp4Reader trackWidth0 = " + trackWidth0 + " trackHeight0 = " + trackHeight0);
                LogDecoderUtils.dTag(tag, "openMp4Reader trackWidth1 = " + trackWidth1 + " trackHeight1 = " + trackHeight1);
                LogDecoderUtils.dTag(tag, "openMp4Reader trackWidth2 = " + trackWidth2 + " trackHeight2 = " + trackHeight2);
                LogDecoderUtils.dTag(tag, "openMp4Reader trackWidth3 = " + trackWidth3 + " trackHeight3 = " + trackHeight3);
                LogDecoderUtils.dTag(tag, "openMp4Reader trackWidth4 = " + trackWidth4 + " trackHeight4 = " + trackHeight4);
            }

            // Two or more valid video tracks turn on sensor mode, which enables the second video
            // stream and timestamp interleaving.
            if (mTrackCountValidVideo >= 2) {
                setSensor(true);
            } else {
                setSensor(false);
            }

            LogDecoderUtils.dTag(tag, "openMp4Reader sensorIndex =  isH265 = " + isH265 + " mTrackCountValidVideo = " + mTrackCountValidVideo);

            while (running) {
                System.currentTimeMillis();

                // GPS is drained in one go, before any video or audio. The first frame is always
                // added, and later ones only until the end frame: reads A, B, end give [A, B],
                // while an end frame on the first read gives [end].
                if (!isGpsDone && mTrackCountGps > 0) {
                    AVFrame oAvFrame1;
                    LogDecoderUtils.dTag(tag, "getOneGpsFrame start " + gpsFrames.size());
                    gpsFrames.clear();
                    oAvFrame1 = readGpsFrame(gpsTrackId);
                    gpsFrames.add(oAvFrame1);
                    while (oAvFrame1.e() != 1) {
                        oAvFrame1 = readGpsFrame(gpsTrackId);
                        if (oAvFrame1.e() != 1) {
                            gpsFrames.add(oAvFrame1);
                        }
                    }
                    isGpsDone = true;
                    LogDecoderUtils.dTag(tag, "getOneGpsFrame end " + gpsFrames.size());
                }

                // The end frame is passed to the callback too, before the finished flag is set, so
                // the receiver sees the end of each stream.
                if (!isFinishVideo0 && shouldReadVideo0()) {

                    oAvFrame = readVideoFrame(0);
                    if (callback != null) {
                        ((DeviceHandleManagerment) callback).f(0, oAvFrame);
                    }

                    if (oAvFrame.e() == 1) {
                        isFinishVideo0 = true;
                    } else {
                        lastTimeVideo0 = oAvFrame.h();
                        LogDecoderUtils.dTag(tag, "getOneVideoFrame0 isIFrame() = " + oAvFrame.j() + " lastTimeVideo0 = " + lastTimeVideo0);
                    }
                }

                // The mIsSensor test repeats what shouldReadVideo1 already does: it returns false
                // outside sensor mode.
                if (!isFinishVideo1 && mIsSensor && shouldReadVideo1()) {

                    oAvFrame = readVideoFrame(1);
                    if (callback != null) {
                        ((DeviceHandleManagerment) callback).f(1, oAvFrame);
                    }

                    if (oAvFrame.e() == 1) {
                        isFinishVideo1 = true;
                    } else {
                        lastTimeVideo1 = oAvFrame.h();
                        LogDecoderUtils.dTag(tag, "getOneVideoFrame1 isIFrame() = " + oAvFrame.j() + " lastTimeVideo1 = " + lastTimeVideo1);
                    }
                }

                if (!isFinishAudio && shouldReadAudio()) {
                    oAvFrame = readAudioFrame();

                    if (callback != null) {
                        ((DeviceHandleManagerment) callback).g(oAvFrame);
                    }

                    if (oAvFrame.e() == 1) {
                        isFinishAudio = true;
                    } else {
                        lastTimeAudio = oAvFrame.h();
                        LogDecoderUtils.dTag(tag, "getOneAudioFrame  lastTimeAudio = " + lastTimeAudio);
                    }
                }
                LogDecoderUtils.dTag(tag, "while isSensor = " + mIsSensor + " isFinishVideo0 = " + isFinishVideo0 + " isFinishVideo1 = " + isFinishVideo1 + " isFinishAudio = " + isFinishAudio);
                // GPS plays no part in ending the loop; sensor mode needs all three streams
                // finished, otherwise video 0 and audio suffice.
                if (mIsSensor) {
                    if (isFinishVideo0 && isFinishVideo1 && isFinishAudio) {
                        LogDecoderUtils.dTag(tag, "解封装 完成");
                        break;
                    }
                } else {
                    if (isFinishVideo0 && isFinishAudio) {
                        LogDecoderUtils.dTag(tag, "解封装 完成");
                        break;
                    }
                }
                // Nothing here waits, so the loop spins at full speed while the shouldRead methods
                // hold every unfinished stream back.
                System.currentTimeMillis();
            }

        } catch (Exception e) {
            // Any exception, including InterruptedException from the sleeps, ends run here; the
            // finally block still closes a reader this instance opened.
            LogUtils.dTag(tag, "ThreadMp4Video InterruptedException end = " + e.getMessage());
        } finally {
            if (mOpenedReader) {
                closeReader();
            }
        }
        LogUtils.dTag(tag, "ThreadMp4Video end  = ");
    }

    /**
     * Reads the next frame of the given GPS track into a 512 KiB buffer. The native return value
     * is the byte count, and it decides between a data frame and an end frame.
     */
    public final AVFrame readGpsFrame(int gpsTrackId) {

        int iFrameLen = 512 * 1024;

        byte[] bytesFrame = new byte[iFrameLen];
        byte[] bytesTime = new byte[4];
        byte[] bytesFrameType = new byte[1];
        byte[] bytesTimeMilliSec = new byte[4];
        short[] bytesTimeTest = new short[2];

        int ret = Mp4v2Helper.getOneGpsFrame(bytesFrame, bytesTime, bytesTimeMilliSec, bytesTimeTest, bytesFrameType, gpsTrackId, mSeekPos * 1000);

        String tag = TAG;
        LogDecoderUtils.dTag(tag, "ThreadMp4Video getOneGpsFrame trackId = " + gpsTrackId + " ret=" + ret + " bytesTime = " + Arrays.toString(bytesTimeMilliSec) + " bytesTimeMilliSec = " + Arrays.toString(bytesTimeTest) + " bytesFrameType = " + Arrays.toString(bytesFrameType));

        AVFrame oFrame = new AVFrame();
        // Keeping ret between 0 and 524288 keeps the arraycopy of ret bytes inside the buffer; any
        // other value, such as -1, yields the end frame in the else branch.
        if (ret >= 0 && ret <= bytesFrame.length) {
            Mp4Info oMp4Info = new Mp4Info();

            byte[] byte_frame = new byte[ret];
            System.arraycopy(bytesFrame, 0, byte_frame, 0, ret);
            oMp4Info.d = byte_frame;

            // The first four bytes of bytesTime, decoded by ByteUtil.getInt, go to a and then to
            // w; bytesTimeMilliSec goes to b and i; the first short of bytesTimeTest goes to c and
            // v.
            byte[] byte_trackId_temp = new byte[4];
            System.arraycopy(bytesTime, 0, byte_trackId_temp, 0, 4);
            int trackId = ByteUtil.getInt(byte_trackId_temp, 0);
            oMp4Info.a = trackId;

            byte[] byte_time_temp = new byte[4];
            System.arraycopy(bytesTimeMilliSec, 0, byte_time_temp, 0, 4);
            int times = ByteUtil.getInt(byte_time_temp, 0);
            oMp4Info.b = times;

            int frameMillSec = bytesTimeTest[0];
            oMp4Info.c = frameMillSec;

            byte[] byte_temp = new byte[1];
            System.arraycopy(bytesFrameType, 0, byte_temp, 0, 1);
            byte nFrameType = byte_temp[0];
            oMp4Info.e = nFrameType;

            oMp4Info.g = ret;

            oFrame.d = oMp4Info.d;
            oFrame.w = oMp4Info.a;
            oFrame.i = oMp4Info.b;
            oFrame.v = oMp4Info.c;
            oFrame.f = ret;
            oFrame.s = true;
            oFrame.b = (short) (isH265 != 1 ? 78 : 0);
            oFrame.t = mIsSensor;
            oFrame.n = -1;
            // A frame type byte of 1 sets c to 1; any other value leaves c at the AVFrame default.
            if (nFrameType == 1) {
                oFrame.c = 1;
            }

        } else {
            oFrame.w = -1;
            oFrame.i = -1;
            oFrame.v = -1;
            oFrame.n = (byte) Mp4Codes.n;
            oFrame.g = 0;
            oFrame.m = 0;
            oFrame.f = 1;
            oFrame.s = true;
            oFrame.b = (short) (isH265 != 1 ? 78 : 0);
            oFrame.t = mIsSensor;
            oFrame.n = -1;
            oFrame.d = new byte[12];
        }

        return oFrame;
    }

    /**
     * Stream 0 reads native track 1 and stream 1 reads track 2; any other index leaves ret at -1
     * and yields an end frame.
     */
    public final AVFrame readVideoFrame(int sensorIndex) {
        int iFrameLen = 512 * 1024;

        byte[] bytesFrame = new byte[iFrameLen];
        byte[] bytesTime = new byte[4];
        byte[] bytesFrameType = new byte[1];
        byte[] bytesTimeMilliSec = new byte[4];
        short[] bytesTimeTest = new short[2];

        int ret = -1;
        if (sensorIndex == 0) {
            ret = Mp4v2Helper.getOneVideoFrame(bytesFrame, bytesTime, bytesTimeMilliSec, bytesTimeTest, bytesFrameType, 1, mSeekPos * 1000);
        } else if (sensorIndex == 1) {
            ret = Mp4v2Helper.getOneVideoFrame(bytesFrame, bytesTime, bytesTimeMilliSec, bytesTimeTest, bytesFrameType, 2, mSeekPos * 1000);
        }

        String tag = TAG;
        LogDecoderUtils.dTag(tag, "ThreadMp4Video getOneVideoFrame sensorIndex = " + sensorIndex + " ret=" + ret + " bytesTime = " + Arrays.toString(bytesTimeMilliSec) + " bytesTimeMilliSec = " + Arrays.toString(bytesTimeTest) + " bytesFrameType = " + Arrays.toString(bytesFrameType) + " seekPosition = " + (mSeekPos * 1000));

        AVFrame avFrame = new AVFrame();
        // The same bound check as for GPS: ret must fit the 512 KiB buffer before ret bytes are
        // copied out.
        if (ret >= 0 && ret <= bytesFrame.length) {
            Mp4Info info = new Mp4Info();

            byte[] byteFrame = new byte[ret];
            System.arraycopy(bytesFrame, 0, byteFrame, 0, ret);
            info.d = byteFrame;

            byte[] byteTempTrackId = new byte[4];
            System.arraycopy(bytesTime, 0, byteTempTrackId, 0, 4);
            int trackId = ByteUtil.getInt(byteTempTrackId, 0);
            info.a = trackId;

            byte[] byteTempTime = new byte[4];
            System.arraycopy(bytesTimeMilliSec, 0, byteTempTime, 0, 4);
            int times = ByteUtil.getInt(byteTempTime, 0);
            info.b = times;

            int frameMillSec = bytesTimeTest[0];
            info.c = frameMillSec;

            // Clearing the seek after the first good frame of stream 0 means later reads of both
            // streams, including stream 1 in the same pass, pass 0 to the native reader.
            if (sensorIndex == 0 && mSeekPos > 0) {
                mSeekPos = 0;
            }

            byte[] byteFrameType = new byte[1];
            System.arraycopy(bytesFrameType, 0, byteFrameType, 0, 1);
            byte nFrameType = byteFrameType[0];
            info.e = nFrameType;
            info.g = ret;

            avFrame.d = info.d;
            avFrame.w = info.a;
            // videoIndex0 and videoIndex1 keep the w value of the last good frame of each stream.
            if (sensorIndex == 0) {
                videoIndex0 = info.a;
            } else if (sensorIndex == 1) {
                videoIndex1 = info.a;
            }
            avFrame.i = info.b;
            avFrame.v = info.c;
            avFrame.f = ret;
            avFrame.s = true;
            avFrame.b = (short) (isH265 != 1 ? 78 : 0);
            avFrame.t = mIsSensor;
            // u records which stream the frame came from, on both the data and the end path.
            avFrame.u = sensorIndex;
            avFrame.n = -1;
            if (nFrameType == 1) {
                avFrame.c = 1;
            }

        } else {
            if (sensorIndex == 0) {
                avFrame.w = videoIndex0;
            } else if (sensorIndex == 1) {
                avFrame.w = videoIndex1;
            }

            avFrame.w = -1;
            avFrame.i = -1;
            avFrame.v = -1;
            avFrame.n = (byte) Mp4Codes.n;
            avFrame.g = 0;
            avFrame.m = 0;
            avFrame.f = 1;
            avFrame.s = true;
            avFrame.b = (short) (isH265 != 1 ? 78 : 0);
            avFrame.u = sensorIndex;
            avFrame.t = mIsSensor;
            avFrame.n = -1;
            //video finish
            avFrame.d = new byte[12];

        }

        return avFrame;
    }

    /**
     * Audio uses a 1024-byte buffer, and the copied length comes from the size the native call
     * writes into bytesFrameSize, not from ret.
     */
    public final AVFrame readAudioFrame() {
        int iFrameLen = 1024;

        byte[] bytesFrame = new byte[iFrameLen];
        byte[] bytesTime = new byte[4];
        short[] bytesTimeTest = new short[2];
        byte[] bytesFrameSize = new byte[4];

        int ret = Mp4v2Helper.getOneAudioFrame(bytesFrame, bytesTime, bytesTimeTest, bytesFrameSize, audioTrackId);

        String tag = TAG;
        LogDecoderUtils.dTag(tag, "ThreadMp4Video getOneAudioFrame   ret=" + ret + " bytesTime = " + Arrays.toString(bytesTime) + " bytesTimeMilliSec = " + Arrays.toString(bytesTimeTest));

        AVFrame avFrame = new AVFrame();
        // Both conditions must hold: ret must not be negative and the decoded size must lie
        // between 0 and 1024. A size of 2000 fails the check and yields the end frame, which
        // avoids an out-of-range arraycopy.
        if (ret >= 0 && isAudioFrameSizeInBounds(bytesFrameSize, bytesFrame.length)) {
            Mp4Info info = new Mp4Info();

            Packet.byteArrayToInt_Little(bytesFrameSize);
            byte[] sizeTemp = new byte[4];
            System.arraycopy(bytesFrameSize, 0, sizeTemp, 0, 4);
            // Decoded the same way as in isAudioFrameSizeInBounds, so the length copied here is
            // exactly the one that passed the check.
            int frameSize = ByteUtil.getInt(sizeTemp, 0);
            info.f = frameSize;

            byte[] byte_frame = new byte[frameSize];
            System.arraycopy(bytesFrame, 0, byte_frame, 0, frameSize);
            info.d = byte_frame;

            byte[] byte_trackId_temp = new byte[4];
            System.arraycopy(bytesTime, 0, byte_trackId_temp, 0, 4);
            int trackId = ByteUtil.getInt(byte_trackId_temp, 0);
            info.b = trackId;

            int frameMillSec = bytesTimeTest[0];
            info.c = frameMillSec;

            LogUtils.dTag(tag, "getOneAudioFrame  info = " + info.toString());

            avFrame.d = info.d;
            avFrame.i = info.b;
            avFrame.v = info.c;
            avFrame.f = info.f;
            avFrame.s = true;
            avFrame.t = mIsSensor;
            // Audio frames always carry 134 in b, independent of isH265.
            avFrame.b = Short.parseShort("134");

        } else {
            // Unlike the video end frame, this one leaves u, t and b at their AVFrame defaults and
            // sets i to 0.
            avFrame.i = 0;
            avFrame.n = (byte) Mp4Codes.n;
            avFrame.g = 0;
            avFrame.m = 0;
            avFrame.f = 1;
            avFrame.d = new byte[12];
            avFrame.s = true;
        }

        return avFrame;
    }

    /**
     * Reads the int at offset 0 with ByteUtil.getInt and accepts sizes from 0 up to capacity
     * inclusive.
     */
    private static boolean isAudioFrameSizeInBounds(byte[] bytesFrameSize, int capacity) {
        int frameSize = ByteUtil.getInt(bytesFrameSize, 0);
        return frameSize >= 0 && frameSize <= capacity;
    }

    /**
     * Outside sensor mode audio is always read. Otherwise audio waits only while it is strictly
     * ahead of both videos and they are not both finished: with audio 300, video0 200 and video1
     * 250 it returns false, and with audio 200 or a tie it returns true.
     */
    public final boolean shouldReadAudio() {

        if (!mIsSensor) {
            return true;
        }

        if (lastTimeAudio == 0) {
            return true;
        }

        if (lastTimeAudio > lastTimeVideo1 && lastTimeAudio > lastTimeVideo0) {
            return isFinishVideo0 && isFinishVideo1;
        } else {
            return true;
        }
    }

    /**
     * The same rule for stream 0: it waits only while its last timestamp is strictly above both
     * others and video 1 and audio are not yet finished.
     */
    public final boolean shouldReadVideo0() {

        if (!mIsSensor) {
            return true;
        }

        if (lastTimeVideo0 == 0) {
            return true;
        }

        if (lastTimeVideo0 > lastTimeVideo1 && lastTimeVideo0 > lastTimeAudio) {
            return isFinishVideo1 && isFinishAudio;
        } else {
            return true;
        }
    }

    /**
     * Returns false outside sensor mode, so stream 1 is never read from a single-track file; in
     * sensor mode it applies the same strict-maximum rule as the other two streams.
     */
    public final boolean shouldReadVideo1() {
        if (!mIsSensor) {
            return false;
        }

        if (lastTimeVideo1 == 0) {
            return true;
        }

        if (lastTimeVideo1 > lastTimeVideo0 && lastTimeVideo1 > lastTimeAudio) {
            return isFinishVideo0 && isFinishAudio;
        } else {
            return true;
        }
    }

}
