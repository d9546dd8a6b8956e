/*
 * Runs a two-way audio loop for a device session on the media-processing thread. Init opens audio
 * device 0 for capture and playback with echo cancellation and noise suppression. On the playback
 * side, each output frame is filled with the oldest frame queued in the shared device handle, or
 * with silence. On the capture side, while talk is on, each captured frame is converted to
 * little-endian PCM, optionally voice-changed through SoundTouch with leftover bytes carried
 * between calls, then G.726-encoded and sent over the session id. The device handle must be set
 * before init and before any frame callback, since the callbacks dereference it.
 */
package com.cysatec.deviceHandle;

import HeavenTao.Data.HTInt;
import HeavenTao.Data.HTLong;
import HeavenTao.Media.MediaPocsThrd;

import android.content.Context;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.SharedPreferencesMaganger;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.AVIOCTRLDEFs;
import com.sylato.IOTC.Packet;
import com.sylato.g726.G726Codec;
import com.sylato.p4p.UBICAPIs;

import java.util.Arrays;

import net.surina.soundtouch.SoundTouch;

/**
 * Reads and updates per-session state held in DeviceHandleInfo: queues, flags, SoundTouch and the
 * leftover PCM buffer.
 */
public class ThreadSendAudio extends MediaPocsThrd {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    protected DeviceInfo deviceInfo;
    protected DeviceHandleInfo deviceHandleInfo;

    public ThreadSendAudio(Context context, byte[] buf) {
        super(context,buf);
    }

    @Override
    public void UserInit() {
        int nIdx;
        MediaPocsThrd.AdoInptOtptDvcInfo AdoDvcInfo;

        nIdx = 0;
        // Always uses the first enumerated device; this throws if the device list is empty.
        AdoDvcInfo = GetAllAdoInptOtptDvcInfo().get(nIdx);
        SetAdoInptOtptUseDvc(nIdx, AdoDvcInfo, 1);

        SetAdoInpt(nIdx, 16000, 30, 0);
        AdoInptSetUseSpeexWebRtcAec(nIdx, 3, 500, 1, 3.0f, 0.6f, -32768, -32768, 0, 4, 0, 2, 0, 1, 1, 0, 1, 0, 1, 420);
        SetAdoOtpt(nIdx, 16000, 30);
        // SoundTouch is only created when the handle is already set, so setDeviceHandleInfo must
        // come before init for voice change to work.
        if(deviceHandleInfo != null){
            deviceHandleInfo.setSoundTouch(new SoundTouch());
            changeSound(deviceHandleInfo.getSoundTouchType());
        }
        AdoInptSetIsUseSpeexPrpocs(nIdx, 1
                , 1, 98, 98, 1
                , 32768, 32768, -32768, 32768);
        AdoInptSetUseWebRtcNs(nIdx, 3);
        AdoInptSetUsePcm(nIdx);
        int StrmIdx = 0;
        AdoOtptAddStrm(nIdx, StrmIdx);
        AdoOtptSetStrmUsePcm(nIdx, StrmIdx);
        AdoOtptSetStrmIsUse(nIdx, StrmIdx, 1);
        // Playback starts muted; UserWriteAdoOtptFrm flips the mute state per frame from the
        // handle's live-audio flag.
        AdoOtptSetIsMute(nIdx, StrmIdx);
        SetIsUseAdoVdoInptOtpt(0, 1, 1, 0, 0);
    }

    @Override
    public void UserPocs() {
    }

    @Override
    public void UserDstoy() {
    }

    @Override
    public int UserMsg(int nMsg, Object[] Params) {
        return 0;
    }

    @Override
    public void UserDvcChg(AdoInptOtptDvcInfo OldAiDvcInfo, VdoInptDvcInfo OldVdDvInfo) {
    }

    @Override
    public void UserWriteVdoOtptFrm(int nIdx, byte[] bfr, HTInt pic_width, HTInt pic_height, byte[] FrmInf, long FrmNum,
                                    HTLong Tmstmp) {
    }

