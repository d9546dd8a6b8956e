/*
 * Records a stream into an MP4 file through the native Mp4v2Helper encoder. startRecord2 must run
 * first: it resets the shared frame queue and header-parser state, sets the recording flags,
 * starts the worker thread once and opens the encoder. saveAudioFrame2 appends audio frames to the
 * shared queue under the queue's lock and trims the head when the queue grows past 1500 entries.
 * saveVideoFrame hands each video frame to a SaveVideoTask on the worker thread, so video work
 * runs in posting order off the caller's thread.
 */
package com.mp4;

import android.os.Handler;
import android.os.HandlerThread;

import cn.sylato.util.LogDecoderUtils;

import com.cysatec.AVFrame;
import com.blankj.utilcode.util.LogUtils;
import com.brivavio.jni.Mp4v2Helper;

import java.util.Arrays;
import java.util.LinkedList;

public class RecordHelper {
    /**
     * The identity hash in hex tells apart log lines from separate instances.
     */
    public final String tag = RecordHelper.class.getSimpleName() + "@" + Integer.toHexString(hashCode());
    public H264HeaderParser headerParser = null;
    public FrameQueue frameQueue;

    public String filePath;
    public final HandlerThread workerThread = new HandlerThread("RecordHelper_worker");
    public Handler workHandler;

    public int frameIndex = 0;
    public int frameCounter = 0;
    public long firstTimestamp = 0;
    public long lastTimestamp = 0;
    public int isH265 = 0;
    public int isT31 = 0;

    public long baseTimestamp = 0;
    public String pendingPath;
    public boolean seenKeyFrame = false;
    public boolean isRecording = false;
    public boolean paused = false;
    public boolean stopped = false;
    public boolean isStarted;

    public final boolean isRecording() {
        return isRecording;
    }

    public final void saveAudioFrame2(AVFrame audioFrame) {
        LogDecoderUtils.dTag(tag, "saveAudioFrame() audioFrame.getTimeStamp()=" + audioFrame.getTimeStamp());
        if (this.frameQueue != null) {
            // Drop and append happen under the queue's monitor, so code that locks the same queue
            // never sees them half done.
            synchronized (this.frameQueue) {
                // 如果队列太大就丢帧
                FrameQueue queue = this.frameQueue;

                int MAX_SAVING_FRAMES = 1500;
                // 队列>1500 就丢帧
                boolean shouldDrop = queue.size > MAX_SAVING_FRAMES;
                LogDecoderUtils.dTag(tag, "addLast() before mSize=" + queue.size + " audioFrame.getTimeStamp()=" + audioFrame.getTimeStamp());
                // Past the limit, leading I-frames are removed one at a time, and the first non-I
                // frame removed ends the loop. For example, with size 1501 and a head of I, I, P,
                // three frames go and size falls to 1498, then the append makes it 1499.
                if (shouldDrop) {
                    // 队列首仍未关键帧就全删
                    while (shouldDrop) {
                        if (queue.frames.get(0).isIFrame()) {
                            LogDecoderUtils.dTag(tag, "addLast() drop I frame");
                            queue.frames.removeFirst();
                            queue.size--;
                        } else {
                            LogDecoderUtils.dTag(tag, "addLast() drop p frame");
                            queue.frames.removeFirst();
                            queue.size--;
                            break;
                        }

                        // When every queued frame is an I-frame this stops the loop before get(0)
                        // runs on an emptied list.
                        if (queue.size == 0) {
                            break;
                        }
                    }
                }

                // The new frame is appended whether or not anything was dropped.
                queue.frames.addLast(audioFrame);
                queue.size++;
                LogDecoderUtils.dTag(tag, "addLast() after mSize=" + queue.size + " audioFrame.getTimeStamp()=" + audioFrame.getTimeStamp());
            }
        }
    }

    /**
     * Save VideoFrame在工作线程中进行
     */
    public final void saveVideoFrame(int w, AVFrame videoFrame, boolean flush) {
        LogDecoderUtils.dTag(tag, "saveVideoFrame thread = " + Thread.currentThread().getName());
        // workHandler is set only in startRecord2, so calling this before any recording has
        // started fails on a null handler.
        workHandler.post(new SaveVideoTask(this, videoFrame, flush, w));
    }

    public final void startRecord2(String fileName, int fileStoragePatchStemp, int mStreamWidth, int mStreamHeight, int isH265, int isT31) {
        filePath = fileName;
        // The parser and queue are built on first use and reused by later recordings; their
        // contents are reset just below.
        if (headerParser == null) {
            headerParser = new H264HeaderParser();
        }
        if (frameQueue == null) {
            frameQueue = new FrameQueue();
        }
        FrameQueue queue = frameQueue;
        if (!queue.frames.isEmpty()) {
            queue.frames.clear();
        }
        queue.size = 0;
        H264HeaderParser parser = headerParser;
        // Zeroing the parsed slice and sequence fields keeps values from a previous recording from
        // carrying over.
        Arrays.fill(parser.sliceHeader.sliceFields, 0);
        Arrays.fill(parser.seqParams.seqFields, (short) 0);

        isRecording = true;
        pendingPath = fileName;
        firstTimestamp = 0;
        lastTimestamp = 0;
        seenKeyFrame = false;
        LogUtils.dTag(tag, "startRecord()  mFilePath=" + filePath);
        isStarted = true;
        this.isH265 = isH265;
        this.isT31 = isT31;

        // If either dimension is zero, both fall back to 640x360.
        if (mStreamWidth == 0 || mStreamHeight == 0) {
            mStreamWidth = 640;
            mStreamHeight = 360;
        }
        // A HandlerThread can be started only once, so it is started only on the first call on
        // this instance.
        if (workerThread.getState() == Thread.State.NEW) {
            workerThread.start();
        }
        // getLooper waits until the worker thread's looper exists, so the handler is bound to the
        // running worker; a fresh handler is made on each start.
        workHandler = new Handler(workerThread.getLooper());

        LogDecoderUtils.dTag(tag, "initMp4Encoder thread = " + Thread.currentThread().getName());
        LogDecoderUtils.dTag(tag, "initMp4Encoder videoTrackNums=" + fileStoragePatchStemp + " mStreamWidth=" + mStreamWidth + " mStreamHeight=" + mStreamHeight + " isH265=" + isH265 + " isT31=" + isT31);
        // The encoder is opened on the caller's thread, not the worker, with the same path, track,
        // size and codec flags logged above.
        Mp4v2Helper.initMp4Encoder(filePath, fileStoragePatchStemp, mStreamWidth, mStreamHeight, isH265, isT31);
    }

    // starts with an AAC ADTS header
    public static final byte[] headerBytes = new byte[]{
            (byte) 0xFF, (byte) 0xF1, (byte) 0x60, (byte) 0x40, (byte) 0x01, (byte) 0xBF, (byte) 0xFC, (byte) 0x01, (byte) 0x40,
            (byte) 0x22, (byte) 0x80, (byte) 0xA3, (byte) 0x07
    };

    /**
     * size is kept by hand beside the list, and every add, remove and clear in this class updates
     * both together.
     */
    public final class FrameQueue {
        public volatile LinkedList<AVFrame> frames = new LinkedList<>();
        public volatile int size = 0;
    }
}
