package com.sylato.serverapi.type;

//API card unlock 请求信息
public class UbiaApiType_CardUnlockRequest {
    /**
     * ICCID of the card to unlock.
     */
    public String iccid;
}
