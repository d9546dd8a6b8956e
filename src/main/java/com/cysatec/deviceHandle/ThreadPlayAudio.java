/*
 * Plays a device's decoded 16 kHz mono PCM on one worker thread that pulls frames from the
 * pipeline and writes them to an AudioTrack. start launches runAudioLoop, and stop clears running,
 * interrupts the worker and waits for it. The worker itself creates, recreates and finally
 * releases the track under lifecycleLock. While the device handle reports talk mode, the track is
 * released and each frame goes to the handle's echo reference queue instead, paced at real-time
 * speed. muted, running and deviceHandleInfo are volatile because they are written from caller
 * threads and read by the worker.
 */
package com.cysatec.deviceHandle;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.util.LogDecoderUtils;

import com.cysatec.deviceHandle.pipeline.UBIAMediaPlayerPipeline;
import com.blankj.utilcode.util.LogUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Single-worker audio playback owner. It dequeues decoded 30 ms PCM frames
 * directly from {@link UBIAMediaPlayerPipeline#dequeuePlaybackPCM}, keeps the
 * {@link AudioTrack} lifecycle on one thread and uses {@link #muted} as the
 * output gate.
 */
public final class ThreadPlayAudio implements AutoCloseable {
    private final String TAG = ThreadPlayAudio.class.getSimpleName() + '@' + Integer.toHexString(hashCode());

    private static final int SAMPLE_RATE = 16000;
    private static final int SAMPLES_PER_FRAME = 480;
    /**
     * 480 samples at 2 bytes each gives 960 bytes per frame.
     */
    private static final int FRAME_BYTES = SAMPLES_PER_FRAME * Short.BYTES;
    /**
     * At 30 ms per frame, 20 frames keep about 600 ms of echo reference.
     */
    private static final int MAX_TALK_QUEUE_FRAMES = 20;
    /**
     * 480 * 1000 / 16000 = 30 ms.
     */
    private static final int FRAME_DURATION_MS = SAMPLES_PER_FRAME * 1000 / SAMPLE_RATE;
    private static final int RETRY_DELAY_MS = 5;
    private static final int AUDIO_TRACK_RETRY_DELAY_MS = 250;
    /**
     * Together with RETRY_DELAY_MS, this allows about 100 ms of sleeping with no write progress
     * before the track is treated as broken.
     */
    private static final int MAX_ZERO_WRITES = 20;

    private final UBIAMediaPlayerPipeline pipeline;
    /**
     * Guards audioTrack and worker, and makes start, stop and the worker's final cleanup
     * exclusive.
     */
    private final Object lifecycleLock = new Object();

    /** Output gate; when set, silence is written instead of the decoded audio. */
    private volatile boolean muted = true;
    private volatile boolean running;
    private volatile DeviceHandleInfo deviceHandleInfo;

    private AudioTrack audioTrack;
    private Thread worker;

    public ThreadPlayAudio(@NonNull UBIAMediaPlayerPipeline pipeline,@Nullable DeviceHandleInfo deviceHandleInfo) {
        this.pipeline = pipeline;
        this.deviceHandleInfo = deviceHandleInfo;
    }

    private void enqueueEchoReference(@NonNull DeviceHandleInfo deviceHandleInfo, byte[] src, int length) {
        if (length < Short.BYTES) {
            return;
        }

        // Little-endian bytes become signed samples, because hi is left unmasked: 0x34,0x12 gives
        // 0x1234, and 0xFF,0xFF gives -1. At most one frame of 480 samples is taken.
        final int sampleCount = Math.min(length / Short.BYTES, SAMPLES_PER_FRAME);
        final short[] echoSamples = new short[sampleCount];
        for (int i = 0; i < sampleCount; i++) {
            int lo = src[i * Short.BYTES] & 0xFF;
            int hi = src[i * Short.BYTES + 1];
            echoSamples[i] = (short) ((hi << 8) | lo);
        }

        final LinkedList<short[]> echoQueue = deviceHandleInfo.getAudioReceiveLinkedList();
        // The handle's list is locked on itself, so any other reader of it must lock the same
        // list. Oldest frames are dropped once it grows past 20.
        synchronized (echoQueue) {
            echoQueue.addLast(echoSamples);
            while (echoQueue.size() > MAX_TALK_QUEUE_FRAMES) {
                echoQueue.removeFirst();
            }
        }
    }

    private void ensureAudioTrack() {
        synchronized (lifecycleLock) {
            // Returns early when stopping, so no new track is created after stop, and when a track
            // already exists.
            if (!running || audioTrack != null) {
                return;
            }

            final int minBufferBytes = AudioTrack.getMinBufferSize(
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT
            );
            if (minBufferBytes <= 0) {
                // The loop catches this as a RuntimeException and releases the track.
                throw new IllegalStateException("Invalid AudioTrack min buffer: " + minBufferBytes);
            }

            // Keep around four frames (~120 ms) as cushion for Android
            // scheduling and small receive jitter.
            final int bufferBytes = Math.max(FRAME_BYTES * 4, minBufferBytes);

            final AudioTrack createdAudioTrack = new AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferBytes,
                    AudioTrack.MODE_STREAM
            );
            // A track that failed to initialize is freed and not stored, so audioTrack stays null
            // and the loop retries after 250 ms.
            if (createdAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                createdAudioTrack.release();
                return;
            }

            audioTrack = createdAudioTrack;
            createdAudioTrack.play();
        }
    }

    private void releaseAudioTrack() {
        synchronized (lifecycleLock) {
            final AudioTrack trackToRelease = audioTrack;
            // The field is cleared before the track is stopped, so a failing stop call cannot
            // leave a stale reference behind.
            audioTrack = null;
            if (trackToRelease == null) {
                return;
            }

            try {
                trackToRelease.pause();
                // Flush discards audio that is queued but not yet played, so stale frames are not
                // heard when the next track starts.
                trackToRelease.flush();
                trackToRelease.stop();
            } catch (IllegalStateException ignored) {
                // Release still frees native resources if the track was never fully initialized.
            } finally {
                trackToRelease.release();
            }
        }
    }

    private void runAudioLoop() {
        // The Buffer casts below keep the calls bound to the Buffer method signatures, which
        // avoids the covariant return overloads of newer JDKs on older runtimes.
        final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(FRAME_BYTES).order(ByteOrder.nativeOrder());
        final byte[] playbackBuffer = new byte[FRAME_BYTES];
        boolean wasTalking = false;
        long nextTalkDeadlineMs = 0L;
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            while (running) {
                final DeviceHandleInfo deviceHandleInfo = this.deviceHandleInfo;
                final boolean talking = deviceHandleInfo != null && deviceHandleInfo.isTalkOn();
                // On entry into talk mode the speaker track is released, and pacing restarts from
                // the current time.
                if (talking && !wasTalking) {
                    releaseAudioTrack();
                    nextTalkDeadlineMs = SystemClock.elapsedRealtime();
                }

                if (!talking) {
                    try {
                        ensureAudioTrack();
                    } catch (RuntimeException e) {
                        // 硬件构建audioTrack失败
                        LogUtils.eTag(TAG,"AudioTrack Exception ensureAudioTrack() failed exception=",e);
                        releaseAudioTrack();
                    }

                    if (!running) {
                        break;
                    }

                    // A null track here means creation failed or threw, so the worker backs off
                    // for 250 ms and tries again.
                    if (audioTrack == null) {
                        LogUtils.eTag(TAG,"AudioTrack Exception ensureAudioTrack() audioTrack == null");
                        Thread.sleep(AUDIO_TRACK_RETRY_DELAY_MS);
                        wasTalking = talking;
                        continue;
                    }
                }

                ((Buffer) byteBuffer).clear();
                final int copiedBytes = pipeline.dequeuePlaybackPCM(byteBuffer, FRAME_BYTES);
                if (copiedBytes <= 0) {
                    if (talking) {
                        // When no audio arrived, the deadline is reset so the next frame is not
                        // rushed out to catch up.
                        nextTalkDeadlineMs = SystemClock.elapsedRealtime();
                    }
                    Thread.sleep(RETRY_DELAY_MS);
                    wasTalking = talking;
                    continue;
                }

                // The count is clamped to one frame and rounded down to an even byte count. For
                // example, 301 copied bytes give 300 valid bytes, and the remaining 660 are zeroed
                // so the reused buffer carries no stale tail.
                final int validBytes = Math.min(copiedBytes, FRAME_BYTES) & ~1;
                Arrays.fill(playbackBuffer, validBytes, FRAME_BYTES, (byte) 0);
                ((Buffer) byteBuffer).position(0);
                ((Buffer) byteBuffer).limit(validBytes);
                byteBuffer.get(playbackBuffer, 0, validBytes);

                if (talking) {
                    // While talking, the frame only feeds the echo reference, paced in real time.
                    enqueueEchoReference(deviceHandleInfo, playbackBuffer, FRAME_BYTES);
                    nextTalkDeadlineMs += FRAME_DURATION_MS;
                    final long now = SystemClock.elapsedRealtime();
                    // The deadline moves forward 30 ms per frame. With a deadline of 1000 it
                    // becomes 1030; at now = 1010 the thread sleeps 20 ms. At now = 1100 the lag
                    // of 70 ms exceeds one frame, so the deadline jumps to now and the backlog is
                    // not replayed in a burst.
                    if (now - nextTalkDeadlineMs > FRAME_DURATION_MS) {
                        nextTalkDeadlineMs = now;
                    }
                    final long sleepMs = nextTalkDeadlineMs - now;
                    if (sleepMs > 0) {
                        Thread.sleep(sleepMs);
                    }
                } else {
                    if (muted) {
                        // Muting writes silence rather than skipping the write, so the track keeps
                        // being fed at frame rate and the pipeline keeps being drained.
                        Arrays.fill(playbackBuffer, (byte) 0);
                    }
                    try {
                        writeFully(audioTrack, playbackBuffer);
                    } catch (IllegalStateException e) {
                        // If the hardware track is invalidated later, recreate it.
                        LogUtils.eTag(TAG,"AudioTrack Exception writeFully() failed; recreating ",e);
                        // The next iteration finds audioTrack null and recreates it through
                        // ensureAudioTrack.
                        releaseAudioTrack();
                        if (!running) {
                            break;
                        }
                        Thread.sleep(AUDIO_TRACK_RETRY_DELAY_MS);
                    }
                }
                wasTalking = talking;
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that stop uses to wake sleeps.
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            // Exceptions raised after stop has cleared running are not logged.
            if (running) { LogUtils.eTag(TAG,"AudioTrack Exception audio loop failed",e); }
        } finally {
            // Clearing worker under the lock is what lets a later start launch a new worker.
            synchronized (lifecycleLock) {
                releaseAudioTrack();
                running = false;
                worker = null;
            }
        }
    }

    private void writeFully(AudioTrack audioTrack, byte[] playbackBuffer) throws InterruptedException {
        if (audioTrack == null) {
            throw new IllegalStateException("AudioTrack is null");
        }

        int offset = 0;
        int zeroWrites = 0;
        // Writes repeat until the whole frame is in the track. Running is checked again after each
        // write, so a stop during the write abandons the rest of the frame.
        while (running && offset < playbackBuffer.length) {
            final int written = audioTrack.write(playbackBuffer, offset, playbackBuffer.length - offset);
            if (!running) {
                break;
            }
            if (written < 0) {
                LogUtils.eTag(TAG,"AudioTrack.write failed: " + written);
                throw new IllegalStateException("AudioTrack.write failed: " + written);
            }
            if (written == 0) {
                zeroWrites++;
                // Only consecutive zero-length writes are counted, because any progress resets the
                // counter.
                if (zeroWrites >= MAX_ZERO_WRITES) {
                    throw new IllegalStateException("AudioTrack.write made no progress");
                }
                Thread.sleep(RETRY_DELAY_MS);
                continue;
            }
            offset += written;
            zeroWrites = 0;
        }
    }

    @Override
    public void close() {
        // Lets the player be used in try-with-resources.
        stop();
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isRunning() {
        return running;
    }

    public void printFirst64Bytes(ByteBuffer byteBuffer) {
        if (byteBuffer == null)
            return;
        // 使用StringBuilder来构建日志输出
        StringBuilder builder = new StringBuilder("获取到的音频数据前64字节: ");

        // Uses absolute get, so the buffer's position is not moved; at most 64 bytes or up to the
        // limit are dumped.
        final int length = Math.min(64, byteBuffer.limit());
        for (int i = 0; i < length; i++) {
            builder.append(String.format("%02X ", byteBuffer.get(i)));
        }

        LogDecoderUtils.dTag(TAG, builder.toString());
    }

    public void setDeviceHandleInfo(@Nullable DeviceHandleInfo deviceHandleInfo) {
        // The worker re-reads this each iteration; null means talk mode is treated as off.
        this.deviceHandleInfo = deviceHandleInfo;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void start() {
        synchronized (lifecycleLock) {
            // start does nothing while a previous worker still exists, which lasts until that
            // worker's finally block has run.
            if (running || worker != null) {
                return;
            }
            running = true;
            worker = new Thread(this::runAudioLoop, "UBIAThreadPlayAudio");
            worker.start();
        }
    }

    public void stop() {
        final Thread threadToStop;
        synchronized (lifecycleLock) {
            running = false;
            threadToStop = worker;
            // The track is paused under the lock because the worker may be about to release it.
            if (audioTrack != null) {
                try {
                    audioTrack.pause();
                } catch (IllegalStateException e) {
                    LogUtils.eTag(TAG,"AudioTrack Exception audioTrack.pause() exception=",e);
                }
            }
        }

        if (threadToStop != null) {
            threadToStop.interrupt();
            // The worker never joins itself, so a stop called from the worker does not wait on
            // itself. Other callers wait at most 1000 ms.
            if (threadToStop != Thread.currentThread()) {
                try {
                    threadToStop.join(1000);
                } catch (InterruptedException e) {
                    LogUtils.eTag(TAG,"AudioTrack Exception thread.join() exception=",e);
                    // Restores the caller's interrupt flag after a join that was cut short.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
