/*
 * Starts one device connection on a worker thread by filling an st_P4PClient descriptor from
 * deviceHandleInfo and deviceInfo and passing it to UBICAPIs.p4p_client_start2. The run method
 * first obtains a random ID through getRandomID, which stores it in the randomID field that run
 * later passes to the start call. It then sets the network mode, copies the credentials and stream
 * settings, and chooses a start timestamp. The session ID that the call returns is stored back
 * into deviceHandleInfo.
 */
package com.cysatec.deviceHandle;

import cn.sylato.UbiaApplication;
import cn.sylato.util.UbiaUtil;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.p4p.UBICAPIs;
import com.sylato.p4p.st_P4PClient;

public class ThreadConnectV2 extends BaseThread{
    private final String TAG =  this.getClass().getSimpleName() + '@' + Integer.toHexString(this.hashCode());
    private final int viewId;
    private final int viewNum;
    private final long autoReconnectStartUtcMs;
    /**
     * Filled by getRandomID and read by run; it stays 0 if no nonzero ID was obtained.
     */
    private int randomID;
    public ThreadConnectV2(int viewId, int viewNum){
        this(viewId, viewNum, 0);
    }

    public ThreadConnectV2(int viewId, int viewNum, long autoReconnectStartUtcMs){
        this.viewId = viewId;
        this.viewNum = viewNum;
        this.autoReconnectStartUtcMs = autoReconnectStartUtcMs;
    }
    /**
     * Caches one random ID per UID in UbiaApplication.randomIDMap so later connections to the same
     * UID reuse it. A zero result from p4p_client_randomID is retried in a loop with no limit
     * or delay until the current thread is interrupted.
     */
    public void getRandomID(String parUid) {
        try {
            // A cache hit skips the native call entirely, so one UID keeps the same ID for the
            // life of the process-wide map.
            if (UbiaApplication.randomIDMap.get(parUid) == null) {
                randomID = UBICAPIs.p4p_client_randomID(parUid);
                while (randomID == 0 && !Thread.currentThread().isInterrupted()) {
                    randomID = UBICAPIs.p4p_client_randomID(parUid);
                }
                // If the loop ended because of an interrupt, randomID is still 0, nothing is
                // cached and run passes 0 to the start call.
                if (randomID != 0)
                    UbiaApplication.randomIDMap.put(parUid, randomID);
            } else {
                randomID = UbiaApplication.randomIDMap.get(parUid);
            }
        } catch (Exception e) {
            // Any exception is only printed, so run continues with whatever randomID already held.
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        byte[] uidBytes = deviceHandleInfo.getUid() == null ? "".getBytes() : deviceHandleInfo.getUid().getBytes();
        byte[] devLoginIDBytes = deviceHandleInfo.getLoginId() != null ? deviceHandleInfo.getLoginId().getBytes() : "".getBytes();
        // Null credentials are replaced by fixed fallbacks, so the copies below never see a null
        // array.
        byte[] devLoginPwdBytes = deviceHandleInfo.getLoginPwd() != null ? deviceHandleInfo.getLoginPwd().getBytes() : "admin".getBytes();

        getRandomID(deviceHandleInfo.getUid());
        st_P4PClient devPara = new st_P4PClient();
        // Each array is copied into the front of its fixed-size field, and the rest of the field
        // stays as allocated.
        System.arraycopy(uidBytes, 0, devPara.devUID, 0, uidBytes.length);
        System.arraycopy(devLoginIDBytes, 0, devPara.devLoginID, 0, devLoginIDBytes.length);
        System.arraycopy(devLoginPwdBytes, 0, devPara.devLoginPwd, 0, devLoginPwdBytes.length);
        devPara.devType = (deviceHandleInfo.isBox() ? devPara.UT_DEV_TYPE_WBOX : devPara.UT_DEV_TYPE_BELL);
        // Net mode 1 is used when UbiaUtil reports AP mode, and 0 otherwise.
        if (UbiaUtil.isAPMode(UbiaApplication.context)) {
            UBICAPIs.p4p_mgmt_setnetmode(1);
        } else {
            UBICAPIs.p4p_mgmt_setnetmode(0);
        }
        byte devCapability = DeviceUtil.isLiveQualityDialogSupportAuto(deviceInfo) ? (byte) 1 : (byte) 0;
        int streamIndex = deviceHandleInfo.getStreamIndex();
        // A stored index of 255 maps to stream 2, the same value as devMaxStreamindex, so 255
        // gives 2 while 1 stays 1.
        devPara.streamindex = (byte) (streamIndex == 255 ? 2 : streamIndex);
        devPara.devCapability = devCapability;
        devPara.devDefaultStatus = devCapability;
        devPara.devMaxStreamindex = 2;
        devPara.zoneID = (byte) deviceInfo.zoneid;
        devPara.listenOn = (deviceHandleInfo.isAudioOn() ? (byte) 1 : (byte) 0);
        devPara.videoOn = (deviceHandleInfo.isVideoOn() ? (byte) 1 : (byte) 0);
        // With the two-argument constructor the start value is 0, so the current time is sent and
        // isAutoReconnect is false; any positive value is sent unchanged.
        final long serverUtcMs = autoReconnectStartUtcMs > 0 ? autoReconnectStartUtcMs : System.currentTimeMillis();
        final boolean isAutoReconnect = autoReconnectStartUtcMs > 0;
        LogUtils.dTag(TAG,"调用 p4p_client_start2() " + " sid=" + deviceHandleInfo.getSid() + " uid=" + deviceHandleInfo.getUid() + " pwd=***" + " devType=" + devPara.devType + " isApConnectMode=" + deviceInfo.isApConnectMode + " UbiaUtil.isAPMode=" + UbiaUtil.isAPMode(UbiaApplication.context) + " videoOn=" + devPara.videoOn + " listenOn=" + devPara.listenOn + " isAudioOn=" + deviceHandleInfo.isAudioOn() + " randomID=" + randomID + " viewId=" + viewId + " viewNum=" + viewNum + " streamindex=" + devPara.streamindex + " startUtcMs=" + serverUtcMs + " isAutoReconnect=" + isAutoReconnect);
        deviceHandleInfo.setSid(UBICAPIs.p4p_client_start2(devPara, randomID, viewId, viewNum, serverUtcMs));

        LogUtils.dTag(TAG,"调用p4p_client_start...完毕..sid=" + deviceHandleInfo.getSid());
    }
}
