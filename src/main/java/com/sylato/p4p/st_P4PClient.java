/*
 * Session settings of the kind passed to p4p_client_start and p4p_client_start2. They include
 * fixed-size byte buffers for the device UID, login ID and password, stream choices, and listen,
 * speak and video switches, which by default have video and listen on and speak off.
 */
package com.sylato.p4p;

public class st_P4PClient {
    /**
     * These device-type values are per-instance fields, not static constants. The default devType
     * of 1 equals the BELL value.
     */
    public byte UT_DEV_TYPE_ALL = (byte) 6;
    public byte UT_DEV_TYPE_BELL = (byte) 1;
    public byte UT_DEV_TYPE_IPC = (byte) 4;
    public byte UT_DEV_TYPE_NULL = (byte) 0;
    public byte UT_DEV_TYPE_NVR = (byte) 5;
    public byte UT_DEV_TYPE_WBOX = (byte) 2;
    public byte UT_DEV_TYPE_WNVR = (byte) 3;
    public byte channel;
    public byte devCapability = (byte) 0;
    public byte devDefaultStatus = (byte) 0;
    /**
     * The buffers are sized 16 bytes for the login ID, 20 for the password and 20 for the UID.
     */
    public byte[] devLoginID = new byte[16];
    public byte[] devLoginPwd = new byte[20];
    public byte devMaxStreamindex = (byte) 1;
    public byte devType = (byte) 1;
    public byte[] devUID = new byte[20];
    public byte listenOn = (byte) 1;
    public byte playrecord;
    public byte resv;
    public byte speakOn = (byte) 0;
    public byte streamindex;
    public byte videoOn = (byte) 1;
    public byte zoneID;
}
