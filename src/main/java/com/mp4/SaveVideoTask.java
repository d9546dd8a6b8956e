package com.mp4;

import com.cysatec.AVFrame;
import com.brivavio.jni.Mp4v2Helper;

/**
 * Writes one video frame of a recording on the recorder's worker thread. Frames before the first
 * key frame are dropped so the file starts with a picture that decodes on its own; timestamps are
 * taken from the first written frame. A flush also writes the audio frames queued so far.
 */
public class SaveVideoTask implements Runnable {
    private final RecordHelper helper;
    private final AVFrame frame;
    private final boolean flush;
    private final int track;

    public SaveVideoTask(RecordHelper helper, AVFrame frame, boolean flush, int track) {
        this.helper = helper;
        this.frame = frame;
        this.flush = flush;
        this.track = track;
    }

    @Override
    public void run() {
        if (!helper.isRecording || helper.paused || frame == null) {
            return;
        }
        if (!helper.seenKeyFrame) {
            if (!frame.isIFrame()) {
                return;
            }
            helper.seenKeyFrame = true;
            helper.firstTimestamp = frame.getTimestampLongMillisecond();
        }
        helper.lastTimestamp = frame.getTimestampLongMillisecond();
        long timestampMs = helper.baseTimestamp + helper.lastTimestamp - helper.firstTimestamp;
        Mp4v2Helper.writeVideoFrame(track, frame.frameData, frame.getFrmSize(), timestampMs, frame.isIFrame() ? 1 : 0);
        helper.frameIndex++;
        helper.frameCounter++;
        if (flush && helper.frameQueue != null) {
            // The audio frames queued up to this video frame go into the file after it.
            RecordHelper.FrameQueue queue = helper.frameQueue;
            synchronized (queue) {
                while (!queue.frames.isEmpty()) {
                    AVFrame audio = queue.frames.removeFirst();
                    queue.size--;
                    long audioMs = helper.baseTimestamp + Math.max(0, audio.getTimeStamp() - helper.firstTimestamp);
                    Mp4v2Helper.writeAudioFrame(audio.frameData, audio.getFrmSize(), audioMs);
                }
            }
        }
    }
}
