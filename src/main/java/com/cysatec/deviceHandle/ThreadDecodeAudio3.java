/*
 * Runs a loop that takes audio frames from a queue, decodes them and plays the samples through a
 * lazily created 16 kHz mono AudioTrack. Decoded G.726 audio can also be passed to an AAC
 * recorder. Frames with codec id 134 go through the AAC decoder and frames with id 143 through the
 * G.726 decoder. Codec setup and teardown depend on needReset, which the constructor and
 * clearAvFrameQueueSensor set so that the next frame taken rebuilds the codecs. Mute, pause and
 * playback-sequence state is read from deviceInfo on each pass.
 */
package com.cysatec.deviceHandle;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;

import cn.sylato.util.LogDecoderUtils;

import com.cysatec.AVFrame;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.FdkAACCodec;
import com.sylato.IOTC.Packet;
import com.sylato.g726.G726Codec;

import java.util.Arrays;

public class ThreadDecodeAudio3 extends BaseThread {
    /**
     * True from initCodecs until release, and checked by both, so each runs once per cycle.
     */
    public boolean codecRunning = false;
    /**
     * Checked after a frame is taken; when set, the codecs are released and set up again before
     * that frame is decoded.
     */
    public boolean needReset = false;
    /**
     * Set once initDecoderForCodec accepts a codec; initCodecs clears it so that the next frame's
     * header is examined again.
     */
    public boolean decoderReady;
    /**
     * Created when the first frame is played and written to on later frames; release stops it and
     * sets it to null.
     */
    public AudioTrack audioTrack;
    public ThreadDecodeAudio3(){
        super();
        needReset=true;
    }
    /**
     * Setting needReset makes the first frame after the queue is cleared start on freshly set up
     * codecs.
     */
    public final void clearAvFrameQueueSensor(){
        DeviceHandleSensor sensor = this.sensor;
        sensor.clearAvFrameQueueSensor();
        needReset=true;
    }
    /**
     * Final and true, so run leaves its loop only through break, return or an exception.
     */
    public final boolean alive = true;
    public final DeviceHandleSensor sensor = new DeviceHandleSensor();
    public boolean firstFrame=true;
    /**
     * Accepts only codec 143, and only once until initCodecs clears decoderReady; both sample-rate
     * branches just log and mark the decoder ready. Any other codec gets false, and run then
     * stops.
     */
    public final boolean initDecoderForCodec(int sampleRate,int codec) {
        if(!decoderReady&&codec == 143) {
            LogDecoderUtils.dTag("ThreadDecodeAudio3","audio sampleRateInHz ="+sampleRate);
            if(sampleRate==16000){
                LogDecoderUtils.dTag("ThreadDecodeAudio3","sampleRateInHz DecG726.g726_dec_state_create((byte)2, (byte)2)2222222");
                this.decoderReady = true;
            }else{
                LogDecoderUtils.dTag("ThreadDecodeAudio3","sampleRateInHz  DecG726.g726_dec_state_create((byte)0, (byte)2)000000");
                this.decoderReady = true;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing unless the codecs are running; the track is stopped only if it reached the
     * initialized state, but the reference is dropped either way.
     */
    public final synchronized void release(){
        if(codecRunning){
            if(audioTrack!=null&&audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.stop();
                audioTrack.release();
            }
            audioTrack =null;
            FdkAACCodec.exitEncoder();
            FdkAACCodec.exitDecoder();
            codecRunning = false;
        }

    }
    public final synchronized void initCodecs() {
        if (!this.codecRunning) {
            this.firstFrame = true;
            this.decoderReady = false;
            FdkAACCodec.initEncoder();
            FdkAACCodec.initDecoder();
            this.codecRunning = true;
        }


    }
    /**
     * Appends decoded PCM to the record buffer and AAC-encodes it in 2048-byte chunks, first
     * padding timestamp gaps with silent 30 ms blocks of 960 bytes. audioTimeOffset counts the
     * milliseconds already buffered, 30 per block, so the gap is the distance from the first
     * timestamp minus that count.
     */
    public final void writerecordAvFrame(AVFrame avFrame, byte[] outAudioData, long[] outSize) {
        try{
            // Gap filling starts with the second frame; the first frame only stores its timestamp
            // below.
            if(deviceInfo.firstAudioTimeStamp>0) {
                long elapsed=-1L;
                long t = avFrame.timeStamp;
                if (t > deviceInfo.firstAudioTimeStamp){
                    elapsed = t - deviceInfo.firstAudioTimeStamp;
                }else{
                    // When t is not after the first timestamp, this reduces to first minus t, so
                    // elapsed is the absolute distance.
                    elapsed=-1L-t+deviceInfo.firstAudioTimeStamp+1;
                }
                // Example: first stamp 1000, this stamp 1200 and offset 60 give a 140 ms gap;
                // 140/30 is 4, minus one leaves 3 silent blocks, so the offset is 150 before this
                // frame adds its own 30.
                if (elapsed - deviceInfo.audioTimeOffset > 40) {
                    // pad the gap in the timestamps with silent 30 ms blocks
                    long fillCount = (long) ((elapsed - deviceInfo.audioTimeOffset) / 30) - (long) 1;
                    // A gap of 41 to 59 ms would give zero blocks, so at least one is written.
                    if (fillCount < 1) {
                        fillCount = 1L;
                    }

                    byte[] silence=new byte[960];
                    for(int i = 0; (long)i < fillCount; ++i) {
                        try{
                            Arrays.fill(silence, (byte)0);
                            System.arraycopy(silence, 0,deviceInfo.recordBuffer, deviceInfo.recordBufferLength, 960);
                            deviceInfo.recordBufferLength += 960;
                            deviceInfo.audioTimeOffset += 30L;
                            // Once more than 2048 bytes are buffered, the first 2048 go to
                            // encodeBuffer and the rest shift to the front; exactly 2048 bytes
                            // waits for more data.
                            if (deviceInfo.recordBufferLength > 2048) {
                                byte[] y2=new byte[deviceInfo.recordBufferLength];
                                System.arraycopy(deviceInfo.recordBuffer, 0,y2, 0, y2.length);
                                System.arraycopy(deviceInfo.recordBuffer, 0,deviceInfo.encodeBuffer,0, 2048);
                                Arrays.fill(deviceInfo.recordBuffer, (byte)0);
                                deviceInfo.recordBufferLength -= 2048;
                                if(deviceInfo.recordBuffer!=null){
                                    System.arraycopy(y2,2048, deviceInfo.recordBuffer,0, deviceInfo.recordBufferLength);
                                }
                                byte[] out = new byte[1024];
                                int outsize = FdkAACCodec.encodeFrame(out, out.length, deviceInfo.encodeBuffer, 2048);
                                byte[] out1 = new byte[Math.max(outsize, 0)];
                                System.arraycopy(out, 0, out1, 0, out1.length);
                                AVFrame audioFrame = new AVFrame(out, out1.length, out1);
                                deviceInfo.recordHelper.saveAudioFrame2(audioFrame);
                            }
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }
            }

            // Set only after the gap check, so that check is skipped for the first frame.
            if (deviceInfo.firstAudioTimeStamp == 0L) {
                deviceInfo.firstAudioTimeStamp = avFrame.timeStamp;
            }

            System.arraycopy(outAudioData, 0, deviceInfo.recordBuffer, deviceInfo.recordBufferLength, (int)outSize[0]);
            deviceInfo.recordBufferLength = (int)((long)deviceInfo.recordBufferLength + outSize[0]);
            deviceInfo.audioTimeOffset += 30L;
        }catch(Exception ex){
            ex.printStackTrace();
        }

        if(deviceInfo.recordBufferLength > 2048) {
            try {
                byte[] y=new byte[deviceInfo.recordBufferLength];
                System.arraycopy(deviceInfo.recordBuffer, 0, y, 0, y.length);
                System.arraycopy(y, 0, deviceInfo.encodeBuffer, 0, 2048);
                Arrays.fill(deviceInfo.recordBuffer, (byte)0);
                deviceInfo.recordBufferLength -= 2048;
                if(deviceInfo.recordBuffer!=null){
                    System.arraycopy(y,2048, deviceInfo.recordBuffer,0, deviceInfo.recordBufferLength);
                }
                byte[] out = new byte[1024];
                int outsize=0;
                // When the helper is stopped, nothing is encoded and a zero-length frame is saved
                // instead.
                if(!deviceInfo.recordHelper.stopped) {
                    outsize = FdkAACCodec.encodeFrame(out, out.length, deviceInfo.encodeBuffer, 2048);
                }
                AVFrame audioFrame = null;
                if (outsize > 0) {
                    byte[] out1 = new byte[outsize];
                    System.arraycopy(out, 0, out1, 0, out1.length);
                    audioFrame = new AVFrame(out, outsize, out1);
                    // Only this path stamps the saved frame with the source timestamp; padding
                    // frames get none assigned.
                    audioFrame.timeStamp = avFrame.timeStamp;
                    deviceInfo.recordHelper.saveAudioFrame2(audioFrame);

                } else {
                    deviceInfo.recordHelper.saveAudioFrame2(new AVFrame(out, 0, out));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void run() {
        try{
            // 2048 bytes of 16-bit mono PCM is 1024 samples, 64 ms at 16 kHz, which sets the
            // pacing for AAC frames below.
            byte[] pcm = new byte[2048];
            long[]outSize = new long[1];
            byte[] in=new byte[2048];
            byte[] in1=new byte[2048];
            LogDecoderUtils.dTag("ThreadDecodeAudio3","arun");
            while(alive) {
                DeviceHandleInfo threadInfo=deviceInfo;
                DeviceHandleSensor devhandleSensor=sensor;

                if (threadInfo != null && devhandleSensor == null) {
                    SystemClock.sleep(5);
                    continue;
                }
                if (threadInfo != null && threadInfo.isPaused) {
                    SystemClock.sleep(5);
                    continue;
                }

                LogDecoderUtils.dTag("ThreadDecodeAudio3","arun size "+devhandleSensor.getQueueSize());

                AVFrame avFrame = devhandleSensor.takeAvFrameSensor();
                if(avFrame == null) {
                    SystemClock.sleep(5);
                    continue;
                }
                // The check runs after a frame is taken, so a reset asked for while the queue is
                // empty waits for the next frame.
                if(needReset){
                    needReset=false;
                    release();
                    Thread.sleep(0);
                    initCodecs();
                }
                try{
                    String mOneNetDevId= deviceInfo.firmwareVersion;
                    if(mOneNetDevId != null) {
                        String[] versionParts = mOneNetDevId.split("\\.");
                        // For four-part firmware versions whose third part is not 3 to 6 and that
                        // lack ".1.0.", a playback frame is dropped when its low sequence byte
                        // differs from playbackSeq's. An exception here is logged and the frame
                        // goes on to be processed.
                        if (versionParts.length==4 && !versionParts[2].equals("3") && !versionParts[2].equals("4") && !versionParts[2].equals("5") && !versionParts[2].equals("6") && !deviceInfo.firmwareVersion.contains(".1.0.")) {
                            if(deviceInfo.isPlayback && (avFrame.seq&0xff)!=((deviceInfo.playbackSeq&0xff))){
                                SystemClock.sleep(5);
                                LogDecoderUtils.dTag("ThreadDecodeAudio3","arun seq not equality seq1 "+(int)(avFrame.seq&0xff)+" seq2 "+(int)(deviceInfo.playbackSeq&0xff));

                                continue;
                            }
                        }
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                    LogDecoderUtils.dTag("ThreadDecodeAudio3","arun Exception "+ex.getMessage());
                }
                LogDecoderUtils.dTag("ThreadDecodeAudio3","arun size getTimeStamp "+avFrame.timeStamp+" isPlaybackAudioMute = "+deviceInfo.isPlaybackAudioMute);
                avFrame.parseFrameHead();
                short codec = avFrame.codecId;
                // firstFrame is cleared here, so only the first frame after codec setup has its
                // header format read.
                if (firstFrame&&!this.decoderReady && (codec == 142 || codec == 141 || codec == 139 || codec == 140 || codec == 143 || codec == 138 || codec == 137)) {
                    firstFrame=false;
                    int sampleRateInHz;
                    // All bits above the low two form the rate index: 1 to 8 map to the table and
                    // anything else falls to 8000 Hz. Example: flags 14 gives 14>>>2 = 3, so 16000
                    // Hz; flags & 2 is set (16-bit) and flags & 1 is clear (mono).
                    switch(avFrame.flags>>>2) {
                        case 1:
                            sampleRateInHz = 11025;
                            break;
                        case 2:
                            sampleRateInHz = 12000;
                            break;
                        case 3:
                            sampleRateInHz = 16000;
                            break;
                        case 4:
                            sampleRateInHz = 22050;
                            break;
                        case 5:
                            sampleRateInHz = 24000;
                            break;
                        case 6:
                            sampleRateInHz = 32000;
                            break;
                        case 7:
                            sampleRateInHz = 44100;
                            break;
                        case 8:
                            sampleRateInHz = 48000;
                            break;
                        default:
                            sampleRateInHz = 8000;
                    }
                    int sample16Bit = avFrame.flags & 2;
                    if (sample16Bit == 2) {
                        sample16Bit = 1;
                    } else {
                        sample16Bit = 0;
                    }

                    int stereo = avFrame.flags & 1;
                    // A codec other than 143 breaks out of the whole loop, so run ends and the
                    // finally block releases the codecs.
                    if (!initDecoderForCodec(sampleRateInHz,codec)) {
                        break;
                    }
                    if (codec == 143) {
                        outSize[0] = (long)G726Codec.decode(avFrame.frameData, avFrame.frameSize, pcm, 0);
                        LogDecoderUtils.dTag("ThreadDecodeAudio3","G726 decode size:" + avFrame.frameSize);
                        int channels = stereo != 0 ? 2 : 1;
                        int bits = sample16Bit != 0 ? 16 : 8;
                        int framesPerBuffer = sampleRateInHz * channels * bits / 8 / 640;
                    }
                }

                if(codec==134){

                    long begin1 = System.currentTimeMillis();
                    // in is never written, so these copies zero in1 before the frame data is laid
                    // over its start; a frame longer than 2048 bytes throws here, outside the
                    // inner try, and ends run.
                    System.arraycopy(in, 0, pcm, 0, 2048);
                    System.arraycopy(in, 0, in1,0, 2048);
                    Arrays.fill(pcm, (byte)0);
                    System.arraycopy(avFrame.frameData, 0, in1,0, avFrame.frameSize);
                    if(!alive){
                        return;
                    }
                    try{
                        FdkAACCodec.decodeFrame(pcm,2048,in1,avFrame.frameSize);
                        if(!deviceInfo.isPlaybackAudioMute){
                            // The frame that creates the track is not written; playback starts
                            // with the next one.
                            if(audioTrack!=null){
                                audioTrack.write(pcm,0,pcm.length);
                            }else{
                                audioTrack=new AudioTrack(AudioManager.STREAM_MUSIC, 16000,AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(16000,AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);
                                audioTrack.play();
                            }
                        }
                        // Sleeps out the rest of 64 ms, the length of one 2048-byte buffer; if
                        // decoding and writing took 10 ms, it sleeps 54.
                        int mins = (int)Math.max(0,64-(System.currentTimeMillis()-begin1));
                        Thread.sleep(mins);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
                if (codec == 143) {
                    // The doubled decode result is the byte count that writerecordAvFrame copies
                    // into the record buffer.
                    outSize[0] = (long)G726Codec.decode(avFrame.frameData, avFrame.frameSize, pcm, 0) * 2;
                    if(deviceInfo.recordHelper!=null&&deviceInfo.recordHelper.isRecording&&!deviceInfo.recordHelper.paused){
                        writerecordAvFrame(avFrame, pcm, outSize);
                    }
                    // The queue is cleared while live audio is muted, and also while playback
                    // audio is muted. Frames are queued and played only when neither condition
                    // holds.
                    if (!deviceInfo.isPlayback&& deviceInfo.isLiveAudioMute) {
                        SystemClock.sleep(5);
                        deviceInfo.audioDataQueue.clear();
                    }else if(deviceInfo.isPlayback&& deviceInfo.isPlaybackAudioMute){
                        SystemClock.sleep(5);
                        deviceInfo.audioDataQueue.clear();
                    }else if(deviceInfo.playbackSeq!=-1){
                        // 480 little-endian samples make 960 bytes, 30 ms at 16 kHz, matching the
                        // blocks that writerecordAvFrame counts.
                        short[] samples = new short[480];

                        for(int i=0; i < 480; ++i) {
                            samples[i] = Packet.byteArrayToShort_Little(pcm, i * 2);
                        }

                        deviceInfo.audioDataQueue.addLast(samples);
                        // The samples are queued even while output is paused; only the write is
                        // skipped.
                        if (!deviceInfo.audioOutputPaused) {
                            if(audioTrack!=null){
                                try{
                                    audioTrack.write(samples, 0, samples.length);
                                }catch(Exception ex){
                                    ex.printStackTrace();
                                }
                            }else{
                                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000,AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(16000,AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);
                                // The frame that creates the track is not written, and play starts
                                // only if the track initialized.
                                if(audioTrack.getState()== AudioTrack.STATE_INITIALIZED) {
                                    audioTrack.play();
                                }
                            }
                        }
                    }
                }
            }
            LogDecoderUtils.dTag("ThreadDecodeAudio3","arun end");
        }catch(Exception ex){
            LogDecoderUtils.dTag("ThreadDecodeAudio3","arun end "+ex.getMessage());
        }finally{
            // Runs on every exit from the loop, including the break and exceptions, so the codecs
            // and track are freed.
            release();
        }
    }
}
