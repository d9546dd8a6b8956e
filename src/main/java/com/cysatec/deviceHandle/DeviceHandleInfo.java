/*
 * Holds the mutable state of one device: login account and password, session and sequence numbers,
 * connection flags, audio, video and talk switches, playback mode flags, reusable PCM byte buffers
 * and a list of received audio sample arrays. Callers read and change it through getters and
 * setters, plus the public firmwareVersion field. Most setters store the value without checks. The
 * exceptions are setUid, which turns null into an empty string; setSid, which also copies the
 * session number into the AdvancedSettings object; and setDeviceWifiOr4GSignal, which also raises
 * a received flag. Several setters log the new value under a tag unique to the instance.
 */
package com.cysatec.deviceHandle;

import cn.sylato.util.LogDecoderUtils;

import com.cysatec.bean.AdvancedSettings;
import com.blankj.utilcode.util.LogUtils;

import java.util.LinkedList;

import net.surina.soundtouch.SoundTouch;

public class DeviceHandleInfo {

    /**
     * The tag joins the class name with this object's hash code in hex, so log lines from
     * different device instances can be told apart.
     */
    private final String TAG = this.getClass().getSimpleName() +"@"+Integer.toHexString(hashCode());
    private String uid;
    private String loginId="admin"; //默认登录账号
    private String loginPwd;        //登录密码
    private int sid;
    private short seq;
    private int randomID=0;

    private boolean isConnected;
    private boolean isConnectSuccess;
    private boolean isOnFirstFrame;
    private SoundTouch soundTouch;
    private int soundTouchType = 0;

    private boolean hasReceiveIFrame0 = false;
    private boolean hasReceiveIFrame1 = false;
    private boolean hasReceiveIFrame2 = false;

    private volatile long avFrameSensor0TimeStampLast = -1;
    private volatile long avFrameSensor1TimeStampLast = -1;
    private volatile long avFrameSensor2TimeStampLast = -1;
    private volatile long avFrameSensor3TimeStampLast = -1;
    private volatile boolean isReceivedTwoSensor = false;
    private boolean isSeek=false;
    public String firmwareVersion;

    private long startAudioTimestamp=0;
    private long writeaudioduration=0;
    private boolean isStartRecode=false;
    private boolean videoTypeH265;
    private boolean isCorrectFrameData;
    private boolean isBox;

    private boolean isPlaybackTF; //是否是TF卡回放

    private boolean isPlaybackMp4;
    /**
     * Created eagerly so setSid can write its sid field even if setAdvancedSettings is never
     * called.
     */
    private AdvancedSettings advancedSettings=new AdvancedSettings();
    private int autoReconnectCount=0;
    private int vrexttype;


    private boolean isAudioOn = true; //音频
    /**
     * Live audio starts muted while audio and video start switched on, so a new device plays
     * picture and no sound until setLiveAudioMute(false).
     */
    private boolean isLiveAudioMute=true; //实时播放音频是否静音
    private boolean isVideoOn = true; //视频
    /**
     * One list per device, created with the object; setAudioReceiveLinkedList swaps in another
     * list rather than copying items.
     */
    private LinkedList<short[]> audioReceiveLinkedList=new LinkedList<short[]>();
    private boolean isVideoPause= false; //暂停/播放
    private boolean isTalkOn = false; //是否开启对讲


    private boolean isPlaybackAudioMute=true; //回放时静音

    /**
     * Fixed-size byte buffers allocated once per device, so no new arrays are needed while audio
     * is handled; only pcmBuf can be replaced, through setPcmBuf.
     */
    private byte[] pcmBuffer = new byte[20480];

    private byte[] pcmBuf = new byte[960];
    private byte[] leftPcmBuf;
    private int leftPcmLen;
    private byte[] pcm2AACBuffer = new byte[2048];
    private int pcmBufferWritePosition = 0;
    private boolean isShowVideo = false;
    private int videoWidth;
    private int videoHeight;
    private long lastLoginCallBackTime;
    private int streamindex;     //预览清晰度类型
    private int timeline;

