/*
 * Provides one shared manager object, created lazily on the first getInstance call. It is the
 * receiver type for device state and info callbacks, AV control results, and live video and live
 * audio frames. It also exposes calls for live and recorded playback, talk, recording, MP4 files
 * and event records. Of these members, getBytesFromAsset loads a packaged asset into memory and
 * cleanVideo logs the sensor index it is given.
 */
package com.cysatec.deviceHandle;

import android.app.Activity;
import android.content.Context;

import cn.sylato.bean.DeviceInfo;

import com.cysatec.interfaceManager.AVCtrlCallBackInterface;
import com.cysatec.interfaceManager.DeviceStateCallbackInterface;
import com.cysatec.interfaceManager.LiveAudioCallBackInterface;
import com.cysatec.interfaceManager.LiveVideoCallBackInterface;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.p4p.stP4PAVCmd;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class DeviceHandleManagerment implements DeviceStateCallbackInterface,
        AVCtrlCallBackInterface, LiveVideoCallBackInterface, LiveAudioCallBackInterface {

    /**
     * Volatile is needed for the double-checked locking in getInstance: without it, another thread
     * could see a non-null reference to an object whose construction isn't yet visible to it.
     */
    private static volatile DeviceHandleManagerment Instance=null;
    private final static String TAG="DeviceHandleManagerment";
    /**
     * Sensor indexes 0 to 3, one per camera sensor a device can report.
     */
    public static int SENSOR_INDEX_0 = 0;  //传感器Index 0
    public static int SENSOR_INDEX_1 = 1;  //传感器Index 1
    public static int SENSOR_INDEX_2 = 2;  //传感器Index 2
    public static int SENSOR_INDEX_3 = 3;  //传感器Index 3

    private int mAVIndex0 =0; //播放视频avindex
    private int mAVIndex1 =0; //播放视频avindex
    private int mAVIndex2 =0; //播放视频avindex

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private DeviceHandleManagerment(){
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, made under
     * the class lock, stops two threads that both passed the first check from each creating an
     * instance.
     */
    public static DeviceHandleManagerment getInstance(){
        if(Instance==null){
            synchronized (DeviceHandleManagerment.class){
                if(Instance==null){
                    Instance= new DeviceHandleManagerment();
                }
            }
        }
        return Instance;
    }

    @Override
    public void DeviceStateCallbackInterface(String uid, int avIndex, int state, int event) {

    }

    @Override
    public void DeviceInfoCallbackInterface(String uid, byte[] messageBody) {

    }

    @Override
    public void OnAVCtrlCallback(int command, int result, int recordStartTime, int mp4Duration) {

    }

    @Override
    public void OnLiveVideoStateCallback(int avindex, int resultCode, int videoWidth, int videoHeight,
                                         byte[] videoData, int videoDataLen, byte[] pFrameInfo, int pframeinfolen, long timeStamp) {

    }

    @Override
    public void OnLiveAudioStateCallback(int avindex, int audioStatus, int resultCode, byte[] audioDataBuf,
                                         int audioBufLen, byte[] pFrameInfo, int pframeinfolen) {

    }

    /**
     * Opens the asset LicnCode.dat through the context's AssetManager and reads it whole with
     * IOUtils.toByteArray. If opening or reading throws IOException, the stack trace is printed
     * and the initial two-byte array is returned instead, so the result is never null.
     */
    public byte[] getBytesFromAsset(Context context) {
        byte[] buffer=new byte[2];
        InputStream is;
        try {
            is = context.getAssets().open("LicnCode.dat");
            buffer=IOUtils.toByteArray(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    public void setData(DeviceInfo deviceInfo, DeviceHandleInfo deviceHandleInfo) {

    }

    public void destroyDecoder() {

    }

    public void stopClient() {
    }

    public void startClient() {
    }

    public void startClient(String uid) {
    }

    public void startAudio() {

    }

    public void startTalk(Activity activity) {

    }

    public void startTalkSimplex(Activity activity) {

    }

    public void stopTalk() {
    }

    public void stopTalkSimplex() {
    }

    public void playRecord(int avIndex, short seq, int timeline) {
    }

    private void onSeekBeginTF() {
    }

    private void onSeekCompletedTF() {
    }

    public void cleanAudio() {
    }

    public void setIsPlaybackStatus(int value) {
    }

    public void setPlaybackTF(boolean isTF) {

    }

    public void startRecord() {
    }

    private void sendAvCtrl(stP4PAVCmd keyValuesCmd) {

    }

    public void openMp4Reader(String path) {
    }

    public void closeMp4Reader() {

    }

    public void stopMp4() {
    }

    public void splitterMp4(String outFile) {

    }

    public void seekToMp4(int timeline, String uid) {
    }

    public void startVideo(int value) {
    }

    public void stopVideo() {
    }

    public void playEventRecord(int avIndex, short sensorIndex, int startTimeS) {

    }

    public void seekSendEventRecord(int avIndex, short sensorIndex) {

    }

    private void stopSendEventRecord(int avIndex) {

    }

    public void seekEventRecord(int avIndex, short sensorIndex) {

    }

    public void stopEventRecord(int avIndex) {

    }

    /**
     * Only writes the sensor index to the debug log under the manager's fixed tag.
     */
    public void cleanVideo(int sensorIndex) {
        LogUtils.dTag(TAG, "cleanVideo ============= sensorIndex="+sensorIndex);
    }
}