    @Override
    public void UserWriteAdoOtptFrm(int nDvc, short[] aaOtptFrm, int FrmSze
            , byte[] FrmInf, long FrmNum,
                                    HTLong Tmstp) {
        // Mute is set or cleared only when the current state differs, so repeated frames do not
        // re-issue the same call.
        if(deviceHandleInfo.isLiveAudioMute()){
            if(m_AdoOtptPt.m_DvcPt.m_IsMute != 1){
                AdoOtptSetIsMute(0, 1);
            }
            return;
        }


        if(m_AdoOtptPt.m_DvcPt.m_IsMute != 0) {
            AdoOtptSetIsMute(0, 0);
        }
        try {
            // Frames are taken oldest first and removed under the list's lock, which the producer
            // side is expected to share.
            if(deviceHandleInfo.getAudioReceiveLinkedList().size() > 0){
                short [] buf = null;
                synchronized (deviceHandleInfo.getAudioReceiveLinkedList()) {
                    buf = deviceHandleInfo.getAudioReceiveLinkedList().getFirst();
                    deviceHandleInfo.getAudioReceiveLinkedList().removeFirst();
                }
                // A queued frame longer than the output frame throws here; the catch below only
                // prints it and the frame is left as it was.
                System.arraycopy(buf, 0, aaOtptFrm, 0, buf.length);
            }else{
                // An empty queue plays silence rather than repeating stale samples.
                Arrays.fill(aaOtptFrm,(short)0);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void UserGetAdoOtptFrm(int nDvc, short[] aaOtptFrm, long FrmNum1
            , byte[] FrmInf1, long FrmNum3) {
    }

    @Override
    public void UserGetVdoOtptFrm(int type, byte[] bfr, int plyHght, int plyWdth, byte[] FrmInf1, long FrmNum3) {
    }

    @Override
    public void UserReadAdoVdoInptFrm(short[] AdoInptFrm, short[] AdoSpkrFrm, long AdoSpkrFrmPlyPst, int nAdoFrmSze
            , byte[] AdoFrmInf, long nAdoFrmTmstp, int IsJpg, byte[] buf
            , int BfrFrmRt, int BfrHght, long nBfrPst, byte[] BfrFrm
            , int nBfrFrmSze, int nAdoDly, long nAdoDlyTmstp, byte[] AdoDlyTst, long nFrmTsmp) {
        if(!deviceHandleInfo.isTalkOn()){
            return;
        }
        try {
            byte[] aacData = new byte[380];
            short[] audio_data = AdoSpkrFrm;
            byte[] tmp = new byte[960];
            // Each sample becomes two bytes, so tmp holds at most 480 samples; a longer frame
            // overflows and is caught below.
            for (int i = 0; i < audio_data.length; i++) {
                byte[] d = Packet.shortToByteArray_Little(audio_data[i]);//小的在前面（小尾）
                System.arraycopy(d, 0, tmp, i * 2, 2);
            }

            // Frame header stamped with the low 32 bits of the current wall-clock milliseconds.
            byte[] s = AVIOCTRLDEFs.SFrameInfo.parseContent((short) 0x8F, (byte) 0x2, (byte) 0x0, (byte) 0, (int) (System.currentTimeMillis()));
            // Voice change applies only when the user's setting allows it and a nonzero type was
            // chosen; otherwise the raw frame is encoded directly.
            if(SharedPreferencesMaganger.isUseSoundTouch(UbiaApplication.context, new ActivityHelper(UbiaApplication.context).getConfig("USER_NAME")) && deviceHandleInfo.getSoundTouchType() != 0){
                Arrays.fill(deviceHandleInfo.getPcmBuf(),(byte)0);

                byte[] soundTouchBuffer = new byte[960 * 3];
                // SoundTouch may return fewer or more than 960 bytes per call, so output is
                // buffered to 960-byte frames below.
                int soundTouchOutSize = deviceHandleInfo.getSoundTouch().process(soundTouchBuffer, 960, tmp, 960);

                LogUtils.dTag(TAG,"outLen="+soundTouchOutSize);

                for(int i = 0; i < soundTouchOutSize; i ++){
                    if(i == 100) break;
                }

                // Leftover bytes from earlier calls go in front of the new output, keeping the
                // stream in order.
                int totalLen = soundTouchOutSize + deviceHandleInfo.getLeftPcmLen();
                byte [] buffer = new byte[totalLen];
                if(deviceHandleInfo.getLeftPcmLen() > 0){
                    System.arraycopy(deviceHandleInfo.getLeftPcmBuf(),0, buffer, 0, deviceHandleInfo.getLeftPcmLen());
                }
                if(soundTouchOutSize > 0){
                    System.arraycopy(soundTouchBuffer,0,buffer,deviceHandleInfo.getLeftPcmLen(), soundTouchOutSize);
                }

                // Example: 300 leftover plus 800 new gives 1100; 960 are encoded and sent and 140
                // are kept for the next call.
                if(totalLen >= 960){//夠讀
                    System.arraycopy(buffer,0,deviceHandleInfo.getPcmBuf(),0, 960);
                    totalLen = totalLen - 960;

                    deviceHandleInfo.setLeftPcmLen(totalLen);
                    // A fresh array sized exactly to the remainder replaces the old leftover
                    // buffer each time.
                    deviceHandleInfo.setLeftPcmBuf(new byte[totalLen]);
                    System.arraycopy(buffer,960,deviceHandleInfo.getLeftPcmBuf(),0, deviceHandleInfo.getLeftPcmLen());
                    LogUtils.dTag(TAG, "OK! " + "left:" + deviceHandleInfo.getLeftPcmLen());

                    // 輸出PCM數據前 64 字節
                    byte[] pcmData = deviceHandleInfo.getPcmBuf();
                    StringBuilder pcmLog = new StringBuilder("PCM数据前64字节: ");
                    for (int i = 0; i < Math.min(64, pcmData.length); i++) {
                        pcmLog.append(String.format("%02X ", pcmData[i]));
                    }
                    LogUtils.dTag(TAG, "HavenTAO  isUseSoundTouch=true p4p_client_send_audio() sid=" + deviceHandleInfo.getSid() +
                        " pcm=" + pcmLog.toString());

                    // Encodes from the full pcmBuf, so the length given must not exceed 960.
                    int frameLen = G726Codec.encode(deviceHandleInfo.getPcmBuf(), DeviceUtil.audio_sample_size*2, aacData, aacData.length);
                    UBICAPIs.p4p_client_send_audio(deviceHandleInfo.getSid(), 0, aacData, frameLen, s, 16);

                }else{//不够读
                    // Below one frame nothing is sent; all bytes are kept so the next call can
                    // complete the frame.
                    if(totalLen != 0){
                        deviceHandleInfo.setLeftPcmBuf(new byte[totalLen]);
                        System.arraycopy(buffer,0,deviceHandleInfo.getLeftPcmBuf(),0, totalLen);
                        deviceHandleInfo.setLeftPcmLen(totalLen);
                    }
                    LogUtils.dTag(TAG, "数据不够,保存到剩下的");
                    return;
                }
            }else{

                // 輸出PCM數據前 64 字節用於調試
                StringBuilder pcmLog = new StringBuilder("PCM数据前64字节: ");
                for (int i = 0; i < Math.min(64, tmp.length); i++) {
                    pcmLog.append(String.format("%02X ", tmp[i]));
                }

                // ret is the encoded length and is passed as the payload size to the send call.
                int ret = G726Codec.encode(tmp, DeviceUtil.audio_sample_size*2, aacData, aacData.length);
                
                // 輸出AAC數據前 10 字節
                StringBuilder aacLog = new StringBuilder("aac数据前10字节: ");
                for (int i = 0; i < Math.min(10, aacData.length); i++) {
                    aacLog.append(String.format("%02X ", aacData[i]));
                }
                
                LogUtils.dTag(TAG, "HavenTAO  isUseSoundTouch=false p4p_client_send_audio() sid=" + deviceHandleInfo.getSid() + 
                    " ret=" + ret + 
                    " aacDataLog=" + aacLog.toString() +
                    " pcm=" + pcmLog.toString()); 
                    
                UBICAPIs.p4p_client_send_audio(deviceHandleInfo.getSid(), 0, aacData, ret, s, 16);
            }
        } catch (Exception e) {
            LogUtils.dTag(TAG, "Exception! "+ "e:" + e.getMessage());
        }
    }

    /**
     * Stores any type, but only 1 and 2 configure SoundTouch; other values leave its previous
     * setting, and 0 makes the send path skip it.
     */
    public void changeSound(int soundTouchType){
        deviceHandleInfo.setSoundTouchType(soundTouchType);
        switch (soundTouchType) {
            case 1:
                deviceHandleInfo.getSoundTouch().setSoundType(SoundTouch.SOUND_TYPE_1);
                break;
            case 2:
                deviceHandleInfo.getSoundTouch().setSoundType(SoundTouch.SOUND_TYPE_2);
                break;
            default:
                return;
        }
    }

    public void setDeviceHandleInfo(DeviceHandleInfo deviceHandleInfo) {
        this.deviceHandleInfo = deviceHandleInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Requests the thread to exit, then resets voice-change state so a later session does not
     * prepend old audio.
     */
    public void stopThread(){
        try {
            //停止播放線程
            RqirExit(1, 1);
            //清除彙聲
            if (deviceHandleInfo.getSoundTouch() != null) {
                deviceHandleInfo.getSoundTouch().clear();
            }
            //清除暫存,彙聲尾巴資料
            deviceHandleInfo.setLeftPcmLen(0);
            if (deviceHandleInfo.getLeftPcmBuf() != null) {
                Arrays.fill(deviceHandleInfo.getLeftPcmBuf(), (byte) 0);
            }
            LogUtils.iTag(TAG, "stopThread()  === ThreadSendAudio exit   ===");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