    private long lastReceiveDataTime;
    private int lastReceiveDataNumber=0;
    /**
     * Both signal fields are volatile, so a value written on one thread is seen by readers on
     * other threads without locking.
     */
    private volatile int deviceWifiOr4GSignal;
    private volatile boolean hasReceivedDeviceWifiOr4GSignal;

    private long autoReconnectStartUtcMs;

    private DeviceSeekSendCallBackInterface seekSendCallBack;

    public AdvancedSettings getAdvancedSettings() {
        return advancedSettings;
    }

    /**
     * Returns the live list, not a copy, so items a caller adds or removes are what the next
     * caller sees.
     */
    public LinkedList<short[]> getAudioReceiveLinkedList() {
        return audioReceiveLinkedList;
    }

    public int getAutoReconnectCount() {
        return autoReconnectCount;
    }

    public long getAutoReconnectStartUtcMs() {
        return autoReconnectStartUtcMs;
    }

    public int getDeviceWifiOr4GSignal() {
        return deviceWifiOr4GSignal;
    }

    public long getLastLoginCallBackTime() {
        return lastLoginCallBackTime;
    }

    /**
     * Null until setLeftPcmBuf is called; the length is held separately in leftPcmLen, and neither
     * setter checks the other, so callers must keep the two in step.
     */
    public byte[] getLeftPcmBuf() {
        return leftPcmBuf;
    }

