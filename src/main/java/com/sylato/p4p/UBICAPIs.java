/*
 * Declares the static native entry points of a P4P client library, together with instance callback
 * methods that turn incoming session, I/O-control, audio, video and replay data into calls on
 * singleton manager objects. The natives cover starting and stopping a client session with a
 * device, starting and stopping audio, video and speak streams, sending audio, video, AV commands
 * and I/O-control messages, LAN search, and library init, exit and network settings. Sessions are
 * identified by an int sid and a channel, and device UIDs travel as strings or raw bytes. The
 * callbacks keep no state apart from the log tag. Most of them log their arguments and pass them
 * on unchanged, and a few decode or route the data first.
 */
package com.sylato.p4p;

import cn.sylato.util.ByteUtil;
import cn.sylato.util.LogDecoderUtils;

import com.cysatec.deviceHandle.Mp4TFPlayerManager;
import com.cysatec.deviceHandle.pipeline.UBIAMediaPlayerPipeline;
import com.cysatec.interfaceManager.AVCtrlCallBackInterface_Manager;
import com.cysatec.interfaceManager.DeviceListCallbackInterface_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackInterface_Manager;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.interfaceManager.LiveAudioCallBackInterface_Manager;
import com.cysatec.interfaceManager.LiveVideoCallBackInterface_Manager;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface_Manager;
import com.cysatec.interfaceManager.P4P_clientReplayProcessInfoCB_Interface_Manager;
import com.cysatec.interfaceManager.TFPlayCallBackInterface_Manager;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;

