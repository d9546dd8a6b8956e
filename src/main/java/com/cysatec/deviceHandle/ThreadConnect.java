/*
 * Starts a client session for one device. run fills an st_P4PClient from the inherited
 * deviceHandleInfo and deviceInfo, sets the network mode from whether the phone is in AP mode,
 * gets a random id per uid and calls p4p_client_start. The returned sid is stored back on
 * deviceHandleInfo.
 */
package com.cysatec.deviceHandle;

import cn.sylato.UbiaApplication;
import cn.sylato.util.UbiaUtil;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.p4p.UBICAPIs;
import com.sylato.p4p.st_P4PClient;

public class ThreadConnect extends BaseThread {//连接P2P线程
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    /**
     * Set by getRandomID and passed to p4p_client_start in run.
     */
    private int randomID;

    /**
     * A random id is cached per uid. A result of 0 makes the call retry in a loop with no limit
     * until a nonzero id comes back.
     */
    public void getRandomID(String uuid) {
        try {
            if ((UbiaApplication.randomIDMap.get(uuid) == null)) {
                do {
                    randomID = UBICAPIs.p4p_client_randomID(uuid);
                } while (randomID == 0);
                UbiaApplication.randomIDMap.put(uuid, randomID);
            } else {
                randomID = UbiaApplication.randomIDMap.get(uuid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void run() {
        // Null uid or login id become empty byte arrays, and a null password falls back to a fixed
        // default.
        byte[] devUID = deviceHandleInfo.getUid() == null ? "".getBytes() : deviceHandleInfo.getUid().getBytes();
        byte[] loginID = deviceHandleInfo.getLoginId() == null ? "".getBytes() : deviceHandleInfo.getLoginId().getBytes();

        byte[] loginPwd = deviceHandleInfo.getLoginPwd() == null ? "admin".getBytes() : deviceHandleInfo.getLoginPwd().getBytes();


        st_P4PClient clientP2P = new st_P4PClient();
        // Must run before p4p_client_start, because the call reads randomID.
        getRandomID(deviceHandleInfo.getUid());

        System.arraycopy(devUID, 0, clientP2P.devUID, 0, devUID.length);
        System.arraycopy(loginID, 0, clientP2P.devLoginID, 0, loginID.length);
        System.arraycopy(loginPwd, 0, clientP2P.devLoginPwd, 0, loginPwd.length);
        // Box devices get the WBOX type, and all others the BELL type.
        clientP2P.devType = deviceHandleInfo.isBox() ? clientP2P.UT_DEV_TYPE_WBOX : clientP2P.UT_DEV_TYPE_BELL;
        // The network mode is set for the whole library before the client starts.
        boolean isAPModeNetwork = UbiaUtil.isAPMode(UbiaApplication.context);
        if (isAPModeNetwork) {
            //设置是否是AP模式 0：非AP模式   1：AP模式
            UBICAPIs.p4p_mgmt_setnetmode(1);
        } else {
            UBICAPIs.p4p_mgmt_setnetmode(0);
        }
        // Byte casts keep only the low 8 bits, so a stream index of 300 would be sent as 44.
        clientP2P.streamindex = (byte) deviceHandleInfo.getStreamIndex();
        clientP2P.zoneID = (byte) deviceInfo.zoneid;
        clientP2P.listenOn = (byte) (deviceHandleInfo.isAudioOn() ? 1 : 0);
        clientP2P.videoOn = (byte) (deviceHandleInfo.isVideoOn() ? 1 : 0);

        LogUtils.dTag(TAG, "调用p4p_client_start..."
                + ",devType="
                + clientP2P.devType
                + ",isApConnectMode="
                + deviceInfo.isApConnectMode
                + ",videoOn="
                + clientP2P.videoOn
                + ",listenOn="
                + clientP2P.listenOn
                + ",isAudioOn="
                + deviceHandleInfo.isAudioOn()
                + " randomID=" + randomID
                + " streamindex=" + clientP2P.streamindex
        );

        // Blocks this thread until the call returns, and the sid it returns is saved on the handle
        // for later calls.
        int sid = UBICAPIs.p4p_client_start(clientP2P, randomID);
        deviceHandleInfo.setSid(sid);
        LogUtils.dTag(TAG, "调用p4p_client_start...完毕..sid="
                + deviceHandleInfo.getSid());
    }
}