    public int getLeftPcmLen() {
        return leftPcmLen;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    /**
     * Returns the stored array itself, so writes into it change this device's buffer.
     */
    public byte[] getPcmBuf() {
        return pcmBuf;
    }

    public int getRandomID() {
        return randomID;
    }

    public short getSeq() {
        return seq;
    }

    public int getSid() {
        return sid;
    }

    public SoundTouch getSoundTouch() {
        return soundTouch;
    }

    public int getSoundTouchType() {
        return soundTouchType;
    }

    public int getStreamIndex() {
        return streamindex;
    }

    public String getUid() {
        return uid;
    }

    /**
     * False until the first setDeviceWifiOr4GSignal call, which lets a reader tell a real signal
     * of 0 from the int default.
     */
    public boolean hasReceivedDeviceWifiOr4GSignal() {
        return hasReceivedDeviceWifiOr4GSignal;
    }

    public boolean isAudioOn() {
        return isAudioOn;
    }

    public boolean isBox() {
        return isBox;
    }

    public boolean isConnectSuccess() {
        return isConnectSuccess;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isCorrectFrameData() {
        return isCorrectFrameData;
    }

    public boolean isLiveAudioMute() {
        return isLiveAudioMute;
    }

    public boolean isOnFirstFrame() {
        return isOnFirstFrame;
    }

    public boolean isPlaybackAudioMute() {
        return isPlaybackAudioMute;
    }

    public boolean isPlaybackMp4() {
        return isPlaybackMp4;
    }

    public boolean isTalkOn() {
        return isTalkOn;
    }

    public boolean isVideoOn() {
        return isVideoOn;
    }

    public boolean isVideoPause() {
        return isVideoPause;
    }

    public boolean isVideoTypeH265() {
        return videoTypeH265;
    }

    /**
     * Replacing the object drops the sid written by earlier setSid calls; the new object only gets
     * the session number on the next setSid.
     */
    public void setAdvancedSettings(AdvancedSettings advancedSettings) {
        this.advancedSettings = advancedSettings;
    }

    public void setAudioOn(boolean audioOn) {
        LogUtils.dTag(TAG, "setAudioOn() audioOn="+audioOn);
        isAudioOn = audioOn;
    }

    public void setAudioReceiveLinkedList(LinkedList<short[]> audioReceiveLinkedList) {
        this.audioReceiveLinkedList = audioReceiveLinkedList;
    }

    public void setAutoReconnectCount(int autoReconnectCount) {
        LogDecoderUtils.dTag(TAG, "setAutoReconnectCount() autoReconnectCount="+autoReconnectCount);
        this.autoReconnectCount = autoReconnectCount;
    }

    public void setAutoReconnectStartUtcMs(long autoReconnectStartUtcMs) {
        this.autoReconnectStartUtcMs = autoReconnectStartUtcMs;
    }

    public void setBox(boolean box) {
        isBox = box;
    }

    public void setConnectSuccess(boolean connectSuccess) {
        LogUtils.dTag(TAG, "setConnectSuccess() connectSuccess="+connectSuccess);
        isConnectSuccess = connectSuccess;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setCorrectFrameData(boolean correctFrameData) {
        isCorrectFrameData = correctFrameData;
    }

    /**
     * The value is written before the flag. Because both fields are volatile, a thread that reads
     * the flag as true also sees this value or a later one.
     */
    public void setDeviceWifiOr4GSignal(int deviceWifiOr4GSignal) {
        this.deviceWifiOr4GSignal = deviceWifiOr4GSignal;
        this.hasReceivedDeviceWifiOr4GSignal=true;
    }

    public void setIsOnFirstFrame(boolean isOnFirstFrame) {
        this.isOnFirstFrame = isOnFirstFrame;
    }

    public void setLastLoginCallBackTime(long lastLoginCallBackTime) {
        this.lastLoginCallBackTime = lastLoginCallBackTime;
    }

    public void setLeftPcmBuf(byte[] leftPcmBuf) {
        this.leftPcmBuf = leftPcmBuf;
    }

    public void setLeftPcmLen(int leftPcmLen) {
        this.leftPcmLen = leftPcmLen;
    }

    public void setLiveAudioMute(boolean isLiveAudioMute){
        LogUtils.d(TAG, "setLiveAudioMute="+isLiveAudioMute+",uid="+uid);
        this.isLiveAudioMute =isLiveAudioMute;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setPcmBuf(byte[] pcmBuf) {
        this.pcmBuf = pcmBuf;
    }

    public void setPlaybackAudioMute(boolean isPlaybackAudioMute) {
        this.isPlaybackAudioMute = isPlaybackAudioMute;
    }

    public void setPlaybackMp4(boolean playbackMp4) {
        isPlaybackMp4 = playbackMp4;
    }

    public void setPlaybackTF(boolean playbackTF) {
        isPlaybackTF = playbackTF;
    }

    public void setRandomID(int randomID) {
        this.randomID = randomID;
    }

    public void setSeq(short seq) {
        this.seq = seq;
    }

    /**
     * The session number is also stored in advancedSettings.sid so that object carries the current
     * session. If setAdvancedSettings(null) was called before, this line throws
     * NullPointerException.
     */
    public void setSid(int sid) {
        LogUtils.dTag(TAG, "setSid() sid="+sid);
        this.sid = sid;
        advancedSettings.sid=sid;
    }

    public void setSoundTouch(SoundTouch soundTouch) {
        this.soundTouch = soundTouch;
    }

    public void setSoundTouchType(int soundTouchType) {
        this.soundTouchType = soundTouchType;
    }

    public void setStreamIndex(int streamIndex) {
        this.streamindex = streamIndex;
    }

    public void setTalkOn(boolean talkOn) {
        isTalkOn = talkOn;
    }

    /**
     * Null is stored as an empty string, so after any setUid call getUid never returns null.
     * Before the first call the field is still null.
     */
    public void setUid(String uid) {
        if (uid == null) {
            this.uid = "";
            return;
        }
        this.uid = uid;
    }

    public void setVideoOn(boolean videoOn) {
        LogUtils.dTag(TAG, "setVideoOn() videoOn="+videoOn);
        isVideoOn = videoOn;
    }

    public void setVideoPause(boolean videoPause) {
        isVideoPause = videoPause;
    }

    public void setVideoTypeH265(boolean videoTypeH265) {
        this.videoTypeH265 = videoTypeH265;
    }
}