public class UBICAPIs {
    public static final int CLI_SESSION_CLOSE = 7;
    public static final int CLI_SESSION_CONNECT = 2;
    public static final int CLI_SESSION_CREATE = 0;
    public static final int CLI_SESSION_EXIT_LOWPWR = 8;
    public static final int CLI_SESSION_LAN = 5;
    public static final int CLI_SESSION_MAXLIMIT = -2010;
    public static final int CLI_SESSION_ONLINE = 3;
    public static final int CLI_SESSION_P2P = 4;
    public static final int CLI_SESSION_TIMEOUT = 6;
    public static final int CLI_SESSION_WAKEUP = 1;
    public static final int CLI_UT_CONNECT_FAIL_2006 = -2006;
    public static final int CLI_UT_CONNECT_FAIL_2007 = -2007;
    public static final int CLI_UT_CONNECT_TIMEOUT = -2013;
    public static final int CLI_UT_ERR_NO_MASTER = -2003;
    public static final int CLI_UT_ERR_NO_SERVER = -2004;
    public static final int CLI_WRONG_OFFLINE = -1004;
    public static final int CLI_WRONG_VIEWACCPWD = -2005;
    public static final int IOTC_ER_ALREADY_INITIALIZED = -3;
    public static final int IOTC_ER_FAIL_CREATE_MUTEX = -4;
    public static final int IOTC_ER_FAIL_CREATE_THREAD = -5;
    public static final int IOTC_ER_FAIL_RESOLVE_HOSTNAME = -2;
    public static final int IOTC_ER_SERVER_NOT_RESPONSE = -1;
    /**
     * The capability values 1, 2 and 4 are separate bits, with 0 meaning no capability.
     */
    public static final int UCC_CAPABILITY_ABR = 2;
    public static final int UCC_CAPABILITY_AUDIO_RDT = 1;
    public static final int UCC_CAPABILITY_DATACHANNEL = 4;
    public static final int UCC_CAPABILITY_NONE = 0;
    public static final int UT_ERR_UNKNOWN_DEVICE = -1009;
    /**
     * The class name plus the hex identity hash lets log lines from separate instances be told
     * apart.
     */
    private final String TAG = (getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()));

    public static native int p4p_client_randomID(String uid);

    public static native int p4p_client_send_audio(int sid, int channel, byte[] data, int dataLen, byte[] frameInfo, int frameInfoLen);

    public static native int p4p_client_send_avcommand(int sid, int channel, stP4PAVCmd avCmd);

    public static native int p4p_client_send_ioctrl(int sid, int channel, int command, byte[] data, int dataLen);

    public static native int p4p_client_send_video(int sid, int channel, byte[] data, int dataLen, byte[] frameInfo, int frameInfoLen);

    public static native void p4p_client_set_callback(Object callback);

    /**
     * The same client struct also feeds the five-argument variant below, which takes three extra
     * numeric parameters.
     */
    public static native int p4p_client_start(st_P4PClient client, int option);

    public static native int p4p_client_start2(st_P4PClient client, int option, int param1, int param2, long param3);

    public static native int p4p_client_startaudio(String uid, int sid, int channel, int param);

    public static native int p4p_client_startlansearch(int param1, int param2, int param3);

    public static native int p4p_client_startspeak(String uid, int sid, int channel);

    public static native int p4p_client_startvideo(String uid, int sid, int channel, int streamIndex, int param);

    public static native int p4p_client_stop(String uid, int sid);

    public static native int p4p_client_stopaudio(String uid, int sid, int channel, int param);

    public static native int p4p_client_stoplansearch();

    public static native int p4p_client_stopspeak(String uid, int sid, int channel);

    public static native int p4p_client_stopvideo(String uid, int sid, int channel, int streamIndex, int param);

    public static native int p4p_mgmt_exit();

    public static native int p4p_mgmt_init(int param1, short param2, String param3, int param4, Object callback);

    public static native int p4p_mgmt_set_nettype(int netType);

    public static native int p4p_mgmt_set_user_info(String param1, int param2, String param3, int param4, int param5, long param6);

    public static native int p4p_mgmt_setnetmode(int netMode);

    public static native int p4p_netcheck(int param1, int param2, int param3, int[] results);

    /**
     * The same buffer goes first to the record-file pipeline and then to the live-audio listeners,
     * so both of them see identical bytes for every audio callback.
     */
    public void clientAudioCB(int sid, int chn, int status, byte[] data, int nLen, byte[] pFrmInfo, int nFrmInfoSize) {
        LogDecoderUtils.dTag(this.TAG, "  clientAudioCB(), sid=" + sid + ", channel=" + chn + ", status=" + status + ", len=" + nLen + ", nFrameInfoSize=" + nFrmInfoSize);
        UBIAMediaPlayerPipeline.handleRecordFileData(sid, chn, data, nLen);
        LiveAudioCallBackInterface_Manager.getInstance().OnLiveAudioStateCallback(sid, chn, status, data, nLen, pFrmInfo, nFrmInfoSize);
    }

    /**
     * Reads little-endian 4-byte ints at offsets 0, 4 and 8 as command, result and record start
     * time. For example, the bytes 09 00 00 00 at offset 0 give command 9. A buffer shorter than
     * 12 bytes throws inside the try, so the stack trace is printed and no listener is notified.
     */
    public void clientAvctrlCB(int sid, int channel, byte[] avCmd, int nLen) {
        try {
            StringBuilder sb = new StringBuilder();
            // The hex dump covers the first nLen bytes, so an nLen larger than the array throws
            // before any field is decoded.
            for (int i = 0; i < nLen; i++) {
                sb.append(String.format("0x%02X ", new Object[]{Byte.valueOf(avCmd[i])}));
            }
            LogUtils.dTag(this.TAG, "clientAvctrlCB()    data: " + sb.toString());
            int command = Packet.byteArrayToInt_Little(avCmd, 0);
            int result = Packet.byteArrayToInt_Little(avCmd, 4);
            int recordStartTime = Packet.byteArrayToInt_Little(avCmd, 8);
            int mp4Duration = 0;
            // The duration field is only present in longer responses
            if (avCmd.length >= 16) {
                mp4Duration = Packet.byteArrayToInt_Little(avCmd, 12);
            }
            LogUtils.dTag(this.TAG, " clientAvctrlCB()  sid=" + sid + ", command=" + command + ", result=" + result + ", recordStartTime=" + recordStartTime + ", mp4Duration=" + mp4Duration);
            AVCtrlCallBackInterface_Manager.getInstance().OnAVCtrlCallback(command, result, recordStartTime, mp4Duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the progress. The path bytes are decoded with the platform default charset.
     */
    public void clientDownloadPercentCB(int sid, byte[] path, int startTime, int percent, int speed, int status) {
        LogDecoderUtils.dTag(this.TAG, "  clientDownloadPercentCB()   sid=" + sid + " speed=" + speed + ", start_time=" + startTime + ", percent=" + percent + ", path=" + new String(path));
    }

    public void clientFrameInfoCB(int nSID, int nChannel, int nReserved1, byte[] pFrameBuffer, int nFrameSize, byte[] pFrameInfo, int nFrameInfoSize, byte[] pReserved2, int nReserved0) {
        P4P_clientFrameInfoCB_Interface_Manager.getInstance().clientFrameInfoCB(nSID, nChannel, nReserved1, pFrameBuffer, nFrameSize, pFrameInfo, nFrameInfoSize, pReserved2, nReserved0);
    }

    public void clientGPSInfoCB(int sid, byte[] vData, int vDataLen) {
        LogDecoderUtils.dTag(this.TAG, "  clientGPSInfoCB()  sid=" + sid + ", data.length=" + vData.length + ", len=" + vDataLen);
    }

    /**
     * Every command reaches the generic I/O-control listener, and two of them get extra routing
     * first. For example, 1282 is logged as 0x0502 and 519 as 0x0207.
     */
    public void clientIoctrlCB(int sid, int chn, int command, byte[] data, int size) {
        LogUtils.dTag(this.TAG, " clientIoctrlCB(), sid=" + sid + ", command=" + String.format("0x%04x", new Object[]{Integer.valueOf(command)}));
        // A 1282 response is first handed to the media pipeline as record info, then to the
        // generic listener.
        if (command == 1282) {
            UBIAMediaPlayerPipeline.handleRecordInfoResponse(sid, chn, data, size);
        } else if (command == 519) {
            LogDecoderUtils.dTag(this.TAG, "clientIoctrlCB() UBIA_IO_GET_RECORD_GPS_RSP  data=" + data + " len=" + size);
            // A 519 response goes to the MP4 player manager as GPS data before the generic
            // listener runs.
            Mp4TFPlayerManager.handleRecordGpsResponse(sid, chn, data, size);
        }
        IOCtrlCallbackInterface_Manager.getInstance().IOCtrlResultCallback(sid, chn, command, data, size);
    }

    /**
     * The UID is decoded as UTF-8, and only the first byte of the prefix is forwarded. The sid and
     * info arguments are not used, and an empty prefix array throws, which is caught and printed.
     */
    public void clientLansearchCB(byte[] vUIDEx, byte[] vPrefix, int vSID, byte[] vInfo, int vInfo_len) {
        try {
            DeviceListCallbackInterface_Manager.getInstance().DeviceListCallbackInterface(new String(vUIDEx, "UTF-8"), vPrefix[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The log line decodes the UID with the default charset, while the forwarded UID uses UTF-8.
     * The whole info array is passed on without its length, and the sid, group and status are only
     * logged.
     */
    public void clientLoginCB(byte[] vUIDEx, int vSID, int vGroup, int vStatus, byte[] vInfo, int vInfo_len) {
        LogUtils.dTag(this.TAG, "clientLoginCB() devUID=" + new String(vUIDEx) + ",sid=" + vSID + ", statusCode=" + vStatus + ", len=" + vInfo_len);
        try {
            DeviceStateCallbackInterface_Manager.getInstance().DeviceInfoCallbackInterface(new String(vUIDEx, "UTF-8"), vInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clientReplayProcessInfoCB(int sid, int duration, long curPlayMs, int cacheTime) {
        LogDecoderUtils.dTag(this.TAG, "  clientReplayProcessInfoCB()  sid=" + sid + ", duration=" + duration + ", cur_playms=" + curPlayMs + ", cache_ms=" + cacheTime);
        P4P_clientReplayProcessInfoCB_Interface_Manager.getInstance().clientReplayProcessInfoCB(sid, duration, curPlayMs, cacheTime);
    }

    /**
     * The UID bytes are turned into a string by ByteUtil before logging and forwarding. The group
     * value is dropped, and any exception is caught so the native caller never sees it.
     */
    public void clientStatusCB(byte[] vUIDEx, int vSID, int vGroup, int vStatus, int capability) {
        try {
            String devUID = ByteUtil.getString(vUIDEx);
            LogUtils.dTag(this.TAG, "clientStatusCB() devUID=" + devUID + ",sid=" + vSID + ", statusCode=" + vStatus + ", capability=" + capability);
            DeviceStateCallbackInterface_Manager.getInstance().DeviceStateCallbackInterface(devUID, vSID, vStatus, capability);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores all of its arguments.
     */
    public void clientTFLocalVideoFileInfoCB(byte[] data, int channel, int chn, int status) {
    }

    /**
     * Only logs. No listener is told that replay has no data.
     */
    public void clientTFReplayNoDataCB(int sid, int status) {
        LogDecoderUtils.dTag(this.TAG, "  clientTFReplayNoDataCB()  sid=" + sid + ", status=" + status);
    }

    /**
     * Adds the wall-clock time at which the callback ran, so listeners receive a receive timestamp
     * alongside the frame.
     */
    public void clientVideoCB(int sid, int chn, int status, int type, byte[] data, int dataLen, byte[] frmInfo, int frmInfoSize) {
        LiveVideoCallBackInterface_Manager.getInstance().OnLiveVideoStateCallback(sid, chn, status, type, data, dataLen, frmInfo, frmInfoSize, System.currentTimeMillis());
    }

    /**
     * Only logs the first frame size. No listener is notified.
     */
    public void clientVideoFirstFrameCB(int sid, int camIndex, int width, int height) {
        LogUtils.dTag(this.TAG, "  clientVideoFirstFrameCB()  sid=" + sid + ", cam_index=" + camIndex + ", width=" + width + ", height=" + height);
    }

    public void clientVideoPlayEventCB(int sid, int camIndex, int width, int height, int eventId, long eventParam) {
        LogDecoderUtils.dTag(this.TAG, "  clientVideoPlayEventCB()  sid=" + sid + ", cam_index=" + camIndex + ", width=" + width + ", height=" + height + ", event_id=" + eventId + ", event_param=" + eventParam);
        TFPlayCallBackInterface_Manager.getInstance().clientVideoPlayEventCB(sid, camIndex, width, height, eventId, eventParam);
    }
}
